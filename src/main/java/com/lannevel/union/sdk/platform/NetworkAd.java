/*
 * The ad a platform loader hands on for the plain formats (banner, interaction, splash, reward
 * video): its AdInfo tells the caller what was loaded.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.model.AdInfo;

public final class NetworkAd implements UnionBannerAd, UnionInteractionAd, UnionSplashAd, UnionRewardVideoAd {

    private final AdInfo adInfo;

    NetworkAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }
}
