// Stand-in for the app's HTTP API server (the shop / game back end behind app.shop.example,
// api.shop.example and service.example), which can't be had. It runs in-process on loopback and
// answers the app's Retrofit calls, matched by path, in the app's own JSON envelope
// {"code":200,"msg":"","data":...}, from an in-memory store seeded from seed.json.
package stubs.api;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Usage: {@code ApiStandIn server = ApiStandIn.start(0); server.baseUrl(); server.stop();}
 * Routes are added per area in {@link #registerRoutes}; the data lives in {@link #store()}.
 */
public final class ApiStandIn {

    private final HttpServer http;
    private final ExecutorService executor;
    private final Store store;
    private final Router router;

    private ApiStandIn(HttpServer http, ExecutorService executor, Store store, Router router) {
        this.http = http;
        this.executor = executor;
        this.store = store;
        this.router = router;
    }

    /** Starts on loopback; port 0 picks a free port. The store is seeded from seed.json. */
    public static ApiStandIn start(int port) throws IOException {
        return start(port, Store.fromDefaultSeed());
    }

    /** Starts with a store seeded from the given JSON (same layout as seed.json). */
    public static ApiStandIn start(int port, Reader seedJson) throws IOException {
        return start(port, Store.fromSeed(seedJson));
    }

    private static ApiStandIn start(int port, Store store) throws IOException {
        Router router = new Router(store);
        registerRoutes(router, store);
        HttpServer http = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final AtomicInteger n = new AtomicInteger();
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "api-stand-in-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", router);
        http.start();
        return new ApiStandIn(http, executor, store, router);
    }

    /** One line per area; each area class registers its own routes. */
    private static void registerRoutes(Router router, Store store) {
        StartRoutes.register(router, store);
        SafeBoxRoutes.register(router, store);
        LoginRoutes.register(router, store);
        KeFuRoutes.register(router, store);
        ShopRoutes.register(router, store);
        OrderRoutes.register(router, store);
        MineRoutes.register(router, store);
        TurntableRoutes.register(router, store);
        GameRoutes.register(router, store);
        GamePackageRoutes.register(router, store);
        GameRewardRoutes.register(router, store);
        RewardRoutes.register(router, store);
        ExchangeRoutes.register(router, store);
        MessageRoutes.register(router, store);
        SellerRoutes.register(router, store);
        MerchantRoutes.register(router, store);
        DiscoverRoutes.register(router, store);
        AddressRoutes.register(router, store);
        CouponRoutes.register(router, store);
        RechargeRoutes.register(router, store);
        RechargeRoutes.registerGame(router, store);
        ShareRoutes.register(router, store);
        VersionRoutes.register(router, store);
        PromotionRoutes.register(router, store);
        KeptWineRoutes.register(router, store);
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String baseUrl() {
        InetSocketAddress a = http.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The data the server answers from; tests may read or change it directly. */
    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
