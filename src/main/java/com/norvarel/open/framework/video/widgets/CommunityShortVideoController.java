/*
 * Drives the on-screen controls of a short community video: it inflates a layout holding a pause
 * icon, a buffering bar and a progress bar, and shows or hides them from the player's media
 * callbacks. Touches on a touch layer split into single taps, passed to the caller's click
 * listener, and double taps, passed to an OnDoubleClickListener. setMediaControl hands this
 * controller to the control as its MediaIntercept, which lets interceptPrepare refuse preparation
 * while playback is blocked. Most methods first ask the static trampoline; when it reports
 * isSupported and not callOriginal, the method returns at once, with the trampoline's result where
 * a value is needed.
 */
package com.norvarel.open.framework.video.widgets;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.videoplayer.core.BaseVideoController;
import com.norvarel.open.qbase.videoplayer.core.MediaControl;
import com.norvarel.open.qbase.videoplayer.core.MediaIntercept;
import com.norvarel.platform.log.LogUtils;
import com.norvarel.framework.ui.toast.ToastUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

public class CommunityShortVideoController extends BaseVideoController implements MediaIntercept {

    /**
     * Shared by all instances; while it is null, each guarded method runs its own body. Each
     * anonymous listener below declares its own field of the same name, which shadows this one
     * inside the listener.
     */
    public static MethodTrampoline sMethodTrampoline;

    // 播放控制面板
    private ViewGroup controlPanel;

    /**
     * bufferBar is shown while preparing or buffering; progressBar is shown only when the duration
     * is above 5000.
     */
    private ClipProgressBar bufferBar;
    private ProgressBar progressBar;
    private OnDoubleClickListener doubleClickListener;
    /**
     * Returned by getControlAttachView; it stays null until setControlAttachView is called.
     */
    private ViewGroup controlAttachView;
    private RelativeLayout touchLayer;

    /**
     * Becomes visible on a single tap, and is hidden by its own click, by onMediaPlay and by
     * onMediaPrepared.
     */
    private ImageView pauseButton;

    /**
     * The stored listener is read only when a double tap happens, so it may be set before or after
     * setOnClickListener or showDoubleClickGuide; passing null turns double taps into no-ops.
     */
    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The call passes this instance, the arguments boxed in an array, and Void.TYPE
            // because the method returns nothing.
            PatchResult patchResult = trampoline.invoke(1, 2503, this, new Object[]{onDoubleClickListener}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        doubleClickListener = onDoubleClickListener;
    }

    /**
     * Only this constructor sets blockPlayback and inflates the views. The delegating this(...)
     * call must come first, so these two steps run after the base constructor.
     */
    public CommunityShortVideoController(@NonNull Context context) {
        this(context, null);
        blockPlayback = true;
        initView();
    }

    public CommunityShortVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Package-private and false by default; interceptPrepare reads it only when the network is
     * connected, and true makes it return false.
     */
    boolean blockPlayback;

