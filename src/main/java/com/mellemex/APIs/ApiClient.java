/*
 * Builds the Retrofit instance that the app's API calls go through, with OkHttp timeouts and with
 * callbacks posted to the main thread.
 */
package com.mellemex.APIs;

import com.mellemex.Fragment.GetIdeasDictionaryFragment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {



        // A connection attempt fails after 7 seconds, while a response may pause up to 100 seconds
        // between reads.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(7000, TimeUnit.MILLISECONDS).readTimeout(100, TimeUnit.SECONDS).build();
        // Scalars is registered before Gson, so String and primitive bodies are handled as plain
        // text and everything else as JSON. Each call replaces the static field with a fresh
        // instance.
        retrofit = new Retrofit.Builder().baseUrl(GetIdeasDictionaryFragment.BASEURL).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).callbackExecutor(r -> new android.os.Handler(android.os.Looper.getMainLooper()).post(r)).build();
        return retrofit;
    }
}
