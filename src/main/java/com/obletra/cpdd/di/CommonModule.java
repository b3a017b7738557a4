/*
 * Gives Dagger the app's CommonModel: a Retrofit client over the injected OkHttpClient, with Gson
 * turning bodies into beans and an RxJava 2 adapter so methods can return Observable.
 */
package com.obletra.cpdd.di;

import com.obletra.cpdd.service.CommonModel;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class CommonModule {
    @Provides
    CommonModel provideCommonModel(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(CommonModel.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CommonModel.class);
    }
}
