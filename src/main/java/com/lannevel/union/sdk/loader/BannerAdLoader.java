/*
 * Loads banner ads by walking a waterfall of configured network entries, one entry per loadAd
 * call. Each call runs on the executor that ExecutorServiceFactory returns for the slot id. It
 * removes the head of the shared Vector, copies that entry's position, validity time and cpm onto
 * the slot, and hands the slot, the listener and this loader to the gdt or tt platform loader.
 * isExhausted becomes true once the waterfall is empty, and loadAdFromSdk loads directly from a
 * named network without using the waterfall.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdEventReporter;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;
import java.util.Vector;

public final class BannerAdLoader implements AdLoadStrategy {

    UnionAdSlot slot;
    UnionBannerAd.UnionBannerAdListener listener;
    /**
     * Entries are taken from the front. Vector makes each single get or remove call synchronized.
     */
    Vector<AdSetting.Data.As.Wf.So> waterfall;
    /**
     * Set to true in the constructor and passed unchanged to every platform load call.
     */
    boolean firstLoad;
    private Handler handler;


    public BannerAdLoader(final UnionAdSlot slot, final Vector<AdSetting.Data.As.Wf.So> waterfall, UnionBannerAd.UnionBannerAdListener listener) {
        this.slot = slot;
        this.listener = listener;
        this.waterfall = waterfall;
        firstLoad = true;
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
    public void loadAd(final String sdk) {

        if (slot == null || listener == null) {
            return;
        }

        if (waterfall == null || waterfall.size() == 0) {
            return;
        }

        // The head read, its removal and the dispatch all run on the pool thread, so loadAd
        // returns before any network call starts.
        ExecutorServiceFactory.getThreadPool(slot.getSlotId(), 1).submit(new Runnable() {
            @Override
            public void run() {

                // An earlier queued call may have taken the last entry.
                if (waterfall.size() == 0) {
                    return;
                }

                // id picks the platform loader, and si becomes the slot's unit id.
                String id = waterfall.get(0).getId();
                String unitId = waterfall.get(0).getSi();

                slot.setAdCount(1);
                // The position is stored as a string, for example pos 3 becomes "3".
                slot.setWf_sort("" + waterfall.get(0).getPos());
                slot.setWf_switch("1");

                slot.setValid_time(waterfall.get(0).getVt());
                slot.setCpm(waterfall.get(0).getCpm());

                // The head is removed before dispatch, so a network that fails is not tried again
                // and the next loadAd moves on to the following entry.
                waterfall.remove(0);

                slot.setUnitId(unitId);
                // Only "gdt" has its own loader. Every other id goes through AdEventReporter with
                // the tt app id.
                if ("gdt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.load(slot, listener, BannerAdLoader.this,sdk, firstLoad);
                } else {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdEventReporter.load(slot, listener, BannerAdLoader.this,sdk, firstLoad);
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

        // A direct load that skips the waterfall. The gdt branch sends an empty message, and every
        // other name uses the tt unit id.
        if ("__sdk__gdt".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.load(slot, listener, null,"", true);
        } else {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdEventReporter.load(slot, listener, null,message, true);
        }

    }

    @Override
    public void updateSdkList(List<String> slist, UnionRewardVideoAd ad) {

    }


    @Override
    public boolean isExhausted() {
        // Also true when the slot or listener is missing, which matches the early returns in
        // loadAd.
        return slot == null || listener == null || waterfall == null || waterfall.size() == 0;
    }

    @Override
    public boolean handleError(int code, String message) {
        return false;
    }
}
