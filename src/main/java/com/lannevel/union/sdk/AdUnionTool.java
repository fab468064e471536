/*
 * The SDK's entry point. init keeps the application context, each network's app id and the report
 * address, starts the adx AdTool with the ad settings, and registers UnionActivityUtils so that the
 * SDK knows the app's current activity.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

public final class AdUnionTool {

    private static final AdUnionTool adTool = new AdUnionTool();

    private Context context;
    private Map<String, String> appIds = new HashMap<>();
    private String reportUrl;

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    /**
     * appIds maps a network name (tt, gdt, ks, op, ssp, noah, smb) to the app's id at that network.
     * Every event report goes to reportUrl.
     */
    public void init(Application application, Map<String, String> appIds, String settingsJson, String reportUrl) {
        context = application.getApplicationContext();
        this.appIds = new HashMap<>(appIds);
        this.reportUrl = reportUrl;
        AdTool.getAdTool().init(context, settingsJson);
        application.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String sdk) {
        return appIds.get(sdk);
    }

    public String getReportUrl() {
        return reportUrl;
    }
}
