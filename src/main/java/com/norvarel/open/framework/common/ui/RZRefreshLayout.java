/*
 * Pull-to-refresh container built on SmartRefreshLayout that installs a MaterialHeader as its
 * refresh header when constructed.
 */
package com.norvarel.open.framework.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.norvarel.qukan.ui.refresh.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RZRefreshLayout extends SmartRefreshLayout {

    public RZRefreshLayout(Context context) {
        this(context, null);
    }

    public RZRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RZRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        // Every constructor ends here, so the header is installed whether the view is created from
        // code or from XML.
        initHeader();
    }

    private void initHeader() {
        MaterialHeader materialHeader = new MaterialHeader(getContext());
        // The same color is given three times, so every entry of the header's color scheme is
        // identical.
        materialHeader.setColorSchemeColors(Color.parseColor("#24C78A"),
                Color.parseColor("#24C78A"), Color.parseColor("#24C78A"));
        setRefreshHeader(materialHeader);
    }

}
