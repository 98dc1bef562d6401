/*
 * Supplies the layout for a fragment registered under a route path. On view setup it finds the
 * ShortVideoFragment placed in that layout and tells it that it is not visible to the user. Each
 * method first asks the static trampoline, when it is set, whether a patched body replaces it.
 */
package com.norvarel.open.framework.video;

import android.view.View;

import com.norvarel.framework.annotation.Route;
import com.norvarel.open.framework.base.SupportVisibleListenFragment;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

@Route("/app/fragment/video_container")
public class VideoContainerFragment extends SupportVisibleListenFragment {
    // Hot-patch hook: when set, a patched implementation may replace a method body.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Child fragment found by id in the layout. It stays null until isResumedFlag finds it.
     */
    private ShortVideoFragment shortVideoFragment;

    @Override
    public int getLayoutId() {
        MethodTrampoline _mt = VideoContainerFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1805, this, new Object[0], Integer.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return (Integer) _rt.result;
            }
        }
        return R.layout.video_fragment_video_container;
    }

    @Override
    public void initView(View root) {
        MethodTrampoline _mt = VideoContainerFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(1, 1806, this, new Object[]{root}, Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }
        // The lookup must run first so the null check below sees the cached child. If the layout
        // holds no such fragment, the visibility call is skipped.
        isResumedFlag();
        if (shortVideoFragment!=null){
            shortVideoFragment.dispatchUserVisible(false);
        }
    }
    private void isResumedFlag() {
        MethodTrampoline _mt = VideoContainerFragment.sMethodTrampoline;
        if (_mt != null) {
            PatchResult _rt = _mt.invoke(2, 1807, this, new Object[0], Void.TYPE);
            if (_rt.isPatched && !_rt.callOriginal) {
                return;
            }
        }
        // Looks the child up only once; later calls keep the cached reference.
        if (shortVideoFragment==null){
            shortVideoFragment = (ShortVideoFragment)getChildFragmentManager().findFragmentById(R.id.munity_video_fragment);
        }
    }

}
