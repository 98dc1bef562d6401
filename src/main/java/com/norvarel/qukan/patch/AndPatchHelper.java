/*
 * Reads the first line of the identity.hash asset. retriveIdentityHash wraps readFirstLine and
 * falls back to the empty string for a null context or any thrown error.
 */
package com.norvarel.qukan.patch;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AndPatchHelper {

    /**
     * 从 assets 中的 identity.hash 读取第一行。
     *
     * @return 读取失败时返回空字符串
     */
    private static String retriveIdentityHash(Context context) {
        String res = "";
        try {
            if (context != null) {
                res = readFirstLine(context, "identity.hash");
            }
        } catch (Throwable e) {
            //ignored
        }
        return res;
    }

    private static String readFirstLine(Context context, String filePath) {
        // An IOException while opening or reading leaves this empty default as the result.
        String res = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(filePath)
            ));
            res = reader.readLine();
        } catch (IOException e) {
            //ignored
        } finally {
            // The reader is closed in finally whether reading succeeded or not. If opening failed
            // it is still null and there is nothing to close.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

}
