/* Stand-in for the MVP framework (com.jess.arms), which no registry serves: what the application gives the
 * screens' components (Dagger component dependency). */
package com.jess.arms.di.component;

import okhttp3.OkHttpClient;

public interface AppComponent {
    OkHttpClient okHttpClient();
}
