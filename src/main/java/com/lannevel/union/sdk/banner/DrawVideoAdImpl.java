/*
 * Wraps one draw video ad from one of five backends behind UnionDrawVideoAd: a tt feed ad, a tt
 * express ad, a ks ad, an adx ad or a gdt unified ad, each given by its own constructor along with
 * a source tag. setInteractionListener does the main setup: it builds or fetches the ad view,
 * chosen by source and scene, and registers the backend callbacks. getDrawView then returns that
 * view, and render starts playback or the detail animation. Callbacks report shows, clicks, video
 * and download events through static AdInfo methods and forward them to the listeners, and one
 * static countdown timer is shared by all instances.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.manager.BannerAdManager;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Each constructor sets exactly one backend field, and most methods first test the source tag and
 * that field. So when no branch matches, a getter falls back to a neutral value such as null, an
 * empty string or 0, and render or setInteractionListener does nothing for that backend.
 */
public final class DrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * Static, so one countdown exists for the whole process. Starting, cancelling or releasing it
     * from any instance replaces or stops the countdown another instance may be showing. Only
     * scene 1 start handlers create it, and resume handlers may recreate it.
     */
    static CountDownTimer videoCountdownTimer;
    /**
     * Milliseconds the scene 1 countdown still has to run. It is set from adInfo.videoDuration on
     * start and lowered by a flat 1000 on every tick. Resume handlers read it to start a fresh
     * timer for the remainder, and it stays 0 unless a scene 1 start has set it.
     */
    long remainingVideoTime;
    /**
     * Set by the first constructor only, and set to null again by release. Both render and
     * setInteractionListener take their tt feed branch only while this is non-null.
     */
    private TTDrawFeedAd ttFeedAd;

    private KsDrawAd ksDrawAd;
    private TTNativeExpressAd ttExpressAd;
    private LiquidDrawVideoAd adxDrawAd;
    private NativeUnifiedADData gdtAd;

    /**
     * Callbacks read this field when they fire, not when they are registered. So a later setAdInfo
     * call changes what every already-registered reporter sends.
     */
    AdInfo adInfo;
    /**
     * Wall-clock milliseconds at the last video start or resume, or 0 right after a pause. Each
     * pause handler reports the current time minus this value as the played span.
     */
    long playStartTime = 0;
    /**
     * Creation time in milliseconds. It is the base for both getCacheTime and isValid.
     */
    private long createTime = 0;
    /**
     * One of "tt", "ks", "adx" or "gdt", fixed by the constructor. Both tt constructors use "tt",
     * so tt branches also test which of ttFeedAd or ttExpressAd is set.
     */
    private String source;
    /**
     * Built by setInteractionListener for a tt feed ad in scenes 1, 2 and 3. The countdown and the
     * delayed container reveal write to its views.
     */
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * Built by setInteractionListener for a tt feed ad in any other scene. render reads its views
     * without a null check, so on that path setInteractionListener must run before render. release
     * sets it to null, which the animator callbacks check.
     */
    DrawVideoAdViewHolder drawViewHolder;
    KSDrawVideoAdViewHolder ksViewHolder;
    /**
     * Built by createGdtView. Every gdt callback writes through it, and release sets it to null.
     */
    GDTDrawVideoAdViewHolder gdtViewHolder;
    /**
     * Inflated ad view, which getDrawView returns for the tt feed and gdt sources. It stays null
     * until setInteractionListener builds it, and release clears it.
     */
    private View adView;
    /**
     * Only the tt feed render path outside scenes 1 to 3 creates it. render cancels it before
     * making a new one, and release cancels it too.
     */
    private Animator detailAnimator;
    UnionDrawVideoAd.InteractionListener interactionListener;
    UnionDrawVideoAd.VideoListener videoListener;
    /**
     * Selects the layout and behaviour. Scene 1 adds the countdown and the reward description,
     * scene 3 delays the info container, and scene 0 shows the gdt detail card. The tt express and
     * adx constructors never set it, so it stays 0 for them.
     */
    int scene;
    UnionAdSlot adSlot;
    UnionDrawVideoAd.CustomItemClickListener customItemClickListener;

    /**
     * tt feed ads take their scene from the slot, so adSlot must not be null here.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ttDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        ttFeedAd = ttDrawAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        scene = adSlot.getScene();
        source = "tt";
    }

    /**
     * The express ad keeps scene at its default of 0, and none of its branches read scene.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ttExpressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.ttExpressAd = ttExpressAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        source = "tt";
    }

    /**
     * ks ads receive the scene directly instead of reading it from the slot.
     */
    public DrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        source = "ks";
    }

    /**
     * adx ads leave scene at 0. Their view and playback are handled by the adx object itself.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.adxDrawAd = adxDrawAd;
        this.adInfo = adInfo;
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        source = "adx";
    }

    /**
     * gdt ads receive the scene directly. createGdtView reads it to choose which views to show.
     */
    public DrawVideoAdImpl(NativeUnifiedADData gdtAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.gdtAd = gdtAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
        source = "gdt";
    }

    /**
     * Converts dp to whole pixels, rounding to the nearest pixel by adding 0.5 before truncating.
     * Example: 16 dp at density 1.5 gives 24.0 + 0.5 = 24.5, which truncates to 24. 28 dp at
     * density 2.75 gives 77.0 + 0.5, which truncates to 77.
     */
    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // In scene 3 the ad info container slides in a while after the ad is shown
    private void showAdInfoContainerDelayed(final RelativeLayout target) {
        // A null target is expected, because callers pass null when the view holder has already
        // been released.
        if (target == null) {
            return;
        }

        try {
            // In every other scene the container keeps whatever visibility the layout setup gave
            // it.
            if (scene == 3) {
                target.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (target != null) {
                            // The animation starts one full own-height below the resting position
                            // on the Y axis and ends at rest, with no horizontal movement.
                            final TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 0.0f,
                                    Animation.RELATIVE_TO_SELF, 1f,
                                    Animation.RELATIVE_TO_SELF, 0.0f);
                            translateAnimation.setDuration(400);
                            // Timing from the ad's show: the animation is built 3000 ms later, the
                            // container becomes visible and starts sliding at 3500 ms, and it
                            // settles at about 3900 ms, since the duration is 400 ms.
                            target.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    target.setVisibility(View.VISIBLE);
                                    target.startAnimation(translateAnimation);
                                }
                            }, 500);
                        }
                    }
                }, 3000);
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void destroy() {
        // Only the gdt and tt feed ads are destroyed here. The adx and express ads are destroyed
        // by release instead.
        if (gdtAd != null) {
            gdtAd.destroy();
        }
        // This is skipped after release, because release already destroyed the tt feed ad and set
        // the field to null.
        if (ttFeedAd != null) {
            ttFeedAd.destroy();
        }
    }

    @Override
    public final AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public final String getCacheTime() {
        // Whole seconds since construction, truncated, as a string. Example: created 65,400 ms ago
        // gives 65400 / 1000 = 65, returned as "65".
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    @Override
    public final String getCpm() {
        // Falls back to "0" when no AdInfo is set.
        return adInfo != null ? adInfo.cpm : "0";
    }

    @Override
    public final View getDrawView() {
        // For the tt feed and gdt sources this returns the view built by setInteractionListener,
        // so it returns null before that call and again after release.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }

        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            return adView;
        }

        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }

        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // The ks view is fetched fresh on each call, using whatever activity
            // UnionActivityUtils reports as current.
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }

        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return adView;
        }

        return null;
    }

    @Override
    public final String getId() {
        // adx ads report their own id. The other sources, the tt express ad included, read adInfo
        // and return an empty string when adInfo is null.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }

        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }

        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }

        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }

        return "";
    }

    @Override
    public final int getProType() {
        // Returns -1 when no AdInfo is set.
        return adInfo == null ? -1 : adInfo.proType;
    }

    @Override
    public final String getSource() {
        // Returns the constructor's backend tag. source(), further down, returns adInfo.source
        // instead, and the two can differ.
        return source;
    }

    @Override
    public final String getTitle() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }

        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }

        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }

        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }

        return "";
    }

    @Override
    public final double getVideoDuration() {
        // adx returns its own duration as given. The other sources treat adInfo.videoDuration as
        // milliseconds and convert it to seconds: 15000 becomes 15.0 and 15500 becomes 15.5.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }

        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }

        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }

        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000d;
        }

        return 0;
    }

    @Override
    public final String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    @Override
    public final boolean isValid() {
        // Uses adInfo.validDuration in milliseconds when it is positive, otherwise 1,200,000 ms,
        // which is 20 minutes. Example: created 5 minutes ago with no validDuration gives 300,000
        // < 1,200,000, so the ad is valid. At exactly 20 minutes it is not.
        long duration = (adInfo != null && adInfo.validDuration > 0) ? adInfo.validDuration : 1200000L;
        return (System.currentTimeMillis() - createTime) < duration;
    }

    /**
     * Drops ads, views and listeners, and cancels the detail animator and the shared static
     * countdown. The adx and tt feed ads are destroyed and cleared. The express ad is destroyed but
     * its field is kept. The ks ad is only cleared, and gdtAd stays set so destroy() can still reach
     * it.
     */
    @Override
    public final void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }

        if (ttFeedAd != null) {
            ttFeedAd.destroy();
            ttFeedAd = null;
        }

        if (ttExpressAd != null) {
            // The express ad is destroyed here, but the field keeps its reference.
            ttExpressAd.destroy();
        }

        if (ksDrawAd != null) {
            ksDrawAd = null;
        }

        drawViewHolder = null;
        gdtViewHolder = null;
        adView = null;
        if (detailAnimator != null) {
            detailAnimator.cancel();
            detailAnimator = null;
        }

        if (videoCountdownTimer != null) {
            videoCountdownTimer.cancel();
            videoCountdownTimer = null;
        }

        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public final void render() {
        // startVideo is posted to the main looper, so render may be called from any thread for
        // adx. The call itself runs later.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });

            return;
        }

        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            // Scenes 1, 2 and 3 use the tt layout, which has no detail animation, so render does
            // nothing for them. For the tt express, ks and gdt sources render has no branch at
            // all.
            if (scene != 1 && scene != 2 && scene != 3) {
                // Cancelling the earlier animator first lets render run more than once without two
                // animators driving the same views.
                if (detailAnimator != null) {
                    detailAnimator.cancel();
                    detailAnimator = null;
                }

                // Puts every animated view back in its start state before each run. The action
                // button is hidden and not selected, the card is hidden and parked 1000 px to the
                // left, and the detail row is at 0.
                drawViewHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawViewHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawViewHolder.rl_ad_detail_card.clearAnimation();
                drawViewHolder.ll_ad_detail.setTranslationX(0);
                drawViewHolder.ll_ad_detail.clearAnimation();
                drawViewHolder.btn_video_ad_action.setSelected(false);

                // Loads the animator from resources with the AdTool context, then targets the
                // detail row. The listener below chains the button and card steps onto it.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(drawViewHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // new Handler() binds to the looper of the thread running the animator
                        // callbacks. The button appears 3000 ms after the animation starts and
                        // becomes selected at 5000 ms. The null checks skip both steps if release
                        // has run in the meantime.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawViewHolder != null) {
                                    drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 3000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawViewHolder != null) {
                                    drawViewHolder.btn_video_ad_action.setSelected(true);
                                }
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // When the detail row's animation ends, the card slides in from -1000 to 0
                        // over 300 ms. release() ends it too, by its cancel after the views are
                        // dropped, and then nothing moves.
                        if (drawViewHolder != null) {
                            drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                            drawViewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                // Starts the chain of steps: detail row animation, then the button after 3 s and 5
                // s, then the card slide once the animation ends.
                detailAnimator.start();
            }
        }
    }

    /**
     * Builds the gdt view and binds it. The ad data is wired to the holder's views, media playback
     * is bound for pattern type 2, and the event listener keeps the action labels and reports in
     * step. A null adData returns null, which setInteractionListener then passes on as the
     * rendered view.
     */
    private View createGdtView(NativeUnifiedADData adData) {
        if (adData == null) {
            return null;
        }

        // Inflated with a null parent, so the layout's root parameters are not applied until a
        // caller attaches the view.
        Context context = AdUnionTool.getAdTool().getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);

        try {
            // Scene 3 starts with the info container hidden. showAdInfoContainerDelayed reveals it
            // after the ad is exposed.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }

            // Scene 1 shows the countdown label only when adInfo has a positive duration. Its
            // description is the fixed reward text, and other scenes show the ad title instead.
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }

                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(adData.getTitle());
            }

            // clicks and creative are passed to bindAdToView as the two view lists. Each branch
            // below chooses which views go into which list.
            List<View> clicks = new ArrayList<>();
            List<View> creative = new ArrayList<>();

            // Scene 0 hides the info container and uses the detail card instead. In that scene the
            // card's action text is the click view and the app icon is the creative view.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);

                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);

                String appName = "";

                // The app name comes from the ad's app info first. When that is missing or empty
                // it falls back to adInfo.appName, and it stays an empty string if both are
                // absent.
                if (adData.getAppMiitInfo() != null) {
                    appName = adData.getAppMiitInfo().getAppName();
                }

                if (TextUtils.isEmpty(appName) && adInfo != null) {
                    appName = adInfo.appName;
                }

                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(adData.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(adData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                creative.add(gdtViewHolder.iv_app_icon);
                clicks.add(gdtViewHolder.tv_video_ad_action);

                Glide.with(context).load(adData.getIconUrl()).into(gdtViewHolder.iv_app_icon);

                // Closing only hides the card. The ad stays bound and the video keeps playing.
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });

            } else {
                // Scenes other than 0 show the title row and action row instead of the card.
                gdtViewHolder.ad_title.setText(adData.getTitle());
                gdtViewHolder.ad_action.setText(adData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                // Copies the icon URL into adInfo, which the download dialog below receives. This
                // line reads adInfo without a null check, and any exception from this block is
                // caught at its end.
                adInfo.iconUrl = adData.getIconUrl();

                // For non-app ads the title row is a creative view passed to the SDK. For app ads
                // it opens a confirmation dialog instead.
                if (!adData.isAppAd()) {
                    creative.add(gdtViewHolder.layoutTitle);
                } else {
                    // 设置title区域点击
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is created on every title tap. It is shown only when a
                            // live activity exists, while onTitleClick is reported either way.
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    // Confirming the download clicks the registered action row, so
                                    // the download starts through the SDK's own click handling and
                                    // not through code here.
                                    gdtViewHolder.layoutAction.performClick();

                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }

                            }, adInfo);

                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(adData.getAdPatternType());
                            }

                            // Showing a dialog on a destroyed or finishing activity would throw,
                            // so the dialog is shown only when the current activity is present and
                            // alive.
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }

                // In these scenes the action row is always a click view, for app and non-app ads
                // alike.
                clicks.add(gdtViewHolder.layoutAction);
            }

            // Binds the container with both view lists. Any exception in the setup above skips
            // this call, but the media binding and event listener below still run.
            adData.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clicks, creative);

        } catch (Exception ignored) {
        }

        // Media callbacks are bound only for pattern type 2. For other types no video events,
        // countdown or pause reports come from this view.
        if (adData.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            // Playback options: autoplay policy 1, sound on in the feed, muted on the detail page,
            // and no progress bar.
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            adData.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoStart() {
                    // Marks the play start that onVideoPause measures against.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    // The countdown runs only in scene 1 with a known duration. Any earlier
                    // countdown, even one from another instance, is cancelled and replaced.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (videoCountdownTimer != null) {
                            videoCountdownTimer.cancel();
                            videoCountdownTimer = null;
                        }

                        // Example: videoDuration 15000 gives a 15-second timer ticking each
                        // second. A tick with 14,600 ms left shows "14s", and after three ticks
                        // remainingVideoTime is 12000.
                        remainingVideoTime = (long) adInfo.videoDuration;
                        videoCountdownTimer = new CountDownTimer(remainingVideoTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingVideoTime = remainingVideoTime - 1000;
                                    // Negative remaining time is shown as "0s". Any exception
                                    // while writing the label is swallowed so it cannot break
                                    // playback callbacks.
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception ignored) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoCountdownTimer.start();
                    }
                }

                // Reports play time since the last start or resume and clears the start mark.
                // Pausing cancels the timer but keeps the reference.
                @Override
                public void onVideoPause() {
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }

                    if (videoCountdownTimer != null) {
                        videoCountdownTimer.cancel();
                    }
                }

                @Override
                public void onVideoResume() {
                    // Marks the resume time used by the next pause report.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    // The paused timer cannot be restarted, so it is cancelled and a new one is
                    // built from remainingVideoTime.
                    if (videoCountdownTimer != null) {
                        videoCountdownTimer.cancel();
                        videoCountdownTimer = null;
                    }

                    // remainingVideoTime is positive only after a scene 1 start, so in other
                    // scenes resuming starts no countdown. Example: paused with 12000 left, it
                    // restarts a 12-second timer.
                    if (remainingVideoTime > 0) {
                        videoCountdownTimer = new CountDownTimer(remainingVideoTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingVideoTime = remainingVideoTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception ignored) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoCountdownTimer.start();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    // Reports completion and pins the label to "0s", since the timer may still be
                    // short of its last tick.
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }

                    if (gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }

                    // Reports with the fixed code 60009 and "code:message" as detail. This reads
                    // adInfo.adSlot directly, so it needs adInfo to be set.
                    AdInfo.reportError(adInfo.adSlot, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());
                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoClicked() {

                }
            });
        }

        //广告状态监听也设置此监听回调，以在不同互动状态下做相应响应
        adData.setNativeAdEventListener(new NativeADEventListener() {
            // Exposure forwards a show with a null view and type 0, then sends both show reports.
            @Override
            public void onADExposed() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }

                AdInfo.reportShow(adInfo);
                AdInfo.reportShowExtra(adInfo);

                // Each exposure calls preloadDrawAdWf with this ad's slot.
                BannerAdManager.getInstance().preloadDrawAdWf(adSlot);

                // Passes null after release, which the helper ignores. In scene 3 this starts the
                // delayed slide-in.
                showAdInfoContainerDelayed(gdtViewHolder != null ? gdtViewHolder.adInfoContainer : null);
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    // Clicks forward a null view and type 0, then report the click.
                    interactionListener.onAdClick(null, 0);
                }

                AdInfo.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            // Rewrites the action labels whenever the SDK reports a change in the ad's state.
            // Exceptions are swallowed, so a missing view leaves the labels unchanged.
            @Override
            public void onADStatusChanged() {
                try {
                    // Non-app ads always get the landing label on the action row only. The card's
                    // action text is set just for app ads.
                    if (!adData.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        // Maps app status to label: 0 and 32 give the download label, 1 gives the
                        // open label, 4 shows the text plus getProgress() and a percent sign, and
                        // 8 and 16 show fixed texts. Any other value falls back to the landing
                        // label.
                        switch (adData.getAppStatus()) {
                            case 0:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1:
                                gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4:
                                gdtViewHolder.ad_action.setText("下载" + adData.getProgress() + "%");
                                gdtViewHolder.tv_video_ad_action.setText("下载" + adData.getProgress() + "%");
                                break;
                            case 8:
                                gdtViewHolder.ad_action.setText("安装");
                                gdtViewHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16:
                                gdtViewHolder.ad_action.setText("下载失败，重新下载");
                                gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            case 32:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            default:
                                gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        });

        return view;
    }

    @Override
    public final void resume() {
        if (gdtAd != null) {
            gdtAd.resume();
        }
    }

    @Override
    public final String source() {
        return adInfo != null ? adInfo.source : null;
    }

    @Override
    public final void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public final void setCustomItemClickListener(UnionDrawVideoAd.CustomItemClickListener listener) {
        customItemClickListener = listener;
    }

    @Override
    public final void setInteractionListener(final UnionDrawVideoAd.InteractionListener listener) {
        // Only the first listener is kept. Later calls return at once, so the setup below runs at
        // most once per ad unless the first listener was null.
        if (interactionListener != null) {
            return;
        }

        this.interactionListener = listener;

        // For adx only render success is forwarded to the caller, and the other adx callbacks are
        // dropped. render() then starts the adx rendering, which calls back through this wrapper.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onAdClicked(View view, int type) {

                }
            });
            adxDrawAd.render();

            return;
        }

        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            // Scenes 1, 2 and 3 use the tt layout with the title and action rows. Every other
            // scene takes the else branch with the detail-card layout.
            if (scene == 1 || scene == 2 || scene == 3) {
                if (ttFeedAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttFeedAd.setCanInterruptVideoPlay(true);

                    // The view is stored in adView so getDrawView can return it, and ttViewHolder
                    // keeps its child views for the callbacks.
                    adView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);

                    ttViewHolder = new TTDrawVideoAdViewHolder(adView);

                    // Scene 3 hides the info container until showAdInfoContainerDelayed reveals it
                    // after the show.
                    if (scene == 3) {
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }

                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);

                    // The SDK's video view is fetched here but attached only at the end of this
                    // block, after every listener has been set.
                    View videoView = ttFeedAd.getAdView();

                    ttFeedAd.setCanInterruptVideoPlay(true);

                    // The cover image is loaded only when the ad has a cover URL. Otherwise the
                    // thumbnail keeps the layout's default.
                    if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }

                    ttViewHolder.ad_title.setText(ttFeedAd.getTitle());
                    // Download ads get the download label, and every other interaction type gets
                    // the landing label.
                    ttViewHolder.ad_action.setText(ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                    // Scene 1 shows the countdown label when adInfo has a positive duration and
                    // uses the fixed reward text. Scenes 2 and 3 hide the label and show the ad
                    // title.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }

                        ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttFeedAd.getTitle());
                    }

                    // The whole container is always a click view. The action row is added below
                    // for every ad, so both reach the SDK click handling.
                    List<View> clicks = new ArrayList<>();
                    clicks.add(ttViewHolder.layout_container_ad);
                    List<View> creative = new ArrayList<>();
                    // Non-download ads make the title row a click view. Download ads instead put a
                    // confirmation dialog in front of the download.
                    if (ttFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        clicks.add(ttViewHolder.layoutTitle);
                    } else {
                        // 设置title区域点击
                        ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The confirmation dialog and the activity check work the same way
                                // as on the gdt title row.
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onDownload() {
                                        // Confirming triggers the registered action row, so the
                                        // SDK starts the download.
                                        ttViewHolder.layoutAction.performClick();

                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }

                                }, adInfo);

                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(ttFeedAd.getInteractionType());
                                }

                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                        && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                        && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }

                    clicks.add(ttViewHolder.layoutAction);
                    // Registers the container with both lists. The creative list is always empty
                    // on this path, so every registered view counts as a plain click. Clicks are
                    // reported from onAdCreativeClick.
                    ttFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clicks, creative, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            // Reports the click and forwards it with the clicked view and type 0.
                            AdInfo.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            // The show is forwarded and reported, the next ad is preloaded for the
                            // slot, and in scene 3 the info container reveal is scheduled.
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }

                            AdInfo.reportShow(adInfo);
                            AdInfo.reportShowExtra(adInfo);

                            BannerAdManager.getInstance().preloadDrawAdWf(adSlot);

                            showAdInfoContainerDelayed(ttViewHolder != null ? ttViewHolder.adInfoContainer : null);
                        }
                    });

                    // Video callbacks forward to videoListener, which is read at event time, so it
                    // may be set after this registration.
                    ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }

                            // Reports with the fixed code 60009 and "errorCode:extraCode" as
                            // detail, reading adInfo.adSlot without a null check.
                            AdInfo.reportError(adInfo.adSlot, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }

                            // Scene 1 countdown with the same flow and numbers as the gdt handler:
                            // a timer of adInfo.videoDuration ms, ticking each second, with
                            // remainingVideoTime lowered 1000 per tick.
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                                if (videoCountdownTimer != null) {
                                    videoCountdownTimer.cancel();
                                    videoCountdownTimer = null;
                                }

                                remainingVideoTime = (long) adInfo.videoDuration;
                                videoCountdownTimer = new CountDownTimer(remainingVideoTime, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        try {
                                            remainingVideoTime = remainingVideoTime - 1000;
                                            if (millisUntilFinished < 0) {
                                                ttViewHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                            }
                                        } catch (Exception ignored) {

                                        }
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                videoCountdownTimer.start();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            // Reports play time since the last start or resume, then clears the
                            // start mark. The timer is cancelled but its reference is kept.
                            AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }

                            if (videoCountdownTimer != null) {
                                videoCountdownTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            // Only records the restart time and forwards the event. This handler
                            // neither cancels nor rebuilds the countdown.
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdInfo.reportVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });

                    // The download listener is attached only to download-type ads.
                    if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            private boolean downloadActive;
                            private boolean downloadFinished;

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                // The listener's own flag makes the active report go out once,
                                // even though progress callbacks repeat.
                                if (!downloadActive) {
                                    AdInfo.reportDownloadActive(adInfo);
                                    downloadActive = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // Finished is reported once per listener, and also through
                                // AdEventReporter when adInfo is set.
                                if (!downloadFinished) {
                                    AdInfo.reportDownloadFinished(adInfo);
                                    if (null != adInfo) {
                                        AdEventReporter.reportDownload(adInfo.adKey, adInfo);
                                    }
                                    downloadFinished = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {

                            }

                            @Override
                            public void onIdle() {

                            }
                        });
                    }

                    // Any earlier child is removed first, so calling this again does not stack two
                    // video views.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(videoView);
                }
            } else if (ttFeedAd != null) {
                // Detail-card layout for scenes outside 1 to 3. render later animates it using
                // drawViewHolder.
                Context context = AdUnionTool.getAdTool().getContext();
                ttFeedAd.setCanInterruptVideoPlay(true);

                adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);

                drawViewHolder = new DrawVideoAdViewHolder(adView);
                drawViewHolder.video_layout.setVisibility(View.VISIBLE);
                View videoView = ttFeedAd.getAdView();

                ttFeedAd.setCanInterruptVideoPlay(true);

                // The same icon fills the header and the card. Without an icon URL both fall back
                // to the SDK's ad logo bitmap.
                if (ttFeedAd.getIcon() != null && ttFeedAd.getIcon().getImageUrl() != null) {
                    Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_head_icon);
                    Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(drawViewHolder.iv_app_icon);
                } else {
                    drawViewHolder.iv_head_icon.setImageBitmap(ttFeedAd.getAdLogo());
                    drawViewHolder.iv_app_icon.setImageBitmap(ttFeedAd.getAdLogo());
                }

                if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
                    Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(drawViewHolder.img_thumb);
                }

                drawViewHolder.user_nick_name.setText(ttFeedAd.getTitle());
                drawViewHolder.tv_app_name.setText(ttFeedAd.getTitle());
                drawViewHolder.tv_desc.setText(ttFeedAd.getDescription());
                drawViewHolder.tv_app_desc.setText(ttFeedAd.getDescription());
                // The logo drawable gets bounds of 28 by 16 dp, converted with dpToPx, because an
                // ImageSpan draws its drawable at those bounds.
                Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));

                ImageSpan imageSpan = new ImageSpan(drawable);
                // The span covers characters 1 to 3, the letters "ad", so the logo replaces them.
                // The leading space keeps it apart from the description text.
                SpannableString spannable = new SpannableString(" ad");
                spannable.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                drawViewHolder.tv_desc.append(spannable);

                drawViewHolder.video_layout.removeAllViews();
                drawViewHolder.video_layout.addView(videoView);

                // The video duration is read in seconds and turned into milliseconds for the
                // progress bar's maximum. Example: 15.2 s gives 15200, truncated to int.
                int videoDuration = (int) (ttFeedAd.getVideoDuration() * 1000);
                drawViewHolder.pb_ad.setMax(videoDuration);
                // Closing slides the card back to -1000 over 300 ms. The listener then returns the
                // detail row to 0.
                drawViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        drawViewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        // A ViewPropertyAnimator keeps its listener for later
                                        // animations on the same view. The card's later slide to 0
                                        // ends here too, so this check moves the detail row only
                                        // when the card really sits at -1000.
                                        if (drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                                            drawViewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {

                                    }
                                }).start();
                    }
                });

                // The card's action text is selected at once, while the floating button is
                // selected by render after 5 s.
                drawViewHolder.tv_video_ad_action.setSelected(true);
                // When the button text equals the view_detail resource string, " >" is appended to
                // it. Otherwise the SDK text is used as it is.
                if (context.getResources().getString(R.string.view_detail).equals(ttFeedAd.getButtonText())) {
                    drawViewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                    drawViewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                }else{
                    drawViewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText());
                    drawViewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText());
                }

                // On this path the container, the floating button and the card's action text are
                // all click views, and the creative list stays empty.
                List<View> clicks = new ArrayList<>();
                clicks.add(drawViewHolder.layout_container_ad);
                List<View> creative = new ArrayList<>();

                clicks.add(drawViewHolder.btn_video_ad_action);
                clicks.add(drawViewHolder.tv_video_ad_action);

                ttFeedAd.registerViewForInteraction(drawViewHolder.layout_container_ad, clicks, creative, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {

                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        AdInfo.reportClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }

                        AdInfo.reportShow(adInfo);
                        AdInfo.reportShowExtra(adInfo);

                        // No delayed container reveal here, because this layout's holder has no
                        // info container handling.
                        BannerAdManager.getInstance().preloadDrawAdWf(adSlot);
                    }
                });

                // These video callbacks only forward events and report. This layout has no
                // countdown.
                ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ad) {
                        if (videoListener != null) {
                            videoListener.onVideoLoad();
                        }
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        if (videoListener != null) {
                            videoListener.onVideoError(errorCode, extraCode);
                        }

                        AdInfo.reportError(adInfo.adSlot, "tt", 60009, errorCode + ":" + extraCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ad) {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ad) {
                        // Reports the span since the last start or resume, then clears the start
                        // mark.
                        AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                        playStartTime = 0;
                        if (videoListener != null) {
                            videoListener.onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ad) {
                        playStartTime = System.currentTimeMillis();
                        if (videoListener != null) {
                            videoListener.onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        if (videoListener != null) {
                            videoListener.onProgressUpdate(current, duration);
                        }
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ad) {
                        AdInfo.reportVideoComplete(adInfo);
                        if (videoListener != null) {
                            videoListener.onVideoAdComplete();
                        }
                    }
                });

                // Same download listener as in the scenes 1 to 3 path, reporting active and
                // finished once each.
                if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
                        private boolean downloadActive;
                        private boolean downloadFinished;

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!downloadActive) {
                                AdInfo.reportDownloadActive(adInfo);
                                downloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            if (!downloadFinished) {
                                AdInfo.reportDownloadFinished(adInfo);
                                if (null != adInfo) {
                                    AdEventReporter.reportDownload(adInfo.adKey, adInfo);
                                }
                                downloadFinished = true;
                            }
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }

                        @Override
                        public void onIdle() {

                        }
                    });
                }
            }

            // tt feed success is reported synchronously with width and height 0. This path calls
            // the field directly, so it needs a non-null listener.
            interactionListener.onRenderSuccess(adView, 0, 0);

            return;
        }

        // The gdt view is built synchronously and success is reported at once with zero size. A
        // null result from createGdtView is passed on as it is.
        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            adView = createGdtView(gdtAd);

            interactionListener.onRenderSuccess(adView, 0, 0);
            return;
        }

        // The express ad renders its own view. The result comes back asynchronously through
        // onRenderSuccess or onRenderFail below.
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }

                    AdInfo.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }

                    AdInfo.reportShow(adInfo);
                    AdInfo.reportShowExtra(adInfo);

                    // The express show is reported the same way as the other backends: forwarded,
                    // both reports sent, and the next ad preloaded for the slot.
                    BannerAdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            // No countdown or view updates here, since the express view is drawn by the SDK.
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }

                    // The error report reads adInfo.adSlot directly, using the same fixed code as
                    // the other backends.
                    AdInfo.reportError(adInfo.adSlot, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onProgressUpdate(long currentTime, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(currentTime, duration);
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onClickRetry() {

                }

                @Override
                public void onVideoAdComplete() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }
            });

            // The download listener is attached only to express ads whose interaction type is
            // download.
            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    private boolean downloadActive;
                    private boolean downloadFinished;

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!downloadActive) {
                            AdInfo.reportDownloadActive(adInfo);
                            downloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!downloadFinished) {
                            AdInfo.reportDownloadFinished(adInfo);
                            if (null != adInfo) {
                                AdEventReporter.reportDownload(adInfo.adKey, adInfo);
                            }
                            downloadFinished = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onIdle() {

                    }
                });
            }

            // Starts the express rendering last, so every listener is in place before any callback
            // can fire.
            ttExpressAd.render();
            return;
        }

        // ks success is reported before the ks listeners are set. Events that come during that
        // call are not seen by this wrapper.
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            if (listener != null) {
                // Width comes from UIUtils.getScreenWidthDp and height from UIUtils.getHeight,
                // both for the current activity. The same activity supplies the draw view.
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }

            // ks clicks and shows forward with a null view and type 0. They report the same way as
            // the gdt and tt feed callbacks.
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }

                    AdInfo.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }

                    AdInfo.reportShow(adInfo);
                    AdInfo.reportShowExtra(adInfo);

                    BannerAdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }

                    // Scene 1 countdown again, this time writing to ksViewHolder. Exceptions from
                    // the label update are swallowed inside each tick.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (videoCountdownTimer != null) {
                            videoCountdownTimer.cancel();
                            videoCountdownTimer = null;
                        }

                        remainingVideoTime = (long) adInfo.videoDuration;
                        videoCountdownTimer = new CountDownTimer(remainingVideoTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingVideoTime = remainingVideoTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception ignored) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoCountdownTimer.start();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    AdInfo.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }

                    if (videoCountdownTimer != null) {
                        videoCountdownTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // The ks error callback carries no codes, so fixed 403 values are
                        // forwarded and reported as "403:403".
                        videoListener.onVideoError(403, 403);
                    }

                    AdInfo.reportError(adInfo.adSlot, "ks", 60009, "403:403");
                }

                @Override
                public void onVideoPlayEnd() {
                    AdInfo.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }

                    // Rebuilds the countdown for the remaining time only in scene 1, with adInfo
                    // present and time left. Example: paused with 9000 ms left, it restarts a
                    // 9-second timer.
                    if (scene == 1 && adInfo != null && remainingVideoTime > 0) {
                        if (videoCountdownTimer != null) {
                            videoCountdownTimer.cancel();
                            videoCountdownTimer = null;
                        }

                        videoCountdownTimer = new CountDownTimer(remainingVideoTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    remainingVideoTime = remainingVideoTime - 1000;
                                    if (millisUntilFinished < 0) {
                                        ksViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
                                    }
                                } catch (Exception ignored) {

                                }
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        videoCountdownTimer.start();
                    }
                }
            });
        }
    }

    @Override
    public final void setVideoListener(UnionDrawVideoAd.VideoListener listener) {
        // Stored and read at each event, so it may be set before or after setInteractionListener.
        // release sets it back to null.
        this.videoListener = listener;
    }
}
