/*
 * Serializes an AccountExceptionUiModel built from a bind result code and message to JSON with
 * Gson and parses it back; resolve returns null instead of throwing when the JSON is malformed.
 */
package com.norvarel.qukan.lib.account;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class AccountExceptionHelper {

    private static final Gson GSON = new Gson();

    public static String composite(int bindRes, String msg) {
        return GSON.toJson(AccountExceptionUiModel.create(bindRes, msg));
    }

    public static AccountExceptionUiModel resolve(String json) {
        AccountExceptionUiModel result = null;
        try {
            result = new Gson().fromJson(json, AccountExceptionUiModel.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }
}
