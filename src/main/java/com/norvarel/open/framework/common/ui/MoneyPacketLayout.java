/*
 * Composite view inflated from layout_money_packet, with a tips label and a coin count label.
 * setMoneyText writes to the tips label. setCoin both stores the coin and shows it, so the field
 * and its label only stay in step when the value is changed through setCoin. type, adType and adId
 * are stored for callers. Every method outside the constructors asks the static trampoline first
 * and skips its own body when the trampoline handles the call with callOriginal false.
 */
package com.norvarel.open.framework.common.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

public class MoneyPacketLayout extends LinearLayout {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * This label is the one setMoneyText writes to.
     */
    private TextView tipsText;
    /**
     * Shown in coinText only through setCoin.
     */
    private int coin;
    private TextView coinText;
    /**
     * These three tags are read back only through their getters.
     */
    private String type;
    private int adType;
    private String adId;

    public MoneyPacketLayout(Context context) {
        this(context, null);
    }

    public MoneyPacketLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here with null attrs and a style of 0. Both labels are
     * looked up once and reused by the setters.
     */
    public MoneyPacketLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_money_packet, this);
        tipsText = (TextView) findViewById(R.id.tv_money_packet_tips);
        coinText = (TextView) findViewById(R.id.tv_coin_num);
    }

    public void setMoneyText(String moneyText) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 565, this, new Object[]{moneyText}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        tipsText.setText(moneyText);
    }

    public String getType() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 566, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return type;
    }

    public void setType(String type) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 567, this, new Object[]{type}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.type = type;
    }

    public int getAdType() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 568, this, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return adType;
    }

    public void setAdType(int adType) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 569, this, new Object[]{new Integer(adType)}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.adType = adType;
    }

    public String getAdId() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 570, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return adId;
    }

    public void setAdId(String adId) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 571, this, new Object[]{adId}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.adId = adId;
    }

    /**
     * Returns the stored field rather than reading the label. If the trampoline handles setCoin,
     * neither the field nor the label changes.
     */
    public int getCoin() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 572, this, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return coin;
    }

    public void setCoin(int coin) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 573, this, new Object[]{new Integer(coin)}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.coin = coin;
        // Concatenating with an empty string gives the decimal text, so 120 shows "120" and -5
        // shows "-5".
        coinText.setText("" + coin);
    }
}
