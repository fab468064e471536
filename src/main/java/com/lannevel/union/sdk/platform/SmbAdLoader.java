/*
 * The smb network's loader: splash ads.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.union.sdk.UnionAdListener;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.loader.AdLoadStrategy;

public final class SmbAdLoader {

    /**
     * Follows the noah loader's path under the name "smb", which the error report and the
     * strategy's loadAd receive.
     */
    public static void load(UnionAdSlot slot, UnionAdListener<? super NetworkAd> listener, AdLoadStrategy strategy, String message, long timeout, boolean firstLoad) {
        NetworkLoader.load("smb", slot, strategy, false, listener);
    }
}
