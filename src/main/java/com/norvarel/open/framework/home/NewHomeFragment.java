/*
 * The home screen of the app: it shows today's phone usage, runs a screen filter mode chosen from
 * four options, and drives coin bubbles, timer rewards and reward-ad dialogs backed by server
 * calls. The data flow starts in refreshScreenTime, which reads usage stats on a worker thread,
 * writes the three counters on the UI thread and then calls fetchHomeInfo. The result of
 * fetchHomeInfo is spread over the coin bubbles, the four operation tabs, the timer button, the
 * banner list and the authority tip. Reward clicks go through fetchReward to either an AdDialog or
 * a reward video, whose close callback (onVideoClosed) requests the normal or doubled award. Most
 * dialog, countdown and reward completions call refreshScreenTime again, so the screen reloads
 * itself after each state change. Filter mode, strength and on/off state are kept in SpUtils so
 * initView can restore them.
 */
package com.norvarel.open.framework.home;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.device.BridgeHelper;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.router.Router;
import com.norvarel.framework.ui.toast.ToastUtils;
import com.norvarel.open.biz.login.ui.LoginUiKit;
import com.norvarel.open.common.push.PushRouter;
import com.norvarel.open.common.utils.EventTracker;
import com.norvarel.open.framework.RZApplication;
import com.norvarel.open.framework.base.BaseFragment;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.data.model.UsageStats;
import com.norvarel.open.framework.common.ui.CustomSeekBar;
import com.norvarel.open.framework.common.ui.MoneyLayout;
import com.norvarel.open.framework.common.ui.MoneyPacketLayout;
import com.norvarel.open.framework.common.ui.RZRefreshLayout;
import com.norvarel.open.framework.common.ui.AdDialog;
import com.norvarel.open.framework.common.ui.AuthDialog;
import com.norvarel.open.framework.common.ui.countdowntimer.base.CountDownListener;
import com.norvarel.open.framework.common.utils.AdUtils;
import com.norvarel.open.framework.common.utils.CoinTextFormatter;
import com.norvarel.open.framework.common.utils.OverlayPermission;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.common.utils.AppUsageUtils;
import com.norvarel.open.framework.common.utils.ResourceUtils;
import com.norvarel.open.framework.common.utils.DateTransUtils;
import com.norvarel.open.framework.common.utils.ReportUtils;
import com.norvarel.open.framework.common.utils.UsageAccessUtils;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.ApiCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.norvarel.open.framework.home.model.NewHomeInfo;
import com.norvarel.open.framework.home.model.PunchData;
import com.norvarel.open.framework.home.model.Reward;
import com.norvarel.open.framework.home.model.TimerReward;
import com.norvarel.open.framework.main.MainActivity;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenlano.qhy.R;

import java.util.List;

/**
 * 首页
 */
@Route("/app/fragment/newhome")
public class NewHomeFragment extends BaseFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AdDialog.AdDialogListener, CountDownListener, AdUtils.RewardVideoListener, OnRefreshListener {
    /**
     * Static hook consulted at the top of almost every method: when set, invoke receives a
     * per-method numeric id, this and the boxed arguments, and if the PatchResult is handled and
     * not callOriginal the method returns right there, with the result cast back for non-void
     * methods. Each anonymous class below declares its own instance field with the same name,
     * which shadows this static one inside that class.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Views injected by ButterKnife from the layout given by getLayoutId; these three receive
     * today's open count, used time and screen-off time in refreshScreenTime.
     */
    @BindView(R.id.tv_open_times)
    TextView tv_open_times;
    @BindView(R.id.tv_use_time)
    TextView tv_use_time;
    @BindView(R.id.tv_huyan)
    TextView tv_huyan;

    /**
     * The four mode views work as a single-choice group: the code keeps exactly one selected,
     * matching eyeCareMode where 1 is night, 2 is read, 3 is play and 4 is sleep.
     */
    @BindView(R.id.tv_mode_night)
    TextView tv_mode_night;
    @BindView(R.id.tv_mode_play)
    TextView tv_mode_play;
    @BindView(R.id.tv_mode_read)
    TextView tv_mode_read;
    @BindView(R.id.tv_mode_sleep)
    TextView tv_mode_sleep;

    /**
     * Its progress is the filter strength, saved under huyan_percent and passed with eyeCareMode
     * to the filter service in applyEyeCareSettings.
     */
    @BindView(R.id.seekbar_huyan)
    CustomSeekBar seekbar_huyan;
    /**
     * Shown only while eye care is enabled; enableEyeCare makes it visible and disableEyeCare
     * hides it.
     */
    @BindView(R.id.layout_huyan)
    ConstraintLayout layout_huyan;
    /**
     * Bubble for the coin entry of type screen; bindCoinList stores its type, coin count, ad id
     * and ad type on it, and the click handler and openScreenCoinReward read them back.
     */
    @BindView(R.id.tv_huyan_money)
    MoneyPacketLayout tv_huyan_money;
    /**
     * Bubbles bound to the coin entries first, second and rand; a click sends their stored type to
     * requestReward, and their countdowns report back through onCountdownFinish.
     */
    @BindView(R.id.tv_money_random1)
    MoneyLayout tv_money_random1;
    @BindView(R.id.tv_money_random2)
    MoneyLayout tv_money_random2;
    @BindView(R.id.tv_money_unknown)
    MoneyLayout tv_money_unknown;
    /**
     * Shown only when the ad_switch preference equals 1, which is also its default.
     */
    @BindView(R.id.layout_hot_activity)
    ConstraintLayout layout_hot_activity;
    /**
     * Pull-to-refresh container; a pull leads to refreshScreenTime, which ends the refresh
     * indicator once the counters are written.
     */
    @BindView(R.id.layout_refresh)
    RZRefreshLayout layout_refresh;
    /**
     * Timer-reward button; its label, enabled state and pulse animation come from the button data
     * in bindBtnData.
     */
    @BindView(R.id.tv_huyan_switch)
    TextView tv_huyan_switch;
    /**
     * Toggles eye care on or off; enableEyeCare and disableEyeCare swap its two-line label, and
     * the gif view next to it is visible only while eye care is on.
     */
    @BindView(R.id.tv_switch_middle)
    TextView tv_switch_middle;
    @BindView(R.id.iv_switch_middle)
    NetworkImageView iv_switch_middle;
    /**
     * Both data layouts open the usage-access setting through MainActivity when clicked.
     */
    @BindView(R.id.layout_huyan_data)
    LinearLayout layout_huyan_data;
    @BindView(R.id.layout_huyan_total_data)
    ConstraintLayout layout_huyan_total_data;

    /**
     * The make-money entry opens makeMoneyUrl; the auth text and icon open authorityUrl, with the
     * icon rotating while the authority status is non-zero.
     */
    @BindView(R.id.tv_make_money)
    TextView tv_make_money;
    @BindView(R.id.tv_make_money_auth)
    TextView tv_make_money_auth;
    @BindView(R.id.iv_make_money_auth)
    ImageView iv_make_money_auth;

    /**
     * Each operation text and its icon below share one link and tag, filled by bindTabList from
     * the tab with the matching sort value 1 to 4.
     */
    @BindView(R.id.tv_operation1)
    TextView tv_operation1;
    @BindView(R.id.tv_operation2)
    TextView tv_operation2;
    @BindView(R.id.tv_operation3)
    TextView tv_operation3;
    @BindView(R.id.tv_operation4)
    TextView tv_operation4;

