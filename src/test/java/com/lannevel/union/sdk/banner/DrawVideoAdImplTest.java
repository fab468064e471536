/*
 * The draw ad of each network through DrawVideoAdImpl, as a loaded ad is used: its layout by
 * scene, its show, click and video events with their reports, and its facts and lifecycle.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import adnetwork.AdRequest;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.SdkTestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.UIUtils;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/**
 * Each test builds a DrawVideoAdImpl directly around one network's ad object and a slot whose
 * second constructor argument is used as the scene. It then drives the main looper by hand and
 * reads listener logs, views and HTTP reports.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdImplTest extends SdkTestSupport {

    /**
     * The app id network + "-app" matches the ids that SdkTestSupport passes to init. The unit id
     * shows up in ad texts that the tests assert, such as "tt ad feed-2".
     */
    private static AdRequest request(String network, String unitId) {
        return new AdRequest(RuntimeEnvironment.getApplication(), network, network + "-app", unitId);
    }

    /**
     * The tests assert these values: videoDuration of 15000 ms is where countdowns start, adKey
     * "key-1" comes back in the download report, and appName "Game" becomes the dialog title.
     * validDuration is left unset here.
     */
    private static AdInfo adInfo(String source, UnionAdSlot slot) {
        AdInfo adInfo = new AdInfo();
        adInfo.id = source + "-ad";
        adInfo.title = "Title";
        adInfo.source = source;
        adInfo.cpm = "12";
        adInfo.wfSort = "3";
        adInfo.appName = "Game";
        adInfo.adKey = "key-1";
        adInfo.proType = 1;
        adInfo.videoDuration = 15000;
        adInfo.adSlot = slot;
        return adInfo;
    }

    /**
     * Throws a ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    @Test
    public void ttFeedAdInScene1ReportsShowClickAndVideoAndCountsDown() throws Exception {
        UnionAdSlot slot = new UnionAdSlot(11, 1);
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new TTDrawFeedAd(request("tt", "feed-1")), adInfo("tt", slot), slot);
        DrawAdEvents events = new DrawAdEvents();
        ad.setVideoListener(events);
        ad.setInteractionListener(events);
        // For a tt feed ad, getDrawView renders straight away: the listener already holds the view
        // before any looper run.
        View view = ad.getDrawView();
        assertEquals(view, events.renderedView);
        assertEquals(string(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        assertEquals(string(R.string.feed_ad_action_landing), text(view, R.id.ad_action));

        // Attaching the view alone produces show, load and start, together with the show and
        // show_extra reports.
        show(view);
        assertEquals(Arrays.asList("render", "show", "load", "start"), events.log);
        Map<String, String> show = report("show");
        assertEquals("tt", show.get("sdk"));
        assertEquals("tt-ad", show.get("id"));
        assertEquals("11", show.get("slot"));
        report("show_extra");

        // 3500 ms into the 15000 ms video, the label reads 12s.
        idle(3500);
        assertEquals("12s", text(view, R.id.ad_video_time));
        view.findViewById(R.id.layoutAction).performClick();
        assertEquals("click", events.log.get(4));
        report("click");

        // The sleep lets at least 20 ms pass before the pause, which the play_time lower bound
        // relies on.
        Thread.sleep(20);
        hide(view);
        assertTrue(Long.parseLong(report("video_pause").get("play_time")) >= 20);
        // While the view is detached the countdown holds: 2000 ms later the label still reads 12s.
        idle(2000);
        assertEquals("12s", text(view, R.id.ad_video_time));
        // An immediate show and hide gives a second pause, with its own resume before it.
        show(view);
        hide(view);
        assertTrue(Long.parseLong(report("video_pause").get("play_time")) < 60000);
        show(view);
        // 12000 ms covers the rest of the video, so complete is logged and the log now contains
        // two pause and resume pairs.
        idle(12000);
        assertEquals(Arrays.asList("render", "show", "load", "start", "click", "pause", "resume", "pause", "resume", "complete"), events.log);
        report("video_complete");

        // After destroy, attaching the view again gives the video listener error 40005 and sends
        // an error report with code 60009 and msg "40005:0".
        ad.destroy();
        hide(view);
        show(view);
        assertEquals("error 40005", events.log.get(events.log.size() - 1));
        Map<String, String> error = report("error");
        assertEquals("60009", error.get("code"));
        assertEquals("40005:0", error.get("msg"));
    }

    @Test
    public void ttFeedAdSceneDecidesInfoContainerAndTimeLabel() {
        UnionAdSlot slot2 = new UnionAdSlot(12, 2);
        DrawVideoAdImpl scene2 = new DrawVideoAdImpl(new TTDrawFeedAd(request("tt", "feed-2")), adInfo("tt", slot2), slot2);
        scene2.setInteractionListener(new DrawAdEvents());
        View view2 = scene2.getDrawView();
        // Scene 2 shows the info container at once, hides the time label, and uses the ad's own
        // text instead of the reward text.
        assertEquals(View.VISIBLE, view2.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals(View.GONE, view2.findViewById(R.id.ad_video_time).getVisibility());
        assertEquals("tt ad feed-2", text(view2, R.id.tv_ad_desc));

        UnionAdSlot slot3 = new UnionAdSlot(13, 3);
        DrawVideoAdImpl scene3 = new DrawVideoAdImpl(new TTDrawFeedAd(request("tt", "feed-3")), adInfo("tt", slot3), slot3);
        scene3.setInteractionListener(new DrawAdEvents());
        View view3 = scene3.getDrawView();
        View container = view3.findViewById(R.id.adInfoContainer);
        // Scene 3 keeps the container hidden at 3000 ms after display and shows it by 4000 ms.
        assertEquals(View.GONE, container.getVisibility());
        show(view3);
        idle(3000);
        assertEquals(View.GONE, container.getVisibility());
        idle(1000);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void ttDownloadAdTitleAsksBeforeDownloading() throws Exception {
        UnionAdSlot slot = new UnionAdSlot(14, 2);
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new TTDrawFeedAd(request("tt", "app-feed")), adInfo("tt", slot), slot);
        DrawAdEvents events = new DrawAdEvents();
        ad.setCustomItemClickListener(events);
        ad.setInteractionListener(events);
        View view = ad.getDrawView();
        assertEquals(string(R.string.feed_ad_action_download), text(view, R.id.ad_action));
        show(view);

        // On a download ad, a title click opens a dialog titled with adInfo.appName instead of
        // leaving the page.
        view.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Game", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The order is the title callback, then the click, then download once the positive button
        // is pressed.
        assertEquals(Arrays.asList("render", "show", "title 4", "click", "download"), events.log);
        report("click");
        // Within 5000 ms the download goes through active and finished, and then a download report
        // that carries adInfo.adKey.
        idle(5000);
        report("download_active");
        report("download_finished");
        assertEquals("key-1", report("download").get("key"));

        // A second title click with the negative button adds "title 4" and then "cancel" at
        // positions 5 and 6 of the log.
        view.findViewById(R.id.layoutTitle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(Arrays.asList("title 4", "cancel"), events.log.subList(5, 7));
    }

    @Test
    public void ttFeedAdInScene0RendersTheDetailAnimation() {
        UnionAdSlot slot = new UnionAdSlot(15, 0);
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new TTDrawFeedAd(request("tt", "feed-0")), adInfo("tt", slot), slot);
        ad.setInteractionListener(new DrawAdEvents());
        View view = ad.getDrawView();
        assertEquals("tt ad feed-0", text(view, R.id.user_nick_name));
        // The description is a Spanned that starts with the ad text and holds exactly one
        // ImageSpan.
        Spanned desc = (Spanned) ((TextView) view.findViewById(R.id.tv_desc)).getText();
        assertTrue(desc.toString().startsWith("Draw video of tt ad feed-0"));
        assertEquals(1, desc.getSpans(0, desc.length(), ImageSpan.class).length);
        assertEquals(15000, ((ProgressBar) view.findViewById(R.id.pb_ad)).getMax());
        assertEquals(string(R.string.view_detail) + " >", text(view, R.id.btn_video_ad_action));
        show(view);

        Button button = view.findViewById(R.id.btn_video_ad_action);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        View detail = view.findViewById(R.id.ll_ad_detail);
        // Calling render starts the detail animation: the button is hidden first and the card is
        // parked at a translationX of -1000.
        ad.render();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(-1000f, card.getTranslationX(), 0);
        // Robolectric runs the 6.3 s animation and its frames in one go, moving the clock with it.
        idle(0);
        // When the animation ends, the card has replaced the detail: the card is at 0, the detail
        // is at -1000, and the button is visible again and selected.
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.isSelected());
        assertEquals(-1000f, detail.getTranslationX(), 0);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0);

        // Close reverses the swap within 1000 ms.
        view.findViewById(R.id.iv_close).performClick();
        idle(1000);
        assertEquals(-1000f, card.getTranslationX(), 0);
        assertEquals(0f, detail.getTranslationX(), 0);

        // If release follows render, the button is still hidden 6000 ms later.
        ad.render();
        ad.release();
        idle(6000);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void ttExpressAdForwardsRenderShowClickAndVideo() throws Exception {
        UnionAdSlot slot = new UnionAdSlot(16, 0);
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new TTNativeExpressAd(request("tt", "express-1")), adInfo("tt", slot), slot);
        DrawAdEvents events = new DrawAdEvents();
        ad.setVideoListener(events);
        ad.setInteractionListener(events);
        // Rendering is checked only after the looper has run once.
        idle(0);
        assertEquals(ad.getDrawView(), events.renderedView);
        show(ad.getDrawView());
        ad.getDrawView().performClick();
        idle(15000);
        // The view was never detached, so no pause or resume appears. 15000 ms of idle time
        // carries the video to complete.
        assertEquals(Arrays.asList("render", "show", "load", "start", "click", "complete"), events.log);
        report("show");
        report("click");
        report("video_complete");
    }

    @Test
    public void ksDrawAdRendersAtScreenSizeAndCountsDownInScene1() throws Exception {
        UnionAdSlot slot = new UnionAdSlot(17, 1);
        // The constructor with a scene argument takes the scene explicitly, here 1.
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new KsDrawAd(request("ks", "ks-1")), adInfo("ks", slot), 1, slot);
        // The listener attaches the view as soon as it is rendered, because the ks ad renders
        // inside setInteractionListener.
        DrawAdEvents events = new DrawAdEvents() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                super.onRenderSuccess(view, width, height);
                activity.setContentView(view);
            }
        };
        ad.setVideoListener(events);
        ad.setInteractionListener(events);
        // The rendered width is the screen width in dp.
        assertEquals(UIUtils.getScreenWidthDp(activity), events.renderedWidth, 0);
        assertEquals(ad.getDrawView(), events.renderedView);

        // 3500 ms of play leaves 11000 ms on the countdown.
        idle(3500);
        assertEquals(11000, ad.remainingVideoTime);
        ad.getDrawView().performClick();
        // While detached for 5000 ms the countdown holds at 11000. After it is shown again, 1500
        // ms brings it down to 9000.
        hide(ad.getDrawView());
        idle(5000);
        assertEquals(11000, ad.remainingVideoTime);
        show(ad.getDrawView());
        idle(1500);
        assertEquals(9000, ad.remainingVideoTime);
        idle(11000);
        // Unlike tt, the ks log has no load entry.
        assertEquals(Arrays.asList("render", "show", "start", "click", "pause", "resume", "complete"), events.log);
        report("show");
        report("show_extra");
        report("click");
        assertTrue(Long.parseLong(report("video_pause").get("play_time")) < 60000);
    }

    @Test
    public void gdtDrawAdLayoutFollowsTheScene() {
        UnionAdSlot slot = new UnionAdSlot(18, 0);
        // Scene 0 hides the info container and shows the app card, with the app name, the download
        // label and one child in video_layout.
        DrawVideoAdImpl scene0 = new DrawVideoAdImpl(new NativeUnifiedADData(request("gdt", "app-gdt")), adInfo("gdt", slot), 0, slot);
        scene0.setInteractionListener(new DrawAdEvents());
        View view0 = scene0.getDrawView();
        assertEquals(View.GONE, view0.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals(View.VISIBLE, view0.findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals("App app-gdt", text(view0, R.id.tv_app_name));
        assertEquals(string(R.string.feed_ad_action_download), text(view0, R.id.tv_video_ad_action));
        assertEquals(1, ((ViewGroup) view0.findViewById(R.id.video_layout)).getChildCount());
        // Close hides the card.
        view0.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, view0.findViewById(R.id.rl_ad_detail_card).getVisibility());

        DrawVideoAdImpl scene3 = new DrawVideoAdImpl(new NativeUnifiedADData(request("gdt", "gdt-3")), adInfo("gdt", slot), 3, slot);
        DrawAdEvents events = new DrawAdEvents();
        scene3.setInteractionListener(events);
        View view3 = scene3.getDrawView();
        assertEquals(View.GONE, view3.findViewById(R.id.ad_video_time).getVisibility());
        assertEquals(string(R.string.feed_ad_action_landing), text(view3, R.id.ad_action));
        show(view3);
        // Only render and show are logged, because no video listener is set.
        assertEquals(Arrays.asList("render", "show"), events.log);
        assertEquals(View.GONE, view3.findViewById(R.id.adInfoContainer).getVisibility());
        idle(4000);
        assertEquals(View.VISIBLE, view3.findViewById(R.id.adInfoContainer).getVisibility());
    }

    @Test
    public void gdtAppAdInScene1ShowsRewardTextCountdownAndDownloadStatus() throws Exception {
        UnionAdSlot slot = new UnionAdSlot(19, 1);
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new NativeUnifiedADData(request("gdt", "app-gdt-1")), adInfo("gdt", slot), 1, slot);
        DrawAdEvents events = new DrawAdEvents();
        ad.setVideoListener(events);
        ad.setInteractionListener(events);
        View view = ad.getDrawView();
        assertEquals(string(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());

        show(view);
        report("show");
        // 2500 ms into the 15000 ms video, the label reads 13s.
        idle(2500);
        assertEquals("13s", text(view, R.id.ad_video_time));
        view.findViewById(R.id.layoutAction).performClick();
        report("click");
        // The action label follows the download: a percentage 1500 ms after the click, then the
        // install text 3000 ms later.
        idle(1500);
        assertEquals("下载25%", text(view, R.id.ad_action));
        idle(3000);
        assertEquals("安装", text(view, R.id.ad_action));
        // By now 18000 ms have passed in all, more than the 15000 ms video, so the label stops at
        // 0s rather than going negative.
        idle(11000);
        assertEquals("0s", text(view, R.id.ad_video_time));
        report("video_complete");

        // Because the video listener was set first, load comes before render. After destroy, a
        // click on the action gives renderFail 40005.
        ad.destroy();
        view.findViewById(R.id.layoutAction).performClick();
        assertEquals(Arrays.asList("load", "render", "show", "start", "click", "complete", "renderFail 40005"), events.log);
    }

    @Test
    public void adxDrawAdForwardsRenderAndStartsItsVideoOnRender() {
        UnionAdSlot slot = new UnionAdSlot(20, 0);
        LiquidDrawVideoAd adxAd = new LiquidDrawVideoAd(request("adx", "adx-1"));
        DrawVideoAdImpl ad = new DrawVideoAdImpl(adxAd, adInfo("adx", slot), slot);
        DrawAdEvents events = new DrawAdEvents();
        ad.setInteractionListener(events);
        idle(0);
        assertEquals(Arrays.asList("render"), events.log);
        // The view and id come from the adx ad itself, and so does the title, not from adInfo's
        // "Title".
        assertEquals(adxAd.getView(), ad.getDrawView());
        assertEquals(adxAd.getId(), ad.getId());
        assertEquals("adx ad adx-1", ad.getTitle());
        assertEquals(15.0, ad.getVideoDuration(), 0);
    }

    @Test
    public void drawAdTellsItsFactsAndEndsItsLifecycle() throws Exception {
        UnionAdSlot slot = new UnionAdSlot(21, 2);
        AdInfo adInfo = adInfo("tt", slot);
        adInfo.validDuration = 60000;
        DrawVideoAdImpl ad = new DrawVideoAdImpl(new TTDrawFeedAd(request("tt", "feed-21")), adInfo, slot);
        ad.setInteractionListener(new DrawAdEvents());
        assertEquals("tt-ad", ad.getId());
        assertEquals("Title", ad.getTitle());
        assertEquals("12", ad.getCpm());
        assertEquals("3", ad.getWfSort());
        assertEquals(1, ad.getProType());
        // The duration is in seconds: adInfo's 15000 ms gives 15.0.
        assertEquals(15.0, ad.getVideoDuration(), 0);
        assertEquals("tt", ad.getSource());
        // With validDuration at 60000 the ad is valid, and the cache time reads "0".
        assertEquals("0", ad.getCacheTime());
        assertTrue(ad.isValid());
        // After release, getDrawView returns null.
        ad.release();
        assertNull(ad.getDrawView());

        // With a null AdInfo the defaults are cpm "0", proType -1 and id "", and the ad is still
        // valid.
        DrawVideoAdImpl noInfo = new DrawVideoAdImpl(new KsDrawAd(request("ks", "ks-21")), null, 0, slot);
        assertEquals("0", noInfo.getCpm());
        assertEquals(-1, noInfo.getProType());
        assertEquals("", noInfo.getId());
        assertTrue(noInfo.isValid());
        // A validDuration of 1 ms has run out after the 5 ms sleep.
        AdInfo expiring = adInfo("ks", slot);
        expiring.validDuration = 1;
        DrawVideoAdImpl expired = new DrawVideoAdImpl(new KsDrawAd(request("ks", "ks-22")), expiring, 0, slot);
        Thread.sleep(5);
        assertFalse(expired.isValid());

        DrawVideoAdImpl gdt = new DrawVideoAdImpl(new NativeUnifiedADData(request("gdt", "gdt-21")), adInfo("gdt", slot), 2, slot);
        DrawAdEvents events = new DrawAdEvents();
        gdt.setVideoListener(events);
        gdt.setInteractionListener(events);
        // A gdt ad in scene 2 behaves like tt after destroy: attaching the view again gives error
        // 40005.
        show(gdt.getDrawView());
        gdt.destroy();
        hide(gdt.getDrawView());
        show(gdt.getDrawView());
        assertEquals("error 40005", events.log.get(events.log.size() - 1));
    }

    @Test
    public void onlyTheFirstInteractionListenerRendersAndOneCountdownRunsAtATime() {
        UnionAdSlot slot = new UnionAdSlot(22, 1);
        DrawVideoAdImpl first = new DrawVideoAdImpl(new TTDrawFeedAd(request("tt", "feed-a")), adInfo("tt", slot), slot);
        DrawAdEvents kept = new DrawAdEvents();
        DrawAdEvents ignored = new DrawAdEvents();
        first.setInteractionListener(kept);
        View view = first.getDrawView();
        // A second setInteractionListener is not used: the view is unchanged and the second
        // listener gets no events.
        first.setInteractionListener(ignored);
        assertEquals(view, first.getDrawView());
        assertTrue(ignored.log.isEmpty());

        DrawVideoAdImpl second = new DrawVideoAdImpl(new KsDrawAd(request("ks", "ks-b")), adInfo("ks", slot), 1, slot);
        second.setInteractionListener(new DrawAdEvents());
        FrameLayout root = new FrameLayout(activity);
        show(root);
        // The tt ad plays alone for 2500 ms, and then the ks ad joins in the same root. After 3500
        // ms more, tt still reads 12000 and ks reads 11000, so tt did not count down for the whole
        // 6000 ms.
        root.addView(view);
        idle(2500);
        root.addView(second.getDrawView());
        idle(3500);
        assertEquals(12000, first.remainingVideoTime);
        assertEquals(11000, second.remainingVideoTime);
    }
}
