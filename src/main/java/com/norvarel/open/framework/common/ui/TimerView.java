/*
 * Composite view that shows a progress animation and, on demand, a reward animation followed by a
 * coin count. Both animations are Lottie compositions fetched by URL when the view is built and
 * attached whenever a fetch succeeds, so progress or playback calls may run before any composition
 * is set. playRewardAnimation swaps the red bag icon for the reward animation and shows the coin
 * text partway through. resetViews then restores the idle state.
 */
package com.norvarel.open.framework.common.ui;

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
import com.airbnb.lottie.LottieListener;
import com.norvarel.framework.core.common.App;
import com.norvarel.open.framework.common.utils.ScreenUtils;
import com.fenlano.qhy.R;

public class TimerView extends FrameLayout {
  LottieAnimationView loadingView;
  LottieAnimationView completeView;
  ImageView bgView;
  ImageView redBagIcon;
  TextView coinText;
  TextView statusText;

  /**
   * Remote animation sources, so loading needs network access. They are fetched with App.get() as
   * the context.
   */
  private final String progressJsonUrl = "https://static.assets.example/json/timer_jindu.json";
  private final String redBagJsonUrl = "https://static.assets.example/json/timer_redbag.json";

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

  private void initViews() {
    View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_view_timer, this);
    loadingView = contentView.findViewById(R.id.image_loading);
    completeView = contentView.findViewById(R.id.image_complete);
    bgView = contentView.findViewById(R.id.image_bg);
    redBagIcon = contentView.findViewById(R.id.image_red_bg_icon);
    statusText = contentView.findViewById(R.id.tv_task_status);
    coinText = contentView.findViewById(R.id.tv_gain_coin_num);
    // Results arrive asynchronously, and only success is handled, so a failed fetch leaves that
    // view without an animation.
    LottieCompositionFactory.fromUrl(App.get(), progressJsonUrl).addListener(new LottieListener<LottieComposition>() {
      @Override
      public void onResult(LottieComposition composition) {
        loadingView.setComposition(composition);
      }
    });

    LottieCompositionFactory.fromUrl(App.get(), redBagJsonUrl).addListener(new LottieListener<LottieComposition>() {
      @Override
      public void onResult(LottieComposition composition) {
        completeView.setComposition(composition);
      }
    });
  }

  public void setLoadingProgress(float progress) {
    // The check covers only the view, not whether its composition has loaded.
    if (null != loadingView) {
      loadingView.setProgress(progress);
    }
  }

  public void playRewardAnimation(final int coins) {
    completeView.setVisibility(View.VISIBLE);
    redBagIcon.setVisibility(View.GONE);
    completeView.addAnimatorListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        // The coin text appears 2520 ms after playback starts, regardless of the animation's own
        // length.
        postDelayed(new Runnable() {
          @Override
          public void run() {
            showCoinText(coins);
          }
        }, 2520);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // Listeners are removed at the end so the next playRewardAnimation call, which adds a
        // fresh listener, doesn't also trigger this one.
        completeView.removeAllAnimatorListeners();
        completeView.clearAnimation();
        // The reward state stays on screen 3000 ms more before reverting, while a cancel reverts
        // at once.
        postDelayed(new Runnable() {
          @Override
          public void run() {
            resetViews();
          }
        }, 3000);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        resetViews();
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });

    completeView.playAnimation();
  }

  private void resetViews() {
    completeView.setVisibility(View.GONE);
    coinText.setVisibility(View.GONE);
    redBagIcon.setVisibility(View.VISIBLE);
  }

  public void showCoinText(int coins) {
    coinText.setVisibility(View.VISIBLE);
    coinText.setText("+" + coins);
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)coinText.getLayoutParams();
    // The margin is changed in place on the existing params object.
    layoutParams.topMargin = ScreenUtils.dp2px(getContext(), 6.0F);
  }

  public void setProgressText(String content) {
    statusText.setText(content);
  }
}
