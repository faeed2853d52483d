/*
 * Tests BaseApiManager's reply rules by calling AdConfigApi and AccountLoginApi against a
 * PlatformServer started for each test, with BaseHttp.HOST_PROPERTY pointing the clients at it.
 * Outcome records onSuccess or onFailure and releases its latch in onFinish, so each test sends
 * one request and blocks in await. Replies the PlatformServer never gives come from a bare com.sun
 * HttpServer on a free loopback port, which is stopped in finally. No app start runs, because the
 * config uses a plain Application.
 */
package com.synono.sdk.core.openapi.base.open.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.renbetor.buyisland.host.PlatformServer;
import com.sun.net.httpserver.HttpServer;
import com.synono.sdk.core.ad.base.union.AdConfigApi;
import com.synono.sdk.core.openapi.base.open.http.network.HttpResultObserver;
import com.synono.sdk.core.openapi.base.open.utils.JsonUtils;
import com.synono.sdk.core.openapi.union.AccountLoginApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The envelope rules of BaseApiManager, through the existing API classes against the stand-in
 * server (and two bare local servers for replies the stand-in never gives), without the app's
 * start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseApiManagerTest {

    private PlatformServer server;

    /** What one request ended in: the data on success, or the code and message on failure. */
    private static final class Outcome extends HttpResultObserver<Map<String, String>> {
        /**
         * Count 1, released only in onFinish, so await returns after success or failure has been
         * recorded.
         */
        final CountDownLatch finished = new CountDownLatch(1);
        Map<String, String> data;
        /**
         * Integer.MIN_VALUE means onFailure never ran; the success tests assert that this value is
         * unchanged.
         */
        int code = Integer.MIN_VALUE;
        String msg;

        @Override
        public void onSuccess(Map<String, String> result) {
            data = result;
        }

        @Override
        public void onFailure(int failureCode, Throwable e) {
            code = failureCode;
            msg = e.getMessage();
        }

        @Override
        public void onFinish() {
            finished.countDown();
        }

        Outcome await() throws InterruptedException {
            // The 20-second bound turns a request that never finishes into a "no answer" failure
            // instead of a hang.
            assertTrue("no answer", finished.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = PlatformServer.start();
        // Set before any API call is made and cleared in stopServer, so no later test talks to a
        // stopped server.
        System.setProperty(BaseHttp.HOST_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty(BaseHttp.HOST_PROPERTY);
        server.stop();
    }

    private Map<String, String> signed(String adPos) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_pos", adPos);
        params.put("ad_type", "2003");
        // The signature covers ad_pos and ad_type with the server's app_key; sign is added
        // afterwards, so it is not part of its own input.
        params.put("sign", PlatformServer.sign(params, server.data().optString("app_key")));
        return params;
    }

    @Test
    public void successReplyGivesItsDataWithNestedValuesAsJsonText() throws Exception {
        Outcome outcome = new Outcome();
        new AdConfigApi().fetchConfig(signed("reward_1"), outcome);
        outcome.await();
        assertEquals(Integer.MIN_VALUE, outcome.code);
        // Nested objects and arrays in data arrive as JSON text strings, which JsonUtils parses
        // back.
        assertEquals("yongwang", JsonUtils.getKeyMap(outcome.data.get("platform_name")).get("1010"));
        assertEquals("1010", JsonUtils.getList(outcome.data.get("sort")).get(0));
        // Exactly one request reached the config path, so nothing was retried or sent twice.
        assertEquals(1, server.requests("/api/v1/ad/config").size());
    }

    @Test
    public void serverErrorCodesAndHttpFailuresReachOnFailure() throws Exception {
        Map<String, String> badSign = signed("reward_1");
        // A wrong signature makes the server answer with its own code 1011 and message, which
        // reach onFailure unchanged.
        badSign.put("sign", "0");
        Outcome wrongSign = new Outcome();
        new AdConfigApi().fetchConfig(badSign, wrongSign);
        assertEquals(1011, wrongSign.await().code);
        assertEquals("sign error", wrongSign.msg);

        // The stand-in serves no account-login path: a 404 status becomes the code.
        Outcome notFound = new Outcome();
        new AccountLoginApi().accountLogin(new HashMap<>(), notFound);
        assertEquals(404, notFound.await().code);
    }

    @Test
    public void successWithoutDataIsAParseError() throws Exception {
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", exchange -> {
            // code 0 with no data field; onFailure gets 1002 with the reply's msg as the message.
            byte[] body = "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bare.start();
        try {
            // Port 0 let the system choose a port; the URL uses the one that was bound.
            System.setProperty(BaseHttp.HOST_PROPERTY, "http://127.0.0.1:" + bare.getAddress().getPort());
            Outcome outcome = new Outcome();
            new AdConfigApi().fetchConfig(signed("reward_1"), outcome);
            assertEquals(1002, outcome.await().code);
            assertEquals("ok", outcome.msg);
        } finally {
            bare.stop(0);
        }
    }

    @Test
    public void eachRequestGetsItsOwnRetriesOn408() throws Exception {
        AtomicInteger timeouts = new AtomicInteger();
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", exchange -> {
            // getAndDecrement returns 6, 5, 4, 3, 2, 1 for the first six requests, which get 408,
            // and 0 for the seventh, which gets a 200.
            if (timeouts.getAndDecrement() > 0) {
                // Retry-After keeps OkHttp from retrying the 408 on its own.
                exchange.getResponseHeaders().add("Retry-After", "1");
                // -1 sends the status with no body.
                exchange.sendResponseHeaders(408, -1);
            } else {
                byte[] body = "{\"code\":0,\"msg\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        bare.start();
        try {
            System.setProperty(BaseHttp.HOST_PROPERTY, "http://127.0.0.1:" + bare.getAddress().getPort());
            for (int i = 0; i < 2; i++) {
                // Reset for each request, so both must get through six 408s; the second passing
                // shows the retry count is not shared between requests.
                timeouts.set(6);
                Outcome outcome = new Outcome();
                new AdConfigApi().fetchConfig(signed("reward_1"), outcome);
                assertEquals(Integer.MIN_VALUE, outcome.await().code);
            }
        } finally {
            bare.stop(0);
        }
    }

    @Test
    public void aRequestThatThrowsEndsInOnFailure() throws Exception {
        // A host setting without its scheme makes building the URL throw.
        System.setProperty(BaseHttp.HOST_PROPERTY, "127.0.0.1:1");
        Outcome outcome = new Outcome();
        new AdConfigApi().fetchConfigList(signed("reward_1"), outcome);
        // Building the request throws, and that ends in onFailure with code 1000.
        assertEquals(1000, outcome.await().code);
    }

    @Test
    public void noServerIsANetworkError() throws Exception {
        int closedPort;
        // The socket is closed when the block ends, leaving a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(BaseHttp.HOST_PROPERTY, "http://127.0.0.1:" + closedPort);
        Outcome outcome = new Outcome();
        new AdConfigApi().fetchConfigList(signed("reward_1"), outcome);
        // A refused connection ends in code 1001.
        assertEquals(1001, outcome.await().code);
    }
}
