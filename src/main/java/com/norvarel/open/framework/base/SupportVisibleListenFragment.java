/*
 * Tracks whether a fragment is actually visible to the user and calls onVisibleLoad or
 * onInvisibleToUser once per change. Visibility needs three things at once: the fragment is
 * resumed (its own resumed flag), its user-visible hint is true, and it is not hidden. onResume,
 * onPause, onHiddenChanged and setUserVisibleHint each pass a new state to refreshLoadState. That
 * method uses lazyLoaded so the visible callback fires only on an invisible-to-visible edge and
 * the invisible callback only on the reverse. Hidden and visible-hint changes are also pushed down
 * to child fragments of this type, so nested pages follow their parent.
 */
package com.norvarel.open.framework.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

import java.util.List;

public abstract class SupportVisibleListenFragment extends BaseFragment {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * True between an onVisibleLoad call and the next onInvisibleToUser, which keeps either
     * callback from firing twice in a row.
     */
    boolean lazyLoaded = false;
    private boolean hidden = false;
    /**
     * Passed to onVisibleLoad and cleared after the first visible callback, so only that first
     * call sees true.
     */
    private boolean firstVisit = true;
    private boolean resumed = false; //自己维护的onResume状态
    /**
     * Set by onDestroyView and reset only in onCreate, so once the view has been destroyed every
     * later onVisibleLoad receives true.
     */
    private boolean viewDestroyed = false; //视图是否销毁过


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 371, this, new Object[] { savedInstanceState }, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Gives a newly created instance the start state: not loaded, not hidden, first visit
        // pending, view not destroyed. resumed is left to onResume and onPause.
        lazyLoaded = false;
        hidden = false;
        firstVisit = true;
        viewDestroyed = false;
    }

    private boolean isResumedFlag() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(2, 372, this, new Object[0], boolean.class);
            if (result.handled && !result.callOriginal) {
                return (boolean) result.value;
            }
        }
        return resumed;
    }

    @Override
    public void onDestroyView() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 373, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onDestroyView();
        viewDestroyed = true;// 视图销毁标志
    }

    @Override
    public void onResume() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 374, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onResume();
        // Set before refreshLoadState because isVisibleToUser reads it through isResumedFlag.
        resumed = true;
        refreshLoadState(true);
    }

    @Override
    public void onPause() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 375, this, new Object[0], void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onPause();
        // Example: a loaded fragment pauses, so resumed becomes false. refreshLoadState(false)
        // then finds isVisibleToUser false, calls onInvisibleToUser and clears lazyLoaded. The
        // next onResume can therefore call onVisibleLoad(false, viewDestroyed) again.
        resumed = false;
        refreshLoadState(false);
    }

    /**
     * 页面hide切换
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 376, this, new Object[] { hidden }, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.onHiddenChanged(hidden);
        // Records the new hidden value and refreshes, before children are updated through the same
        // method.
        dispatchHidden(hidden);
    }

    /**
     * 页面对用户可见状态变化
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 377, this, new Object[] { isVisibleToUser }, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
        dispatchUserVisible(isVisibleToUser);
    }


    /**
     * 分发可见状态
     */
    private void dispatchUserVisible(boolean isVisibleToUser) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(2, 378, this, new Object[] { isVisibleToUser }, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // The parent refreshes first. Children receive the value through their own dispatch, not
        // through setUserVisibleHint, so their own hint is left as it was.
        refreshLoadState(isVisibleToUser);
        // Children are visited only while the fragment is added, because the child fragment
        // manager needs a host.
        if (isAdded()) {
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            if (childFragments != null) {
                for (Fragment fragment : childFragments) {//通知子fragment
                    if (fragment instanceof SupportVisibleListenFragment) {
                        ((SupportVisibleListenFragment) fragment).dispatchUserVisible(isVisibleToUser);
                    }
                }
            }
        }
    }

    /**
     * 分发fragment隐藏
     */
    public void dispatchHidden(boolean isHidden) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 379, this, new Object[] { isHidden }, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // Stored before the refresh so isVisibleToUser already sees the new hidden value.
        hidden = isHidden;
        refreshLoadState(!isHidden);
        if (isAdded()) {
            List<Fragment> childFragments = getChildFragmentManager().getFragments();
            if (null != childFragments && childFragments.size() > 0) {
                for (Fragment fragment : childFragments) {
                    if (fragment instanceof SupportVisibleListenFragment) {
                        ((SupportVisibleListenFragment) fragment).dispatchHidden(isHidden);
                    }
                }
            }
        }
    }

    /**
     * 刷新页面加载状态
     */
    private void refreshLoadState(boolean visibleStateNew) {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(2, 380, this, new Object[] { visibleStateNew }, void.class);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // A loaded fragment unloads only when both the argument and the combined check say
        // invisible. An unloaded one loads only when both say visible. So a true argument never
        // unloads and a false argument never loads.
        if (lazyLoaded) {
            if (!(visibleStateNew || isVisibleToUser())){
                onInvisibleToUser();
                lazyLoaded = false;
            }
        } else {
            if (visibleStateNew && isVisibleToUser()) {
                // firstVisit is read before it is cleared, so the first call gets true and every
                // later call gets false.
                onVisibleLoad(firstVisit, viewDestroyed);
                lazyLoaded = true;
                firstVisit = false;
            }
        }
    }

    /**
     * 是否可见
     */
    public boolean isVisibleToUser() {
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 381, this, new Object[0], boolean.class);
            if (result.handled && !result.callOriginal) {
                return (boolean) result.value;
            }
        }
        // All three conditions must hold. The support Fragment's user-visible hint defaults to
        // true, so outside a pager only resumed and hidden decide the result.
        return isResumedFlag() && getUserVisibleHint() && !hidden;
    }

    /**
     * 变为可见时回调
     */
    public void onVisibleLoad(boolean firstVisit, boolean viewDestroyed) {
        // Apart from the hook call the body is empty, so an override decides what happens on each
        // visible edge. The two flags say whether this is the first edge and whether the view was
        // destroyed at some point before.
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 382, this, new Object[] { firstVisit, viewDestroyed }, void.class);
            if (result.handled && result.callOriginal) {
                return;
            }
        }
    }

    /**
     * 变为不可见时回调
     */
    public void onInvisibleToUser() {
        // Reached once per visible-to-invisible edge, after which lazyLoaded is cleared. The body
        // is empty apart from the hook call.
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 383, this, new Object[0], void.class);
            if (result.handled && result.callOriginal) {
                return;
            }
        }
    }
}
