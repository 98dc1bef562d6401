/*
 * Shows a post's comments in a bottom sheet dialog that fills 60% of the screen, with a paged
 * list, a close button and a tap-to-comment prompt. Arguments built by newInstance or
 * reloadWithPost are read in onCreateView, and onViewCreated then asks the lazily made
 * CommentPresenter for the first page. The presenter answers through showCommentList or
 * showRefreshedComments. Scrolling to the end calls onLoadMore for further pages until noMoreData
 * is set. Tapping the prompt opens an input dialog whose text comes back to onSendComment and goes
 * to the presenter together with the reply target and the callback. The root view is kept between
 * view recreations and is rebuilt only when a new post was set.
 */
package com.norvarel.open.framework.video.comment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.framework.core.service.QKServiceManager;
import com.norvarel.open.framework.common.utils.ScreenUtils;
import com.norvarel.open.biz.login.ui.LoginUiKit;
import com.norvarel.open.framework.video.comment.adapter.CommentAdapter;
import com.norvarel.open.framework.video.comment.contract.CommentCallback;
import com.norvarel.open.framework.video.comment.contract.CommentCallback2;
import com.norvarel.open.framework.video.comment.contract.CommentListContract;
import com.norvarel.open.framework.video.comment.contract.CommentView;
import com.norvarel.open.framework.video.comment.presenter.CommentPresenter;
import com.norvarel.open.framework.video.comment.model.CommentItemModel;
import com.norvarel.open.framework.video.comment.model.CommentModel;
import com.norvarel.open.framework.video.widgets.CommentInputDialog;
import com.norvarel.open.framework.video.widgets.CustomRecyclerView;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener, presenter view, list callback and load-more listener, so the
 * adapter, list, presenter and input dialog all call back into this instance.
 */
public class CommunityCommentFragment extends BottomSheetDialogFragment implements View.OnClickListener, CommentView, CommentListContract.Callback, CommentCallback2, CustomRecyclerView.OnLoadMoreListener {
    // Hot-patch hook: when set, a patched implementation may replace a method body.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Starts empty so the equals check in reloadWithPost works before any arguments are read.
     */
    private String postId = "";
    /**
     * Backing list shared with the adapter. It is cleared and appended in place and never
     * replaced, so every adapter made in initViews sees the same instance.
     */
    private List<CommentModel> commentList = new ArrayList();
    private View rootView;
    private CustomRecyclerView commentRecyclerView;
    private CommentAdapter adapter;
    private CommentPresenter presenter;
    private TextView commentHintView;
    private ImageView commentIcon, closeButton;
    /**
     * Set by showCommentList once the last page has arrived. While it is true, onLoadMore stops
     * asking the presenter.
     */
    private boolean noMoreData;
    private BottomSheetDialog bottomSheetDialog;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Prompt passed to the input dialog. It is set by the presenter callbacks and defaulted in
     * onClick when empty.
     */
    private String hintText;
    private boolean needRebind;
    /**
     * Set by reloadWithPost when the post changes. It makes the next view creation clear and
     * rebind the list and fetch again, and loadComments resets it.
     */
    private boolean needReload;
    private CommentInputDialog commentInputDialog = null;
    private String fromSource;
    private String pageSource;
    /**
     * Comment being replied to, sent along with each comment. onClick clears it, so the prompt
     * starts a top-level comment.
     */
    private CommentItemModel replyingItem;
    /**
     * Passed through to the presenter with every sent comment.
     */
    private CommentCallback commentCallback;
    private WeakReference<Activity> activityRef;

    public void setCommentCallback(CommentCallback commentCallback) {
        // Same guard as every method here: when a patch handles the call and callOriginal is
        // false, its result is returned and the body below is skipped.
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1838, this, new Object[]{commentCallback}, Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        this.commentCallback = commentCallback;
    }

    public static CommunityCommentFragment newInstance(String postId, String fromSource) {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(9, 1840, (Object) null, new Object[]{postId, fromSource}, CommunityCommentFragment.class);
            if (_rt.isPatched && !_rt.callOriginal) {
                return (CommunityCommentFragment) _rt.result;
            }
        }

        // The arguments are read later by loadArguments in onCreateView, not here.
        CommunityCommentFragment fragment = new CommunityCommentFragment();
        fragment.setArguments(buildArguments(postId, fromSource));

