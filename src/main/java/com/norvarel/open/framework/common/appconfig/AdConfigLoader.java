package com.norvarel.open.framework.common.appconfig;

import android.content.Context;

import com.norvarel.open.framework.common.appconfig.model.AdSwitchModel;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.open.framework.common.utils.http.RZoneHttpClient;
import com.norvarel.open.framework.common.utils.http.request.AbstractApiCallback;

/**
 * Fetches the ad switch and the ad countdown style from the backend and keeps them where the
 * screens read them: "ad_switch" and "ad_style" in the default preferences.
 */
public class AdConfigLoader {

    public static void fetchAdSwitch(Context context) {
        RZoneHttpClient.post(context, WebUrls.apiUrl("/app/getAdSwitch"), new AbstractApiCallback<AdSwitchModel>() {
            @Override
            public void onSuccess(AdSwitchModel response) {
                SpUtils.getDefault().putInt("ad_switch", response.getAdSwitch());
                SpUtils.getDefault().putInt("ad_style", response.getAdStyle());
            }
        }, AdSwitchModel.class);
    }
}
