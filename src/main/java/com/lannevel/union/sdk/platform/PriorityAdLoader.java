/*
 * The loader of the adx exchange: reward video ads of the slot's adx unit, and draw ads.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.loader.AdLoadStrategy;
import com.lannevel.union.sdk.model.AdInfo;

public final class PriorityAdLoader {

    /**
     * A reward video from the exchange named by sdk, as one attempt of the strategy's reward chain.
     */
    public static void load(UnionAdSlot slot, String sdk, UnionRewardVideoAd.UnionRewardVideoAdListener listener, AdLoadStrategy strategy, boolean firstLoad) {
        slot.setAppId(AdUnionTool.getAdTool().getAppId(sdk));
        slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), sdk, "rw"));
        NetworkLoader.load(sdk, slot, strategy, true, listener);
    }

    public static void loadDrawAd(final UnionAdSlot slot, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, AdLoadStrategy strategy) {
        NetworkLoader.load("adx", slot, strategy, false, listener, LiquidDrawVideoAd::new, new NetworkLoader.Delivery<LiquidDrawVideoAd>() {
            @Override
            public void deliver(LiquidDrawVideoAd ad, AdInfo adInfo) {
                listener.onLoad(new DrawVideoAdImpl(ad, adInfo, slot));
            }
        });
    }
}
