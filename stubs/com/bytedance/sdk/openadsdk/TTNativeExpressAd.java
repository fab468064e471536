/*
 * Stand-in for the tt network's express ad, made from an AdRequest; its behaviour is StandInAd's.
 * The express view holds the player; its first attach: onAdShow, a click: onAdClicked (and the
 * download of an app ad with a download listener), both with the interaction type. render():
 * posted onRenderSuccess in dp, or onRenderFail once destroyed. The video as in TTDrawFeedAd;
 * onClickRetry is never called.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import adnetwork.AdRequest;
import adnetwork.StandInAd;

/**
 * A class built directly from an AdRequest in this stub; in the SDK, TTNativeExpressAd is an
 * interface whose instances come from the SDK's load callbacks.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final AdRequest request;
    private final StandInAd ad;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoListener;
    private TTAppDownloadListener downloadListener;

    public TTNativeExpressAd(final AdRequest request) {
        this.request = request;
        ad = new StandInAd(request, new StandInAd.Events() {
            @Override
            public void onShow(View view) {
                if (interactionListener != null) {
                    interactionListener.onAdShow(view, getInteractionType());
                }
            }

            @Override
            public void onClick(View view) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(view, getInteractionType());
                }
                if (downloadListener != null) {
                    ad.download();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(view, width, height);
                }
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(view, message, code);
                }
            }

            @Override
            public void onVideoStart() {
                if (videoListener != null) {
                    // onVideoLoad fires in the same call just before onVideoAdStartPlay, when play
                    // starts, rather than once the video has loaded as in the SDK.
                    videoListener.onVideoLoad();
                    videoListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoPause() {
                if (videoListener != null) {
                    videoListener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoResume() {
                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoProgress(long current, long duration) {
                if (videoListener != null) {
                    videoListener.onProgressUpdate(current, duration);
                }
            }

            @Override
            public void onVideoComplete() {
                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            }

            @Override
            public void onVideoError(int code, String message) {
                if (videoListener != null) {
                    // extraCode is always 0 and the message is dropped in this stub, while the SDK
                    // passes its own extra code.
                    videoListener.onVideoError(code, 0);
                }
            }

            @Override
            public void onDownload(int percent) {
                downloadListener.onDownloadActive(StandInAd.APP_BYTES, StandInAd.APP_BYTES * percent / 100,
                        request.getUnitId() + ".apk", request.getAppName());
            }

            @Override
            public void onDownloadFinished() {
                downloadListener.onDownloadFinished(StandInAd.APP_BYTES, request.getUnitId() + ".apk", request.getAppName());
            }
        });
    }

    public View getExpressAdView() {
        return ad.frame(null);
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        // The stand-in's player has no control that interrupts the video.
    }

    public int getInteractionType() {
        return request.isAppAd() ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : 3;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void render() {
        ad.render(getExpressAdView());
    }

    public void destroy() {
        ad.destroy();
    }
}
