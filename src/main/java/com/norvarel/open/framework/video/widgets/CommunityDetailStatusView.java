/*
 * Hosts a status area with three stacked containers, for error, loading and no-content states, all
 * inflated from one layout. showProgress and showError each make one container visible and hide
 * the other two. The setters replace a container's content with a view supplied by the caller.
 * Both show methods need initViews to have found all three containers first. Patch hooks may take
 * over any method before its own body runs.
 */
package com.norvarel.open.framework.video.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

public class CommunityDetailStatusView extends FrameLayout {
    // Hot-patch hook; when set, a patch may take over a method's body
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Looked up by id in initViews. They stay null if the inflated layout lacks the id or a patch
     * took over initViews.
     */
    private FrameLayout errorLayout;
    private FrameLayout progressLayout;
    private FrameLayout  noContentLayout;



    public CommunityDetailStatusView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public CommunityDetailStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommunityDetailStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(2, 2495, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        // Inflating with this as root attaches the layout's views directly under this FrameLayout,
        // so the lookups below search that tree.
        LayoutInflater.from(getContext()).inflate(R.layout.munity_detail_status, this);
        errorLayout = findViewById(R.id.fl_error);
        progressLayout = findViewById(R.id.fl_progress);
        noContentLayout = findViewById(R.id.fl_no_content);
    }

    
    public void showProgress() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2496, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        // The no-content container is hidden too, so showing progress after an empty state clears
        // that state.
        errorLayout.setVisibility(GONE);
        noContentLayout.setVisibility(GONE);
        progressLayout.setVisibility(VISIBLE);
    }


    public void showError() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2497, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        errorLayout.setVisibility(VISIBLE);
        progressLayout.setVisibility(GONE);
        noContentLayout.setVisibility(GONE);
    }

    


    public void setProgressView(View progressView) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2499, this, new Object[]{progressView}, void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        // The null check makes the call a no-op when the container was never found. removeAllViews
        // first also drops any child from the inflated layout, so the container ends with this one
        // view. A view that already has a parent makes addView throw IllegalStateException.
        if (progressLayout != null) {
            progressLayout.removeAllViews();
            progressLayout.addView(progressView);
        }
    }

    public void setErrorView(View errorView) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2500, this, new Object[]{errorView}, void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        // As in setProgressView, any earlier error content is removed before the new view is
        // added.
        if (errorLayout != null) {
            errorLayout.removeAllViews();
            errorLayout.addView(errorView);
        }
    }


    public void setNoContent(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2501, this, new Object[]{view}, void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        if (noContentLayout != null) {
            noContentLayout.removeAllViews();
            // With match-parent sizes the view normally fills the container, and CENTER gravity
            // only positions it if it measures smaller. This setter does not change which
            // container is visible.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            noContentLayout.addView(view,lp);
        }
    }
}
