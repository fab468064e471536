/*
 * The event reports: each report call sends one request to the report address given at init,
 * with the event, the network, the ad id, the slot id and the event's own values.
 */
package com.lannevel.union.sdk.model;

import static org.junit.Assert.assertEquals;

import com.lannevel.union.sdk.SdkTestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.report.AdEventReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdInfoTest extends SdkTestSupport {

    @Test
    public void everyReportCallSendsOneRequestWithItsValues() throws Exception {
        UnionAdSlot slot = new UnionAdSlot(7, 0);
        // The ad-based reports take sdk from source, id from id and the slot id from adSlot, here
        // 7.
        AdInfo adInfo = new AdInfo();
        adInfo.id = "ad-7";
        adInfo.source = "ks";
        adInfo.adSlot = slot;

        AdInfo.reportShow(adInfo);
        AdInfo.reportShowExtra(adInfo);
        AdInfo.reportClick(adInfo);
        // The play time, 1234, is sent as the string "1234" under play_time.
        AdInfo.reportVideoPause(adInfo, 1234);
        AdInfo.reportVideoComplete(adInfo);
        // reportError takes the slot and network directly and sends the code and message as given.
        AdInfo.reportError(slot, "gdt", 60009, "1:2");
        AdInfo.reportDownloadActive(adInfo);
        AdInfo.reportDownloadFinished(adInfo);
        // The package name is sent under key.
        AdEventReporter.reportDownload("com.example.game", adInfo);

        Map<String, String> show = report("show");
        assertEquals("ks", show.get("sdk"));
        assertEquals("ad-7", show.get("id"));
        assertEquals("7", show.get("slot"));
        // Only that these events were sent is checked here; their values are not compared.
        report("show_extra");
        report("click");
        assertEquals("1234", report("video_pause").get("play_time"));
        report("video_complete");
        Map<String, String> error = report("error");
        assertEquals("gdt", error.get("sdk"));
        assertEquals("60009", error.get("code"));
        assertEquals("1:2", error.get("msg"));
        report("download_active");
        report("download_finished");
        assertEquals("com.example.game", report("download").get("key"));
    }
}
