/*
 * Connects the sports fragment's annotated fields to views in the inflated layout and routes
 * clicks on the timer view to onTimerViewClick. Binding and unbinding must happen in pairs, and a
 * second unbind throws.
 */
package com.norvarel.open.framework.eyeprotect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norvarel.open.framework.common.ui.TimerView;
import com.norvarel.open.framework.common.ui.countdowntimer.MainDownTimerView;
import com.fenlano.qhy.R;

public class EyeProtectFragemnt_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, and null afterwards marks the binding as released.
   */
  private EyeProtectFragemnt target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View timerClickView;

  @UiThread
  public EyeProtectFragemnt_ViewBinding(final EyeProtectFragemnt target, View source) {
    this.target = target;

    View view;
    // The timer view is looked up once and used both as a field and as the click target. A missing
    // view fails here with the field and method named in the message.
    view = Utils.findRequiredView(source, R.id.timerView, "field 'timerView' and method 'onTimerViewClick'");
    target.timerView = Utils.castView(view, R.id.timerView, "field 'timerView'", TimerView.class);
    timerClickView = view;
    // The debouncing listener drops rapid repeat taps before they reach onTimerViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimerViewClick();
      }
    });
    // Each required view must exist in source and match the field's type, or the lookup throws
    // with the given description.
    target.mainDownTimerView = Utils.findRequiredViewAsType(source, R.id.view_downtime, "field 'mainDownTimerView'", MainDownTimerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.iv_default_bg = Utils.findRequiredViewAsType(source, R.id.iv_default_bg, "field 'iv_default_bg'", ImageView.class);
    target.tv_redpacket_tips = Utils.findRequiredViewAsType(source, R.id.tv_redpacket_tips, "field 'tv_redpacket_tips'", TextView.class);
    target.tv_sport_title = Utils.findRequiredViewAsType(source, R.id.tv_sport_title, "field 'tv_sport_title'", TextView.class);
    target.tv_sport_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_sport_subtitle, "field 'tv_sport_subtitle'", TextView.class);
    target.recycler_view_content = Utils.findRequiredViewAsType(source, R.id.recycler_view_content, "field 'recycler_view_content'", RecyclerView.class);
    target.anim_default = Utils.findRequiredViewAsType(source, R.id.anim_default, "field 'anim_default'", LottieAnimationView.class);
    target.anim_progress = Utils.findRequiredViewAsType(source, R.id.anim_progress, "field 'anim_progress'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeProtectFragemnt target = this.target;
    // Blocks a second unbind, because the state it clears is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.timerView = null;
    target.mainDownTimerView = null;
    target.tv_title = null;
    target.tv_subtitle = null;
    target.iv_default_bg = null;
    target.tv_redpacket_tips = null;
    target.tv_sport_title = null;
    target.tv_sport_subtitle = null;
    target.recycler_view_content = null;
    target.anim_default = null;
    target.anim_progress = null;

    // Removes the listener so the view no longer holds the fragment.
    timerClickView.setOnClickListener(null);
    timerClickView = null;
  }
}
