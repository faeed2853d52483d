/*
 * Stand-in for the game's JavaScript side, run from a console: it starts the stand-in platform
 * server on a free loopback port and points jy.sdk.host at it, starts the app under Robolectric
 * (MyApplication, then the launcher through the splash chain to the game's activity), then passes
 * each line of a message file to SDKMgr.sendMessage on the main thread and prints the replies.
 *
 *     mvn -q test-compile exec:exec@console [-Dmessages=path/to/messages.jsonl]
 */
package com.renbetor.buyisland.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jy.sdk.SDKMgr;
import com.synono.sdk.core.openapi.union.AppInitManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

public final class ConsoleRunner {

    private static final String MESSAGES = "console.messages";

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: ConsoleRunner <file of JSON messages, one per line>");
            System.exit(2);
        }
        PlatformServer server = PlatformServer.start();
        System.setProperty("jy.sdk.host", server.url());
        System.setProperty(MESSAGES, args[0]);
        Result result = JUnitCore.runClasses(Session.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The app's run, inside Robolectric.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {

        @Test
        public void run() throws Exception {
            AppDriver driver = new AppDriver();
            driver.launch();
            driver.runUntil(AppInitManager.getInstance().getLaunchActivityName(), Duration.ofSeconds(30));
            List<String> lines = Files.readAllLines(Paths.get(System.getProperty(MESSAGES)), StandardCharsets.UTF_8);
            for (String line : lines) {
                if (line.isBlank()) {
                    continue;
                }
                System.out.println("> " + line);
                int seen = GameHostActivity.REPLIES.size();
                SDKMgr.sendMessage(line);
                for (String reply : awaitReplies(seen)) {
                    System.out.println("< " + reply);
                }
            }
        }

        /**
         * The replies after the first seen ones, once they stop coming (none after 3 s of waiting).
         */
        private static List<String> awaitReplies(int seen) throws InterruptedException {
            long quietSince = System.currentTimeMillis();
            int count = seen;
            while (System.currentTimeMillis() - quietSince < (count > seen ? 800 : 3000)) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                if (GameHostActivity.REPLIES.size() != count) {
                    count = GameHostActivity.REPLIES.size();
                    quietSince = System.currentTimeMillis();
                }
            }
            return GameHostActivity.REPLIES.subList(seen, count);
        }
    }
}
