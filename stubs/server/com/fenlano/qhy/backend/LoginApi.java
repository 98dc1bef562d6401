package com.fenlano.qhy.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sign-in of the app's local user: each device (its device_code) has one user, signed in at its
 * first login and given the same account at the next.
 */
public final class LoginApi implements BackendServer.Feature {
    static final String DEVICES = "login.devices";

    @Override
    public void install(BackendServer server) {
        server.route("/member/login", request -> {
            Map<String, Accounts.User> devices = server.state(DEVICES, ConcurrentHashMap::new);
            Accounts.User user = devices.computeIfAbsent(request.param("device_code", ""),
                    device -> server.accounts.signIn("本机用户"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", user.token);
            data.put("memberId", user.memberId);
            data.put("nickname", user.nickname);
            return data;
        });
    }
}
