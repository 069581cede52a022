package com.jalterel.main.bean;

/**
 * Envelope of every gateway reply: status, message and the typed data.
 */
public class BaseBean<T> {

    public String status;
    public String msg;
    public T data;
}
