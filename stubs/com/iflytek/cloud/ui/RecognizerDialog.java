// Stand-in for the iFlytek MSC speech SDK's dictation dialog. There is no microphone here: show()
// reports, as the dictation result, the text a test gave through setSpokenText(String).
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results and init callbacks are posted to the main looper, so a Robolectric test idles it to
 * receive them. With no spoken text set, show() reports an error instead.
 */
public class RecognizerDialog {

    /** Error code reported when show() has no spoken text to give. */
    private static final int ERROR_NO_SPEECH = -1;

    private static volatile String spokenText;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, final InitListener initListener) {
        SpeechRecognizer.createRecognizer();
        if (initListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(0);
                }
            });
        }
    }

    /** A test's own call: the text "spoken" at the next show() (null: nothing spoken). */
    public static void setSpokenText(String text) {
        spokenText = text;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final RecognizerDialogListener l = listener;
        final String text = spokenText;
        if (l == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (text == null) {
                    l.onError(new SpeechError(ERROR_NO_SPEECH, "no speech input"));
                } else {
                    l.onResult(new RecognizerResult(toResultJson(text)), true);
                }
            }
        });
    }

    /**
     * The dictation result shape the app's JsonParser reads as written: an object whose array of
     * words each hold an array of candidates, each candidate holding the text. The app reads every
     * level under the key "" (blank), so the same blank key is used at each level here.
     */
    static String toResultJson(String text) {
        try {
            JSONObject candidate = new JSONObject().put("", text);
            JSONObject word = new JSONObject().put("", new JSONArray().put(candidate));
            return new JSONObject().put("", new JSONArray().put(word)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
