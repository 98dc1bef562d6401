/*
 * Drives a sports task page: it fetches the task list and animation settings from the server,
 * shows progress, a countdown and a reward entry on a timer view, and plays Lottie animations that
 * match the current task's tag. onViewCreated registers with EventBus and requests the animation
 * settings into animInfo, and onDestroyView undoes both. Each later list load, whether from page
 * tracking, the countdown ending, an EventBus event or a claimed reward, flows into bindSportInfo
 * with a loadMode that chooses which animation plays. When every task is done, a tap on the timer
 * view starts a reward video, and a completed video leads to loadGrandReward. The fields
 * doubleAwardPending, jumpUrl and animInfo are shared across these callbacks.
 */
package com.norvarel.open.framework.eyeprotect;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.ui.toast.ToastUtils;
import com.norvarel.open.common.utils.EventTracker;
import com.norvarel.open.framework.base.BaseFragment;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.ui.AdDialog;
import com.norvarel.open.framework.common.ui.TimerView;
import com.norvarel.open.framework.common.ui.countdowntimer.MainDownTimerView;
import com.norvarel.open.framework.common.ui.countdowntimer.base.CountDownListener;
import com.norvarel.open.framework.common.utils.AdUtils;
import com.norvarel.open.framework.common.utils.NoFastClickUtils;
import com.norvarel.open.framework.common.utils.ReportUtils;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.AbstractApiCallback;
import com.norvarel.open.framework.eyeprotect.event.SportStatusEvent;
import com.norvarel.open.framework.eyeprotect.model.AnimInfo;
import com.norvarel.open.framework.eyeprotect.model.AwardInfo;
import com.norvarel.open.framework.eyeprotect.model.SportInfo;
import com.fenlano.qhy.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运动页面
 */

@Route("/app/fragment/sport")
public class EyeProtectFragemnt extends BaseFragment implements AdDialog.AdDialogListener, CountDownListener, AdUtils.RewardVideoListener {

    /**
     * 全部完成弹窗是否已显示
     * 未全部完成时重置
     */
    private static boolean sportDialogShown = false;

    /**
     * Built once per view with a null list and refilled by replaceAll each time the task list
     * arrives.
     */
    private SportListAdapter adapter;
    /**
     * Set when a reward video ends completed, and cleared by the grand-reward response or by the
     * next startPageTracking, which then skips one list reload.
     */
    private boolean doubleAwardPending = false;
    /**
     * Non-empty only while all tasks are done and the big reward is unclaimed; onTimerViewClick
     * starts a reward video only then.
     */
    private String jumpUrl;
    /**
     * Stays null until /motion/getInfo returns, and every animation method silently does nothing
     * before that.
     */
    private AnimInfo animInfo;


    @BindView(R.id.timerView)
    TimerView timerView;
    @BindView(R.id.view_downtime)
    MainDownTimerView mainDownTimerView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;
    @BindView(R.id.iv_default_bg)
    ImageView iv_default_bg;
    @BindView(R.id.tv_redpacket_tips)
    TextView tv_redpacket_tips;
    @BindView(R.id.tv_sport_title)
    TextView tv_sport_title;
    @BindView(R.id.tv_sport_subtitle)
    TextView tv_sport_subtitle;
    @BindView(R.id.recycler_view_content)
    RecyclerView recycler_view_content;
    /**
     * Plays the idle animation, while anim_progress plays the tag-specific begin, repeat and end
     * animations over the same background image.
     */
    @BindView(R.id.anim_default)
    LottieAnimationView anim_default;
    @BindView(R.id.anim_progress)
    LottieAnimationView anim_progress;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // EventBus registration waits for the view, because the subscriber touches view fields,
        // and it pairs with the unregister in onDestroyView.
        super.onViewCreated(view, savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
        //设置列表
        recycler_view_content.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty here, and bindSportInfo fills it after the first successful
        // list request.
        adapter = new SportListAdapter(getContext(), null, getActivity());
        recycler_view_content.setAdapter(adapter);
        //填充动画数据
        loadAnimInfo();
    }

    @Override
    public void onDestroyView() {
        // Undoes onViewCreated: it unregisters, so a later view can register again, cancels
        // requests tied to this context and stops timers and animations.
        super.onDestroyView();
        //反注册EventBus
        EventBus.getDefault().unregister(this);
        //取消网络请求
        RZoneHttpClient.cancelRequest(getContext());
        //释放动画资源
        releaseAnimations();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_eye_protect;
    }

