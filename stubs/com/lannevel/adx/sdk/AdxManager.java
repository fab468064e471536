/*
 * Stand-in for the exchange's settings manager: answers only from the settings given to
 * AdTool.init (see AdTool), empty before that. Its lists are new ones.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AdxManager {

    volatile JSONObject data = new JSONObject();

    AdxManager() {
    }

    public Vector<AdSetting.Data.As.Wf.So> getWaterfall(long slotId) {
        Vector<AdSetting.Data.As.Wf.So> waterfall = new Vector<>();
        for (JSONObject entry : entries(slotId)) {
            waterfall.add(new AdSetting.Data.As.Wf.So(entry));
        }
        return waterfall;
    }

    /** si of the slot's first entry for sdk (of ad type "ty" type); null if none. */
    public String getAdUnitId(long slotId, String sdk) {
        return getAdUnitId(slotId, sdk, null);
    }

    public String getAdUnitId(long slotId, String sdk, String type) {
        JSONObject entry = entry(slotId, sdk, type);
        return entry == null ? null : entry.optString("si", null);
    }

    /** "st" of the slot's first entry for sdk; 0 if none. */
    public int getSlotType(long slotId, String sdk) {
        JSONObject entry = entry(slotId, sdk, null);
        return entry == null ? 0 : entry.optInt("st");
    }

    public List<String> getBackupSdkList(String key) {
        JSONObject backup = data.optJSONObject("backup");
        return strings(backup == null ? null : backup.optJSONArray(key));
    }

    public List<String> getNotSupportSdkList() {
        return strings(data.optJSONArray("not_support"));
    }

    private List<JSONObject> entries(long slotId) {
        List<JSONObject> entries = new ArrayList<>();
        JSONArray slots = data.optJSONArray("as");
        for (int i = 0; slots != null && i < slots.length(); i++) {
            JSONObject slot = slots.optJSONObject(i);
            if (slot != null && slot.optLong("id") == slotId) {
                JSONObject wf = slot.optJSONObject("wf");
                JSONArray so = wf == null ? null : wf.optJSONArray("so");
                for (int j = 0; so != null && j < so.length(); j++) {
                    if (so.optJSONObject(j) != null) {
                        entries.add(so.optJSONObject(j));
                    }
                }
                break;
            }
        }
        return entries;
    }

    private JSONObject entry(long slotId, String sdk, String type) {
        for (JSONObject entry : entries(slotId)) {
            if (entry.optString("id").equals(sdk) && (type == null || type.equals(entry.optString("ty")))) {
                return entry;
            }
        }
        return null;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
