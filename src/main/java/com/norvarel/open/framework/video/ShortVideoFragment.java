/*
 * Runs a vertically paged short-video feed in which one VideoPlayer is moved to whichever page is
 * current. ShortVideoPresenter supplies either a single post by id or recommended, general or
 * per-member lists, and these land in onDataLoaded or onSingleDataLoaded. A pull-to-refresh
 * replaces the list, and later pages are fetched as the user nears the end. Visibility callbacks
 * pause or resume playback, report page use time and bind or unbind VideoTimerService, whose timer
 * counts while a clip plays and is stopped by player pause, stop, completion or error, or by a
 * delayed handler message. Most methods first offer the call to the static sMethodTrampoline,
 * which can answer in their place. Setup order matters: setArguments parses the flags, initView
 * creates the player before binding views, and it attaches the presenter last.
 */
package com.norvarel.open.framework.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.framework.core.service.QKServiceManager;
import com.norvarel.open.framework.common.utils.NoFastClickUtils;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.common.utils.ScreenUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.utils.EventTracker;
import com.norvarel.open.common.ui.BaseActivity;
import com.norvarel.open.framework.base.SupportVisibleListenFragment;
import com.norvarel.open.framework.common.statusbar.StatusBarUtil;
import com.norvarel.open.framework.common.utils.ReportUtils;
import com.norvarel.open.framework.video.adapter.ShortVideoAdapter;
import com.norvarel.open.framework.video.adapter.VideoItemProvider;
import com.norvarel.open.framework.video.comment.CommunityCommentFragment;
import com.norvarel.open.framework.video.model.CommunityDetailModel;
import com.norvarel.open.framework.video.model.LiveConfig;
import com.norvarel.open.framework.video.presenter.ShortVideoContract;
import com.norvarel.open.framework.video.presenter.ShortVideoPresenter;
import com.norvarel.open.framework.video.timer.service.VideoTimerService;
import com.norvarel.open.framework.video.widgets.BumblebeeRefreshLayout;
import com.norvarel.open.framework.video.widgets.CommunityDetailStatusView;
import com.norvarel.open.framework.video.widgets.CommunityShortVideoController;
import com.norvarel.open.framework.video.widgets.pagerview.OnPageListener;
import com.norvarel.open.framework.video.widgets.pagerview.PagerView;
import com.norvarel.open.qbase.app.AppEvent;
import com.norvarel.open.qbase.account.ChannelInfo;
import com.norvarel.open.qbase.videoplayer.VideoPlayer;
import com.norvarel.open.qbase.videoplayer.core.PlayerStateListener;
import com.norvarel.open.qbase.videoplayer.media.MediaSourceFactory;
import com.norvarel.open.qbase.videoplayer.option.PlayerOptions;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.hoststate.HostStateManager;
import com.norvarel.qukan.hoststate.key.HostKeyGenerator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.norvarel.qukan.pop.PopupManager;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.fenlano.qhy.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the pager's page listener, the click and double-tap target of each
 * per-clip controller, and a PopupManager target identified by getTargetViewKey.
 */
