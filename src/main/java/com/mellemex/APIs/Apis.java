package com.mellemex.APIs;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Client of the rhymes service. The base URL is the system property swp.rhymes.url, read on each
 * call; one Retrofit is kept per URL. Callbacks run on the main looper.
 */
public class Apis {
    private static final Map<String, Retrofit> clients = new HashMap<>();

    public static synchronized Retrofit getClient() {
        String url = System.getProperty("swp.rhymes.url", "http://127.0.0.1:8080/rhymes/");
        Retrofit retrofit = clients.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(url).addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create()).callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r)).build();
            clients.put(url, retrofit);
        }
        return retrofit;
    }
}
