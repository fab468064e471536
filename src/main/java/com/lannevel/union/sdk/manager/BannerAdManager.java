/*
 * Hands out draw video ads. A request gets the ad kept for its slot at once while that ad is
 * valid; otherwise one is loaded through the slot's waterfall from the ad settings, entry by entry,
 * from the network each entry names (tt feed or express, ks, gdt, adx). preloadDrawAdWf, which a
 * draw ad calls when it is shown, loads the next ad the same way and keeps it for the slot.
 */
package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoadStrategy;
import com.lannevel.union.sdk.platform.AdEventReporter;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.PriorityAdLoader;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BannerAdManager {

    /**
     * The error a draw ad request gets when the slot's waterfall has no entry to load from.
     */
    public static final int ERROR_NO_ENTRY = 40001;

    private static final BannerAdManager instance = new BannerAdManager();

    private final Map<Long, UnionDrawVideoAd> keptDrawAds = new ConcurrentHashMap<>();

    public static BannerAdManager getInstance() {
        return instance;
    }

    public void loadDrawVideoAd(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        UnionDrawVideoAd kept = keptDrawAds.remove(slot.getSlotId());
        if (kept != null && kept.isValid()) {
            listener.onLoad(kept);
            return;
        }

        new DrawAdWaterfall(slot, listener).loadAd("");
    }

    public void preloadDrawAdWf(final UnionAdSlot slot) {
        new DrawAdWaterfall(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onLoad(UnionDrawVideoAd ad) {
                keptDrawAds.put(slot.getSlotId(), ad);
            }

            @Override
            public void onError(int code, String message) {
                // Nothing is kept, so the next request loads anew.
            }
        }).loadAd("");
    }

    /**
     * One draw ad load through the slot's waterfall. Each loadAd takes the head entry; a network
     * that does not fill calls loadAd again, and the listener hears the last error.
     */
    private static final class DrawAdWaterfall implements AdLoadStrategy {

        private final UnionAdSlot slot;
        private final UnionDrawVideoAd.UnionDrawVideoAdListener listener;
        private final List<AdSetting.Data.As.Wf.So> waterfall;

        DrawAdWaterfall(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
            this.slot = slot;
            this.listener = listener;
            waterfall = AdTool.getAdTool().getAdxManager().getWaterfall(slot.getSlotId());
        }

        @Override
        public void loadAd(String message) {
            if (waterfall.isEmpty()) {
                listener.onError(ERROR_NO_ENTRY, "no draw ad entry left for slot " + slot.getSlotId());
                return;
            }

            AdSetting.Data.As.Wf.So entry = waterfall.remove(0);
            String id = entry.getId();
            slot.setWf_sort("" + entry.getPos());
            slot.setValid_time(entry.getVt());
            slot.setCpm(entry.getCpm());
            slot.setUnitId(entry.getSi());
            slot.setAppId(AdUnionTool.getAdTool().getAppId(id));
            slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), id));

            if ("tt".equals(id)) {
                AdEventReporter.loadDrawAd(slot, listener, this);
            } else if ("ks".equals(id)) {
                KsAdLoader.loadDrawAd(slot, listener, this);
            } else if ("gdt".equals(id)) {
                GdtAdLoader.loadDrawAd(slot, listener, this);
            } else if ("adx".equals(id)) {
                PriorityAdLoader.loadDrawAd(slot, listener, this);
            } else {
                // A network without draw ads is used up like a failed one.
                loadAd(id);
            }
        }

        @Override
        public boolean isExhausted() {
            return waterfall.isEmpty();
        }

        @Override
        public boolean handleError(int code, String message) {
            return false;
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onLoadFailed(String message) {
        }

        @Override
        public void onAdReady(Object arg) {
        }

        @Override
        public void loadAdFromSdk(String sdkName, String message) {
        }

        @Override
        public void updateSdkList(List<String> slist, UnionRewardVideoAd ad) {
        }
    }
}
