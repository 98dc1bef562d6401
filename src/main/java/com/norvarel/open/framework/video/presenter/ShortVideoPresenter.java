package com.norvarel.open.framework.video.presenter;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.AbstractApiCallback;
import com.norvarel.open.framework.common.utils.http.request.ApiCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.norvarel.open.framework.video.model.CommunityDetailModel;
import com.norvarel.open.framework.video.model.CommunityShortVideoListModel;

import java.util.List;

/**
 * Loads the short videos from the backend page by page and sends likes.
 */
public class ShortVideoPresenter {
    private ShortVideoContract.ShortVideoView view;
    /** The last feed page asked for; each request asks for the next one. */
    private int feedPage;
    private int userPage;

    public void init() {
        feedPage = 0;
        userPage = 0;
    }

    public void attachView(ShortVideoContract.ShortVideoView view) {
        this.view = view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void detach() {
        view = null;
    }

    public void fetchDetail(String postId) {
        RZoneHttpClient.post(BaseApplication.getInstance(), WebUrls.apiUrl("/video/detail"),
                NameValueUtils.init().append("post_id", postId).build(),
                new ApiCallback<CommunityDetailModel>() {
                    @Override
                    public void onSuccess(CommunityDetailModel response) {
                        if (view != null) {
                            view.onSingleDataLoaded(response);
                        }
                    }

                    @Override
                    public void onError(RZoneApiException e) {
                        if (view != null) {
                            view.showErrorState(e.message);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }, CommunityDetailModel.class);
    }

    /** The next page of the recommended feed, after the post the page was opened on if any. */
    public void fetchRecommendVideos(String postId, String cursor) {
        fetchPage(NameValueUtils.init().putInt("page", ++feedPage).append("post_id", postId), false);
    }

    /** The next page of the feed, after the post the page was opened on. */
    public void fetchVideos(String postId, String cursor) {
        fetchPage(NameValueUtils.init().putInt("page", ++feedPage).append("post_id", postId), false);
    }

    /**
     * The next page of one member's videos, after the post the page was opened on if any;
     * {@code fromStart} begins again at the first.
     */
    public void fetchUserVideos(String memberId, String postId, boolean fromStart) {
        if (fromStart) {
            userPage = 0;
        }
        fetchPage(NameValueUtils.init().putInt("page", ++userPage).append("member_id", memberId)
                .append("post_id", postId), true);
    }

    private void fetchPage(NameValueUtils params, final boolean userVideos) {
        RZoneHttpClient.post(BaseApplication.getInstance(), WebUrls.apiUrl("/video/list"), params.build(),
                new ApiCallback<CommunityShortVideoListModel>() {
                    @Override
                    public void onSuccess(CommunityShortVideoListModel response) {
                        if (view != null) {
                            List<CommunityDetailModel> list = response.getData();
                            int total = list == null ? 0 : list.size();
                            view.onDataLoaded(list, total, total > 0, response.getLiveConfig());
                        }
                    }

                    @Override
                    public void onError(RZoneApiException e) {
                        // The page was not loaded, so the next call asks for it again.
                        if (userVideos) {
                            userPage--;
                        } else {
                            feedPage--;
                        }
                        if (view != null) {
                            view.showErrorState(e.message);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                }, CommunityShortVideoListModel.class);
    }

    /** Stores the item's like state on the backend; a user likes a post at most once. */
    public void like(CommunityDetailModel item) {
        RZoneHttpClient.post(BaseApplication.getInstance(), WebUrls.apiUrl("/video/like"),
                NameValueUtils.init().append("post_id", item.getId()).putInt("like", item.isLike ? 1 : 0).build(),
                new AbstractApiCallback<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                    }
                }, Object.class);
    }
}
