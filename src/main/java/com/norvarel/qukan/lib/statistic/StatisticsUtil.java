/*
 * Builds the map of header fields sent with statistics posts. It gathers device, network, account,
 * token, location and experiment values from framework helpers and passes each through setNotNull,
 * so every stored value is non-null. It also adds fixed fields such as SYS and ENV. The OS
 * release, model and manufacturer are URL-encoded once in the static initializer and reused by
 * every getPostHead call. getPostHead needs App.get() to return a context; without one it returns
 * an empty map.
 */
package com.norvarel.qukan.lib.statistic;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.location.LocationResolver;
import com.norvarel.framework.core.utils.AppUtil;
import com.norvarel.framework.core.utils.DeviceInfoUtils;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.platform.quid.QuidUtils;
import com.norvarel.qukan.basic.LocaleTimeTask;
import com.norvarel.qukan.basic.QkAppProps;
import com.norvarel.qukan.lib.Modules;
import com.norvarel.qukan.utils.AbTestSpUtil;
import com.norvarel.qukan.utils.InnoTkUtil;

import io.reactivex.annotations.NonNull;

import java.net.URLEncoder;
import java.util.HashMap;

class StatisticsUtil {

    /**
     * URL-encoded Build values, filled once when the class initializes. Each falls back to
     * "unknown" if encoding throws, including when the Build field is null, so none is null
     * afterwards.
     */
    private static String sOV;
    private static String sMO;
    private static String sMA;

    static {
        //请求头中的系统信息需要经过URL编码
        try {
            sOV = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
        } catch (Exception e) {
            sOV = "unknown";
            e.printStackTrace();
        }

        try {
            sMO = URLEncoder.encode(Build.MODEL, "UTF-8");
        } catch (Exception e) {
            sMO = "unknown";
            e.printStackTrace();
        }

        try {
            sMA = URLEncoder.encode(Build.MANUFACTURER, "UTF-8");
        } catch (Exception e) {
            sMA = "unknown";
            e.printStackTrace();
        }
    }

    static HashMap<String, String> getPostHead(@NonNull String vc, @NonNull String vn) {
        Context context = App.get();
        // With no application context none of the helpers can run, so callers get an empty map
        // rather than null.
        if (context == null) return new HashMap<>();

        String deviceCode = DeviceInfoUtils.getDeviceCode(context);
        String uuid = DeviceInfoUtils.getDeviceId(context);
        String network = NetworkUtil.getNetwork(context);
        String dtu = AppUtil.getDtu(context);
        // Starts at "0" and stays so if the account module throws, so the MI header is still sent
        // for signed-out or failing cases.
        String memberId = "0";
        try {
            memberId = Modules.account().getMemberIdOrZero(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String tk;
        String oaid;
        String tuid;
        tk = InnoTkUtil.getTk(context);
        tuid = InnoTkUtil.getTuid(context);
        oaid = InnoTkUtil.getOaid(context);

        String distinctId = getDistinctId(context);
        String guid = "";
        try{
            // Asks the app's own push content provider, whose authority is built from the package
            // name, for a guid through call(). A null Bundle or any exception leaves guid as the
            // empty string.
            Uri uri = Uri.parse("content://"+context.getPackageName()+".push.contentprovider");
            Bundle b = context.getContentResolver().call(uri,"get_guid",null,null);
            if (b != null) {
                guid = b.getString("guid", "");
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // Index 0 is sent as LAT and index 1 as LON below, so the returned array must hold at
        // least two elements.
        double[] location = LocationResolver.getBDLocation(context);
        String abTestIds = AbTestSpUtil.getInstance(context).getData("key_ab_test_ids", "");

        HashMap<String, String> headMap = new HashMap<>();
        headMap.put("SYS", "1");
        headMap.put("DC", setNotNull(deviceCode));
        headMap.put("VER", setNotNull(vc));
        headMap.put("VN", setNotNull(vn));
        headMap.put("UUID", setNotNull(uuid));
        headMap.put("NET", setNotNull(network));
        headMap.put("OV", setNotNull(sOV));
        headMap.put("OC", setNotNull(Build.VERSION.SDK_INT + ""));
        headMap.put("MO", setNotNull(sMO));
        headMap.put("MA", setNotNull(sMA));
        headMap.put("DTU", setNotNull(dtu));
        headMap.put("LAT", setNotNull(String.valueOf(location[0])));
        headMap.put("LON", setNotNull(String.valueOf(location[1])));
        headMap.put("MI", setNotNull(memberId));
        headMap.put("TK", setNotNull(tk));
        headMap.put("OAID", setNotNull(oaid));
        headMap.put("TUID", setNotNull(tuid));
        headMap.put("DISTINCT-ID", setNotNull(distinctId));
        headMap.put("GUID", setNotNull(guid));
        // ENV follows the debug flag. SYS and ENV are the only entries not wrapped in setNotNull,
        // because both are literals.
        headMap.put("ENV", QkAppProps.isDebugMode() ? "qukan_test" : "qukan_prod");
        // EXPIDS is added only when stored experiment ids are non-empty, so the key is absent
        // rather than blank otherwise.
        if (!TextUtils.isEmpty(abTestIds)) {
            headMap.put("EXPIDS", setNotNull(abTestIds));
        }
        headMap.put("SERVER_TIME", setNotNull(String.valueOf(LocaleTimeTask.getInstance().currentTimeOrLocale())));
        return headMap;
    }

    /**
     * Maps null to the empty string and returns any other value unchanged, e.g. null gives "" and
     * "0" stays "0".
     */
    static String setNotNull(String s) {
        return (s == null) ? "" : s;
    }

    static String getDistinctId(Context context) {
        return QuidUtils.getQuid(context);
    }

    static String getGlobalVersionCode() {
        return QkAppProps.getVersionCode();
    }

    static String getGlobalVersionName() {
        return QkAppProps.getVersionName();
    }
}
