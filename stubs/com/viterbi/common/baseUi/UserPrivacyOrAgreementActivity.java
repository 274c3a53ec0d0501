/* Stand-in for the base library's policy screen (com.viterbi.common.baseUi, not served): the privacy policy or the
 * user agreement, chosen by the "type" extra. */
package com.viterbi.common.baseUi;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class UserPrivacyOrAgreementActivity extends AppCompatActivity {
    public enum PRIVACY { privacy, agreement }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String company = getIntent().getStringExtra("replayCompanyName");
        String app = getIntent().getStringExtra("replayAppName");
        TextView text = new TextView(this);
        text.setPadding(40, 40, 40, 40);
        if (PRIVACY.agreement.name().equals(getIntent().getStringExtra("type"))) {
            text.setText("用户协议\n\n" + app + "由" + company + "提供。使用" + app + "即表示您同意本协议。"
                    + "您在" + app + "中制作的GIF归您所有，请勿制作或传播违法内容。");
        } else {
            text.setText("隐私政策\n\n" + company + "重视您的隐私。" + app + "只在本机读取您选择的图片，"
                    + "制作的GIF与您的意见反馈都只保存在本机，不会上传。");
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