    /**
     * With the ad_switch preference missing, the default of 1 keeps the timer view visible, and
     * any other stored value hides it.
     */
    @Override
    public void initView(View view) {
        //判断广告开关
        if (SpUtils.getDefault().getInt("ad_switch", 1) == 1) {
            timerView.setVisibility(View.VISIBLE);
        } else {
            timerView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.timerView)
    void onTimerViewClick() {
        // An empty jumpUrl means the tasks are unfinished or the reward is already claimed, so the
        // tap is only reported.
        if (!TextUtils.isEmpty(jumpUrl)) {
            AdUtils.showRewardVideo(getActivity(), jumpUrl, this, 5);
        }
        ReportUtils.reportPageClick("sport_packet", "sport");
    }


    @Override
    public void startPageTracking() {
        super.startPageTracking();
        EventTracker.trackEvent("sport", "view_page");
        // The tab check with a 2000 window drops repeated triggers, and a pending double award
        // consumes one trigger without reloading.
        if (!NoFastClickUtils.isFastClick("tabclick", 2000))
            if (doubleAwardPending) {
                doubleAwardPending = false;
            } else {
                // Mode 1 is the page-visible load: at a zero countdown it plays the idle animation
                // and may flash the red-packet tip.
                loadSportList(1);
            }
    }

    /**
     * loadMode passes through to bindSportInfo unchanged. The callers here use 0 when the
     * countdown ends, 1 when the page is shown and 3 after a grand reward, and EventBus events
     * supply their own value.
     */
    private void loadSportList(int loadMode) {
        RZoneHttpClient.post(getContext(), WebUrls.apiUrl("/motion/getList"), new AbstractApiCallback<SportInfo>() {
            @Override
            public void onSuccess(SportInfo sportInfo) {
                bindSportInfo(sportInfo, loadMode);
            }
        }, SportInfo.class);
    }

    /**
     * Updates the texts, progress, reward state, countdown, animation and list in that order from
     * one server response. Only modes 0 and 1 start an animation when no time remains.
     */
    private void bindSportInfo(SportInfo sportInfo, int loadMode) {
        //标题文案
        tv_title.setText(sportInfo.getTopTitle());
        tv_subtitle.setText(sportInfo.getTopSubTitle());
        //显示列表文案
        tv_sport_title.setText(sportInfo.getLeftTitle());
        tv_sport_subtitle.setText(sportInfo.getRightTitle());
        //金币进度动画
        if (sportInfo.getCoinNum() != 0) {
            // A zero coin count skips the reward animation, so a reload without new coins leaves
            // the timer view still.
            timerView.playRewardAnimation(sportInfo.getCoinNum());
        }
        // Equal counts mean all tasks are done, and this includes a count of 0, so the division in
        // the else branch never sees a zero total.
        if (sportInfo.getCount() == sportInfo.getDoneNum()) {
            //进度条设为满
            if (sportInfo.getRedEnvelopFlag() == 0) {
                timerView.setProgressText("未领取");
                jumpUrl = sportInfo.getExcitationAdid();
                // The flag is static, so the all-done dialog opens once even across new fragment
                // instances. It can open again only after a response with unfinished tasks resets
                // it.
                if (!sportDialogShown) {
                    new AdDialog.AdDialogBuilder()
                            .setAdId(sportInfo.getRedEnvelopAdid())
                            .setListener(this)
                            .setCallback(this)
                            .setTitle("点击领大奖")
                            .setOkUrl(jumpUrl)
                            .setContent("恭喜完成所有运动")
                            .setDoubleReward(false)
                            .setScene(5)
                            .setSubType(1)
                            .build(getActivity())
                            .show();
                    sportDialogShown = true;
                }
            } else {
                timerView.setProgressText("已领取");
                jumpUrl = "";
            }
            // A finished task set always shows a full bar, whether or not the reward is claimed.
            timerView.setLoadingProgress(1.0f);
        } else {
            int total = sportInfo.getCount();
            int progress = sportInfo.getDoneNum();
            timerView.setProgressText(sportInfo.getDoneNum() + "/" + sportInfo.getCount());
            // For example, 2 done of 5 shows "2/5" and a progress of 0.4. The float cast keeps
            // integer division from giving 0.
            timerView.setLoadingProgress((float) progress / total);
            jumpUrl = "";
            // Resets the static flag so the dialog can open again once the tasks are all done next
            // time.
            sportDialogShown = false;
        }

        //动画和倒计时
        //剩余时长为0时停止倒计时并播放对应动画
        if (sportInfo.getSurplusDuration() == 0) {
            // When no time remains, the countdown is zeroed, cancelled and hidden, so
            // onCountdownFinish cannot fire another load.
            mainDownTimerView.setSecond(0);
            mainDownTimerView.cancelDownTimer();
            mainDownTimerView.setVisibility(View.GONE);
            // Mode 0 comes from the countdown ending and plays the tag's end animation. Mode 1
            // falls back to the idle animation, and other modes leave the animations as they are.
            if (loadMode == 0) {
                playProgressAnimation(sportInfo.getTag());
            } else if (loadMode == 1) {
                showDefaultAnimation();
            }
        } else {
            mainDownTimerView.setVisibility(View.VISIBLE);
            // The countdown gets the same remaining duration that playChainedAnimation spreads
            // over its begin and repeat phases, and onCountdownFinish then reloads with mode 0.
            mainDownTimerView.setDownTime(sportInfo.getSurplusDuration());
            mainDownTimerView.setDownTimerListener(this);
            mainDownTimerView.startDownTimer();
            playChainedAnimation(sportInfo.getTag(), sportInfo.getSurplusDuration());
        }
        //未全部完成且倒计时结束时显示红包提示
        if (sportInfo.getCount() != sportInfo.getDoneNum() && sportInfo.getSurplusDuration() == 0 && loadMode == 1) {
            // The text is set in every mode-1 case, but the view is shown only when the ad switch
            // is on.
            tv_redpacket_tips.setText(sportInfo.getRedEnvelopeTitle());
            //如果广告开关打开，则显示3秒后隐藏
            if (SpUtils.getDefault().getInt("ad_switch", 1) == 1) {
                showThenHide(tv_redpacket_tips, 3000);
            }
        }

        //填充列表内容
        adapter.replaceAll(sportInfo.getList());
    }

    /**
     * Shows the view now and hides it after delay milliseconds through the view's own message
     * queue.
     */
    private void showThenHide(View targetView, long delay) {
        targetView.setVisibility(View.VISIBLE);
        targetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                targetView.setVisibility(View.GONE);
            }
        }, delay);
    }

    /**
     * Caches the settings in animInfo for the play methods and warms Lottie's loader with every
     * URL they name.
     */
    private void loadAnimInfo() {
        RZoneHttpClient.post(getContext(), WebUrls.apiUrl("/motion/getInfo"), new AbstractApiCallback<AnimInfo>() {
            @Override
            public void onSuccess(AnimInfo animInfo) {
                //保存一份动画数据在内存
                EyeProtectFragemnt.this.animInfo = animInfo;
                preloadAnimations(animInfo);
            }
        }, AnimInfo.class);
    }

    /**
     * Calls fromUrl only to start loading and ignores the returned task, so later fromUrl calls
     * for the same URL can finish sooner.
     */
    private void preloadAnimations(AnimInfo animInfo) {
        //预加载空闲态动画
        if (!TextUtils.isEmpty(animInfo.getDefaultAnimation())) {
            Log.i("Morgan", "预加载");
            LottieCompositionFactory.fromUrl(App.get(), animInfo.getDefaultAnimation());
        }
        //预加载其他动画
        List<AnimInfo.AnimationsBean> animations = animInfo.getAnimations();
        if (animations != null && animations.size() != 0) {
            // The else-if chain preloads only the first non-empty URL of each item, in the order
            // begin, end, progress.
            for (AnimInfo.AnimationsBean item : animations) {
                if (!TextUtils.isEmpty(item.getBegin())) {
                    LottieCompositionFactory.fromUrl(App.get(), item.getBegin());
                } else if (!TextUtils.isEmpty(item.getEnd())) {
                    LottieCompositionFactory.fromUrl(App.get(), item.getEnd());
                } else if (!TextUtils.isEmpty(item.getProgress())) {
                    LottieCompositionFactory.fromUrl(App.get(), item.getProgress());
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so the refresh can touch views directly, and the event's
     * eventType becomes the loadMode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(SportStatusEvent evenType) {
        loadSportList(evenType.eventType);
    }


    @Override
    public void endPageTracking() {
        super.endPageTracking();
        ReportUtils.reportPageUseTime(visibleTime, "sport");
    }

    /**
     * Requests the big reward, reloads the list in mode 3 so progress shows the claimed state
     * without starting an animation, and opens a coin dialog. The doubleAward argument is passed
     * to the dialog.
     */
    private void loadGrandReward(boolean doubleAward) {
        RZoneHttpClient.post(getContext(), WebUrls.apiUrl("/motion/getGrandReward"), new AbstractApiCallback<AwardInfo>() {
            @Override
            public void onSuccess(AwardInfo awardInfo) {
                //如果正常走完一遍流程后，将双倍标志位置为false
                if (doubleAwardPending) {
                    doubleAwardPending = false;
                }
                loadSportList(3);
                new AdDialog.AdDialogBuilder()
                        .setAdId(awardInfo.getAdId())
                        .setListener(EyeProtectFragemnt.this)
                        .setContent(String.format("获得%d金币", awardInfo.getRewardValue()))
                        .setDoubleReward(doubleAward)
                        .setScene(5)
                        .build(getActivity())
                        .show();
            }
        }, AwardInfo.class);
    }


    /**
     * Each view is checked for null because the binding's unbind sets these fields to null.
     */
    private void releaseAnimations() {
        if (mainDownTimerView != null) {
            mainDownTimerView.cancelDownTimer();
        }
        if (anim_default != null) {
            anim_default.removeAllAnimatorListeners();
            anim_default.clearAnimation();
            anim_default.cancelAnimation();
        }
        if (anim_progress != null) {
            anim_progress.removeAllAnimatorListeners();
            anim_progress.clearAnimation();
            anim_progress.cancelAnimation();
        }
    }

    /**
     * 播放空闲态默认动画
     */
    private void showDefaultAnimation() {
        // Shows the static background first and stops both animation views, so nothing from an
        // earlier tag stays on screen while the idle animation loads.
        iv_default_bg.setVisibility(View.VISIBLE);
        anim_default.removeAllAnimatorListeners();
        anim_default.clearAnimation();
        anim_default.cancelAnimation();
        anim_progress.removeAllAnimatorListeners();
        anim_progress.clearAnimation();
        anim_progress.cancelAnimation();
        anim_progress.setRepeatCount(0);
        anim_progress.setVisibility(View.GONE);

        // Without animInfo the background image alone stays visible.
        if (animInfo != null) {
            LottieCompositionFactory.fromUrl(App.get(), animInfo.getDefaultAnimation()).addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    anim_default.setComposition(composition);
                    anim_default.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            iv_default_bg.setVisibility(View.INVISIBLE);
                            anim_default.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            anim_default.removeAllAnimatorListeners();
                            anim_default.clearAnimation();
                            anim_default.setVisibility(View.GONE);
                            // The background returns only if no progress animation is running, so
                            // it never covers a tag animation that started in the meantime.
                            if (!anim_progress.isAnimating()) {
                                iv_default_bg.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    anim_default.playAnimation();
                }
            });
        }
    }

    /**
     * Plays the end animation of the item whose tag matches currentTag once, then hides the view
     * and shows the background again.
     */
    private void playProgressAnimation(String currentTag) {
        anim_progress.removeAllAnimatorListeners();
        anim_progress.clearAnimation();
        anim_progress.cancelAnimation();
        anim_progress.setRepeatCount(0);

        if (animInfo != null) {
            List<AnimInfo.AnimationsBean> animations = animInfo.getAnimations();
            String url = "";
            // The first item with a matching tag wins.
            for (AnimInfo.AnimationsBean item : animations) {
                if (item.getTag().equals(currentTag)) {
                    url = item.getEnd();
                    break;
                }
            }
            //播放
            LottieCompositionFactory.fromUrl(App.get(), url).addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    anim_progress.setComposition(composition);
                    anim_progress.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            iv_default_bg.setVisibility(View.INVISIBLE);
                            anim_progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            anim_progress.removeAllAnimatorListeners();
                            anim_progress.clearAnimation();
                            anim_progress.setVisibility(View.GONE);
                            iv_default_bg.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    anim_progress.playAnimation();
                }
            }).addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable error) {
                    Log.i("Morgan", "动画加载失败 " + error.getMessage());
                }
            });
        }
    }

    /**
     * Plays the matching item's begin animation once. When it ends, the progress animation loops
     * through the remaining time, which is addRunningTime minus 2.
     */
    private void playChainedAnimation(String currentTag, int addRunningTime) {
        anim_progress.removeAllAnimatorListeners();
        anim_progress.clearAnimation();
        anim_progress.cancelAnimation();
        anim_progress.setRepeatCount(0);

        if (animInfo != null) {
            List<AnimInfo.AnimationsBean> animations = animInfo.getAnimations();
            String begin = "";
            String repeat = "";
            int repeatTime = 0;
            for (AnimInfo.AnimationsBean item : animations) {
                // The first match supplies all three values: begin URL, repeat URL and the length
                // of one repeat.
                if (item.getTag().equals(currentTag)) {
                    begin = item.getBegin();
                    repeat = item.getProgress();
                    repeatTime = item.getProgressTime();
                    break;
                }
            }
            //播放头动画，并在播放结束后开始循环中段动画
            String finalRepeat = repeat;
            int finalRepeatTime = repeatTime;
            LottieCompositionFactory.fromUrl(App.get(), begin).addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    anim_progress.setComposition(composition);
                    anim_progress.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            iv_default_bg.setVisibility(View.INVISIBLE);
                            anim_progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Drops this listener first, so the listener that playRepeatAnimation
                            // adds to the same view is the only one left.
                            anim_progress.removeAllAnimatorListeners();
                            playRepeatAnimation(finalRepeat, finalRepeatTime, addRunningTime - 2);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    anim_progress.playAnimation();
                }
            }).addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable error) {
                    Log.i("Morgan", "动画加载失败 " + error.getMessage());
                }
            });
        }
    }

    /**
     * Loops the animation at url as many whole times as eachTime fits into totalTime. For example,
     * totalTime 28 and eachTime 5 give 28 / 5 = 5 plays, so the repeat count is 4.
     */
    private void playRepeatAnimation(String url, int eachTime, int totalTime) {
        // A zero eachTime would divide by zero, and a single play longer than the remaining time
        // is skipped. Either way the view stays on the last frame of the begin animation.
        if (eachTime == 0 || eachTime > totalTime) {
            return;
        }
        if (animInfo != null) {
            int repeatTime = totalTime / eachTime;
            //播放
            LottieCompositionFactory.fromUrl(App.get(), url).addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    anim_progress.setComposition(composition);
                    anim_progress.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            anim_progress.removeAllAnimatorListeners();
                            anim_progress.clearAnimation();
                            anim_progress.setRepeatCount(0);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    // The repeat count is the number of extra plays, so one is taken off the
                    // total.
                    anim_progress.setRepeatCount(repeatTime - 1);
                    anim_progress.playAnimation();
                }
            }).addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable error) {
                    Log.i("Morgan", "动画加载失败 " + error.getMessage());
                }
            });
        }
    }

    @Override
    public void onCountdownFinish() {
        loadSportList(0);
    }

    @Override
    public void onRequestStart() {
        // Called as the reward video starts loading. onVideoLoaded or onVideoFailed dismisses the
        // loading view.
        showLoading(null);
    }

    @Override
    public void onVideoLoaded() {
        dismissLoading();
    }

    @Override
    public void onVideoFailed() {
        dismissLoading();
        ToastUtils.show("视频开小差了，请稍后再试");
    }

    @Override
    public void onVideoClosed(String sceneid, String ad_id, boolean isCompleted, int remaining) {
        ReportUtils.reportCardClick("cancel", "sport", "sport_double_encourage_ad");
        // Only a completed video sets the pending flag and claims the big reward as double.
        if (isCompleted) {
            doubleAwardPending = true;
            //获取奖励
            loadGrandReward(true);
        }
    }

    @Override
    public void onRewardComplete(String sceneid, String ad_id) {
    }

    @Override
    public void onVideoClicked() {
        ReportUtils.reportCardClick("confirm", "sport", "sport_double_encourage_ad");
    }

    @Override
    public void onSkip(boolean doubleAward) {

    }

    @Override
    public void onReward2() {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onClick2(boolean doubleAward) {

    }

    /**
     * Reports a close of the dialog. The doubleAward argument is not used here or in onOk.
     */
    @Override
    public void onClose(boolean doubleAward) {
        ReportUtils.reportCardClick("cancel", "sport", "coin_paste_ad");
    }

    @Override
    public void onOk(boolean doubleAward) {
        ReportUtils.reportCardClick("confirm", "sport", "sport_paste_ad");
    }
}
