/*
 * Non-cancelable calendar-access prompt registered at priority 1, so any higher-priority dialog
 * hides it while shown. The open button posts a MainLauncherStub event on the default EventBus and
 * dismisses. The close button dismisses and reports status 0 for the calendar-write permission.
 */
package com.norvarel.open.framework.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.open.framework.common.utils.ReportUtils;
import com.norvarel.open.framework.main.launcher.MainLauncherStub;
import com.fenlano.qhy.R;

import org.greenrobot.eventbus.EventBus;

public class CalendarOpenDialog extends PriorityDialog {

    private TextView openButton;
    private ImageView closeButton;

    public CalendarOpenDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, which runs during the first show, before PriorityDialog compares
        // priorities.
        setPriority(1);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_calender_open);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        openButton = (TextView) findViewById(R.id.tv_open);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MainLauncherStub());
                dismiss();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ReportUtils.reportAuthorityStatus("write_calender_event", 0);
            }
        });
    }
}
