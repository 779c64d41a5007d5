// Stand-in for the app's backend server: maps "METHOD path/{param}" to the route that answers it,
// resolving the caller's Authorization header to an account where the route needs one.
package com.mellemex.standin;

import java.util.ArrayList;
import java.util.List;

final class Router {
    interface Route {
        Res handle(Req req, Account account) throws Exception;
    }

    private static final class Entry {
        final String method;
        final String[] pattern;
        final boolean auth;
        final Route route;

        Entry(String method, String pattern, boolean auth, Route route) {
            this.method = method;
            this.pattern = pattern.split("/");
            this.auth = auth;
            this.route = route;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    /** A route answered only for a known bearer token. */
    void add(String method, String pattern, Route route) {
        entries.add(new Entry(method, pattern, true, route));
    }

    /** A route anyone may call (sign-in, sign-up, media files). */
    void open(String method, String pattern, Route route) {
        entries.add(new Entry(method, pattern, false, route));
    }

    Res dispatch(Req req) throws Exception {
        String[] segs = req.path.split("/", -1);
        boolean pathKnown = false;
        for (Entry e : entries) {
            if (!matches(e.pattern, segs, req)) continue;
            pathKnown = true;
            if (!e.method.equals(req.method)) continue;
            Account account = null;
            if (e.auth) {
                account = store.accountForAuthorization(req.header("Authorization"));
                if (account == null) return Res.error(401, "Unauthorized: invalid or missing token");
            }
            return e.route.handle(req, account);
        }
        return pathKnown ? Res.error(405, "Method " + req.method + " not allowed on " + req.path)
                : Res.error(404, "No route for " + req.path);
    }

    private static boolean matches(String[] pattern, String[] segs, Req req) {
        req.params.clear();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.equals("**")) {
                if (i >= segs.length) return false;
                StringBuilder rest = new StringBuilder();
                for (int j = i; j < segs.length; j++) {
                    if (j > i) rest.append('/');
                    rest.append(Req.decode(segs[j]));
                }
                req.params.put("rest", rest.toString());
                return true;
            }
            if (i >= segs.length) return false;
            if (p.startsWith("{") && p.endsWith("}")) {
                req.params.put(p.substring(1, p.length() - 1), Req.decode(segs[i]));
            } else if (!p.equals(segs[i])) {
                return false;
            }
        }
        return pattern.length == segs.length;
    }
}
