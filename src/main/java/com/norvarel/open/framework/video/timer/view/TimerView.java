/*
 * Floating countdown widget that draws a Lottie progress animation while a timer runs, then plays
 * a completion animation, shows the coin gain and swaps to a red-bag icon. A caller sets a
 * TimerListener, calls startTimer to build or reset the TimerCountDown for a duration in seconds,
 * then drives it with startCountDown, pauseCountDown and resumeCountDown. Ticks move the progress
 * animation, and the finish clears state and notifies the listener. Elapsed time is kept in
 * milliseconds in progressTime and totalDuration, and a position saved in shared preferences
 * shortens the next run. Most methods first ask a static sMethodTrampoline, and when its result is
 * supported and not intercepted they return that result instead of running their own body.
 */
package com.norvarel.open.framework.video.timer.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.norvarel.framework.core.common.App;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.common.utils.ScreenUtils;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.framework.video.timer.core.TimerCountDown;
import com.norvarel.open.framework.video.timer.core.TimerListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.norvarel.qukan.ui.widgets.flatingwindow.FloatingWindowCallback;
import com.fenlano.qhy.R;

import java.util.concurrent.atomic.AtomicLong;

public class TimerView extends FrameLayout {
  /**
   * Read at the top of most methods here; while it is null, each of those methods simply runs its
   * own body.
   */
  public static MethodTrampoline sMethodTrampoline;

  /**
   * Remote Lottie JSON sources, each fetched once in initViews: the first feeds loadingView, the
   * second completeView and the third goldEggView.
   */
  private final String progressJsonUrl = "https://static-oss.example/json/timer_jindu.json";
  private final String redBagJsonUrl = "https://static-oss.example/json/timer_redbag.json";
  private final String goldEggJsonUrl = "https://static-oss.example/json/timer_gold_egg.json";

  /**
   * Created by the first startTimer call and later only reset; release cancels it and sets it to
   * null, and every control method skips its work while it is null.
   */
  private TimerCountDown countDown;
  /**
   * Receives touch, close, finish and red-bag events; every use is null-checked, so after release
   * clears it those events are dropped.
   */
  private TimerListener listener;

  //定时器动画和定时任务的显示
  LottieAnimationView loadingView;
  LottieAnimationView completeView;
  LottieAnimationView goldEggView;
  ImageView bgView;
  ImageView redBagIcon;

  //金币数量和任务状态显示
  TextView coinNumText;
  TextView taskStatusText;

  /**
   * Full timer length in milliseconds, set by startTimer as seconds times 1000 and zeroed in
   * onFinish; while it is zero, startCountDown and setCurrentProgressTime do nothing.
   */
  private int totalDuration; //总时长
  /**
   * Elapsed milliseconds kept outside the countdown: advanced by progressStep on each tick, set by
   * setCurrentProgressTime, and zeroed on finish and release; getCurrentProgressTime falls back to
   * it when the countdown is not running.
   */
  private AtomicLong progressTime = new AtomicLong(); //当前时长
  /**
   * Passed to TimerCountDown together with the run length, and added to progressTime once per
   * tick.
   */
  private int progressStep = 50;

  /**
   * Both shorter constructors chain into the three-argument one, so every construction path
   * inflates the layout and starts the animation loads.
   */
  public TimerView(Context context) {
    this(context, null);
  }

