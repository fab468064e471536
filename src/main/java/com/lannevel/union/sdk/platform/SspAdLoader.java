/*
 * The ssp network's loader: interaction, splash and reward video ads.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdListener;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdLoadHolder;
import com.lannevel.union.sdk.loader.AdLoadStrategy;

/**
 * Static entry points that send each request for this network to NetworkLoader under the fixed
 * network key "ssp".
 */
public final class SspAdLoader {

    /**
     * Hands the slot, strategy and listener to NetworkLoader.load with the key "ssp" and false;
     * results come back through the listener, not a return value.
     */
    public static void load(UnionAdSlot slot, UnionAdListener<? super NetworkAd> listener, AdLoadStrategy strategy, String message, boolean firstLoad) {
        NetworkLoader.load("ssp", slot, strategy, false, listener);
    }

    public static void load(UnionAdSlot slot, UnionAdListener<? super NetworkAd> listener, AdLoadStrategy strategy, String message, long timeout, boolean firstLoad) {
        // Delegates to the five-argument load, so both overloads reach NetworkLoader the same way.
        load(slot, listener, strategy, message, firstLoad);
    }

    public static void loadRewardVideo(UnionAdSlot slot, AdLoadHolder holder) {
        // Reward video ads report back through the holder rather than a listener.
        NetworkLoader.loadRewardVideo("ssp", slot, holder);
    }
}
