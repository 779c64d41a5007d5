// Stand-in for the app's backend server: account routes (create_new_account, login_account,
// forget_password, me, delete_account, add_device_token, enable_notification).
package com.mellemex.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Router r, Store store) {
        r.open("POST", "create_new_account", (req, none) -> {
            String email = trim(req.str("email"));
            String password = req.str("password");
            String username = trim(req.firstStr("username", "userName", "name", "fullName", "full_name"));
            if (email == null || !email.contains("@")) return Res.error(400, "Please enter a valid email address");
            if (password == null || password.isEmpty()) return Res.error(400, "Password is required");
            if (store.accountByEmail(email) != null) return Res.error(409, "An account with this email already exists");
            if (username == null || username.isEmpty()) username = email.substring(0, email.indexOf('@'));
            Account a = store.createAccount(email, username, password);
            String token = store.issueToken(a);
            return Res.json(201, Res.envelope(201, "Account created successfully", user(a, token)));
        });

        r.open("POST", "login_account", (req, none) -> {
            String email = trim(req.str("email"));
            String password = req.str("password");
            if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
                return Res.error(400, "Email and password are required");
            }
            Account a = store.accountByEmail(email);
            if (a == null) return Res.error(404, "No account found for this email");
            if (!a.password.equals(password)) return Res.error(401, "Invalid email or password");
            return Res.ok("Login successful", "signInData", user(a, store.issueToken(a)));
        });

        r.open("PUT", "forget_password", (req, none) -> {
            String email = trim(req.str("email"));
            if (email == null || email.isEmpty()) return Res.error(400, "Email is required");
            Account a = store.accountByEmail(email);
            if (a == null) return Res.error(404, "No account found for this email");
            String newPassword = req.firstStr("password", "newPassword");
            if (newPassword != null && !newPassword.isEmpty()) {
                a.password = newPassword;
                return Res.ok("Password updated successfully", null);
            }
            // The six-digit code is only stored on the account; this route sends no email or link
            // itself, although its reply says a link was sent.
            a.resetCode = String.format("%06d", Math.floorMod(store.newToken().hashCode(), 1000000));
            return Res.ok("A password reset link has been sent to " + a.email, null);
        });

        r.add("GET", "me", (req, a) -> Res.ok("User details", "mydata", me(a)));

        r.add("DELETE", "delete_account", (req, a) -> {
            store.removeAccount(a);
            JsonObject body = Res.envelope(200, "Account deleted successfully", null);
            body.addProperty("mesaage", "Account deleted successfully");
            return Res.json(200, body);
        });

        r.add("POST", "add_device_token", (req, a) -> {
            String t = req.str("device_token");
            a.deviceToken = t == null ? "" : t;
            return Res.ok(a.deviceToken.isEmpty() ? "Device token removed" : "Device token saved", null);
        });

        r.add("POST", "enable_notification", (req, a) -> {
            for (Map.Entry<String, JsonElement> e : req.json().entrySet()) {
                a.notificationSettings.add(e.getKey(), e.getValue());
            }
            return Res.ok("Notification settings updated", a.notificationSettings.deepCopy());
        });
    }

    static JsonObject user(Account a, String token) {
        JsonObject u = new JsonObject();
        u.addProperty("_id", a.id);
        u.addProperty("email", a.email);
        u.addProperty("username", a.username);
        u.addProperty("accessToken", token);
        return u;
    }

    static JsonObject me(Account a) {
        JsonObject pro = new JsonObject();
        pro.addProperty("planName", a.getPlanName());
        pro.addProperty("planType", a.getPlanType());
        JsonObject limits = new JsonObject();
        limits.addProperty("wordLimit", a.getWordLimit());
        limits.addProperty("usedWordLimit", a.getUsedWordLimit());
        JsonObject d = new JsonObject();
        d.addProperty("_id", a.id);
        d.addProperty("email", a.email);
        d.addProperty("username", a.username);
        d.addProperty("planType", a.getPlanType());
        d.add("pro", pro);
        d.add("limits", limits);
        d.addProperty("created_at", a.createdAt);
        return d;
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }
}
