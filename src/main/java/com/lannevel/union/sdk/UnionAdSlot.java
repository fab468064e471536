/*
 * The request of one ad slot. The caller gives the slot id and the scene; the loaders write the
 * network's app id and unit id, the slot type and the waterfall entry's sort, validity and cpm
 * before each load, and the platform loaders read them back.
 */
package com.lannevel.union.sdk;

public final class UnionAdSlot {

    private final long slotId;
    private final int scene;
    private int adCount;
    private String appId;
    private String unitId;
    private int slotType;
    private String wf_sort;
    private String wf_switch;
    private long valid_time;
    private String cpm;

    public UnionAdSlot(long slotId, int scene) {
        this.slotId = slotId;
        this.scene = scene;
    }

    public long getSlotId() {
        return slotId;
    }

    public int getScene() {
        return scene;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getSlotType() {
        return slotType;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
