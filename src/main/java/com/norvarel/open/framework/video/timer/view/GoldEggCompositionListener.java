package com.norvarel.open.framework.video.timer.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * Hands a loaded composition of the gold egg animation to its timer view.
 */
final class GoldEggCompositionListener implements LottieListener<LottieComposition> {
    private final TimerView timerView;

    GoldEggCompositionListener(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void onResult(LottieComposition composition) {
        timerView.setGoldEggComposition(composition);
    }
}
