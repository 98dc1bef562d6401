package com.norvarel.qukan.lib.account;

/**
 * An account error as the screens show it: the result of a binding and its message.
 */
public class AccountExceptionUiModel {
    public int bindRes;
    public String msg;

    public static AccountExceptionUiModel create(int bindRes, String msg) {
        AccountExceptionUiModel model = new AccountExceptionUiModel();
        model.bindRes = bindRes;
        model.msg = msg;
        return model;
    }
}
