/*
 * Callback base with empty default hooks, so each listener overrides only the ones it needs.
 */
package com.jalterel.main.util;

public abstract class DialogCallback<T> {

    public void onConfirm(String... values) {}

    public void onConfirmWith(T data, Object... others) {}

    public void onCancel(String... values) {}
}
