/*
 * What is known of one loaded ad: the network's answer (id, title, app, video length), the slot it
 * was loaded for and that slot's waterfall values. The static report calls send its events through
 * report.AdEventReporter; a missing AdInfo sends nothing.
 */
package com.lannevel.union.sdk.model;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.report.AdEventReporter;

public class AdInfo {

    public String id;
    public String title;
    /** The network the ad came from, for example "tt". */
    public String source;
    public String cpm;
    public String wfSort;
    public String appName;
    public String iconUrl;
    /** The key that the download report of this ad carries. */
    public String adKey;
    /** 1 for an app download ad, 0 for a landing page ad. */
    public int proType;
    /** In ms. */
    public double videoDuration;
    /** In ms; 0 leaves the draw ad's default. */
    public long validDuration;
    public UnionAdSlot adSlot;

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo);
    }

    public static void reportShowExtra(AdInfo adInfo) {
        report("show_extra", adInfo);
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo);
    }

    public static void reportVideoPause(AdInfo adInfo, long playTime) {
        report("video_pause", adInfo, "play_time", String.valueOf(playTime));
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo);
    }

    public static void reportDownloadActive(AdInfo adInfo) {
        report("download_active", adInfo);
    }

    public static void reportDownloadFinished(AdInfo adInfo) {
        report("download_finished", adInfo);
    }

    public static void reportError(UnionAdSlot slot, String sdk, int code, String msg) {
        AdEventReporter.send("error", slot, sdk, null, "code", String.valueOf(code), "msg", msg);
    }

    private static void report(String event, AdInfo adInfo, String... values) {
        if (adInfo != null) {
            AdEventReporter.send(event, adInfo.adSlot, adInfo.source, adInfo.id, values);
        }
    }
}
