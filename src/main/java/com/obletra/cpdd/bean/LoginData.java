/*
 * The signed-in user's id, nickname and two tokens; token is the value the HTTP client sends in
 * the "token" header on every request.
 */
package com.obletra.cpdd.bean;

/**
 * The signed-in user.
 */
public class LoginData {
    private int userId;
    private String nickname;
    private String token;
    private String ry_token;

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public String getRy_token() {
        return ry_token;
    }
}
