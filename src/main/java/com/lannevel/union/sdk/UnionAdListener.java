/*
 * What every load listener of the SDK hears: the loaded ad, or the error that ended the load.
 * The listener of each ad format is this listener for its own ad type.
 */
package com.lannevel.union.sdk;

public interface UnionAdListener<A> {

    void onLoad(A ad);

    void onError(int code, String message);
}
