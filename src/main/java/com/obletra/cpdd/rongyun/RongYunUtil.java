/*
 * Screens outgoing chat text through a remote text-risk check before the IM layer sends it.
 * initInterceptor installs a send interceptor that holds back each unchecked text message and
 * passes its text to shuMei, which calls commonModel. The checked text is then resent through
 * sendRYMessage with a marker prefix. The shared checkedContents set, together with that prefix,
 * lets the interceptor recognise its own resend, strip the marker and let it out. Only outgoing
 * text messages are touched; every other hook passes messages through unchanged.
 */
package com.obletra.cpdd.rongyun;

import com.obletra.cpdd.app.utils.RxUtils;
import com.obletra.cpdd.bean.ShuMeiBean;
import com.obletra.cpdd.bean.ShuMeiResultBean;
import com.obletra.cpdd.service.CommonModel;
import com.jess.arms.base.BaseActivity;

import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageInterceptor;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RongYunUtil {
    /**
     * Prefix put on resent, already-checked text so the interceptor can tell it apart from user
     * input; its length (10 characters) is what gets cut off again before sending.
     */
    String shuMeiType = "&%shuMei%&";
    /**
     * Holds the prefixed texts that are waiting to come back through the interceptor; it is
     * synchronized because entries are added from the check's result callback.
     */
    private final Set<String> checkedContents = Collections.synchronizedSet(new HashSet<>());
    BaseActivity activity;
    CommonModel commonModel;

    public RongYunUtil(BaseActivity activity, CommonModel commonModel) {
        this.activity = activity;
        this.commonModel = commonModel;
    }

    /**
     * Nothing is screened until this runs, because it replaces the single global interceptor held
     * by IMCenter.
     */
    public void initInterceptor() {
        IMCenter.getInstance().setMessageInterceptor(new MessageInterceptor() {
            @Override
            public boolean interceptOnSendMessage(Message message) {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    String content = textMessage.getContent();
                    // remove both tests for and consumes the entry, so each checked resend is let
                    // through once, and typing the same words again triggers a new check.
                    if (content == null || !checkedContents.remove(content)) {
                        // Example: the user sends "hi"; the check passes, "&%shuMei%&hi" is stored
                        // and sent, then comes back here, is found in the set, and goes out as
                        // "hi".
                        shuMei(content, (safeContent)->{
                            String checkedContent = shuMeiType + safeContent;
                            checkedContents.add(checkedContent);
                            sendRYMessage(message.getTargetId(), message.getConversationType(), checkedContent);
                        });
                        // Returning true stops this original message; only the resend made in the
                        // callback is delivered.
                        return true;
                    } else {
                        // Strips the marker so the recipient sees only the checked text, or
                        // "******" if it did not pass.
                        textMessage.setContent(content.substring(shuMeiType.length()));
                        message.setContent(textMessage);
                    }
                }
                // Non-text content, such as images, is never checked and is sent as is.
                return false;
            }

            @Override
            public boolean interceptOnSentMessage(Message message) {
                // This hook and the ones after it return false, so sent, inserted and received
                // messages are left alone.
                return false;
            }

            @Override
            public boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType conversationType, String targetId, Message.SentStatus sentStatus, MessageContent messageContent, long sentTime) {
                return false;
            }

            @Override
            public boolean interceptOnInsertIncomingMessage(Conversation.ConversationType conversationType, String targetId, String senderId, Message.ReceivedStatus receivedStatus, MessageContent messageContent, long sentTime) {
                return false;
            }

            @Override
            public boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline) {
                return false;
            }
        });
    }

    //文本风控检测，未通过时以 ****** 代替原文
    private void shuMei(String content, ShuMeiSuccessListener shuMeiSuccessListener) {
        ShuMeiBean.ShuMeiDetail shuMeiDetail = new ShuMeiBean.ShuMeiDetail();
        shuMeiDetail.setText(content);
        shuMeiDetail.setTokenId("MIIDLzCCAhegAwIBAgIBMDANBgkqhkiG9w0BAQUFADAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wHhcNMjIxMDE4MDMzMDA3WhcNNDIxMDEzMDMzMDA3WjAyMQswCQYDVQQGEwJDTjELMAkGA1UECwwCU00xFjAUBgNVBAMMDWUuaXNodW1laS5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCUOWcRUX5YSVYblw9pMkWDC4geNZTp1lLyYtoQBxQ9lJ8Ll1dEV5oK2e+OQxNCVulG/pNJwgOcd7SPsikNZR0hwM7HMNwb5ruiUM4g+nnKfp59EsMk3/XLEjrvWHCkbVFDbC6T9c2E1REVMfmeDHls+N1hn4VWdrn/Mlz9ztr/iscQLTYovjrRKhyt2btt0Mntr2BchyZTtcm3+d93+HIA54tdnf4VgTAafNxUyA9Ha/GuipWbBheLFy6HhkHQ4djIzTeh5O3Du9L93itb70au0B3ZplGFAeuDWdPqWmpMXEw+8MltfYW0uWyGGeWJNrKdwCocVFrlFP/QVXHozu8LAgMBAAGjUDBOMB0GA1UdDgQWBBTeOqhlU2XMEmQMwS/Fv+EjGysk4TAfBgNVHSMEGDAWgBTeOqhlU2XMEmQMwS/Fv+EjGysk4TAMBgNVHRMEBTADAQH/MA0GCSqGSIb3DQEBBQUAA4IBAQAXLPY40DpD0IhuN0Nce0JJadhqO2waUj53Ct8iYaF8sUljO+DPqVCdrXZrnw8ainz+7VTuQqn7Y5bSkC4v9fnkFfkJsdLGQHgYJV542oR3e0QrlYRGMBDubHaACFrTs3Go3kB78MJ8nhSjAHXVqR3l2QbJLeLAVsdCTKPhI3a5lMCwQvpFYlf097yS3bWGO/uM416QSLj6pL9xuI7ozCAt7NkdGVXD0YqLKdrKc2LruvFhL3H4sUhwkFNszoDLPtinVBo1Stk/HEwuLWmesAAOTyxbxN1l5c8SBFo9pZ6T/g2mfcuv7aY5kK4VjgdtBqUcO0ShCis4gA2hSHajZ40R");
        ShuMeiBean shuMeiBean = new ShuMeiBean();
        shuMeiBean.setAccessKey("YOUR_SHUMEI_ACCESS_KEY");
        shuMeiBean.setAppId("default");
        shuMeiBean.setEventId("text");
        shuMeiBean.setType("TEXTRISK_FRUAD_UNPOACH_TEXTMINOR");
        shuMeiBean.setData(shuMeiDetail);
        // The check is an async request wrapped by RxUtils.loading, so the listener fires later,
        // on the subscriber's thread, not within the interceptor call.
        RxUtils.loading(commonModel.getShuMei(shuMeiBean)).subscribe(new ErrorHandleSubscriber<ShuMeiResultBean>(activity.mErrorHandler) {
            @Override
            public void onNext(ShuMeiResultBean shuMeiResultBean) {
                // Only a risk level of exactly "PASS" keeps the original text; every other level
                // sends the mask.
                String safeContent = shuMeiResultBean.getRiskLevel().equals("PASS") ? content : "******";
                shuMeiSuccessListener.onSuccess(safeContent);
            }

            @Override
            public void onError(Throwable t) {
                // A check that gets no answer has not passed, so "******" is sent in place of the
                // text.
                super.onError(t);
                shuMeiSuccessListener.onSuccess("******");
            }
        });
    }

    /**
     * Receives the text to send after the check, which is either the original or the mask.
     */
    public interface ShuMeiSuccessListener {
        void onSuccess(String safeContent);
    }

    //发送融云消息
    public void sendRYMessage(String targetId, Conversation.ConversationType conversationType, String message) {
        TextMessage textMessage = TextMessage.obtain(message);
        Message finalMessage = Message.obtain(targetId, conversationType, textMessage);
        // Sending through IMCenter rather than bypassing it means this message passes through the
        // interceptor installed above, which is what the marker handling relies on.
        IMCenter.getInstance().sendMessage(finalMessage, null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
