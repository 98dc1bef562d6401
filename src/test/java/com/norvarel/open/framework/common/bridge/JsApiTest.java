/*
 * Opens a web tab on the main screen and calls its QBridge interface the way the page's script
 * does. It then reads the answer from the last JavaScript the app evaluated in the WebView. The
 * covered requests are app and device info, backend fetches, files, step counts, location, errors,
 * tab switching and opening another web screen. Each answer is awaited by its callback name, and
 * every call() gets a new name.
 */
package com.norvarel.open.framework.common.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.fenlano.qhy.R;
import com.fenlano.qhy.backend.AppApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvarel.bridge.base.JSApiResolver;
import com.norvarel.open.framework.base.BaseWebActivity;
import com.norvarel.open.framework.base.BaseWebFragment;
import com.norvarel.open.framework.main.MainScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;

/**
 * A web tab's page calls the bridge as its script does (QBridge.invoke with the page's JSON) and
 * reads the answer that the app evaluates back in the page.
 */
public class JsApiTest extends MainScreenTestBase {
    /**
     * The WebView of the tab opened by openPage, and the target of call().
     */
    private WebView page;
    /**
     * Numbers the callbacks cb1, cb2 and so on, so each answer is matched to its own call.
     */
    private int calls;

    /** The main screen, showing the web tab with this title. */
    private void openPage(String tab) {
        start();
        ArrayList<View> found = new ArrayList<>();
        // Finds the navigation item by its visible title.
        activity.findViewById(R.id.navigationBar).findViewsWithText(found, tab, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        // Switching tabs is asynchronous, so this waits until a web fragment is the visible one.
        waitFor(() -> visiblePage() instanceof BaseWebFragment);
        page = visiblePage().getView().findViewById(R.id.web_view);
    }

    /**
     * Returns the last visible fragment in the manager's order, or null if none is visible.
     */
    private Fragment visiblePage() {
        Fragment visible = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                visible = fragment;
            }
        }
        return visible;
    }

    private JsonObject call(String api, String json) {
        return call(page, "cb" + (++calls), api, json);
    }

    /** Calls the bridge of a page as its script does, and reads the answer evaluated back. */
    public static JsonObject call(WebView page, String callback, String api, String json) {
        ((JSApiResolver) shadowOf(page).getJavascriptInterface("QBridge")).invoke(api, json, callback);
        return answer(page, callback);
    }

    /** The answer to callback that the app evaluates back in the page, once it comes. */
    private static JsonObject answer(WebView page, String callback) {
        // For callback cb3 the app evaluates window["cb3"]({...}). The prefix and the closing
        // parenthesis are stripped, leaving {...} to parse as the answer.
        String prefix = "window[\"" + callback + "\"](";
        // String.valueOf turns a missing script into "null", so waiting starts safely before
        // anything has been evaluated.
        waitFor(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).startsWith(prefix));
        String script = shadowOf(page).getLastEvaluatedJavascript();
        return JsonParser.parseString(script.substring(prefix.length(), script.length() - 1)).getAsJsonObject();
    }

    @Test
    public void pageGetsTheAppAndDeviceInfo() {
        openPage("我的");
        JsonObject app = call("getAppInfo", "{}");
        assertEquals("com.fenlano.qhy", app.get("packageId").getAsString());
        assertEquals("10400", app.get("versionCode").getAsString());
        // An empty data string is accepted for this request.
        JsonObject device = call("getSystemInfo", "");
        assertEquals("android", device.get("os").getAsString());
        assertTrue(device.get("width").getAsInt() > 0);
    }

    @Test
    public void pageFetchesFromTheBackendThroughTheApp() {
        AppApi.configure(backend, "adSwitch", 0);
        openPage("刮刮乐");
        JsonObject answer = call("httpGet", "{\"url\":\"" + backend.url() + "/app/getAdSwitch\"}");
        // httpGet hands the response body back as a string in data, so it is parsed a second time.
        JsonObject body = JsonParser.parseString(answer.get("data").getAsString()).getAsJsonObject();
        assertEquals(0, body.getAsJsonObject("data").get("adSwitch").getAsInt());

        JsonObject missing = call("httpGet", "{\"url\":\"" + backend.url() + "/no/such\"}");
        // An unknown backend path comes back as error code -1.
        assertEquals(-1, missing.getAsJsonObject("errorInfo").get("errorCode").getAsInt());
    }

    @Test
    public void pageKeepsAFileAndReadsItBackButNothingOutsideItsFolder() {
        openPage("刮刮乐");
        call("saveFile", "{\"fileName\":\"ad_switch\",\"content\":\"{\\\"adSwitch\\\":1}\"}");
        assertEquals("{\"adSwitch\":1}", call("readFile", "{\"fileName\":\"ad_switch\"}").get("content").getAsString());

        // A name that climbs out of the folder is neither written outside it nor readable back.
        call("saveFile", "{\"fileName\":\"../outside\",\"content\":\"x\"}");
        assertFalse(call("readFile", "{\"fileName\":\"../outside\"}").has("content"));
        assertFalse(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "outside").exists());
    }

    @Test
    public void pageCountsTodaysStepsFromTheStepSensor() {
        Context app = RuntimeEnvironment.getApplication();
        // The step feature and sensor are registered before the page opens, so the bridge finds
        // them when it starts.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(sensor);
        openPage("趣赚");
        assertEquals("0", call("getAppInfo", "{}").get("countSensor").getAsString());

        // Readings are cumulative: 5000 and then 5230. The step count is their difference of 230,
        // with the first reading as the baseline.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{5000}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{5230}).build());
        assertEquals(230, call("getStepCount", "{}").get("steps").getAsInt());
    }

    @Test
    public void pageGetsTheLastKnownLocation() {
        // Fine location is granted up front, so no permission prompt comes between the call and
        // its answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        fix.setAccuracy(10);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        openPage("趣赚");
        JsonObject coords = call("getCurrentPosition", "{}").getAsJsonObject("coordInfo");
        assertEquals("30.5", coords.get("lat").getAsString());
        assertEquals("114.25", coords.get("lon").getAsString());
    }

    /** Approximate location alone is enough: the page gets the cached fix and its time. */
    @Test
    public void pageGetsTheLocationWhenOnlyApproximateIsGranted() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        fix.setTime(1_700_000_000_000L);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        openPage("趣赚");
        ((JSApiResolver) shadowOf(page).getJavascriptInterface("QBridge")).invoke("getCurrentPosition", "{}", "cbLocation");
        // Runs pending main-thread work so the bridge makes its permission request.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Code 1001 reports fine location denied and approximate location granted.
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        JsonObject position = answer(page, "cbLocation");
        assertEquals("30.5", position.getAsJsonObject("coordInfo").get("lat").getAsString());
        // The answer's timestamp is the cached fix's own time.
        assertEquals(1_700_000_000_000L, position.get("timestamp").getAsLong());
    }

    @Test
    public void unknownApiAndBadDataAnswerThePageWithAnError() {
        openPage("我的");
        // -1 for an API the bridge does not know, -2 for data that is not valid JSON.
        assertEquals(-1, call("noSuchApi", "{}").getAsJsonObject("errorInfo").get("errorCode").getAsInt());
        assertEquals(-2, call("getAppInfo", "{not json").getAsJsonObject("errorInfo").get("errorCode").getAsInt());
    }

    @Test
    public void pageSwitchesTheMainScreensTab() {
        openPage("刮刮乐");
        // Position 0 is the home tab, which the wait below confirms.
        call("openTab", "{\"position\":0}");
        waitFor(() -> visiblePage() == home());
    }

    @Test
    public void pageOpensAnotherPageWithTheBridgeAsItsOwnDocumentOnce() {
        openPage("刮刮乐");
        String url = backend.url() + "/h5/find.html";
        // Mode 2 opens BaseWebActivity with FLAG_ACTIVITY_MULTIPLE_TASK, so it runs as its own
        // document.
        call("openWebView", "{\"url\":\"" + url + "\",\"mode\":2}");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_MULTIPLE_TASK) != 0);
        // The screen is built from the captured intent to check that it loads the URL and has a
        // bridge of its own.
        BaseWebActivity screen = Robolectric.buildActivity(BaseWebActivity.class, opened).setup().get();
        WebView other = screen.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(other).getLastLoadedUrl());
        assertTrue(shadowOf(other).getJavascriptInterface("QBridge") instanceof JSApiResolver);

        call("openWebView", "{\"url\":\"" + url + "\",\"mode\":2}");
        // The same request again starts the screen without the multiple-task flag.
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    }
}
