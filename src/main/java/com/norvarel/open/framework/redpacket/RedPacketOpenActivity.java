/*
 * Shows the reward amount and unit passed by RedPacketActivity, and opens the cash URL in a web
 * view when withdraw is tapped, then closes.
 */
package com.norvarel.open.framework.redpacket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.util.AppUtils;
import com.norvarel.open.common.ui.BaseActivity;
import com.fenlano.qhy.R;

public class RedPacketOpenActivity extends BaseActivity {

    /**
     * Extra keys that RedPacketActivity fills from RedPacketOpenInfo.
     */
    public static final String REWARD_VALUE = "rewardValue";
    public static final String REWARD_UNIT = "unit";
    public static final String URL_CASH  = "cashUrl";

    private TextView tv_count;
    private TextView tv_unit;
    private TextView tv_withdraw;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_red_packet_open);
        tv_count = findViewById(R.id.tv_count);
        tv_unit = findViewById(R.id.tv_unit);
        tv_withdraw = findViewById(R.id.tv_withdraw);

        // A missing value shows as 0.0; the double is printed as a Java string, so 2 appears as
        // "2.0".
        tv_count.setText(""+getIntent().getDoubleExtra(REWARD_VALUE,0));
        tv_unit.setText(getIntent().getStringExtra(REWARD_UNIT));


        tv_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提现
                ApiRequest.WebViewOptions webViewOptions = new ApiRequest.WebViewOptions();
                // The URL is read when the button is tapped and may be null if the extra is
                // absent.
                webViewOptions.url = getIntent().getStringExtra(URL_CASH);
                AppUtils.openActivity(RedPacketOpenActivity.this, webViewOptions);
                finish();
            }
        });
    }

    /**
     * Only calls through to the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
