/*
 * Checks whether the app holds a permission. Before Android 6.0 there are no runtime permissions
 * and the result is true. From 6.0 on it asks ContextCompat.checkSelfPermission and compares the
 * answer with PERMISSION_GRANTED.
 */
package com.norvarel.open.framework.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

@SuppressWarnings("unused")
public class PermissionUtils {
    /**
     * 是否有权限
     */
    public static boolean hasPermission(Context context, String permission) {

        //判断6.0还是以上版本
        boolean checkPermission = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            checkPermission = true;
        } else {
            int checkSelfPermission = ContextCompat.checkSelfPermission(context, permission);
            checkPermission = checkSelfPermission == PackageManager.PERMISSION_GRANTED;
        }
        return checkPermission;
    }
}
