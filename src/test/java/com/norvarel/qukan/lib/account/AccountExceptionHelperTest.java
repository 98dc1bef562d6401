/*
 * Checks that a bind result code and message packed by AccountExceptionHelper.composite come back
 * unchanged from resolve, and that resolve gives null for malformed JSON.
 */
package com.norvarel.qukan.lib.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class AccountExceptionHelperTest {

    @Test
    public void accountErrorTravelsAsJsonAndBadJsonGivesNull() {
        AccountExceptionUiModel model = AccountExceptionHelper.resolve(AccountExceptionHelper.composite(2, "手机号已绑定"));
        assertEquals(2, model.bindRes);
        assertEquals("手机号已绑定", model.msg);
        assertNull(AccountExceptionHelper.resolve("{not json"));
    }
}
