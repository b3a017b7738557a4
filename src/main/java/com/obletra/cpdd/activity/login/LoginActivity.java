/*
 * Signs the user in and moves on to the main screen. initData skips the form when UserManager
 * already holds a stored user. Otherwise the button sends the typed phone and password through the
 * injected CommonModel while the loading dialog shows. A code of 1 stores the returned user and
 * replaces this screen with the main one. Any other code only toasts the server's message.
 */
package com.obletra.cpdd.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.obletra.cpdd.R;
import com.obletra.cpdd.activity.MainActivity;
import com.obletra.cpdd.app.utils.RxUtils;
import com.obletra.cpdd.base.MyBaseArmActivity;
import com.obletra.cpdd.base.UserManager;
import com.obletra.cpdd.bean.LoginBean;
import com.obletra.cpdd.di.CommonModule;
import com.obletra.cpdd.di.DaggerCommonComponent;
import com.obletra.cpdd.service.CommonModel;
import com.obletra.cpdd.utils.AToast;
import com.jess.arms.di.component.AppComponent;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The app's start: a signed-in user goes straight on to the main screen; anyone else signs in with a phone
 * number and password first.
 */
public class LoginActivity extends MyBaseArmActivity {
    @BindView(R.id.login_phone)
    EditText loginPhone;
    @BindView(R.id.login_password)
    EditText loginPassword;

    @Inject
    CommonModel commonModel;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Fills commonModel through Dagger, built on the app-wide component that carries the
        // shared OkHttpClient.
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // finish drops this screen from the back stack, so Back from the main screen does not
        // return to sign-in.
        if (UserManager.IS_LOGIN) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @OnClick(R.id.login_button)
    public void onClick() {
        RxUtils.loading(commonModel.login(loginPhone.getText().toString(), loginPassword.getText().toString()), this)
                .subscribe(new ErrorHandleSubscriber<LoginBean>(mErrorHandler) {
                    @Override
                    public void onNext(LoginBean bean) {
                        // Network and parse errors go to mErrorHandler, not here; this branch
                        // handles a reply that arrived but was refused.
                        if (bean.getCode() != 1) {
                            AToast.showText(LoginActivity.this, bean.getMessage());
                            return;
                        }
                        // The user is stored before the main screen starts, so its requests
                        // already carry the new token, because the client's interceptor reads the
                        // token on each request.
                        UserManager.setUser(bean.getData());
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        finish();
                    }
                });
    }
}
