// Stand-in for the iFlytek MSC speech SDK's SpeechRecognizer: only the shared-instance lookup and
// release the app calls. A RecognizerDialog creates the shared instance; destroy() releases it.
package com.iflytek.cloud;

public class SpeechRecognizer {

    private static SpeechRecognizer instance;

    private SpeechRecognizer() {
    }

    /** The shared recognizer, or null when none has been created (or it was destroyed). */
    public static synchronized SpeechRecognizer getRecognizer() {
        return instance;
    }

    /** Used by RecognizerDialog, which needs a recognizer like the real SDK's dialog does. */
    public static synchronized SpeechRecognizer createRecognizer() {
        if (instance == null) {
            instance = new SpeechRecognizer();
        }
        return instance;
    }

    public boolean destroy() {
        synchronized (SpeechRecognizer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        return true;
    }
}
