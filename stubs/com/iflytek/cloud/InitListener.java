// Stand-in for the iFlytek MSC speech SDK's InitListener (the vendor SDK is not served by any registry).
package com.iflytek.cloud;

/** Told once the recognizer is ready; 0 means success. */
public interface InitListener {
    void onInit(int code);
}
