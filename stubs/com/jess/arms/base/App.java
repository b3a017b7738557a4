/* Stand-in for the MVP framework (com.jess.arms), which no registry serves: the application that hands the
 * activities their AppComponent. */
package com.jess.arms.base;

import com.jess.arms.di.component.AppComponent;

public interface App {
    AppComponent getAppComponent();
}
