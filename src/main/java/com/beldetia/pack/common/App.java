package com.beldetia.pack.common;

import android.app.Application;

import com.beldetia.pack.R;

import io.paperdb.Paper;

public class App extends Application {
    /** The channel the app was built for, from the string resource app_channel. */
    public static String viterbi_app_channel;

    @Override
    public void onCreate() {
        super.onCreate();
        viterbi_app_channel = getString(R.string.app_channel);
        Paper.init(this);
    }
}
