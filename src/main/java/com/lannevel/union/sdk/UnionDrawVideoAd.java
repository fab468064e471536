/*
 * A draw video ad as the app uses it: its view, its facts and lifecycle, and the listeners for its
 * interaction, its video and the custom items of its layout. BannerAdManager hands these out
 * through UnionDrawVideoAdListener.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.model.AdInfo;

public interface UnionDrawVideoAd {

    void destroy();

    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    String source();

    void setAdInfo(AdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    interface InteractionListener {

        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {

        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    interface CustomItemClickListener {

        void onDownload();

        void onCancel();

        void onTitleClick(int type);
    }

    interface UnionDrawVideoAdListener extends UnionAdListener<UnionDrawVideoAd> {
    }
}
