/*
 * Shows an endlessly sweeping indeterminate bar: a full-size ImageView holds a ClipDrawable, and
 * an RxJava interval raises its level step by step and wraps back to the start. start, stop and
 * isRunning implement Animatable, and visibility changes and detaching from the window call start
 * or stop, so the ticker runs only while the bar can be seen. restartProgress owns the single
 * progressDisposable and disposes any earlier one before subscribing again. progress and running
 * are shared with stop and resetProgress. Patch hooks may take over any method before its own body
 * runs.
 */
package com.norvarel.open.framework.video.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ClipDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ClipProgressBar extends FrameLayout implements Animatable {
    // Hot-patch hook; when set, a patch may take over a method's body
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Step added per tick. PROGRESS_MAX is 10000, the top of a Drawable's level range, where a
     * ClipDrawable shows fully, so a sweep takes 10000 / 250 = 40 ticks, about 640 ms at 16 ms per
     * tick when none are dropped or filtered.
     */
    private static final int PROGRESS_GAP = 250;
    private static final int PROGRESS_MAX = 10000;

    private int progress = 0;
    /**
     * Set by restartProgress and cleared by stop; it is the value isRunning reports.
     */
    private boolean running;
    private Disposable progressDisposable;
    private ClipDrawable clipDrawable;

    public ClipProgressBar(@NonNull Context context) {
        super(context);
        initView();
    }

    public ClipProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClipProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(2, 2485, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        ImageView imageView = new ImageView(getContext());
        // The cast needs the drawable resource to be a clip drawable; otherwise construction fails
        // with a ClassCastException.
        clipDrawable = (ClipDrawable) getResources().getDrawable(R.drawable.munity_clip_progress);
        imageView.setImageDrawable(clipDrawable);
        imageView.setBackgroundColor(Color.parseColor("#33ffffff"));
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Before the view is attached, getWindowVisibility returns GONE, so for a freshly built
        // view this call starts nothing.
        start();
    }

    @Override
    public void start() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2486, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        // The view's own flag and its window's must both be VISIBLE. Otherwise start leaves any
        // current ticker as it is.
        if (getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE) {
            restartProgress();
        }
    }

    public void restartProgress() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2487, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        // Disposing the old subscription first keeps at most one interval ticking per bar, so
        // repeated start calls do not speed up the sweep.
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        resetProgress();
        running = true;
        // ticks every 16 ms while visible and advances the clip level on the main thread
        progressDisposable = io.reactivex.Flowable.interval(16L, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .filter(aLong -> {
                    // The interval ticks on a background scheduler, so this check runs off the
                    // main thread and looks only at this view's own flag. onBackpressureDrop
                    // discards ticks the main thread cannot keep up with instead of queuing them.
                    return getVisibility() == VISIBLE;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The wrap happens before adding, so levels go 250, 500, … 10000, then 250
                    // again. This subscriber never sets a level of 0.
                    if (progress == PROGRESS_MAX) {
                        progress = 0;
                    }
                    progress += PROGRESS_GAP;
                    clipDrawable.setLevel(progress);
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(4, 2488, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        // stop disposes the interval so it does not keep firing, and keep a reference to this
        // view, after the view leaves the window.
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(4, 2489, this, new Object[]{changedView, new Integer(visibility)},
                    void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        super.onVisibilityChanged(changedView, visibility);
        // Only VISIBLE passes this test, and start then still checks the window's visibility
        // before restarting.
        if (visibility != GONE && visibility != INVISIBLE) {// gone 或 invisible 时 停止刷新
            start();
        } else {
            stop();
        }
    }

    private void resetProgress() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(2, 2490, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        progress = 0;
    }

    @Override
    public void stop() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2491, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }
        // progress goes back to 0, but the drawable keeps its last level. A stopped bar therefore
        // shows the frame it stopped on until the next tick after a restart.
        progress = 0;
        running = false;
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }

    @Override
    public boolean isRunning() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2492, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                // A patch that handles this call must supply a Boolean result, which is unboxed
                // here.
                return (Boolean) patchResult.result;
            }
        }
        return running;
    }
}
