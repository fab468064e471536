/*
 * Loads one interaction ad from a single network, chosen from the message, and hands the slot and
 * listener to that network's platform loader. loadAd makes one attempt and sets a flag, so
 * isExhausted reports true from then on. The callback hooks do nothing, and handleError always
 * returns false, so this loader never falls back to another network.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdEventReporter;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;

import java.util.List;

public final class InteractionAdLoader implements AdLoadStrategy {
    private UnionAdSlot slot;
    private UnionInteractionAd.UnionInteractionAdListener listener;
    /**
     * Set by loadAd and never cleared. A second loadAd call still loads, but isExhausted already
     * returns true after the first one.
     */
    private boolean requested;

    public InteractionAdLoader(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener) {

        this.slot = slot;
        this.listener = listener;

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
    public void loadAd(String message) {
        requested = true;
        // Switch to the other network than the one given
        String sdk = "__sdk__tt";
        if ("tt".equalsIgnoreCase(message)) {
            sdk = "__sdk__gdt";
        }

        loadAdFromSdk(sdk, message);

    }

    @Override
    public void loadAdFromSdk(String sdkName, String message) {

        // Without a slot and a listener there is nothing to configure or notify, so the call
        // returns without doing anything.
        if (slot == null || listener == null) {
            return;
        }

        // The slot is changed in place, so each branch overwrites the app id and unit id left by
        // an earlier load. Each request asks for one ad.
        slot.setAdCount(1);

        if ("__sdk__gdt".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            // Null goes in the strategy argument, unlike the waterfall loaders, which pass
            // themselves.
            GdtAdLoader.load(slot, listener, null,message, false);
        } else if ("__sdk__ssp".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            SspAdLoader.load(slot, listener, null,message, false);
        } else if ("__sdk__tt".equals(sdkName)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdEventReporter.load(slot, listener, null,message, false);
        } else {
            // Any unrecognised name uses the tt app id, unit id and slot type.
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "tt"));
            AdEventReporter.load(slot, listener, null,message, false);
        }

    }

    @Override
    public void updateSdkList(List<String> slist, UnionRewardVideoAd ad) {

    }


    @Override
    public boolean isExhausted() {
        return requested;
    }

    @Override
    public boolean handleError(int code, String message) {
        return false;
    }
}
