package com.fenlano.qhy.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sign-out: the token stops naming its user, and the device's next login signs a new user in.
 */
public final class MemberApi implements BackendServer.Feature {

    @Override
    public void install(BackendServer server) {
        server.routeSignedIn("/member/logout", request -> {
            Accounts.User user = request.requireUser();
            Map<String, Accounts.User> devices = server.state(LoginApi.DEVICES, ConcurrentHashMap::new);
            devices.values().removeIf(u -> u.token.equals(user.token));
            server.accounts.signOut(user.token);
            return java.util.Collections.singletonMap("memberId", user.memberId);
        });
    }
}
