package com.norvarel.open.qbase.push;

import android.content.Context;

/**
 * 
 * 数据交互
 */
public interface IMessageReceiver {

    /**
     * 接收 cid
     */
    void onReceiveClientId(Context ctx, String cid);

    /**
     * 点击透传消息的后续处理，用于启动应用内界面
     */
    void onClickNotification(Context ctx, boolean isSlient, String customContent);

    /**
     * @param msg 透传消息
     * 接收透传消息,此方法在非UI线程回调
     */
    void onReceiveData(Context ctx, String msg);
}
