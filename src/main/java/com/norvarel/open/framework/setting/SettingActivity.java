/*
 * Drives the settings screen. onCreate finds each row, registers this activity as the click
 * listener for all of them, shows the cache size, and shows the logout entry only when an account
 * is logged in. onClick first drops fast repeat taps, then picks an action by view id: go back,
 * check for an upgrade, copy a contact number, open the privacy or service page in a web view,
 * clear caches, or log out. Each pause reports how long the screen was shown.
 */
package com.norvarel.open.framework.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.device.BridgeHelper;
import com.norvarel.open.framework.common.utils.NoFastClickUtils;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.ui.toast.ToastUtils;
import com.norvarel.open.biz.login.callback.LoginCallback;
import com.norvarel.open.biz.login.repository.LoginResult;
import com.norvarel.open.biz.login.ui.LoginHelper;
import com.norvarel.open.common.upgrade.UpgradeListener;
import com.norvarel.open.common.upgrade.UpgradeManager;
import com.norvarel.open.common.utils.EventTracker;
import com.norvarel.open.framework.base.BaseFActivity;
import com.norvarel.open.framework.common.statusbar.StatusBarConfig;
import com.norvarel.open.framework.common.utils.ReportUtils;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.qbase.account.AccountManager;
import com.fenlano.qhy.R;

public class SettingActivity extends BaseFActivity implements View.OnClickListener {

    private ImageView backButton;
    private LinearLayout serviceLayout;
    private LinearLayout privacyLayout;
    private LinearLayout clearCacheLayout;
    private LinearLayout contactUsLayout;
    private LinearLayout updateLayout;
    private TextView cacheSizeText;
    private TextView logoutText;
    private TextView versionText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        backButton = findViewById(R.id.iv_back);
        serviceLayout = findViewById(R.id.layout_service);
        privacyLayout = findViewById(R.id.layout_privacy);
        clearCacheLayout = findViewById(R.id.layout_clear_cache);
        contactUsLayout = findViewById(R.id.contact_us);
        updateLayout = findViewById(R.id.layout_update);
        logoutText = findViewById(R.id.tv_logout);
        cacheSizeText = findViewById(R.id.tv_cache_size);
        versionText = findViewById(R.id.tv_app_version);

        versionText.setText("1.0.4.0.0117.1051");

        backButton.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        // The label is filled before the screen shows and is filled again after each cache clear.
        refreshCacheSize();
        EventTracker.trackEvent("system_set", "view_page");

        // Logged-in state is read only here, when the screen is created.
        if (AccountManager.isLoggedIn()) {
            logoutText.setVisibility(View.VISIBLE);
        } else {
            logoutText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // When isFastClick(500) reports true, the tap is dropped before any branch runs, so a
        // double tap does not run an action twice.
        if (NoFastClickUtils.isFastClick(500)) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_update:
                ReportUtils.reportPageClick("set_update", "system_set");
                // The empty listener means nothing further happens on this screen once the check
                // ends.
                UpgradeManager.get(this).checkUpgrade(this, true, false, new UpgradeListener() {
                    @Override
                    public void onFinished() {
                    }
                });
                break;
            case R.id.contact_us:
                ReportUtils.reportPageClick("set_cantactus", "system_set");
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the contact number as plain text, and the toast shows the same number.
                cm.setPrimaryClip(ClipData.newPlainText("Label", "123456789"));
                Toast.makeText(this, String.format("复制QQ:%s成功", "123456789"), Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_privacy: {
                // The privacy and service pages open in the shared web view. Each branch has its
                // own block so both can declare options.
                ApiRequest.WebViewOptions options = new ApiRequest.WebViewOptions();
                options.url = "http://docs.example/pub/prd/baQ4.html?t=1576637228346";
                BridgeHelper.openWebView(this, options);
                break;
            }
            case R.id.layout_service: {
                ApiRequest.WebViewOptions options = new ApiRequest.WebViewOptions();
                options.url = "http://docs.example/pub/prd/baQL.html?t=1576637347510";
                BridgeHelper.openWebView(this, options);
                break;
            }
            case R.id.layout_clear_cache:
                ReportUtils.reportPageClick("set_clear", "system_set");
                // Clears the file caches and then every key in the default SpUtils store. That
                // store includes the eye-care switch, mode and percent that EyeCareService reads,
                // so those settings are erased too. The size label is refreshed afterwards.
                FileUtil.clearAllCache(SettingActivity.this);
                SpUtils.getDefault().clear();
                refreshCacheSize();
                Toast.makeText(this, "缓存清理成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_logout:
                ReportUtils.reportPageClick("set_logout", "system_set");
                // Only a successful logout closes the screen. An error and a cancel both show the
                // same failure toast and leave the screen open.
                LoginHelper.logout(SettingActivity.this, AccountManager.getMemberId(), new LoginCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.show("登出失败");
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.show("登出失败");
                    }
                });
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // showTime is not declared here and comes from BaseFActivity. The time is reported on
        // every pause, not only when the screen closes.
        ReportUtils.reportPageUseTime(showTime, "system_set");
    }

    @Override
    public StatusBarConfig getStatusBarConfig() {
        return new StatusBarConfig.Builder()
                .setEnabled(false)
                .build();
    }

    private void refreshCacheSize() {
        // If reading the size throws, the label is set to an empty string.
        String cacheSize = "";
        try {
            cacheSize = FileUtil.getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cacheSizeText.setText(cacheSize);
    }
}