    @BindView(R.id.iv_operation_1)
    ImageView iv_operation_1;

    @BindView(R.id.iv_operation_2)
    ImageView iv_operation_2;

    @BindView(R.id.iv_operation_3)
    ImageView iv_operation_3;

    @BindView(R.id.iv_operation_4)
    ImageView iv_operation_4;

    /**
     * Banner list with a vertical LinearLayoutManager; its adapter gets the banner list from each
     * successful home info response.
     */
    @BindView(R.id.recycleview_banner)
    RecyclerView recycleview_banner;

    /**
     * Current filter mode, 1 to 4, persisted under huyan_mode with a default of 2; it is sent with
     * the seekbar progress each time the filter is applied.
     */
    private int eyeCareMode;
    /**
     * True only between enableEyeCare and disableEyeCare; it decides whether the middle switch and
     * the timer button turn eye care off, submit the timer, or start it.
     */
    private boolean eyeCareEnabled;
    /**
     * Copied from the button data's check flag; when true the timer button goes through the coin
     * reward path, and startEyeCare and onAuthorityResult skip submitTimer.
     */
    private boolean needCoinAd;
    /**
     * At most one timer is kept: bindBtnData cancels the previous one before creating another, and
     * onDestroyView cancels the last.
     */
    private CountDownTimer eyeCountDownTimer;
    private BannerAdapter bannerAdapter;
    /**
     * Links and report tags of the four operation tabs; while a link is null or empty, clicks on
     * that tab do nothing and report nothing.
     */
    private String operationLink1;
    private String operationLink2;
    private String operationLink3;
    private String operationLink4;
    private String operationTag1;
    private String operationTag2;
    private String operationTag3;
    private String operationTag4;
    /**
     * Ad id for the timer reward; when empty, the timer button requests the reward straight away
     * instead of loading a video first.
     */
    private String coinAdId;
    /**
     * Both URLs come from the latest home info response; until one arrives they are null and the
     * matching clicks only send their reports.
     */
    private String authorityUrl;
    private String makeMoneyUrl;

