/*
 * Shows a one-time double-tap hint: the view inflates its rings, hand and text, stays GONE, and 3
 * seconds after construction posts a GuideStartRunnable holding this view. When
 * startGuideAnimation runs, a 250 ms fade-in makes the view visible. At the same time a single
 * AnimatorSet plays three tap rounds at 1 s, 3 s and 5 s and a fade-out at 7 s, after which the
 * view removes itself from its parent. Every method except the constructors and
 * startGuideAnimation first asks the static sMethodTrampoline, and returns that result without
 * running its own body when the result is handled and callOriginal is false. Detaching from the
 * window cancels the stored set.
 */
package com.norvarel.open.framework.video.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

/**
 * 双击引导View
 */
public class DoubleClickGuideView extends RelativeLayout {

    /**
     * Static, so one hook covers every instance; while it is null each guarded method runs its own
     * body.
     */
    public static MethodTrampoline sMethodTrampoline;
    private ImageView innerRing;  // 内圈
    private ImageView outerRing;  // 外圈
    private ImageView guideHand;  // 引导手势
    private TextView guideText;   // 引导文字
    /**
     * The set built by getAnimatorSet, kept so onDetachedFromWindow can cancel it; it stays null
     * until startGuideAnimation has run, which is why the detach path checks for null.
     */
    private AnimatorSet animatorSet;

    public DoubleClickGuideView(Context context) {
        this(context, null);
    }

