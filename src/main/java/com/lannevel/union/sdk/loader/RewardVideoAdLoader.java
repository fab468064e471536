/*
 * Loads reward video ads by working through a list of backup network names, one name per attempt.
 * The list starts as the ad manager's backup list for the constructor string. updateSdkList can
 * replace it, and that call also removes unsupported networks and stores a ready ad. Both loadAd
 * and onLoadFailed take the next name off the list and call startLoad, which updates the shared
 * AdLoadHolder and posts the network-specific request to the main looper. handleError passes an
 * error to the listener only once no names are left.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdLoadHolder;
import com.lannevel.union.sdk.platform.AdEventReporter;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.OpAdLoader;
import com.lannevel.union.sdk.platform.PriorityAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;

import java.util.List;

public final class RewardVideoAdLoader implements AdLoadStrategy {


    /**
     * The shared holder. Its listener receives the results, and startLoad resets its sdk and
     * finished fields before every attempt.
     */
    AdLoadHolder callback;
    UnionAdSlot slot;
    private List<String> sdkList;
    private Handler handler;
    /**
     * Incremented once for each attempt started by loadAd or onLoadFailed.
     */
    private int attempts = 0;
    /**
     * The ad supplied through updateSdkList. While it is set, a "priority_ad" attempt returns it
     * to the listener instead of sending a request.
     */
    UnionRewardVideoAd rewardAd;

    public RewardVideoAdLoader(UnionAdSlot slot, AdLoadHolder holder, String backupKey) {

        callback = holder;
        callback.strategy = this;
        this.slot = slot;


        sdkList = AdTool.getAdTool().getAdxManager().getBackupSdkList(backupKey);


        handler = new Handler(Looper.getMainLooper());

    }

    private void startLoad(final String sdkName, final String msg) {

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Reset on the calling thread before posting, so the holder already describes the new
        // attempt while the network call is still queued.
        callback.sdk = msg;
        callback.finished = false;

        handler.post(new Runnable() {
            @Override
            public void run() {

                if ("__sdk__tt".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    // Reward unit ids are looked up with the extra "rw" argument, unlike the other
                    // loaders in this package.
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "rw"));
                    AdEventReporter.loadRewardVideo(slot, callback);
                } else if ("__sdk__gdt".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt", "rw"));
                    slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "gdt"));
                    GdtAdLoader.loadRewardVideo(slot, callback);

                } else if ("__sdk__ks".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks", "rw"));
                    KsAdLoader.loadRewardVideo(slot, callback);
                } else if ("__sdk__op".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("op"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "op", "rw"));

                    // op goes through OpAdLoader.load rather than a loadRewardVideo method.
                    OpAdLoader.load(slot, callback);
                } else if ("__sdk__ssp".equals(sdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp", "rw"));
                    SspAdLoader.loadRewardVideo(slot, callback);
                } else if ("priority_ad".equalsIgnoreCase(sdkName)) {

                    // "priority_ad" is the only name matched ignoring case. A stored ad is
                    // returned at once and no request is made.
                    if (rewardAd != null) {
                        callback.listener.onLoad(rewardAd);
                        return;
                    }

                    // 来自adx的广告请求
                    PriorityAdLoader.load(slot, "adx", callback.listener, RewardVideoAdLoader.this,false);

                } else {
                    // Any unrecognised name falls back to tt.
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "rw"));
                    AdEventReporter.loadRewardVideo(slot, callback);
                }

            }
        });

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onLoadFailed(String message) {

        // An empty list ends the fallback chain without doing anything. Reporting the final error
        // to the listener is left to handleError.
        if (slot == null || callback.listener == null || (sdkList == null || sdkList.size() == 0)) {
            return;
        }

        // Unlike loadAd, this path never skips a name that matches the message's network.
        final String name = sdkList.get(0);
        sdkList.remove(0);
        attempts++;

        slot.setAdCount(1);
        startLoad(name, message);
    }

    @Override
    public void onAdReady(Object arg) {

        if (callback == null || callback.listener == null) {
            return;
        }
        // The cast requires arg to be a UnionRewardVideoAd. Any other type throws
        // ClassCastException.
        callback.listener.onLoad((UnionRewardVideoAd) arg);
    }

    @Override
    public void loadAd(final String message) {

        if (slot == null || callback.listener == null || (sdkList == null || sdkList.size() == 0)) {
            return;
        }

        String name = sdkList.get(0);
        sdkList.remove(0);

        // Skip the backup that is the same network as the one given
        if (("__sdk__gdt".equalsIgnoreCase(name) && "gdt".equals(message) && sdkList.size() > 0) ||
                ("__sdk__tt".equalsIgnoreCase(name) && "tt".equals(message) && sdkList.size() > 0)
        ) {

            name = sdkList.get(0);
            sdkList.remove(0);
        }

        attempts++;

        slot.setAdCount(1);
        startLoad(name, message);
    }

    @Override
    public void loadAdFromSdk(String sdkName, String message) {


    }

    @Override
    public void updateSdkList(List<String> slist, UnionRewardVideoAd ad) {

        // An existing list is refilled in place rather than replaced, so the same list object is
        // kept.
        if (sdkList == null) {
            sdkList = slist;
        } else {
            sdkList.clear();
            sdkList.addAll(slist);
        }

        List<String> notSupport = AdTool.getAdTool().getAdxManager().getNotSupportSdkList();
        if (notSupport != null && notSupport.size() > 0 && sdkList != null && sdkList.size() > 0) {
            // Example: [__sdk__tt, __sdk__op] with op listed as not supported leaves [__sdk__tt].
            sdkList.removeAll(notSupport);
        }

        // Overwritten on every update, so passing null clears an ad stored earlier.
        rewardAd = ad;

    }

    @Override
    public boolean isExhausted() {
        return slot == null || callback.listener == null || sdkList == null || sdkList.size() == 0;
    }

    @Override
    public boolean handleError(int code, String message) {

        // While names remain it returns false and leaves the error alone so loading can continue.
        // Once the list is empty, or the slot or listener is missing, the error goes to the
        // listener if there is one, and it returns true.
        if (slot != null && callback.listener != null && sdkList != null && sdkList.size() != 0) {
            return false;
        }

        if (callback.listener != null) {
            callback.listener.onError(code, message);
        }

        return true;
    }
}
