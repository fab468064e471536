/*
 * Stand-in for the exchange's entry point (the exchange is not served): a singleton that keeps the
 * context and the ad settings JSON given to init, which its AdxManager answers from. The settings:
 *
 * {"data": {
 *   "as": [{"id": 1001, "wf": {"so": [
 *       {"id": "tt", "si": "tt-draw-1", "pos": 1, "vt": 600000, "cpm": "30.5", "st": 1, "ty": "draw"},
 *       {"id": "gdt", "si": "", "pos": 2, "vt": 600000, "cpm": "20"}]}}],
 *   "backup": {"rw": ["__sdk__tt", "__sdk__gdt", "priority_ad"]},
 *   "not_support": ["__sdk__op"]}}
 *
 * "as" lists the slots by id, each with its waterfall entries in order: network id, unit id (si),
 * position, valid time in ms (vt), cpm, and optionally slot type (st) and ad type (ty). "backup"
 * maps a key to a list of backup network names, "not_support" lists names to leave out. Null or
 * empty settings are empty settings; malformed JSON is an IllegalArgumentException.
 */
package com.lannevel.adx.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AdTool {

    private static final AdTool INSTANCE = new AdTool();

    private final AdxManager adxManager = new AdxManager();
    private Context context;

    private AdTool() {
    }

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context, String settingsJson) {
        JSONObject data = null;
        if (settingsJson != null && !settingsJson.trim().isEmpty()) {
            try {
                data = new JSONObject(settingsJson).optJSONObject("data");
            } catch (JSONException e) {
                throw new IllegalArgumentException("ad settings: " + e.getMessage(), e);
            }
        }
        this.context = context;
        adxManager.data = data != null ? data : new JSONObject();
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
