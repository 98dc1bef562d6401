/*
 * Gives each sign-in a new member id counting up from 10001 and a random hex token, looked up by
 * token.
 */
package com.fenlano.qhy.backend;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The backend's users: each sign-in gets a member id, a token and a coin balance. */
public final class Accounts {

    public static final class User {
        public final String memberId;
        public final String token;
        public final String nickname;
        public int coins;

        User(String memberId, String token, String nickname) {
            this.memberId = memberId;
            this.token = token;
            this.nickname = nickname;
        }
    }

    private final AtomicInteger nextId = new AtomicInteger(10001);
    private final Map<String, User> byToken = new ConcurrentHashMap<>();

    public User signIn(String nickname) {
        User user = new User(String.valueOf(nextId.getAndIncrement()), UUID.randomUUID().toString().replace("-", ""), nickname);
        byToken.put(user.token, user);
        return user;
    }

    public void signOut(String token) {
        if (token != null) {
            byToken.remove(token);
        }
    }

    public User byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    void clear() {
        byToken.clear();
    }
}
