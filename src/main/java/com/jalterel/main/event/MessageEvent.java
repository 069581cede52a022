/*
 * Carries an integer code plus at most one of a text, a payload object or a string map of extras.
 * Each constructor fills the code and one of these, leaving the others null.
 */
package com.jalterel.main.event;

import java.util.HashMap;
import java.util.Map;

public class MessageEvent {

    public int code;
    public String text;
    public Object payload;
    private Map<String, String> extras;

    public MessageEvent(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public MessageEvent(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public MessageEvent(int code) {
        this.code = code;
    }

    public MessageEvent(int code, Map<String, String> extras) {
        this.code = code;
        this.extras = extras;
    }

    public String getExtra(String name) {
        // With no extras map, every name reads as an empty string; once a map exists, the lookup
        // goes straight to it.
        return extras != null ? extras.get(name) : "";
    }

    public MessageEvent putExtra(String name, String value) {
        // The map is created on first use, so chained putExtra calls work after any constructor,
        // including those that leave extras null.
        if (extras == null) extras = new HashMap<>();
        extras.put(name, value);
        return this;
    }
}
