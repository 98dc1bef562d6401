package com.norvarel.open.qbase.push;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by a tapped push notification: hands the message's extra to the app's receiver and
 * closes.
 */
public class JfPushClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InternalManager.getReceiver().onClickNotification(this, false, getIntent().getStringExtra("extra"));
        finish();
    }
}
