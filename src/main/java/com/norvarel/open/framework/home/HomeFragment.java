/*
 * Drives the eye-care home screen: a screen-filter switch with four modes and a strength slider,
 * today's screen-usage figures, and a set of server-driven coin bubbles, banners and tabs.
 * initView restores the saved switch, mode and slider state from SpUtils and routes every click,
 * check and seek event to this fragment. Each time the page becomes visible, or the user pulls to
 * refresh, refreshScreenTimes reads usage stats on a worker thread, shows the times on the UI
 * thread and sends the screen minutes to loadHomeInfo, whose response rebuilds the countdown
 * button, coin bubbles, banners and tabs. Coin clicks claim rewards from the server, which answer
 * with a reward dialog or a rewarded video whose callbacks come back here to claim a doubled
 * reward. The filter itself is applied through MainActivity's eyeCareService using huyanMode and
 * the slider progress, and the timer and animators kept in fields are stopped in onDestroyView.
 */
package com.norvarel.open.framework.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.device.BridgeHelper;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.router.Router;
import com.norvarel.framework.ui.toast.ToastUtils;
import com.norvarel.open.biz.login.ui.LoginUiKit;
import com.norvarel.open.common.utils.EventTracker;
import com.norvarel.open.framework.RZApplication;
import com.norvarel.open.framework.base.BaseFragment;
import com.norvarel.open.framework.calendar.CalendarRuleManager;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.ui.AdDialog;
import com.norvarel.open.framework.common.ui.AuthDialog;
import com.norvarel.open.framework.common.ui.CalendarOpenDialog;
import com.norvarel.open.framework.common.ui.CustomProgressBar;
import com.norvarel.open.framework.common.ui.MoneyTextView;
import com.norvarel.open.framework.common.ui.RZRefreshLayout;
import com.norvarel.open.framework.common.utils.AdUtils;
import com.norvarel.open.framework.common.utils.AppUsageUtils;
import com.norvarel.open.framework.common.utils.DateTransUtils;
import com.norvarel.open.framework.common.utils.FeatureSwitchUtils;
import com.norvarel.open.framework.common.utils.OverlayPermission;
import com.norvarel.open.framework.common.utils.PermissionUtils;
import com.norvarel.open.framework.common.utils.ReportUtils;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.ApiCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.norvarel.open.framework.home.model.HomeInfo;
import com.norvarel.open.framework.home.model.PunchData;
import com.norvarel.open.framework.home.model.Reward;
import com.norvarel.open.framework.main.MainActivity;
import com.norvarel.open.framework.redpacket.RedPacketOpenDialog;
import com.norvarel.open.framework.redpacket.model.RedPacketEnable;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenlano.qhy.R;

import java.util.List;

/**
 * 护眼模式fragment
 */
