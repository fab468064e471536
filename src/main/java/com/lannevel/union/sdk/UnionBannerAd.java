/*
 * A loaded banner ad. Its AdInfo tells the caller which network, unit and cpm it came from.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

public interface UnionBannerAd {

    AdInfo getAdInfo();

    interface UnionBannerAdListener extends UnionAdListener<UnionBannerAd> {
    }
}
