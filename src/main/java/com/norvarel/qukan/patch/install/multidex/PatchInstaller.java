package com.norvarel.qukan.patch.install.multidex;

import android.app.Application;

import com.norvarel.qukan.patch.Patch;

/**
 * Puts a resolved patch to work in the running app, and takes it out again.
 */
public interface PatchInstaller {
    void install(Application application, Patch patch) throws InstallFailedException;

    void uninstall(Application application, Patch patch) throws InstallFailedException;

    /** Uninstalls; false instead of an exception. */
    boolean uninstallQuality(Application application, Patch patch);
}
