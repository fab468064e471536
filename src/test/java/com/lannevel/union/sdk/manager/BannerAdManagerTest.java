/*
 * Getting draw ads from BannerAdManager: the slot's waterfall, the ad built for the network that
 * filled, and the ad kept after a show for the next request.
 */
package com.lannevel.union.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.view.View;

import com.lannevel.union.sdk.SdkTestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest extends SdkTestSupport {

    /**
     * Keeps every ad handed over, so the test can count how many one request received.
     */
    private static final class Result implements UnionDrawVideoAd.UnionDrawVideoAdListener {
        final List<UnionDrawVideoAd> ads = new ArrayList<>();
        String error;

        @Override
        public void onLoad(UnionDrawVideoAd ad) {
            ads.add(ad);
        }

        @Override
        public void onError(int code, String message) {
            error = code + " " + message;
        }
    }

    @Test
    public void drawAdComesFromTheWaterfallAndTheNextIsKeptAfterTheShow() throws Exception {
        UnionAdSlot slot = new UnionAdSlot(1, 2);
        Result result = new Result();
        BannerAdManager.getInstance().loadDrawVideoAd(slot, result);
        idle(0);
        // The gdt entry failed and was reported, and tt filled at wfSort 2 with cpm 30.
        assertEquals("gdt", report("error").get("sdk"));
        UnionDrawVideoAd ad = result.ads.get(0);
        assertEquals(DrawVideoAdImpl.class, ad.getClass());
        assertEquals("tt", ad.getSource());
        assertEquals("30", ad.getCpm());
        assertEquals("2", ad.getWfSort());
        // The title comes through from the network's ad: its network, " ad " and the unit id.
        assertEquals("tt ad tt-draw", ad.getTitle());
        assertEquals(600000, ad.getAdInfo().validDuration);

        // The view is shown from onRenderSuccess; idle(0) lets that render and show run, and after
        // it the manager keeps another ad for the next request.
        ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onAdClick(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                show(view);
            }
        });
        idle(0);
        Result next = new Result();
        // This request is answered at once from the kept ad, with no idle: a new ad object, again
        // from tt.
        BannerAdManager.getInstance().loadDrawVideoAd(slot, next);
        assertEquals(1, next.ads.size());
        assertNotSame(ad, next.ads.get(0));
        assertEquals("tt", next.ads.get(0).getSource());
    }

    @Test
    public void drawAdRequestHearsTheLastErrorOrThatNoEntryIsLeft() {
        Result failing = new Result();
        // Every entry for slot 5 fails, and the listener hears only the last error, ks's.
        BannerAdManager.getInstance().loadDrawVideoAd(new UnionAdSlot(5, 0), failing);
        idle(0);
        assertEquals("40004 ks: no unit id", failing.error);

        Result none = new Result();
        // Slot 99 has no entry left, so the error comes at once, with ERROR_NO_ENTRY and the slot
        // named.
        BannerAdManager.getInstance().loadDrawVideoAd(new UnionAdSlot(99, 0), none);
        assertEquals(BannerAdManager.ERROR_NO_ENTRY + " no draw ad entry left for slot 99", none.error);
    }
}
