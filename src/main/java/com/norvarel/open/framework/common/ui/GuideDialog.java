/*
 * Full-screen guide overlay that shows whatever layout the builder supplies and dismisses when its
 * layout_guide view is tapped. GuideDialogBuilder holds the layout and priority. One build
 * overload also attaches a dismiss listener, so the caller can act when the guide is closed.
 */
package com.norvarel.open.framework.common.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.open.framework.common.utils.ResourceUtils;
import com.fenlano.qhy.R;

public class GuideDialog extends PriorityDialog {
    private int layoutRes;
    private int priority3;

    public GuideDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutRes comes only from the builder; without setLayoutRes it stays 0, which names no
        // layout.
        setContentView(layoutRes);
        getWindow().setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.ad_bg_color)));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With the builder's default of 0 the guide stays out of PriorityDialog's hiding and
        // restoring.
        setPriority(priority3);
        // The supplied layout must contain a view with id layout_guide, or findViewById returns
        // null and this call throws. Cancelable is left at its default, so the back key also
        // dismisses.
        findViewById(R.id.layout_guide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public static class GuideDialogBuilder {
        private int layoutRes;
        private int priority;


        public GuideDialogBuilder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public GuideDialogBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        /**
         * The listener runs on every dismiss, including the back key.
         */
        public GuideDialog build(Context context,DialogInterface.OnDismissListener listener) {
            GuideDialog guideDialog = new GuideDialog(context);
            guideDialog.layoutRes = layoutRes;
            guideDialog.priority3 = priority;
            guideDialog.setOnDismissListener(listener);
            return guideDialog;
        }

        public GuideDialog build(Context context){
            GuideDialog guideDialog = new GuideDialog(context);
            guideDialog.layoutRes = layoutRes;
            guideDialog.priority3 = priority;
            return guideDialog;
        }
    }
}
