// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (Firebase, not served here): events
// are kept in memory, one log per application context, instead of being sent to Google.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static final Map<Context, FirebaseAnalytics> INSTANCES = new WeakHashMap<>();
    // Event names: up to 40 letters, digits and underscores, starting with a letter.
    private static final Pattern EVENT_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{0,39}");

    private final List<String> events = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (INSTANCES) {
            FirebaseAnalytics analytics = INSTANCES.get(app);
            if (analytics == null) {
                analytics = new FirebaseAnalytics();
                INSTANCES.put(app, analytics);
            }
            return analytics;
        }
    }

    /**
     * Records the event by name (the app's calls pass no parameters). A name that breaks the
     * naming rules, or uses a reserved prefix, is dropped with a log line, as Analytics does.
     */
    public void logEvent(String name, Bundle bundle) {
        if (name == null || !EVENT_NAME.matcher(name).matches()
                || name.startsWith("firebase_") || name.startsWith("google_") || name.startsWith("ga_")) {
            Log.w(TAG, "Event dropped, invalid name: " + name);
            return;
        }
        synchronized (events) {
            events.add(name);
        }
    }

    /** The names of the events logged so far, oldest first (for tests). */
    public List<String> getLoggedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}
