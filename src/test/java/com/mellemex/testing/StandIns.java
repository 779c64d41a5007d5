package com.mellemex.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.mellemex.APIs.Api;
import com.mellemex.standin.Account;
import com.mellemex.standin.StandInServer;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Test support: the stand-in server (one per test class loader) and waiting on the main looper. */
public final class StandIns {
    private static StandInServer server;
    private static int accounts;

    private StandIns() {
    }

    /** Starts the stand-in server once, on a free loopback port, and points every swp.* setting at it. */
    public static synchronized StandInServer startAll() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String base = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("swp.api.url", base + "api/");
        System.setProperty("swp.rhymes.url", base + "rhymes/");
        System.setProperty("swp.wordnik.url", base + "wordnik/");
        System.setProperty("swp.drive.url", base + "drive/");
        System.setProperty("swp.dropbox.url", base + "dropbox/");
        if (System.getProperty("swp.dropbox.token") == null) System.setProperty("swp.dropbox.token", "standin-dropbox-token");
        return server;
    }

    /** A fresh local database for each test (DatabaseClient keeps its instance across tests). */
    public static void freshDatabase() throws Exception {
        java.lang.reflect.Field f = com.mellemex.Dao.DatabaseClient.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    public static StandInServer server() {
        return startAll();
    }

    /**
     * A new account on the server, stored in "MySharedPref" as LoginActivity stores a sign-in
     * (email, accesstoken, username).
     */
    public static synchronized Account signIn() {
        String email = "writer" + (++accounts) + "-" + System.nanoTime() + "@test.example";
        Account a = server().store().register(email, "Writer " + accounts, "secret");
        String token = server().store().issueToken(a);
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit()
                .putString("email", email).putString("accesstoken", token).putString("username", a.getUsername()).commit();
        return a;
    }

    /** Runs the main looper (and lets background work and the server answer) until cond holds; fails after ~30 s. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("Condition not met within 30 s");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("Interrupted");
            }
        }
    }

    /** Waits until the app has had no server call out for a while, so late answers can't undo a test's next step. */
    public static void settle() {
        Dispatcher calls = ((OkHttpClient) Api.getClient().callFactory()).dispatcher();
        int[] quiet = {0};
        await(() -> (quiet[0] = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet[0] + 1 : 0) >= 10);
    }
}
