/*
 * Makes sure a named patch file exists in the current workspace, and downloads it over HTTP when
 * it is missing. A file that is present but whose length differs from the length in the dispatch
 * bean is deleted and fetched again. Downloading can be turned off through the protected
 * constructor, and then a missing file is an error. After a download, the file's length is checked
 * again before it is returned.
 */
package com.norvarel.qukan.patch.patchresolver;

import android.app.Application;

import com.norvarel.qukan.patch.PatchLogger;
import com.norvarel.qukan.patch.bean.DispatchPatchBean;
import com.norvarel.qukan.patch.utils.IOUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 远程补丁解析器
 */
public class RemotePatchResolver extends BasePatchResolver implements PatchResolver {

    private static final String TAG = "RemotePatchResolver";
    private final boolean downloadable;

    /**
     * Downloading is enabled by default; subclasses can use the protected constructor to accept
     * only a file that is already on disk.
     */
    public RemotePatchResolver(Application context, String supportVersion, String processName, DispatchPatchBean dispatchPatchBean, File dataDir) {
        this(context, supportVersion, processName, dispatchPatchBean, dataDir, true);
    }

    protected RemotePatchResolver(Application context, String supportVersion, String processName, DispatchPatchBean dispatchPatchBean, File dataDir, boolean downloadable) {
        super(context, supportVersion, processName, dataDir, dispatchPatchBean);
        this.downloadable = downloadable;
    }

    /**
     * 在本地指定的目录中，对补丁文件进行检查
     * 如果不存在，则尝试去服务器端进行下载
     */
    @Override
    protected File getSavedPatch() throws IOException {

        String name = dispatchPatchBean.patchName;
        String version = dispatchPatchBean.patchVersion;

        File workSpace = getCurrWorkSpace();
        File currPatch = new File(workSpace, dispatchPatchBean.patchName);
        // Rejects names that resolve outside the workspace. For example, with workspace /d/ws the
        // name "../x" becomes /d/evil-style /d/x and does not start with "/d/ws/". Adding the
        // separator also stops a sibling such as /d/ws2 from matching, and stops an empty name
        // that resolves to the workspace itself.
        if (!currPatch.getCanonicalPath().startsWith(workSpace.getCanonicalPath() + File.separator)) {
            throw new IOException("Remote patch " + name + ":" + version + " invalid patch name!");
        }
        /**
         * 检查目标文件已存在
         */
        if (!IOUtil.safeCheckFile(currPatch) || currPatch.length() != dispatchPatchBean.length) {

            // A leftover file of the wrong length, for example a partial download, is removed so
            // it is never reused.
            IOUtil.deleteFile(currPatch);

            PatchLogger.d(TAG, "Remote patch " + name + ":" + version + " Not exist!");
            /**
             * 检查是否授权下载
             */
            if (!downloadable) {
                PatchLogger.d(TAG, "Remote patch " + name + ":" + version + " Cannot download!");
                throw new IOException("Remote patch " + name + ":" + version + " Cannot download!");
            }
            /**
             * 请求URL
             */
            URL url = new URL(dispatchPatchBean.patchUrl);
            HttpURLConnection urlConn = null;
            InputStream in = null;
            try {
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setRequestMethod("GET");
                urlConn.setDoInput(true);
                urlConn.setUseCaches(false);
                urlConn.setInstanceFollowRedirects(true);
                // 30000 ms limits only the time to establish the connection.
                urlConn.setConnectTimeout(30000);
                in = urlConn.getInputStream();
                /**
                 * 保存到指定位置
                 */
                IOUtil.copy(in, currPatch);
                /**
                 * 再次检查下载结果
                 */
                if (IOUtil.safeCheckFile(currPatch)
                        && currPatch.length() == dispatchPatchBean.length) {
                    PatchLogger.d(TAG, "Remote patch " + name + ":" + version
                            + " Download success!");
                } else {
                    throw new IOException("Save patch failed!");
                }
            } finally {
                // This runs whether the download succeeds or throws, so the connection and the
                // stream are released either way.
                if (urlConn != null) {
                    urlConn.disconnect();
                }
                IOUtil.closeQuietly(in);
            }
            return currPatch;
        } else {
            PatchLogger.d(TAG, "Remote patch " + name + ":" + version + " exist!");
        }

        return currPatch;
    }
}
