/*
 * Singleton wrapper around one private SharedPreferences file. It stores strings, and a missing
 * key reads back as an empty string. init must run with a context before any get or put, because
 * preferences stays null until then.
 */
package com.jalterel.main.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class PreferenceHelper {

    private static PreferenceHelper instance;
    private SharedPreferences preferences;
    SharedPreferences.Editor editor;
    private Gson gson = new Gson();


    public void init(Context context) {
        String name = "elephant_preference";
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private PreferenceHelper(){

    }

    public static PreferenceHelper getInstance(){
        if (instance == null) {
            synchronized (PreferenceHelper.class){
                if (instance == null) {
                    instance = new PreferenceHelper();
                }
            }
        }
        return instance;
    }

    public void putString(String key,String value) {
        editor = preferences.edit();
        editor.putString(key, value);
        // commit blocks until the write finishes, so the value is stored before the method
        // returns.
        editor.commit();
    }

    public String getString(String key){
        return preferences.getString(key, "");
    }

    /**
     * 清除本地存储的数据 只保留手机号，hint
     */
    public void clearKeepingPhone() {
        // The phone is read before the clear and written back after it, so it is the only key that
        // survives. If none was stored, an empty value is saved under that key.
        String phone = preferences.getString("hint_phone", "");
        editor = preferences.edit();
        editor.clear();
        editor.commit();
        putString("hint_phone", phone);
    }

}
