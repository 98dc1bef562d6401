/*
 * Full-screen ad pop-up that AdDialogBuilder fills with settings before it is shown. The first
 * show runs onCreate, which binds the texts and asks AdUtils for a banner in the ad container when
 * the stored ad switch is 1. It also starts a three-second countdown that reveals the close
 * button. The banner's NativeAdListener callbacks are passed on to AdDialogListener, and a failed
 * banner is replaced by a tappable fallback image. The confirm button can start a reward video.
 * scene, subType and doubleReward choose which report keys are sent on show, confirm and close.
 */
package com.norvarel.open.framework.common.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.device.BridgeHelper;
import com.norvarel.open.common.utils.EventTracker;
import com.norvarel.open.framework.common.utils.AdUtils;
import com.norvarel.open.framework.common.utils.ReportUtils;
import com.norvarel.open.framework.common.utils.ResourceUtils;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.fenlano.qhy.R;

public class AdDialog extends PriorityDialog implements View.OnClickListener, AdUtils.NativeAdListener {
    private CharSequence title;
    private String adId;
    private String okUrl;
    private String rewardType;
    private String extra;
    /**
     * Only the builder sets this, and it is what showRewardVideo receives. A dialog made with the
     * bare constructor leaves it, like every other setting here, null or zero.
     */
    private Activity activity;
    private String content;
    private String clickUrl;
    private String imageUrl;
    private String okText;
    private AdDialogListener listener;
    /**
     * Passed unchanged to each listener callback that takes a flag, and used with scene and
     * subType to pick report keys.
     */
    boolean doubleReward;
    /**
     * Only 1, 2, 3 and 5 produce reports; the value is also handed to the reward video.
     */
    private int scene;
    /**
     * Read only when doubleReward is true: 2 matters for scene 1 and 1 matters for scene 2.
     */
    private int subType;

    /**
     * Handed to AdUtils.showRewardVideo only when the confirm button is pressed with a non-empty
     * okUrl.
     */
    private AdUtils.RewardVideoListener adCallback;
    private TextView titleView;
    private TextView contentView;
    private TextView okView;
    private RelativeLayout adLayout;
    private NetworkImageView errorImage;
    private ImageView closeView;
    private TextView countDownView;

