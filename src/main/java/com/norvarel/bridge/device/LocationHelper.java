/*
 * Answers a location request with the best cached fix from the device's providers, reporting a
 * PositionInfo through one static callback. requestLocation either requests fine and coarse
 * permission under code 1001 and returns without reporting, or reports coordinates or error -1.
 * The host activity has to forward its permission result to handlePermissionResult, which retries
 * on grant or reports error -2. setCallback has to be called first, because every report goes
 * through that field.
 */
package com.norvarel.bridge.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.framework.core.callback.ICallback;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class LocationHelper {
    /**
     * There is one slot for all callers; each setCallback replaces the earlier callback.
     */
    private static ICallback<ApiResponse.PositionInfo> callback;

    public static void requestLocation(Activity activity) {
        MethodBeat.i(36);
        ApiResponse.PositionInfo positionInfo = new ApiResponse.PositionInfo();
        // Either permission is enough. When neither is held, the request is made and this call
        // ends with no report.
        if (!(DeviceUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) || DeviceUtils.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION))) {
            DeviceUtils.requestPermissions(activity, 1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        } else {
            Location location = findBestLocation(activity);
            // Null means no provider has a cached fix. No fresh fix is requested, so this can
            // happen even with permission granted.
            if (location == null) {
                positionInfo.errorInfo = new ApiResponse.ErrorInfo();
                positionInfo.errorInfo.errorCode = -1;
                positionInfo.errorInfo.errorMsg = "获取位置信息失败";
                // 回调
                callback.action(positionInfo);
                MethodBeat.o(36);
                return;
            }
            positionInfo.coordInfo = new ApiResponse.CoordInfo();
            positionInfo.coordInfo.lat = String.valueOf(location.getLatitude());
            positionInfo.coordInfo.lon = String.valueOf(location.getLongitude());
            // Speed is in meters per second and accuracy in meters; a fix lacking them reports
            // 0.0.
            positionInfo.coordInfo.speed = String.valueOf(location.getSpeed());
            positionInfo.coordInfo.accuracy = String.valueOf(location.getAccuracy());
            // Vertical accuracy exists only from API 26, so altitudeAccuracy stays unset on older
            // devices or when the fix lacks it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && location.hasVerticalAccuracy()) {
                positionInfo.coordInfo.altitudeAccuracy = String.valueOf(location.getVerticalAccuracyMeters());
            }
            // The timestamp is the fix time in epoch milliseconds, so a stale cached fix carries
            // an old time.
            positionInfo.timestamp = location.getTime();

            // 回调
            callback.action(positionInfo);
        }
        MethodBeat.o(36);
    }

    /**
     * The raw ICallback type means a callback for a different type is not caught at compile time.
     */
    public static void setCallback(ICallback outerCallback) {
        callback = outerCallback;
    }

    private static Location findBestLocation(Context context) {
        MethodBeat.i(37);
        // getAllProviders also lists disabled providers; getLastKnownLocation only returns each
        // provider's cached fix.
        LocationManager mLocationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = mLocationManager.getAllProviders();
        Location bestLocation = null;
        for (String provider: providers) {
            Location location = mLocationManager.getLastKnownLocation(provider);
            if (location == null) {
                continue;
            }
            // Keeps the smallest accuracy radius, and ties keep the earlier provider. For example,
            // gps at 20 m and network at 50 m gives the gps fix in either order.
            if (bestLocation != null && !(location.getAccuracy() < bestLocation.getAccuracy())) {
                location = bestLocation;
            }
            bestLocation = location;
        }
        MethodBeat.o(37);
        return bestLocation;
    }

    public static void handlePermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MethodBeat.i(38);
        ApiResponse.PositionInfo positionInfo = new ApiResponse.PositionInfo();
        // Only code 1001, the one requestLocation uses, is handled; other codes produce no
        // callback.
        switch (requestCode) {
            case 1001:
                // Either the fine or the coarse result is enough. On grant, requestLocation runs
                // again and reports through the callback.
                boolean granted = false;
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, leaves granted false and is reported as a denial.
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        granted = true;
                    }
                }
                if (granted) {
                    requestLocation(activity);
                } else {
                    Toast.makeText(activity, "没有定位权限", Toast.LENGTH_SHORT).show();
                    positionInfo.errorInfo = new ApiResponse.ErrorInfo();
                    positionInfo.errorInfo.errorCode = -2;
                    positionInfo.errorInfo.errorMsg = "没有定位权限";

                    // 回调
                    callback.action(positionInfo);
                }
                break;
            default:
                break;
        }
        MethodBeat.o(38);
    }
}
