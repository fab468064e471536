/*
 * What the tests share: the SDK started as an app starts it (made-up app ids, the test settings,
 * a report address on a local HTTP server that keeps every report), an open activity, and the
 * main looper driven by hand.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

public abstract class SdkTestSupport {

    /**
     * Slot 1: draw ads, gdt without a unit, then tt. Slot 2: banner. Slot 3: reward and
     * interaction. Slot 4: splash. Slot 5: no network fills.
     */
    protected static final String SETTINGS = "{\"data\": {\"as\": ["
            + "{\"id\": 1, \"wf\": {\"so\": [{\"id\": \"gdt\", \"si\": \"\", \"pos\": 1, \"cpm\": \"40\"},"
            + " {\"id\": \"tt\", \"si\": \"tt-draw\", \"pos\": 2, \"vt\": 600000, \"cpm\": \"30\", \"st\": 1}]}},"
            + "{\"id\": 2, \"wf\": {\"so\": [{\"id\": \"gdt\", \"si\": \"\", \"pos\": 1, \"cpm\": \"20\"},"
            + " {\"id\": \"tt\", \"si\": \"tt-banner\", \"pos\": 2, \"vt\": 60000, \"cpm\": \"15\"}]}},"
            + "{\"id\": 3, \"wf\": {\"so\": [{\"id\": \"tt\", \"si\": \"\", \"ty\": \"rw\"},"
            + " {\"id\": \"gdt\", \"si\": \"gdt-rw\", \"ty\": \"rw\", \"st\": 5}, {\"id\": \"ssp\", \"si\": \"ssp-int\"},"
            + " {\"id\": \"adx\", \"si\": \"adx-rw\", \"ty\": \"rw\"}]}},"
            + "{\"id\": 4, \"wf\": {\"so\": [{\"id\": \"xyz\", \"si\": \"x\", \"pos\": 1},"
            + " {\"id\": \"ks\", \"si\": \"\", \"pos\": 2}, {\"id\": \"smb\", \"si\": \"smb-splash\", \"pos\": 3, \"cpm\": \"9\"}]}},"
            + "{\"id\": 5, \"wf\": {\"so\": [{\"id\": \"gdt\", \"si\": \"\"}, {\"id\": \"ks\", \"si\": \"\"}]}}],"
            + "\"backup\": {\"rw\": [\"__sdk__tt\", \"__sdk__gdt\", \"priority_ad\"], \"none\": [\"__sdk__tt\"]},"
            + "\"not_support\": [\"__sdk__op\"]}}";

    protected Activity activity;
    private HttpServer server;
    private final BlockingQueue<Map<String, String>> reports = new LinkedBlockingQueue<>();

    @Before
    public void startSdk() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/report", exchange -> {
            Map<String, String> report = new HashMap<>();
            Uri uri = Uri.parse(exchange.getRequestURI().toString());
            for (String name : uri.getQueryParameterNames()) {
                report.put(name, uri.getQueryParameter(name));
            }
            reports.add(report);
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();

        Map<String, String> appIds = new HashMap<>();
        for (String sdk : new String[]{"tt", "gdt", "ks", "ssp", "smb", "adx"}) {
            appIds.put(sdk, sdk + "-app");
        }
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), appIds, SETTINGS,
                "http://localhost:" + server.getAddress().getPort() + "/report");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The next report of the given event; earlier reports of other events are passed over. */
    protected Map<String, String> report(String event) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (System.nanoTime() < end) {
            Map<String, String> report = reports.poll(100, TimeUnit.MILLISECONDS);
            if (report != null && event.equals(report.get("event"))) {
                return report;
            }
        }
        throw new AssertionError("no report of " + event);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for loads that start on a pool thread. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met");
        }
    }

    /** Attaches the view to the activity's window, as showing the ad does. */
    protected void show(View view) {
        assertNotNull(view);
        activity.setContentView(view);
        idle(0);
    }

    protected static void hide(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
    }
}
