// Stand-in for the app's backend server and the other outside services the app calls, all on one
// loopback port: "/api/" answers every ApiInterface path from an in-memory store (see Store and
// the *Routes classes); "/rhymes/", "/wordnik/", "/drive/" and "/dropbox/" are handed to their own
// stand-ins.
package com.mellemex.standin;

import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        Router router = new Router(store);
        AccountRoutes.register(router, store);
        SongRoutes.register(router, store);
        RecordingRoutes.register(router, store);
        BeatRoutes.register(router, store);
        AiRoutes.register(router, store);
        NotebookRoutes.register(router, store);
        BillingRoutes.register(router, store);
        http.createContext("/api/", new ApiHandler(router, store));
        http.createContext("/rhymes/", new RhymeStandIn());
        http.createContext("/wordnik/", new DictionaryStandIn());
        http.createContext("/drive/", new DriveStandIn());
        http.createContext("/dropbox/", new DropboxStandIn());
    }

    /** Starts all stand-ins on 127.0.0.1:port (0 picks a free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The backend's in-memory state, for tests to inspect (and, for tests only, to set a plan). */
    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = start(port);
        System.out.println("Stand-in server on http://127.0.0.1:" + s.port() + "/ (api, rhymes, wordnik, drive, dropbox)");
        new CountDownLatch(1).await();
    }

    /** Answers the backend context: one request at a time against the store. */
    private static final class ApiHandler implements HttpHandler {
        private final Router router;
        private final Store store;

        ApiHandler(Router router, Store store) {
            this.router = router;
            this.store = store;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            Res res;
            try {
                Req req = new Req(ex, ex.getHttpContext().getPath());
                synchronized (store) {
                    res = router.dispatch(req);
                }
            } catch (IllegalArgumentException | IllegalStateException | JsonParseException e) {
                res = Res.error(400, "Bad request: " + e.getMessage());
            } catch (Exception e) {
                res = Res.error(500, "Server error: " + e);
            }
            try {
                ex.getResponseHeaders().set("Content-Type", res.contentType);
                boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
                ex.sendResponseHeaders(res.status, head || res.bytes.length == 0 ? -1 : res.bytes.length);
                if (!head) {
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(res.bytes);
                    }
                }
            } finally {
                ex.close();
            }
        }
    }
}
