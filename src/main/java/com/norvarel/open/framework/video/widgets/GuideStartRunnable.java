package com.norvarel.open.framework.video.widgets;

/**
 * Starts the double-tap guide's animation once its delay has passed.
 */
final class GuideStartRunnable implements Runnable {
    private final DoubleClickGuideView guideView;

    GuideStartRunnable(DoubleClickGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void run() {
        guideView.startGuideAnimation();
    }
}
