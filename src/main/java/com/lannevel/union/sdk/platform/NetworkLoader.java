/*
 * The part every platform loader shares: one request to a network's stand-in with the slot's app
 * id and unit id. A fill gets an AdInfo, made from the answer and the slot, and goes on to the
 * caller. No fill is reported; then, unless the strategy ends it, the chain the request belongs to
 * goes on while it has entries left (a reward chain through onLoadFailed, a waterfall through
 * loadAd), and once it has none, or the request has no chain, the listener gets the error.
 */
package com.lannevel.union.sdk.platform;

import adnetwork.AdRequest;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdListener;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdLoadHolder;
import com.lannevel.union.sdk.loader.AdLoadStrategy;
import com.lannevel.union.sdk.model.AdInfo;

import java.util.function.Function;

final class NetworkLoader {

    /**
     * Hands a filled ad of the network, with its AdInfo, to whoever asked for it.
     */
    interface Delivery<A> {
        void deliver(A ad, AdInfo adInfo);
    }

    static <A> void load(final String sdk, final UnionAdSlot slot, final AdLoadStrategy strategy, final boolean rewardChain,
                         final UnionAdListener<?> listener, Function<AdRequest, A> make, final Delivery<A> delivery) {
        final AdRequest request = new AdRequest(AdUnionTool.getAdTool().getContext(), sdk, slot.getAppId(), slot.getUnitId());
        request.load(make, new AdRequest.Callback<A>() {
            @Override
            public void onLoad(A ad) {
                AdInfo adInfo = new AdInfo();
                adInfo.id = request.getAdId();
                adInfo.title = request.getTitle();
                adInfo.appName = request.getAppName();
                adInfo.adKey = request.getAdId();
                adInfo.proType = request.isAppAd() ? 1 : 0;
                adInfo.videoDuration = request.getVideoDuration();
                adInfo.source = sdk;
                adInfo.cpm = slot.getCpm();
                adInfo.wfSort = slot.getWf_sort();
                adInfo.validDuration = slot.getValid_time();
                adInfo.adSlot = slot;
                delivery.deliver(ad, adInfo);
            }

            @Override
            public void onError(int code, String message) {
                AdInfo.reportError(slot, sdk, code, message);
                if (strategy != null && strategy.handleError(code, message)) {
                    return;
                }

                if (strategy != null && !strategy.isExhausted()) {
                    if (rewardChain) {
                        strategy.onLoadFailed(sdk);
                    } else {
                        strategy.loadAd(sdk);
                    }
                } else {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * Loads an ad of a plain format (banner, interaction, splash or reward video) and hands the
     * listener a NetworkAd.
     */
    static void load(String sdk, UnionAdSlot slot, AdLoadStrategy strategy, boolean rewardChain,
                     final UnionAdListener<? super NetworkAd> listener) {
        load(sdk, slot, strategy, rewardChain, listener, Function.<AdRequest>identity(), new Delivery<AdRequest>() {
            @Override
            public void deliver(AdRequest ad, AdInfo adInfo) {
                listener.onLoad(new NetworkAd(adInfo));
            }
        });
    }

    /**
     * A reward video attempt of the chain the holder belongs to; a fill marks the attempt finished.
     */
    static void loadRewardVideo(String sdk, UnionAdSlot slot, final AdLoadHolder holder) {
        load(sdk, slot, holder.strategy, true, holder.listener, Function.<AdRequest>identity(), new Delivery<AdRequest>() {
            @Override
            public void deliver(AdRequest ad, AdInfo adInfo) {
                holder.finished = true;
                holder.listener.onLoad(new NetworkAd(adInfo));
            }
        });
    }
}
