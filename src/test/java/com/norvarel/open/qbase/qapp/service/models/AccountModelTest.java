/*
 * Asks AccountModel for client authorization when the client app is not installed. It expects the
 * stream to finish after exactly one answer, with status 3, and expects a toast with the install
 * tip.
 */
package com.norvarel.open.qbase.qapp.service.models;

import static org.junit.Assert.assertEquals;

import com.fenlano.qhy.AppTestBase;
import com.norvarel.framework.core.common.App;
import com.norvarel.open.qbase.qapp.service.beans.WxRespBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AccountModelTest extends AppTestBase {

    @Test
    public void weChatSignInWithoutWeChatAnswersWithTheInstallTip() {
        // toList().blockingGet() returns only once the stream completes, so a stream that never
        // terminates would hang here.
        List<WxRespBean> answers = AccountModel.getInstance(App.get()).requestWxClientAuth().toList().blockingGet();
        assertEquals(1, answers.size());
        assertEquals(3, answers.get(0).getStatus());
        // The toast may be posted after the answer arrives, so it is awaited.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
