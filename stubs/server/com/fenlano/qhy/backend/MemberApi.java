package com.fenlano.qhy.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sign-out: the token stops naming its user, and the device's next login signs a new user in. A
 * token that names no user is refused.
 */
public final class MemberApi implements BackendServer.Feature {

    @Override
    public void install(BackendServer server) {
        server.route("/member/logout", request -> {
            Accounts.User user = request.user();
            if (user == null) {
                throw new BackendServer.ApiError(-1, "账号已退出");
            }
            Map<String, Accounts.User> devices = server.state(LoginApi.DEVICES, ConcurrentHashMap::new);
            devices.values().removeIf(u -> u.token.equals(user.token));
            server.accounts.signOut(user.token);
            return java.util.Collections.singletonMap("memberId", user.memberId);
        });
    }
}