  public TimerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Returns this so the call can be chained; a null listener silences all callbacks because each
   * use checks for null.
   */
  public TimerView setTimerListener(TimerListener listener) {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2373, this, new Object[]{listener}, TimerView.class);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return (TimerView) patchResult.result;
      }
    }
    this.listener = listener;
    return this;
  }

  /**
   * Inflates the layout with this view as root, binds the child views, installs the floating touch
   * handling, then starts three asynchronous Lottie loads. The lookups must run first, because the
   * composition setters and every later method rely on these fields.
   */
  private void initViews() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(2, 2374, this, new Object[0], void.class);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }

    // inflate Layout
    LayoutInflater.from(getContext()).inflate(R.layout.munity_view_timer, this);

    loadingView = findViewById(R.id.image_loading);
    completeView = findViewById(R.id.image_complete);
    goldEggView = findViewById(R.id.image_gold_egg);
    bgView = findViewById(R.id.image_bg);
    redBagIcon = findViewById(R.id.image_red_bg_icon);
    coinNumText = findViewById(R.id.tv_gain_coin_num);
    taskStatusText = findViewById(R.id.tv_task_status);

    initTouchListener();

    //设置Lottie动画
    LottieCompositionFactory.fromUrl(App.get(), progressJsonUrl)
            .addListener(new LoadingCompositionListener(this));

    LottieCompositionFactory.fromUrl(App.get(), redBagJsonUrl)
            .addListener(new CompleteCompositionListener(this));

    LottieCompositionFactory.fromUrl(App.get(), goldEggJsonUrl)
            .addListener(new GoldEggCompositionListener(this));
  }

  /**
   * This setter and the two below it apply a loaded composition to their view and ignore a null
   * one, leaving that view unchanged.
   */
  final void setLoadingComposition(LottieComposition composition) {
    if (composition != null) {
      loadingView.setComposition(composition);
    }
  }

  final void setCompleteComposition(LottieComposition composition) {
    if (composition != null) {
      completeView.setComposition(composition);
    }
  }

  final void setGoldEggComposition(LottieComposition composition) {
    if (composition != null) {
      goldEggView.setComposition(composition);
    }
  }

  /**
   * Wraps this view in a FloatingTouchListener and maps its callbacks. Down, move and up each
   * report onTouched, close goes through notifyClosed, and the end of a move reports onTouched
   * after a 30 ms delay.
   */
  private void initTouchListener() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(2, 2375, this, new Object[0], void.class);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }
    /* 悬浮球触摸监听 */
    FloatingTouchListener floatingListener = new FloatingTouchListener(getContext());
    setOnTouchListener(floatingListener);
    floatingListener.setCallback(new FloatingWindowCallback() {
      // Each anonymous class in this file has its own static trampoline, separate from
      // TimerView's, so each one is set independently.
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onDown() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult patchResult = methodTrampoline.invoke(1, 2398, this, new Object[0], Void.TYPE);
          if (patchResult.isSupported && !patchResult.isIntercepted) {
            return;
          }
        }
        // release can clear listener while the touch listener is still attached, hence the null
        // check here and in the other callbacks.
        if (listener != null) {
          listener.onTouched();
        }
      }

      @Override
      public void onMove() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult patchResult = methodTrampoline.invoke(1, 2399, this, new Object[0], Void.TYPE);
          if (patchResult.isSupported && !patchResult.isIntercepted) {
            return;
          }
        }
        if (listener != null) {
          listener.onTouched();
        }
      }

      @Override
      public void onClose() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult patchResult = methodTrampoline.invoke(1, 2400, this, new Object[0], Void.TYPE);
          if (patchResult.isSupported && !patchResult.isIntercepted) {
            return;
          }
        }
        notifyClosed();
      }

      @Override
      public void onUp() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult patchResult = methodTrampoline.invoke(1, 2401, this, new Object[0], Void.TYPE);
          if (patchResult.isSupported && !patchResult.isIntercepted) {
            return;
          }
        }
        if (listener != null) {
          listener.onTouched();
        }
      }

      @Override
      public void onMoveEnd() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult patchResult = methodTrampoline.invoke(1, 2402, this, new Object[0], Void.TYPE);
          if (patchResult.isSupported && !patchResult.isIntercepted) {
            return;
          }
        }
        // The report is posted 30 ms later, so listener is checked again when the runnable runs,
        // because it may have been released in the meantime.
        postDelayed(new Runnable() {
          public static MethodTrampoline sMethodTrampoline;

          @Override
          public void run() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
              PatchResult patchResult = methodTrampoline.invoke(1, 2403, this, new Object[0], Void.TYPE);
              if (patchResult.isSupported && !patchResult.isIntercepted) {
                return;
              }
            }
            if (listener != null) {
              listener.onTouched();
            }
          }
        }, 30);
      }
    });
  }

  /**
   * Only starts a countdown that startTimer has already built. It does nothing before startTimer,
   * after release, or after onFinish has zeroed totalDuration, so startTimer must be called before
   * each run.
   */
  public void startCountDown() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2376, this, new Object[0], Void.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }
    if (null != countDown && totalDuration > 0) {
      countDown.start();
    }
  }

  /**
   * Unlike startCountDown it does not look at totalDuration; it only needs a countdown and a bound
   * loading view.
   */
  public void resumeCountDown() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2377, this, new Object[0], Void.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }
    if (null != countDown && null != loadingView) {
      countDown.resume();
    }
  }

  /**
   * Reports false when no countdown exists, for example before startTimer or after release.
   */
  public boolean isCountDownRunning() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2378, this, new Object[0], Boolean.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return (Boolean) patchResult.result;
      }
    }
    return null != countDown && countDown.isRunning();
  }

  public boolean isCountDownPaused() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2379, this, new Object[0], Boolean.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return (Boolean) patchResult.result;
      }
    }
    return null != countDown && countDown.isPaused();
  }

  /**
   * Does nothing before startTimer or after release.
   */
  public void pauseCountDown() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2380, this, new Object[0], Void.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }
    if (null != countDown) {
      countDown.pause();
    }
  }

  /**
   * Tears down in order: it cancels and drops the countdown so the next startTimer builds a fresh
   * one, drops the listener so no more events go out, zeroes the stored progress, then stops all
   * three animations. The child views stay bound, so setTimerListener and startTimer can be called
   * again afterwards.
   */
  public void release() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2381, this, new Object[0], Void.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }
    if (null != countDown) {
      countDown.cancel();
      countDown = null;
    }

    if (null != listener) {
      listener = null;
    }

    if (null != progressTime) {
      progressTime.set(0);
    }
    loadingView.cancelAnimation();
    completeView.cancelAnimation();
    goldEggView.cancelAnimation();
  }

  /**
   * Restores a known elapsed time; for example, 12000 with a totalDuration of 30000 sets the
   * loading animation to 0.4. A time of zero or less, or a call made while totalDuration is zero,
   * is ignored.
   */
  public void setCurrentProgressTime(long time) {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2382, this, new Object[]{Long.valueOf(time)}, Void.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }
    if (time > 0 && totalDuration > 0) {
      setLoadingProgress(time);
      progressTime.set(time);
    }
  }

  /**
   * Prefers the live countdown: with a totalDuration of 30000 and 10000 ms left it returns 20000.
   * When the countdown is absent, not running or reports no time left, it returns progressTime
   * instead.
   */
  public long getCurrentProgressTime() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2383, this, new Object[0], Long.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return (Long) patchResult.result;
      }
    }
    long currentTime = progressTime.get();
    if (null != countDown && countDown.isRunning() && totalDuration > 0) {
      long leftTime = countDown.getLeftTime();
      if (leftTime > 0) {
        currentTime = totalDuration - leftTime;
      }
    }
    return currentTime;
  }

  /**
   * Shows the completion animation in place of the red-bag icon and attaches a listener before
   * playing it. The coin text appears 2520 ms after the start and again at the end, the red bag
   * returns 3000 ms after the end, and a cancel brings it back at once.
   */
  public void showCompleteAnimation(int coinNum) {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2384, this, new Object[]{coinNum}, Void.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }
    completeView.setVisibility(VISIBLE);
    redBagIcon.setVisibility(GONE);
    completeView.addAnimatorListener(new Animator.AnimatorListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onAnimationStart(Animator animator) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult patchResult = methodTrampoline.invoke(1, 2404, this, new Object[]{animator}, Void.TYPE);
          if (patchResult.isSupported && !patchResult.isIntercepted) {
            return;
          }
        }
        // 1260 * 2 gives a delay of 2520 ms; passing false to showGainText selects the 8 dp top
        // margin.
        postDelayed(new Runnable() {
          public static MethodTrampoline sMethodTrampoline;

          @Override
          public void run() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
              PatchResult patchResult = methodTrampoline.invoke(1, 2408, this, new Object[0], Void.TYPE);
              if (patchResult.isSupported && !patchResult.isIntercepted) {
                return;
              }
            }
            showGainText(false, coinNum);
          }
        }, 1260 * 2);
      }

      @Override
      public void onAnimationEnd(Animator animator) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult patchResult = methodTrampoline.invoke(1, 2405, this, new Object[]{animator}, Void.TYPE);
          if (patchResult.isSupported && !patchResult.isIntercepted) {
            return;
          }
        }
        // Every showCompleteAnimation call adds a new listener, so removing all of them here keeps
        // this one from also firing on the next play.
        completeView.removeAllAnimatorListeners();
        completeView.clearAnimation();
        showGainText(false, coinNum);
        // 3000 ms after the end, showRedBag hides the completion view and the coin text and shows
        // the icon.
        postDelayed(new Runnable() {
          public static MethodTrampoline sMethodTrampoline;

          @Override
          public void run() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
              PatchResult patchResult = methodTrampoline.invoke(1, 2409, this, new Object[0], Void.TYPE);
              if (patchResult.isSupported && !patchResult.isIntercepted) {
                return;
              }
            }
            showRedBag();
          }
        }, 3000);
      }

      @Override
      public void onAnimationCancel(Animator animator) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult patchResult = methodTrampoline.invoke(1, 2406, this, new Object[]{animator}, Void.TYPE);
          if (patchResult.isSupported && !patchResult.isIntercepted) {
            return;
          }
        }
        // On cancel the coin text step is skipped and the red bag returns immediately.
        completeView.removeAllAnimatorListeners();
        showRedBag();
      }

      @Override
      public void onAnimationRepeat(Animator animator) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult patchResult = methodTrampoline.invoke(1, 2407, this, new Object[]{animator}, Void.TYPE);
          if (patchResult.isSupported && patchResult.isIntercepted) return;
        }
      }
    });
    completeView.playAnimation();
  }

  /**
   * Prepares the countdown but does not start it. The run length is the full duration minus time
   * already spent, taking the saved preference position first and the current progress otherwise.
   * For example, startTimer(30) with a saved 12000 gives an 18000 ms countdown, and with no saved
   * value but 5000 ms of progress it gives 25000. totalDuration is still the full 30000, so
   * progress fractions cover the whole run.
   */
  public void startTimer(int durationSecond) {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2386, this, new Object[]{durationSecond}, Void.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }
    long totalMSTime = durationSecond * 1000;
    long lastPosition = SpUtils.getDefault().getLong("community_timer_last_position", 0L);
    if (lastPosition > 0L) {
      totalMSTime -= lastPosition;
    } else if (getCurrentProgressTime() > 0) {
      // getCurrentProgressTime is read before totalDuration is reassigned below, so a live
      // countdown is measured against the previous duration.
      totalMSTime -= getCurrentProgressTime();
    }
    totalDuration = durationSecond * 1000;
    // The countdown is built once and later calls only reset its length; onTick and onFinish read
    // the fields when they run, so they see the latest totalDuration.
    if (null == countDown) {
      countDown = new TimerCountDown(totalMSTime, progressStep) {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onTick(long leftSecond) {
          MethodTrampoline methodTrampoline = sMethodTrampoline;
          if (methodTrampoline != null) {
            PatchResult patchResult = methodTrampoline.invoke(1, 2416, this, new Object[]{leftSecond}, Void.TYPE);
            if (patchResult.isSupported && !patchResult.isIntercepted) {
              return;
            }
          }
          progressTime.addAndGet(progressStep);
          // totalDuration minus the time left is the elapsed time of the whole run. A run
          // shortened to 18000 of 30000 therefore starts the animation at 0.4 rather than 0.
          setLoadingProgress(totalDuration - leftSecond);
        }

        @Override
        public void onFinish() {
          MethodTrampoline methodTrampoline = sMethodTrampoline;
          if (methodTrampoline != null) {
            PatchResult patchResult = methodTrampoline.invoke(1, 2417, this, new Object[0], Void.TYPE);
            if (patchResult.isSupported && !patchResult.isIntercepted) {
              return;
            }
          }
          // State is cleared before the listener is notified, so the listener sees zero progress
          // and startCountDown stays a no-op until startTimer runs again.
          progressTime.set(0);
          totalDuration = 0;
          loadingView.setProgress(0f);
          if (listener != null) {
            listener.onCountDownFinish();
          }
        }
      };
    } else {
      countDown.reset(totalMSTime);
    }
  }

  /**
   * Maps elapsed milliseconds onto Lottie's progress fraction by dividing by totalDuration; for
   * example, 15000 of 30000 gives 0.5.
   */
  public void setLoadingProgress(long time) {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2387, this, new Object[]{time}, Void.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }
    // 按播放进度显示loading动画
    float progress = (float) time / (float) totalDuration;
    if (loadingView != null) {
      loadingView.setProgress(progress);
    }
  }

  /**
   * Returns loadingView, not bgView.
   */
  public View getBackgroundView() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2388, this, new Object[0], View.class);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return (View) patchResult.result;
      }
    }
    return loadingView;
  }

  public TextView getTvTaskStatusView() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2389, this, new Object[0], TextView.class);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return (TextView) patchResult.result;
      }
    }
    return taskStatusText;
  }

  public ImageView getRedBagView() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2390, this, new Object[0], ImageView.class);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return (ImageView) patchResult.result;
      }
    }
    return redBagIcon;
  }

  /**
   * Forwards the floating window's close event to the listener, if one is still set.
   */
  private void notifyClosed() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(2, 2391, this, new Object[0], Void.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }
    if (listener != null) {
      listener.onClosed();
    }
  }

  //显示红包
  private void showRedBag() {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(2, 2392, this, new Object[0], Void.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }
    // Final state of the completion sequence: the completion animation and coin text are hidden
    // and the red-bag icon is shown, then the listener is told.
    completeView.setVisibility(GONE);
    coinNumText.setVisibility(GONE);
    redBagIcon.setVisibility(VISIBLE);
    if (null != listener) {
      listener.onRedBagShown();
    }
  }

  /**
   * Shows the earned amount as "+" followed by coinNum, so 30 gives +30, and picks the text's top
   * margin: 0 dp when isUpdate is true, 8 dp otherwise. The margin is written into the text view's
   * existing layout params object.
   */
  public void showGainText(boolean isUpdate, int coinNum) {
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult patchResult = methodTrampoline.invoke(1, 2394, this, new Object[]{isUpdate, coinNum}, Void.TYPE);
      if (patchResult.isSupported && !patchResult.isIntercepted) {
        return;
      }
    }
    coinNumText.setVisibility(VISIBLE);
    coinNumText.setText("+" + coinNum);

    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) coinNumText.getLayoutParams();
    if (isUpdate) {
      layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 0);
    } else {
      layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 8);
    }
  }
}
