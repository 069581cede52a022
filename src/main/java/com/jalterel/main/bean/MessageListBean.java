/*
 * Message templates, each as an id plus its content text.
 */
package com.jalterel.main.bean;

import java.util.List;

/**
 * Reply of messages.template.filter: the message templates.
 */
public class MessageListBean {

    public List<Message> list;

    public static class Message {

        public String message_template_id;
        public String message_template_content;

        /**
         * Returns the content, not the id, so a widget or adapter that renders items through
         * toString, such as an ArrayAdapter, shows the template text.
         */
        @Override
        public String toString() {
            return message_template_content;
        }
    }
}
