/*
 * Each getRetrofit call builds a new Retrofit instance that converts JSON with Gson.
 */
package com.selrivik.cavitydentalstaffagency.data.retrofitRequest;

import android.os.Handler;
import android.os.Looper;

import com.selrivik.cavitydentalstaffagency.views.common.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for Constants.newBaseUrl. Callbacks are posted to the main thread.
 */
public class ApiClient {

    public Retrofit getRetrofit() {
        // Retrofit runs callbacks through this executor, so onResponse and onFailure arrive on the
        // main thread and may touch views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(Constants.newBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}
