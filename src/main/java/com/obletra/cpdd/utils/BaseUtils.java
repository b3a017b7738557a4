package com.obletra.cpdd.utils;

import com.obletra.cpdd.bean.MessageBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Random;

public class BaseUtils {
    private static final Random RANDOM = new Random();

    /**
     * A number from 0 to n - 1.
     */
    public static int getRandom(int n) {
        return RANDOM.nextInt(n);
    }

    /**
     * The MessageBean in a signalling text; a text that is none gives one whose message type is empty.
     */
    public static MessageBean getMessageBean(String text) {
        MessageBean messageBean = null;
        try {
            messageBean = new Gson().fromJson(text, MessageBean.class);
        } catch (JsonSyntaxException e) {
            // not a room message, such as a control word
        }
        return messageBean == null ? new MessageBean() : messageBean;
    }
}
