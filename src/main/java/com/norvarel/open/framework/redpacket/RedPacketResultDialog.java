/*
 * Shows a claimed reward at dialog priority 2: callers set the public rewardValue and unit before
 * show(), and onCreate copies them into the count and unit views.
 */
package com.norvarel.open.framework.redpacket;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.norvarel.open.framework.common.ui.PriorityDialog;
import com.fenlano.qhy.R;

public class RedPacketResultDialog extends PriorityDialog {
    private TextView countView;
    private TextView unitView;
    public double rewardValue;
    public String unit;

    public RedPacketResultDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPriority(2);
        setContentView(R.layout.dialog_redpacket_open);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        countView = findViewById(R.id.tv_count);
        unitView = findViewById(R.id.tv_unit);
        // Concatenation uses Java's double formatting, so 5 shows as "5.0" and 0.35 as "0.35".
        countView.setText("" + rewardValue);
        unitView.setText(unit);
    }

}
