/*
 * Stand-in for the gdt network's app information of an app ad: the app's name.
 */
package com.qq.e.ads.nativ;

public class NativeUnifiedADAppMiitInfo {

    private final String appName;

    NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
