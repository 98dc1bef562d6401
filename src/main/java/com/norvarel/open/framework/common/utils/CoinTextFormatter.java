package com.norvarel.open.framework.common.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Reward texts with the coin amount drawn in the coin colour.
 */
public class CoinTextFormatter {

    /**
     * The text with the first occurrence of the coin amount coloured; the text as it is when the
     * amount does not occur in it.
     */
    public static CharSequence highlight(String text, int coin) {
        SpannableString spannable = new SpannableString(text);
        String amount = String.valueOf(coin);
        int start = text.indexOf(amount);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FF6A1A")), start,
                    start + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
