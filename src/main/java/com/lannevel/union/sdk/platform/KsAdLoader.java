/*
 * The ks network's loader: splash and reward video ads, and draw ads.
 */
package com.lannevel.union.sdk.platform;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.UnionAdListener;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.banner.AdLoadHolder;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.loader.AdLoadStrategy;
import com.lannevel.union.sdk.model.AdInfo;

public final class KsAdLoader {

    /**
     * Takes the same path as the other networks' plain loads under the name "ks", so the error
     * report and the strategy's loadAd argument say ks.
     */
    public static void load(UnionAdSlot slot, UnionAdListener<? super NetworkAd> listener, AdLoadStrategy strategy, String message, boolean firstLoad) {
        NetworkLoader.load("ks", slot, strategy, false, listener);
    }

    /**
     * One attempt of the holder's reward chain; on a no-fill the chain goes on through
     * onLoadFailed("ks").
     */
    public static void loadRewardVideo(UnionAdSlot slot, AdLoadHolder holder) {
        NetworkLoader.loadRewardVideo("ks", slot, holder);
    }

    public static void loadDrawAd(final UnionAdSlot slot, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, AdLoadStrategy strategy) {
        // DrawAdWaterfall calls this for a ks entry; a KsDrawAd made from the request is wrapped
        // with the slot's scene, and a no-fill moves the waterfall on to its next entry.
        NetworkLoader.load("ks", slot, strategy, false, listener, KsDrawAd::new, new NetworkLoader.Delivery<KsDrawAd>() {
            @Override
            public void deliver(KsDrawAd ad, AdInfo adInfo) {
                listener.onLoad(new DrawVideoAdImpl(ad, adInfo, slot.getScene(), slot));
            }
        });
    }
}
