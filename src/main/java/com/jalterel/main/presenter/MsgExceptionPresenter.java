/*
 * Lists exception messages filtered by status, and deletes single messages, for
 * MsgExceptionActivity. Codes 41 and 42 send the same request and differ only in the flag given to
 * showMessages: false for 41 and true for 42. Code 43 deletes a message and, on success, asks the
 * activity to remove the item.
 */
package com.jalterel.main.presenter;

import com.jalterel.main.activity.MsgExceptionActivity;
import com.jalterel.main.bean.BaseBean;
import com.jalterel.main.bean.ExceptionMsgListBean;

public class MsgExceptionPresenter extends BasePresenter {

    MsgExceptionActivity view;

    public MsgExceptionPresenter(MsgExceptionActivity view) {
        super(view);
        this.view = view;
    }

    public void loadExceptionMsgs(String status, int page, boolean showLoading) {
        // page is sent as its decimal string, so 2 becomes "2".
        getMessageApi().loadExceptionMessages(this, 41, status, String.valueOf(page), showLoading);
    }

    public void loadMoreExceptionMsgs(String status, int page, boolean showLoading) {
        getMessageApi().loadExceptionMessages(this, 42, status, String.valueOf(page), showLoading);
    }

    public void deleteExceptionMsg(String messageId) {
        getMessageApi().deleteMessage(this, 43, messageId);
    }

    @Override
    protected void handleResult(BaseBean response, int requestCode) {
        ExceptionMsgListBean bean;
        switch (requestCode) {
            case 41:
                bean = (ExceptionMsgListBean) response.data;
                view.showMessages(bean.list, false);
                break;
            case 42:
                bean = (ExceptionMsgListBean) response.data;
                view.showMessages(bean.list, true);
                break;
            case 43:
                // removeItem gets no message ID, so the activity has to keep track itself of which
                // item was deleted.
                view.removeItem();
                break;
            default:
                break;
        }
    }
}
