package com.obletra.cpdd;

import android.app.Application;

import com.obletra.cpdd.base.UserManager;
import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;

import okhttp3.OkHttpClient;

import org.litepal.LitePal;

/**
 * The app: holds the HTTP client every screen's CommonModel shares; each request carries the signed-in
 * user's token.
 */
public class BaseApplication extends Application implements App {
    public static BaseApplication mApplication;
    /**
     * Whether the treasure box is open, as the server's version data last said.
     */
    public static int box_open;
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        LitePal.initialize(this);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("token", UserManager.getUser().getToken() == null ? "" : UserManager.getUser().getToken())
                        .build()))
                .build();
        appComponent = () -> client;
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
