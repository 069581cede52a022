/*
 * Captures an express order number, either by scanning a QR code or bar code, by typing, or by
 * voice. Every path ends in returnResult, which posts the value on the EventBus and closes the
 * screen. The camera preview follows the activity lifecycle: it starts in onStart and stops in
 * onStop. The voice recognizer is created on first use and released in onDestroy.
 */
package com.jalterel.main.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.small.elephant.R;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.jalterel.main.event.MessageEvent;
import com.jalterel.main.util.DialogCallback;
import com.jalterel.main.util.VoiceRecognizer;

import org.greenrobot.eventbus.EventBus;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
    @BindView(R.id.activity_scan_barview)
    QRCodeView mQRCodeView;
    @BindView(R.id.activity_scan_ordernumber_tv)
    TextView mOrderNumberTv;
    @BindView(R.id.activity_scan_ok_btn)
    TextView mOKBtn;
    @BindView(R.id.activity_scan_voice_btn)
    ImageView mVoiceBtn;

    private VoiceRecognizer voiceRecognizer;

    @Override
    protected void onInit(final Bundle savedInstanceState) {
        setClickListeners(mOKBtn, mVoiceBtn);
        // Registers this activity to get scan results and camera errors from the view.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void click(final View v) {
        switch (v.getId()) {
            case R.id.activity_scan_ok_btn:
                String code = mOrderNumberTv.getText().toString();
                if (!TextUtils.isEmpty(code)) {
                    returnResult(code);
                } else {
                    showToast("请输入快递单单号！");
                }
                break;
            case R.id.activity_scan_voice_btn:
                // Created lazily, so screens that never use voice never build a recognizer. Its
                // callback fills in the order number field, and the user still has to confirm with
                // the OK button.
                if (voiceRecognizer == null) {
                    voiceRecognizer = new VoiceRecognizer(this, new DialogCallback() {
                        @Override
                        public void onConfirm(String... strings) {
                            // Takes only the first string the recogniser returns. Null or empty
                            // results leave the field unchanged.
                            if (strings != null && strings.length > 0) {
                                mOrderNumberTv.setText(strings[0]);
                            }
                        }
                    });
                }
                voiceRecognizer.startListening();
                break;
        }
    }

    /**
     * Posts a MessageEvent with code 7 and the order number for whichever subscriber is listening,
     * then finishes, so this activity never returns a result through setResult.
     */
    private void returnResult(String result) {
        EventBus.getDefault().post(new MessageEvent(7, result));
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the preview resumes after the screen comes back from the
        // background. Recognition starts after a 200 ms delay.
        mQRCodeView.startCamera();
        mQRCodeView.startSpotDelay(200);
        mQRCodeView.showScanRect();
    }

    @Override
    protected void onStop() {
        // Stops the camera before the superclass stop, which releases it while the activity is
        // hidden.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        // The recogniser exists only if the voice button was pressed, hence the null check.
        if (voiceRecognizer != null) {
            voiceRecognizer.destroy();
        }
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        returnResult(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showToast("打开相机出错");
    }

    @Override
    protected String getTitleText() {
        return "扫一扫";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }
    
}
