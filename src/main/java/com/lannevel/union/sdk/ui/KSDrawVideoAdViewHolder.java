/*
 * The view of a ks draw ad that its scene 1 countdown writes to.
 */
package com.lannevel.union.sdk.ui;

import android.widget.TextView;

public final class KSDrawVideoAdViewHolder {

    public TextView ad_video_time;
}
