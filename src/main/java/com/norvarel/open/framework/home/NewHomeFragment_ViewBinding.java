/*
 * Wires the views of a NewHomeFragment layout into the fragment's fields and routes their clicks
 * to the fragment, then undoes all of it on request. The constructor looks up each view by id
 * inside the source view and assigns it to a fragment field. For clickable views it also keeps a
 * private reference and installs a debouncing listener that forwards to the fragment's onClick or
 * goToActivity. Before forwarding, each listener consults its own static patch hook. unbind()
 * clears the fragment fields, detaches every listener and drops the kept views, and may run only
 * once per instance, after the constructor has finished.
 */
package com.norvarel.open.framework.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.open.framework.common.ui.CustomSeekBar;
import com.norvarel.open.framework.common.ui.MoneyLayout;
import com.norvarel.open.framework.common.ui.MoneyPacketLayout;
import com.norvarel.open.framework.common.ui.RZRefreshLayout;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.fenlano.qhy.R;

public class NewHomeFragment_ViewBinding implements Unbinder {
  // Patch hook; the original code runs while it is null.
  public static MethodTrampoline sMethodTrampoline;

  /**
   * Set in the constructor and cleared first thing in unbind(). A null value marks the binding as
   * already released, which makes a second unbind() throw.
   */
  private NewHomeFragment target;

  /**
   * Every clickable view is kept here as a plain View, whatever its real type, because unbind()
   * only needs to call setOnClickListener(null) on it. Views bound without a click handler get no
   * such field and are released only through the fragment's own fields.
   */
  private View viewTvMakeMoney;

  private View viewTvMakeMoneyAuth;

  private View viewIvMakeMoneyAuth;

  private View viewTvMoneyRandom1;

  private View viewTvMoneyRandom2;

  private View viewTvMoneyUnknown;

  private View viewTvHuyanMoney;

  private View viewTvSwitchMiddle;

  private View viewTvHuyanSwitch;

  private View viewTvModeNight;

  private View viewTvModeRead;

  private View viewTvModePlay;

  private View viewTvModeSleep;

  /**
   * Stored as View even though the fragment field holds a LinearLayout; the click listener does
   * not depend on the concrete type.
   */
  private View viewLayoutHuyanData;

  private View viewLayoutHuyanTotalData;

  /**
   * The four text operation views and the four image operation views below all forward to
   * goToActivity rather than onClick.
   */
  private View viewTvOperation1;

  private View viewTvOperation2;

  private View viewTvOperation3;

  private View viewTvOperation4;

  private View viewIvOperation1;

  private View viewIvOperation2;

  private View viewIvOperation3;

  private View viewIvOperation4;

