/*
 * The four loaders as an app runs them on the settings' waterfalls and backup lists: which network
 * each attempt asks, how a network without a fill makes the chain go on, and when the listener
 * hears the error.
 */
package com.lannevel.union.sdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.SdkTestSupport;
import com.lannevel.union.sdk.UnionAdListener;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdLoadHolder;
import com.lannevel.union.sdk.model.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Loaders answer through listeners, not return values, so each check first waits with await or
 * idle(0) before it reads what the listener holds.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest extends SdkTestSupport {

    /**
     * One listener that keeps the last ad, the last error as text and a count of errors; the four
     * subclasses below add only their ad type's listener interface, so each loader accepts them.
     */
    private static class Received<A> implements UnionAdListener<A> {
        /**
         * The await conditions poll ad and error; volatile makes a write from the callback visible
         * to that read on any thread.
         */
        volatile A ad;
        volatile String error;
        /**
         * The count lets the reward test check that the error is handed on exactly once and not
         * once for each network tried.
         */
        int errors;

        @Override
        public void onLoad(A ad) {
            this.ad = ad;
        }

        @Override
        public void onError(int code, String message) {
            // Kept as "code message", so code 40004 with "tt: no unit id" becomes "40004 tt: no
            // unit id", and the asserts compare that string whole.
            error = code + " " + message;
            errors++;
        }
    }

    private static final class Banner extends Received<UnionBannerAd> implements UnionBannerAd.UnionBannerAdListener {
    }

    private static final class Interaction extends Received<UnionInteractionAd> implements UnionInteractionAd.UnionInteractionAdListener {
    }

    private static final class Splash extends Received<UnionSplashAd> implements UnionSplashAd.UnionSplashAdListener {
    }

    private static final class Reward extends Received<UnionRewardVideoAd> implements UnionRewardVideoAd.UnionRewardVideoAdListener {
    }

    @Test
    public void bannerWaterfallMovesPastAFailingNetworkAndHandsOnTheLastError() throws Exception {
        // The expected path on slot 2's waterfall: an attempt on gdt fails and is reported, then
        // tt fills with cpm 15 at wfSort 2, and the slot is left with tt's unit and app ids.
        UnionAdSlot slot = new UnionAdSlot(2, 0);
        Banner banner = new Banner();
        BannerAdLoader loader = new BannerAdLoader(slot, AdTool.getAdTool().getAdxManager().getWaterfall(2), banner);
        loader.loadAd("");
        // The waterfall answers after several posted steps, so this waits on the result itself
        // rather than on a single idle.
        await(() -> banner.ad != null);
        AdInfo adInfo = banner.ad.getAdInfo();
        assertEquals("tt", adInfo.source);
        assertEquals("15", adInfo.cpm);
        assertEquals("2", adInfo.wfSort);
        assertEquals(60000, adInfo.validDuration);
        assertEquals("tt-banner", slot.getUnitId());
        assertEquals("tt-app", slot.getAppId());
        assertEquals("gdt", report("error").get("sdk"));
        // A fill on the last usable entry also leaves the loader with nothing more to try.
        assertTrue(loader.isExhausted());

        Banner failing = new Banner();
        // On slot 5 every entry fails, and the listener hears only the last one, tt's.
        new BannerAdLoader(new UnionAdSlot(5, 0), AdTool.getAdTool().getAdxManager().getWaterfall(5), failing).loadAd("");
        await(() -> failing.error != null);
        assertEquals("40004 tt: no unit id", failing.error);

        Banner direct = new Banner();
        // With a null waterfall, loadAdFromSdk picks the network from the "__sdk__" name and asks
        // it directly.
        new BannerAdLoader(new UnionAdSlot(3, 0), null, direct).loadAdFromSdk("__sdk__gdt", "");
        idle(0);
        assertEquals("gdt", direct.ad.getAdInfo().source);
    }

    @Test
    public void interactionAdAsksTheOtherNetworkOnce() {
        UnionAdSlot slot = new UnionAdSlot(3, 0);
        Interaction fromGdt = new Interaction();
        InteractionAdLoader loader = new InteractionAdLoader(slot, fromGdt);
        assertFalse(loader.isExhausted());
        loader.loadAd("tt");
        // The loader is already exhausted right after the call, before the answer is posted.
        assertTrue(loader.isExhausted());
        idle(0);
        assertEquals("gdt", fromGdt.ad.getAdInfo().source);
        assertEquals("gdt-app", slot.getAppId());

        Interaction fromTt = new Interaction();
        // Asking tt for slot 3 fails, because tt has no unit id there.
        new InteractionAdLoader(slot, fromTt).loadAd("gdt");
        idle(0);
        assertEquals("40004 tt: no unit id", fromTt.error);

        Interaction fromSsp = new Interaction();
        new InteractionAdLoader(slot, fromSsp).loadAdFromSdk("__sdk__ssp", "");
        idle(0);
        assertEquals("ssp", fromSsp.ad.getAdInfo().source);
        assertEquals("ssp-int", slot.getUnitId());

        Interaction other = new Interaction();
        // A name that is not known falls back to tt: the slot takes tt's app id and slot type 0,
        // and tt's error comes back.
        new InteractionAdLoader(slot, other).loadAdFromSdk("__sdk__other", "");
        idle(0);
        assertEquals("tt-app", slot.getAppId());
        assertEquals(0, slot.getSlotType());
        assertEquals("40004 tt: no unit id", other.error);
    }

    @Test
    public void rewardChainGoesOnWhileNamesAreLeftAndOnlyThenHandsOnTheError() {
        Reward reward = new Reward();
        AdLoadHolder holder = new AdLoadHolder(reward);
        UnionAdSlot slot = new UnionAdSlot(3, 0);
        // On list "rw", gdt fills; the slot takes gdt's reward unit and slot type 5, and the
        // holder is marked finished with no error heard.
        new RewardVideoAdLoader(slot, holder, "rw").loadAd("");
        idle(0);
        assertEquals("gdt", reward.ad.getAdInfo().source);
        assertEquals("gdt-rw", slot.getUnitId());
        assertEquals(5, slot.getSlotType());
        assertTrue(holder.finished);
        assertNull(reward.error);

        Reward last = new Reward();
        // On list "none" the chain tries each name and hands on exactly one error, the last
        // network's, only once the names run out.
        new RewardVideoAdLoader(new UnionAdSlot(3, 0), new AdLoadHolder(last), "none").loadAd("");
        idle(0);
        assertEquals(1, last.errors);
        assertEquals("40004 tt: no unit id", last.error);
    }

    @Test
    public void rewardListUpdateDropsUnsupportedNamesAndSkipsTheSameNetwork() {
        Reward stored = new Reward();
        RewardVideoAdLoader loader = new RewardVideoAdLoader(new UnionAdSlot(3, 0), new AdLoadHolder(stored), "rw");
        // Its AdInfo is never read, because this ready ad is handed over as it is.
        UnionRewardVideoAd ready = new UnionRewardVideoAd() {
            @Override
            public AdInfo getAdInfo() {
                return null;
            }
        };
        // "__sdk__op" is not supported and is dropped; "priority_ad" with a ready ad delivers that
        // very object.
        loader.updateSdkList(Arrays.asList("__sdk__op", "priority_ad"), ready);
        loader.loadAd("");
        assertTrue(loader.isExhausted());
        idle(0);
        assertSame(ready, stored.ad);

        Reward fromAdx = new Reward();
        RewardVideoAdLoader adx = new RewardVideoAdLoader(new UnionAdSlot(3, 0), new AdLoadHolder(fromAdx), "rw");
        // With no ready ad, "priority_ad" loads from adx instead.
        adx.updateSdkList(Arrays.asList("priority_ad"), null);
        adx.loadAd("");
        idle(0);
        assertEquals("adx", fromAdx.ad.getAdInfo().source);

        Reward skipped = new Reward();
        UnionAdSlot slot = new UnionAdSlot(3, 0);
        RewardVideoAdLoader skipping = new RewardVideoAdLoader(slot, new AdLoadHolder(skipped), "rw");
        skipping.updateSdkList(Arrays.asList("__sdk__gdt", "__sdk__ssp"), null);
        // loadAd("gdt") skips the list's gdt entry, so only ssp is asked; it fails, and the slot
        // keeps ssp's app id.
        skipping.loadAd("gdt");
        idle(0);
        assertNull(skipped.ad);
        assertEquals("40004 ssp: no unit id", skipped.error);
        assertEquals("ssp-app", slot.getAppId());
    }

    @Test
    public void splashWaterfallUsesUpUnknownIdsAndSetsEachNetworksAppId() {
        UnionAdSlot slot = new UnionAdSlot(4, 0);
        Splash splash = new Splash();
        SplashAdLoader loader = new SplashAdLoader(slot, AdTool.getAdTool().getAdxManager().getWaterfall(4), splash, 3000);
        // This first call ends with neither an ad nor an error and leaves entries for the next
        // call, as the test name says it uses up unknown ids.
        loader.loadAd("");
        idle(0);
        assertNull(splash.ad);
        assertNull(splash.error);
        assertFalse(loader.isExhausted());

        // The second call reaches smb, which fills with cpm 9 at wfSort 3 and uses up the
        // waterfall.
        loader.loadAd("");
        idle(0);
        AdInfo adInfo = splash.ad.getAdInfo();
        assertEquals("smb", adInfo.source);
        assertEquals("smb-app", slot.getAppId());
        assertEquals("9", adInfo.cpm);
        assertEquals("3", adInfo.wfSort);
        assertTrue(loader.isExhausted());

        Splash direct = new Splash();
        SplashAdLoader directLoader = new SplashAdLoader(slot, null, direct, 3000);
        directLoader.loadAdFromSdk("__sdk__ks", "");
        idle(0);
        assertEquals("40004 ks: no unit id", direct.error);
        assertEquals("ks-app", slot.getAppId());
        // The slot's app id is set when the call is made, before any idle(0), so it can be checked
        // at once.
        directLoader.loadAdFromSdk("__sdk__tt", "");
        assertEquals("tt-app", slot.getAppId());
    }
}
