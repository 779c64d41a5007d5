// Stand-in for com.google.firebase.FirebaseApp (Firebase, not served here and needing a Google
// project config): the app's default Firebase instance, one per application context.
package com.google.firebase;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class FirebaseApp {

    private static final Map<Context, FirebaseApp> APPS = new WeakHashMap<>();

    private FirebaseApp() {
    }

    /** Creates the default app on the first call; later calls return the same app. */
    public static FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (APPS) {
            FirebaseApp firebaseApp = APPS.get(app);
            if (firebaseApp == null) {
                firebaseApp = new FirebaseApp();
                APPS.put(app, firebaseApp);
            }
            return firebaseApp;
        }
    }
}
