/*
 * Runs the speech-input dialog and turns what was heard into a string of digits for a callback.
 * startListening builds the dialog once, records an analytics event and clears earlier results.
 * Each result chunk is parsed by JsonParser, stored under a key read from its JSON, and all chunks
 * so far are joined in the order they arrived. Every non-digit is removed before
 * callback.onConfirm receives the number, so the callback fires once per chunk with the running
 * text.
 */
package com.jalterel.main.util;

import android.content.Context;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecognizer {

    private HashMap<String, String> results; //解析讯飞语音识别返回结果暂时存储
    private Context context;
    private RecognizerDialog dialog;
    private DialogCallback callback; //语音识别结束回调

    public VoiceRecognizer(Context context, DialogCallback callback) {
        this.context = context;
        // LinkedHashMap keeps chunks in arrival order, and a repeated key replaces its text in
        // place instead of appending.
        results = new LinkedHashMap<String, String>();
        this.callback = callback;
    }

    public void startListening() {
        if (dialog == null) {
            dialog = new RecognizerDialog(context, new InitCallback());
            dialog.setListener(new ResultListener());
        }
        FlowerCollector.onEvent(context.getApplicationContext(), "iat_recognize");
        // Results are cleared for each session so digits from an earlier recognition aren't mixed
        // in.
        results.clear();
        dialog.show();
    }

    public void destroy() {
        // Destroys the shared recognizer returned by getRecognizer, not just this dialog.
        if (null != SpeechRecognizer.getRecognizer()) {
            SpeechRecognizer.getRecognizer().destroy();
        }
    }

    private void handleResult(RecognizerResult recognizerResult) {
        String result = JsonParser.parseJsonArray(recognizerResult.getResultString());
        String resultKey = null;
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            // If the result isn't valid JSON, the key stays null and the chunk is stored under
            // null.
            resultKey = resultJson.optString("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        results.put(resultKey, result);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : results.keySet()) {
            resultBuffer.append(results.get(key));
        }
        String resultString = resultBuffer.toString();
        // 只保留识别结果中的数字
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(resultString);
        // For example, the joined text "room 5 b8" becomes "58".
        String number = m.replaceAll("").trim();
        // Called for every chunk, partial or last, with all digits gathered so far.
        callback.onConfirm(number);
    }

    public class ResultListener implements RecognizerDialogListener {
        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            handleResult(recognizerResult);
        }

        @Override
        public void onError(SpeechError speechError) {
            // Errors only show a toast, and the callback isn't told about them.
            Toast.makeText(context, speechError.getPlainDescription(true), Toast.LENGTH_SHORT).show();
        }
    }


    public class InitCallback implements InitListener {
        @Override
        public void onInit(int code) {
            // A non-zero init code means setup failed, and the code is shown in a toast.
            if (code != 0) {
                Toast.makeText(context, "" + code, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
