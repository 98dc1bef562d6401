/*
 * Binds the views of a UsageActivity layout to the activity's fields, wires two click handlers,
 * and undoes all of it in unbind. The constructor looks up each required view by id under source
 * and casts it to the field's type. The expand row and the back icon also get debounced click
 * listeners that call target.expand(view) and target.goBack(). Those two views are kept in fields
 * so unbind can detach their listeners. Every method first asks the static sMethodTrampoline hook,
 * when one is set, and skips its own body when the hook reports the call handled without asking
 * for the original.
 */
package com.norvarel.open.framework.Usage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.open.framework.common.ui.SelectorBtn;
import com.norvarel.open.framework.common.ui.SingleChartView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

public class UsageActivity_ViewBinding implements Unbinder {
    /**
     * Hook shared by all instances; while it is null every method runs only its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
  /**
   * Set by the constructor and cleared by unbind, so null marks the bindings as already released.
   */
  private UsageActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the expand row; backView plays the
   * same role for the back icon.
   */
  private View layoutExpandView;

  private View backView;

  /**
   * Must run on the UI thread once the layout holding these ids exists. A missing id, or a view of
   * the wrong type, fails here and the message carries the quoted field description.
   */
  @UiThread
  public UsageActivity_ViewBinding(final UsageActivity target, View source) {
    this.target = target;

    View view;
    target.mMySingleChartView = Utils.findRequiredViewAsType(source, R.id.my_single_chart_view, "field 'mMySingleChartView'", SingleChartView.class);
    target.rlSingle = Utils.findRequiredViewAsType(source, R.id.rl_single, "field 'rlSingle'", RelativeLayout.class);
    target.selector_btn_time = Utils.findRequiredViewAsType(source, R.id.selector_btn_time, "field 'selector_btn_time'", SelectorBtn.class);
    target.selector_btn_mode = Utils.findRequiredViewAsType(source, R.id.selector_btn_mode, "field 'selector_btn_mode'", SelectorBtn.class);
    target.tv_mode = Utils.findRequiredViewAsType(source, R.id.tv_mode, "field 'tv_mode'", TextView.class);
    target.tv_total_time = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'tv_total_time'", TextView.class);
    target.selector_deatil_btn_mode = Utils.findRequiredViewAsType(source, R.id.selector_deatil_btn_mode, "field 'selector_deatil_btn_mode'", SelectorBtn.class);
    target.rv_usage_detail = Utils.findRequiredViewAsType(source, R.id.rv_usage_detail, "field 'rv_usage_detail'", RecyclerView.class);
    // Fetched as a plain View first because the same view feeds both the layout_expand field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.layout_expand, "field 'layout_expand' and method 'expand'");
    target.layout_expand = Utils.castView(view, R.id.layout_expand, "field 'layout_expand'", LinearLayout.class);
    layoutExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View p0) {
        // The anonymous listener has its own hook field, separate from the outer class's, so the
        // two are set independently.
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 293, this, new Object[] { p0 }, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        target.expand(p0);
      }
    });
    target.tv_expand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tv_expand'", TextView.class);
    target.iv_expand = Utils.findRequiredViewAsType(source, R.id.iv_expand, "field 'iv_expand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'goBack'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View p0) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 294, this, new Object[] { p0 }, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        target.goBack();
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  /**
   * Nulls every bound field and detaches both listeners so the activity no longer holds its views.
   * A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (sMethodTrampoline != null) {
        PatchResult result = sMethodTrampoline.invoke(1, 292, this, new Object[0], void.class);
        if (result.handled && !result.callOriginal) {
            return;
        }
    }
    UsageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding already counts as released while the
    // local copy is still used below.
    this.target = null;

    target.mMySingleChartView = null;
    target.rlSingle = null;
    target.selector_btn_time = null;
    target.selector_btn_mode = null;
    target.tv_mode = null;
    target.tv_total_time = null;
    target.selector_deatil_btn_mode = null;
    target.rv_usage_detail = null;
    target.layout_expand = null;
    target.tv_expand = null;
    target.iv_expand = null;
    target.iv_back = null;
    target.tv_tips = null;

    // Both saved views are non-null here because the constructor always sets them, and each
    // listener is removed before its reference is dropped.
    layoutExpandView.setOnClickListener(null);
    layoutExpandView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
