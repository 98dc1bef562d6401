package com.norvarel.open.framework.video.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norvarel.open.framework.video.VideoUtils;
import com.norvarel.open.framework.video.model.CommunityDetailModel;
import com.norvarel.open.framework.video.widgets.pagerview.PagerView;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.fenlano.qhy.R;

import java.util.List;

/**
 * One full-screen page per short video: cover, author, text, like and comment counts, and the
 * containers the shared player and its controls are attached to.
 */
public class ShortVideoAdapter extends BaseQuickAdapter<CommunityDetailModel, BaseViewHolder> implements VideoItemProvider {
    /** Pages of one member's videos don't repeat the author under each video. */
    private boolean fromUser;
    /** The host page these rows belong to, as known to HostStateManager. */
    private int hostStateKey;

    public ShortVideoAdapter(List<CommunityDetailModel> data) {
        super(R.layout.munity_item_short_video, data);
    }

    public void setFromUser(boolean fromUser) {
        this.fromUser = fromUser;
    }

    public void setHostStateKey(int hostStateKey) {
        this.hostStateKey = hostStateKey;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityDetailModel item) {
        // A recycled page may still hold the player of the video it showed before.
        ((ViewGroup) helper.getView(R.id.fl_player_container)).removeAllViews();
        helper.getView(R.id.imv_bg).setVisibility(View.VISIBLE);
        ImageLoader.with(helper.itemView.getContext()).load(item.getCoverPic()).into((ImageView) helper.getView(R.id.imv_bg));
        helper.getView(R.id.tv_nickname).setVisibility(fromUser ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_nickname, "@" + item.getNickname())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_like, VideoUtils.formatCount(item.isRing() ? item.getLikeCounts() : item.getRewardNum()))
                .setText(R.id.tv_comment, VideoUtils.formatCount(item.getCommentCnt()))
                .addOnClickListener(R.id.tv_like)
                .addOnClickListener(R.id.tv_comment);
        Drawable like = ((TextView) helper.getView(R.id.tv_like)).getCompoundDrawables()[1].mutate();
        like.setColorFilter(item.isLike ? Color.parseColor("#FE2C55") : Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    /** Loads the covers of a new batch ahead of showing it. */
    public void preload(List<CommunityDetailModel> models) {
        if (getRecyclerView() == null) {
            return;
        }
        for (CommunityDetailModel model : models) {
            ImageLoader.with(getRecyclerView().getContext()).load(model.getCoverPic()).preload();
        }
    }

    private int currentPosition() {
        RecyclerView view = getRecyclerView();
        return view instanceof PagerView ? ((PagerView) view).getCurrentPosition() : RecyclerView.NO_POSITION;
    }

    @Override
    public CommunityDetailModel getCurrentModel() {
        int position = currentPosition();
        return position >= 0 && position < getData().size() ? getData().get(position) : null;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return (ViewGroup) findCurrentView(R.id.fl_player_container);
    }

    @Override
    public ViewGroup getControlAttachView() {
        return (ViewGroup) findCurrentView(R.id.fl_control_attach);
    }

    @Override
    public View findCurrentView(int viewId) {
        return findViewAt(currentPosition(), viewId);
    }

    /** Whether the page at {@code position} holds the player. */
    public boolean isPlayerAt(int position) {
        ViewGroup container = (ViewGroup) findViewAt(position, R.id.fl_player_container);
        return container != null && container.getChildCount() > 0;
    }

    private View findViewAt(int position, int viewId) {
        RecyclerView view = getRecyclerView();
        View page = view == null || position < 0 ? null : view.getLayoutManager().findViewByPosition(position);
        return page == null ? null : page.findViewById(viewId);
    }
}
