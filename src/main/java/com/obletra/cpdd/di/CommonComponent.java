package com.obletra.cpdd.di;

import com.jess.arms.di.component.AppComponent;

import dagger.Component;

/**
 * Injects CommonModel into the screens.
 */
@Component(dependencies = AppComponent.class, modules = CommonModule.class)
public interface CommonComponent {
    // -- chat screens (#3) --
    // -- main screen (#5) --
}
