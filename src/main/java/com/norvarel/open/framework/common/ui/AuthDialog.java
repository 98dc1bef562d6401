/*
 * Full-screen permission prompt in which authType, from 1 to 4, chooses the settings screen the
 * confirm button opens and the status the close button reports. AuthDialogBuilder copies its
 * values and the activity into the dialog. show needs the activity to be present and not
 * finishing. For types 1 and 4 the activity starts usage-access settings for a result, with the
 * type as request code.
 */
package com.norvarel.open.framework.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.open.framework.common.utils.ImageToastUtils;
import com.norvarel.open.framework.common.utils.NotificationUtils;
import com.norvarel.open.framework.common.utils.OverlayPermission;
import com.norvarel.open.framework.common.utils.ReportUtils;
import com.fenlano.qhy.R;

public class AuthDialog extends PriorityDialog implements View.OnClickListener {
    private String title;
    private String content;
    private int iconRes;
    /**
     * 1 and 4 open usage-access settings, 2 overlay permission and 3 notification settings. Any
     * other value makes both buttons only dismiss.
     */
    private int authType;
    private Activity activity;
    /**
     * Passed to setPriority in onCreate. A value of 0 or below keeps this dialog out of
     * PriorityDialog's hiding and restoring.
     */
    private int priority2;
    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;
    private ImageView closeView;
    private TextView okView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_auth);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        iconView = (ImageView) findViewById(R.id.iv_bg);
        closeView = (ImageView) findViewById(R.id.iv_close);
        okView = (TextView) findViewById(R.id.tv_ok);
        titleView.setText(title);
        contentView.setText(content);
        iconView.setImageResource(iconRes);
        closeView.setOnClickListener(this);
        okView.setOnClickListener(this);
        setPriority(priority2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismissed before leaving for settings, so PriorityDialog may re-show any dialog this
            // one hid.
            case R.id.tv_ok:
                dismiss();
                if (activity != null) {
                    if (authType == 1) {
                        // The request code 1 lets the activity's result handling tell this screen
                        // apart from type 4, which opens the same settings.
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        activity.startActivityForResult(intent, 1);
                        ImageToastUtils.showImageToast(getContext(), R.mipmap.bg_toast_auth, 1);
                    } else if (authType == 2) {
                        OverlayPermission.requestPermission(activity, 2);
                    } else if (authType == 3) {
                        NotificationUtils.openSettings(activity, 3);
                    } else if (authType == 4) {
                        // Opens the same screen as type 1 but with request code 4; its close path
                        // also shows a guide.
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        activity.startActivityForResult(intent, 4);
                        ImageToastUtils.showImageToast(getContext(), R.mipmap.bg_toast_auth, 1);
                    }
                }
                break;
            // Closing counts as refusal: status 0 is reported under the key for the requested
            // permission, with types 1 and 4 sharing view_permission.
            case R.id.iv_close:
                dismiss();
                if (authType == 2) {
                    ReportUtils.reportAuthorityStatus("floating_window",0);
                }else if (authType==1){
                    ReportUtils.reportAuthorityStatus("view_permission",0);
                }else if (authType==3){
                    ReportUtils.reportAuthorityStatus("notice_open_status",0);
                } else if (authType==4){
                    ReportUtils.reportAuthorityStatus("view_permission",0);
                    // The guide gets the builder's default priority 0, so it is not part of
                    // priority bookkeeping and appears regardless of other dialogs.
                    new GuideDialog.GuideDialogBuilder().setLayoutRes(R.layout.layout_guide_open_auth).build(getContext()).show();
                }
                break;
            default:
                break;
        }
    }

    public AuthDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Shows nothing for a missing or finishing activity.
     */
    @Override
    public void show() {
        // activity is set only by AuthDialogBuilder.build, so a dialog made with the bare
        // constructor never shows.
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    public static class AuthDialogBuilder {
        private String title;
        private int iconRes;
        private int authType;
        private int priority;
        private String content;


        public AuthDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public AuthDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AuthDialogBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public AuthDialogBuilder setAuthType(int authType) {
            this.authType = authType;
            return this;
        }

        /**
         * The builder offers no priority setter, so priority reaches the dialog as whatever its
         * field holds, 0 by default.
         */
        public AuthDialog build(Activity activity) {
            AuthDialog authDialog = new AuthDialog(activity);
            authDialog.authType = authType;
            authDialog.iconRes = iconRes;
            authDialog.title = title;
            authDialog.activity = activity;
            authDialog.priority2=priority;
            authDialog.content=content;
            return authDialog;
        }
    }
}
