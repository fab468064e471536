/*
 * A loaded reward video ad. Its AdInfo tells the caller which network and unit it came from.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

public interface UnionRewardVideoAd {

    AdInfo getAdInfo();

    interface UnionRewardVideoAdListener extends UnionAdListener<UnionRewardVideoAd> {
    }
}
