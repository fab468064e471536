/*
 * The views of listitem_ad_draw_video, the draw layout of a tt feed ad outside scenes 1 to 3.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * Caches the views of one inflated draw layout, so that each lookup by id happens once, in the
 * constructor, rather than on every use. Any field whose id is not found under the given view
 * stays null, and callers must expect that.
 */
public final class DrawVideoAdViewHolder {

    public FrameLayout layout_container_ad;
    public FrameLayout video_layout;
    public ImageView img_thumb;
    public LinearLayout ll_ad_detail;
    public ImageView iv_head_icon;
    public TextView user_nick_name;
    public TextView tv_desc;
    public Button btn_video_ad_action;
    /**
     * In the scene 0 test this card takes the place of ll_ad_detail: after the render animation
     * the card sits at translationX 0 and the detail sits at -1000.
     */
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public TextView tv_video_ad_action;
    /**
     * In DrawVideoAdImplTest's scene 0 case, a click here slides rl_ad_detail_card out to a
     * translationX of -1000 and brings ll_ad_detail back to 0.
     */
    public ImageView iv_close;
    /**
     * In the scene 0 test, the maximum of this bar equals the ad's video duration in milliseconds,
     * for example 15000.
     */
    public ProgressBar pb_ad;

    /**
     * The view must be the root of the inflated layout, or an ancestor of its views, because
     * findViewById searches only that view and its descendants.
     */
    public DrawVideoAdViewHolder(View view) {
        layout_container_ad = view.findViewById(R.id.layout_container_ad);
        video_layout = view.findViewById(R.id.video_layout);
        img_thumb = view.findViewById(R.id.img_thumb);
        ll_ad_detail = view.findViewById(R.id.ll_ad_detail);
        iv_head_icon = view.findViewById(R.id.iv_head_icon);
        user_nick_name = view.findViewById(R.id.user_nick_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        // In the scene 0 test this button reads the view_detail string followed by " >", and it is
        // hidden while the render animation runs.
        btn_video_ad_action = view.findViewById(R.id.btn_video_ad_action);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
        iv_close = view.findViewById(R.id.iv_close);
        pb_ad = view.findViewById(R.id.pb_ad);
    }
}
