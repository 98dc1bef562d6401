package com.norvarel.open.framework.video.timer.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * Hands a loaded composition of the reward animation to its timer view.
 */
final class CompleteCompositionListener implements LottieListener<LottieComposition> {
    private final TimerView timerView;

    CompleteCompositionListener(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void onResult(LottieComposition composition) {
        timerView.setCompleteComposition(composition);
    }
}
