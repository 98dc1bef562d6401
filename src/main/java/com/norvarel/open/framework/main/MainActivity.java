package com.norvarel.open.framework.main;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.common.ui.BaseActivity;
import com.norvarel.open.framework.base.BaseWebFragment;
import com.norvarel.open.framework.calendar.CalendarRuleManager;
import com.norvarel.open.framework.common.bridge.OpenTabEvent;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.ui.AuthDialog;
import com.norvarel.open.framework.common.utils.OverlayPermission;
import com.norvarel.open.framework.common.utils.PermissionUtils;
import com.norvarel.open.framework.common.utils.UsageUtils;
import com.norvarel.open.framework.common.utils.http.HttpUtils;
import com.norvarel.open.framework.home.HomeFragment;
import com.norvarel.open.framework.main.launcher.MainLauncherStub;
import com.norvarel.open.framework.service.EyeCareService;
import com.next.easynavigation.view.EasyNavigationBar;
import com.fenlano.qhy.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen with four tabs. It binds the eye care service and switches tabs on OpenTabEvent.
 */
public class MainActivity extends BaseActivity {


    private EasyNavigationBar navigationBar;

    /**
     * Tab i uses entry i of tabText, normalIcon, selectIcon and fragments, so all four must stay
     * the same length and order.
     */
    private String[] tabText = {"首页", "刮刮乐", "趣赚", "我的"};
    private int[] normalIcon = {R.mipmap.item1, R.mipmap.item2, R.mipmap.item3, R.mipmap.item4};
    private int[] selectIcon = {R.mipmap.item1_select,R.mipmap.item2_select, R.mipmap.item3_select,
            R.mipmap.item4_select,};

    private List<Fragment> fragments = new ArrayList<>();

    public EyeCareService eyeCareService;
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            eyeCareService = ((EyeCareService.MsgBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Retries the binding after a disconnect. bindEyeCareService rebinds only while
            // overlay permission is still granted.
            eyeCareService = null;
            bindEyeCareService();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher intent on a non-root instance means the app's task is already running, so
        // finishing returns to it instead of stacking a second main screen.
        if (!this.isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        initSystemBar(this, R.color.colorSystemBarBg, R.color.q_white_ff, false);
        setContentView(R.layout.activity_main);
        navigationBar = findViewById(R.id.navigationBar);

        fragments.add(new HomeFragment());
        fragments.add(BaseWebFragment.newInstance(WebUrls.getH5Url(WebUrls.URL_HAPPY)));
        fragments.add(BaseWebFragment.newInstance(WebUrls.getH5Url(WebUrls.URL_FIND)));
        fragments.add(BaseWebFragment.newInstance(WebUrls.getH5Url(WebUrls.URL_ME)));

        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .addIconSize(30)
                .normalTextColor(Color.parseColor("#858C96")) //Tab未选中字体颜色
                .selectTextColor(Color.parseColor("#08C99E"))
                .fragmentList(fragments)
                .fragmentManager(getSupportFragmentManager())
                .canScroll(false)
                .build();

        // The dialog and service binding run only when the early finish above did not return.
        manageAccessSetting();
        bindEyeCareService();
        // Unregistered in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void manageAccessSetting() {
        if (!UsageUtils.isStatAccessPermissionSet()) {
            new AuthDialog.AuthDialogBuilder()
                    .setIconRes(R.mipmap.bg_auth_access)
                    .setTitle("开启查看应用使用情况权限")
                    .setAuthType(1)
                    .build(this)
                    .show();
        }
    }

    private void bindEyeCareService() {
        // Without overlay permission nothing is started. startService plus bindService keeps the
        // service running after an unbind.
        if (OverlayPermission.canDrawOverlays(this)) {
            Intent intent = new Intent(MainActivity.this, EyeCareService.class);
            startService(intent);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is handled as the usage access check and 2 as the overlay permission
        // check.
        if (requestCode == 1) {
            if (UsageUtils.isStatAccessPermissionSet()) {
                Toast.makeText(MainActivity.this, "开启成功", Toast.LENGTH_SHORT).show();
                NameValueUtils utils = NameValueUtils.init();
                utils.append("taskName", "application_use");
                // Reports the task without a callback. The base context becomes its key in
                // HttpUtils' holder map.
                HttpUtils.get(getBaseContext(), WebUrls.quhuyanUrl("/taskcenter/submitTask"), utils.build());
            } else {
                Toast.makeText(MainActivity.this, "开启失败", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            if (OverlayPermission.canDrawOverlays(this)) {
                Intent intent = new Intent(MainActivity.this, EyeCareService.class);
                startService(intent);
                bindService(intent, connection, Context.BIND_AUTO_CREATE);
            } else {
                Toast.makeText(MainActivity.this, "开启失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The calendar dialog's open button: asks for the calendar, then writes the punch reminder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainLauncherStub(MainLauncherStub event) {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 5);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5 && PermissionUtils.hasPermission(this, Manifest.permission.WRITE_CALENDAR)) {
            CalendarRuleManager.getInstance().fetchCalendarRules(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenTabEvent(OpenTabEvent event){
        // Delivered on the main thread. The position is a tab index in tabText order.
        if (navigationBar != null) {
            navigationBar.selectTab(event.getPosition());
        }
    }
}
