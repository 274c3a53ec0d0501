/*
 * Robolectric tests of the settings screen MyAcitivity cover three things. The first is the
 * personalised-recommendation switch row and whether its state survives a new screen. The second
 * is that the row is hidden for the "huawei" channel. The third is the intents its rows start,
 * read back through HomeTest.clickAndNext.
 */
package com.beldetia.pack;

import static com.beldetia.pack.HomeTest.clickAndNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.beldetia.pack.common.App;
import com.beldetia.pack.ui.mime.gif.MyGifAllActivity;
import com.beldetia.pack.ui.mime.main.MyAcitivity;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void switchShowsAndStoresThePersonalisedState() {
        MyAcitivity settings = Robolectric.setupActivity(MyAcitivity.class);
        Switch personal = settings.findViewById(R.id.st_gxh);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_gxh).getVisibility());
        // The switch starts checked, which matches a stored default of on.
        assertTrue(personal.isChecked());
        personal.performClick();
        // The screen is finished before a second one is opened, so the unchecked state seen next
        // must have been stored and not just held in the first screen's view.
        settings.findViewById(R.id.ivback).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(((Switch) Robolectric.setupActivity(MyAcitivity.class).findViewById(R.id.st_gxh)).isChecked());
    }

    @Test
    public void huaweiChannelHidesTheSwitchRow() {
        String channel = App.viterbi_app_channel;
        // App.viterbi_app_channel is a static field, so it is swapped before the screen is set up
        // and restored in finally, leaving later tests in the same JVM the original channel.
        App.viterbi_app_channel = "huawei";
        try {
            assertEquals(View.GONE, Robolectric.setupActivity(MyAcitivity.class).findViewById(R.id.ll_gxh).getVisibility());
        } finally {
            App.viterbi_app_channel = channel;
        }
    }

    @Test
    public void rowsOpenTheirScreens() {
        MyAcitivity settings = Robolectric.setupActivity(MyAcitivity.class);
        assertEquals(MyGifAllActivity.class.getName(), clickAndNext(settings, R.id.bt_mine_gif).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), clickAndNext(settings, R.id.ll_mine_about_us).getComponent().getClassName());
        assertEquals(FeedbackActivity.class.getName(), clickAndNext(settings, R.id.ll_mine_message).getComponent().getClassName());
        // For the privacy row only the extras are checked; the target class is checked for the
        // agreement row.
        Intent privacy = clickAndNext(settings, R.id.ll_mine_yinsi);
        assertEquals("privacy", privacy.getStringExtra("type"));
        // The current channel is passed through unchanged under "channelType".
        assertEquals(App.viterbi_app_channel, privacy.getStringExtra("channelType"));
        Intent agreement = clickAndNext(settings, R.id.ll_mine_tiaokuan);
        assertEquals(UserPrivacyOrAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("agreement", agreement.getStringExtra("type"));
        // The agreement intent names the app by this fixed title under "replayAppName".
        assertEquals("GIF自制表情包", agreement.getStringExtra("replayAppName"));
    }
}
