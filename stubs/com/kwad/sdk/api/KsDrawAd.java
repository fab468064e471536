/*
 * Stand-in for the ks network's draw ad, made from an AdRequest; its behaviour is StandInAd's. The
 * draw view holds the player; first attach: onAdShow then onVideoPlayStart; detach: pause;
 * re-attach: resume; end: onVideoPlayEnd; click: onAdClicked. It has no destroy(), so
 * onVideoPlayError is never called.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import adnetwork.AdRequest;
import adnetwork.StandInAd;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final StandInAd ad;
    private AdInteractionListener listener;

    public KsDrawAd(AdRequest request) {
        ad = new StandInAd(request, new StandInAd.Events() {
            @Override
            public void onShow(View view) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onVideoStart() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (listener != null) {
                    listener.onVideoPlayPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (listener != null) {
                    listener.onVideoPlayResume();
                }
            }

            @Override
            public void onVideoComplete() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }
        });
    }

    /** The one draw view, built with the given context, or the request's when null. */
    public View getDrawView(Context context) {
        return ad.frame(context);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
