/*
 * Profile screen, opened from MainActivity's iv_to_my button. initView may hide the llGxh row
 * depending on the app channel and keeps the stGxh switch in step with the state held by
 * VTBEventMgr. onClickCallback routes taps to go back, or to open the GIF list, the about page,
 * the feedback page, or the shared privacy/agreement page with the extras it expects.
 */
package com.beldetia.pack.ui.mime.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.beldetia.pack.R;
import com.beldetia.pack.common.App;
import com.beldetia.pack.databinding.ActivityMyBinding;
import com.beldetia.pack.ui.mime.gif.MyGifAllActivity;
import com.viterbi.basecore.VTBEventMgr;
import com.viterbi.common.base.BaseActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.baseUi.AboutActivity;
import com.viterbi.common.baseUi.FeedbackActivity;
import com.viterbi.common.baseUi.UserPrivacyOrAgreementActivity;

public class MyAcitivity extends BaseActivity<ActivityMyBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_my);
    }

    @Override
    public void initView() {
        // Only for this one channel string is the llGxh row hidden; the switch below is still
        // initialized either way.
        if (App.viterbi_app_channel.equals("huawei")) {
            binding.llGxh.setVisibility(View.GONE);
        }

        // The one-argument call reads the current state. setChecked runs before the listener is
        // attached, so showing the initial value does not trigger a write back.
        boolean state = VTBEventMgr.getInstance().statEventPersonalType(this);
        binding.stGxh.setChecked(state);
        binding.stGxh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle stores the new value through the two-argument overload, passing this
                // activity explicitly because plain this would refer to the anonymous listener.
                VTBEventMgr.getInstance().statEventPersonalType(MyAcitivity.this, b);
            }
        });
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }


    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivback:
                finish();
                break;
            case R.id.bt_mine_gif:
                skipAct(MyGifAllActivity.class);
                break;
            case R.id.ll_mine_about_us:
                skipAct(AboutActivity.class);
                break;
            case R.id.ll_mine_message:
                skipAct(FeedbackActivity.class);
                break;
            case R.id.ll_mine_yinsi:
                // The "type" extra carries the enum constant's name, which selects the privacy
                // text. This branch also sends channelType, which the agreement branch below does
                // not.
                Intent privacyIntent = new Intent(this, UserPrivacyOrAgreementActivity.class);
                privacyIntent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.privacy.name());
                privacyIntent.putExtra("replayCompanyName", "Example Co.");
                privacyIntent.putExtra("replayAppName", "GIF自制表情包");

                privacyIntent.putExtra("channelType", App.viterbi_app_channel);
                startActivity(privacyIntent);
                break;
            case R.id.ll_mine_tiaokuan:
                // Same page and same keys as the privacy branch, but with the agreement constant
                // and no channelType extra.
                Intent agreementIntent = new Intent(this, UserPrivacyOrAgreementActivity.class);
                agreementIntent.putExtra("type", UserPrivacyOrAgreementActivity.PRIVACY.agreement.name());
                agreementIntent.putExtra("replayCompanyName", "Example Co.");
                agreementIntent.putExtra("replayAppName", "GIF自制表情包");
                startActivity(agreementIntent);
                break;
        }
    }
}
