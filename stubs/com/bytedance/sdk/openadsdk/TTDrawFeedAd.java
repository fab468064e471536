/*
 * Stand-in for the tt network's draw feed ad, made from an AdRequest; its behaviour is StandInAd's.
 * The registered container's first attach: onAdShow. A click on a registered view:
 * onAdCreativeClick (and the download of an app ad with a download listener). Player view:
 * onVideoLoad + onVideoAdStartPlay, onVideoAdPaused, onVideoAdContinuePlay, onProgressUpdate,
 * onVideoAdComplete, onVideoError once destroyed. onAdClicked is never called.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import adnetwork.AdRequest;
import adnetwork.StandInAd;

import java.util.List;

public class TTDrawFeedAd implements TTFeedAd {

    private final AdRequest request;
    private final StandInAd ad;
    private TTNativeAd.AdInteractionListener interactionListener;
    private TTFeedAd.VideoAdListener videoListener;
    private TTAppDownloadListener downloadListener;
    private Bitmap adLogo;

    public TTDrawFeedAd(final AdRequest request) {
        this.request = request;
        ad = new StandInAd(request, new StandInAd.Events() {
            @Override
            public void onShow(View view) {
                if (interactionListener != null) {
                    interactionListener.onAdShow(TTDrawFeedAd.this);
                }
            }

            @Override
            public void onClick(View view) {
                if (interactionListener != null) {
                    interactionListener.onAdCreativeClick(view, TTDrawFeedAd.this);
                }
                if (downloadListener != null) {
                    ad.download();
                }
            }

            @Override
            public void onVideoStart() {
                if (videoListener != null) {
                    videoListener.onVideoLoad(TTDrawFeedAd.this);
                    videoListener.onVideoAdStartPlay(TTDrawFeedAd.this);
                }
            }

            @Override
            public void onVideoPause() {
                if (videoListener != null) {
                    videoListener.onVideoAdPaused(TTDrawFeedAd.this);
                }
            }

            @Override
            public void onVideoResume() {
                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay(TTDrawFeedAd.this);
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
                    videoListener.onVideoAdComplete(TTDrawFeedAd.this);
                }
            }

            @Override
            public void onVideoError(int code, String message) {
                if (videoListener != null) {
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
                downloadListener.onDownloadFinished(StandInAd.APP_BYTES,
                        request.getUnitId() + ".apk", request.getAppName());
            }
        });
    }

    public String getTitle() {
        return request.getTitle();
    }

    public String getDescription() {
        return "Draw video of " + request.getTitle();
    }

    public String getButtonText() {
        return request.isAppAd() ? "立即下载" : "查看详情";
    }

    /**
     * Both images are always null in this stub, while the tt SDK's feed ads give the ad's icon and
     * video cover.
     */
    public TTImage getIcon() {
        return null;
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    public Bitmap getAdLogo() {
        if (adLogo == null) {
            adLogo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
            adLogo.eraseColor(Color.GRAY);
        }
        return adLogo;
    }

    public int getInteractionType() {
        return request.isAppAd() ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : 3;
    }

    public double getVideoDuration() {
        return request.getVideoDuration() / 1000d;
    }

    public View getAdView() {
        return ad.player(null);
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        // The stand-in's player has no control that interrupts the video.
    }

    public void setVideoAdListener(TTFeedAd.VideoAdListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           TTNativeAd.AdInteractionListener listener) {
        interactionListener = listener;
        // Click views and creative views both report onAdCreativeClick here, unlike the tt SDK,
        // where click views report onAdClicked.
        for (View view : clickViews) {
            ad.clickOn(view);
        }
        for (View view : creativeViews) {
            ad.clickOn(view);
        }
        ad.showOn(container);
    }

    public void destroy() {
        ad.destroy();
    }
}
