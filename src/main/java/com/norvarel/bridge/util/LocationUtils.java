/*
 * Reads the device's last known location and reports it, or an error, through one static callback
 * set by setBridgeCallBack. getCurrentPosition needs fine or coarse location permission. Without
 * either, it requests both and reports nothing yet. The host activity must forward the permission
 * result to onRequestPermissionsResult, which retries on a grant or reports errorCode -2 on
 * denial. Among all providers, the fix with the smallest accuracy radius is used, and no fix at
 * all gives errorCode -1. The callback is invoked without a null check, so setBridgeCallBack has
 * to run before either path can report.
 */
package com.norvarel.bridge.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.bridge.device.DeviceUtils;
import com.norvarel.framework.core.callback.ICallback;

import java.util.List;
import java.util.Locale;

public class LocationUtils {

    /**
     * onRequestPermissionsResult compares against this request code.
     */
    public final static int PERMISSION_LOCATION_REQUESTCODE = 1001;


    /**
     * One callback shared by all calls. The last setter wins.
     */
    private static ICallback<ApiResponse.PositionInfo> bridgeCallback;

    public static void getCurrentPosition(Activity activity) {

        ApiResponse.PositionInfo positionInfoData = new ApiResponse.PositionInfo();
        // Either permission is enough to read the location.
        if ((!DeviceUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) &&
                !DeviceUtils.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // The outcome arrives later, through onRequestPermissionsResult.
            DeviceUtils.requestPermissions(activity, PERMISSION_LOCATION_REQUESTCODE,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        } else {

            Location location = getLastKnownLocation(activity);
            if (location == null) {
                positionInfoData.errorInfo = new ApiResponse.ErrorInfo();
                positionInfoData.errorInfo.errorCode = -1;
                positionInfoData.errorInfo.errorMsg = "获取位置信息失败";
                bridgeCallback.action(positionInfoData);
                return;
            }

            positionInfoData.coordInfo = new ApiResponse.CoordInfo();
            // Numbers are turned into strings by concatenation, so a latitude of 31.2 is sent as
            // "31.2".
            positionInfoData.coordInfo.lat = location.getLatitude() + "";
            positionInfoData.coordInfo.lon = location.getLongitude() + "";
            positionInfoData.coordInfo.speed = location.getSpeed() + "";
            positionInfoData.coordInfo.accuracy = location.getAccuracy() + "";
            // Vertical accuracy exists only from API 26 and only when the fix has it. Otherwise
            // altitudeAccuracy stays unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()) {
                positionInfoData.coordInfo.altitudeAccuracy = location.getVerticalAccuracyMeters() + "";
            }
            // This is the fix's own time in milliseconds, not the time of the call.
            positionInfoData.timestamp = location.getTime();
            bridgeCallback.action(positionInfoData);
        }
    }


    /**
     * Accepts a raw ICallback, which is then stored as the typed static field.
     */
    public static void setBridgeCallBack(ICallback bridgeCallback) {
        LocationUtils.bridgeCallback = bridgeCallback;
    }

    /**
     * 通过经纬度获取地址
     *
     * @param context
     * @param longitude 经度
     * @param latitude  纬度
     * @return
     */
    private static List<Address> getAddress(Context context, double longitude, double latitude) {
        List<Address> result = null;
        try {
            Geocoder gc = new Geocoder(context, Locale.getDefault());
            result = gc.getFromLocation(latitude, longitude, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 取出经纬度
     *
     * @return
     */
    private static Location getLastKnownLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getAllProviders();
        Location bestLocation = null;
        for (String provider : providers) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                bestLocation = location;
            }
        }
        return bestLocation;
    }

    /**
     * Other request codes are ignored. A single granted permission counts as granted.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        ApiResponse.PositionInfo positionInfoData = new ApiResponse.PositionInfo();
        switch (requestCode) {
            case LocationUtils.PERMISSION_LOCATION_REQUESTCODE:
                // If request is cancelled, the result arrays are empty.
                boolean granted = false;
                // Empty arrays leave granted false, so a cancelled request takes the denial
                // branch.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                    }
                }
                if (granted) {

                    // The retry now passes the permission check, because at least one permission
                    // was granted.
                    getCurrentPosition(activity);
                } else {
                    Toast.makeText(activity, "没有定位权限", Toast.LENGTH_SHORT).show();
                    positionInfoData.errorInfo = new ApiResponse.ErrorInfo();
                    positionInfoData.errorInfo.errorCode = -2;
                    positionInfoData.errorInfo.errorMsg = "没有定位权限";
                    bridgeCallback.action(positionInfoData);
                }
                break;

            default:
                break;
        }
    }
}
