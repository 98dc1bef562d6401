/*
 * Thin wrappers over InnoMain calls that return "0" when the context is null.
 */
package com.norvarel.qukan.utils;

import android.content.Context;

import com.inno.innosdk.pb.InnoMain;

public class InnoTkUtil {

    /**
     * With a non-null context, the result is whatever InnoMain returns, unchanged.
     */
    public static String getTk(Context context){
        String inno = "0";
        if(context!=null)
            inno = InnoMain.loadInfo(context);
        return inno;
    }

    public static String getTuid(Context context){
        String tuid = "0";
        if(context!=null)
            tuid = InnoMain.loadTuid(context);
        return tuid;
    }

    public static String getOaid(Context context){
        String oaid = "0";
        if(context!=null)
            oaid = InnoMain.getOaid(context);
        return oaid;
    }
}
