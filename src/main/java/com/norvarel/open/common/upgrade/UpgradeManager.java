/*
 * Posts this build's version code and name to the checkUpgrade endpoint through RZoneHttpClient
 * and reads the reply as UpgradeInfo. A reply whose upgrade field isn't 1 ends the check at once,
 * with an optional toast. A reply of 1 shows a dialog whose update button opens downloadUrl. The
 * listener hears onFinished after an error, a cancel, a no-upgrade reply or the dialog's
 * dismissal. An upgrade found while the activity is finishing shows nothing and calls no listener.
 */
package com.norvarel.open.common.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norvarel.framework.core.utils.AppUtils2;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.ui.toast.ToastUtils;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.ApiCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;

/**
 * Asks the backend (/app/checkUpgrade) whether a version newer than this build is out, and offers
 * it in a dialog whose button opens its download page.
 */
public class UpgradeManager {
    /**
     * One shared instance, made on the first get; get is synchronized so two first calls can't
     * create two.
     */
    private static UpgradeManager instance;

    public static synchronized UpgradeManager get(Context context) {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * @param showLatestTip toast "已是最新版本" when there is nothing newer
     * @param force         the offered version must be taken: its dialog can't be cancelled or put off
     */
    public void checkUpgrade(final Activity activity, final boolean showLatestTip, final boolean force,
                             final UpgradeListener listener) {
        NameValueUtils params = NameValueUtils.init()
                .append("versionCode", AppUtils2.getVersionCode())
                .append("versionName", AppUtils2.getVersionName());
        // Each outcome of the request reaches the listener, except a shown dialog, which reports
        // only when it is dismissed.
        RZoneHttpClient.post(activity, WebUrls.quhuyanUrl("/app/checkUpgrade"), params.build(), new ApiCallback<UpgradeInfo>() {
            @Override
            public void onSuccess(UpgradeInfo info) {
                // Any value but 1, such as 0 or 2, counts as no newer version.
                if (info.upgrade != 1) {
                    if (showLatestTip) {
                        ToastUtils.show("已是最新版本");
                    }
                    listener.onFinished();
                } else if (!activity.isFinishing()) {
                    // Reached only when the activity isn't finishing, because a finishing activity
                    // can't host the dialog.
                    showUpgradeDialog(activity, info, force, listener);
                }
            }

            @Override
            public void onError(RZoneApiException e) {
                listener.onFinished();
            }

            @Override
            public void onCancel() {
                listener.onFinished();
            }
        }, UpgradeInfo.class);
    }

    private void showUpgradeDialog(final Activity activity, final UpgradeInfo info, boolean force,
                                   final UpgradeListener listener) {
        // In force mode the dialog ignores back and outside taps and gets no negative button, so
        // only the update button remains.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + info.versionName)
                .setMessage(info.content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)));
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        // A shown dialog reports the end to the listener here, on dismissal by either button or by
        // a cancel.
        AlertDialog upgradeDialog = builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.onFinished();
            }
        }).show();
        // AlertDialog's own button handler dismisses the dialog after its click. Setting the
        // positive button's View listener after show, when getButton has a button to return,
        // replaces that handler, so a forced dialog stays open while the download page opens.
        if (force) {
            upgradeDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl)));
                }
            });
        }
    }

    /**
     * The backend's answer: upgrade is 1 when a newer version is out, which the other fields
     * describe.
     */
    static class UpgradeInfo {
        int upgrade;
        String versionName;
        String content;
        /**
         * Parsed into a Uri and opened with ACTION_VIEW by the update button.
         */
        String downloadUrl;
    }
}
