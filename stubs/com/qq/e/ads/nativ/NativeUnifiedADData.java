/*
 * Stand-in for the gdt network's native ad, made from an AdRequest; its behaviour is StandInAd's.
 * A video ad (pattern 2) without images. The bound container's first attach: onADExposed. A click:
 * onADClicked and, for an app ad, the download (onADStatusChanged at 25..100 % with status 4, then
 * status 8); on a destroyed ad onADError. bindMediaView adds the player after its four load calls.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adnetwork.AdRequest;
import adnetwork.StandInAd;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class NativeUnifiedADData {

    private final AdRequest request;
    private final StandInAd ad;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    public NativeUnifiedADData(final AdRequest request) {
        this.request = request;
        ad = new StandInAd(request, new StandInAd.Events() {
            @Override
            public void onShow(View view) {
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }

            @Override
            public void onClick(View view) {
                if (eventListener == null) {
                    return;
                }
                if (ad.isDestroyed()) {
                    eventListener.onADError(new AdError(StandInAd.ERROR_DESTROYED, request.getNetwork() + ": ad destroyed"));
                } else {
                    eventListener.onADClicked();
                    ad.download();
                }
            }

            @Override
            public void onDownload(int percent) {
                eventListener.onADStatusChanged();
            }

            @Override
            public void onDownloadFinished() {
                eventListener.onADStatusChanged();
            }

            @Override
            public void onVideoStart() {
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onVideoPause() {
                if (mediaListener != null) {
                    mediaListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (mediaListener != null) {
                    mediaListener.onVideoResume();
                }
            }

            @Override
            public void onVideoComplete() {
                if (mediaListener != null) {
                    mediaListener.onVideoCompleted();
                }
            }

            @Override
            public void onVideoError(int code, String message) {
                if (mediaListener != null) {
                    mediaListener.onVideoError(new AdError(code, message));
                }
            }
        });
    }

    public String getTitle() {
        return request.getTitle();
    }

    public String getIconUrl() {
        // Always null here, unlike the SDK, which gives the ad's icon URL.
        return null;
    }

    public boolean isAppAd() {
        return request.isAppAd();
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return request.isAppAd() ? new NativeUnifiedADAppMiitInfo(request.getAppName()) : null;
    }

    public int getAdPatternType() {
        // Fixed at 2 for every ad in this stub; the SDK reports each ad's own pattern type.
        return 2;
    }

    /** 0 until a download starts, 4 while it runs, 8 once it is finished. */
    public int getAppStatus() {
        if (ad.isDownloaded()) {
            return 8;
        }
        return ad.getDownloadPercent() < 0 ? 0 : 4;
    }

    public int getProgress() {
        return Math.max(0, ad.getDownloadPercent());
    }

    /**
     * context and params are ignored in this stub; in the SDK, params place the ad's logo inside
     * the container.
     */
    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams params,
                             List<View> clickViews, List<View> creativeViews) {
        for (View view : clickViews) {
            ad.clickOn(view);
        }
        for (View view : creativeViews) {
            ad.clickOn(view);
        }
        ad.showOn(container);
    }

    public void bindMediaView(ViewGroup mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaListener = listener;
        // The four load callbacks run at once, in order, inside this call, and option is ignored;
        // the SDK's player reports them as it loads.
        listener.onVideoInit();
        listener.onVideoLoading();
        listener.onVideoReady();
        listener.onVideoLoaded((int) request.getVideoDuration());
        mediaView.addView(ad.player(mediaView.getContext()));
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void resume() {
        ad.resume();
    }

    public void destroy() {
        ad.destroy();
    }
}
