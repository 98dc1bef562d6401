/*
 * Supplies the H5 cache settings as a singleton service for H5CacheSettings: enabled flag, version
 * text, debug flag, channel and cache limit. Each getter first checks the shared static
 * trampoline. If the trampoline is set and returns a result that is handled and not skipped, that
 * value is cast and returned. Otherwise the getter returns its built-in default.
 */
package com.norvarel.open.common.provider;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.h5cache.H5CacheSettings;
import com.norvarel.open.common.AppInfo;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.qbase.account.ChannelInfo;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;

@QkServiceDeclare(api = H5CacheSettings.class, singleton = true)
public class H5CacheProvider implements H5CacheSettings {
    // Hot-patch hook; when set, a handled result replaces the built-in value.
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

    @Override
    public boolean isEnabled() {
        // Reading the static field once into a local means a concurrent reset to null between the
        // check and the call cannot reach invoke.
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult result = trampoline.invoke(1, 0x46, this, new Object[]{}, boolean.class);
            // Both flags must hold, so a handled but skipped result falls through to the built-in
            // value.
            if (result.handled && !result.skipped) {
                return (Boolean) result.value;
            }
        }
        // Without a patch result, the cache is always reported as enabled.
        return true;
    }

    @Override
    public String getVersion() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult result = trampoline.invoke(1, 0x47, this, new Object[]{}, String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        // Concatenating with a string literal turns versionCode into a String.
        return "" + AppInfo.versionCode;
    }

    @Override
    public boolean isDebug() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult result = trampoline.invoke(1, 0x48, this, new Object[]{}, boolean.class);
            if (result.handled && !result.skipped) {
                return (Boolean) result.value;
            }
        }
        // Debug state comes from the application class.
        return BaseApplication.isDebug();
    }

    @Override
    public String getChannel() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult result = trampoline.invoke(1, 0x49, this, new Object[]{}, String.class);
            if (result.handled && !result.skipped) {
                return (String) result.value;
            }
        }
        return ChannelInfo.getChannel();
    }

    @Override
    public int getCacheLimit() {
        com.norvarel.qukan.patch.MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            PatchResult result = trampoline.invoke(1, 0x4a, this, new Object[]{}, int.class);
            if (result.handled && !result.skipped) {
                // The boxed Integer is unboxed here, so the patch must supply a non-null Integer.
                return (Integer) result.value;
            }
        }
        // Default limit when no patch result applies; the code gives no unit for it.
        return 100;
    }
}
