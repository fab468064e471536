/*
 * Defines what every ad-format loader must do: start a load, load from a named network, refresh
 * its fallback list, and report when it is exhausted or has an unrecoverable error.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

public interface AdLoadStrategy {

    void onAdClosed();

    void onLoadFailed(String message);

    void onAdReady(Object arg);

    void loadAd(String message);

    void loadAdFromSdk(String sdkName,String message);

    void updateSdkList(List<String> slist,UnionRewardVideoAd ad);

    boolean isExhausted();

    boolean handleError(int code, String message);

}
