/*
 * Base fragment that inflates the layout from getLayoutId, binds ButterKnife to it and hands the
 * root view to initView; onDestroyView releases the binding. It reports page start and end to
 * Umeng and records visibleTime from three signals: hide and show, the user-visible hint, and
 * resume and pause. Each signal is checked so that only a fragment actually on screen is tracked.
 * It also holds one non-cancelable loading dialog, created on first use.
 */
package com.norvarel.open.framework.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvarel.open.framework.common.ui.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    public View rootView;
    private LoadingDialog loadingDialog;
    private long pageStartTime;
    public long visibleTime;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Binding happens after inflation and before initView, so the bound fields are ready in
        // initView.
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            endPageTracking();
        } else {
            startPageTracking();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes before the fragment resumes are ignored here; onResume starts tracking
        // later if the hint is then true.
        if (isResumed()) {
            if (isVisibleToUser) {
                startPageTracking();
            } else {
                endPageTracking();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause check the same conditions, so each start gets a matching end for a
        // shown fragment.
        if (!isHidden() && getUserVisibleHint()) {
            startPageTracking();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint()) {
            endPageTracking();
        }

    }

    public void startPageTracking() {
        MobclickAgent.onPageStart(getClass().getSimpleName());
        pageStartTime = System.currentTimeMillis();
    }

    public void endPageTracking() {
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        // Example: a start at 2000 ms and an end at 9000 ms give a visibleTime of 7000.
        visibleTime = System.currentTimeMillis() - pageStartTime;
    }

    public void showLoading(String message) {
        // The dialog is created once with a default message and reused; a call while it is showing
        // does nothing, and an empty message keeps the previous text.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext(), "正在加载...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(false);
            if (!TextUtils.isEmpty(message)) {
                loadingDialog.setMessage(message);
            }
            loadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public abstract void initView(View view);

    public abstract int getLayoutId();
}
