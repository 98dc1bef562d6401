/*
 * Shows the novice red-packet dialog and claims its reward. Tapping open either starts login or
 * posts the claim. A login event with state 1, received while the dialog is started, triggers the
 * same claim. Success dismisses the dialog and opens RedPacketResultDialog with the returned
 * amount and unit; any error just dismisses it. Dismissal then shows a guide dialog or calls the
 * caller's listener, and the two protocol links open fixed pages in a web view.
 */
package com.norvarel.open.framework.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.device.BridgeHelper;
import com.norvarel.open.biz.login.ui.LoginUiKit;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.ui.GuideDialog;
import com.norvarel.open.framework.common.utils.ReportUtils;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.ApiCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.norvarel.open.framework.redpacket.model.RedPacketOpenInfo;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.open.qbase.account.LoginEvent;
import com.fenlano.qhy.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketOpenDialog extends Dialog implements View.OnClickListener {

    private Context dialogContext;
    private DialogInterface.OnDismissListener dismissListener;
    private ImageView openButton;
    private TextView userProtocolView;
    private TextView privacyProtocolView;

    /**
     * Cleared only by error code -37; the dismiss listener reads it to decide whether the guide
     * shows.
     */
    private boolean guideEnabled = true;

    /**
     * The caller's listener is not installed directly; the dismiss listener set in onCreate
     * decides when it runs.
     */
    public RedPacketOpenDialog(@NonNull Context context, DialogInterface.OnDismissListener dismissListener) {
        super(context);
        this.dialogContext = context;
        this.dismissListener = dismissListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_redpacket);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        openButton = findViewById(R.id.iv_open);
        privacyProtocolView = findViewById(R.id.tv_protocal_privacy);
        userProtocolView = findViewById(R.id.tv_protocal_user);
        privacyProtocolView.setOnClickListener(this);
        userProtocolView.setOnClickListener(this);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When logged out, the login UI opens and no claim is made here; onLoginEvent
                // claims once login reports state 1.
                if (!AccountManager.isLoggedIn()) {
                    LoginUiKit.toLogin(getContext());
                } else {
                    claimNoviceReward();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The guide shows only if not suppressed and "ad_switch" is 1; an unset value
                // counts as 1. The caller's dismissListener goes to the guide, or is called here
                // when no guide shows.
                if (guideEnabled && SpUtils.getDefault().getInt("ad_switch", 1) == 1) {
                    new GuideDialog.GuideDialogBuilder().setLayoutRes(R.layout.layout_guide_get_screen_coin)
                            .setPriority(1).build(getContext(), dismissListener).show();
                } else if (dismissListener != null) {
                    dismissListener.onDismiss(dialog);
                }
            }
        });

        // Reports the window as shown each time the dialog is created.
        ReportUtils.reportCardWindow("new_bonus_open", "home");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with onStop, so only a started dialog receives login events and a
        // second onStart does not register twice, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery keeps the claim and its dialog calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent != null && loginEvent.state == 1) {
            claimNoviceReward();
        }
    }

    private void claimNoviceReward() {
        // Every claim, including the automatic one after login, is reported as a confirm click.
        ReportUtils.reportCardClick("confirm", "home", "new_bonus_open");
        RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/home/getNoviceReward"), new ApiCallback<RedPacketOpenInfo>() {
            @Override
            public void onSuccess(RedPacketOpenInfo data) {
                // Dismissing here also triggers the dismiss listener from onCreate, so the guide
                // or the caller's listener runs on success as well.
                dismiss();
                RedPacketResultDialog redPacketResultDialog = new RedPacketResultDialog(RedPacketOpenDialog.this.getContext());
                // Fields are set before show() because the result dialog copies them into its
                // views in onCreate.
                redPacketResultDialog.rewardValue = data.getRewardValue();
                redPacketResultDialog.unit = data.getUnit();
                redPacketResultDialog.show();

            }

            @Override
            public void onError(RZoneApiException throwable) {
                // -37 时关闭后不再弹出引导
                if (throwable.code == -37) {
                    guideEnabled = false;
                }
                // The flag is set before dismiss so the dismiss listener already sees it; every
                // other code dismisses with the guide still enabled.
                dismiss();
            }

            @Override
            public void onCancel() {

            }
        }, RedPacketOpenInfo.class);
    }

    @Override
    public void onClick(View v) {
        // Only the two protocol views use this listener; the open button has its own.
        switch (v.getId()) {
            case R.id.tv_protocal_privacy:
                ApiRequest.WebViewOptions privacyWebViewOptions = new ApiRequest.WebViewOptions();
                // Opens a fixed privacy-policy page through the bridge web view.
                privacyWebViewOptions.url = "http://docs.example/pub/prd/baQ4.html?t=1576637228346";
                BridgeHelper.openWebView(getContext(), privacyWebViewOptions);
                break;
            case R.id.tv_protocal_user:
                ApiRequest.WebViewOptions userWebViewOptions = new ApiRequest.WebViewOptions();
                // Same as above, for the user agreement page.
                userWebViewOptions.url = "http://docs.example/pub/prd/baQL.html?t=1576637347510";
                BridgeHelper.openWebView(getContext(), userWebViewOptions);
                break;
        }
    }
}
