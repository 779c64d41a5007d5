// Stand-in for the app's backend server: the in-memory store behind all accounts (accounts and
// their bearer tokens, stored media files, the beat catalogue and the price list).
package com.mellemex.standin;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    /** Words a new (free) account may have generated. */
    public static final int FREE_WORD_LIMIT = 2500;

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    /** One stored media object, served under files/{key}. */
    static final class StoredFile {
        final String ownerId;
        final String contentType;
        final byte[] bytes;

        StoredFile(String ownerId, String contentType, byte[] bytes) {
            this.ownerId = ownerId;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    final Map<String, StoredFile> files = new LinkedHashMap<>();
    /** The beat store's catalogue (itemId to item), filled by BeatRoutes. */
    final Map<String, JsonObject> beats = new LinkedHashMap<>();
    /** Price list by price id, filled by BillingRoutes. */
    final Map<String, JsonObject> prices = new LinkedHashMap<>();
    /** Checkout session id to the id of the account that opened it. */
    final Map<String, String> checkoutOwners = new LinkedHashMap<>();

    private final SecureRandom random = new SecureRandom();
    private long counter;
    private Clock clock = Clock.systemUTC();

    /** Tests may move the server's time (e.g. to age saved lyrics into other history buckets). */
    public synchronized void setClock(Clock clock) { this.clock = clock; }

    synchronized Instant now() { return clock.instant(); }

    String nowText() { return ISO.format(now()); }

    /** A 24-hex-digit id: seconds since the epoch, then a running counter. */
    synchronized String newId() {
        counter++;
        return String.format("%08x%016x", now().getEpochSecond(), counter);
    }

    synchronized String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    synchronized Account createAccount(String email, String username, String password) {
        Account a = new Account(newId(), email, username, password, nowText(), FREE_WORD_LIMIT);
        accounts.put(a.id, a);
        return a;
    }

    /** Opens an account as create_new_account does (for tests that start signed in). */
    public synchronized Account register(String email, String username, String password) {
        return createAccount(email, username, password);
    }

    /** Issues a new bearer token for the account, as login_account does. */
    public synchronized String issueToken(Account a) {
        String t = newToken();
        tokens.put(t, a.id);
        a.tokens.add(t);
        return t;
    }

    synchronized void removeAccount(Account a) {
        accounts.remove(a.id);
        for (String t : a.tokens) tokens.remove(t);
        files.values().removeIf(f -> a.id.equals(f.ownerId));
        checkoutOwners.values().removeIf(a.id::equals);
    }

    /** The account whose token the header carries ("Bearer <token>", or the bare token). */
    public synchronized Account accountForAuthorization(String header) {
        if (header == null) return null;
        String t = header.trim();
        if (t.regionMatches(true, 0, "Bearer", 0, 6)) t = t.substring(6).trim();
        if (t.isEmpty()) return null;
        String id = tokens.get(t);
        return id == null ? null : accounts.get(id);
    }

    public synchronized Account accountByEmail(String email) {
        if (email == null) return null;
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(email.trim())) return a;
        }
        return null;
    }

    synchronized Account accountById(String id) {
        return accounts.get(id);
    }

    public synchronized Collection<Account> accounts() {
        return new ArrayList<>(accounts.values());
    }

    synchronized void putFile(String key, String ownerId, String contentType, byte[] bytes) {
        files.put(key, new StoredFile(ownerId, contentType, bytes));
    }

    /** Bytes stored under a files/ key (recordings, backing tracks, beat samples), or null. */
    public synchronized byte[] fileBytes(String key) {
        StoredFile f = files.get(key);
        return f == null ? null : f.bytes;
    }

    public synchronized List<JsonObject> beatCatalogue() {
        return new ArrayList<>(beats.values());
    }
}
