/*
 * Callback through which the adapters report an action code, a row position and optional string
 * arguments.
 */
package com.jalterel.main.adapter;

public interface OrderActionListener {
    public void onOrderAction(int action, int which, String ... args);
}
