/*
 * Creates a web fragment that carries the given url in its arguments under the key BUNDLE_URL.
 */
package com.norvarel.open.framework.ui;

import android.os.Bundle;

import com.norvarel.open.framework.base.BaseWebFragment;

public class FindFragment extends BaseWebFragment {

    public static FindFragment newInstance(String url) {
        FindFragment fragment = new FindFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_URL",url);
        fragment.setArguments(bundle);
        return fragment;
    }
}
