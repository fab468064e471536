/*
 * The views of listitem_tt_ad_draw_video, the layout of a tt feed ad in scenes 1 to 3.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Caches the tt draw layout's views, found once in the constructor. The visibility of
 * adInfoContainer and ad_video_time depends on the scene.
 */
public final class TTDrawVideoAdViewHolder {

    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    /**
     * Scene 2 shows this container from the start; scene 3 keeps it hidden until between 3000 and
     * 4000 ms after display.
     */
    public RelativeLayout adInfoContainer;
    /**
     * In scene 1 this label counts down from the ad's video duration, reading 12s after 3500 ms of
     * a 15000 ms video; scene 2 hides it.
     */
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    /**
     * On a download ad, a click on the title opens the download confirmation dialog.
     */
    public LinearLayout layoutTitle;
    public TextView ad_title;
    public LinearLayout layoutAction;
    public TextView ad_action;

    public TTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        img_thumb = view.findViewById(R.id.img_thumb);
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        ad_title = view.findViewById(R.id.ad_title);
        layoutAction = view.findViewById(R.id.layoutAction);
        ad_action = view.findViewById(R.id.ad_action);
    }
}
