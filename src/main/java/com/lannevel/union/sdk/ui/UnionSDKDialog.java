/*
 * The SDK's dialogs. showDownloadSureDialog builds, and leaves to the caller to show, the dialog
 * that asks before an app download starts: the app's name, a download and a cancel button.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.model.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

public final class UnionSDKDialog {

    public interface OnDownloadDialogBtnClickListener {

        void onDownload();

        void onCancel();
    }

    /**
     * The dialog belongs to the current activity, or to context when there is none.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        return new AlertDialog.Builder(activity != null ? activity : context)
                .setTitle(adInfo != null ? adInfo.appName : "")
                .setPositiveButton(R.string.feed_ad_action_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }
}