    /**
     * Latest bounce animator of each coin bubble, kept so a zero-coin bind and onDestroyView can
     * cancel it.
     */
    ObjectAnimator firstMoneyAnimator;
    ObjectAnimator secondMoneyAnimator;
    ObjectAnimator randomMoneyAnimator;
    ObjectAnimator screenMoneyAnimator;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same hook pattern as every method below: a handled result without callOriginal replaces
        // the method; here the returned object is used as the fragment's view.
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1221, this, new Object[]{inflater, container, savedInstanceState}, View.class);
            if (!patchResult.callOriginal && patchResult.handled) {
                return (View) patchResult.result;
            }
        }
        // Without the hook, view creation is left to BaseFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            // Hook check before the base class handles the created view.
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1222, this, new Object[]{view, savedInstanceState}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1223, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Everything that keeps running on its own is stopped here: the countdown timer, the four
        // infinite bubble animators, the MoneyLayout countdowns, the gif and the view animations.
        // Each is null-checked because the timer and animators exist only after home info has been
        // bound at least once.
        if (eyeCountDownTimer != null) {
            eyeCountDownTimer.cancel();
        }
        if (firstMoneyAnimator != null) {
            firstMoneyAnimator.cancel();
        }
        if (secondMoneyAnimator != null) {
            secondMoneyAnimator.cancel();
        }
        if (randomMoneyAnimator != null) {
            randomMoneyAnimator.cancel();
        }
        if (screenMoneyAnimator != null) {
            screenMoneyAnimator.cancel();
        }
        if (tv_money_random1 != null) {
            tv_money_random1.cancelCountdown();
        }
        if (tv_money_random2 != null) {
            tv_money_random2.cancelCountdown();
        }
        if (tv_money_unknown != null) {
            tv_money_unknown.cancelCountdown();
        }
        if (iv_switch_middle != null) {
            iv_switch_middle.stopGif();
        }
        if (tv_huyan_switch != null) {
            tv_huyan_switch.clearAnimation();
        }
        if (iv_make_money_auth != null) {
            iv_make_money_auth.clearAnimation();
        }
        // Pending requests for this context are cancelled before the base class tears the view
        // down, since their callbacks write into the bound views.
        RZoneHttpClient.cancelRequest(getContext());
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        if (sMethodTrampoline != null) {
            // Hook check; a handled result is unboxed as the layout resource id.
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1224, this, new Object[0], Integer.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return (Integer) patchResult.result;
            }
        }
        // Layout inflated for this fragment, holding every view bound above.
        return R.layout.fragment_new_home;
    }

    @Override
    public void initView(View contentView) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1225, this, new Object[]{contentView}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Restores the saved state in a set order: refresh listener, mode selection, seekbar
        // strength, eye care on/off, the hot activity block, the banner list and the gif.
        layout_refresh.setOnRefreshListener(this);
        // A missing key gives mode 2, so the read view starts selected; a stored value outside 1
        // to 4 selects no view while eyeCareMode still keeps it.
        eyeCareMode = SpUtils.getDefault().getInt("huyan_mode", 2);
        switch (eyeCareMode) {
            case 1:
                tv_mode_night.setSelected(true);
                tv_mode_play.setSelected(false);
                tv_mode_read.setSelected(false);
                tv_mode_sleep.setSelected(false);
                break;
            case 2:
                tv_mode_night.setSelected(false);
                tv_mode_play.setSelected(false);
                tv_mode_read.setSelected(true);
                tv_mode_sleep.setSelected(false);
                break;
            case 3:
                tv_mode_night.setSelected(false);
                tv_mode_play.setSelected(true);
                tv_mode_read.setSelected(false);
                tv_mode_sleep.setSelected(false);
                break;
            case 4:
                tv_mode_night.setSelected(false);
                tv_mode_play.setSelected(false);
                tv_mode_read.setSelected(false);
                tv_mode_sleep.setSelected(true);
                break;
        }

        // The listener is attached before the saved progress is set, so restoring a different
        // value goes through onProgressChanged and writes the same huyan_percent back.
        seekbar_huyan.setOnSeekBarChangeListener(this);
        seekbar_huyan.setProgress(SpUtils.getDefault().getInt("huyan_percent", 20));
        // Eye care turns back on only if the saved switch is true and overlay permission is still
        // granted; without permission eyeCareEnabled stays false while the saved switch stays
        // true.
        if (OverlayPermission.canDrawOverlays(getActivity())) {
            if (SpUtils.getDefault().getBoolean("huyan_switch")) enableEyeCare();
        }


        // The hot activity block follows the ad_switch preference read here, once per view
        // creation.
        if (SpUtils.getDefault().getInt("ad_switch", 1) == 1) {
            layout_hot_activity.setVisibility(View.VISIBLE);
        } else {
            layout_hot_activity.setVisibility(View.GONE);
        }

        // The adapter starts with a null list and is filled by replaceAll after fetchHomeInfo
        // succeeds.
        recycleview_banner.setLayoutManager(new LinearLayoutManager(getContext()));
        bannerAdapter = new BannerAdapter(getContext(), null);
        recycleview_banner.setAdapter(bannerAdapter);

        // The gif is set once per view; it is hidden or shown by the eye care toggle, not
        // reloaded.
        iv_switch_middle.asGif();
        iv_switch_middle.setImage("https://static-oss.cdn.example/gif/shouyeguangquandongxiao.gif");
    }

    @OnClick({R.id.tv_operation1, R.id.tv_operation2, R.id.tv_operation3, R.id.tv_operation4,
            R.id.iv_operation_1, R.id.iv_operation_2, R.id.iv_operation_3, R.id.iv_operation_4,})
    public void goToActivity(View view) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1226, this, new Object[]{view}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Text and icon of the same tab share a case, so both report and open the same link; an
        // empty link ignores the click.
        int id = view.getId();
        switch (id) {
            case R.id.tv_operation1:
            case R.id.iv_operation_1:
                if (!TextUtils.isEmpty(operationLink1)) {
                    ReportUtils.reportPageClick(operationTag1, "home");
                    PushRouter.openLink(getContext(), operationLink1);
                }
                break;
            case R.id.tv_operation2:
            case R.id.iv_operation_2:
                if (!TextUtils.isEmpty(operationLink2)) {
                    ReportUtils.reportPageClick(operationTag2, "home");
                    PushRouter.openLink(getContext(), operationLink2);
                }
                break;
            case R.id.tv_operation3:
            case R.id.iv_operation_3:
                if (!TextUtils.isEmpty(operationLink3)) {
                    ReportUtils.reportPageClick(operationTag3, "home");
                    PushRouter.openLink(getContext(), operationLink3);

                }
                break;
            case R.id.tv_operation4:
            case R.id.iv_operation_4:
                if (!TextUtils.isEmpty(operationLink4)) {
                    ReportUtils.reportPageClick(operationTag4, "home");
                    PushRouter.openLink(getContext(), operationLink4);
                }
                break;
        }
    }

    @Override
    public void startPageTracking() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1227, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Each time page tracking starts, the view event is sent and refreshScreenTime runs, which
        // also reloads the home info.
        super.startPageTracking();
        EventTracker.trackEvent("home", "view_page");
        refreshScreenTime();
    }

    /**
     * 刷新手机使用时间
     */
    private void refreshScreenTime() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1228, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // The usage query runs on a plain worker thread; only the inner post touches views,
        // because views may be used only from the main thread.
        new Thread(new Runnable() {
            public MethodTrampoline sMethodTrampoline;

            @Override
            public void run() {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 1265, this, new Object[0], Void.TYPE);
                    if (!patchResult.callOriginal && patchResult.handled) {
                        return;
                    }
                }
                // The window runs from the stamp DateTransUtils returns for (0, 0, 0) up to the
                // current time.
                long start = DateTransUtils.getTodayStartStamp2(0, 0, 0);
                long end = System.currentTimeMillis();
                // A fresh UsageStats is the fallback: if the query throws, the exception is
                // reported and the screen still updates from this empty object, and fetchHomeInfo
                // still runs.
                UsageStats usageStats = new UsageStats();
                try {
                    usageStats = UsageAccessUtils.queryUsageStats(RZApplication.context, start, end);
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
                // Copied into an effectively final local so the anonymous Runnable below can
                // capture it.
                UsageStats finalUsageStats = usageStats;
                // Posting through tv_huyan moves the UI updates and the follow-up request onto the
                // main thread.
                tv_huyan.post(new Runnable() {

                    public MethodTrampoline sMethodTrampoline;

                    @Override
                    public void run() {
                        if (sMethodTrampoline != null) {
                            PatchResult patchResult = sMethodTrampoline.invoke(1, 1266, this, new Object[0], Void.TYPE);
                            if (!patchResult.callOriginal && patchResult.handled) {
                                return;
                            }
                        }
                        SpannableString huyanText = new SpannableString(DateTransUtils.formatDuration(finalUsageStats.getScreenOffTime(), false, "时", "分"));
                        SpannableString useText = new SpannableString(DateTransUtils.formatDuration(finalUsageStats.getUsedTime(), false, "时", "分"));
                        applyTimeSpans(huyanText);
                        applyTimeSpans(useText);
                        tv_huyan.setText(huyanText);
                        tv_use_time.setText(useText);
                        // Concatenating with an empty string turns the count into text, so setText
                        // does not treat the number as a resource id.
                        tv_open_times.setText(finalUsageStats.getUsedCount() + "");
                        // Screen-off time divided by 60 is sent as screenTime; for example 5400
                        // becomes 90. Chaining here means every screen-time refresh also reloads
                        // the home info.
                        fetchHomeInfo(finalUsageStats.getScreenOffTime() / 60); // 传递护眼模式使用的分钟数
                        // The refresh indicator ends as soon as the request is sent, without
                        // waiting for its response.
                        layout_refresh.finishRefresh();
                    }
                });
            }
        }).start();
    }

    /**
     * Applies four fixed ranges to a duration text: characters 0–2 and 3–5 bold at 24sp,
     * characters 2–3 and 5–6 normal at 12sp. For a text such as 03时25分 the two numbers come out
     * large and the two unit characters small.
     */
    private void applyTimeSpans(SpannableString spanString) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1229, this, new Object[]{spanString}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(24, true), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.NORMAL), 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(12, true), 2, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 3, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(24, true), 3, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.NORMAL), 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(12, true), 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void endPageTracking() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1230, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        super.endPageTracking();
        // Leaving the page reports the class's simple name as a click on the home page.
        ReportUtils.reportPageClick(getClass().getSimpleName(), "home");
    }

    /**
     * seekbar，护眼程度
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1231, this, new Object[]{seekBar, new Integer(progress), new Boolean(fromUser)}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Progress is saved on every change, including the programmatic setProgress in initView,
        // but the filter is only applied when the touch ends.
        SpUtils.getDefault().putInt("huyan_percent", progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1232, this, new Object[]{seekBar}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Reported once per drag, when the touch starts.
        ReportUtils.reportPageClick("slide_control", "home");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1233, this, new Object[]{seekBar}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // After a drag the new strength is applied only if the fragment is attached and overlay
        // permission is granted; otherwise it stays saved and is used on the next apply.
        if (getActivity() != null) {
            boolean isGranted = OverlayPermission.canDrawOverlays(getActivity());
            if (isGranted) {
                applyEyeCareSettings();
            }
        }
    }

    /**
     * 应用护眼设置
     */
    private void applyEyeCareSettings() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1234, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // The host activity is cast to MainActivity; if its filter service is null, nothing is
        // applied and nothing is reported.
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).eyeCareService != null) {
                ((MainActivity) getActivity()).eyeCareService.applyFilter(eyeCareMode,
                        seekbar_huyan.getProgress());
            }
        }
    }

    @Override
    @OnClick({R.id.iv_make_money_auth, R.id.layout_huyan_data, R.id.layout_huyan_total_data,
            R.id.tv_mode_night, R.id.tv_mode_play, R.id.tv_mode_read, R.id.tv_mode_sleep,
            R.id.tv_money_random1, R.id.tv_money_random2, R.id.tv_money_unknown, R.id.tv_huyan_money,
            R.id.tv_switch_middle, R.id.tv_huyan_switch, R.id.tv_make_money, R.id.tv_make_money_auth})
    public void onClick(View view) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1235, this, new Object[]{view}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // One handler for all bound views below; each case reports its own click name.
        int id = view.getId();
        switch (id) {
            // Both layouts lead to the usage-access setting, and the click is reported even when
            // the host is not a MainActivity.
            case R.id.layout_huyan_data:
            case R.id.layout_huyan_total_data:
                if (getActivity() != null && getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).manageAccessSetting();
                }
                ReportUtils.reportPageClick("home_today_data", "home");
                break;
            // Each mode case runs only if its view is not already selected, so tapping the current
            // mode saves, applies and reports nothing; otherwise it saves the mode, updates the
            // selection, reapplies the filter and reports.
            case R.id.tv_mode_night:
                if (!tv_mode_night.isSelected()) {
                    SpUtils.getDefault().putInt("huyan_mode", 1);
                    eyeCareMode = 1;
                    tv_mode_night.setSelected(true);
                    tv_mode_play.setSelected(false);
                    tv_mode_read.setSelected(false);
                    tv_mode_sleep.setSelected(false);
                    applyEyeCareSettings();
                    ReportUtils.reportPageClick("mode_selection", "home");
                }
                break;
            case R.id.tv_mode_play:
                if (!tv_mode_play.isSelected()) {
                    SpUtils.getDefault().putInt("huyan_mode", 3);
                    eyeCareMode = 3;
                    tv_mode_night.setSelected(false);
                    tv_mode_play.setSelected(true);
                    tv_mode_read.setSelected(false);
                    tv_mode_sleep.setSelected(false);
                    applyEyeCareSettings();
                    ReportUtils.reportPageClick("mode_selection", "home");
                }
                break;
            case R.id.tv_mode_read:
                if (!tv_mode_read.isSelected()) {
                    SpUtils.getDefault().putInt("huyan_mode", 2);
                    eyeCareMode = 2;
                    tv_mode_night.setSelected(false);
                    tv_mode_play.setSelected(false);
                    tv_mode_read.setSelected(true);
                    tv_mode_sleep.setSelected(false);
                    applyEyeCareSettings();
                    ReportUtils.reportPageClick("mode_selection", "home");
                }
                break;
            case R.id.tv_mode_sleep:
                if (!tv_mode_sleep.isSelected()) {
                    SpUtils.getDefault().putInt("huyan_mode", 4);
                    eyeCareMode = 4;
                    tv_mode_night.setSelected(false);
                    tv_mode_play.setSelected(false);
                    tv_mode_read.setSelected(false);
                    tv_mode_sleep.setSelected(true);
                    applyEyeCareSettings();
                    ReportUtils.reportPageClick("mode_selection", "home");
                }
                break;
            case R.id.tv_money_random1:
            case R.id.tv_money_random2:
            case R.id.tv_money_unknown:
                // The clicked view is one of the three MoneyLayouts; a disabled button ignores the
                // click. A forced background sends ad type 10 with the red packet report,
                // otherwise ad type 1 with the coin report.
                MoneyLayout moneyLayout = (MoneyLayout) view;
                if (moneyLayout.isButtonEnabled()) {
                    if (moneyLayout.isBgForced()) {
                        requestReward(moneyLayout.getType(), 10);
                        ReportUtils.reportPageClick("home_random_red_packet", "home");
                    } else {
                        requestReward(moneyLayout.getType(), 1);
                        ReportUtils.reportPageClick("random_coin", "home");
                    }
                }
                break;
            // The middle switch follows eyeCareEnabled: on turns it off directly, off goes through
            // startEyeCare and its permission check.
            case R.id.tv_switch_middle:
                if (eyeCareEnabled) {
                    disableEyeCare();
                    ReportUtils.reportPageClick("home_close_eye", "home");
                } else {
                    ReportUtils.reportPageClick("home_began_eye", "home");
                    startEyeCare();
                }
                break;
            case R.id.tv_huyan_switch:
                onEyeShieldClick();
                break;
            case R.id.tv_huyan_money:
                try {
                    // A stored coin of 90 or more opens the screen reward with ad type 2, less
                    // than 90 with ad type 3; both branches send a logged-out user to login first.
                    if (tv_huyan_money.getCoin() >= 90) {
                        ReportUtils.reportPageClick("screen_coin_more", "home");
                        if (!AccountManager.isLoggedIn()) {
                            LoginUiKit.toLogin(getContext());
                        } else {
                            openScreenCoinReward(2);
                        }
                    } else {
                        ReportUtils.reportPageClick("screen_coin_less", "home");
                        if (!AccountManager.isLoggedIn()) {
                            LoginUiKit.toLogin(getContext());
                        } else {
                            openScreenCoinReward(3);
                        }
                    }
                } catch (NumberFormatException e) {
                    CrashReport.postCatchedException(e);
                }
                break;
            case R.id.tv_make_money:
                // The web page opens only when makeMoneyUrl is set, but the report and the
                // /app/makeMoney post are sent on every click; that post has no callback.
                if (!TextUtils.isEmpty(makeMoneyUrl)) {
                    ApiRequest.WebViewOptions options = new ApiRequest.WebViewOptions();
                    options.url = makeMoneyUrl;
                    BridgeHelper.openWebView(getContext(), options);
                }
                ReportUtils.reportPageClick("home_introduction", "home");
                RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/app/makeMoney"), null);
                break;
            case R.id.iv_make_money_auth:
            case R.id.tv_make_money_auth:
                ReportUtils.reportPageClick("home_open_authority", "home");
                // The page opens in RzWebActivity with its toolbar hidden, started from the
                // application context.
                if (!TextUtils.isEmpty(authorityUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("webview_url", authorityUrl);
                    bundle.putBoolean("show_toolbar", false);
                    Router.build("/app/RzWebActivity").with(bundle)
                            .go(RZApplication.context);
                }
                break;
        }
    }

    /**
     * 护眼倒计时按钮点击
     */
    private void onEyeShieldClick() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1236, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // A logged-out user is sent to login and nothing else happens. The timer reward path
        // depends on needCoinAd, and the plain path on eyeCareEnabled.
        if (!AccountManager.isLoggedIn()) {
            LoginUiKit.toLogin(getContext());
        } else {
            if (needCoinAd) {
                // With no ad id, the timer reward is requested directly. Otherwise an ad is loaded
                // with ad type 7, and a successful result for type 7 leads back to
                // fetchTimerReward in onVideoClosed.
                if (TextUtils.isEmpty(coinAdId)) {
                    fetchTimerReward();
                } else {
                    AdUtils.showRewardVideo(getActivity(), coinAdId, this, 7);
                }
                ReportUtils.reportPageClick("home_eyeshield_coin", "home");
            } else {
                if (eyeCareEnabled) { // 护眼已开启，提交倒计时
                    submitTimer();
                } else { // 护眼未开启，需要先开启，再提交倒计时
                    startEyeCare();
                }
            }
        }
    }

    private void fetchTimerReward() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1237, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Requests the timer reward and shows it in an AdDialog with scene 7 and sub type 1,
        // listened to by this fragment; errors and cancels are dropped without feedback.
        RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/home/getTimerReward"), new ApiCallback<TimerReward>() {

            public MethodTrampoline sMethodTrampoline;

            @Override
            public void onSuccess(TimerReward data) {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 1267, this, new Object[]{data}, Void.TYPE);
                    if (!patchResult.callOriginal && patchResult.handled) {
                        return;
                    }
                }
                // The window is reported before the dialog is built, and the title is built from
                // the reward value with String.format and highlighted by CoinTextFormatter.
                ReportUtils.reportCardWindow("home_eyeshield_coin_issue", "home");
                new AdDialog.AdDialogBuilder()
                        .setAdId(data.getAdId())
                        .setListener(NewHomeFragment.this)
                        .setTitle(CoinTextFormatter.highlight(String.format("获得%d金币", data.getRewardValue()), data.getRewardValue()))
                        .setScene(7)
                        .setSubType(1)
                        .setRewardType(data.getRewardType())
                        .setExtra(data.getDoubleType())
                        .setContent(data.getDescription())
                        .build(getActivity())
                        .show();
            }

            @Override
            public void onError(RZoneApiException e) {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 1268, this, new Object[]{e}, Void.TYPE);
                    if (!patchResult.callOriginal && patchResult.handled) {
                        return;
                    }
                }
            }

            @Override
            public void onCancel() {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 1269, this, new Object[0], Void.TYPE);
                    if (!patchResult.callOriginal && patchResult.handled) {
                        return;
                    }
                }
            }

        }, TimerReward.class);
    }

    /**
     * 提交倒计时
     */
    private void submitTimer() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1238, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Sends action=open to submit the timer; on success refreshScreenTime reloads the counters
        // and the home info, which updates the timer button.
        NameValueUtils params = NameValueUtils.create();
        params.putString("action", "open");
        RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/home/submitTimer"), params.build(), new ApiCallback<Object>() {

            public MethodTrampoline sMethodTrampoline;

            @Override
            public void onSuccess(Object data) {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 1270, this, new Object[]{data}, Void.TYPE);
                    if (!patchResult.callOriginal && patchResult.handled) {
                        return;
                    }
                }
                refreshScreenTime();
            }

            @Override
            public void onError(RZoneApiException e) {
                // Errors and cancels leave the screen unchanged.
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 1271, this, new Object[]{e}, Void.TYPE);
                    if (!patchResult.callOriginal && patchResult.handled) {
                        return;
                    }
                }
            }

            @Override
            public void onCancel() {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 1272, this, new Object[0], Void.TYPE);
                    if (!patchResult.callOriginal && patchResult.handled) {
                        return;
                    }
                }
            }

        }, Object.class);
    }

    private void openScreenCoinReward(int adType) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1239, this, new Object[]{new Integer(adType)}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Without usage-stats permission the reward is not requested, and an AuthDialog of type 1
        // is shown instead. With permission, the bubble's stored ad type chooses the path: 0
        // requests the reward directly, 1 loads the reward video with the bubble's type, and any
        // other value does nothing.
        if (AppUsageUtils.hasUsageStatsPermission()) {
            if (tv_huyan_money.getAdType() == 0) {
                requestReward(tv_huyan_money.getType(), adType);
            } else if (tv_huyan_money.getAdType() == 1) {
                // The video carries the bubble's type, so a successful close reaches
                // onVideoClosed, which requests the reward with viewAd set to true.
                AdUtils.showRewardVideo(getActivity(), tv_huyan_money.getAdId(), this,
                        tv_huyan_money.getType(), null, adType);
            }
        } else {
            ReportUtils.reportCardWindow("authority", "home");
            new AuthDialog.AuthDialogBuilder()
                    .setIconRes(R.mipmap.bg_auth_access)
                    .setTitle("累计金币权限")
                    .setContent("开启累计大额金币，零钱赚不停")
                    .setAuthType(1)
                    .build(getActivity())
                    .show();
        }
    }

    /**
     * 获取奖励，对话框形式
     *
     * @param type   奖励类型
     * @param adType 广告类型
     */
    private void requestReward(String type, int adType) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1240, this, new Object[]{type, new Integer(adType)}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Entry point for a reward that is not reached through an ad: viewAd is false, so the
        // dialog does not show the double-reward state.
        fetchReward(type, false, adType);

    }

    private void fetchReward(String type, boolean viewAd, int adType) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1241, this, new Object[]{type, new Boolean(viewAd), new Integer(adType)}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }

        // Logged in is required: only then is the type posted to getReward; otherwise the login
        // page opens from the application context.
        if (AccountManager.isLoggedIn()) {
            NameValueUtils params = NameValueUtils.create();
            params.putString("type", type);

            RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/home/getReward"), params.build(), new ApiCallback<Reward>() {

                public MethodTrampoline sMethodTrampoline;

                @Override
                public void onSuccess(Reward data) {
                    if (sMethodTrampoline != null) {
                        PatchResult patchResult = sMethodTrampoline.invoke(1, 1273, this, new Object[]{data}, Void.TYPE);
                        if (!patchResult.callOriginal && patchResult.handled) {
                            return;
                        }
                    }
                    // Ad type 0 shows a dialog, and type 1 loads a reward ad straight away. Any
                    // other type does nothing. Within type 0, double flag 0 gives a plain dialog,
                    // and any other flag adds the double offer and this fragment as the ad listener.
                    if (data.getAdType() == 0) {
                        if (data.getDoubleFlag() == 0) {
                            new AdDialog.AdDialogBuilder()
                                    .setAdId(data.getAdId())
                                    .setListener(NewHomeFragment.this)
                                    .setTitle(CoinTextFormatter.highlight(String.format("获得%d金币", data.getRewardValue()), data.getRewardValue()))
                                    .setDoubleReward(viewAd)
                                    .setScene(adType)
                                    .setSubType(1)
                                    .setRewardType(data.getRewardType())
                                    .setExtra(data.getDoubleType())
                                    .setContent(data.getDescription())
                                    .build(getActivity())
                                    .show();
                        } else {
                            new AdDialog.AdDialogBuilder()
                                    .setAdId(data.getAdId())
                                    .setListener(NewHomeFragment.this)
                                    .setTitle(CoinTextFormatter.highlight(String.format("获得%d金币", data.getRewardValue()), data.getRewardValue()))
                                    .setExtra(data.getDoubleType())
                                    .setRewardType(data.getBubbleRewardType()).setOkText(data.getDoubleText()).setOkUrl(data.getDoubleAdId())
                                    .setCallback(NewHomeFragment.this)
                                    .setDoubleReward(viewAd)
                                    .setScene(adType)
                                    .setSubType(1)
                                    .build(getActivity())
                                    .show();
                        }
                    } else if (data.getAdType() == 1) {
                        // The video is passed this fragment and the same adType, so its close
                        // comes back to onVideoClosed with that adType, including the value 7 that
                        // also triggers fetchTimerReward.
                        AdUtils.showRewardVideo(getActivity(), data.getAdId(), NewHomeFragment.this, adType);
                    }
                }

                @Override
                public void onError(RZoneApiException e) {
                    // Failed or cancelled reward requests are silent.
                    if (sMethodTrampoline != null) {
                        PatchResult patchResult = sMethodTrampoline.invoke(1, 1274, this, new Object[]{e}, Void.TYPE);
                        if (!patchResult.callOriginal && patchResult.handled) {
                            return;
                        }
                    }
                }

                @Override
                public void onCancel() {
                    if (sMethodTrampoline != null) {
                        PatchResult patchResult = sMethodTrampoline.invoke(1, 1275, this, new Object[0], Void.TYPE);
                        if (!patchResult.callOriginal && patchResult.handled) {
                            return;
                        }
                    }
                }

            }, Reward.class);
        } else {
            LoginUiKit.toLogin(RZApplication.context);
        }
    }

    private void startEyeCare() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1242, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Nothing happens if the fragment is detached. Without overlay permission an AuthDialog of
        // type 2 is shown and eye care stays off.
        if (getActivity() != null) {
            if (!OverlayPermission.canDrawOverlays(getActivity())) {
                ReportUtils.reportCardWindow("authority", "home");
                new AuthDialog.AuthDialogBuilder()
                        .setIconRes(R.mipmap.bg_auth_overflow)
                        .setTitle("护眼调节权限")
                        .setContent("开启悬浮窗或显示在应用上层的权限")
                        .setAuthType(2)
                        .build(getActivity())
                        .show();
            } else {
                // With permission, eye care turns on first; the timer is submitted only in the
                // plain, non-coin mode for a logged-in user, because in coin mode the timer button
                // handles the reward instead.
                enableEyeCare();
                // 单纯护眼，需要提交倒计时请求
                if (!needCoinAd && AccountManager.isLoggedIn()) {
                    submitTimer();
                }
            }
        }
    }

    /**
     * 启用护眼模式
     */
    private void enableEyeCare() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1243, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // The caller must have checked overlay permission, as initView, startEyeCare and
        // onAuthorityResult do; this method sets the flag, shows the filter UI, applies the
        // current mode and strength, and saves the switch as on.
        eyeCareEnabled = true;
        layout_huyan.setVisibility(View.VISIBLE);
        tv_switch_middle.setText("关闭\n护眼");
        iv_switch_middle.setVisibility(View.VISIBLE);
        applyEyeCareSettings();
        SpUtils.getDefault().putBoolean("huyan_switch", true);
    }

    private void disableEyeCare() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1244, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // The filter is removed through MainActivity's service when one exists, while the flag, UI
        // and saved switch are reset in any case.
        if (getActivity() != null) {
            if (((MainActivity) getActivity()).eyeCareService != null) ((MainActivity) getActivity()).eyeCareService.removeFilter();
        }
        eyeCareEnabled = false;
        layout_huyan.setVisibility(View.GONE);
        tv_switch_middle.setText("开启\n护眼");
        iv_switch_middle.setVisibility(View.INVISIBLE);
        SpUtils.getDefault().putBoolean("huyan_switch", false);
    }

    private void fetchHomeInfo(long screenTime) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1245, this, new Object[]{new Long(screenTime)}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        NameValueUtils params = NameValueUtils.create();
        // viewFlag is 1 when usage-stats permission is granted and 0 otherwise, so the server
        // knows whether screenTime came from real stats.
        params.putLong("screenTime", screenTime);
        params.putInt("viewFlag", AppUsageUtils.hasUsageStatsPermission() ? 1 : 0);

        RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/home/getInfoV1"), params.build(), new ApiCallback<NewHomeInfo>() {
            public MethodTrampoline sMethodTrampoline;

            @Override
            public void onSuccess(NewHomeInfo data) {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 1276, this, new Object[]{data}, Void.TYPE);
                    if (!patchResult.callOriginal && patchResult.handled) {
                        return;
                    }
                }
                // The URLs are stored first so the click handlers use the latest values, then
                // coins, tabs, button data and banners are bound in that order. The authority tip
                // is updated only when present, so a null authority leaves it as it was.
                authorityUrl = data.getInviteUrl();
                makeMoneyUrl = data.getMoneyUrl();
                bindCoinList(data);
                bindTabList(data);
                bindBtnData(data);
                bannerAdapter.replaceAll(data.getBannerList());
                if (data.getAuthority() != null) {
                    bindAuthority(data.getAuthority());
                }
            }

            @Override
            public void onError(RZoneApiException e) {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 1277, this, new Object[]{e}, Void.TYPE);
                    if (!patchResult.callOriginal && patchResult.handled) {
                        return;
                    }
                }
            }

            @Override
            public void onCancel() {
                if (sMethodTrampoline != null) {
                    PatchResult patchResult = sMethodTrampoline.invoke(1, 1278, this, new Object[0], Void.TYPE);
                    if (!patchResult.callOriginal && patchResult.handled) {
                        return;
                    }
                }
            }
        }, NewHomeInfo.class);
    }

    private void bindAuthority(NewHomeInfo.AuthorityBean bean) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1246, this, new Object[]{bean}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Status 0 hides the tip and stops the icon's rotation; any other status shows the tip and
        // starts the rotate animation again.
        tv_make_money_auth.setText(bean.getTipStr());
        if (bean.getStatus() == 0) {
            tv_make_money_auth.setVisibility(View.INVISIBLE);
            iv_make_money_auth.clearAnimation();
        } else {
            tv_make_money_auth.setVisibility(View.VISIBLE);
            iv_make_money_auth.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.btn_rotate));
        }
    }

    private void bindBtnData(NewHomeInfo result) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1247, this, new Object[]{result}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Null button data leaves coinAdId, needCoinAd and the button as they were.
        NewHomeInfo.BtnDataBean dataBean = result.getBtnData();
        if (dataBean != null) {
            coinAdId = dataBean.getJiliAdid();
            tv_huyan_switch.setText(dataBean.getBtnCopy());
            needCoinAd = dataBean.isCheckBtn();
            // Receive flag 0 disables the button and stops its pulse. A new timer starts only for
            // a reverse minute strictly between 0 and 60, scaled by 1000 into milliseconds; for
            // example 45 gives a 45,000 ms timer whose onFinish calls refreshScreenTime. Values of
            // 0 or at least 60 leave the button disabled until the next refresh.
            if (dataBean.getIsReceiveFlag() == 0) {
                tv_huyan_switch.setEnabled(false);
                tv_huyan_switch.clearAnimation();
                if (eyeCountDownTimer != null) eyeCountDownTimer.cancel();
                if (dataBean.getReverseMinute() < 60 && dataBean.getReverseMinute() > 0) {
                    eyeCountDownTimer = new CountDownTimer(dataBean.getReverseMinute() * 1000, 1000) {
                        public MethodTrampoline sMethodTrampoline;

                        @Override
                        public void onTick(long millis) {
                            // Ticks do no work; only onFinish matters.
                            if (sMethodTrampoline != null) {
                                PatchResult patchResult = sMethodTrampoline.invoke(1, 1279, this, new Object[]{new Long(millis)}, Void.TYPE);
                                if (!patchResult.callOriginal && patchResult.handled) {
                                    return;
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (sMethodTrampoline != null) {
                                PatchResult patchResult = sMethodTrampoline.invoke(1, 1280, this, new Object[0], Void.TYPE);
                                if (!patchResult.callOriginal && patchResult.handled) {
                                    return;
                                }
                            }
                            refreshScreenTime();
                        }
                    };
                    eyeCountDownTimer.start();
                }
            } else if (dataBean.getIsReceiveFlag() == 1) {
                // Receive flag 1 enables the button and pulses it only in coin mode. Any flag
                // other than 0 or 1 leaves the button's state unchanged.
                tv_huyan_switch.setEnabled(true);
                if (needCoinAd) {
                    tv_huyan_switch.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.btn_scale));
                } else {
                    tv_huyan_switch.clearAnimation();
                }
                ReportUtils.reportCardWindow("home_eyeshield_coin_receive", "home");
            }
        }
    }

    private void bindTabList(NewHomeInfo result) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1248, this, new Object[]{result}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Tabs are bound only when exactly four arrive; each one is placed by its sort value, not
        // by its list position. Sort values outside 1 to 4 are skipped, and if two tabs share a
        // sort value the later one wins.
        List<NewHomeInfo.TabListBean> tabDataList = result.getTabList();
        if (tabDataList != null && tabDataList.size() == 4) {
            for (NewHomeInfo.TabListBean tabListBean : tabDataList) {
                switch (tabListBean.getSort()) {
                    case 1:
                        operationLink1 = tabListBean.getRedirect();
                        operationTag1 = tabListBean.getType();
                        tv_operation1.setText(tabListBean.getTitle());
                        ImageLoader.with(getContext()).load(tabListBean.getIcon()).into(iv_operation_1);
                        break;
                    case 2:
                        operationLink2 = tabListBean.getRedirect();
                        operationTag2 = tabListBean.getType();
                        tv_operation2.setText(tabListBean.getTitle());
                        ImageLoader.with(getContext()).load(tabListBean.getIcon()).into(iv_operation_2);
                        break;
                    case 3:
                        operationLink3 = tabListBean.getRedirect();
                        operationTag3 = tabListBean.getType();
                        tv_operation3.setText(tabListBean.getTitle());
                        ImageLoader.with(getContext()).load(tabListBean.getIcon()).into(iv_operation_3);
                        break;
                    case 4:
                        operationLink4 = tabListBean.getRedirect();
                        operationTag4 = tabListBean.getType();
                        tv_operation4.setText(tabListBean.getTitle());
                        ImageLoader.with(getContext()).load(tabListBean.getIcon()).into(iv_operation_4);
                        break;
                }
            }
        }
    }

    private void bindCoinList(NewHomeInfo result) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 1249, this, new Object[]{result}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Coins are bound only when the list holds exactly four entries. Each entry is matched by
        // its type: first, second, rand or screen. An entry of any other type is skipped and its
        // bubble keeps its previous state.
        if (result.getCoinList() != null && result.getCoinList().size() == 4) {
            for (int i = 0; i < 4; i++) {
                NewHomeInfo.CoinListBean itemBean = result.getCoinList().get(i);
                if (itemBean.getType().equals("first")) {
                    // Red packet 1 starts the countdown in red packet form with the red packet
                    // image and blank text; otherwise the countdown runs with the coin background
                    // and shows the coin amount.
                    if (itemBean.getRedPackets() == 1) {
                        tv_money_random1.setCountdown(itemBean.getSurplus(), true, this);
                        tv_money_random1.applyBackground(ResourceUtils.getDrawable(R.mipmap.ic_red_packet), true);
                        tv_money_random1.setMoneyText("");
                    } else {
                        tv_money_random1.setCountdown(itemBean.getSurplus(), false, this);
                        tv_money_random1.setMoneyBackground(ResourceUtils.getDrawable(R.drawable.bg_home_coin));
                        tv_money_random1.setMoneyText(itemBean.getCoin() + "");
                    }
                    // Zero coins hides the bubble and stops its animator. Otherwise the type is
                    // stored for the click and a new bounce starts: translationY goes -30, 30, -30
                    // over 3000 ms and repeats without end, restarting each cycle.
                    if (itemBean.getCoin() == 0) {
                        tv_money_random1.setVisibility(View.GONE);
                        if (firstMoneyAnimator != null) {
                            firstMoneyAnimator.cancel();
                        }
                    } else {
                        tv_money_random1.setVisibility(View.VISIBLE);
                        tv_money_random1.setType(itemBean.getType());
                        firstMoneyAnimator = ObjectAnimator.ofFloat(tv_money_random1, "translationY", -30f, 30f, -30f);
                        firstMoneyAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        firstMoneyAnimator.setRepeatMode(ValueAnimator.RESTART);
                        firstMoneyAnimator.setInterpolator(new DecelerateInterpolator());
                        firstMoneyAnimator.setDuration(3000);
                        firstMoneyAnimator.start();
                    }
                } else if (itemBean.getType().equals("second")) {
                    if (itemBean.getRedPackets() == 1) {
                        tv_money_random2.setCountdown(itemBean.getSurplus(), true, this);
                        tv_money_random2.applyBackground(ResourceUtils.getDrawable(R.mipmap.ic_red_packet), true);
                        tv_money_random2.setMoneyText("");
                    } else {
                        tv_money_random2.setCountdown(itemBean.getSurplus(), false, this);
                        tv_money_random2.setMoneyBackground(ResourceUtils.getDrawable(R.drawable.bg_home_coin));
                        tv_money_random2.setMoneyText(itemBean.getCoin() + "");
                    }
                    if (itemBean.getCoin() == 0) {
                        tv_money_random2.setVisibility(View.GONE);
                        if (secondMoneyAnimator != null) {
                            secondMoneyAnimator.cancel();
                        }
                    } else {
                        tv_money_random2.setVisibility(View.VISIBLE);
                        tv_money_random2.setType(itemBean.getType());
                        secondMoneyAnimator = ObjectAnimator.ofFloat(tv_money_random2, "translationY", -30f, 30f, -30f);
                        secondMoneyAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        secondMoneyAnimator.setRepeatMode(ValueAnimator.RESTART);
                        secondMoneyAnimator.setInterpolator(new DecelerateInterpolator());
                        secondMoneyAnimator.setDuration(3000);
                        secondMoneyAnimator.start();
                    }
                } else if (itemBean.getType().equals("rand")) {
                    // The rand bubble gets a background and countdown but no amount text, unlike
                    // first and second.
                    if (itemBean.getRedPackets() == 1) {
                        tv_money_unknown.setCountdown(itemBean.getSurplus(), true, this);
                        tv_money_unknown.applyBackground(ResourceUtils.getDrawable(R.mipmap.ic_red_packet), true);
                    } else {
                        tv_money_unknown.setCountdown(itemBean.getSurplus(), false, this);
                        tv_money_unknown.setMoneyBackground(ResourceUtils.getDrawable(R.drawable.bg_home_unknown_coin));
                    }
                    if (itemBean.getCoin() == 0) {
                        tv_money_unknown.setVisibility(View.GONE);
                        if (randomMoneyAnimator != null) {
                            randomMoneyAnimator.cancel();
                        }
                    } else {
                        tv_money_unknown.setVisibility(View.VISIBLE);
                        tv_money_unknown.setType(itemBean.getType());
                        randomMoneyAnimator = ObjectAnimator.ofFloat(tv_money_unknown, "translationY", -30f, 30f, -30f);
                        randomMoneyAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        randomMoneyAnimator.setRepeatMode(ValueAnimator.RESTART);
                        randomMoneyAnimator.setInterpolator(new DecelerateInterpolator());
                        randomMoneyAnimator.setDuration(3000);
                        randomMoneyAnimator.start();
                    }
                } else if (itemBean.getType().equals("screen")) {
                    // The screen entry has no countdown; coin, ad id and ad type are stored on the
                    // bubble for the 90-coin split in onClick and the ad type switch in
                    // openScreenCoinReward.
                    if (itemBean.getCoin() == 0) {
                        if (screenMoneyAnimator != null) screenMoneyAnimator.cancel();
                        tv_huyan_money.setVisibility(View.GONE);
                    } else {
                        tv_huyan_money.setVisibility(View.VISIBLE);
                        tv_huyan_money.setType(itemBean.getType());
                        tv_huyan_money.setCoin(itemBean.getCoin());
                        tv_huyan_money.setAdId(itemBean.getAdId());
                        tv_huyan_money.setAdType(itemBean.getAdType());
                        tv_huyan_money.setMoneyText(itemBean.getLabel());
                        screenMoneyAnimator = ObjectAnimator.ofFloat(tv_huyan_money, "translationY", -30f, 30f, -30f);
                        screenMoneyAnimator.setRepeatCount(ValueAnimator.INFINITE);
                        screenMoneyAnimator.setRepeatMode(ValueAnimator.RESTART);
                        screenMoneyAnimator.setInterpolator(new DecelerateInterpolator());
                        screenMoneyAnimator.setDuration(3000);
                        screenMoneyAnimator.start();
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1250, this, new Object[]{refreshLayout}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // A pull runs the same refresh as the page start; refreshScreenTime ends the indicator.
        refreshScreenTime();
    }

    @Override
    public void onCountdownFinish() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1251, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Called when a MoneyLayout countdown ends, so the bubbles are reloaded from the server.
        refreshScreenTime();
    }

    public void onAuthorityResult(boolean granted) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1252, this, new Object[]{new Boolean(granted)}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Mirrors the permission-granted branch of startEyeCare: enable eye care, then submit the
        // timer only in plain mode for a logged-in user. A refused permission changes nothing.
        if (granted) {
            enableEyeCare();
            if (!needCoinAd && AccountManager.isLoggedIn()) {
                submitTimer();
            }
        }
    }

    @Override
    public void onClose(boolean isEncourage) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1253, this, new Object[]{new Boolean(isEncourage)}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Closing a reward dialog reloads the counters and home info so the bubbles and timer
        // button show the new state; the report name depends on isEncourage.
        refreshScreenTime();
        if (isEncourage) {
            ReportUtils.reportCardClick("cancel", "home", "coin_encourage_paste_ad");
        } else {
            ReportUtils.reportCardClick("cancel", "home", "coin_paste_ad");
        }
    }

    @Override
    public void onOk(boolean isEncourage) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1254, this, new Object[]{new Boolean(isEncourage)}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Confirming a dialog only sends a report; the reward itself is not requested here.
        if (isEncourage) {
            ReportUtils.reportCardClick("confirm", "home", "coin_encourage_paste_ad");
        } else {
            ReportUtils.reportCardClick("confirm", "home", "coin_paste_ad");
        }
    }

    @Override
    public void onClick2(boolean isEncourage) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1255, this, new Object[]{new Boolean(isEncourage)}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Reports the dialog window by the same isEncourage split as onClose and onOk.
        if (isEncourage) {
            ReportUtils.reportCardWindow("coin_encourage_paste_ad", "home");
        } else {
            ReportUtils.reportCardWindow("coin_paste_ad", "home");
        }
    }

    @Override
    public void onReward2() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1256, this, new Object[0], Void.TYPE);
            // Only the hook runs; both outcomes of the check lead to an empty block, so the method
            // has no effect of its own.
            if (patchResult.callOriginal || !patchResult.handled) {
            }
        }
    }

    @Override
    public void onShow() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1257, this, new Object[0], Void.TYPE);
            // Hook only, with no work of its own.
            if (patchResult.callOriginal || !patchResult.handled) {
            }
        }
    }

    @Override
    public void onSkip(boolean video) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1258, this, new Object[]{new Boolean(video)}, Void.TYPE);
            // Hook only; skipping a video triggers nothing in this class.
            if (patchResult.callOriginal || !patchResult.handled) {
            }
        }
    }

    @Override
    public void onRequestStart() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1259, this, new Object[0], Void.TYPE);
            // Hook check before the loading indicator is shown for a reward video request.
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // The loading shown here is hidden only in onVideoLoaded or onVideoFailed within
        // this class.
        showLoading((String) null);
    }

    @Override
    public void onVideoLoaded() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1260, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Hides the loading started in onRequestStart and reports that the reward ad window was
        // shown.
        dismissLoading();
        ReportUtils.reportCardWindow("coin_encourage_ad", "home");
    }

    @Override
    public void onVideoFailed() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1261, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Hides the loading and shows a toast; no reward is requested after a failed video.
        dismissLoading();
        ToastUtils.show("视频开小差了，请稍后再试");
    }

    @Override
    public void onVideoClosed(String type, String doubleType, boolean success, int adType) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1262, this, new Object[]{type, doubleType, new Boolean(success), new Integer(adType)}, Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Only a successful close gives rewards, and the checks below are independent, so one
        // close can start several requests. With adType 7 the timer reward is fetched. A non-empty
        // type gets the normal reward with viewAd true. A non-empty doubleType gets the double
        // award. For example, type first with an empty doubleType leads only to
        // fetchReward("first", true, adType).
        if (success) {
            if (adType == 7) {
                fetchTimerReward();
            }

            // 1 处理普通奖励
            if (!TextUtils.isEmpty(type)) fetchReward(type, true, adType);
            // 2 处理翻倍奖励
            if (!TextUtils.isEmpty(doubleType)) {
                // The double award is posted with doubleType as its type, and its result is shown
                // as an AdDialog with the double-reward state set and sub type 2, as opposed to 1
                // for normal rewards.
                NameValueUtils params = NameValueUtils.create();
                params.putString("type", doubleType);
                RZoneHttpClient.post(getContext(), WebUrls.quhuyanUrl("/home/getDoubleAward"), params.build(), new ApiCallback<PunchData>() {
                    public MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onSuccess(PunchData data) {
                        if (sMethodTrampoline != null) {
                            PatchResult patchResult = sMethodTrampoline.invoke(1, 1281, this, new Object[]{data}, Void.TYPE);
                            if (!patchResult.callOriginal && patchResult.handled) {
                                return;
                            }
                        }
                        new AdDialog.AdDialogBuilder()
                                .setAdId(data.getAdId())
                                .setListener(NewHomeFragment.this)
                                .setTitle(CoinTextFormatter.highlight(String.format("获得%d金币", data.getRewardValue()), data.getRewardValue()))
                                .setDoubleReward(true)
                                .setScene(adType)
                                .setSubType(2)
                                .setRewardType(data.getRewardType())
                                .setExtra(data.getDoubleType())
                                .setContent(data.getDescription())
                                .build(getActivity())
                                .show();
                    }

                    @Override
                    public void onError(RZoneApiException e) {
                        // Failed or cancelled double awards show nothing.
                        if (sMethodTrampoline != null) {
                            PatchResult patchResult = sMethodTrampoline.invoke(1, 1282, this, new Object[]{e}, Void.TYPE);
                            if (!patchResult.callOriginal && patchResult.handled) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (sMethodTrampoline != null) {
                            PatchResult patchResult = sMethodTrampoline.invoke(1, 1283, this, new Object[0], Void.TYPE);
                            if (!patchResult.callOriginal && patchResult.handled) {
                                return;
                            }
                        }
                    }

                }, PunchData.class);
            }
        }
    }

    @Override
    public void onRewardComplete(String rewardType, String rewardDoubleType) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1263, this, new Object[]{rewardType, rewardDoubleType}, Void.TYPE);
            // Only the hook runs here; a finished reward is handled in onVideoClosed.
            if (patchResult.callOriginal || !patchResult.handled) {
            }
        }
    }

    @Override
    public void onVideoClicked() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 1264, this, new Object[0], Void.TYPE);
            if (!patchResult.callOriginal && patchResult.handled) {
                return;
            }
        }
        // Reports the click as a confirm on the reward ad card.
        ReportUtils.reportCardClick("confirm", "home", "coin_encourage_ad");
    }
}
