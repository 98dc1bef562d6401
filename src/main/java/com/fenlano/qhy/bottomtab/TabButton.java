/*
 * Draws one bottom tab as a vertical, horizontally centred layout holding an icon and a title
 * inflated from view_tab_button, and stores the tab key that the owning bar reads on click.
 * initView runs from every constructor and looks up the title and icon views, which the setters
 * then fill; the setters skip a view that was not found. setSelected passes the selected state on
 * to the title and icon so each can show its own selected look. As in BottomTabButton, each method
 * returns early with the static sMethodTrampoline's result when that result is patched and not
 * bypassed.
 */
package com.fenlano.qhy.bottomtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.platform.log.LogUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.fenlano.qhy.R;

/**
 * 底部导航 按钮
 */

public class TabButton extends LinearLayout {
    /**
     * Static and shared by all TabButton instances. While it is null, every method runs its own
     * body.
     */
    public static MethodTrampoline sMethodTrampoline;

    public TabButton(Context context) {
        super(context);
        MethodBeat.i(1506);
        initView();
        MethodBeat.o(1506);
    }

    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(1507);
        initView();
        MethodBeat.o(1507);
    }

    public TabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodBeat.i(1508);
        initView();
        MethodBeat.o(1508);
    }

    private TextView titleView;
    private ImageView iconView;
    /**
     * Key set by the owning bar and read back when the tab is clicked or reported. It is null
     * until setTabKey runs.
     */
    private String tabKey;

    private void initView() {
        MethodBeat.i(1509);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(2, 2679, this, new Object[0], void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1509);
                return;
            }
        }
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Inflating with this as the root attaches the layout's views to this button, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_tab_button, this);
        titleView = (TextView) findViewById(R.id.tv_tab_name);
        iconView = (ImageView) findViewById(R.id.imv_tab_icon);
        MethodBeat.o(1509);
    }

    public void setTabText(String text) {
        MethodBeat.i(1510);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2680, this, new Object[]{text}, void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1510);
                return;
            }
        }
        if (titleView != null) {
            titleView.setText(text);
        }
        MethodBeat.o(1510);
    }

    public void setIconSrcResource(int resId) {
        MethodBeat.i(1511);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2681, this, new Object[]{resId}, void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1511);
                return;
            }
        }
        // Logs every id before applying it, including 0 for keys that have no icon.
        LogUtils.log("resId = " + resId);
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
        MethodBeat.o(1511);
    }

    public void setTabKey(String tabKey) {
        MethodBeat.i(1512);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2682, this, new Object[]{tabKey}, void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1512);
                return;
            }
        }
        this.tabKey = tabKey;
        MethodBeat.o(1512);
    }

    public String getTabKey() {
        MethodBeat.i(1513);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2683, this, new Object[0], String.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                String result = (String) patchResult.result;
                MethodBeat.o(1513);
                return result;
            }
        }
        MethodBeat.o(1513);
        return tabKey;
    }

    @Override
    public void setSelected(boolean selected) {
        MethodBeat.i(1514);
        MethodTrampoline sMethodTrampoline = this.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 2684, this, new Object[]{selected}, void.class);
            if (patchResult.isPatched && !patchResult.isBypassed) {
                MethodBeat.o(1514);
                return;
            }
        }
        // The super call records the button's own state, which BottomTabButton reads through
        // isSelected. The title and icon are then set to the same state so both children show it.
        super.setSelected(selected);
        if (titleView != null) {
            titleView.setSelected(selected);
        }
        if (iconView!=null){
            iconView.setSelected(selected);
        }
        MethodBeat.o(1514);
    }
}
