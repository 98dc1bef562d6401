/*
 * Screen with a tappable red packet. A logged-in tap spins the image and requests the novice
 * reward; a logged-out tap opens login. On success the reward value, unit and cash URL go to
 * RedPacketOpenActivity and this screen closes. On failure it also closes, and on cancel it only
 * stops the spin.
 */
package com.norvarel.open.framework.redpacket;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.norvarel.open.biz.login.ui.LoginUiKit;
import com.norvarel.open.common.ui.BaseActivity;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.http.HttpUtils;
import com.norvarel.open.framework.common.utils.http.request.IRequestCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.norvarel.open.framework.redpacket.model.RedPacketOpenInfo;
import com.norvarel.open.qbase.account.AccountManager;
import com.fenlano.qhy.R;

public class RedPacketActivity extends BaseActivity {

    private ImageView iv_open_packet;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBar(this, R.color.colorSystemBarBg, R.color.q_white_ff, false);
        setContentView(R.layout.layout_red_packet);
        iv_open_packet = findViewById(R.id.iv_open_packet);

        iv_open_packet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountManager.isLoggedIn()) {
                    //打开红包动画
                    final ObjectAnimator icon_anim= ObjectAnimator.ofFloat(iv_open_packet, "rotationY", 0.0f, 359f);
                    // A repeat count of -1 repeats forever, one 0 to 359 degree turn per 1000 ms,
                    // so the spin lasts until a callback cancels it.
                    icon_anim.setRepeatCount(-1);
                    icon_anim.setRepeatMode(ValueAnimator.RESTART);
                    icon_anim.setInterpolator(new LinearInterpolator());
                    icon_anim.setDuration(1000);
                    icon_anim.start();
                    // Passing RedPacketOpenInfo.class makes HttpUtils parse data into that type.
                    // This activity is the key cancelAll would use.
                    HttpUtils.get(RedPacketActivity.this, WebUrls.quhuyanUrl("/home/getNoviceReward"), new IRequestCallback<RedPacketOpenInfo>() {
                        @Override
                        public void onSuccess(RedPacketOpenInfo obj) {
                            icon_anim.cancel();
                            Intent intent = new Intent(RedPacketActivity.this, RedPacketOpenActivity.class);
                            intent.putExtra(RedPacketOpenActivity.REWARD_VALUE, obj.getRewardValue());
                            intent.putExtra(RedPacketOpenActivity.REWARD_UNIT, obj.getUnit());
                            intent.putExtra(RedPacketOpenActivity.URL_CASH, obj.getCashUrl());
                            startActivity(intent);
                            // Finishing here removes the packet screen, so back does not return to
                            // it.
                            finish();
                        }

                        @Override
                        public void onFailed(RZoneApiException error) {
                            // Closes without a message of its own; HttpUtils has already toasted
                            // any server message.
                            finish();
                            icon_anim.cancel();
                        }

                        @Override
                        public void onCancel() {
                            // On cancel the screen stays open and only the animation stops.
                            icon_anim.cancel();
                        }
                    }, RedPacketOpenInfo.class);
                } else {
                    LoginUiKit.toLogin(RedPacketActivity.this);
                }
            }
        });
    }


}