public class ShortVideoFragment extends SupportVisibleListenFragment implements View.OnClickListener,
        ShortVideoContract.ShortVideoView, CommunityShortVideoController.OnDoubleClickListener, OnPageListener,
        PopupManager.Target {

    /**
     * Shared by all instances. When it is non-null, each guarded method calls invoke with its own
     * numeric id, its receiver and its arguments. If the result is handled and not pass-through,
     * the method returns at once, handing back ret.result when it has a return type, and the
     * normal body does not run.
     */
    public static MethodTrampoline sMethodTrampoline;
    public static final String TAG = ShortVideoFragment.class.getSimpleName();
    private View rootView;
    private ImageView backButton;
    private ShortVideoPresenter presenter;
    private BumblebeeRefreshLayout refreshLayout;
    private PagerView recyclerView;
    private ShortVideoAdapter adapter;
    private CommunityDetailModel detailModel;
    private CommunityDetailStatusView statusView;
    private VideoPlayer videoPlayer;
    private PlayerOptions playerOptions;
    private FragmentHandler messageHandler;
    /**
     * Page index last reported by onPageChanged. onVisibleLoad and dispatchUserVisible use it to
     * check whether the player already sits on that page, and onFlingAway compares it with the
     * last index.
     */
    private int currentPosition = 0;
    /**
     * Set once a data source has been given to the player. onStart does its cover, guide and timer
     * work only when it is true.
     */
    private boolean playerReady;
    /**
     * Taken from the "arg_source" argument. attachPlayer then clears it to null on the first
     * attach unless it holds the feed-recommend literal.
     */
    private String sourceFrom = null;
    private String postId;
    private String memberId;
    /**
     * Derived in parseArguments. When set, onVisibleLoad does nothing while the fragment is not
     * user-visible.
     */
    private boolean fromFeedRecommend;
    /**
     * True when the source is "user". It makes checkLoadMore page through fetchUserVideos and is
     * passed to the adapter.
     */
    private boolean fromUserSource;
    /**
     * Chooses between a single-post fetch (fetchDetail) and a list fetch in loadData and in the
     * reload button handler.
     */
    private boolean hasPostId;
    private CommunityCommentFragment commentFragment;
    /**
     * Clip length in whole seconds, written by onProgress and read by flushPlayProgress.
     */
    private long videoDuration;
    /**
     * Current play position in whole seconds, written by onProgress. A nonzero value together with
     * a nonzero duration is what makes flushPlayProgress report.
     */
    private long playTime;
    /**
     * Raised by loadData and handed once to fetchUserVideos, then cleared, so only the first
     * user-list fetch after a load carries it as true.
     */
    private boolean reportPending;
    /**
     * Raised by loadData. The next near-end fetch in checkLoadMore then uses fetchVideos instead
     * of fetchRecommendVideos, and the flag is cleared.
     */
    private boolean hasPendingRequest;
    /**
     * elapsedRealtime captured when the page becomes visible. Zero means no visible span is being
     * measured, so pausePlayback reports nothing.
     */
    private long visibleStartTime;
    /**
     * Id of the clip the player was last attached to. It is the ring id for "ring" items and the
     * item id otherwise.
     */
    private String currentTargetId;
    private boolean firstPlayFlag;

    /**
     * Counts switchPlayer calls. Once it reaches 5, onStart shows the double-tap guide, which
     * happens at most once per stored preference.
     */
    private int attachCount = 0;
    private Random random = new Random();
    /**
     * Lets the first non-visible dispatchUserVisible call run loadData exactly once.
     */
    private boolean initialLoadDone;
    /**
     * Saved in onAttach and cast to Activity by getHostActivity, so it is null until the fragment
     * is attached.
     */
    private Context attachedContext;
    /**
     * Generated once per instance. It names this fragment to HostStateManager and to the adapter
     * in scroll and visibility notices.
     */
    private final int hostStateKey = HostKeyGenerator.generate();

    @Override
    public void onAttach(Context context) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1721, this, new Object[]{context}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        super.onAttach(context);
        // Stored after super.onAttach so that getContext already returns the new host.
        attachedContext = getContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1722, this, new Object[]{savedInstanceState}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, and initView registers again
        // through registerEventBus, so both sites check isRegistered first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1723, this, new Object[]{args}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        super.setArguments(args);
        // Parsing runs after the bundle is stored. If arguments arrive after bindViews,
        // parseArguments also pushes the user-source flag to the existing adapter.
        parseArguments(args);
    }

    private void parseArguments(Bundle args) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1724, this, new Object[]{args}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        if (args != null) {
            postId = args.getString("post_id");
            sourceFrom = args.getString("arg_source");
            memberId = args.getString("member_id");
            detailModel = (CommunityDetailModel) args.getSerializable("model");
            // The literal must match exactly what callers put in "arg_source". attachPlayer
            // compares the same literal.
            fromFeedRecommend = "soure_from_feed_recommend".equals(sourceFrom);
            fromUserSource = "user".equals(sourceFrom);
            hasPostId = !TextUtils.isEmpty(postId);
            if (adapter != null) {
                adapter.setFromUser(fromUserSource);
            }
        }
    }

    @Override
    public int getLayoutId() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1725, this, new Object[0], int.class);
            if (ret.handled && !ret.passThrough) return (Integer) ret.result;
        }
        return R.layout.video_fragment_short_video;
    }

    @Override
    public void initView(View view) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1726, this, new Object[]{view}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // The player is created before bindViews so that nothing bound there sees a null player.
        // The presenter is attached last, so its callbacks find statusView, refreshLayout and
        // adapter already set.
        registerEventBus();
        initPlayer();

        bindViews();
        fitStatusBar(backButton);
        initPresenter();
    }

    private void initPresenter() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1727, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // The presenter is kept across repeated initView calls. init and attachView run only while
        // no view is attached, which avoids attaching it twice.
        if (presenter == null) {
            presenter = new ShortVideoPresenter();
        }
        if (!presenter.isViewAttached()) {
            presenter.init();
            presenter.attachView(this);
        }
    }

    private void registerEventBus() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1728, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregisterEventBus() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1729, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Does nothing until initPresenter has run. Either branch raises hasPendingRequest, so the
     * first near-end fetch afterwards uses fetchVideos, and reportPending is armed for the next
     * user-list fetch.
     */
    public void loadData() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1730, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        if (presenter != null) {
            if (hasPostId) {
                hasPendingRequest = true;
                presenter.fetchDetail(postId);
            } else {
                presenter.fetchRecommendVideos(postId, null);
                hasPendingRequest = true;
            }
            reportPending = true;
        }
    }

    public void bindViews() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1732, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // The base class has already inflated getLayoutId; this copies its root so the lookups
        // below can use it.
        rootView = super.rootView;
        backButton = (ImageView) rootView.findViewById(R.id.iv_back);
        refreshLayout = (BumblebeeRefreshLayout) rootView.findViewById(R.id.community_refresh_layout);
        recyclerView = (PagerView) rootView.findViewById(R.id.community_recycler_view);
        statusView = (CommunityDetailStatusView) rootView.findViewById(R.id.community_detail_status);
        initStatusView();

        backButton.setOnClickListener(this);
        statusView.setOnClickListener(this);

        // The adapter starts with no data. It takes the user-source flag as it stands now, because
        // setArguments may have run before the adapter existed.
        adapter = new ShortVideoAdapter(null);
        adapter.setFromUser(fromUserSource);
        adapter.setHostStateKey(getHostStateKey());
        adapter.bindToRecyclerView(recyclerView);

        recyclerView.setOnPageListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (sMethodTrampoline != null) {
                    PatchResult ret = sMethodTrampoline.invoke(1, 1786, this, new Object[]{recyclerView, dx, dy}, void.class);
                    if (ret.handled && !ret.passThrough) return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step is forwarded to HostStateManager under this fragment's key.
                HostStateManager.getInstance().notifyScrolled(getHostStateKey());
            }
        });

        // Only pull-to-refresh is enabled. Extra pages come from checkLoadMore as the pager nears
        // the end, not from a load-more gesture.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (sMethodTrampoline != null) {
                    PatchResult ret = sMethodTrampoline.invoke(1, 1787, this, new Object[]{refreshlayout}, void.class);
                    if (ret.handled && !ret.passThrough) return;
                }
                // A refresh reloads from the start. onDataLoaded then sees the Refreshing state
                // and replaces the list instead of appending to it.
                loadData();
            }
        });

        adapter.setOnItemChildClickListener(this::onItemChildClick);

        EventTracker.trackEvent("video", "view_page");
    }

    /**
     * Works on the adapter's current model, not on the tapped position, which is only
     * bounds-checked. Taps within 500 ms of the previous one are dropped by NoFastClickUtils.
     */
    final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter == null || adapter == null
                || adapter.getData() == null || position < 0
                || adapter.getData().size() <= position) {
            return;
        }
        CommunityDetailModel item = this.adapter.getCurrentModel();
        if (item == null || NoFastClickUtils.isFastClick(500)) return;
        handleItemAction(view, item);
    }

    private void initStatusView() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1733, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // Builds the loading, empty and error pages that statusView swaps between. The loading
        // page hides its text line.
        View progressView = LayoutInflater.from(getHostActivity()).inflate(R.layout.munity_comment_view_loading, null);
        progressView.findViewById(R.id.textViewMessage).setVisibility(View.GONE);
        View emptyView = LayoutInflater.from(getHostActivity()).inflate(R.layout.munity_comment_view_empty, null);
        ImageView emptyBackView = (ImageView) emptyView.findViewById(R.id.iv_back);
        // Each state page has its own back button, which gets the status-bar offset and the same
        // finish behaviour as the main one.
        fitStatusBar(emptyBackView);
        emptyBackView.setVisibility(View.VISIBLE);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ImageView imvEmpty = (ImageView) emptyView.findViewById(R.id.imv_empry);
        ((LinearLayout.LayoutParams) imvEmpty.getLayoutParams()).topMargin = ScreenUtils.dp2px(180.0F);
        // Sets the fixed empty-state message shown when no content is returned.
        tvEmpty.setText("\u60a8\u67e5\u770b\u7684\u5185\u5bb9\u4e0d\u5b58\u5728~");

        View errorView = LayoutInflater.from(getHostActivity()).inflate(R.layout.munity_comment_view_error, null);
        ImageView errorBackView = (ImageView) errorView.findViewById(R.id.iv_back);
        fitStatusBar(errorBackView);
        TextView tvError = (TextView) errorView.findViewById(R.id.tv_error);
        ImageView imvError = (ImageView) errorView.findViewById(R.id.imv_error);
        TextView tvReload = (TextView) errorView.findViewById(R.id.tv_reload);
        tvError.setText("\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        ((LinearLayout.LayoutParams) imvError.getLayoutParams()).topMargin = ScreenUtils.dp2px(140.0F);

        // Reload taps reach onClick, which shows progress and fetches again. The two back buttons
        // reach the finish branch.
        statusView.setProgressView(progressView);
        statusView.setErrorView(errorView);
        statusView.setNoContent(emptyView);
        tvReload.setOnClickListener(this);

        emptyBackView.setOnClickListener(this);
        errorBackView.setOnClickListener(this);
    }

    public void fitStatusBar(View view) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1734, this, new Object[]{view}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // On KitKat and later, the view's top margin is set to the status-bar height, but only
        // when its parent is a LinearLayout or FrameLayout; other parents and a null view are left
        // alone. The margin is assigned rather than added, so repeated calls do not stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view != null) {
            if (view.getParent() instanceof LinearLayout) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getHostActivity());
                }
            } else if (view.getParent() instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(getHostActivity());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1735, this, new Object[]{requestCode, permissions, grantResults}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initPlayer() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1736, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // A previous player is destroyed before it is replaced, so a repeated initView does not
        // leave an orphaned player holding resources.
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
        videoPlayer = new VideoPlayer(getHostActivity());
        // Looping, cache, auto-play and sound are on, with scale mode 1. adjustPlayerAspect later
        // changes scaleMode on this same options object before every setOptions call.
        playerOptions = new PlayerOptions.Builder().enableLooping().setScaleMode(1).enableCache().enableAutoPlay().setMute(false).build();
    }

    private void switchPlayer(VideoItemProvider holder) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1737, this, new Object[]{holder}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // Counted before attaching, so the fifth switch already satisfies the guide check in
        // onStart.
        attachCount++;
        attachPlayer(holder);
        scheduleWatchTimeout();
    }

    private void scheduleWatchTimeout() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1738, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        if (messageHandler == null) {
            messageHandler = new FragmentHandler(this);
        }
        // Clearing first keeps at most one timeout pending per switch. The timer counts now,
        // and message 1004 stops it 15 000 ms later.
        messageHandler.removeMessages(1004);
        // Only items whose content type is 1 start the timer and get the 15-second cutoff; other
        // items only have any pending cutoff cleared.
        if (hasCurrentDetail() && adapter.getCurrentModel().getContentType() == 1) {
            startTimerCount();
            messageHandler.sendEmptyMessageDelayed(1004, 15000L);
        }
    }

    private void flushPlayProgress() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1739, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // Both values are whole seconds truncated separately in onProgress, so a finished clip can
        // read one short. Example: 9 999 ms of 10 000 ms gives 9 and 10. The snap to the full
        // duration comes before reportPlayTime, so the event carries the snapped value.
        if (playTime != 0 && videoDuration != 0) {
            if ((playTime + 1) == videoDuration) {
                playTime = videoDuration;
            }
            reportPlayTime();
            if (presenter != null && !"0".equals(currentTargetId)) {
                if (firstPlayFlag || !fromUserSource) {
                    firstPlayFlag = false;
                }
            }
        }

        // When the channel asks for it, both values are zeroed so a later flush, such as the one
        // in the next attachPlayer or in onDestroy, does not report the same clip again. Otherwise
        // they persist until onProgress overwrites them.
        if (ChannelInfo.shouldResetProgress()) {
            playTime = 0L;
            videoDuration = 0L;
        }
    }

    private void reportPlayTime() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1740, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The subject id is read from the adapter's current model at report time, not from
        // currentTargetId.
        params.put("subject_id", adapter.getCurrentModel().getId());
        params.put("video_duration", String.valueOf(videoDuration));
        params.put("use_time", String.valueOf(playTime));
        EventTracker.trackEvent("video", "play_time", params);
    }

    private void attachPlayer(VideoItemProvider holder) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1741, this, new Object[]{holder}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // The previous clip's progress is flushed before the new source is set, because onProgress
        // for the new clip would overwrite playTime and videoDuration.
        flushPlayProgress();
        log("attachPlayer");
        Logger.debug("QkVideoView", "attachPlayer-> ");
        final CommunityDetailModel model = holder.getCurrentModel();
        final VideoItemProvider localHolder = holder;
        if (model != null) {
            if ("ring".equals(model.getType())) {
                currentTargetId = model.getRingId();
            } else {
                currentTargetId = model.getId();
            }

            // Trace: null becomes "video_detail" and is then cleared to null by the next check,
            // and "user" is also cleared. Only the feed-recommend value survives. fromUserSource
            // was fixed in parseArguments and is not affected.
            if (sourceFrom == null) {
                sourceFrom = "video_detail";
            }
            if (!"soure_from_feed_recommend".equals(sourceFrom)) {
                sourceFrom = null;
            }
            ViewGroup playerContainer = holder.getPlayerContainer();
            // Without a container the method returns before touching the player, which keeps its
            // previous source and controller.
            if (playerContainer == null) {
                return;
            }
            // The scale mode is chosen before setOptions so that the new value is the one the
            // player receives.
            adjustPlayerAspect(model, playerContainer);
            videoPlayer.setOptions(playerOptions);
            videoPlayer.setDataSource(MediaSourceFactory.create(model.getVideoUrl()));
            playerReady = true;
            // 控制器
            final CommunityShortVideoController controller =
                    new CommunityShortVideoController(getHostActivity());
            controller.setOnClickListener(this);
            controller.setOnDoubleClickListener(this);
            controller.setControlAttachView(holder.getControlAttachView());
            videoPlayer.setController(controller);
            videoPlayer.setPlayerListener(new PlayerStateListener() {
                @Override
                public void onStart() {
                    if (sMethodTrampoline != null) {
                        PatchResult ret = sMethodTrampoline.invoke(1, 1788, this, new Object[0], void.class);
                        if (ret.handled && !ret.passThrough) return;
                    }
                    // Auto-play can start a clip while the fragment is hidden, so the clip is
                    // paused again right away. Later steps here still run.
                    if (!getUserVisibleHint()) {
                        videoPlayer.pause();
                    }
                    if (playerReady) {
                        View bgImg = localHolder.findCurrentView(R.id.imv_bg);
                        if (bgImg != null) {
                            bgImg.setVisibility(View.GONE);
                        }
                        // Example: on the fifth switch attachCount is 5. If the preference is
                        // unset, the guide shows and the preference is written true, so it never
                        // shows again on this device.
                        if (attachCount >= 5 && !SpUtils.getDefault().getBoolean("key_community_short_video_double_guid")) {
                            if (controller != null) {
                                controller.showDoubleClickGuide();
                            }
                            SpUtils.getDefault().putBoolean("key_community_short_video_double_guid", true);
                        }
                        // While a video plays the timer counts. onPause, onStopped,
                        // onCompletion and onError stop it.
                        if (getUserVisibleHint()) {
                            startTimerCount();
                        }
                    }
                }

                @Override
                public void onPrepare(Uri url) {
                    if (sMethodTrampoline != null) {
                        PatchResult ret = sMethodTrampoline.invoke(1, 1789, this, new Object[]{url}, void.class);
                        if (ret.handled && !ret.passThrough) return;
                    }
                    // The cover image is shown while the new source prepares. onStart hides it
                    // again.
                    View bgImg = localHolder.findCurrentView(R.id.imv_bg);
                    if (bgImg != null) {
                        bgImg.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onProgress(long position, long duration) {
                    if (sMethodTrampoline != null) {
                        PatchResult ret = sMethodTrampoline.invoke(1, 1790, this, new Object[]{position, duration}, void.class);
                        if (ret.handled && !ret.passThrough) return;
                    }
                    // Integer division truncates each value. Example: 12 345 ms of 30 500 ms gives
                    // 12 and 30.
                    playTime = position / 1000;
                    videoDuration = duration / 1000;
                }

                @Override
                public void onResume() {
                    if (sMethodTrampoline != null) {
                        PatchResult ret = sMethodTrampoline.invoke(1, 1791, this, new Object[0], void.class);
                        if (ret.handled && !ret.passThrough) return;
                    }
                    // Resuming restarts the count without checking visibility, unlike onStart.
                    startTimerCount();
                }

                @Override
                public void onCompletion() {
                    if (sMethodTrampoline != null) {
                        PatchResult ret = sMethodTrampoline.invoke(1, 1792, this, new Object[0], void.class);
                        if (ret.handled && !ret.passThrough) return;
                    }
                    // The finished clip's progress is reported before the timer is stopped.
                    flushPlayProgress();
                    cancelTimerService();
                }

                @Override
                public void onPause() {
                    if (sMethodTrampoline != null) {
                        PatchResult ret = sMethodTrampoline.invoke(1, 1793, this, new Object[0], void.class);
                        if (ret.handled && !ret.passThrough) return;
                    }
                    cancelTimerService();
                }

                @Override
                public void onScreenModeChanged(int mode) {
                    if (sMethodTrampoline != null) {
                        PatchResult ret = sMethodTrampoline.invoke(1, 1794, this, new Object[]{mode}, void.class);
                        if (ret.handled && ret.passThrough) return;
                    }
                }

                @Override
                public void onBuffering(int mode) {
                    if (sMethodTrampoline != null) {
                        PatchResult ret = sMethodTrampoline.invoke(1, 1795, this, new Object[]{mode}, void.class);
                        if (ret.handled && ret.passThrough) return;
                    }
                }

                @Override
                public void onRelease() {
                    if (sMethodTrampoline != null) {
                        PatchResult ret = sMethodTrampoline.invoke(1, 1796, this, new Object[0], void.class);
                        if (ret.handled && !ret.passThrough) return;
                    }
                    super.onRelease();
                }

                @Override
                public void onStopped(boolean hasNext) {
                    if (sMethodTrampoline != null) {
                        PatchResult ret = sMethodTrampoline.invoke(1, 1797, this, new Object[]{hasNext}, void.class);
                        if (ret.handled && !ret.passThrough) return;
                    }
                    // A stopped clip shows its cover again and hides the pause icon, so the page
                    // looks unplayed.
                    View img = localHolder.findCurrentView(R.id.imv_bg);
                    if (img != null) {
                        img.setVisibility(View.VISIBLE);
                    }
                    View pauseIco = localHolder.findCurrentView(R.id.imv_pause);
                    if (pauseIco != null) {
                        pauseIco.setVisibility(View.GONE);
                    }
                    cancelTimerService();
                }

                @Override
                public void onInterrupted() {
                    if (sMethodTrampoline != null) {
                        PatchResult ret = sMethodTrampoline.invoke(1, 1798, this, new Object[0], void.class);
                        if (ret.handled && ret.passThrough) return;
                    }

                }

                @Override
                public void onError(int what, String error) {
                    if (sMethodTrampoline != null) {
                        PatchResult ret = sMethodTrampoline.invoke(1, 1799, this, new Object[]{what, error}, void.class);
                        if (ret.handled && !ret.passThrough) return;
                    }
                    super.onError(what, error);
                    cancelTimerService();
                }
            });
            // Moves the shared player into this page's container and starts it.
            videoPlayer.attachTo(playerContainer).play();
        }

    }

    // 根据视频真实的宽高走
    private void adjustPlayerAspect(CommunityDetailModel model, View parent) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1742, this, new Object[]{model, parent}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // A video dimension of 0 falls back to the cover's. If either size is still 0, the default
        // mode 1 is used.
        float videoWidth = model.getVideoWidth() == 0 ? model.getCoverWidth() : model.getVideoWidth();
        float videoHeight = model.getVideoHeight() == 0 ? model.getCoverHeight() : model.getVideoHeight();
        if (videoWidth != 0 && videoHeight != 0) {
            // If the parent is not laid out yet, its zero height makes this ratio infinite or NaN.
            // The comparison below then fails and mode 0 is chosen.
            float viewAspect = (float) parent.getWidth() / parent.getHeight();
            float videoAspect = videoWidth / videoHeight;
            // Example: a 1080×1920 view gives 0.5625. A 720×1280 video also gives 0.5625, which
            // selects mode 1, while a 1920×1080 video gives 1.78, which selects mode 0.
            if (Math.abs(viewAspect - videoAspect) < 0.1f) {
                // 当视频和屏幕的宽高比相差不大时走默认
                playerOptions.scaleMode = 1;
            } else {
                playerOptions.scaleMode = 0;
            }
        } else {
            playerOptions.scaleMode = 1;
        }
    }

    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1743, this, new Object[]{v}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // A tap on the control panel only pauses, and the pause icon only resumes, so each is a
        // no-op in the opposite state. The reload branch uses fetchVideos with null arguments for
        // lists, unlike loadData, which uses the recommend call.
        if (v.getId() == R.id.fl_control_panel_container) {
            if (videoPlayer.isPlaying()) {
                videoPlayer.pause();
            }
        } else if (v.getId() == R.id.imv_pause) {
            if (!videoPlayer.isPlaying()) {
                videoPlayer.resume();
            }
        } else if (v.getId() == R.id.tv_reload) {
            if (statusView != null) {
                statusView.showProgress();
            }
            if (presenter != null) {
                if (hasPostId) {
                    presenter.fetchDetail(postId);
                } else {
                    presenter.fetchVideos(null, null);
                }
            }
        } else if (v.getId() == R.id.iv_back && getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    private void handleItemAction(View v, CommunityDetailModel item) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1744, this, new Object[]{v, item}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // Ids other than comment and like are ignored. Ring items use their ring id for the
        // comment sheet.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_comment:
                showCommentDialog("ring".equals(item.getType()) ? item.getRingId() : item.getId());
                reportClickEvent(item, "video_comment");
                break;
            case R.id.tv_like:
                toggleLike(item);
                reportClickEvent(item, "video_like");
                break;
        }
    }

    private void toggleLike(CommunityDetailModel item) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1745, this, new Object[]{item}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // The update is optimistic. The count and isLike flip locally, the presenter is told, and
        // the icon and text are redrawn. If the like view is not found, nothing changes and the
        // presenter is not called. Example: 10 likes, not liked, becomes 11 likes, liked.
        if (VideoUtils.shouldIntercept(getContext())) {
            return;
        }
        TextView text = (TextView) adapter.findCurrentView(R.id.tv_like);
        // Ring items keep their count in likeCounts and other items in rewardNum, and the new
        // value is written back to the same field.
        int likeCounts = item.isRing() ? item.getLikeCounts() : item.getRewardNum();
        if (text != null) {
            if (item.isLike) {
                --likeCounts;
            } else {
                ++likeCounts;
            }
            if (item.isRing()) {
                item.setLikeCounts(likeCounts);
            } else {
                item.setRewardNum(likeCounts);
            }
            item.isLike = !item.isLike;
            if (presenter != null) {
                presenter.like(item);
            }
            setLikeIcon(text, item.isLike);
            text.setText(VideoUtils.formatCount(likeCounts));
        }
    }

    private void setLikeIcon(TextView tvLike, boolean select) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1746, this, new Object[]{tvLike, select}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // Index 1 is the top compound drawable. mutate gives this view its own drawable state, so
        // the tint does not spread to other views that share the drawable.
        Drawable likeDrawable = tvLike.getCompoundDrawables()[1].mutate();
        likeDrawable.setColorFilter(select ? Color.parseColor("#FE2C55") : Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    private void reportClickEvent(CommunityDetailModel item, String action) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1748, this, new Object[]{item, action}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        HashMap<String, String> params = new HashMap<>();
        // Ring items are reported by ring id, so like and comment events use the same id rule as
        // attachPlayer.
        params.put("subject_id", item.isRing() ? item.getRingId() : item.getId());
        params.put("type", action);
        EventTracker.trackEvent("video", "page_click_btn", params);
    }


    /**
     * The sheet is built once, with the first post id and a callback back into this fragment.
     * Later posts are switched in by showCommentDialog through reloadWithPost.
     */
    private CommunityCommentFragment getCommentFragment(final String postId) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1749, this, new Object[]{postId}, CommunityCommentFragment.class);
            if (ret.handled && !ret.passThrough) return (CommunityCommentFragment) ret.result;
        }
        if (commentFragment == null) {
            commentFragment = CommunityCommentFragment.newInstance(postId, "3");
            commentFragment.setCommentCallback(new ShortVideoCommentCallback(this));
        }
        return commentFragment;
    }

    private void showCommentDialog(String postId) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1750, this, new Object[]{postId}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        if (VideoUtils.shouldIntercept(BaseApplication.getInstance())) {
            return;
        }
        getCommentFragment(postId);
        try {
            // An already-added sheet is removed first so that show can add it to the manager
            // again. A failure, including a host that is not a BaseActivity, is caught and
            // printed, and no sheet appears.
            if (commentFragment.isAdded()) {
                FragmentTransaction transaction = ((BaseActivity) getHostActivity()).
                        getSupportFragmentManager().beginTransaction();
                transaction.remove(commentFragment);
                transaction.commitAllowingStateLoss();
            }
            commentFragment.reloadWithPost(postId, "3");
            commentFragment.show(((BaseActivity) getHostActivity()).getSupportFragmentManager(), "comment");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoadingState() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1752, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        if (statusView != null) {
            statusView.showProgress();
        }
    }

    @Override
    public void showErrorState(String msg) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1755, this, new Object[]{msg}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // The message is not used. Only the shared error page is shown, and its reload button
        // refetches.
        statusView.showError();
    }

    public Activity getHostActivity() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1756, this, new Object[0], Activity.class);
            if (ret.handled && !ret.passThrough) return (Activity) ret.result;
        }
        // Returns null before onAttach. The cast requires the attached context to be an Activity.
        return (Activity) attachedContext;
    }

    @Override
    public void onDataLoaded(List<CommunityDetailModel> models, int total, boolean hasMore, LiveConfig liveConfig) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1757, this, new Object[]{models, total, hasMore, liveConfig}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }


        statusView.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        // Whether the list is replaced or appended depends on the refresh state read again at the
        // next check, after the calls above. The finish is deferred, so that state still reads
        // Refreshing there.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh(300);
        }
        // An empty result still hides the status view and ends the spinners, but leaves the
        // current list as it is.
        if (models == null || models.size() == 0) {
            return;
        }
        if (recyclerView != null) {
            // The pager is reset before the data changes, and again below when more pages exist.
            recyclerView.reset();
        }
        // Example: during a pull-to-refresh, 8 new items replace the list and the view jumps to
        // page 0. Without a refresh, the same 8 are appended after the existing pages.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            recyclerView.scrollToPosition(0);
            recyclerView.removeAllViews();
            adapter.setNewData(models);
        } else {
            adapter.addData(models);
        }
        if (hasMore) {
            statusView.setVisibility(View.GONE);
            if (recyclerView != null) {
                recyclerView.reset();
            }
        }
        // Ends any refresh still running, without the 300 ms delay used above.
        refreshLayout.finishRefresh();
        if (models != null && models.size() > 0) {
            appendData(models);
        }

    }

    public void appendData(List<CommunityDetailModel> models) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1758, this, new Object[]{models}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // Despite its name, this does not add to the list. The models only go to adapter.preload,
        // after the list was already updated in onDataLoaded.
        if (adapter != null) {
            adapter.preload(models);
        }
    }

    @Override
    public void onSingleDataLoaded(CommunityDetailModel model) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1761, this, new Object[]{model}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // A single post replaces the whole list. A null model only hides the status view.
        statusView.setVisibility(View.GONE);
        if (model != null) {
            if (recyclerView != null) {
                recyclerView.reset();
            }
            List<CommunityDetailModel> list = new ArrayList<>();
            list.add(model);
            adapter.setNewData(list);
        }
    }

    @Override
    public void onVisibleLoad(boolean isFirst, boolean isResume) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1762, this, new Object[]{isFirst, isResume}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // An embedded feed-recommend page stays idle until it is user-visible.
        if (fromFeedRecommend && !getUserVisibleHint()) {
            return;
        }
        // Reattaching here goes straight to attachPlayer, so attachCount does not grow and no
        // 15-second cutoff is scheduled.
        resumePlayback();
        if (adapter != null) {
            if (adapter.isPlayerAt(currentPosition)) {
                if (videoPlayer != null) {
                    videoPlayer.resume();
                }
            } else {
                attachPlayer(adapter);
            }
            HostStateManager.getInstance().notifyVisible(getHostStateKey(), true);
        }
    }

    private void resumePlayback() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1763, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // Starts measuring visible time and binds the timer service to the host. Counting starts
        // separately, when a clip plays.
        visibleStartTime = SystemClock.elapsedRealtime();
        startTimerService();
    }

    private void pausePlayback() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1764, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // Example: 2 600 ms rounds to 3, so the raw 2 600 ms is reported. 400 ms rounds to 0 and
        // is dropped. Zeroing the start time keeps a second call from reporting again.
        if (visibleStartTime > 0) {
            long timeLength = SystemClock.elapsedRealtime() - visibleStartTime;
            int result = (int) Math.round(timeLength * 1.0f / 1000);
            if (result > 0) {
                ReportUtils.reportPageUseTime(timeLength, "video");
            }
            visibleStartTime = 0L;
        }

        if (videoPlayer != null) {
            // The player is paused when it is playing, and also when its position is still at or
            // below 0.
            if (videoPlayer.getCurrentPosition() <= 0 || videoPlayer.isPlaying()) {
                videoPlayer.pause();
            }
        }
        // Unbinds the timer service from the host, matching startTimerService in resumePlayback.
        stopTimerService();
    }

    @Override
    public void onInvisibleToUser() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1765, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        pausePlayback();
        HostStateManager.getInstance().notifyInvisible(getHostStateKey());
    }


    @Override
    public void onDestroy() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1766, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // The last clip's progress is flushed, pending handler messages are dropped, and the
        // player, presenter and EventBus registration are released in that order.
        super.onDestroy();
        // 退出时应主动上报当前进度
        flushPlayProgress();

        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        if (videoPlayer != null) {
            videoPlayer.destroy();
        }
        if (presenter != null) {
            presenter.detach();
        }
        presenter = null;
        unregisterEventBus();
    }

    private void log(String log) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1767, this, new Object[]{log}, void.class);
            if (ret.handled && ret.passThrough) return;
        }
    }

    /**
     * The player always moves to the current page first. More items are then fetched when exactly
     * 3 or 1 items remain from this position. Example: with 10 items, position 7 gives 3 and
     * fetches, 8 gives 2 and does not, and 9 gives 1 and fetches.
     */
    private void checkLoadMore(int position) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1768, this, new Object[]{position}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        switchPlayer(adapter);

        int totalItemCount = adapter.getData().size();
        int diff = totalItemCount - position;
        if (diff == 3 || diff == 1) {
            // The user-list call sends reportPending once. Other lists use fetchVideos right after
            // loadData and fetchRecommendVideos after that.
            if (fromUserSource) {
                if (presenter != null) {
                    presenter.fetchUserVideos(memberId, postId, reportPending);
                    reportPending = false;
                }
            } else {
                if (presenter != null) {
                    if (hasPendingRequest) {
                        presenter.fetchVideos(postId, null);
                    } else {
                        presenter.fetchRecommendVideos(postId, null);
                    }
                    hasPendingRequest = false;
                }
            }
        }
    }

    @Override
    public void onPageChanged(int prePosition, int position) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1769, this, new Object[]{prePosition, position}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        log("*********onPageChanged:  newPosition = " + position + "oldPosition = " + prePosition);

        // When the position did not change, the player is switched only if it is not already on
        // that page, which avoids restarting the current clip.
        currentPosition = position;
        if (prePosition == position) {
            if (!adapter.isPlayerAt(position)) {
                checkLoadMore(position);
            }
        } else {
            checkLoadMore(position);
        }

        if (adapter != null && adapter.getCurrentModel() != null) {
            // Reports "up" only when moving to a higher index. A lower or equal index reports
            // "down".
            if (position > prePosition) {
                reportClickEvent(adapter.getCurrentModel(), "up");
            } else {
                reportClickEvent(adapter.getCurrentModel(), "down");
            }
        }
    }

    @Override
    public void onFlingAway() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1770, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        log("**********onFlingToOtherPosition: current = " + currentPosition);
        // The player is released unless the current page is the last one. Example: with 5 items
        // and current 4, it is kept.
        if (adapter != null && currentPosition != adapter.getItemCount() - 1) {
            log("onFlingToOtherPosition: destroy()");
            videoPlayer.release();
        }
    }

    @Override
    public void onPageDetached(int position) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1771, this, new Object[]{position}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        log("******** onPageDetachedFromWindow position = " + position);
        // The shared player is released only when the page leaving the window is the one holding
        // it.
        if (adapter.isPlayerAt(position)) {
            log("onPageDetachedFromWindow destroy() ");
            videoPlayer.release();
        }
    }

    @Override
    public void onPageAttached(int position, View view) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1772, this, new Object[]{position, view}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        log("******* onPageAttachedToWindow position = " + position + " currentPosition = " + currentPosition);
    }

    @Override
    public void onDoubleClick() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1773, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // A double tap on the controller likes or unlikes the current item through the same path
        // as the like button.
        if (hasCurrentDetail()) {
            toggleLike(adapter.getCurrentModel());
        }
    }

    private boolean hasCurrentDetail() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1774, this, new Object[0], boolean.class);
            if (ret.handled && !ret.passThrough) return (boolean) ret.result;
        }
        return adapter != null && adapter.getCurrentModel() != null;
    }

    /**
     * Holds the fragment weakly, so a delayed message cannot keep a finished fragment alive.
     * onDestroy also clears its queue.
     */
    private static class FragmentHandler extends Handler {
        public static MethodTrampoline sMethodTrampoline;
        private final WeakReference<ShortVideoFragment> fragmentRef;

        FragmentHandler(ShortVideoFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (sMethodTrampoline != null) {
                PatchResult ret = sMethodTrampoline.invoke(1, 1800, this, new Object[]{msg}, void.class);
                if (ret.handled && !ret.passThrough) return;
            }
            ShortVideoFragment fragment = fragmentRef.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 1003:
                        if (fragment.adapter != null
                                && fragment.adapter.getCurrentModel() != null
                                && !TextUtils.isEmpty(fragment.adapter.getCurrentModel().getId())
                                && !"0".equals(fragment.adapter.getCurrentModel().getId())) {
                        }
                        break;
                    case 1004:
                        // Message 1004, sent 15 000 ms after a switch, stops the timer count even
                        // if the clip is still playing.
                        fragment.cancelTimerService();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent e) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1775, this, new Object[]{e}, void.class);
            if (ret.handled && ret.passThrough) return;
        }
    }

    public int getHostStateKey() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1776, this, new Object[0], int.class);
            if (ret.handled && !ret.passThrough) return (int) ret.result;
        }
        return hostStateKey;
    }

    @Override
    public String getTargetViewKey() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1777, this, new Object[0], String.class);
            if (ret.handled && !ret.passThrough) return (String) ret.result;
        }
        // Fixed key through which PopupManager identifies this page as a popup target.
        return "community_detail";
    }

    public void dispatchUserVisible(boolean visible) {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(1, 1778, this, new Object[]{visible}, void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // A true value only starts an automatic refresh, whose listener runs loadData. A false
        // value loads on its first call. Later false calls reload when the list is empty, then
        // restart the visible-time span, rebind the timer and resume the player if it is on the
        // current page.
        if (visible) {
            refreshLayout.autoRefresh();
        } else {
            if (!initialLoadDone) {
                loadData();
                initialLoadDone = true;
            } else {
                if (adapter != null && (adapter.getData() == null || adapter.getData().isEmpty())) {
                    // 此时已进入视频的失败页，触发一次重新加载
                    loadData();
                }
                // The pause-then-resume pair reports the elapsed span and starts a new one.
                pausePlayback();
                resumePlayback();
                if (adapter.isPlayerAt(currentPosition) && videoPlayer != null) {
                    videoPlayer.resume();
                }
            }
        }
    }


    private void startTimerService() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1779, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }

        // Binding happens on visibility, and counting starts separately through startTimerCount
        // when a clip plays.
        QKServiceManager.get(VideoTimerService.class).attachActivity(getActivity());
        QKServiceManager.get(VideoTimerService.class).bindSource("video");
    }

    private void stopTimerService() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1780, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // Undoes attachActivity. A running count is stopped separately by cancelTimerService.
        QKServiceManager.get(VideoTimerService.class).detachActivity();
    }

    private void startTimerCount() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1782, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // Called from onStart, onResume and scheduleWatchTimeout. It is stopped by
        // cancelTimerService or by the 1004 message.
        QKServiceManager.get(VideoTimerService.class).startTimer();
    }

    private void cancelTimerService() {
        if (sMethodTrampoline != null) {
            PatchResult ret = sMethodTrampoline.invoke(2, 1783, this, new Object[0], void.class);
            if (ret.handled && !ret.passThrough) return;
        }
        // Stops the count but keeps the service bound to the host until stopTimerService runs.
        QKServiceManager.get(VideoTimerService.class).stopTimer();
    }
}
