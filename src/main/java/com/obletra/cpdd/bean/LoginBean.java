package com.obletra.cpdd.bean;

/**
 * The answer to sign-in: the signed-in user.
 */
public class LoginBean extends BaseBean {
    private LoginData data;

    public LoginData getData() {
        return data;
    }
}
