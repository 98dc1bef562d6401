/*
 * Talks to /comment/list and /comment/add through RZoneHttpClient and reports to the attached
 * CommentView. Paging state is a single cursor: loadComments clears it and asks for the first
 * page, each successful list answer stores the cursor it returns, and loadMore sends that cursor.
 * attachView must come before results are wanted, since answers that arrive while no view is
 * attached are dropped. With a view attached, each list request ends in onLoadMoreFinished, on
 * success, error or cancel.
 */
package com.norvarel.open.framework.video.comment.presenter;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.ApiCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.norvarel.open.framework.video.comment.contract.CommentCallback;
import com.norvarel.open.framework.video.comment.contract.CommentView;
import com.norvarel.open.framework.video.comment.model.CommentItemModel;
import com.norvarel.open.framework.video.comment.model.CommentListModel;
import com.norvarel.open.framework.video.comment.model.CommentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a post's comments page by page (each page continues from the cursor of the one before)
 * and sends new ones.
 */
public class CommentPresenter {
    private CommentView view;
    /**
     * Null means no page follows yet; it holds whatever the last successful list answer returned,
     * which may itself be null.
     */
    private String cursor;

    /**
     * Resets only the cursor; the attached view stays.
     */
    public void init() {
        cursor = null;
    }

    public void attachView(CommentView view) {
        this.view = view;
    }

    /** The first page, replacing what the sheet shows. */
    public void loadComments(String postId) {
        // Clearing here means that if this first request fails, a later loadMore asks with no
        // cursor rather than continuing an older list.
        cursor = null;
        request(postId, true);
    }

    /** The page after the last one loaded. */
    public void loadMore(String postId) {
        request(postId, false);
    }

    private void request(String postId, final boolean first) {
        NameValueUtils params = NameValueUtils.init().append("post_id", postId);
        // Only follow-up pages send the cursor; with no cursor yet, loadMore asks the same as a
        // first page, but the answer is appended because clearOld is false.
        if (!first && cursor != null) {
            params.append("cursor", cursor);
        }
        RZoneHttpClient.post(BaseApplication.getInstance(), WebUrls.apiUrl("/comment/list"), params.build(),
                new ApiCallback<CommentListModel>() {
                    @Override
                    public void onSuccess(CommentListModel response) {
                        // An answer for a detached sheet is dropped before the cursor moves, so
                        // the next loadMore asks for the same page again.
                        if (view == null) {
                            return;
                        }
                        cursor = response.getCursor();
                        // A missing list counts as empty, so the view never receives null.
                        List<CommentModel> list = response.getList() == null ? new ArrayList<CommentModel>() : response.getList();
                        // Example: a first page with 0 comments goes to showRefreshedComments,
                        // while a later page with 0 comments goes to showCommentList with clearOld
                        // false and adds nothing.
                        if (first && list.isEmpty()) {
                            view.showRefreshedComments(list, response.getCommentPlaceHolder(), response.getInnerPlaceHolder());
                        } else {
                            view.showCommentList(list, response.getTotalCount(), first,
                                    response.getCommentPlaceHolder(), response.getInnerPlaceHolder());
                        }
                        // Runs after either branch, so the sheet's load-more state ends on every
                        // successful answer.
                        view.onLoadMoreFinished();
                    }

                    @Override
                    public void onError(RZoneApiException e) {
                        if (view != null) {
                            view.showError(e.message);
                            view.onLoadMoreFinished();
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (view != null) {
                            view.onLoadMoreFinished();
                        }
                    }
                }, CommentListModel.class);
    }

    /**
     * Adds a comment to the post, as a reply when {@code replyTo} is given; on success tells the
     * callback and loads the first page again, which now holds it.
     */
    public void sendComment(final String postId, String content, CommentItemModel replyTo, final CommentCallback callback) {
        // Without replyTo, parent_id is sent as 0; otherwise it carries the id of the comment
        // being answered.
        RZoneHttpClient.post(BaseApplication.getInstance(), WebUrls.apiUrl("/comment/add"),
                NameValueUtils.init().append("post_id", postId).append("content", content)
                        .putInt("parent_id", replyTo == null ? 0 : replyTo.getCommentId()).build(),
                new ApiCallback<CommentModel>() {
                    @Override
                    public void onSuccess(CommentModel response) {
                        // The callback hears of the new comment even when no view is attached, and
                        // gets it as the backend returned it.
                        if (callback != null) {
                            callback.onCommentAdded(response);
                        }
                        // Reloading clears the cursor and replaces the list, so paging starts
                        // again from the top after each comment sent.
                        if (view != null) {
                            loadComments(postId);
                        }
                    }

                    @Override
                    public void onError(RZoneApiException e) {
                        if (view != null) {
                            view.showError(e.message);
                        }
                    }

                    // A cancelled send is silent: neither the callback nor the view hears of it.
                    @Override
                    public void onCancel() {
                    }
                }, CommentModel.class);
    }
}
