/*
 * Sets up a SmartRefreshLayout whose pull-to-refresh header is a MaterialHeader drawn in one fixed
 * color. The one- and two-argument constructors chain to the three-argument one, so initHeader
 * runs once per instance, right after the superclass is built. defStyleAttr is accepted but not
 * passed on to the superclass.
 */
package com.norvarel.open.framework.video.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.norvarel.qukan.ui.refresh.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BumblebeeRefreshLayout extends SmartRefreshLayout {
    // Hot-patch hook; when set, a patch may take over a method's body
    public static MethodTrampoline sMethodTrampoline;

    public BumblebeeRefreshLayout(Context context) {
        this(context, null);
    }

    public BumblebeeRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BumblebeeRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        initHeader();

    }

    private void initHeader() {
        // The static hook is read once into a local, so the null check and the call see the same
        // value. A patch that handles the call without asking for the original body skips the
        // default header.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult patchResult = trampoline.invoke(2, 2484, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.invokeOriginal) {
                return;
            }
        }

        MaterialHeader materialHeader = new MaterialHeader(getContext());
        // All three scheme slots get the same parsed color, so every step of the header's color
        // scheme looks the same.
        materialHeader.setColorSchemeColors(Color.parseColor("#313332"), Color.parseColor("#313332"), Color.parseColor("#313332"));
        setRefreshHeader(materialHeader);
    }
}
