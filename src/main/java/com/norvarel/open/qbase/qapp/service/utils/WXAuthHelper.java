/*
 * Bridges the WeChat open SDK to one app-level listener. requestWxUserAuth sends a userinfo-scope
 * auth request, or, when no WeChat client is installed, reports status 3 to the listener and shows
 * a toast. onResp converts the SDK's response into a WxRespBean and routes it by error code to
 * onComplete, onError or onCancel. The listener is a single shared slot on the singleton, so
 * whoever set it last receives every result until clear is called.
 */
package com.norvarel.open.qbase.qapp.service.utils;

import android.content.Context;

import com.norvarel.framework.ui.toast.ToastUtils;
import com.norvarel.open.qbase.R;
import com.norvarel.open.qbase.qapp.service.beans.WxRespBean;
import com.norvarel.open.qbase.qapp.service.configs.Constants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAuthHelper {

    private WXActionListener wxActionListener;

    private WXAuthHelper() {
    }

    public static WXAuthHelper getInstance() {
        return WxAuthHelperHolder.INSTANCE;
    }

    public WXActionListener getWxActionListener() {
        return wxActionListener;
    }

    /**
     * Returns the singleton so a caller can chain requestWxUserAuth right after setting the
     * listener.
     */
    public WXAuthHelper setWxActionListener(final WXActionListener mWxActionListener) {
        wxActionListener = mWxActionListener;
        return getInstance();
    }

    public void clear() {
        wxActionListener = null;
    }

    //回调结果转换
    public void onResp(BaseResp baseResp) {
        // A response that arrives with no listener set is dropped entirely, which is what clear
        // relies on.
        if (baseResp != null && wxActionListener != null) {
            WxRespBean wxRespBean = new WxRespBean();
            wxRespBean.setErrStr(baseResp.errStr);
            // Only auth responses are cast to SendAuth.Resp to read the code; other response types
            // leave it unset.
            if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                wxRespBean.setCode(((SendAuth.Resp) baseResp).code);
            }
            // Status values: denied is 0 and goes to onError, success is 2 and goes to onComplete,
            // and 1 covers user cancel, communication failure, unsupported and any other code, all
            // routed to onCancel.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    wxRespBean.setStatus(0);
                    wxActionListener.onError(wxRespBean);
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    wxRespBean.setStatus(1);
                    wxActionListener.onCancel(wxRespBean);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    wxRespBean.setStatus(2);
                    wxActionListener.onComplete(wxRespBean);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    wxRespBean.setStatus(1);
                    wxActionListener.onCancel(wxRespBean);
                    break;
                default:

                    wxRespBean.setStatus(1);
                    wxActionListener.onCancel(wxRespBean);
                    break;
            }
        }
    }

    public void requestWxUserAuth(Context context) {
        // A fresh IWXAPI is created and registered with APP_ID_WX on each call.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constants.APP_ID_WX);
        api.registerApp(Constants.APP_ID_WX);
        //判断是否已安装微信客户端
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "mi_du_wx_login";
            api.sendReq(req);
        } else {
            //回调安装微信客户端通知
            if (wxActionListener != null) {
                WxRespBean wxRespBean = new WxRespBean();
                wxRespBean.setStatus(3);
                wxRespBean.setErrStr(context.getString(R.string.account_text_install_wx_tips));
                wxActionListener.onError(wxRespBean);
            }
            ToastUtils.show(context.getString(R.string.account_text_install_wx_tips));
        }
    }

    public interface WXActionListener {
        void onComplete(WxRespBean respBean);

        void onError(WxRespBean respBean);

        void onCancel(WxRespBean respBean);
    }

    /**
     * 懒加载holder
     */
    private static class WxAuthHelperHolder {
        /**
         * The holder class is initialized on the first getInstance call, and JVM class
         * initialization makes this creation happen once across threads.
         */
        private static final WXAuthHelper INSTANCE = new WXAuthHelper();
    }

}
