/*
 * One page of failed outgoing messages; each Message keeps recipient, content, service, the
 * failure reason, the push platform's status name and a creation time, all as text.
 */
package com.jalterel.main.bean;

import java.util.List;

/**
 * Reply of messages.message.exception: one page of failed messages.
 */
public class ExceptionMsgListBean {

    public List<Message> list;

    public static class Message {

        public String message_id;
        public String message_to;
        public String message_content;
        public String message_service;
        public String note_reason;
        public String push_platform_status_name;
        public String CreateTime;
    }
}
