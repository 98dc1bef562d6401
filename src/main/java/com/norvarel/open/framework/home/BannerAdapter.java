/*
 * Supplies the base adapter with one layout for both rows and the empty state, and binds each
 * NewHomeInfo banner by loading its image into the row and setting a click that hands its URL to
 * PushRouter.
 */
package com.norvarel.open.framework.home;

import android.content.Context;
import android.view.View;

import com.norvarel.open.common.push.PushRouter;
import com.norvarel.open.framework.base.BaseRecyclerAdapter;
import com.norvarel.open.framework.base.adapter.SparseViewHolder;
import com.norvarel.open.framework.home.model.NewHomeInfo;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.fenlano.qhy.R;

import java.util.List;

/**
 * The home page's banners: each shows its image and opens its link when tapped.
 */
public class BannerAdapter extends BaseRecyclerAdapter<NewHomeInfo.BannerListBean> {

    public BannerAdapter(Context context, List<NewHomeInfo.BannerListBean> items) {
        super(context, items);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_home_banner;
    }

    @Override
    public int getEmptyLayoutId(int viewType) {
        // The empty view uses the same layout as a banner row, so changing item_home_banner
        // changes both.
        return R.layout.item_home_banner;
    }

    @Override
    public void convertItem(SparseViewHolder viewHolder, int position, final NewHomeInfo.BannerListBean item) {
        ImageLoader.with(context).load(item.getImg()).into(viewHolder.getImageView(R.id.iv_banner));
        // Set on every bind, replacing the previous listener, so a recycled row opens the link of
        // the banner it now shows; item is final so the listener can capture it.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushRouter.openLink(context, item.getUrl());
            }
        });
    }
}
