/*
 * Screen routed as /app/RzWebActivity that hosts a BaseWebFragment and passes it the webview_url
 * and show_toolbar intent extras; the base status bar styling is turned off. The back key goes to
 * the fragment's goBack instead of the activity.
 */
package com.norvarel.open.framework.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.norvarel.framework.annotation.Route;
import com.norvarel.open.framework.common.statusbar.StatusBarConfig;
import com.fenlano.qhy.R;

@Route("/app/RzWebActivity")
public class BaseWebActivity extends BaseFActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        String url = "";
        boolean showToolbar = false;
        if (getIntent() != null) {
            // A missing extra makes url null rather than the empty default.
            url = getIntent().getStringExtra("webview_url");
            showToolbar = getIntent().getBooleanExtra("show_toolbar", false);
        }

        // Only on first creation; after recreation the fragment manager restores the tagged
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null)
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, BaseWebFragment.newInstance(url, showToolbar), "webFragment")
                .commit();
    }

    @Override
    public StatusBarConfig getStatusBarConfig() {
        return new StatusBarConfig.Builder()
                .setEnabled(false)
                .build();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("webFragment");
        // Back returns true whenever the fragment is found, so whether the screen closes depends
        // on goBack.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && fragment != null && fragment instanceof BaseWebFragment) {
            ((BaseWebFragment) fragment).goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
