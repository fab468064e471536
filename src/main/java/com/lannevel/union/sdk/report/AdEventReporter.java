/*
 * Sends the SDK's event reports: one HTTP GET per event to the report address given to
 * AdUnionTool.init, carrying the event, the network, the ad id and the slot id, plus the event's
 * own values as name and value pairs. Requests go out one after another on a background thread.
 */
package com.lannevel.union.sdk.report;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.model.AdInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdEventReporter {

    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static void reportDownload(String adKey, AdInfo adInfo) {
        send("download", adInfo.adSlot, adInfo.source, adInfo.id, "key", adKey);
    }

    public static void send(final String event, UnionAdSlot slot, String sdk, String adId, String... values) {
        String address = AdUnionTool.getAdTool().getReportUrl();
        if (TextUtils.isEmpty(address)) {
            return;
        }

        Uri.Builder builder = Uri.parse(address).buildUpon();
        appendAll(builder, "event", event, "sdk", sdk, "id", adId, "slot", slot != null ? String.valueOf(slot.getSlotId()) : null);
        appendAll(builder, values);
        final String url = builder.build().toString();

        sender.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.getResponseCode();
                } catch (IOException e) {
                    Log.w("AdEventReporter", "report " + event + " failed: " + e.getMessage());
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /** Appends name and value pairs; a missing value is sent empty. */
    private static void appendAll(Uri.Builder builder, String... pairs) {
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            builder.appendQueryParameter(pairs[i], pairs[i + 1] != null ? pairs[i + 1] : "");
        }
    }
}