    private void initView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(2, 2504, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }
        // attachToRoot is true, so the layout's views become children of this controller and the
        // findViewById calls below can find them. The progress bar id comes from a different R
        // class than the others.
        LayoutInflater.from(getContext()).inflate(R.layout.munity_short_video_control, this, true);
        pauseButton = findViewById(R.id.imv_pause);
        // touchLayer and controlPanel are bound to the same container, so guide views and touch
        // listeners added to touchLayer live inside the control panel.
        touchLayer = findViewById(R.id.fl_control_panel_container);
        controlPanel = findViewById(R.id.fl_control_panel_container);
        bufferBar = findViewById(R.id.buffer_bar);
        progressBar = findViewById(com.norvarel.qkui.R.id.progress_bar);

    }

    /**
     * Overrides View's setter but never registers the listener on this view; it wires touchLayer
     * and pauseButton instead. touchLayer is dereferenced directly, so initView must already have
     * run.
     */
    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2505, this, new Object[]{onClickListener}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        touchLayer.setOnTouchListener(new DoubleTapTouchListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onSingleTap(View v, MotionEvent event) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    PatchResult patchResult = trampoline.invoke(1, 2530, this, new Object[]{v, event}, Void.TYPE);
                    if (patchResult.isSupported && !patchResult.callOriginal) {
                        return;
                    }
                }
                // The listener runs first, then the pause icon is shown only if it is GONE, so
                // repeated single taps leave it visible rather than toggling it.
                onClickListener.onClick(v);
                if (pauseButton.getVisibility() == GONE) {
                    pauseButton.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    PatchResult patchResult = trampoline.invoke(1, 2531, this, new Object[]{v, event}, Void.TYPE);
                    if (patchResult.isSupported && !patchResult.callOriginal) {
                        return;
                    }
                }
                // Null check because setOnDoubleClickListener may never have been called.
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick();
                }
            }
        });
        // This click path has no trampoline check. It reuses the same listener and hides the icon,
        // so a single tap shows the icon and a tap on the icon hides it again, each time running
        // the caller's action.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v);
                pauseButton.setVisibility(GONE);

            }
        });
    }

    /**
     * Each call builds a new DoubleClickGuideView and adds it on top of touchLayer. Taps only set
     * it GONE and never remove it, so calling this again adds another view.
     */
    public void showDoubleClickGuide() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2506, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        final DoubleClickGuideView guideView = new DoubleClickGuideView(getContext());
        touchLayer.addView(guideView);
        guideView.setOnTouchListener(new DoubleTapTouchListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onSingleTap(View v, MotionEvent event) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    PatchResult patchResult = trampoline.invoke(1, 2532, this, new Object[]{v, event}, Void.TYPE);
                    if (patchResult.isSupported && !patchResult.callOriginal) {
                        return;
                    }
                }

                // guideView is the final local captured from the enclosing method, the same
                // instance added above.
                if (guideView != null) {
                    guideView.setVisibility(GONE);
                }
            }

            @Override
            public void onDoubleTap(View v, MotionEvent event) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    PatchResult patchResult = trampoline.invoke(1, 2533, this, new Object[]{v, event}, Void.TYPE);
                    if (patchResult.isSupported && !patchResult.callOriginal) {
                        return;
                    }
                }

                // Hides the guide first, then forwards the double tap exactly as the touch layer's
                // listener does.
                if (guideView != null) {
                    guideView.setVisibility(GONE);
                }
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick();
                }
            }
        });

    }

    @Override
    public void onMediaLoading() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2507, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && patchResult.callOriginal) {
            }
        }
    }

    private boolean prepared;

    @Override
    public void onMediaStartPrepare(Uri uri) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2508, this, new Object[]{uri}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        // Preparation starts by showing the buffering bar and hiding progress; onMediaPrepared
        // reverses this.
        LogUtils.log("QkVideoView", "startPrepare");
        bufferBar.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onMediaPrepared() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2509, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        bufferBar.setVisibility(GONE);
        // prepared is set here and is never reset in this class.
        prepared = true;

        // Same threshold as onMediaBufferEnd and onMediaProgress: a duration of 4000 leaves the
        // bar hidden, 12000 shows it.
        if (mediaControl.getDuration() > 5000) {
            progressBar.setVisibility(VISIBLE);
        }
        // Hides the icon so a freshly prepared video starts without the paused look.
        pauseButton.setVisibility(GONE);

    }

    @Override
    public void onMediaBufferStart(int percent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2510, this, new Object[]{new Integer(percent)}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        // Buffering hides progress unconditionally; onMediaBufferEnd decides whether it comes
        // back.
        bufferBar.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);

    }

    @Override
    public void onMediaBufferEnd(int percent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2511, this, new Object[]{new Integer(percent)}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        bufferBar.setVisibility(GONE);
        // Brings progress back only for long media, matching onMediaPrepared.
        if (mediaControl.getDuration() > 5000) {
            progressBar.setVisibility(VISIBLE);
        }

    }

    @Override
    public void onMediaPlay() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2512, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        pauseButton.setVisibility(GONE);
    }

    @Override
    public void onMediaProgress(long progress, long duration) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2513, this, new Object[]{new Long(progress), new Long(duration)}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        // The guard also keeps the division below from dividing by zero.
        if (duration > 5000) {
            // Worked in long before the cast, so progress * 100 cannot overflow int: progress 3000
            // of duration 12000 gives 300000 / 12000 = 25, and the result stays within 0 to 100
            // while progress does not exceed duration.
            long percentDecimal = progress * 100 / duration;
            progressBar.setProgress((int) percentDecimal);
        }
    }

    @Override
    public void onMediaCompletion() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2514, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        // Base handling runs first; the bar is then filled to 100 whatever the duration, even when
        // it is hidden.
        super.onMediaCompletion();
        progressBar.setProgress(100);
    }

    @Override
    public void onMediaPause() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2516, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        super.onMediaPause();
    }

    @Override
    public boolean interceptPrepare(Uri uri) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2518, this, new Object[]{uri}, Boolean.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (boolean) patchResult.result;
            }
        }

        // Logs the same tag and message as onMediaStartPrepare.
        LogUtils.log("QkVideoView", "startPrepare");

        // Traced: with no network it shows the error toast and returns true; connected with
        // blockPlayback set returns false; connected without it returns true. A controller built
        // with the single-argument constructor therefore returns false on a connected device.
        boolean networkAvaliable = NetworkUtil.isNetworkConnected(getContext());
        if (!networkAvaliable) {
            // 没有网络
            ToastUtils.show(BaseApplication.getInstance(), getResources().getString(R.string.net_error_text));
        } else {
            if (blockPlayback) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean interceptMediaInfo(int what) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2520, this, new Object[]{new Integer(what)}, Boolean.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (boolean) patchResult.result;
            }
        }

        // No info code is ever intercepted unless the trampoline supplies a result.
        return false;
    }

    @Override
    public ViewGroup getControlAttachView() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2521, this, new Object[0], ViewGroup.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return (ViewGroup) patchResult.result;
            }
        }

        return controlAttachView;
    }

    public void setControlAttachView(ViewGroup controlAttachView) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2522, this, new Object[]{controlAttachView}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        this.controlAttachView = controlAttachView;
    }

    @Override
    public void setMediaControl(MediaControl mediaControl) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2524, this, new Object[]{mediaControl}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        // The base setter runs first; mediaControl is what onMediaPrepared and onMediaBufferEnd
        // later read the duration from.
        super.setMediaControl(mediaControl);
        // Registers this controller, through the MediaIntercept interface it implements, on the
        // control it was given.
        mediaControl.setMediaIntercept(this);

    }


    @Override
    public void onMediaError(int what, String message) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(1, 2525, this, new Object[]{new Integer(what), message}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        // Base error handling runs before the toast shown by setIsUnConnectState.
        super.onMediaError(what, message);
        setIsUnConnectState(false);
    }

    /**
     * Only delegates to the base after the trampoline check; the trampoline call passes 4 here
     * rather than 1.
     */
    @Override
    protected void onDetachedFromWindow() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(4, 2526, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        super.onDetachedFromWindow();
    }

    /**
     * Mirrors onDetachedFromWindow: a trampoline check, then the base method.
     */
    @Override
    protected void onAttachedToWindow() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(4, 2527, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        super.onAttachedToWindow();
    }

    // 提示视频加载出错
    private void setIsUnConnectState(boolean own) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(2, 2528, this, new Object[]{new Boolean(own)}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                return;
            }
        }

        // Uses the application instance as the toast's context rather than this view's context.
        ToastUtils.show(BaseApplication.getInstance(),"视频加载出错");

    }

    /**
     * Takes no arguments; fired by double taps on both the touch layer and the guide view.
     */
    public interface OnDoubleClickListener {
        void onDoubleClick();
    }
}
