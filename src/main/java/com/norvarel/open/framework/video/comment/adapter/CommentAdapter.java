/*
 * A RecyclerView adapter over a CommentModel list that the caller owns: it inflates
 * munity_item_comment per row, keeps the five views in Holder, and binds each position's comment
 * item and its replies. The list is kept by reference, so the caller changes it and must notify
 * the adapter itself. On every bind the reply view gets the page source and the send callback.
 */
package com.norvarel.open.framework.video.comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.open.framework.video.comment.contract.CommentCallback2;
import com.norvarel.open.framework.video.comment.model.CommentItemModel;
import com.norvarel.open.framework.video.comment.model.CommentModel;
import com.norvarel.open.framework.video.widgets.ReplayListView;
import com.norvarel.qukan.ui.imageloader.ImageLoader;
import com.fenlano.qhy.R;

import java.util.List;

/**
 * One row per comment: author, text, likes, and the replies under it.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.Holder> {
    private final Context context;
    private final String pageSource;
    private final List<CommentModel> comments;
    private final CommentCallback2 callback;

    public CommentAdapter(Context context, String pageSource, List<CommentModel> comments, CommentCallback2 callback) {
        this.context = context;
        this.pageSource = pageSource;
        this.comments = comments;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list's size on each call, so the list must be non-null from
        // construction on.
        return comments.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attach set to false, so the RecyclerView adds the row
        // itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.munity_item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CommentModel model = comments.get(position);
        CommentItemModel item = model.getCommentItemModel();
        // When the model has no item, the avatar and text views are left as they are; only the
        // reply list below is bound.
        if (item != null) {
            ImageLoader.with(context).load(item.getAvatar()).into(holder.avatar);
            holder.nickname.setText(item.getNickName());
            holder.content.setText(item.getContent());
            holder.likes.setText(String.valueOf(item.getLikeCount()));
        }
        // Visible only for a non-null, non-empty reply list, yet bindComments runs in both cases,
        // so the reply view gets the model even while hidden.
        boolean hasReplies = model.getReplyList() != null && !model.getReplyList().isEmpty();
        holder.replies.setVisibility(hasReplies ? View.VISIBLE : View.GONE);
        holder.replies.setPageSource(pageSource);
        holder.replies.bindComments(model, callback);
    }

    /**
     * Finds the row's views once when it is created, so a bind doesn't search the view tree.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView content;
        final TextView likes;
        final ReplayListView replies;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.imv_avatar);
            nickname = view.findViewById(R.id.tv_nickname);
            content = view.findViewById(R.id.tv_content);
            likes = view.findViewById(R.id.tv_like_count);
            replies = view.findViewById(R.id.replay_list_view);
        }
    }
}
