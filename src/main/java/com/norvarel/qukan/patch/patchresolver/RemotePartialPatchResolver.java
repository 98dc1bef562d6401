/*
 * Resolves a patch whose file was already downloaded into the workspace under the patch name.
 * Nothing here downloads; the file is accepted only if its size equals the dispatched length.
 */
package com.norvarel.qukan.patch.patchresolver;

import android.app.Application;

import com.norvarel.qukan.patch.PatchLogger;
import com.norvarel.qukan.patch.bean.DispatchPatchBean;
import com.norvarel.qukan.patch.utils.IOUtil;

import java.io.File;
import java.io.IOException;

//远程版本更新
public class RemotePartialPatchResolver extends BasePatchResolver implements PatchResolver {
    private static final String TAG = "RemotePartialPatchResolver";

    public RemotePartialPatchResolver(Application application, String versionName, String processName,
                                      DispatchPatchBean dispatchPatchBean, File commonPatchWorkspace) {
        super(application, versionName, processName, commonPatchWorkspace, dispatchPatchBean);
    }

    @Override
    protected File getSavedPatch() throws IOException {
        String name = dispatchPatchBean.patchName;
        String version = dispatchPatchBean.patchVersion;
        File currWorkSpace = getCurrWorkSpace();
        File patchFile = new File(currWorkSpace, dispatchPatchBean.patchName);
        checkInside(currWorkSpace, patchFile);
        if (IOUtil.safeCheckFile(patchFile) && patchFile.length() == dispatchPatchBean.length) {
            PatchLogger.d(TAG, "Remote patch " + name + ":" + version + " exist!");
            return patchFile;
        }
        IOUtil.deleteFile(patchFile);
        PatchLogger.d(TAG, "Remote patch " + name + ":" + version + " Not exist!");
        throw new IOException("Remote patch " + name + ":" + version + " Cannot download!");
    }

    /**
     * Own copy of the base class's check, which is private there. It compares canonical paths with
     * a trailing separator, so a sibling folder sharing the prefix is rejected.
     */
    private static void checkInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String path = file.getCanonicalPath();
        if (!path.equals(basePath) && !path.startsWith(basePath + File.separator)) {
            throw new IOException("File " + file + " is outside of " + base);
        }
    }
}
