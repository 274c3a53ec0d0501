/* Stand-in for the maker's ad and statistics SDK (com.viterbi.basecore, not served): shows no ad and sends nothing. */
package com.viterbi.basecore;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public class VTBEventMgr {
    private static final VTBEventMgr INSTANCE = new VTBEventMgr();
    private static final String PREFS = "vtb_event";
    private static final String PERSONAL_TYPE = "personal_type";

    public static VTBEventMgr getInstance() {
        return INSTANCE;
    }

    public void statEventFirst(Activity activity) {
    }

    public void statEventActivity(Activity activity) {
    }

    /** Would show an ad in container; the stand-in leaves it empty. */
    public void statEventExpress(Activity activity, ViewGroup container) {
    }

    /** Would show an ad before the action; the stand-in goes straight on. */
    public void statEventCommon(Activity activity, EventCallback callback) {
        callback.eventFinish();
    }

    /** Whether personalised recommendation is on; on until the user turns it off. */
    public boolean statEventPersonalType(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(PERSONAL_TYPE, true);
    }

    public void statEventPersonalType(Context context, boolean on) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(PERSONAL_TYPE, on).apply();
    }

    public interface EventCallback {
        void eventFinish();
    }
}
