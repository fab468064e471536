/*
 * Records, in order, what a draw ad tells the app through its three listeners.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.lannevel.union.sdk.UnionDrawVideoAd;

import java.util.ArrayList;
import java.util.List;

/**
 * A single listener object that implements all three draw ad listener interfaces, so one log shows
 * how the interaction, video and custom item events interleave.
 */
class DrawAdEvents implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
        UnionDrawVideoAd.CustomItemClickListener {

    /**
     * Each entry is a short tag, with the code or type appended where one is passed, for example
     * "renderFail 40005", "error 40005" or "title 4". The tests compare this log against whole
     * expected lists.
     */
    final List<String> log = new ArrayList<>();
    /**
     * Set by the latest render success, so that tests can compare it with getDrawView and the
     * screen width.
     */
    View renderedView;
    float renderedWidth;

    @Override
    public void onAdClick(View view, int type) {
        log.add("click");
    }

    @Override
    public void onAdShow(View view, int type) {
        log.add("show");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        log.add("renderFail " + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        renderedView = view;
        renderedWidth = width;
        log.add("render");
    }

    @Override
    public void onVideoLoad() {
        log.add("load");
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        log.add("error " + errorCode);
    }

    @Override
    public void onVideoAdStartPlay() {
        log.add("start");
    }

    @Override
    public void onVideoAdPaused() {
        log.add("pause");
    }

    @Override
    public void onVideoAdContinuePlay() {
        log.add("resume");
    }

    /**
     * Progress updates are not logged, so that the log does not depend on how many ticks the
     * looper delivers.
     */
    @Override
    public void onProgressUpdate(long current, long duration) {
    }

    @Override
    public void onVideoAdComplete() {
        log.add("complete");
    }

    /**
     * In the tests, this and onCancel follow the positive and negative buttons of the download
     * dialog.
     */
    @Override
    public void onDownload() {
        log.add("download");
    }

    @Override
    public void onCancel() {
        log.add("cancel");
    }

    @Override
    public void onTitleClick(int type) {
        log.add("title " + type);
    }
}
