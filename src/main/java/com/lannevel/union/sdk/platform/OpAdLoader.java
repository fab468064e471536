/*
 * The op network's loader: reward video ads.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdLoadHolder;

public final class OpAdLoader {

    public static void load(UnionAdSlot slot, AdLoadHolder holder) {
        NetworkLoader.loadRewardVideo("op", slot, holder);
    }
}
