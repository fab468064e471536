/*
 * The gdt network's loader: banner, interaction, splash and reward video ads, and draw ads.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdListener;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.AdLoadHolder;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.loader.AdLoadStrategy;
import com.lannevel.union.sdk.model.AdInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;

public final class GdtAdLoader {

    /**
     * A plain-format load outside any reward chain: a no-fill is reported, then, unless
     * handleError takes it, the strategy gets loadAd("gdt") while it has entries left, and
     * otherwise the listener gets the error.
     */
    public static void load(UnionAdSlot slot, UnionAdListener<? super NetworkAd> listener, AdLoadStrategy strategy, String message, boolean firstLoad) {
        NetworkLoader.load("gdt", slot, strategy, false, listener);
    }

    /**
     * Forwards to the five-argument load.
     */
    public static void load(UnionAdSlot slot, UnionAdListener<? super NetworkAd> listener, AdLoadStrategy strategy, String message, long timeout, boolean firstLoad) {
        load(slot, listener, strategy, message, firstLoad);
    }

    /**
     * A no-fill here goes to the holder's strategy through onLoadFailed, and a fill sets
     * holder.finished.
     */
    public static void loadRewardVideo(UnionAdSlot slot, AdLoadHolder holder) {
        NetworkLoader.loadRewardVideo("gdt", slot, holder);
    }

    public static void loadDrawAd(final UnionAdSlot slot, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, AdLoadStrategy strategy) {
        // The request builds a NativeUnifiedADData; on a fill, that ad, its AdInfo, the slot's
        // scene and the slot are wrapped in a DrawVideoAdImpl.
        NetworkLoader.load("gdt", slot, strategy, false, listener, NativeUnifiedADData::new, new NetworkLoader.Delivery<NativeUnifiedADData>() {
            @Override
            public void deliver(NativeUnifiedADData ad, AdInfo adInfo) {
                listener.onLoad(new DrawVideoAdImpl(ad, adInfo, slot.getScene(), slot));
            }
        });
    }
}
