/*
 * Runs HttpUtils and RZoneHttpClient against the local backend replacement. Probe routes echo what
 * a request carried, and the base URL system property redirects the app's URLs to a probe or to a
 * closed port. Each outcome is gathered into an AtomicReference or a field and awaited with
 * waitFor. The -126 case also listens on EventBus for the login event it triggers.
 */
package com.norvarel.open.framework.common.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenlano.qhy.AppTestBase;
import com.fenlano.qhy.backend.Accounts;
import com.fenlano.qhy.backend.AppApi;
import com.fenlano.qhy.backend.BackendServer;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.open.framework.common.appconfig.model.AdSwitchModel;
import com.norvarel.open.framework.common.constant.AppConstants;
import com.norvarel.open.framework.common.constant.WebUrls;
import com.norvarel.open.framework.common.utils.http.request.ApiCallback;
import com.norvarel.open.framework.common.utils.http.request.IRequestCallback;
import com.norvarel.open.framework.common.utils.http.request.RZoneApiException;
import com.norvarel.open.qbase.account.AccountManager;
import com.norvarel.open.qbase.account.LoginEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The two clients against the backend replacement: GET and POST with their common parameters,
 * the encrypted qdata of reward calls, error codes, -126 and the sign-in it opens, and network
 * failures. Probe endpoints live under /probe, where no feature of the backend has its paths.
 */
public class HttpClientsTest extends AppTestBase {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the EventBus subscriber below when the client raises a sign-in.
     */
    private LoginEvent loginEvent;

    /** What a probe endpoint saw of a request. */
    public static class Seen {
        String memberId;
        String type;
        String decryptRand;
        boolean encrypted;
    }

    @Subscribe
    public void onLoginEvent(LoginEvent event) {
        loginEvent = event;
    }

    @After
    public void restoreBase() {
        // Tests point the base URL at a probe path or a closed port, so it is reset to the backend
        // after each one.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, backend.url());
    }

    /**
     * A signed-in route that echoes the caller's member id, its type and decrypt_rand parameters,
     * and whether a qdata parameter was sent. A type of refused makes it answer with error -37
     * instead.
     */
    private void probe(String path) {
        backend.routeSignedIn(path, request -> {
            Map<String, Object> seen = new LinkedHashMap<>();
            seen.put("memberId", request.requireUser().memberId);
            seen.put("type", request.param("type"));
            seen.put("decryptRand", request.param("decrypt_rand"));
            seen.put("encrypted", request.param("qdata") != null);
            if ("refused".equals(request.param("type"))) {
                throw new BackendServer.ApiError(-37, "已经领过了");
            }
            return seen;
        });
    }

    /**
     * Every outcome lands in the same reference: the response, the exception, or the string
     * "cancel".
     */
    private static <T> ApiCallback<T> into(AtomicReference<Object> result) {
        return new ApiCallback<T>() {
            @Override
            public void onSuccess(T response) {
                result.set(response);
            }

            @Override
            public void onError(RZoneApiException e) {
                result.set(e);
            }

            @Override
            public void onCancel() {
                result.set("cancel");
            }
        };
    }

    @Test
    public void getThroughHttpUtilsParsesTheAnswer() {
        AppApi.configure(backend, "adStyle", 2);
        AtomicReference<Object> result = new AtomicReference<>();
        HttpUtils.get(context, WebUrls.apiUrl("/app/getAdSwitch"), new IRequestCallback<AdSwitchModel>() {
            @Override
            public void onSuccess(AdSwitchModel obj) {
                result.set(obj);
            }

            @Override
            public void onFailed(RZoneApiException error) {
                result.set(error);
            }

            @Override
            public void onCancel() {
            }
        }, AdSwitchModel.class);
        waitFor(() -> result.get() != null);
        // adStyle 2 set on the backend comes back parsed into the model.
        assertEquals(2, ((AdSwitchModel) result.get()).getAdStyle());
    }

