package com.norvarel.open.framework.eyeprotect;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norvarel.framework.annotation.Route;
import com.norvarel.open.framework.base.BaseFActivity;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

@Route("/app/EyeProtectActivity")
public class EyeProtectActivity
        extends BaseFActivity {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    protected void onCreate(@Nullable Bundle save) {
        // Hot-patch hook: a loaded patch may replace this method's body.
        MethodTrampoline localMethodTrampoline = EyeProtectActivity.sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(4, 955, this, new Object[]{save}, Void.TYPE);
            // Returning early skips super.onCreate, so the patched body must call it itself. Any
            // other outcome falls through to the original body.
            if ((localPatchResult.isPatched) && (!localPatchResult.isCallOriginal)) {
                return;
            }
        }
        super.onCreate(save);
        // The fragment is added into R.id.container, so the layout in use must contain that id.
        // A screen made again from saved state gets its fragment back without another.
        if (save == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, findFragment(this, "/app/fragment/sport", null)).commit();
        }
    }

    @Override
    public int getLayoutResId() {
        MethodTrampoline localMethodTrampoline = EyeProtectActivity.sMethodTrampoline;
        if (localMethodTrampoline != null) {
            PatchResult localPatchResult = localMethodTrampoline.invoke(1, 956, this, new Object[0], Integer.TYPE);
            if ((localPatchResult.isPatched) && (!localPatchResult.isCallOriginal)) {
                // The patched result must be a non-null Integer, since it is unboxed as the layout
                // id.
                return ((Integer) localPatchResult.result).intValue();
            }
        }
        return R.layout.activity_base_web;
    }
}
