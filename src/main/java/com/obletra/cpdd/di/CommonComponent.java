package com.obletra.cpdd.di;

import com.obletra.cpdd.imutil.SendRedEnvelopeActivity;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

/**
 * Injects CommonModel into the screens.
 */
@Component(dependencies = AppComponent.class, modules = CommonModule.class)
public interface CommonComponent {
    // -- chat screens (#3) --
    void inject(SendRedEnvelopeActivity activity);

    // -- main screen (#5) --
}