    @Test
    public void rewardPostSendsEncryptedParametersWithTheToken() {
        // Signs in on the backend and saves the token in the app, so the post is sent as this
        // user.
        Accounts.User user = backend.accounts.signIn("tester");
        AccountManager.save(user.token, user.memberId);
        probe("/probe/home/getReward");
        // The reward URL is the app's own, under a base that leads to the probe.
        System.setProperty(BackendServer.BASE_URL_PROPERTY, backend.url() + "/probe");
        AtomicReference<Object> result = new AtomicReference<>();
        RZoneHttpClient.post(context, WebUrls.quhuyanUrl("/home/getReward"),
                NameValueUtils.init().append("type", "punch").build(), into(result), Seen.class);
        waitFor(() -> result.get() != null);
        Seen seen = (Seen) result.get();
        // A reward call carries its parameters in qdata, and the backend still reads type and the
        // member from it.
        assertTrue(seen.encrypted);
        assertEquals(user.memberId, seen.memberId);
        assertEquals("punch", seen.type);
        // decrypt_rand is appKey, then the member id, then three digits. The message argument
        // shows the actual value if the match fails.
        assertTrue(seen.decryptRand, seen.decryptRand.matches(AppConstants.appKey + user.memberId + "\\d{3}"));

        // Cleared so the wait below sees only the second answer.
        result.set(null);
        RZoneHttpClient.post(context, WebUrls.quhuyanUrl("/home/getReward"),
                NameValueUtils.init().append("type", "refused").build(), into(result), Seen.class);
        waitFor(() -> result.get() != null);
        RZoneApiException error = (RZoneApiException) result.get();
        // The backend's code and message reach onError unchanged.
        assertEquals(-37, error.code);
        assertEquals("已经领过了", error.message);
    }

    @Test
    public void minus126OpensTheSignInWhoseTokenLaterCallsSend() {
        // No account is saved here, so the signed-in route answers -126.
        probe("/probe/signedIn");
        EventBus.getDefault().register(this);
        try {
            AtomicReference<Object> result = new AtomicReference<>();
            RZoneHttpClient.post(context, WebUrls.quhuyanUrl("/probe/signedIn"), into(result), Seen.class);
            waitFor(() -> loginEvent != null);
            // A -126 answer raises a login event with state 1 and leaves the callback unanswered.
            assertEquals(1, loginEvent.state);
            assertNull(result.get());
            // The token now saved in the app must belong to a backend user, so the sign-in really
            // happened.
            Accounts.User user = backend.accounts.byToken(AccountManager.getToken());
            assertNotNull(user);

            RZoneHttpClient.post(context, WebUrls.quhuyanUrl("/probe/signedIn"), into(result), Seen.class);
            waitFor(() -> result.get() != null);
            // The repeat call is sent with that new token and is answered as that user.
            assertEquals(user.memberId, ((Seen) result.get()).memberId);
        } finally {
            // Unregistered in finally, so a failed check does not leave this object subscribed.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void networkFailureReachesOnFailed() throws Exception {
        int closedPort;
        // Binding port 0 picks a free port. Closing it leaves a port that nothing listens on, so
        // the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(BackendServer.BASE_URL_PROPERTY, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closedPort);
        AtomicReference<RZoneApiException> failure = new AtomicReference<>();
        HttpUtils.get(context, WebUrls.apiUrl("/app/getAdSwitch"), new IRequestCallback<AdSwitchModel>() {
            @Override
            public void onSuccess(AdSwitchModel obj) {
            }

            @Override
            public void onFailed(RZoneApiException error) {
                failure.set(error);
            }

            @Override
            public void onCancel() {
            }
        }, AdSwitchModel.class);
        waitFor(() -> failure.get() != null);
        // A connection failure reaches onFailed with the generic network-error message.
        assertEquals("网络返回异常，请稍后重试", failure.get().message);
    }
}
