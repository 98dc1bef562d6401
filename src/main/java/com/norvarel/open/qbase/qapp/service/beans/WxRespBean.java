package com.norvarel.open.qbase.qapp.service.beans;

/**
 * WeChat's answer to an auth request: its status (0 denied, 1 cancelled or failed, 2 OK, 3 WeChat
 * not installed), the auth code and the text shown for it.
 */
public class WxRespBean {
    private int status;
    private String code;
    private String errStr;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrStr() {
        return errStr;
    }

    public WxRespBean setErrStr(String errStr) {
        this.errStr = errStr;
        return this;
    }
}
