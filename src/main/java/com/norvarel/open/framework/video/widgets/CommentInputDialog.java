package com.norvarel.open.framework.video.widgets;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.framework.video.comment.contract.CommentCallback2;
import com.fenlano.qhy.R;

/**
 * The input for a new comment, at the bottom of the screen: a text field of limited length and a
 * send button that hands the text to the callback.
 */
@QkServiceDeclare(api = CommentInputDialog.class, singleton = false)
public class CommentInputDialog extends DialogFragment implements View.OnClickListener {
    private String hint;
    private int maxLength;
    private CommentCallback2 callback;
    private EditText input;

    /** Shows the dialog with the prompt and the longest text allowed, and returns it. */
    public CommentInputDialog show(FragmentManager manager, String hint, int maxLength, CommentCallback2 callback) {
        this.hint = hint;
        this.maxLength = maxLength;
        this.callback = callback;
        show(manager, "comment_input");
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && callback == null) {
            // Recreated by the system without show(): prompt, length and callback are gone.
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.munity_dialog_comment_input, container, false);
        input = view.findViewById(R.id.et_comment);
        input.setHint(hint);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        view.findViewById(R.id.tv_send).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onClick(View v) {
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (callback != null) {
            callback.onSendComment(content);
        }
        dismissAllowingStateLoss();
    }
}
