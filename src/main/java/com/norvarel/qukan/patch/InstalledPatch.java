/*
 * Pairs a Patch with the resolver and installer that handled it, and holds timings of its resolve
 * and install phases. AndPatchProfile reads those timings, together with the name and version
 * passed through from the Patch, when it builds install and uninstall records.
 */
package com.norvarel.qukan.patch;

import com.norvarel.qukan.patch.install.multidex.PatchInstaller;
import com.norvarel.qukan.patch.patchresolver.PatchResolver;

import java.io.File;

class InstalledPatch {

    final Patch patch;
    final PatchResolver patchResolver;
    final PatchInstaller patchInstaller;
    /**
     * Each timing stays at -1 until measured; AndPatchProfile adds them together as they stand, so
     * any unset value flows into its totals.
     */
    long resolveTimeCost = -1;
    long installTimeCost = -1;
    long resolveTimeCostPure = -1;
    long installTimeCostPure = -1;

    InstalledPatch(Patch patch, PatchResolver patchResolver, PatchInstaller patchInstaller) {
        this.patch = patch;
        this.patchResolver = patchResolver;
        this.patchInstaller = patchInstaller;
    }

    int getType() {
        return patch.getType();
    }

    String getName() {
        return patch.getName();
    }

    String getVersion() {
        return patch.getVersion();
    }

    File getWorkspace() {
        // Without a resolver there is no workspace, and null is returned.
        return patchResolver == null ? null : patchResolver.getCurrWorkSpace();
    }

    @Override
    public String toString() {
        return (getName() + ":" + getVersion());
    }

    public interface InstalledPatchOperator {
        void onPatchUninstallSuccess(InstalledPatch installedPatch);

        void onPatchUninstallFailed(InstalledPatch installedPatch);
    }
}