  /**
   * Must run on the UI thread. Each lookup throws as soon as a required id is missing or the view
   * has the wrong type. Fragment fields and listeners assigned before that point stay set, and no
   * binding object is returned.
   */
  @UiThread
  public NewHomeFragment_ViewBinding(final NewHomeFragment target, View source) {
    this.target = target;

    // Reused for every clickable lookup, so each block must copy it into its own field before the
    // next lookup overwrites it.
    View view;
    // A required lookup with no click handler: the view is found and cast in one call, and the
    // string names the field in the error raised when it is absent.
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", RZRefreshLayout.class);
    // The view is first fetched untyped so the same instance can be both cast for the field and
    // given a listener. The description mentions the handler method so that a missing id is
    // reported against both.
    view = Utils.findRequiredView(source, R.id.tv_make_money, "field 'tv_make_money' and method 'onClick'");
    // Fails with an error naming the field if the view with this id is not a TextView.
    target.tv_make_money = Utils.castView(view, R.id.tv_make_money, "field 'tv_make_money'", TextView.class);
    // Kept so unbind() can later remove the listener installed on the next line.
    viewTvMakeMoney = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while its shared enabled
    // flag is still cleared by an earlier click. Rapid taps, even across different views bound
    // this way, reach doClick only once until the flag is re-enabled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        // The static is read once into a local, so the null check and the invoke call see the same
        // hook even if the field is reassigned in between.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          // Passes the listener itself, the clicked view wrapped in a one-element array, and
          // Void.TYPE as the return type. The second integer differs for each hook in this class.
          PatchResult __patchResult = methodTrampoline.invoke(1, 1285, this, new Object[]{v}, Void.TYPE);
          // Only the combination patched = true and callOriginal = false skips the fragment. A
          // patched result with callOriginal = true runs the patch and then still calls onClick,
          // and an unpatched result always falls through.
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        // One fragment method serves all fifteen views routed to onClick; it receives the clicked
        // view, not an id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_make_money_auth, "field 'tv_make_money_auth' and method 'onClick'");
    target.tv_make_money_auth = Utils.castView(view, R.id.tv_make_money_auth, "field 'tv_make_money_auth'", TextView.class);
    viewTvMakeMoneyAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1296, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    // An ImageView shares onClick with the TextViews above, so the handler cannot assume a text
    // view.
    view = Utils.findRequiredView(source, R.id.iv_make_money_auth, "field 'iv_make_money_auth' and method 'onClick'");
    target.iv_make_money_auth = Utils.castView(view, R.id.iv_make_money_auth, "field 'iv_make_money_auth'", ImageView.class);
    viewIvMakeMoneyAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1301, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_random1, "field 'tv_money_random1' and method 'onClick'");
    // The cast throws unless the inflated view is a MoneyLayout or a subclass of it.
    target.tv_money_random1 = Utils.castView(view, R.id.tv_money_random1, "field 'tv_money_random1'", MoneyLayout.class);
    viewTvMoneyRandom1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1302, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_random2, "field 'tv_money_random2' and method 'onClick'");
    target.tv_money_random2 = Utils.castView(view, R.id.tv_money_random2, "field 'tv_money_random2'", MoneyLayout.class);
    viewTvMoneyRandom2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1303, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_unknown, "field 'tv_money_unknown' and method 'onClick'");
    // Same MoneyLayout type and the same onClick handler as the two views before it.
    target.tv_money_unknown = Utils.castView(view, R.id.tv_money_unknown, "field 'tv_money_unknown'", MoneyLayout.class);
    viewTvMoneyUnknown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1304, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huyan_money, "field 'tv_huyan_money' and method 'onClick'");
    // Cast to MoneyPacketLayout, a different custom type from the three MoneyLayout views above.
    target.tv_huyan_money = Utils.castView(view, R.id.tv_huyan_money, "field 'tv_huyan_money'", MoneyPacketLayout.class);
    viewTvHuyanMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1305, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch_middle, "field 'tv_switch_middle' and method 'onClick'");
    target.tv_switch_middle = Utils.castView(view, R.id.tv_switch_middle, "field 'tv_switch_middle'", TextView.class);
    viewTvSwitchMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1306, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    // Looked up without a listener, so it has no kept View field and unbind() only nulls the
    // fragment field.
    target.iv_switch_middle = Utils.findRequiredViewAsType(source, R.id.iv_switch_middle, "field 'iv_switch_middle'", NetworkImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_huyan_switch, "field 'tv_huyan_switch' and method 'onClick'");
    target.tv_huyan_switch = Utils.castView(view, R.id.tv_huyan_switch, "field 'tv_huyan_switch'", TextView.class);
    viewTvHuyanSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1307, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    // The seek bar is bound for the fragment to use directly; no click listener is attached here.
    target.seekbar_huyan = Utils.findRequiredViewAsType(source, R.id.seekbar_huyan, "field 'seekbar_huyan'", CustomSeekBar.class);
    // Four mode views are bound in a row. Each has its own listener and hook, but all forward to
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_mode_night, "field 'tv_mode_night' and method 'onClick'");
    target.tv_mode_night = Utils.castView(view, R.id.tv_mode_night, "field 'tv_mode_night'", TextView.class);
    viewTvModeNight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1286, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_read, "field 'tv_mode_read' and method 'onClick'");
    target.tv_mode_read = Utils.castView(view, R.id.tv_mode_read, "field 'tv_mode_read'", TextView.class);
    viewTvModeRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1287, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_play, "field 'tv_mode_play' and method 'onClick'");
    target.tv_mode_play = Utils.castView(view, R.id.tv_mode_play, "field 'tv_mode_play'", TextView.class);
    viewTvModePlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1288, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_sleep, "field 'tv_mode_sleep' and method 'onClick'");
    target.tv_mode_sleep = Utils.castView(view, R.id.tv_mode_sleep, "field 'tv_mode_sleep'", TextView.class);
    viewTvModeSleep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1289, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    // Four plain lookups with no listeners; each still throws if its id is missing from the source
    // view.
    target.layout_huyan = Utils.findRequiredViewAsType(source, R.id.layout_huyan, "field 'layout_huyan'", ConstraintLayout.class);
    target.tv_huyan = Utils.findRequiredViewAsType(source, R.id.tv_huyan, "field 'tv_huyan'", TextView.class);
    target.tv_use_time = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tv_use_time'", TextView.class);
    target.tv_open_times = Utils.findRequiredViewAsType(source, R.id.tv_open_times, "field 'tv_open_times'", TextView.class);
    // A LinearLayout container is made clickable, so taps anywhere inside it that child views do
    // not consume reach onClick.
    view = Utils.findRequiredView(source, R.id.layout_huyan_data, "field 'layout_huyan_data' and method 'onClick'");
    target.layout_huyan_data = Utils.castView(view, R.id.layout_huyan_data, "field 'layout_huyan_data'", LinearLayout.class);
    viewLayoutHuyanData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1290, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    // Cast to ConstraintLayout, while the preceding data container was a LinearLayout. Both
    // forward to onClick.
    view = Utils.findRequiredView(source, R.id.layout_huyan_total_data, "field 'layout_huyan_total_data' and method 'onClick'");
    target.layout_huyan_total_data = Utils.castView(view, R.id.layout_huyan_total_data, "field 'layout_huyan_total_data'", ConstraintLayout.class);
    viewLayoutHuyanTotalData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1291, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.onClick(v);
      }
    });
    // Bound for display only, although the operation views that follow are given handlers.
    target.layout_hot_activity = Utils.findRequiredViewAsType(source, R.id.layout_hot_activity, "field 'layout_hot_activity'", ConstraintLayout.class);
    // From here on, the description names goToActivity, matching the method the listener calls.
    view = Utils.findRequiredView(source, R.id.tv_operation1, "field 'tv_operation1' and method 'goToActivity'");
    target.tv_operation1 = Utils.castView(view, R.id.tv_operation1, "field 'tv_operation1'", TextView.class);
    viewTvOperation1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1292, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        // Like onClick, goToActivity receives the clicked view and serves all eight operation
        // views, text and image alike.
        target.goToActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation2, "field 'tv_operation2' and method 'goToActivity'");
    target.tv_operation2 = Utils.castView(view, R.id.tv_operation2, "field 'tv_operation2'", TextView.class);
    viewTvOperation2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1293, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.goToActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation3, "field 'tv_operation3' and method 'goToActivity'");
    target.tv_operation3 = Utils.castView(view, R.id.tv_operation3, "field 'tv_operation3'", TextView.class);
    viewTvOperation3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1294, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.goToActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_operation4, "field 'tv_operation4' and method 'goToActivity'");
    target.tv_operation4 = Utils.castView(view, R.id.tv_operation4, "field 'tv_operation4'", TextView.class);
    viewTvOperation4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1295, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.goToActivity(v);
      }
    });
    // The image operation ids use an underscore before the digit, unlike the text ones; the field
    // names follow the ids exactly.
    view = Utils.findRequiredView(source, R.id.iv_operation_1, "field 'iv_operation_1' and method 'goToActivity'");
    target.iv_operation_1 = Utils.castView(view, R.id.iv_operation_1, "field 'iv_operation_1'", ImageView.class);
    viewIvOperation1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1297, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        // Runs only if no hook is set, or if the hook did not ask to skip the original.
        target.goToActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_operation_2, "field 'iv_operation_2' and method 'goToActivity'");
    target.iv_operation_2 = Utils.castView(view, R.id.iv_operation_2, "field 'iv_operation_2'", ImageView.class);
    viewIvOperation2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1298, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.goToActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_operation_3, "field 'iv_operation_3' and method 'goToActivity'");
    target.iv_operation_3 = Utils.castView(view, R.id.iv_operation_3, "field 'iv_operation_3'", ImageView.class);
    viewIvOperation3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1299, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        target.goToActivity(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_operation_4, "field 'iv_operation_4' and method 'goToActivity'");
    target.iv_operation_4 = Utils.castView(view, R.id.iv_operation_4, "field 'iv_operation_4'", ImageView.class);
    viewIvOperation4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View v) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          PatchResult __patchResult = methodTrampoline.invoke(1, 1300, this, new Object[]{v}, Void.TYPE);
          if (__patchResult.patched && !__patchResult.callOriginal) {
            return;
          }
        }
        // Last listener set up; after this point every kept View field holds a non-null view.
        target.goToActivity(v);
      }
    });
    // Final lookup. If the constructor reaches this line, all 32 fragment fields cleared by
    // unbind() have been assigned.
    target.recycleview_banner = Utils.findRequiredViewAsType(source, R.id.recycleview_banner, "field 'recycleview_banner'", RecyclerView.class);
  }

  /**
   * Subclasses overriding this must call super, or the fragment fields and listeners are left in
   * place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The hook runs before the already-cleared check. A patch that skips the original leaves
    // target and every listener in place, so a later unbind() can still do the work.
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      PatchResult __patchResult = methodTrampoline.invoke(1,1284,this,new Object[0],Void.TYPE);
      if (__patchResult.patched && !__patchResult.callOriginal) {
        return;
      }
    }

    // Copied to a local before the field is cleared, so the nulling below still has the fragment
    // to work on.
    NewHomeFragment target = this.target;
    // A second call finds target null and throws, so callers must pair each binding with exactly
    // one unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails fast even if the steps below are
    // interrupted.
    this.target = null;

    // Every field the constructor set on the fragment is reset to null, clickable or not, so the
    // fragment no longer holds these views.
    target.layout_refresh = null;
    target.tv_make_money = null;
    target.tv_make_money_auth = null;
    target.iv_make_money_auth = null;
    target.tv_money_random1 = null;
    target.tv_money_random2 = null;
    target.tv_money_unknown = null;
    target.tv_huyan_money = null;
    target.tv_switch_middle = null;
    target.iv_switch_middle = null;
    target.tv_huyan_switch = null;
    target.seekbar_huyan = null;
    target.tv_mode_night = null;
    target.tv_mode_read = null;
    target.tv_mode_play = null;
    target.tv_mode_sleep = null;
    target.layout_huyan = null;
    target.tv_huyan = null;
    target.tv_use_time = null;
    target.tv_open_times = null;
    target.layout_huyan_data = null;
    target.layout_huyan_total_data = null;
    target.layout_hot_activity = null;
    target.tv_operation1 = null;
    target.tv_operation2 = null;
    target.tv_operation3 = null;
    target.tv_operation4 = null;
    target.iv_operation_1 = null;
    target.iv_operation_2 = null;
    target.iv_operation_3 = null;
    target.iv_operation_4 = null;
    target.recycleview_banner = null;

    // Each listener is detached before its reference is dropped. The views could outlive this
    // binding, and their listeners hold the fragment through the captured target.
    viewTvMakeMoney.setOnClickListener(null);
    // Dropping the reference leaves this binding holding no views, matching the cleared target.
    viewTvMakeMoney = null;
    viewTvMakeMoneyAuth.setOnClickListener(null);
    viewTvMakeMoneyAuth = null;
    viewIvMakeMoneyAuth.setOnClickListener(null);
    viewIvMakeMoneyAuth = null;
    viewTvMoneyRandom1.setOnClickListener(null);
    viewTvMoneyRandom1 = null;
    viewTvMoneyRandom2.setOnClickListener(null);
    viewTvMoneyRandom2 = null;
    viewTvMoneyUnknown.setOnClickListener(null);
    viewTvMoneyUnknown = null;
    viewTvHuyanMoney.setOnClickListener(null);
    viewTvHuyanMoney = null;
    viewTvSwitchMiddle.setOnClickListener(null);
    viewTvSwitchMiddle = null;
    viewTvHuyanSwitch.setOnClickListener(null);
    viewTvHuyanSwitch = null;
    viewTvModeNight.setOnClickListener(null);
    viewTvModeNight = null;
    viewTvModeRead.setOnClickListener(null);
    viewTvModeRead = null;
    viewTvModePlay.setOnClickListener(null);
    viewTvModePlay = null;
    viewTvModeSleep.setOnClickListener(null);
    viewTvModeSleep = null;
    viewLayoutHuyanData.setOnClickListener(null);
    viewLayoutHuyanData = null;
    viewLayoutHuyanTotalData.setOnClickListener(null);
    viewLayoutHuyanTotalData = null;
    // The operation views are detached the same way; none of their listeners remain once the view
    // reference is dropped.
    viewTvOperation1.setOnClickListener(null);
    viewTvOperation1 = null;
    viewTvOperation2.setOnClickListener(null);
    viewTvOperation2 = null;
    viewTvOperation3.setOnClickListener(null);
    viewTvOperation3 = null;
    viewTvOperation4.setOnClickListener(null);
    viewTvOperation4 = null;
    viewIvOperation1.setOnClickListener(null);
    viewIvOperation1 = null;
    viewIvOperation2.setOnClickListener(null);
    viewIvOperation2 = null;
    viewIvOperation3.setOnClickListener(null);
    viewIvOperation3 = null;
    // Last detach. After it, a click on any of these views no longer calls onClick or
    // goToActivity.
    viewIvOperation4.setOnClickListener(null);
    viewIvOperation4 = null;
  }
}
