/*
 * Before each test, loads the H5 "me" page into a BaseWebFragment in a bare BaseActivity. Tests
 * then call bridge APIs on its WebView through JsApiTest.call and read each JSON answer. Account
 * state is changed both directly through AccountManager and through the page's own login and
 * logout calls. The answers are compared with what AccountManager and the test backend hold.
 */
package com.norvarel.open.qbase.qapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.R;
import com.google.gson.JsonObject;
import com.norvarel.open.common.ui.BaseActivity;
import com.norvarel.open.framework.base.BaseWebFragment;
import com.norvarel.open.framework.common.bridge.JsApiTest;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.qbase.account.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * A tab's page asks the app for its account through the bridge, as its script does.
 */
public class QAppBridgeTest extends AppTestBase {
    private BaseActivity activity;
    private WebView page;
    /**
     * JUnit builds a new instance for every test, so this count restarts at zero and callback
     * names run cb1, cb2, and so on within each test.
     */
    private int calls;

    @Before
    public void openPage() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so the web view is already in the hierarchy
        // when it is looked up next.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, BaseWebFragment.newInstance(WebUrls.getH5Url(WebUrls.URL_ME)))
                .commitNow();
        page = activity.findViewById(R.id.web_view);
    }

    private JsonObject call(String api, String json) {
        // Incrementing before use gives the first call the name cb1, and every call in a test gets
        // a distinct callback name.
        return JsApiTest.call(page, "cb" + (++calls), api, json);
    }

    @Test
    public void pageGetsTheSignedInUserOnlyWhileSignedIn() {
        JsonObject signedOut = call("getUserInfo", "{}");
        assertEquals(-1, signedOut.get("loginMode").getAsInt());
        assertEquals(-1, signedOut.getAsJsonObject("errorInfo").get("errorCode").getAsInt());

        com.fenlano.qhy.backend.Accounts.User user = backend.accounts.signIn("u");
        // Saving the backend's token and member id locally is enough for the bridge to report the
        // user as signed in.
        AccountManager.save(user.token, user.memberId);
        // An empty argument string is accepted just as "{}" is.
        JsonObject signedIn = call("getUserInfo", "");
        assertEquals(1, signedIn.get("loginMode").getAsInt());
        assertEquals(user.memberId, signedIn.get("memberId").getAsString());
        assertEquals(user.token, signedIn.get("token").getAsString());
        assertFalse(signedIn.has("errorInfo"));
    }

    @Test
    public void loginAndLogoutThroughThePageChangeTheNextAnswer() {
        // A successful login answers code 1. A successful logout below answers 0, while a refused
        // one answers 1.
        assertEquals(1, call("login", "{}").get("code").getAsInt());
        String memberId = call("getUserInfo", "{}").get("memberId").getAsString();
        assertEquals(AccountManager.getMemberId(), memberId);
        assertEquals(AccountManager.getToken(), call("getPassportToken", "{}").get("token").getAsString());

        assertEquals(0, call("logout", "{}").get("code").getAsInt());
        // The signed-out state is awaited rather than assumed before the next query.
        waitFor(() -> !AccountManager.isLoggedIn());
        assertEquals(-1, call("getUserInfo", "{}").get("loginMode").getAsInt());
        // the backend no longer knows the old token
        assertTrue(backend.accounts.byToken(AccountManager.getToken()) == null);
    }

    @Test
    public void aRefusedSignOutAnswersTheFailure() {
        // A token the backend rejects. The local session must survive the failed logout.
        AccountManager.save("token-the-backend-does-not-know", "1");
        JsonObject logout = call("logout", "{}");
        assertEquals(1, logout.get("code").getAsInt());
        assertEquals("请求失败", logout.getAsJsonObject("errorInfo").get("errorMsg").getAsString());
        assertTrue(AccountManager.isLoggedIn());
    }

    @Test
    public void shareHandsThePagesItemToTheShareSheet() {
        JsonObject answer = call("share", "{\"title\":\"护眼宝\",\"text\":\"一起护眼\",\"url\":\"http://page.test/s\"}");
        assertEquals(0, answer.get("code").getAsInt());
        // The started activity is a chooser, and the send intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("护眼宝", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text and the URL are joined with a single space.
        assertEquals("一起护眼 http://page.test/s", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void signedOutCallsAnswerInsteadOfFailing() {
        // With no account at all, logout answers code 1 with its own message, different from the
        // refused case.
        JsonObject logout = call("logout", "{}");
        assertEquals(1, logout.get("code").getAsInt());
        assertEquals("用户账号尚未登录", logout.getAsJsonObject("errorInfo").get("errorMsg").getAsString());
        // Signed out, getAppOAuth answers an empty token instead of an error.
        assertEquals("", call("getAppOAuth", "{}").get("token").getAsString());
        // WeChat is not on the device: the social login still answers
        assertEquals(1, call("socialLogin", "{\"platform\":\"weixin\"}").get("code").getAsInt());
        assertEquals("你还没有安装微信", call("getWxInfo", "{}").getAsJsonObject("errorInfo").get("errorMsg").getAsString());
    }
}
