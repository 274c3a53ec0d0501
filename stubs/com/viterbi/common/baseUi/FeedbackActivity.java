/* Stand-in for the base library's feedback screen (com.viterbi.common.baseUi, not served). The maker's feedback
 * server can't be had, so each sent text is kept on the device. */
package com.viterbi.common.baseUi;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.viterbi.common.utils.ToastUtils;

public class FeedbackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint("请输入您的意见");
        Button send = new Button(this);
        send.setText("提交");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                ToastUtils.showShort("请输入内容");
                return;
            }
            SharedPreferences prefs = getSharedPreferences("feedback", MODE_PRIVATE);
            prefs.edit().putString(String.valueOf(prefs.getAll().size()), text).apply();
            ToastUtils.showShort("感谢您的反馈");
            finish();
        });
        layout.addView(input);
        layout.addView(send);
        setContentView(layout);
    }
}
