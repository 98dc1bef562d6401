/*
 * Resolves a patch shipped inside the app's assets: the named asset is copied into the workspace
 * once, and that copy is handed to the base resolver.
 */
package com.norvarel.qukan.patch.patchresolver;

import android.app.Application;

import com.norvarel.qukan.patch.bean.DispatchPatchBean;
import com.norvarel.qukan.patch.utils.IOUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

//从assets中读取补丁
public class PreVerifyPatchResolver extends BasePatchResolver implements PatchResolver {
    private static final String TAG = "PreVerifyPatchResolver";
    private final String assetName;

    public PreVerifyPatchResolver(Application application, String versionName, String processName,
                                  DispatchPatchBean dispatchPatchBean,
                                  File commonPatchWorkspace, String assetName) {
        super(application, versionName, processName, commonPatchWorkspace, dispatchPatchBean);
        this.assetName = assetName;
    }

    @Override
    protected File getSavedPatch() throws IOException {
        InputStream inputStream = null;
        try {
            inputStream = application.getAssets().open(assetName);
            File currWorkSpace = getCurrWorkSpace();
            File patchFile = new File(currWorkSpace, assetName);
            if (!IOUtil.safeCheckFile(patchFile)) {
                IOUtil.copy(inputStream, patchFile);
            }
            return patchFile;
        } finally {
            IOUtil.closeQuietly(inputStream);
        }
    }
}
