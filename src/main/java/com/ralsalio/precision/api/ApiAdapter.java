/*
 * Builds one Retrofit-backed ApiInterface on the first getInstance call and hands the same one to
 * every later caller. The constructor sets up an OkHttp client with a single timeout, a Gson
 * converter that uses the build's date format and an RxJava 2 call adapter, and callers reach the
 * endpoints through getApiInterface.
 */
package com.ralsalio.precision.api;

import com.google.gson.GsonBuilder;
import com.ralsalio.precision.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client of the survey server's API from BuildConfig.
 */
public class ApiAdapter {

    /**
     * System property that points the client at another server than BuildConfig.API_BASE_URL.
     */
    public static final String BASE_URL_PROPERTY = "precision.api.url";

    /**
     * Created on the first getInstance call and reused from then on, so the constructor, and the
     * property read inside it, runs only once per process.
     */
    private static ApiAdapter sInstance;
    private final ApiInterface mApiInterface;

    private ApiAdapter() {
        // API_TIMEOUT is applied in seconds to each of connect, read and write.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(BuildConfig.API_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(BuildConfig.API_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(BuildConfig.API_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // The system property is read only here, so an override must be set before the first
        // getInstance call; when it is absent, BuildConfig.API_BASE_URL is used.
        mApiInterface = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BuildConfig.API_BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat(BuildConfig.API_DATE_FORMAT).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiInterface.class);
    }

    /**
     * Synchronized so that two threads arriving first at the same time can't each build a client.
     */
    public static synchronized ApiAdapter getInstance() {
        if (sInstance == null) {
            sInstance = new ApiAdapter();
        }
        return sInstance;
    }

    public ApiInterface getApiInterface() {
        return mApiInterface;
    }
}
