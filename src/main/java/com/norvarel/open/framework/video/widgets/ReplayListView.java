/*
 * Lists the replies to one comment as styled TextViews plus a reply-count line. bindComments
 * stores the model and callback, clears what an earlier bind added, builds one row per reply
 * through createReplyView, and shows the count text only when the total is above 3. The count is
 * wired to a ReplayLoginClickListener holding this view, and each row gets a CommentClickListener
 * with its comment item as the tag. Each method other than the constructors and the two click
 * handlers first asks the static sMethodTrampoline and skips its own body when the result is
 * handled and callOriginal is false.
 */
package com.norvarel.open.framework.video.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.open.biz.login.ui.LoginUiKit;
import com.norvarel.open.framework.video.comment.contract.CommentCallback2;
import com.norvarel.open.framework.video.comment.model.CommentItemModel;
import com.norvarel.open.framework.video.comment.model.CommentModel;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

import java.util.List;

/**
 * 热评回复显示列表
 */
public class ReplayListView extends LinearLayout {

    public static MethodTrampoline sMethodTrampoline;

    public void setPageSource(String pageSource) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult invoke = methodTrampoline.invoke(1, 2607, this, new Object[]{pageSource}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return;
            }
        }
        this.pageSource = pageSource;
    }

    private TextView replayNumView;  //显示热评的回复数
    private LinearLayout replayContentLayout;  //显示热评的回复
    private CommentModel commentModel;
    private CommentCallback2 commentCallback;
    private String pageSource;

    public ReplayListView(Context context) {
        super(context);
        initView();
    }

    public ReplayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ReplayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult invoke = methodTrampoline.invoke(2, 2608, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return;
            }
        }
        // Inflated into this LinearLayout, then set to vertical so the count line and reply rows
        // stack.
        LayoutInflater.from(getContext()).inflate(R.layout.munity_replay_view, this);
        this.setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.munity_bg_replay);

        replayNumView = findViewById(R.id.tv_replay_num);
        replayContentLayout = findViewById(R.id.ll_replay_content);
        replayNumView.setOnClickListener(new ReplayLoginClickListener(this));
    }

    final void onReplayNumClick(View view) {
        // Only a signed-out user is handed to LoginUiKit.toLogin; for a logged-in user this tap
        // does nothing.
        if (!AccountManager.isLoggedIn()) {
            LoginUiKit.toLogin(getContext());
        }
    }

    public void bindComments(CommentModel model, CommentCallback2 callback) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult invoke = methodTrampoline.invoke(1, 2609, this, new Object[]{model, callback}, Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return;
            }
        }
        // The model is stored and earlier rows and reply count are cleared before the checks, so
        // a null model or an empty reply list leaves nothing from an earlier bind.
        commentModel = model;
        commentCallback = callback;
        //先移除之前的回复View
        replayContentLayout.removeAllViews();
        replayNumView.setVisibility(View.GONE);
        if (commentModel == null)
            return;
        List<CommentModel> list = commentModel.getReplyList();
        if (list == null || list.size() == 0)
            return;
        for (int i = 0; i < list.size(); i++) {
            // Rows keep list order; a reply without a comment item yields null and is skipped, so
            // there can be fewer rows than list entries.
            TextView view = createReplyView(list.get(i));
            if (view != null) {
                replayContentLayout.addView(view);
            }
        }

        //处理热评的回复数
        if (model.getTotalCount() > 3) {
            // Reached only when at least one reply exists, so the count line never shows alone;
            // with a total of 5 it shows the munity_replay_num text filled with "5", and with 3 or
            // fewer it stays hidden.
            replayNumView.setVisibility(VISIBLE);
            String numText = String.format(getResources().getString(R.string.munity_replay_num), "" + model.getTotalCount());
            replayNumView.setText(numText);
        } else {
            replayNumView.setVisibility(View.GONE);
        }
    }

    private TextView createReplyView(CommentModel model) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult invoke = methodTrampoline.invoke(2, 2610, this, new Object[]{model}, TextView.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (TextView) invoke.result;
            }
        }
        // A row needs the comment item for its name and content, so without it no view is made.
        if (model == null || model.getCommentItemModel() == null)
            return null;

        CommentItemModel hotComment = model.getCommentItemModel();
        CommentItemModel reply = model.getReply();

        TextView target = new TextView(getContext());
        target.setTextSize(15);
        target.setTextColor(Color.parseColor("#2E3230"));

        // 用户输入的文本先转义, 再拼进HTML
        String fromName = TextUtils.htmlEncode(String.valueOf(hotComment.getNickName()));
        // String.valueOf turns a missing nickname or content into the text null instead of
        // throwing.
        String content = TextUtils.htmlEncode(String.valueOf(hotComment.getContent()));
        String formatName = "<font color=#999999>" + fromName + "</font>";

        String name;
        // With no reply target or an empty target name only the author's grey name is shown;
        // otherwise the row reads author 回复 target.
        if (reply == null || TextUtils.isEmpty(reply.getNickName())) {
            name = formatName;
        } else {
            String toName = TextUtils.htmlEncode(reply.getNickName());
            String formatReplyName = "<font color=#999999>" + toName + "</font>";
            name = formatName + " " + "回复" + " " + formatReplyName;
        }

        // For author A, target B and content hi the row renders as "A 回复 B: hi", with both names
        // and the colon in #999999 and only the content in the default #2E3230.
        String join = name + "<font color=#999999>" + ": " + "</font>";
        target.setText(Html.fromHtml(join + content));
        // The tag carries the comment item so a click handler given only the View can tell which
        // comment was tapped.
        target.setTag(model.getCommentItemModel());
        target.setOnClickListener(new CommentClickListener(this));
        return target;
    }

    final void onCommentClick(View view) {
        if (commentCallback != null) {
        }
    }
}
