/*
 * Stand-in for the tt network's constants: the interaction type of app-download ads. The
 * stand-in's other ads answer 3.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
