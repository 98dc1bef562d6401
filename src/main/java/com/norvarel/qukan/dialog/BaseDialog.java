/*
 * Dialog base class that funnels every dismiss through one internal listener, which calls the
 * single outside listener first and then the manager listeners added through addOnDismissListener.
 * It tracks a hidden flag across show and hide, prints rather than rethrows exceptions from show
 * and dismiss, and reacts to fightResult codes. For a different context, showReal has the subclass
 * rebuild the dialog via buildReal and hands the copy to DialogManager; buildNews carries the
 * listeners over.
 */
package com.norvarel.qukan.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;

import com.norvarel.framework.core.log.Logger;
import com.norvarel.qukan.pop.DialogConstraintImp;
import com.norvarel.qukan.pop.DialogManager;
import com.norvarel.qukan.report.SensorsAnalytics;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDialog extends AbsReportDialog implements DialogConstraintImp, SensorsAnalytics.SensorsFlow {

    /**
     * Compared by identity in showReal and cast to Activity when manager listeners are notified,
     * so those listeners need an Activity context.
     */
    public Context mContext;

    private List<DialogConstraintImp.OnDismissListener> mManagerDismissListeners;

    protected DialogInterface.OnDismissListener mOutDismissListener;

    /**
     * Set false only by show and true only by hide; dismiss and cancel leave it unchanged.
     */
    private boolean isHide = true;

    public BaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public BaseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * The contains check keeps a listener from being added twice, and re-setting the current
     * outside listener makes sure mRealDismissListener is installed on the framework dialog.
     */
    @Override
    public void addOnDismissListener(@Nullable DialogConstraintImp.OnDismissListener listener) {
        if (mManagerDismissListeners==null) {
            mManagerDismissListeners = new ArrayList<>();
        }
        if (!mManagerDismissListeners.contains(listener)) {
            mManagerDismissListeners.add(listener);
        }
        setOnDismissListener(mOutDismissListener);
    }

    @Override
    public void removeCusDismissListener(@Nullable DialogConstraintImp.OnDismissListener listener) {
        if (mManagerDismissListeners!=null) {
            mManagerDismissListeners.remove(listener);
        }
    }

    /**
     * The argument is stored, not passed on: the framework always gets mRealDismissListener, which
     * forwards to it, so calling this again replaces only the outside listener.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(mRealDismissListener);
        mOutDismissListener = listener;
    }

    /**
     * 最终的消失监听器, 将消失事件分发给外部监听器和管理器的监听器
     */
    protected DialogInterface.OnDismissListener mRealDismissListener =new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (mOutDismissListener!=null) {
                mOutDismissListener.onDismiss(dialog);
            }
            if (mManagerDismissListeners!=null&&!mManagerDismissListeners.isEmpty()&&dialog instanceof DialogConstraintImp) {
                for (int index = 0; index<mManagerDismissListeners.size(); index++) {
                    mManagerDismissListeners.get(index).onDismiss((Activity) mContext, (DialogConstraintImp) dialog);
                }
            }
        }
    };

    @Override
    public void hide() {
        super.hide();
        isHide = true;
    }

    @Override
    public boolean isHide() {
        return isHide;
    }

    /**
     * 在给定的 Activity 上展示该 Dialog, 必要时新建一个
     */
    @Override
    public void showReal(Context context) {
        // The same context by identity means a plain show. Otherwise a null rebuild only logs a
        // warning and leaves this dialog as it is, while a successful rebuild replaces this dialog
        // in DialogManager and is shown on the context, which must be an Activity.
        if (context==mContext) {
            show();
        } else {
            DialogConstraintImp newsOne = buildReal(context);
            if (newsOne==null) {
                Logger.w("************build news one failed************");
            } else {
                DialogManager.getInstance().removeDialog(this);
                DialogManager.showDialog((Activity) context, newsOne);
            }
        }
    }

    @Override
    public void cancelReal() {
        cancel();
    }

    public interface BaseDialogCallBack {
        void confirm();

        void cancel();
    }

    public BaseDialogCallBack baseDialogCallBack;

    /**
     * 点击 success 按钮
     */
    protected void sensorsConfirmClick() {
    }

    /**
     * 点击 cancel 按钮
     */
    protected void sensorsCancelClick() {
    }

    /**
     * 将监听器复制到新建的对象
     */
    protected void buildNews(BaseDialog newsOne) {
        // The list object itself is shared, so listeners added to either dialog later reach both;
        // the outside listener is copied only when one is set.
        newsOne.mManagerDismissListeners = mManagerDismissListeners;
        if (mOutDismissListener!=null) {
            newsOne.setOnDismissListener(mOutDismissListener);
        }
    }

    @Override
    @Deprecated
    public void show() {
        // The flag is cleared before the call, so it stays false even when super.show() throws and
        // the exception is only printed.
        isHide = false;
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fightResult(int resultState) {
        // Code 1 hides the dialog so it can be shown again, and code 3 cancels it, which goes
        // through dismiss and so reaches the dismiss listeners; both act only while showing, and
        // other codes are ignored.
        switch (resultState) {
            case 1:
                if (isShowing()) {
                    hide();
                }
                break;
            case 3:
                if (isShowing()) {
                    cancel();
                }
                break;
        }
    }

    public void setBaseDialogCallBack(BaseDialogCallBack baseDialogCallBack) {
        this.baseDialogCallBack = baseDialogCallBack;
    }
}