        return fragment;
    }

    private static Bundle buildArguments(String postId, String fromSource) {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(10, 1841, (Object) null, new Object[]{postId, fromSource}, Bundle.class);
            if (_rt.isPatched && !_rt.callOriginal) {
                return (Bundle) _rt.result;
            }
        }

        Bundle args = new Bundle();
        args.putString("post_id", postId);
        args.putString("fromSource", fromSource);
        // fromSource picks the page source: "2" gives album_detail and "3" gives video_detail. Any
        // other value stores no page source, so pageSource ends up null and the adapter receives
        // null.
        if ("2".equals(fromSource)) {
            args.putString("arg_page_source", "album_detail");
        } else if ("3".equals(fromSource)) {
            args.putString("arg_page_source", "video_detail");
        }

        return args;
    }

    @Override
    public void onStart() {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1842, this, new Object[0], Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        // Runs after super.onStart so the dialog's sheet view exists. The sizing is skipped if
        // onCreateDialog never built the BottomSheetDialog.
        super.onStart();
        int height;
        if (this.bottomSheetDialog != null) {
            // The sheet takes 60% of the screen height.
            height = (int) ((double) ScreenUtils.getScreenHeight(this.getContext()) * 0.6D);
            // design_bottom_sheet is the support library's sheet container inside the dialog. Its
            // background is cleared to transparent (colour 0).
            FrameLayout bottomSheet = (FrameLayout) this.bottomSheetDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.setBackgroundColor(0);
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
                // Example: a 2000 px tall screen gives a height of 1200. That value is used both
                // as the sheet's layout height and as its peek height, so the collapsed and
                // expanded sheet are the same size.
                params.height = height;
                this.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                if (this.bottomSheetBehavior != null) {
                    // State 3 is STATE_EXPANDED, so the sheet opens fully at once.
                    this.bottomSheetBehavior.setState(3);
                    this.bottomSheetBehavior.setPeekHeight(height);
                    // The behaviour takes the comment list (the sheet's nested scrolling child)
                    // as the child whose scrolling drags the sheet, found by itself on layout.
                    this.bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                        public static MethodTrampoline sMethodTrampoline;

                        @Override
                        public void onStateChanged(@NonNull View bottomSheet, int newState) {
                            MethodTrampoline _mt = sMethodTrampoline;
                            if (_mt != null) {
                                PatchResult _rt = _mt.invoke(1, 1872, this, new Object[]{bottomSheet, newState}, Void.TYPE);
                                if (_rt.isPatched && !_rt.callOriginal) {
                                    return;
                                }
                            }

                            // State 5 is STATE_HIDDEN. Dragging the sheet away dismisses the
                            // fragment, allowing state loss so the dismiss still works after the
                            // host has saved its state.
                            if (newState == 5) {
                                CommunityCommentFragment.this.dismissAllowingStateLoss();
                            }

                        }

                        @Override
                        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                            MethodTrampoline _mt = sMethodTrampoline;
                            if (_mt != null) {
                                PatchResult _rt = _mt.invoke(1, 1873, this, new Object[]{bottomSheet, slideOffset}, Void.TYPE);
                                if (_rt.isPatched && _rt.callOriginal) {
                                    ;
                                }
                            }

                        }
                    });
                }
            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1843, this, new Object[]{savedInstanceState}, Dialog.class);
            if (_rt.isPatched && !_rt.callOriginal) {
                return (Dialog) _rt.result;
            }
        }

        // Keeps the dialog so onStart can reach its sheet view. The dialog style comes from the
        // app resources.
        this.bottomSheetDialog = new BottomSheetDialog(this.getContext(), R.style.munity_ShareDialogStyle);
        return this.bottomSheetDialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1844, this, new Object[]{inflater, container, savedInstanceState}, View.class);
            if (_rt.isPatched && !_rt.callOriginal) {
                return (View) _rt.result;
            }
        }

        // Arguments are re-read on every view creation, so a post set by reloadWithPost takes
        // effect.
        this.loadArguments();
        // The root view is inflated once and kept across view recreations, so the list survives
        // while the dialog is shown again.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.munity_comment_bottom, container, false);
            this.initViews(this.rootView);
        } else {
            // A kept view may still be attached to its old container. Android does not allow a
            // view that has a parent to be added again, so it is detached first.
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
            // Only a post change forces initViews to run again, which clears the old comments and
            // builds a new adapter.
            if (this.needReload) {
                this.initViews(this.rootView);
            }
        }

        this.needRebind = false;
        return this.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1845, this, new Object[]{view, savedInstanceState}, Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        super.onViewCreated(view, savedInstanceState);
        // Fetches when nothing is loaded yet or the post changed. A dialog shown again for the
        // same post keeps its list without a new request.
        if (this.commentList == null || this.commentList.size() == 0 || this.needReload) {
            this.loadComments();
        }

    }

    private void loadArguments() {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(2, 1846, this, new Object[0], Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        Bundle arguments = this.getArguments();
        // Without arguments, the previous values remain.
        if (arguments != null) {
            this.postId = arguments.getString("post_id");
            this.fromSource = arguments.getString("fromSource");
            this.pageSource = arguments.getString("arg_page_source");
        }

    }

    private void initViews(View view) {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(2, 1847, this, new Object[]{view}, Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        // When the post changed, the old comments are removed and the old adapter is notified
        // before a new adapter is made over the same list.
        if (this.needReload && this.commentList != null && this.commentList.size() > 0) {
            this.commentList.clear();
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }

        this.commentIcon = (ImageView) view.findViewById(R.id.imv_comment_icon);
        this.commentRecyclerView = (CustomRecyclerView) view.findViewById(R.id.community_recycler_view);
        this.closeButton = (ImageView) view.findViewById(R.id.munity_imgClose);
        this.commentHintView = (TextView) view.findViewById(R.id.munity_comment_tv);
        // Each call makes a new layout manager and adapter. The adapter gets the shared
        // commentList and this fragment as its callback.
        LinearLayoutManager ll = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        this.commentRecyclerView.setLayoutManager(ll);
        this.adapter = new CommentAdapter(this.getContext(), this.pageSource, this.commentList, this);
        // Pull-to-refresh and the built-in empty view are off. Only load-more is used, and it
        // reports to onLoadMore.
        this.commentRecyclerView.setRefreshEnabled(false);
        this.commentRecyclerView.setEmptyViewEnabled(false);
        this.commentRecyclerView.setLoadMoreEnabled(true);
        this.commentRecyclerView.setAdapter(this.adapter);
        this.commentRecyclerView.setOnLoadMoreListener(this);
        // The list's error view holds a reload button that goes to onClick and loads the first
        // page again.
        this.commentRecyclerView.getViewError().findViewById(R.id.tv_reload).setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.commentHintView.setOnClickListener(this);
    }

    @Override
    public void onLoadMoreFinished() {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1848, this, new Object[0], Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        // Guarded because the field stays null until initViews has run.
        if (this.commentRecyclerView != null) {
            this.commentRecyclerView.finishLoadMore();
        }

    }

    @Override
    public void showError(String message) {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1851, this, new Object[]{message}, Void.TYPE);
            if (_rt.isPatched && _rt.callOriginal) {
                ;
            }
        }

    }

    /**
     * Returns the attached activity. It is null when the fragment is detached, which makes the
     * prompt branch of onClick do nothing.
     */
    public Activity getHostActivity() {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1852, this, new Object[0], Activity.class);
            if (_rt.isPatched && !_rt.callOriginal) {
                return (Activity) _rt.result;
            }
        }

        return this.getActivity();
    }

    @Override
    public void showCommentList(List<CommentModel> list, int total, boolean clearOld, String hint, String hintText) {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1853, this, new Object[]{list, new Integer(total), new Boolean(clearOld), hint, hintText}, Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        // clearOld marks a first page, so the old comments are removed before the new ones are
        // appended.
        if (clearOld) {
            this.commentList.clear();
        }

        this.commentList.addAll(list);
        if (this.commentRecyclerView != null) {
            this.commentRecyclerView.notifyDataChanged();
        }

        // Example: with total 25, a first page of 10 gives size 10, which is below 25, so
        // load-more stays on. Further pages of 10 and 5 bring the size to 25, which reaches 25, so
        // noMoreData is set and no further request is made. An empty page also ends paging.
        if (list == null || list.size() == 0 || this.commentList.size() >= total) {
            this.noMoreData = true;
            if (this.commentRecyclerView != null) {
                this.commentRecyclerView.showNoMore();
            }
        } else {
            this.noMoreData = false;
            if (this.commentRecyclerView != null) {
                this.commentRecyclerView.showLoadMore();
            }
        }

        // hintText is kept as the input dialog's prompt. A non-empty hint is shown with the icon;
        // otherwise the icon is hidden and the default text is shown.
        this.hintText = hintText;
        if (!TextUtils.isEmpty(hint)) {
            this.commentIcon.setVisibility(View.VISIBLE);
            this.commentHintView.setText(hint);
        } else {
            this.commentIcon.setVisibility(View.GONE);
            this.commentHintView.setText(R.string.munity_comment_talk);
        }

    }

    @Override
    public void showRefreshedComments(List<CommentModel> list, String hint, String hintText) {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1854, this, new Object[]{list, hint, hintText}, Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        // A refresh result clears whatever was listed and shows the list's empty state. The list
        // argument itself is not added.
        if (this.commentList != null && this.commentList.size() > 0 && this.commentRecyclerView != null) {
            this.commentList.clear();
            if (this.commentRecyclerView != null) {
                this.commentRecyclerView.notifyDataChanged();
            }
        }

        if (this.commentRecyclerView != null) {
            this.commentRecyclerView.showEmpty();
        }

        this.hintText = hintText;
        if (!TextUtils.isEmpty(hint)) {
            this.commentIcon.setVisibility(View.VISIBLE);
            this.commentHintView.setText(hint);
        } else {
            this.commentIcon.setVisibility(View.GONE);
            this.commentHintView.setText(R.string.munity_comment_talk);
        }

    }

    public void reloadWithPost(String postId, String fromSource) {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1859, this, new Object[]{postId, fromSource}, Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        // Ignored for an empty id or for the same post, so the current list is kept. Otherwise the
        // new arguments are stored for the next onCreateView to read, and needReload makes that
        // view creation rebuild and fetch.
        if (!TextUtils.isEmpty(postId) && !this.postId.equals(postId)) {
            this.postId = postId;
            this.fromSource = fromSource;
            this.needReload = true;
            this.setArguments(buildArguments(postId, this.fromSource));
        }

    }

    public void loadComments() {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1861, this, new Object[0], Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        // Cleared before the request, so later view creations do not fetch again unless
        // reloadWithPost sets it.
        this.needReload = false;
        this.getPresenter().loadComments(this.postId);
    }

    private CommentPresenter getPresenter() {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(2, 1862, this, new Object[0], CommentPresenter.class);
            if (_rt.isPatched && !_rt.callOriginal) {
                return (CommentPresenter) _rt.result;
            }
        }

        // The presenter is created, initialised and attached once. Loading, paging and sending all
        // go through this one instance.
        if (this.presenter == null) {
            this.presenter = new CommentPresenter();
            this.presenter.init();
            this.presenter.attachView(this);
        }

        return this.presenter;
    }

    @Override
    public void onClick(View v) {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1863, this, new Object[]{v}, Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        // Close dismisses the dialog, reload fetches the first page again, and the prompt opens
        // the input dialog.
        if (v.getId() == R.id.munity_imgClose) {
            this.dismiss();
        } else if (v.getId() == R.id.tv_reload) {
            this.loadComments();
        } else if (v.getId() == R.id.munity_comment_tv) {
            Activity activity = this.getHostActivity();
            // Needs a FragmentActivity because the input dialog is shown on its support fragment
            // manager.
            if (activity != null && activity instanceof FragmentActivity) {
                // Signed-out users are sent to login instead of getting the dialog.
                if (AccountManager.isLoggedIn()) {
                    // A tap on the prompt starts a new comment, not a reply.
                    this.replyingItem = null;
                    // Falls back to a fixed default prompt when the presenter gave none.
                    if (TextUtils.isEmpty(this.hintText)) {
                        this.hintText = "输入优质评论，动动手就可以";
                    }

                    this.showInputDialog(this.hintText);
                } else {
                    LoginUiKit.toLogin(this.getContext());
                }
            }
        }

    }

    @Override
    public void onLoadMore() {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1864, this, new Object[0], Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        // Once the last page has been shown, further load-more events make no request.
        if (!this.noMoreData) {
            this.getPresenter().loadMore(this.postId);
        }

    }

    public void showInputDialog(String hintText) {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1866, this, new Object[]{hintText}, Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        Activity activity = this.getHostActivity();
        // Falls back to the activity held weakly in activityRef when the fragment is detached.
        if (activity == null) {
            if (this.activityRef != null && this.activityRef.get() != null) {
                activity = (Activity) this.activityRef.get();
            }
        }

        if (activity != null && activity instanceof FragmentActivity) {
            // The dialog is obtained through QKServiceManager, and this fragment is passed as the
            // listener, so the typed text comes back in onSendComment.
            this.commentInputDialog = QKServiceManager.get(CommentInputDialog.class).show(((FragmentActivity) activity).getSupportFragmentManager(), hintText, 140, this);
        }

    }

    /** Sends what the user typed as a comment (a reply when replyingItem is set). */
    @Override
    public void onSendComment(String content) {
        // Uses the current postId, so after reloadWithPost new comments go to the new post.
        this.getPresenter().sendComment(this.postId, content, this.replyingItem, this.commentCallback);
    }

    @Override
    public void onDestroyView() {
        MethodTrampoline _mt = CommunityCommentFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1871, this, new Object[0], Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }

        super.onDestroyView();
        // Unregisters only when registered, so a view destroyed more than once does not unregister
        // again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }
}
