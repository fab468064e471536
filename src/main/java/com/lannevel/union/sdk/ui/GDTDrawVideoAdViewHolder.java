/*
 * The views of listitem_gdt_ad_draw_video, the layout of a gdt draw ad.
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
 * Caches the views of one inflated gdt draw layout. The views fall into two groups:
 * adInfoContainer with its time, description, title and action, and rl_ad_detail_card with its app
 * icon, name, description and action text, plus iv_close. In the tests, scene 0 shows the card and
 * hides the container, while scene 3 shows the container about 4 seconds after display.
 */
public final class GDTDrawVideoAdViewHolder {

    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    /**
     * In the scene 3 test this view is hidden on display and visible by 4000 ms later.
     */
    public RelativeLayout adInfoContainer;
    public TextView ad_video_time;
    public TextView tv_ad_desc;
    public LinearLayout layoutTitle;
    public TextView ad_title;
    public LinearLayout layoutAction;
    /**
     * For an app ad in scene 1 this label follows the download, first showing a percentage and
     * then the install text.
     */
    public TextView ad_action;
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    /**
     * In the scene 0 test a click here hides rl_ad_detail_card.
     */
    public ImageView iv_close;

    /**
     * Any field whose id is not found under the given view stays null.
     */
    public GDTDrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        adInfoContainer = view.findViewById(R.id.adInfoContainer);
        ad_video_time = view.findViewById(R.id.ad_video_time);
        tv_ad_desc = view.findViewById(R.id.tv_ad_desc);
        layoutTitle = view.findViewById(R.id.layoutTitle);
        ad_title = view.findViewById(R.id.ad_title);
        layoutAction = view.findViewById(R.id.layoutAction);
        ad_action = view.findViewById(R.id.ad_action);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_close = view.findViewById(R.id.iv_close);
    }
}