    public DoubleClickGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so every instance is inflated and hidden before the delayed
     * start is posted; initView must run first because the animators later read the view fields it
     * fills.
     */
    public DoubleClickGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        scheduleGuideStart();
    }

    private void initView() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult invoke = methodTrampoline.invoke(2, 2587, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return;
            }
        }
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, so the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.munity_view_double_click_guide, this);
        innerRing = findViewById(R.id.iv_ring_inner);
        outerRing = findViewById(R.id.iv_ring_outer);
        guideHand = findViewById(R.id.iv_guide_hand);
        guideText = findViewById(R.id.tv_guide_text);
        // Hidden until the fade-in listener sets VISIBLE as that animation starts.
        setVisibility(GONE);
    }

    private void scheduleGuideStart() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult invoke = methodTrampoline.invoke(2, 2588, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return;
            }
        }
        //3秒后再开始，3个动画后消失
        postDelayed(new GuideStartRunnable(this), 3 * 1000);
    }

    final void startGuideAnimation() {
        // The fade-in is started on its own and not kept, so only the rounds-and-fade-out set is
        // cancelled on detach; the first round waits 1000 ms, well after the 250 ms fade-in is
        // done.
        ObjectAnimator fadeIn = createFadeInAnimator();
        fadeIn.start();
        animatorSet = getAnimatorSet();
        animatorSet.start();
    }

    private AnimatorSet getAnimatorSet() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult invoke = methodTrampoline.invoke(2, 2589, this, new Object[0], AnimatorSet.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (AnimatorSet) invoke.result;
            }
        }
        // play(x).after(delay) runs each animator that many ms after the set starts, so the call
        // order here does not matter: rounds at 1000, 3000 and 5000 ms, fade-out at 7000 ms,
        // ending at about 7250 ms, roughly 10.25 s after construction counting the 3 s post.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fadeOut = createFadeOutAnimator();
        animatorSet.play(fadeOut).after(7000L); // 7s后隐藏
        // Each round gets freshly built animators because the set keeps one node per animator
        // instance; reusing one instance would play it once, not three times.
        AnimatorSet animator4 = buildGuideAnimators();
        animatorSet.play(animator4).after(5000L); // 第6s
        AnimatorSet animator3 = buildGuideAnimators();
        animatorSet.play(animator3).after(3000L); // 第4s
        AnimatorSet animator2 = buildGuideAnimators();
        animatorSet.play(animator2).after(1000L); // 第2s

        return animatorSet;
    }


    /**
     * Builds one tap round: the hand pulses for 400 ms while the outer ring starts at 120 ms and
     * the inner at 280 ms, each lasting 700 ms, so a round spans 980 ms and ends before the next
     * round two seconds later.
     */
    private AnimatorSet buildGuideAnimators() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult invoke = methodTrampoline.invoke(2, 2590, this, new Object[0], AnimatorSet.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (AnimatorSet) invoke.result;
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet animatorSetHand = new AnimatorSet();
        AnimatorSet animatorSetInner = new AnimatorSet();
        AnimatorSet animatorSetOut = new AnimatorSet();

        //双击手势, 手势scale2下
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofPropertyValuesHolder(guideHand,
                PropertyValuesHolder.ofKeyframe("scaleX", Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.25f, 0.8f), Keyframe.ofFloat(0.5f, 1f), Keyframe.ofFloat(0.75f, 0.8f), Keyframe.ofFloat(1f, 1f)));
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofPropertyValuesHolder(guideHand,
                PropertyValuesHolder.ofKeyframe("scaleY", Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(0.25f, 0.8f), Keyframe.ofFloat(0.5f, 1f), Keyframe.ofFloat(0.75f, 0.8f), Keyframe.ofFloat(1f, 1f)));

        // The hand keyframes go 1, 0.8, 1, 0.8, 1 at fractions 0, 0.25, 0.5, 0.75 and 1, so over
        // these 400 ms the hand shrinks at 100 ms and again at 300 ms, two presses.
        animatorSetHand.setDuration(400);
        animatorSetHand.playTogether(scaleXAnimator, scaleYAnimator);

        //外圈动画
        ObjectAnimator scaleOutXAnimator = ObjectAnimator.ofPropertyValuesHolder(outerRing,
                PropertyValuesHolder.ofKeyframe("scaleX", Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.3f, 1f), Keyframe.ofFloat(1f, 2f)));
        ObjectAnimator scaleOutYAnimator = ObjectAnimator.ofPropertyValuesHolder(outerRing,
                PropertyValuesHolder.ofKeyframe("scaleY", Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.3f, 1f), Keyframe.ofFloat(1f, 2f)));
        ObjectAnimator alphaOutAnimator = ObjectAnimator.ofPropertyValuesHolder(outerRing,
                PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.7f, 0.5f), Keyframe.ofFloat(1f, 0f)));
        // Ring scale grows from 0 to 1 in the first 30% (210 of 700 ms) and then to 2, while alpha
        // falls to 0.5 at 70% (490 ms) and to 0 at the end, so the ring spreads and fades.
        animatorSetOut.playTogether(scaleOutXAnimator, scaleOutYAnimator, alphaOutAnimator);
        animatorSetOut.setStartDelay(120);
        animatorSetOut.setDuration(700);

        //内圈动画
        ObjectAnimator scaleInXAnimator = ObjectAnimator.ofPropertyValuesHolder(innerRing,
                PropertyValuesHolder.ofKeyframe("scaleX", Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.3f, 1f), Keyframe.ofFloat(1f, 2f)));
        ObjectAnimator scaleInYAnimator = ObjectAnimator.ofPropertyValuesHolder(innerRing,
                PropertyValuesHolder.ofKeyframe("scaleY", Keyframe.ofFloat(0f, 0f), Keyframe.ofFloat(.3f, 1f), Keyframe.ofFloat(1f, 2f)));
        ObjectAnimator alphaInAnimator = ObjectAnimator.ofPropertyValuesHolder(innerRing,
                PropertyValuesHolder.ofKeyframe("alpha", Keyframe.ofFloat(0f, 1f), Keyframe.ofFloat(.7f, 0.5f), Keyframe.ofFloat(1f, 0f)));
        animatorSetInner.playTogether(scaleInXAnimator, scaleInYAnimator, alphaInAnimator);
        // Starting 160 ms after the outer ring (280 vs 120 ms) staggers the two ripples.
        animatorSetInner.setStartDelay(280);
        animatorSetInner.setDuration(700);

        // playTogether starts the three child sets at once; their own start delays supply the
        // stagger.
        animatorSet.playTogether(animatorSetHand, animatorSetInner, animatorSetOut);

        return animatorSet;
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult invoke = methodTrampoline.invoke(4, 2591, this, new Object[0], Void.TYPE);
            if (invoke.handled && !invoke.callOriginal) {
                return;
            }
        }
        // If the hook handles this call, super.onDetachedFromWindow is skipped as well.
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * 淡出, 结束后从父布局移除
     */
    public ObjectAnimator createFadeOutAnimator() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult invoke = methodTrampoline.invoke(1, 2592, this, new Object[0], ObjectAnimator.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (ObjectAnimator) invoke.result;
            }
        }

        // Animates this view's alpha from 1 to 0 over 250 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        alpha.setDuration(250);
        alpha.addListener(new AnimatorListenerAdapter() {

            // The listener class has its own static hook, separate from the view's, and hands it
            // the listener itself plus the animation.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAnimationEnd(Animator animation) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    PatchResult invoke = methodTrampoline.invoke(1, 2595, this, new Object[]{animation}, Void.TYPE);
                    if (invoke.handled && !invoke.callOriginal) {
                        return;
                    }
                }
                // Inside the listener, this is the listener, so the view is named as
                // DoubleClickGuideView.this; the parent is read when the fade ends, and a view
                // that already has no parent is left alone.
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(DoubleClickGuideView.this);
                }
            }
        });
        return alpha;
    }

    public ObjectAnimator createFadeInAnimator() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            PatchResult invoke = methodTrampoline.invoke(1, 2593, this, new Object[0], ObjectAnimator.class);
            if (invoke.handled && !invoke.callOriginal) {
                return (ObjectAnimator) invoke.result;
            }
        }
        // Fading alpha alone would leave a GONE view unseen, so the listener below also switches
        // visibility when this 250 ms animation starts.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        alpha.setDuration(250);
        alpha.addListener(new AnimatorListenerAdapter() {

            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAnimationStart(Animator animation) {
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    PatchResult invoke = methodTrampoline.invoke(1, 2596, this, new Object[]{animation}, Void.TYPE);
                    if (invoke.handled && !invoke.callOriginal) {
                        return;
                    }
                }
                // Done at start rather than at end so the whole fade from 0 to 1 can be seen.
                setVisibility(VISIBLE);
            }
        });
        return alpha;
    }
}