public class HomeFragment extends BaseFragment implements DialogInterface.OnDismissListener, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, AdDialog.AdDialogListener,
        AdUtils.RewardVideoListener, OnRefreshListener {

    /**
     * Shows today's foreground screen time, from AppUsageUtils.getForegroundSeconds, formatted and
     * styled by applyTimeSpans.
     */
    private TextView huyanText;
    /**
     * Shows the second duration, from AppUsageUtils.getRemainingSeconds, with the same hour and
     * minute styling.
     */
    private TextView useTimeText;

    /**
     * Shows AppUsageUtils.getLaunchCount as plain text after each usage refresh.
     */
    private TextView openTimesText;

    /**
     * Its checked state drives the filter through onCheckedChanged and is persisted under
     * "huyan_switch"; clicks on it only report an event.
     */
    private Switch huyanSwitch;
    /**
     * Progress is persisted under "huyan_percent" (default 20) and passed as the second argument
     * of applyFilter together with huyanMode.
     */
    private SeekBar huyanSeekBar;

    /**
     * Mode selector row, visible only while the switch is checked.
     */
    private LinearLayout huyanModelLayout;
    /**
     * Mode tabs map to huyanMode as night 1, read 2, play 3, sleep 4; exactly one is selected when
     * huyanMode is in that range.
     */
    private TextView modeNightText;
    private TextView modeReadText;
    private TextView modePlayText;
    private TextView modeSleepText;

    /**
     * Shown only while overlay permission is missing; clicking it opens the overlay permission
     * dialog instead of the switch.
     */
    private ImageView switchImage;

    /**
     * Clicking the usage-data area asks MainActivity to open its access settings.
     */
    private LinearLayout dataLayout;

    /**
     * Visible while the server button status is 0; its progress rises from 0 to 100 as the
     * remaining seconds run down, and clicking it briefly swaps it for the tip text.
     */
    private CustomProgressBar countdownBar;

    /**
     * Always shows the same bundled drawable, set once in initView, also as placeholder and error
     * image.
     */
    private NetworkImageView middleImage;

    private TextView makeMoneyText;

    /**
     * Shows tipText, either during the two-second reveal after a countdown click or while hidden
     * behind the countdown bar.
     */
    private TextView checkText;
    /**
     * Visible when the server button status is 1; clicking it punches the card.
     */
    private TextView readyText;

    /**
     * Screen-time coin bubble; besides its amount text it carries the reward type, ad id and ad
     * type that showScreenCoinReward reads.
     */
    private MoneyTextView huyanMoneyText;
    private TextView huyanMoneyTips;
    private LinearLayout huyanMoneyLayout;
    /**
     * Random coin bubbles tagged "first", "second" and "rand"; each is shown only while its coin
     * value from the server is non-zero.
     */
    private MoneyTextView randomMoney1;
    private MoneyTextView randomMoney2;
    private MoneyTextView unknownMoney;

    /**
     * Bottom activity area; its visibility depends on two feature switches and the ad switch, see
     * updateOperationVisibility.
     */
    private TextView newActivityText;
    private LinearLayout newActivityLayout;

    /**
     * Banner images whose link URLs are held in bottomLeftUrl and bottomRightUrl.
     */
    private ImageView bottomLeftImage;
    private ImageView bottomRightImage;

    /**
     * Each bubble's floating animation is kept so it can be cancelled when its coin drops to zero
     * and in onDestroyView; updateCoinList creates a new one on every non-zero update.
     */
    ObjectAnimator firstAnimator;
    ObjectAnimator secondAnimator;
    ObjectAnimator randAnimator;
    ObjectAnimator screenAnimator;

    /**
     * Current filter mode, 1 to 4, loaded from "huyan_mode" with 2 as default and updated by the
     * mode tab clicks.
     */
    private int huyanMode;

    /**
     * The countdown of the server button; updateButtonData cancels the previous one before
     * possibly creating a new one, and onDestroyView cancels it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Tip shown by showCountdownThenReveal; the literal is only the value used until a home-info
     * response supplies btnData.
     */
    private String tipText = "早睡早起身体好";

    /**
     * Pull-to-refresh container; a pull calls refreshScreenTimes, which ends the refresh once the
     * usage figures are on screen.
     */
    private RZRefreshLayout refreshLayout;

    /**
     * Link targets for the two banners, set by updateBanners from banner list index 0 (left) and 1
     * (right); an empty value makes the click only report.
     */
    private String bottomLeftUrl;
    private String bottomRightUrl;

    /**
     * Link targets of the four operation tabs, keyed by the tab's position field from the server.
     */
    private String operation1Url;
    private String operation2Url;
    private String operation3Url;
    private String operation4Url;

    /**
     * Event names reported when the matching operation tab is clicked with a non-empty link.
     */
    private String operation1Type;
    private String operation2Type;
    private String operation3Type;
    private String operation4Type;

    /**
     * These ButterKnife-bound views must already be bound when initView runs, because it registers
     * click listeners on them.
     */
    @BindView(R.id.iv_operation_1)
    ImageView iv_operation_1;

    @BindView(R.id.iv_operation_2)
    ImageView iv_operation_2;

    @BindView(R.id.iv_operation_3)
    ImageView iv_operation_3;

    @BindView(R.id.iv_operation_4)
    ImageView iv_operation_4;

    /**
     * Static fallback for the money animation; it is hidden once the Lottie composition loads, and
     * both views share one click handler.
     */
    @BindView(R.id.iv_make_money_auth)
    ImageView iv_make_money_auth;

    /**
     * Lottie view that replaces iv_make_money_auth after loadMakeMoneyAnimation succeeds; its
     * animation is cancelled in onDestroyView.
     */
    @BindView(R.id.anim_make_money)
    LottieAnimationView anim_make_money;

    /**
     * Row of the four operation tabs, shown only when "ad_switch" is 1.
     */
    @BindView(R.id.layout_operation)
    LinearLayout layout_operation;

    /**
     * Page opened in the in-app web activity when the money animation or its fallback image is
     * clicked; nothing opens while it is empty.
     */
    private String webUrl;

    /**
     * Delegates view creation unchanged to BaseFragment.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * After the base setup, asks the server once per view creation whether the novice red-packet
     * dialog should appear.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadNoviceRedPacket();
    }

    /**
     * Stops everything that could still reach this view after it is gone: the countdown, the four
     * bubble animators, the Lottie animation and the HTTP requests made with this context.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (firstAnimator != null) {
            firstAnimator.cancel();
        }

        if (secondAnimator != null) {
            secondAnimator.cancel();
        }

        if (randAnimator != null) {
            randAnimator.cancel();
        }

        if (screenAnimator != null) {
            screenAnimator.cancel();
        }
        if (anim_make_money != null) {
            anim_make_money.cancelAnimation();
        }
        // Asks the HTTP client to cancel the requests made with this fragment's context, so their
        // callbacks do not run against the destroyed views.
        RZoneHttpClient.cancelRequest(getContext());
    }

    /**
     * Layout inflated for this fragment's view.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Looks up the views, registers this fragment as the listener for all of them, restores the
     * saved switch, mode and slider state, and then sets the visibility of the activity and
     * operation areas.
     */
    @Override
    public void initView(View view) {

        huyanText = view.findViewById(R.id.tv_huyan);
        useTimeText = view.findViewById(R.id.tv_use_time);
        openTimesText = view.findViewById(R.id.tv_open_times);

        huyanSeekBar = view.findViewById(R.id.seekbar_huyan);
        huyanSwitch = view.findViewById(R.id.switch_huyan);
        switchImage = view.findViewById(R.id.imageview_switch);
        modeNightText = view.findViewById(R.id.tv_mode_night);
        modeReadText = view.findViewById(R.id.tv_mode_read);
        modePlayText = view.findViewById(R.id.tv_mode_play);
        modeSleepText = view.findViewById(R.id.tv_mode_sleep);
        huyanModelLayout = view.findViewById(R.id.layout_huyan_model);
        countdownBar = view.findViewById(R.id.progress_countdown);
        middleImage = view.findViewById(R.id.iv_middle);
        makeMoneyText = view.findViewById(R.id.tv_make_money);
        checkText = view.findViewById(R.id.tv_check);
        readyText = view.findViewById(R.id.tv_ready);
        huyanMoneyText = view.findViewById(R.id.tv_money_huyan);
        huyanMoneyTips = view.findViewById(R.id.tv_money_huyan_tips);
        randomMoney1 = view.findViewById(R.id.tv_money_random1);
        randomMoney2 = view.findViewById(R.id.tv_money_random2);
        unknownMoney = view.findViewById(R.id.tv_money_unknown);
        huyanMoneyLayout = view.findViewById(R.id.layout_huyan_money);
        newActivityText = view.findViewById(R.id.tv_new_activity);
        newActivityLayout = view.findViewById(R.id.ll_new_activity);
        bottomLeftImage = view.findViewById(R.id.iv_bottom_left);
        bottomRightImage = view.findViewById(R.id.iv_bottom_right);
        dataLayout = view.findViewById(R.id.layout_huyan_data);
        refreshLayout = view.findViewById(R.id.layout_refresh);

        // Every click below is dispatched by view id in onClick.
        countdownBar.setOnClickListener(this);
        makeMoneyText.setOnClickListener(this);
        readyText.setOnClickListener(this);
        huyanMoneyText.setOnClickListener(this);
        randomMoney1.setOnClickListener(this);
        randomMoney2.setOnClickListener(this);
        unknownMoney.setOnClickListener(this);
        huyanSeekBar.setOnSeekBarChangeListener(this);
        // The switch has both a check listener, which drives the filter, and a click listener,
        // which only reports the click.
        huyanSwitch.setOnCheckedChangeListener(this);
        huyanSwitch.setOnClickListener(this);
        modeNightText.setOnClickListener(this);
        modeReadText.setOnClickListener(this);
        modePlayText.setOnClickListener(this);
        modeSleepText.setOnClickListener(this);
        switchImage.setOnClickListener(this);
        bottomRightImage.setOnClickListener(this);
        bottomLeftImage.setOnClickListener(this);
        dataLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);

        iv_operation_4.setOnClickListener(this);
        iv_operation_3.setOnClickListener(this);
        iv_operation_2.setOnClickListener(this);
        iv_operation_1.setOnClickListener(this);
        iv_make_money_auth.setOnClickListener(this);
        anim_make_money.setOnClickListener(this);

        // The middle image always uses the same bundled drawable for placeholder, error and
        // content.
        middleImage.setPlaceHolder(R.mipmap.forest_static).setError(R.mipmap.forest_static).setImage(R.mipmap.forest_static);

        // The check listener is already registered, so setChecked notifies onCheckedChanged
        // whenever it actually changes the state, which applies or removes the filter and shows or
        // hides the mode row.
        if (SpUtils.getDefault().getBoolean("huyan_switch")) {
            huyanSwitch.setChecked(true);
        } else {
            huyanSwitch.setChecked(false);
        }
        // Defaults to mode 2, the read tab, when nothing has been saved.
        huyanMode = SpUtils.getDefault().getInt("huyan_mode", 2);

        // A saved value outside 1 to 4 leaves all four tabs unselected.
        switch (huyanMode) {
            case 1:
                modeNightText.setSelected(true);
                modePlayText.setSelected(false);
                modeReadText.setSelected(false);
                modeSleepText.setSelected(false);
                break;
            case 2:
                modeNightText.setSelected(false);
                modePlayText.setSelected(false);
                modeReadText.setSelected(true);
                modeSleepText.setSelected(false);
                break;
            case 3:
                modeNightText.setSelected(false);
                modePlayText.setSelected(true);
                modeReadText.setSelected(false);
                modeSleepText.setSelected(false);
                break;
            case 4:
                modeNightText.setSelected(false);
                modePlayText.setSelected(false);
                modeReadText.setSelected(false);
                modeSleepText.setSelected(true);
                break;
        }

        // The seek listener is registered too, so if this changes the progress, onProgressChanged
        // writes the same value back to "huyan_percent".
        huyanSeekBar.setProgress(SpUtils.getDefault().getInt("huyan_percent", 20));

        // 根据开关配置，调整底部活动区的显示或隐藏
        updateOperationVisibility();

        // With "ad_switch" at 1 (its default) the operation row is shown and the animation
        // download starts; any other value hides both the row and the fallback money image.
        if (SpUtils.getDefault().getInt("ad_switch", 1) == 1) {
            layout_operation.setVisibility(View.VISIBLE);
            loadMakeMoneyAnimation();
        } else {
            layout_operation.setVisibility(View.GONE);
            iv_make_money_auth.setVisibility(View.GONE);
        }
    }

    /**
     * Downloads a Lottie composition from a remote JSON and, only on success, swaps the static
     * image for the animation and plays it; with no failure listener, the static image simply
     * stays if loading fails.
     */
    private void loadMakeMoneyAnimation() {
        LottieCompositionFactory.fromUrl(App.get(),"https://cdn.example/json/zhuanqiantexiao.json").addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                iv_make_money_auth.setVisibility(View.GONE);
                anim_make_money.setVisibility(View.VISIBLE);
                anim_make_money.setComposition(composition);
                anim_make_money.playAnimation();

            }
        });
    }

    /**
     * Feature switches hide their banner: for example invite on and competition off hides the left
     * image and keeps the right one, with both on the whole area is hidden, and a non-1
     * "ad_switch" hides the area in every case.
     */
    private void updateOperationVisibility() {
        boolean isInviteEnabled = FeatureSwitchUtils.isFeatureEnabled("switch_invite_user");
        boolean isCompetitionEnabled = FeatureSwitchUtils.isFeatureEnabled("switch_competition_activity");

        // When both switches are on only the area and text are hidden; the banner images keep
        // whatever visibility they had.
        if (isInviteEnabled && isCompetitionEnabled) {
            newActivityText.setVisibility(View.GONE);
            newActivityLayout.setVisibility(View.GONE);
        } else {
            bottomLeftImage.setVisibility(isInviteEnabled ? View.GONE : View.VISIBLE);
            bottomRightImage.setVisibility(isCompetitionEnabled ? View.GONE : View.VISIBLE);
            newActivityLayout.setWeightSum(2);
            newActivityText.setVisibility(View.VISIBLE);
            newActivityLayout.setVisibility(View.VISIBLE);
            if (SpUtils.getDefault().getInt("ad_switch", 1) != 1) {
                newActivityText.setVisibility(View.GONE);
                newActivityLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each time the page becomes visible it reports a page view, syncs the switch with the overlay
     * permission and reloads the usage figures and home info.
     */
    @Override
    public void startPageTracking() {
        super.startPageTracking();
        EventTracker.trackEvent("home", "view_page");
        // Without overlay permission the switch is forced off, which through onCheckedChanged
        // removes the filter and persists false, and the overlay image is shown in its place.
        if (OverlayPermission.canDrawOverlays(getContext())) {
            switchImage.setVisibility(View.GONE);
        } else {
            huyanSwitch.setChecked(false);
            switchImage.setVisibility(View.VISIBLE);
        }

        refreshScreenTimes();
    }

    /**
     * Runs queryUsageStats on a new worker thread, then posts to the UI thread to read the
     * results, render the durations and launch count, request home info with the screen minutes
     * and end any pull-to-refresh.
     */
    private void refreshScreenTimes() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Window starts at today's midnight and ends now.
                final long startTime = DateTransUtils.getTodayStartStamp2(0, 0, 0);
                final long endTime = System.currentTimeMillis();
                // If querying fails, the exception is logged and sent to CrashReport, and the UI
                // step still runs with whatever figures AppUsageUtils returns.
                try {
                    AppUsageUtils.queryUsageStats(RZApplication.context, startTime, endTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }

                // Posting through a view moves the remaining work to the main thread, where view
                // updates and the HTTP call are made.
                huyanText.post(new Runnable() {
                    @Override
                    public void run() {
                        long screenTimes = AppUsageUtils.getForegroundSeconds(startTime, endTime);
                        long frontTimes = AppUsageUtils.getRemainingSeconds(startTime, endTime);

                        // Durations are formatted with the hour and minute units as the text after
                        // each number.
                        SpannableString screenTimesStr = new SpannableString(DateTransUtils.formatDuration(screenTimes, false, "时", "分"));
                        SpannableString frontTimesStr = new SpannableString(DateTransUtils.formatDuration(frontTimes, false, "时", "分"));

                        // applyTimeSpans styles fixed character ranges up to index 6, so the
                        // formatted text must be at least six characters: two digits, the hour
                        // unit, two digits, the minute unit; shorter text makes setSpan throw.
                        applyTimeSpans(screenTimesStr);
                        applyTimeSpans(frontTimesStr);

                        huyanText.setText(screenTimesStr);
                        useTimeText.setText(frontTimesStr);
                        openTimesText.setText(AppUsageUtils.getLaunchCount() + "");

                        // The server receives whole minutes: for example 3725 seconds become 62.
                        loadHomeInfo(screenTimes / 60);

                        // Ends the pull-to-refresh indicator whether or not this refresh came from
                        // a pull.
                        refreshLayout.finishRefresh();
                    }
                });
            }
        }).start();
    }

    /**
     * Applies bold 24 dp to characters 0-1 and 3-4 (the numbers) and normal 12 dp to characters 2
     * and 5 (the units); the sizes are in dp because AbsoluteSizeSpan is built with dip true.
     */
    private void applyTimeSpans(SpannableString str) {
        final float largeTextSize = 24;
        final float smallTextSize = 12;

        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new AbsoluteSizeSpan((int) largeTextSize, true), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        str.setSpan(new StyleSpan(Typeface.NORMAL), 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new AbsoluteSizeSpan((int) smallTextSize, true), 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        str.setSpan(new StyleSpan(Typeface.BOLD), 3, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new AbsoluteSizeSpan((int) largeTextSize, true), 3, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        str.setSpan(new StyleSpan(Typeface.NORMAL), 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        str.setSpan(new AbsoluteSizeSpan((int) smallTextSize, true), 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Reports how long the home page was visible, using visibleTime from BaseFragment.
     */
    @Override
    public void endPageTracking() {
        super.endPageTracking();
        ReportUtils.reportPageUseTime(visibleTime, "home");
    }

    /**
     * Persists every progress change, including programmatic ones; the filter itself is only
     * reapplied when the touch ends.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        SpUtils.getDefault().putInt("huyan_percent", progress);
    }

    /**
     * At the start of a drag, shows the overlay permission dialog if the permission is missing,
     * then reports the slide.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        showEyeCareAuthDialog();

        ReportUtils.reportPageClick("slide_control", "home");
    }

    /**
     * After a drag, and only with overlay permission, applies the filter with the new progress and
     * turns the switch on; if the switch was off this also fires onCheckedChanged, which applies
     * the filter again and persists the switch.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (getActivity() != null && OverlayPermission.canDrawOverlays(getActivity())) {
            startEyeCare();
            huyanSwitch.setChecked(true);
        }
    }

    /**
     * Applies the current mode and slider progress through the host MainActivity's eyeCareService;
     * it does nothing while there is no activity or the service is not yet set.
     */
    private void startEyeCare() {
        if (getActivity() != null && ((MainActivity) getActivity()).eyeCareService != null) {
            ((MainActivity) getActivity()).eyeCareService.applyFilter(huyanMode, huyanSeekBar.getProgress());
        }
    }

    /**
     * Removes the filter through the same service, under the same null checks as startEyeCare.
     */
    private void stopEyeCare() {
        if (getActivity() != null && ((MainActivity) getActivity()).eyeCareService != null) {
            ((MainActivity) getActivity()).eyeCareService.removeFilter();
        }
    }

    /**
     * Handles both user toggles and the programmatic setChecked calls from initView,
     * startPageTracking, onStopTrackingTouch and setHuyanSwitchChecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            startEyeCare();
            SpUtils.getDefault().putBoolean("huyan_switch", true);
            huyanModelLayout.setVisibility(View.VISIBLE);
        } else {
            stopEyeCare();
            SpUtils.getDefault().putBoolean("huyan_switch", false);
            huyanModelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches every click registered in initView by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the introduction page, reports the click and sends a makeMoney post whose
            // result is ignored (null callback).
            case R.id.tv_make_money:
                ApiRequest.WebViewOptions options = new ApiRequest.WebViewOptions();
                options.url = "http://promo.example/pub/prd/bym7.html?t=1576656950955";
                BridgeHelper.openWebView(getContext(), options);
                ReportUtils.reportPageClick("home_introduction", "home");

                RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/app/makeMoney"), null);
                break;
            case R.id.tv_mode_read:
                // Tapping the already selected mode does nothing; otherwise the new mode is
                // persisted, the tabs are reselected and the filter is reapplied at once.
                if (!modeReadText.isSelected()) {
                    SpUtils.getDefault().putInt("huyan_mode", 2);
                    huyanMode = 2;
                    modeNightText.setSelected(false);
                    modePlayText.setSelected(false);
                    modeReadText.setSelected(true);
                    modeSleepText.setSelected(false);
                    startEyeCare();

                    ReportUtils.reportPageClick("mode_selection", "home");
                }
                break;
            case R.id.tv_mode_night:
                if (!modeNightText.isSelected()) {
                    SpUtils.getDefault().putInt("huyan_mode", 1);
                    huyanMode = 1;
                    modeNightText.setSelected(true);
                    modePlayText.setSelected(false);
                    modeReadText.setSelected(false);
                    modeSleepText.setSelected(false);
                    startEyeCare();

                    ReportUtils.reportPageClick("mode_selection", "home");
                }
                break;
            case R.id.tv_mode_play:
                if (!modePlayText.isSelected()) {
                    SpUtils.getDefault().putInt("huyan_mode", 3);
                    huyanMode = 3;
                    modeNightText.setSelected(false);
                    modePlayText.setSelected(true);
                    modeReadText.setSelected(false);
                    modeSleepText.setSelected(false);
                    startEyeCare();

                    ReportUtils.reportPageClick("mode_selection", "home");
                }
                break;
            case R.id.tv_mode_sleep:
                if (!modeSleepText.isSelected()) {
                    SpUtils.getDefault().putInt("huyan_mode", 4);
                    huyanMode = 4;
                    modeNightText.setSelected(false);
                    modePlayText.setSelected(false);
                    modeReadText.setSelected(false);
                    modeSleepText.setSelected(true);
                    startEyeCare();

                    ReportUtils.reportPageClick("mode_selection", "home");
                }
                break;
            // Random coin bubbles claim their reward with place 1, using the type set by
            // updateCoinList.
            case R.id.tv_money_unknown:
                requestReward(unknownMoney.getType(), 1);
                ReportUtils.reportPageClick("random_coin", "home");
                break;
            case R.id.progress_countdown:
                // Hides the countdown for two seconds while the tip is shown, then brings the
                // countdown back.
                showCountdownThenReveal(2000, countdownBar);
                break;
            case R.id.tv_ready:
                punchCard();
                ReportUtils.reportPageClick("home_coinbtn", "home");
                break;
            case R.id.tv_money_huyan:
                try {
                    // The bubble text is the coin amount set in updateCoinList: for example "120"
                    // uses place 2 and "45" uses place 3; text that is not an integer is reported
                    // to CrashReport and nothing else happens.
                    int moneyValue = Integer.parseInt(huyanMoneyText.getText().toString());
                    if (moneyValue >= 90) {
                        showScreenCoinReward(2);
                        ReportUtils.reportPageClick("screen_coin_more", "home");
                    } else {
                        showScreenCoinReward(3);
                        ReportUtils.reportPageClick("screen_coin_less", "home");
                    }
                } catch (NumberFormatException e) {
                    CrashReport.postCatchedException(e);
                }
                break;
            case R.id.tv_money_random1:
                requestReward(randomMoney1.getType(), 1);
                ReportUtils.reportPageClick("random_coin", "home");
                break;
            case R.id.tv_money_random2:
                requestReward(randomMoney2.getType(), 1);
                ReportUtils.reportPageClick("random_coin", "home");
                break;
            case R.id.iv_bottom_left:
                // Banners open only with a non-empty link, but the banner click is reported either
                // way.
                if (!TextUtils.isEmpty(bottomLeftUrl)) {
                    ApiRequest.WebViewOptions options1 = new ApiRequest.WebViewOptions();
                    options1.url = bottomLeftUrl;
                    BridgeHelper.openWebViewLegacy(getContext(), options1);
                }
                ReportUtils.reportBannerClick(bottomLeftUrl);
                break;
            case R.id.iv_bottom_right:
                if (!TextUtils.isEmpty(bottomRightUrl)) {
                    ApiRequest.WebViewOptions options2 = new ApiRequest.WebViewOptions();
                    options2.url = bottomRightUrl;
                    BridgeHelper.openWebViewLegacy(getContext(), options2);
                }
                ReportUtils.reportBannerClick(bottomRightUrl);
                break;
            case R.id.iv_operation_1:
                // Operation tabs report their event name and open their link only when the link is
                // non-empty.
                if (!TextUtils.isEmpty(operation1Url)) {
                    ReportUtils.reportPageClick(operation1Type, "home");
                    ApiRequest.WebViewOptions options3 = new ApiRequest.WebViewOptions();
                    options3.url = operation1Url;
                    BridgeHelper.openWebViewLegacy(getContext(), options3);
                }
                break;
            case R.id.iv_operation_2:
                if (!TextUtils.isEmpty(operation2Url)) {
                    ReportUtils.reportPageClick(operation2Type, "home");
                    ApiRequest.WebViewOptions options4 = new ApiRequest.WebViewOptions();
                    options4.url = operation2Url;
                    BridgeHelper.openWebViewLegacy(getContext(), options4);
                }
                break;
            case R.id.iv_operation_3:
                if (!TextUtils.isEmpty(operation3Url)) {
                    ReportUtils.reportPageClick(operation3Type, "home");
                    ApiRequest.WebViewOptions options5 = new ApiRequest.WebViewOptions();
                    options5.url = operation3Url;
                    BridgeHelper.openWebViewLegacy(getContext(), options5);
                }
                break;
            case R.id.iv_operation_4:
                if (!TextUtils.isEmpty(operation4Url)) {
                    ReportUtils.reportPageClick(operation4Type, "home");
                    ApiRequest.WebViewOptions options6 = new ApiRequest.WebViewOptions();
                    options6.url = operation4Url;
                    BridgeHelper.openWebViewLegacy(getContext(), options6);
                }
                break;
            case R.id.layout_huyan_data:
                // Only a MainActivity host can open the access settings.
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).manageAccessSetting();
                }
                break;
            case R.id.switch_huyan:
                // Only reports; the switch's state change itself is handled in onCheckedChanged.
                ReportUtils.reportPageClick("control_switch", "home");
                break;
            case R.id.imageview_switch:
                // The overlay image stands in for the switch while the permission is missing, so
                // tapping it asks for that permission.
                showEyeCareAuthDialog();

                ReportUtils.reportPageClick("control_switch", "home");
                break;
            // The animation and its static fallback share this handler: the click is always
            // reported, and webUrl opens in the web activity without a toolbar only when
            // non-empty.
            case R.id.anim_make_money:
            case R.id.iv_make_money_auth:
                ReportUtils.reportPageClick("home_open_authority", "home");
                if (!TextUtils.isEmpty(webUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("webview_url", webUrl);
                    bundle.putBoolean("show_toolbar", false);
                    Router.build("/app/RzWebActivity").with(bundle).go(RZApplication.context);
                }
                break;
        }
    }

    /**
     * With usage-stats permission, ad type 0 claims the reward from the server and ad type 1 plays
     * a rewarded video carrying the bubble's type, which onVideoClosed later claims; any other ad
     * type does nothing. Without the permission, the usage-access dialog is shown instead.
     */
    private void showScreenCoinReward(int place){
        if (AppUsageUtils.hasUsageStatsPermission()) {
            if (huyanMoneyText.getAdType() == 0) {
                requestReward(huyanMoneyText.getType(), place);
            } else if (huyanMoneyText.getAdType() == 1) {
                AdUtils.showRewardVideo(getActivity(), huyanMoneyText.getAdId(),
                        this, huyanMoneyText.getType(),null, place);
            }
        } else {
            ReportUtils.reportCardWindow("authority", "home");

            new AuthDialog.AuthDialogBuilder().setIconRes(R.mipmap.bg_auth_access).setTitle("累计金币权限").setContent("开启累计大额金币，零钱赚不停").setAuthType(1).build(getActivity()).show();
        }
    }

    /**
     * Hides the ready text and countdown, shows tipText, then after delaytime milliseconds hides
     * the tip and shows only targetUI, so readyText stays hidden when the countdown is the target.
     */
    private void showCountdownThenReveal(int delaytime, final View targetUI) {

        // 先显示提示文案，延迟后再显示目标控件
        readyText.setVisibility(View.GONE);
        countdownBar.setVisibility(View.GONE);

        checkText.setVisibility(View.VISIBLE);
        checkText.setText(tipText);

        // The Handler is created on the UI thread here, so the reveal runs on the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                checkText.setVisibility(View.GONE);

                targetUI.setVisibility(View.VISIBLE);
            }
        }, delaytime);
    }

    /**
     * Punches the card when logged in, otherwise opens login; errors and cancellations are ignored
     * and change nothing on screen.
     */
    private void punchCard() {
        if (AccountManager.isLoggedIn()) {
            RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/home/punchCard"), new ApiCallback<PunchData>() {
                @Override
                public void onSuccess(PunchData punchData) {
                    // Ad type 0 shows the reward dialog with the server amount and scene 4, type 1
                    // plays a rewarded video with place 4.
                    if (punchData.getAdType() == 0) {
                        new AdDialog.AdDialogBuilder().setAdId(punchData.getAdId()).setListener(HomeFragment.this)
                                .setTitle(String.format("获得%d金币", punchData.getRewardValue())).setScene(4).setSubType(1).build(getActivity()).show();
                    } else if (punchData.getAdType() == 1) {
                        AdUtils.showRewardVideo(getActivity(), punchData.getAdId(), HomeFragment.this, 4);
                    }

                    // A calendar flag of 1 loads the calendar rules when calendar write permission
                    // is granted and otherwise shows the calendar permission dialog.
                    if(punchData.getCalendarFlag() == 1){
                        if(PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_CALENDAR)){
                            CalendarRuleManager.getInstance().fetchCalendarRules(getContext());
                        }else{
                            new CalendarOpenDialog(getContext()).show();
                        }
                    }
                }

                @Override
                public void onError(RZoneApiException exception) {

                }

                @Override
                public void onCancel() {

                }
            }, PunchData.class);
        } else {
            LoginUiKit.toLogin(RZApplication.context);
        }
    }

    /**
     * First, non-doubled claim of a coin reward.
     */
    private void requestReward(String type, int place) {
        requestRewardOfType(type, false, place);
    }

    /**
     * Claims a reward of the given type when logged in, otherwise opens login; doubleException is
     * true only when called from onVideoClosed after a watched video and is passed to the dialog
     * as its double-reward flag.
     */
    private void requestRewardOfType(String type, boolean doubleException, int place) {
        if (AccountManager.isLoggedIn()) {
            NameValueUtils nameValueUtils = NameValueUtils.init();
            nameValueUtils.append("type", type);

            RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/home/getReward"), nameValueUtils.build(), new ApiCallback<Reward>() {
                @Override
                public void onSuccess(Reward reward) {
                    if (reward.getAdType() == 0) {
                        // A doubleFlag of 0 shows a plain reward dialog; any other value adds an
                        // OK button built from the double text, double ad id and double type, with
                        // this fragment as its video callback.
                        if(reward.getDoubleFlag() == 0){
                            new AdDialog.AdDialogBuilder().setAdId(reward.getAdId()).setListener(HomeFragment.this)
                                    .setTitle(String.format("获得%d金币", reward.getRewardValue()))
                                    .setDoubleReward(doubleException).setScene(place).setSubType(1).build(getActivity()).show();
                        }else{
                            new AdDialog.AdDialogBuilder().setAdId(reward.getAdId()).setListener(HomeFragment.this)
                                    .setTitle(String.format("获得%d金币", reward.getRewardValue()))
                                    .setOkText(reward.getDoubleText()).setOkUrl(reward.getDoubleAdId()).setExtra(reward.getDoubleType())
                                    .setCallback(HomeFragment.this)
                                    .setDoubleReward(doubleException).setScene(place).setSubType(1).build(getActivity()).show();
                        }
                    } else if (reward.getAdType() == 1) {
                        // Ad type 1 goes straight to a rewarded video with the same place.
                        AdUtils.showRewardVideo(getActivity(), reward.getAdId(), HomeFragment.this, place);
                    }
                }

                @Override
                public void onError(RZoneApiException exception) {

                }

                @Override
                public void onCancel() {

                }
            }, Reward.class);
        } else {
            LoginUiKit.toLogin(RZApplication.context);
        }
    }

    /**
     * Shows the overlay permission dialog (auth type 2) only when there is an activity and the
     * permission is missing.
     */
    private void showEyeCareAuthDialog() {
        if (getActivity() != null && !OverlayPermission.canDrawOverlays(getActivity())) {
            ReportUtils.reportCardWindow("authority", "home");

            new AuthDialog.AuthDialogBuilder().setIconRes(R.mipmap.bg_auth_overflow).setTitle("护眼调节权限").setContent("保护眼睛第一步，护眼又赚钱").setAuthType(2)
                    .build(getActivity()).show();
        }
    }

    /**
     * Sends the screen minutes and whether usage-stats permission is granted (1 or 0), then
     * rebuilds the server-driven parts of the page from the response; on error or cancel the
     * previous content stays.
     */
    private void loadHomeInfo(long time) {
        NameValueUtils nameValueUtils = NameValueUtils.init();
        nameValueUtils.append("screenTime", time);
        nameValueUtils.append("viewFlag", AppUsageUtils.hasUsageStatsPermission() ? 1 : 0);

        RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/home/getInfo"), nameValueUtils.build(), new ApiCallback<HomeInfo>() {
            @Override
            public void onSuccess(HomeInfo homeInfo) {
                // The web URL comes from the latest home-info response.
                webUrl = homeInfo.getWebUrl();

                // Each update method checks its own part of the response and skips it when it is
                // missing or has the wrong size.
                updateButtonData(homeInfo);
                updateCoinList(homeInfo);
                updateBanners(homeInfo);
                updateTabs(homeInfo);
            }

            @Override
            public void onError(RZoneApiException exception) {

            }

            @Override
            public void onCancel() {

            }
        }, HomeInfo.class);
    }

    /**
     * Status 0 shows the countdown, status 1 shows the ready button, and any other status, or a
     * missing btnData, leaves the button views as they were; the tip text is updated whenever
     * btnData is present.
     */
    private void updateButtonData(HomeInfo homeInfo) {
        final HomeInfo.BtnDataBean btn = homeInfo.getBtnData();
        if (btn != null) {
            tipText = btn.getTipText();
            checkText.setText(tipText);

            if (btn.getStatus() == 0) {
                checkText.setVisibility(View.GONE);
                countdownBar.setVisibility(View.VISIBLE);
                readyText.setVisibility(View.GONE);

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // Progress shows the elapsed share: for example total 600 and remain 150 give 25,
                // so progress 75; a zero total or remainder shows it full.
                if (btn.getTotalSeconds() > 0 && btn.getRemainSeconds() > 0) {
                    int currentPercent = (int) (((float) btn.getRemainSeconds() / btn.getTotalSeconds()) * 100);
                    countdownBar.setProgress(100 - currentPercent);
                } else {
                    countdownBar.setProgress(100);
                }

                // Under a minute left, a one-second countdown fills the button text's placeholder
                // with the rounded seconds (2500 ms gives 3); a remainder of zero or less makes
                // start call onFinish at once.
                if (btn.getRemainSeconds() < 60) {
                    countDownTimer = new CountDownTimer(btn.getRemainSeconds() * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            countdownBar.setText(String.format(btn.getButtonText(), (Math.round(millisUntilFinished / 1000.0d)) + ""));
                        }

                        @Override
                        public void onFinish() {
                            countdownBar.setProgress(100);

                            // When the countdown ends, the page reloads, which fetches the button
                            // state again from the server.
                            refreshScreenTimes();
                        }
                    };

                    countDownTimer.start();
                } else {
                    // A minute or more left shows the button text as is, with no ticking timer.
                    countdownBar.setText(btn.getButtonText());
                }
            } else if (btn.getStatus() == 1) {
                checkText.setVisibility(View.GONE);
                countdownBar.setVisibility(View.GONE);
                readyText.setVisibility(View.VISIBLE);

                readyText.setText(btn.getButtonText());
            }
        }
    }

    /**
     * Applies the coin list only when it has exactly four entries, matching each by its type
     * string; an unknown type is skipped, and a zero coin hides its bubble and stops its
     * animation.
     */
    private void updateCoinList(HomeInfo homeInfo) {
        if (homeInfo.getCoinList() != null && homeInfo.getCoinList().size() == 4) {
            for (int i = 0; i < 4; i++) {
                HomeInfo.CoinListBean item = homeInfo.getCoinList().get(i);
                if (item.getType().equals("first")) {
                    if (item.getCoin() == 0) {
                        randomMoney1.setVisibility(View.GONE);
                        if(firstAnimator != null){
                            firstAnimator.cancel();
                        }
                    } else {
                        randomMoney1.setVisibility(View.VISIBLE);
                        randomMoney1.setType("first");
                        randomMoney1.setText(item.getCoin() + "");

                        // Floats the bubble from -5 to 5 and back to -5 pixels over 2 s,
                        // restarting forever; the start delays of 0, 1500, 1000 and 500 ms keep
                        // the four bubbles out of step.
                        firstAnimator = ObjectAnimator.ofFloat(randomMoney1, "translationY", new float[]{-5, 5, -5});
                        firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        firstAnimator.setRepeatMode(ValueAnimator.RESTART);
                        firstAnimator.setInterpolator(new DecelerateInterpolator());
                        firstAnimator.setDuration(2000);
                        firstAnimator.start();
                    }
                } else if (item.getType().equals("second")) {
                    if (item.getCoin() == 0) {
                        randomMoney2.setVisibility(View.GONE);
                        if(secondAnimator != null){
                            secondAnimator.cancel();
                        }
                    } else {
                        randomMoney2.setVisibility(View.VISIBLE);
                        randomMoney2.setType("second");
                        randomMoney2.setText(item.getCoin() + "");

                        secondAnimator = ObjectAnimator.ofFloat(randomMoney2, "translationY", new float[]{-5, 5, -5});
                        secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        secondAnimator.setRepeatMode(ValueAnimator.RESTART);
                        secondAnimator.setInterpolator(new DecelerateInterpolator());
                        secondAnimator.setDuration(2000);
                        secondAnimator.setStartDelay(1500);
                        secondAnimator.start();
                    }
                } else if (item.getType().equals("rand")) {
                    if (item.getCoin() == 0) {
                        unknownMoney.setVisibility(View.GONE);
                        if(randAnimator != null){
                            randAnimator.cancel();
                        }
                    } else {
                        unknownMoney.setVisibility(View.VISIBLE);
                        // The "rand" bubble gets its type but no amount text.
                        unknownMoney.setType("rand");

                        randAnimator = ObjectAnimator.ofFloat(unknownMoney, "translationY", new float[]{-5, 5, -5});
                        randAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        randAnimator.setRepeatMode(ValueAnimator.RESTART);
                        randAnimator.setInterpolator(new DecelerateInterpolator());
                        randAnimator.setDuration(2000);
                        randAnimator.setStartDelay(1000);
                        randAnimator.start();
                    }
                } else if (item.getType().equals("screen")) {
                    if (item.getCoin() == 0) {
                        if(screenAnimator != null){
                            screenAnimator.cancel();
                        }
                        huyanMoneyLayout.setVisibility(View.GONE);
                    } else {
                        // The screen bubble also stores its ad id, ad type and tips, which
                        // showScreenCoinReward uses; here the whole layout floats rather than the
                        // text.
                        huyanMoneyLayout.setVisibility(View.VISIBLE);
                        huyanMoneyText.setType("screen");
                        huyanMoneyText.setText(item.getCoin() + "");
                        huyanMoneyText.setAdId(item.getAdId());
                        huyanMoneyText.setAdType(item.getAdType());
                        huyanMoneyTips.setText(item.getTips());

                        screenAnimator = ObjectAnimator.ofFloat(huyanMoneyLayout, "translationY", new float[]{-5, 5, -5});
                        screenAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        screenAnimator.setRepeatMode(ValueAnimator.RESTART);
                        screenAnimator.setInterpolator(new DecelerateInterpolator());
                        screenAnimator.setDuration(2000);
                        screenAnimator.setStartDelay(500);
                        screenAnimator.start();
                    }
                }
            }
        }
    }

    /**
     * Updates the banners only when exactly two are returned: index 0 goes to the left image and
     * link, index 1 to the right.
     */
    private void updateBanners(HomeInfo homeInfo) {
        if (homeInfo.getBannerList() != null && homeInfo.getBannerList().size() == 2) {
            bottomLeftUrl = homeInfo.getBannerList().get(0).getLinkUrl();
            bottomRightUrl = homeInfo.getBannerList().get(1).getLinkUrl();

            ImageLoader.with(getContext()).load(homeInfo.getBannerList().get(0).getImageUrl()).into(bottomLeftImage);
            ImageLoader.with(getContext()).load(homeInfo.getBannerList().get(1).getImageUrl()).into(bottomRightImage);
        }
    }

    /**
     * Updates the tabs only when exactly four are returned, placing each by its position field
     * rather than list order; a position outside 1 to 4 is ignored.
     */
    private void updateTabs(HomeInfo homeInfo) {
        List<HomeInfo.TabListBean> tabs = homeInfo.getTabList();
        if (tabs != null && tabs.size() == 4) {
            for (HomeInfo.TabListBean item : tabs) {
                switch (item.getPosition()) {
                    case 1: {
                        operation1Url = item.getLinkUrl();
                        operation1Type = item.getEventName();
                        ImageLoader.with(getContext()).load(item.getImageUrl()).into(iv_operation_1);
                    }
                    break;
                    case 2: {
                        operation2Url = item.getLinkUrl();
                        operation2Type = item.getEventName();
                        ImageLoader.with(getContext()).load(item.getImageUrl()).into(iv_operation_2);
                    }
                    break;
                    case 3: {
                        operation3Url = item.getLinkUrl();
                        operation3Type = item.getEventName();
                        ImageLoader.with(getContext()).load(item.getImageUrl()).into(iv_operation_3);
                    }
                    break;
                    case 4: {
                        operation4Url = item.getLinkUrl();
                        operation4Type = item.getEventName();
                        ImageLoader.with(getContext()).load(item.getImageUrl()).into(iv_operation_4);
                    }
                    break;
                }
            }
        }
    }

    /**
     * When a reward dialog closes, the page reloads so the coin list and button reflect the claim,
     * then the cancel is reported for the video or plain variant.
     */
    @Override
    public void onClose(boolean fromEncourageVideo) {
        refreshScreenTimes();

        if (fromEncourageVideo) {
            ReportUtils.reportCardClick("cancel", "home", "coin_encourage_paste_ad");
        } else {
            ReportUtils.reportCardClick("cancel", "home", "coin_paste_ad");
        }
    }

    /**
     * Only reports the confirm click, separating dialogs reached from a rewarded video.
     */
    @Override
    public void onOk(boolean fromEncourageVideo) {
        if (fromEncourageVideo) {
            ReportUtils.reportCardClick("confirm", "home", "coin_encourage_paste_ad");
        } else {
            ReportUtils.reportCardClick("confirm", "home", "coin_paste_ad");
        }
    }

    /**
     * Only reports that the dialog was shown, split the same way.
     */
    @Override
    public void onClick2(boolean fromEncourageVideo) {
        if (fromEncourageVideo) {
            ReportUtils.reportCardWindow("coin_encourage_paste_ad", "home");
        } else {
            ReportUtils.reportCardWindow("coin_paste_ad", "home");
        }
    }

    @Override
    public void onSkip(boolean fromEncourage) {

    }

    /**
     * Shows the novice red-packet dialog when the server flag is 1 and the fragment still has a
     * context; errors and cancellations show nothing.
     */
    private void loadNoviceRedPacket() {
        RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/home/getNoviceInfo"), new ApiCallback<RedPacketEnable>() {
            @Override
            public void onSuccess(RedPacketEnable data) {
                if (data.getNoviceFlag() == 1 && getContext() != null) {
                    new RedPacketOpenDialog(getContext(), HomeFragment.this).show();
                }
            }

            @Override
            public void onError(RZoneApiException exception) {

            }

            @Override
            public void onCancel() {

            }
        }, RedPacketEnable.class);
    }

    @Override
    public void onReward2() {

    }

    @Override
    public void onShow() {

    }

    /**
     * A rewarded video is loading, so a blocking loading indicator is shown until onVideoLoaded or
     * onVideoFailed.
     */
    @Override
    public void onRequestStart() {
        showLoading((String) null);
    }

    @Override
    public void onVideoLoaded() {
        dismissLoading();

        ReportUtils.reportCardWindow("coin_encourage_ad", "home");
    }

    /**
     * Removes the loader and shows a retry toast.
     */
    @Override
    public void onVideoFailed() {
        dismissLoading();
        ToastUtils.show("视频开小差了，请稍后再试");
    }

    /**
     * Only a video watched to the reward claims anything: a non-empty type reclaims that reward
     * with the double flag set, and a non-empty doubleType separately requests the double award,
     * so one video can lead to both requests.
     */
    @Override
    public void onVideoClosed(String type, String doubleType, boolean rewarded, int place) {
        if (rewarded) {
            if (!TextUtils.isEmpty(type)) {
                requestRewardOfType(type, true, place);
            }

            if (!TextUtils.isEmpty(doubleType)) {
                NameValueUtils nameValueUtils = NameValueUtils.init();
                nameValueUtils.append("type", doubleType);

                RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/home/getDoubleAward"), nameValueUtils.build(), new ApiCallback<PunchData>() {
                    @Override
                    public void onSuccess(PunchData punchData) {
                        // The double award dialog is always marked as doubled, with sub type 2 and
                        // the place the video was started for.
                        new AdDialog.AdDialogBuilder().setAdId(punchData.getAdId()).setListener(HomeFragment.this)
                                .setTitle(String.format("获得%d金币", punchData.getRewardValue())).setDoubleReward(true).setScene(place).setSubType(2).build(getActivity()).show();
                    }

                    @Override
                    public void onError(RZoneApiException exception) {

                    }

                    @Override
                    public void onCancel() {

                    }
                }, PunchData.class);
            }
        }
    }

    @Override
    public void onRewardComplete(String rewardCoinType, String rewardCoinType2) {
    }

    /**
     * Reports a click inside the rewarded video.
     */
    @Override
    public void onVideoClicked() {
        ReportUtils.reportCardClick("confirm", "home", "coin_encourage_ad");
    }

    /**
     * Can only turn the switch on, which applies the filter through onCheckedChanged; false is
     * ignored, as is any call before initView has found the switch.
     */
    public void setHuyanSwitchChecked(boolean checked) {
        if (checked && huyanSwitch != null) {
            huyanSwitch.setChecked(true);
        }
    }

    /**
     * A pull reloads usage figures and home info; refreshScreenTimes ends the refresh when done.
     */
    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        refreshScreenTimes();
    }

    /**
     * After a dialog dismissed with this listener, the usage-access dialog (auth type 4) follows
     * if usage-stats permission is still missing.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!AppUsageUtils.hasUsageStatsPermission()) {
            new AuthDialog.AuthDialogBuilder().setIconRes(R.mipmap.bg_auth_access).setTitle("累计金币权限").setContent("开启累计大额金币，零钱赚不停").setAuthType(4).build(getActivity()).show();
        }
    }

}
