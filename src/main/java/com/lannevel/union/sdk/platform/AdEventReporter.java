/*
 * The tt network's loader: banner, interaction, splash and reward video ads, and draw ads, a feed
 * draw ad or, for a slot of the express type, an express draw ad.
 */
package com.lannevel.union.sdk.platform;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionAdListener;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.AdLoadHolder;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.loader.AdLoadStrategy;
import com.lannevel.union.sdk.model.AdInfo;

public final class AdEventReporter {

    /**
     * The tt slot type, from the ad settings, of a slot whose draw ads are express ads.
     */
    public static final int SLOT_TYPE_EXPRESS = 2;

    public static void load(UnionAdSlot slot, UnionAdListener<? super NetworkAd> listener, AdLoadStrategy strategy, String message, boolean firstLoad) {
        NetworkLoader.load("tt", slot, strategy, false, listener);
    }

    public static void load(UnionAdSlot slot, UnionAdListener<? super NetworkAd> listener, AdLoadStrategy strategy, String message, long timeout, boolean firstLoad) {
        load(slot, listener, strategy, message, firstLoad);
    }

    public static void loadRewardVideo(UnionAdSlot slot, AdLoadHolder holder) {
        NetworkLoader.loadRewardVideo("tt", slot, holder);
    }

    public static void loadDrawAd(final UnionAdSlot slot, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, AdLoadStrategy strategy) {
        if (slot.getSlotType() == SLOT_TYPE_EXPRESS) {
            NetworkLoader.load("tt", slot, strategy, false, listener, TTNativeExpressAd::new, new NetworkLoader.Delivery<TTNativeExpressAd>() {
                @Override
                public void deliver(TTNativeExpressAd ad, AdInfo adInfo) {
                    listener.onLoad(new DrawVideoAdImpl(ad, adInfo, slot));
                }
            });
        } else {
            NetworkLoader.load("tt", slot, strategy, false, listener, TTDrawFeedAd::new, new NetworkLoader.Delivery<TTDrawFeedAd>() {
                @Override
                public void deliver(TTDrawFeedAd ad, AdInfo adInfo) {
                    listener.onLoad(new DrawVideoAdImpl(ad, adInfo, slot));
                }
            });
        }
    }
}
