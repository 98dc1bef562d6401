package com.norvarel.open.qbase.account;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.biz.login.provider.ILoginKitProvider;
import com.norvarel.open.qbase.qapp.service.configs.Constants;

/**
 * The app's answers to the login kit: its WeChat app id, and the rest from
 * {@link BaseLoginKitProvider}.
 */
@QkServiceDeclare(api = ILoginKitProvider.class, singleton = true)
public class LoginKitProvider extends BaseLoginKitProvider {

    @Override
    public String getWxAppid() {
        return Constants.APP_ID_WX;
    }
}
