package com.norvarel.open.framework.video.timer.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;

/**
 * Hands a loaded composition of the timer's progress animation to its timer view.
 */
final class LoadingCompositionListener implements LottieListener<LottieComposition> {
    private final TimerView timerView;

    LoadingCompositionListener(TimerView timerView) {
        this.timerView = timerView;
    }

    @Override
    public void onResult(LottieComposition composition) {
        timerView.setLoadingComposition(composition);
    }
}
