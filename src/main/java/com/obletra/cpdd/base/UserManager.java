package com.obletra.cpdd.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.obletra.cpdd.BaseApplication;
import com.obletra.cpdd.bean.LoginData;
import com.google.gson.Gson;

/**
 * The signed-in user, kept in the app's preferences so that it survives a restart.
 */
public class UserManager {
    private static final String KEY_USER = "user";
    public static boolean IS_LOGIN;
    private static LoginData user;

    static {
        String json = preferences().getString(KEY_USER, null);
        user = json == null ? null : new Gson().fromJson(json, LoginData.class);
        IS_LOGIN = user != null;
    }

    private static SharedPreferences preferences() {
        return BaseApplication.mApplication.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
    }

    /**
     * Never null: an empty LoginData while signed out.
     */
    public static LoginData getUser() {
        return user == null ? new LoginData() : user;
    }

    /**
     * Signs the user in, as sign-in hands it over.
     */
    public static void setUser(LoginData loginData) {
        user = loginData;
        IS_LOGIN = true;
        preferences().edit().putString(KEY_USER, new Gson().toJson(loginData)).apply();
    }

    /**
     * Signs out.
     */
    public static void logout() {
        user = null;
        IS_LOGIN = false;
        preferences().edit().remove(KEY_USER).apply();
    }
}
