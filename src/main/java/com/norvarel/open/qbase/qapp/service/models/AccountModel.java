/*
 * Wraps WeChat authorization in RxJava streams on top of the shared WXAuthHelper singleton.
 * requestWxClientAuth installs a listener on the helper and starts the auth request. Whichever
 * callback fires becomes one WxRespBean carrying a localized message, and the stream then
 * completes; disposing the subscription clears the helper's listener. requestWxClientAuthLogin
 * chains on that stream, toasts the message and branches on the status code the helper assigned.
 * The model is a process-wide singleton holding the Context it was given on first use.
 */
package com.norvarel.open.qbase.qapp.service.models;

import android.content.Context;

import com.norvarel.framework.ui.toast.ToastUtils;
import com.norvarel.open.qbase.R;
import com.norvarel.open.qbase.qapp.service.beans.UserInfoBean;
import com.norvarel.open.qbase.qapp.service.beans.WxRespBean;
import com.norvarel.open.qbase.qapp.service.utils.WXAuthHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * note：账户 model
 */
public class AccountModel {

    private static AccountModel instance;

    private Context context;

    private AccountModel(Context mContext) {
        context = mContext;
    }

    /**
     * Only the first caller's Context is stored; every later call returns that instance and
     * ignores its argument.
     */
    public static AccountModel getInstance(Context mContext) {
        if (instance == null) {
            synchronized (AccountModel.class) {
                if (instance == null) {
                    instance = new AccountModel(mContext);
                }
            }
        }
        return instance;
    }

    /**
     * 请求微信获取用户授权信息
     *
     * @return Observable<WxRespBean>
     */
    public Observable<WxRespBean> requestWxClientAuth() {
        // Work starts per subscription, and each subscriber replaces the helper's single listener,
        // so two overlapping subscriptions cannot both receive the result.
        return Observable.create(new ObservableOnSubscribe<WxRespBean>() {
            @Override
            public void subscribe(final ObservableEmitter<WxRespBean> emitter) {
                // The listener must be set before requestWxUserAuth runs, because when WeChat is
                // not installed that call invokes onError synchronously with status 3.
                try {
                    //微信用来数据传递的监听
                    WXAuthHelper.getInstance().setWxActionListener(new WXAuthHelper.WXActionListener() {
                        @Override
                        public void onComplete(WxRespBean bean) {
                            // The try keeps a failure in building or emitting the message from
                            // skipping onComplete below, so the stream still terminates.
                            try {
                                String str = context.getString(R.string.account_errcode_success);
                                emitter.onNext(bean.setErrStr(str));
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            emitter.onComplete();
                        }

                        @Override
                        public void onError(WxRespBean bean) {
                            // onError receives both a denied auth (status 0) and a missing client
                            // (status 3); either way the message is replaced with the deny text,
                            // overwriting the install tip the helper set.
                            String str = context.getString(R.string.account_errcode_deny);
                            emitter.onNext(bean.setErrStr(str));
                            emitter.onComplete();
                        }

                        @Override
                        public void onCancel(WxRespBean bean) {
                            String str = context.getString(R.string.account_errcode_cancel);
                            emitter.onNext(bean.setErrStr(str));
                            emitter.onComplete();
                        }
                    }).requestWxUserAuth(context);

                    //订阅取消时调用 clear 方法，清空回调
                    emitter.setCancellable(new Cancellable() {
                        @Override
                        public void cancel() throws Exception {
                            // With the listener cleared, a response arriving after dispose reaches
                            // nothing, and any listener another subscription installed in the
                            // meantime is dropped too.
                            WXAuthHelper.getInstance().clear();
                        }
                    });

                } catch (Exception e) {
                    // Any exception from registering or requesting becomes an error event; the
                    // emitter ignores the onComplete that follows it.
                    emitter.onError(e);
                    emitter.onComplete();
                }
            }
        });
    }

    public void requestWxClientAuthInfo() {
    }

    private void loginByWxForUserInfo(String code) {
    }

    /**
     * 请求微信登录,获取用户信息
     *
     * @return Observable<UserInfoBean>
     */
    public Observable<UserInfoBean> requestWxClientAuthLogin() {
        // Status 2 is the helper's mark for ERR_OK, a granted auth carrying a code. The flatMap
        // returns an empty stream for every response, so the result completes without emitting a
        // UserInfoBean.
        return requestWxClientAuth()
                .flatMap(new Function<WxRespBean, ObservableSource<UserInfoBean>>() {
                    @Override
                    public ObservableSource<UserInfoBean> apply(WxRespBean wxRespBean) throws Exception {
                        if (wxRespBean != null) {
                            ToastUtils.show(wxRespBean.getErrStr());
                            if (wxRespBean.getStatus() == 2) {
                                // todo 请求服务端登录
                            }
                        }
                        return Observable.empty();
                    }
                })
                .doOnNext(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) throws Exception {
                        if (userInfoBean != null) {
                            WXAuthHelper.getInstance().clear();
                        }
                    }
                });
    }

}
