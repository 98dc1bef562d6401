/*
 * Waits until the fragment's view exists and the fragment is visible to the user before calling
 * onLazyInit and loadData, whichever of onActivityCreated or a true setUserVisibleHint comes last.
 * Later visible hints call onLazyRefresh instead. onDestroyView resets both flags, so a recreated
 * view loads again.
 */
package com.norvarel.open.framework.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

/**
 * 处理双重惰性加载
 */

public abstract class BaseLazyFragment extends BaseFragment {

    /**
     * 是否加载过数据
     */
    protected boolean lazyLoaded = false;

    /**
     * Set in onActivityCreated, so a visible hint that arrives earlier does not load into a view
     * that is not ready.
     */
    private boolean viewCreated = false;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.viewCreated = true;
        dispatchLazyLoad();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchLazyLoad();
        }
    }

    private void dispatchLazyLoad() {
        // Example: in a pager the hint can turn true before onActivityCreated; that first call
        // does nothing and loading happens in onActivityCreated. Once loaded, each later true hint
        // calls onLazyRefresh.
        if (getUserVisibleHint() && viewCreated && !lazyLoaded) {
            onLazyInit();
            loadData();
            lazyLoaded = true;
        } else if (lazyLoaded) {
            onLazyRefresh();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyLoaded = false;
        viewCreated = false;
    }

    /**
     * 加载数据
     */
    @UiThread
    protected abstract void loadData();

    /**
     * 在Fragment view第一次可见时调用
     */
    protected void onLazyInit() {
    }

    /**
     * 在当前Fragment再次可见时调用
     */
    protected void onLazyRefresh() {
    }
}
