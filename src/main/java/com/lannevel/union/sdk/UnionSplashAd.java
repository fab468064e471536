/*
 * A loaded splash ad. Its AdInfo tells the caller which network, unit and cpm it came from.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.model.AdInfo;

public interface UnionSplashAd {

    AdInfo getAdInfo();

    interface UnionSplashAdListener extends UnionAdListener<UnionSplashAd> {
    }
}
