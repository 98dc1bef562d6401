/*
 * Envelope that HttpUtils parses each reply into; code 0 with non-null data counts as success, and
 * otherwise message is toasted.
 */
package com.norvarel.open.framework.common.utils.http.request;

import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public T data;
    @SerializedName("message")
    public String message;
    @SerializedName("showErr")
    public int showErr;
    @SerializedName("currentTime")
    public long currentTime;

}
