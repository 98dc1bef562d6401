/*
 * Butter Knife binding: the constructor looks up seven views by id under the given root and writes
 * them into the fragment's fields, and unbind nulls the same seven fields so the fragment no
 * longer holds that view tree. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * if a view is missing or of another type. Unbind may run only once per binding.
 */
package com.norvarel.open.framework.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenlano.qhy.R;

/**
 * Binds the views of one HomeFragment from its root view; unbind clears them.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;
    target.iv_operation_1 = Utils.findRequiredViewAsType(source, R.id.iv_operation_1, "field 'iv_operation_1'", ImageView.class);
    target.iv_operation_2 = Utils.findRequiredViewAsType(source, R.id.iv_operation_2, "field 'iv_operation_2'", ImageView.class);
    target.iv_operation_3 = Utils.findRequiredViewAsType(source, R.id.iv_operation_3, "field 'iv_operation_3'", ImageView.class);
    target.iv_operation_4 = Utils.findRequiredViewAsType(source, R.id.iv_operation_4, "field 'iv_operation_4'", ImageView.class);
    target.iv_make_money_auth = Utils.findRequiredViewAsType(source, R.id.iv_make_money_auth, "field 'iv_make_money_auth'", ImageView.class);
    target.anim_make_money = Utils.findRequiredViewAsType(source, R.id.anim_make_money, "field 'anim_make_money'", LottieAnimationView.class);
    target.layout_operation = Utils.findRequiredViewAsType(source, R.id.layout_operation, "field 'layout_operation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of doing nothing, so a double teardown shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment can outlive its views; with these cleared, the old views can be collected, and
    // the fragment must not use them until it is bound again.
    target.iv_operation_1 = null;
    target.iv_operation_2 = null;
    target.iv_operation_3 = null;
    target.iv_operation_4 = null;
    target.iv_make_money_auth = null;
    target.anim_make_money = null;
    target.layout_operation = null;
  }
}
