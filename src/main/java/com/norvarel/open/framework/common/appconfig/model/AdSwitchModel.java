package com.norvarel.open.framework.common.appconfig.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of /app/getAdSwitch: whether ads show (1) or not (0), and the ad countdown style.
 */
public class AdSwitchModel {
    @SerializedName("adSwitch")
    private int adSwitch;

    @SerializedName("adStyle")
    private int adStyle;

    public int getAdSwitch() {
        return adSwitch;
    }

    public int getAdStyle() {
        return adStyle;
    }
}
