package com.norvarel.open.framework.common.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A coin bubble of the home tab: its amount as text, and the reward type, ad id and ad type
 * (0 the coins directly, 1 a reward video first) that a tap claims it with.
 */
public class MoneyTextView extends AppCompatTextView {
    private String type;
    private String adId;
    private int adType;

    public MoneyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
