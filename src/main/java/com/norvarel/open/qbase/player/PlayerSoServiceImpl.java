/*
 * Loads the player's native libraries from the directory SoDownLoadManager reports, one
 * System.load per file, skipping the .md5 checksum files. A library that fails to link is logged,
 * and the remaining files are still tried.
 */
package com.norvarel.open.qbase.player;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.platform.log.LogUtils;

import java.io.File;

/**
 * Loads each native library that SoDownLoadManager installed (every file but the .md5 ones).
 */
@QkServiceDeclare(api = IPlayerSoService.class)
public class PlayerSoServiceImpl implements IPlayerSoService {

    @Override
    public void loadPlayerAllSo() {
        File dir = SoDownLoadManager.getPlayerSoFile();
        // A null directory, or one that listFiles cannot read, yields null, so nothing is loaded.
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.getName().endsWith(".md5")) {
                continue;
            }
            try {
                System.load(file.getAbsolutePath());
            } catch (UnsatisfiedLinkError e) {
                LogUtils.e("PlayerSoService", "cannot load " + file.getName() + ": " + e.getMessage());
            }
        }
    }
}
