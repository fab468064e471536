/*
 * Loads splash ads from a waterfall list, taking one entry per loadAd call. On the calling thread
 * it copies the head entry's position, validity time and cpm onto the shared slot and removes the
 * entry. It then posts the network call to the main looper, where the entry's id picks one of six
 * platform loaders, each given this loader, the listener and the timeout. loadAdFromSdk is a
 * direct path that skips the list, and isExhausted reports true once the list is empty or the slot
 * or listener is missing.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.AdEventReporter;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.NoahAdLoader;
import com.lannevel.union.sdk.platform.SmbAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;

import java.util.List;

public final class SplashAdLoader implements AdLoadStrategy {


    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    private List<AdSetting.Data.As.Wf.So> sdkList;
    boolean firstLoad;
    /**
     * Passed to every platform loader except the ks one, whose load method takes no timeout.
     */
    long timeout;
    private Handler handler;

    public SplashAdLoader(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> sdkList, UnionSplashAd.UnionSplashAdListener listener, long timeout) {
        this.slot = slot;
        this.listener = listener;
        this.sdkList = sdkList;
        firstLoad = true;
        this.timeout = timeout;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onLoadFailed(String message) {

    }

    @Override
    public void onAdReady(Object arg) {

    }

    @Override
    public void loadAd(final String message) {

        if (slot == null || listener == null) {
            return;
        }

        if (sdkList == null || sdkList.size() == 0) {
            return;
        }

        // id and si are captured as final locals before the head is removed, because the posted
        // runnable reads them later.
        final String id = sdkList.get(0).getId();
        final String unitId = sdkList.get(0).getSi();

        slot.setAdCount(1);
        // The position is stored as a string, for example pos 2 becomes "2".
        slot.setWf_sort("" + sdkList.get(0).getPos());
        slot.setWf_switch("1");
        slot.setValid_time(sdkList.get(0).getVt());
        slot.setCpm(sdkList.get(0).getCpm());

        // The entry is removed synchronously, so isExhausted already counts it as used before the
        // posted load runs.
        sdkList.remove(0);

        // Recreates the main-looper handler if it has been cleared, so the post below always has a
        // handler to use.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // The network call is queued on the main looper. If loadAd was called on the main thread,
        // the call runs only after loadAd returns.
        handler.post(new Runnable() {
            @Override
            public void run() {

                slot.setUnitId(unitId);
                // Each known id sets its own app id before loading. An id outside these six names
                // matches no branch, so the entry is used up and nothing is loaded for it.
                if ("gdt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.load(slot, listener, SplashAdLoader.this, message, timeout, firstLoad);
                } else if ("tt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdEventReporter.load(slot, listener, SplashAdLoader.this, message, timeout, firstLoad);
                } else if ("ks".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.load(slot, listener, SplashAdLoader.this, message, firstLoad);
                } else if ("noah".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.load(slot, listener, SplashAdLoader.this, message, timeout, firstLoad);
                } else if ("ssp".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspAdLoader.load(slot, listener, SplashAdLoader.this, message, timeout, firstLoad);
                } else if ("smb".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SmbAdLoader.load(slot, listener, SplashAdLoader.this, message, timeout, firstLoad);
                }

            }
        });


    }


    @Override
    public void loadAdFromSdk(String sdkName, String message) {

        if (slot == null || listener == null) {
            return;
        }

        slot.setAdCount(1);

        // Each branch sets its network's app id. The default tt branch takes every other name,
        // including "__sdk__tt".
        if ("__sdk__gdt".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.load(slot, listener, null,message, timeout, firstLoad);
        } else if ("__sdk__ks".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.load(slot, listener, null,message, firstLoad);
        } else {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdEventReporter.load(slot, listener, null,message, timeout, firstLoad);

        }

    }

    @Override
    public void updateSdkList(List<String> slist, UnionRewardVideoAd ad) {

    }

    @Override
    public boolean isExhausted() {
        return slot == null || listener == null || sdkList == null || sdkList.size() == 0;
    }


    @Override
    public boolean handleError(int code, String message) {
        // Always false, so errors never end the splash waterfall from here.
        return false;
    }
}
