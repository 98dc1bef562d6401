package com.norvarel.qukan.ui.refresh;

import android.content.Context;

/**
 * The app's pull-to-refresh header: the served Material spinner of the refresh layout.
 */
public class MaterialHeader extends com.scwang.smart.refresh.header.MaterialHeader {

    public MaterialHeader(Context context) {
        super(context);
    }
}
