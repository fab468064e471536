/*
 * Stand-in for the exchange's draw video ad, made from an AdRequest; its behaviour is StandInAd's.
 * The view holds the player; first attach: onAdShow, click: onAdClicked (type 0). render(): posted
 * onRenderSuccess in dp, or onRenderFail once destroyed. The video starts on startVideo() or the
 * first attach; the listener hears nothing of it.
 */
package com.lannevel.adx.sdk;

import android.view.View;

import adnetwork.AdRequest;
import adnetwork.StandInAd;

public class LiquidDrawVideoAd {

    public interface InteractionListener {
        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);
    }

    private final AdRequest request;
    private final StandInAd ad;
    private InteractionListener listener;

    public LiquidDrawVideoAd(AdRequest request) {
        this.request = request;
        ad = new StandInAd(request, new StandInAd.Events() {
            @Override
            public void onShow(View view) {
                if (listener != null) {
                    listener.onAdShow(view, 0);
                }
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdClicked(view, 0);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (listener != null) {
                    listener.onRenderSuccess(view, width, height);
                }
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                if (listener != null) {
                    listener.onRenderFail(view, message, code);
                }
            }
        });
    }

    public String getId() {
        return request.getAdId();
    }

    public String getTitle() {
        return request.getTitle();
    }

    public double getDuration() {
        return request.getVideoDuration() / 1000d;
    }

    public View getView() {
        return ad.frame(null);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        ad.render(getView());
    }

    public void startVideo() {
        ad.play();
    }

    public void destroy() {
        ad.destroy();
    }
}
