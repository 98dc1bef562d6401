/*
 * Envelope that RZoneHttpClient parses each callback reply into: status code, server message, and
 * data typed by the caller's class.
 */
package com.norvarel.open.framework.common.utils.http.request;

import com.google.gson.annotations.SerializedName;

/**
 * rzone api response
 */

public class ApiResponse2<T>{
    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("data")
    public T data;

}
