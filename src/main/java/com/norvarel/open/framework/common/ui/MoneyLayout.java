/*
 * Composite row with a money label, a countdown timer and a claim button, all inflated from
 * layout_money in the constructor. Callers attach type, adType and adId tags, set the label's text
 * and background, and drive the timer through setCountdown. A positive time hides the button and
 * disables the label while counting, and zero shows the button and re-enables the label.
 * isButtonEnabled reads that enabled flag back, so the label's state also serves as the claimable
 * state. Every method outside the constructors first offers its call to the static trampoline.
 */
package com.norvarel.open.framework.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.open.framework.common.ui.countdowntimer.MoneyDownTimerView;
import com.norvarel.open.framework.common.ui.countdowntimer.base.CountDownListener;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.fenlano.qhy.R;

public class MoneyLayout extends LinearLayout {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * The enabled flag of this label is written by setCountdown and read by isButtonEnabled.
     */
    private TextView moneyText;
    private MoneyDownTimerView timerView;
    private TextView getButton;
    /**
     * type, adType and adId are only stored here and read back through their getters.
     */
    private String type;
    private int adType;
    private String adId;
    /**
     * Holds the forced flag from the latest applyBackground call. setMoneyBackground always sets
     * it to false.
     */
    private boolean bgForced;

    public MoneyLayout(Context context) {
        this(context, null);
    }

    public MoneyLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end up here. The three views must exist in layout_money with these
     * ids, otherwise the fields are null and later calls on them fail.
     */
    public MoneyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_money, this);
        moneyText = (TextView) findViewById(R.id.tv_money);
        timerView = (MoneyDownTimerView) findViewById(R.id.timer_view_money);
        getButton = (TextView) findViewById(R.id.tv_get);
    }

    public String getType() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 552, this, new Object[0], String.class);
            // When the trampoline handles the call and callOriginal is false, its result is
            // returned in place of the field. Every method below follows the same rule.
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return type;
    }

    public void setType(String type) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 553, this, new Object[]{type}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.type = type;
    }

    public int getAdType() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 554, this, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return ((Integer) patchResult.result).intValue();
            }
        }
        return adType;
    }

    public void setAdType(int adType) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 555, this, new Object[]{new Integer(adType)}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.adType = adType;
    }

    public String getAdId() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 556, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        return adId;
    }

    public void setAdId(String adId) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 557, this, new Object[]{adId}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.adId = adId;
    }

    public void setMoneyText(String string) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 558, this, new Object[]{string}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        moneyText.setText(string);
    }

    public void setMoneyBackground(Drawable drawable) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 559, this, new Object[]{drawable}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        applyBackground(drawable, false);
    }

    /**
     * The drawable goes on the money label, not on the whole layout. Passing forced as true makes
     * isBgForced report true until the next call.
     */
    public void applyBackground(Drawable drawable, boolean forced) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 560, this, new Object[]{drawable, new Boolean(forced)}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        moneyText.setBackground(drawable);
        this.bgForced = forced;
    }

    public boolean isBgForced() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 561, this, new Object[0], Boolean.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return ((Boolean) patchResult.result).booleanValue();
            }
        }
        return bgForced;
    }

    public void setCountdown(int downTime, boolean foundRed, CountDownListener listener) {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 562, this, new Object[]{new Integer(downTime), new Boolean(foundRed), listener}, Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // Zero means the countdown is over. The timer is reset and cancelled before it is hidden,
        // the button text depends on foundRed, and the label is re-enabled so isButtonEnabled
        // returns true.
        if (downTime == 0) {
            timerView.setSecond(0L);
            timerView.cancelDownTimer();
            timerView.setVisibility(GONE);
            getButton.setVisibility(VISIBLE);
            if (foundRed) {
                getButton.setText("找到一个红包");
            } else {
                getButton.setText("立即领取");
            }
            moneyText.setEnabled(true);
        } else if (downTime > 0) {
            timerView.setVisibility(VISIBLE);
            getButton.setVisibility(GONE);
            // Time and listener are set before startDownTimer() so the started countdown uses them.
            timerView.setDownTime(downTime);
            timerView.setDownTimerListener(listener);
            timerView.startDownTimer();
            // While the timer runs, the disabled label makes isButtonEnabled return false.
            moneyText.setEnabled(false);
        }
    }

    public void cancelCountdown() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 563, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // Safe to call whether or not a countdown was started. Cancelling does not change
        // visibility or the label's enabled state.
        if (timerView != null) {
            timerView.cancelDownTimer();
        }
    }

    public boolean isButtonEnabled() {
        if (sMethodTrampoline != null) {
            PatchResult patchResult = sMethodTrampoline.invoke(1, 564, this, new Object[0], Boolean.TYPE);
            if (patchResult.handled && !patchResult.callOriginal) {
                return ((Boolean) patchResult.result).booleanValue();
            }
        }
        // With no label, the control counts as enabled.
        return moneyText != null ? moneyText.isEnabled() : true;
    }

}
