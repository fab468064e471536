/*
 * What a reward video load shares with the platform loaders: the caller's listener, the message of
 * the current attempt, whether that attempt has filled, and the strategy whose chain it belongs
 * to, so that a platform loader given only the slot and this holder can go on with the chain.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoadStrategy;

public final class AdLoadHolder {

    public UnionRewardVideoAd.UnionRewardVideoAdListener listener;
    public String sdk;
    public boolean finished;
    public AdLoadStrategy strategy;

    public AdLoadHolder(UnionRewardVideoAd.UnionRewardVideoAdListener listener) {
        this.listener = listener;
    }
}
