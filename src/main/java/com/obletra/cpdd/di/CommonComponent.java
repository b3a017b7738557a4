/*
 * A Dagger component that depends on the app's AppComponent and uses CommonModule to inject the
 * five screens listed here. Each screen builds it in setupActivityComponent and calls inject on
 * itself before using its injected fields.
 */
package com.obletra.cpdd.di;

import com.obletra.cpdd.activity.MainActivity;
import com.obletra.cpdd.activity.login.LoginActivity;
import com.obletra.cpdd.activity.mine.WithdrawalActivity;
import com.obletra.cpdd.activity.mine.WithdrawalRecordActivity;
import com.obletra.cpdd.imutil.SendRedEnvelopeActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

/**
 * Injects CommonModel into the screens.
 */
@Component(dependencies = AppComponent.class, modules = CommonModule.class)
public interface CommonComponent {
    void inject(WithdrawalActivity activity);

    void inject(WithdrawalRecordActivity activity);

    void inject(SendRedEnvelopeActivity activity);

    void inject(MainActivity activity);

    void inject(LoginActivity activity);
}
