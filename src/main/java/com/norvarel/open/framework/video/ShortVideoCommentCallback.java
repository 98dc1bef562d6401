package com.norvarel.open.framework.video;

import android.app.Activity;
import android.text.TextUtils;

import com.norvarel.framework.ui.toast.ToastUtils;
import com.norvarel.open.framework.video.comment.contract.CommentCallback;
import com.norvarel.open.framework.video.comment.model.CommentModel;

import java.lang.ref.WeakReference;

/**
 * Shows the video page the backend's word on a comment the user added there (a task toast).
 * Holds the page weakly, as the comment sheet may outlive it.
 */
final class ShortVideoCommentCallback implements CommentCallback {
    private final WeakReference<ShortVideoFragment> fragmentRef;

    ShortVideoCommentCallback(ShortVideoFragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void onCommentAdded(CommentModel comment) {
        ShortVideoFragment fragment = fragmentRef.get();
        Activity activity = fragment == null ? null : fragment.getHostActivity();
        if (activity != null && comment != null && !TextUtils.isEmpty(comment.getTaskToast())) {
            ToastUtils.show(activity, comment.getTaskToast());
        }
    }
}