    /**
     * Runs inside the first show, before PriorityDialog.show compares priorities, which is why
     * setPriority below still takes effect for that show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back key and outside touches do nothing, so the dialog closes only through its buttons
        // or an outside dismiss call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_ad);
        getWindow().setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.ad_bg_color)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        okView = (TextView) findViewById(R.id.tv_ok);
        adLayout = (RelativeLayout) findViewById(R.id.vg_ad);
        closeView = (ImageView) findViewById(R.id.iv_close);
        countDownView = (TextView) findViewById(R.id.tv_count_down);
        errorImage = (NetworkImageView) findViewById(R.id.iv_error);
        okView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        errorImage.setOnClickListener(this);
        // Must follow the findViewById calls, since it writes into those views.
        bindTexts();
        //判断广告开关是否开启，开启时加载广告
        if (SpUtils.getDefault().getInt("ad_switch", 1) == 1) {
            AdUtils.loadBannerAd(getContext(), adId, adLayout, this);
        }
        // Priority 2 hides any registered dialog at priority 1 while this one is up, and a
        // registered dialog above 2 hides this one.
        setPriority(2);
        // Warms the image loader with the same address that onAdFailed2 later displays.
        loadImage();
        startCountDown();
    }

    /**
     * A null or empty okText or content sets the view to GONE, so the layout closes the gap. The
     * title is set even when null. The button's scale animation is cleared again in
     * onDetachedFromWindow.
     */
    private void bindTexts() {
        okView.setText(okText);
        okView.setVisibility(TextUtils.isEmpty(okText) ? View.GONE : View.VISIBLE);
        okView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.btn_scale));
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
    }

    private void loadImage() {
        ImageLoader.with(getContext())
                .load(TextUtils.isEmpty(imageUrl) ? "https://static-oss.example/png/bg_ad_error.gif" : imageUrl)
                .preload();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener hears of the close before the report and dismiss. Dismissing through
            // PriorityDialog may re-show a dialog this one hid.
            case R.id.iv_close:
                if (listener != null) {
                    listener.onClose(doubleReward);
                }
                logCancelEvents();
                dismiss();
                break;
            case R.id.tv_ok:
                // Without okUrl the button still notifies the listener, reports and dismisses, but
                // no video starts.
                if (!TextUtils.isEmpty(okUrl)) {
                    AdUtils.showRewardVideo(activity, okUrl, adCallback, rewardType, extra, scene);
                }
                if (listener != null) {
                    listener.onOk(doubleReward);
                }
                logConfirmEvents();
                dismiss();
                break;
            // The dialog stays open after the web page is opened, and the tap is counted as an
            // event.
            case R.id.iv_error:
                ApiRequest.WebViewOptions options = new ApiRequest.WebViewOptions();
                options.url = TextUtils.isEmpty(clickUrl) ? "https://cfg.ads.example/hdjump?iclicashid=YOUR_ELVENOR_ID" : clickUrl;
                BridgeHelper.openWebView(getContext(), options);
                EventTracker.trackEvent("andoridad_click");
                break;
        }
    }

    /**
     * A loaded banner is reported to the listener as onClick2.
     */
    @Override
    public void onAdLoaded() {
        if (listener != null) {
            listener.onClick2(doubleReward);
        }
    }

    /**
     * Replaces a failed banner with the fallback image, using imageUrl or the fixed address when
     * it is empty, and tells the listener through onShow.
     */
    @Override
    public void onAdFailed2() {
        errorImage.setVisibility(View.VISIBLE);
        // Switches the view to GIF mode before the image is set; onDetachedFromWindow stops that
        // GIF.
        errorImage.asGif();
        errorImage.setImage(TextUtils.isEmpty(imageUrl) ? "https://static-oss.example/png/bg_ad_error.gif" : imageUrl);
        if (listener!=null){
            listener.onShow();
        }
        EventTracker.trackEvent("androidad_show");
    }

    /**
     * Exposure is the point where the show reports are sent, not onCreate, so a dialog whose
     * banner never loads and is never exposed sends no show report.
     */
    @Override
    public void onAdExposed() {
        if (listener != null) {
            listener.onReward2();
        }
        logShowEvents();
    }

    /**
     * A banner click is reported to the listener as onSkip, with the doubleReward flag.
     */
    @Override
    public void onAdClick2() {
        if (listener != null) {
            listener.onSkip(doubleReward);
        }
    }

    /**
     * Receives onClick2 when the banner loads, onReward2 on exposure, onSkip on a banner click,
     * onShow when the fallback replaces a failed banner, and onClose or onOk for the two buttons.
     */
    public interface AdDialogListener {
        void onShow();

        void onReward2();

        void onClick2(boolean doubleReward);

        void onSkip(boolean doubleReward);

        void onClose(boolean doubleReward);

        void onOk(boolean doubleReward);
    }

    /**
     * Leaves every setting null or zero; use AdDialogBuilder.build to fill them.
     */
    public AdDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Three seconds with one-second ticks. The timer is not tied to the dialog, so it finishes
     * even if the dialog is dismissed first.
     */
    private void startCountDown() {
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
                // l is the time left in milliseconds and is rounded to whole seconds: 2,998 ms
                // shows "3", 1,996 ms shows "2".
                countDownView.setText(Math.round(l / 1000.0) + "");
            }

            @Override
            public void onFinish() {
                // The close button becomes visible only here, once the timer ends.
                closeView.setVisibility(View.VISIBLE);
                countDownView.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Stops the GIF started in onAdFailed2 and the button animation from bindTexts once the window
     * goes away.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        errorImage.stopGif();
        okView.clearAnimation();
    }

    /**
     * The scene checks are separate ifs, but scene holds one value, so at most one report is sent.
     * For example, scene 1 with doubleReward true sends random_coin_double_paste_ad only when
     * subType is 2; any other subType sends nothing.
     */
    private void logConfirmEvents(){
        //随机币翻倍广告弹窗
        if (scene == 1){
            if (doubleReward){
                if (subType == 2) {
                    ReportUtils.reportCardClick("confirm","home","random_coin_double_paste_ad");
                }
            }else {
                ReportUtils.reportCardClick("confirm","home","random_coin_paste_ad");
            }
        }
        //少获得广告弹窗
        if (scene == 3 && !doubleReward){
            ReportUtils.reportCardClick("confirm","home","screen_coin_less_paste_ad");
        }
        //多获得广告弹窗
        if (scene == 2){
            if (doubleReward){
                if (subType == 1) {
                    ReportUtils.reportCardClick("confirm","home","screen_coin_encourage_paste_ad");
                }
            }else {
                ReportUtils.reportCardClick("confirm","home","screen_coin_more_paste_ad");
            }
        }
        //运动奖励
        if (scene == 5 && !doubleReward){
            ReportUtils.reportCardClick("confirm","sport","sport_phase_reward");
        }
    }

    /**
     * Same scene, doubleReward and subType rules as logConfirmEvents, sent with "cancel" instead
     * of "confirm".
     */
    private void logCancelEvents(){
        if (scene == 1){
            if (doubleReward){
                if (subType == 2) {
                    ReportUtils.reportCardClick("cancel","home","random_coin_double_paste_ad");
                }
            }else {
                ReportUtils.reportCardClick("cancel","home","random_coin_paste_ad");
            }
        }
        if (scene == 3 && !doubleReward){
            ReportUtils.reportCardClick("cancel","home","screen_coin_less_paste_ad");
        }
        if (scene == 2){
            if (doubleReward){
                if (subType == 1) {
                    ReportUtils.reportCardClick("cancel","home","screen_coin_encourage_paste_ad");
                }
            }else {
                ReportUtils.reportCardClick("cancel","home","screen_coin_more_paste_ad");
            }
        }
        if (scene == 5 && !doubleReward){
            ReportUtils.reportCardClick("cancel","sport","sport_phase_reward");
        }
    }

    /**
     * Same rules as the button reports, except that scene 5 also reports when doubleReward is
     * true, under its own key.
     */
    private void logShowEvents(){
        if (scene == 1){
            if (doubleReward){
                if (subType == 2) {
                    ReportUtils.reportCardWindow("random_coin_double_paste_ad","home");
                }
            }else {
                ReportUtils.reportCardWindow("random_coin_paste_ad","home");
            }
        }
        if (scene == 3 && !doubleReward){
            ReportUtils.reportCardWindow("screen_coin_less_paste_ad","home");
        }
        if (scene == 2){
            if (doubleReward){
                if (subType == 1) {
                    ReportUtils.reportCardWindow("screen_coin_encourage_paste_ad","home");
                }
            }else {
                ReportUtils.reportCardWindow("screen_coin_more_paste_ad","home");
            }
        }
        if (scene == 5){
            if (doubleReward){
                ReportUtils.reportCardWindow("sport_phase_enad_paste","sport");
            }else {
                ReportUtils.reportCardWindow("sport_phase_reward","sport");
            }
        }
    }

    /**
     * Every setter returns the builder for chaining. Nothing is checked, so unset values reach the
     * dialog as null, false or 0.
     */
    public static class AdDialogBuilder {
        private CharSequence title;
        private AdDialogListener listener;
        private String adId;
        private String okUrl;
        private AdUtils.RewardVideoListener callback;
        private String rewardType;
        private String extra;
        private boolean doubleReward;
        private String content;
        private String clickUrl;
        private String imageUrl;
        private String okText;
        private int scene;
        private int subType;

        public AdDialog.AdDialogBuilder setScene(int scene) {
            this.scene = scene;
            return this;
        }


        public AdDialog.AdDialogBuilder setSubType(int subType) {
            this.subType = subType;
            return this;
        }


        public AdDialog.AdDialogBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public AdDialog.AdDialogBuilder setListener(AdDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public AdDialog.AdDialogBuilder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public AdDialog.AdDialogBuilder setOkUrl(String okUrl) {
            this.okUrl = okUrl;
            return this;
        }

        public AdDialog.AdDialogBuilder setCallback(AdUtils.RewardVideoListener callback) {
            this.callback = callback;
            return this;
        }

        /**
         * The reward the video's callback claims again after a watched video.
         */
        public AdDialog.AdDialogBuilder setRewardType(String rewardType) {
            this.rewardType = rewardType;
            return this;
        }

        public AdDialog.AdDialogBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public AdDialog.AdDialogBuilder setDoubleReward(boolean doubleReward) {
            this.doubleReward = doubleReward;
            return this;
        }

        public AdDialog.AdDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public AdDialog.AdDialogBuilder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            return this;
        }

        public AdDialog.AdDialogBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public AdDialog.AdDialogBuilder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        /**
         * activity serves both as the dialog's context and as the host for the reward video
         * started from the confirm button.
         */
        public AdDialog build(Activity activity) {
            AdDialog adDialog = new AdDialog(activity);
            adDialog.title = title;
            adDialog.listener = listener;
            adDialog.activity = activity;
            adDialog.adId = adId;
            adDialog.okUrl = okUrl;
            adDialog.adCallback = callback;
            adDialog.rewardType = rewardType;
            adDialog.extra = extra;
            adDialog.doubleReward = doubleReward;
            adDialog.content = content;
            adDialog.clickUrl = clickUrl;
            adDialog.imageUrl = imageUrl;
            adDialog.okText = okText;
            adDialog.subType = subType;
            adDialog.scene = scene;
            return adDialog;
        }
    }
}
