package app.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import com.xy.sdk.http.api.HttpManager;
import com.xy.sdk.http.api.ResponseData;
import com.xy.sdk.http.api.client.OpenCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the game's server to send an SMS code to phone (type 1 phone register, 2 bind phone,
 * 3 reset password) and counts 60 s down on the button that asked, which stays disabled meanwhile.
 * When the server refuses, the button comes back at once and the server's message is shown.
 */
public class SmsCodeTimer extends CountDownTimer {
    public Context context;
    public TextView codeButton;
    public CharSequence buttonText;

    public SmsCodeTimer(Context context, TextView codeButton, String phone, int type) {
        super(60000L, 1000L);
        this.context = context;
        this.codeButton = codeButton;
        this.buttonText = codeButton.getText();
        codeButton.setEnabled(false);
        start();

        JSONObject json = new JSONObject();
        try {
            json.put("phone", phone);
            json.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new HttpManager(context).post("sms_code", json, new OpenCallBack() {
            @Override
            public void onSuccess(ResponseData data) {
                if (data.getCode() != 200) {
                    refused(data.getMsg());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                refused(msg);
            }
        });
    }

    private void refused(String msg) {
        cancel();
        onFinish();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        codeButton.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        codeButton.setText(buttonText);
        codeButton.setEnabled(true);
    }
}
