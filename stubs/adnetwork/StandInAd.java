/*
 * Stand-in: the plain behaviour all stand-in ad objects share; each ad maps its Events to its
 * network's callbacks. showOn: show on first attach. clickOn: clicks. The player plays a video
 * timer on the main looper (start on first attach, pause on detach, resume on re-attach, progress
 * each second, complete at the end; an error on attach once destroyed). download: an app ad's
 * simulated download, once, four 1 s steps of 25 %. render: posts the display size in dp. An
 * attach is handled on the main looper after it returns.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

public final class StandInAd implements View.OnAttachStateChangeListener, View.OnClickListener {

    /** A destroyed ad's error code (video, render, click). */
    public static final int ERROR_DESTROYED = 40005;
    /** The simulated app's size in bytes. */
    public static final long APP_BYTES = 4L * 1024 * 1024;

    /** What an ad hears; each event does nothing unless overridden. */
    public abstract static class Events {
        public void onShow(View view) {
        }

        public void onClick(View view) {
        }

        public void onVideoStart() {
        }

        public void onVideoPause() {
        }

        public void onVideoResume() {
        }

        public void onVideoProgress(long current, long duration) {
        }

        public void onVideoComplete() {
        }

        public void onVideoError(int code, String message) {
        }

        public void onDownload(int percent) {
        }

        public void onDownloadFinished() {
        }

        public void onRenderSuccess(View view, float width, float height) {
        }

        public void onRenderFail(View view, String message, int code) {
        }
    }

    private static final int IDLE = 0;
    private static final int PLAYING = 1;
    private static final int PAUSED = 2;
    private static final int DONE = 3;

    private final AdRequest request;
    private final Events events;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout player;
    private FrameLayout frame;
    private View showView;
    private boolean shown;
    private boolean destroyed;
    private int state = IDLE;
    // ms played before the current run, and the uptime when it began
    private long played;
    private long runSince;
    // -1 until a download starts
    private int percent = -1;
    private boolean downloaded;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long position = position();
            events.onVideoProgress(position, request.getVideoDuration());
            if (position < request.getVideoDuration()) {
                schedule();
            } else {
                played = position;
                state = DONE;
                events.onVideoComplete();
            }
        }
    };

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            percent += 25;
            events.onDownload(percent);
            if (percent < 100) {
                handler.postDelayed(this, 1000);
            } else {
                downloaded = true;
                events.onDownloadFinished();
            }
        }
    };

    public StandInAd(AdRequest request, Events events) {
        this.request = request;
        this.events = events;
    }

    /** The player, built once with the given context (the request's when null). */
    public FrameLayout player(Context context) {
        if (player == null) {
            player = new FrameLayout(context != null ? context : request.getContext());
            player.setBackgroundColor(Color.BLACK);
            player.addOnAttachStateChangeListener(this);
        }
        return player;
    }

    /** A view holding the player that reports the show and clicks, built once. */
    public FrameLayout frame(Context context) {
        if (frame == null) {
            frame = new FrameLayout(context != null ? context : request.getContext());
            frame.addView(player(frame.getContext()));
            showOn(frame);
            clickOn(frame);
        }
        return frame;
    }

    public void showOn(View view) {
        if (view != showView) {
            showView = view;
            view.addOnAttachStateChangeListener(this);
        }
        if (view.isAttachedToWindow()) {
            onViewAttachedToWindow(view);
        }
    }

    public void clickOn(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        events.onClick(view);
    }

    // As on a device, the show and the video start come once the view is on screen, so a
    // listener set right after the attach still hears them.
    @Override
    public void onViewAttachedToWindow(final View view) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view.isAttachedToWindow()) {
                    onScreen(view);
                }
            }
        });
    }

    private void onScreen(View view) {
        if (view == showView) {
            show(view);
        }
        if (view == player) {
            if (destroyed) {
                events.onVideoError(ERROR_DESTROYED, request.getNetwork() + ": ad destroyed");
            } else {
                play();
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        if (view == player) {
            pause(true);
        }
    }

    /** Starts, or resumes when paused, a video neither destroyed nor finished. */
    public void play() {
        if (destroyed || state == PLAYING || state == DONE) {
            return;
        }
        boolean first = state == IDLE;
        state = PLAYING;
        runSince = SystemClock.uptimeMillis();
        schedule();
        if (first) {
            events.onVideoStart();
        } else {
            events.onVideoResume();
        }
    }

    /** Resumes a paused video whose player is attached. */
    public void resume() {
        if (player != null && player.isAttachedToWindow()) {
            play();
        }
    }

    public void download() {
        if (request.isAppAd() && percent < 0) {
            percent = 0;
            handler.postDelayed(step, 1000);
        }
    }

    /** -1 before a download starts, then 0 to 100. */
    public int getDownloadPercent() {
        return percent;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void render(final View view) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    events.onRenderFail(view, request.getNetwork() + ": ad destroyed", ERROR_DESTROYED);
                } else {
                    DisplayMetrics metrics = view.getResources().getDisplayMetrics();
                    events.onRenderSuccess(view, metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
                }
            }
        });
    }

    /** Stops the video silently; from now on the player only reports errors. */
    public void destroy() {
        pause(false);
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    private void show(View view) {
        if (!shown) {
            shown = true;
            events.onShow(view);
        }
    }

    private void pause(boolean report) {
        if (state == PLAYING) {
            played = position();
            state = PAUSED;
            handler.removeCallbacks(tick);
            if (report) {
                events.onVideoPause();
            }
        }
    }

    private long position() {
        if (state != PLAYING) {
            return played;
        }
        return Math.min(request.getVideoDuration(), played + SystemClock.uptimeMillis() - runSince);
    }

    // The next tick: the next whole second of the video, or its end.
    private void schedule() {
        long position = position();
        handler.postDelayed(tick, Math.min(1000 - position % 1000, request.getVideoDuration() - position));
    }
}
