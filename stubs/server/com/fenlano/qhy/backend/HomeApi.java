package com.fenlano.qhy.backend;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The home tab: the punch card with its countdown, the four coin bubbles (first, second, rand and
 * the screen-time coin), the offer to double a bubble after a reward video, the novice red packet,
 * the make-money page visits and the calendar reminder of the next punch. Coins go to the
 * signed-in user; bubbles and punches count per day.
 */
public final class HomeApi implements BackendServer.Feature {
    static final String USERS = "home.users";
    static final String SETTINGS = "home.settings";
    /** Coins of a yuan, for the novice red packet. */
    static final int COINS_PER_YUAN = 10000;

    /** What the backend keeps of one user's home tab. */
    static final class State {
        LocalDate day;
        int punchesToday;
        long lastPunch;
        final Set<String> taken = new HashSet<>();
        int screenCoinsTaken;
        long screenMinutes;
        final Map<String, Integer> doubles = new HashMap<>();
        boolean noviceTaken;
        int makeMoneyVisits;

        /** A new day starts with no punches and no bubbles taken. */
        State today() {
            LocalDate now = LocalDate.now();
            if (!now.equals(day)) {
                day = now;
                punchesToday = 0;
                taken.clear();
                screenCoinsTaken = 0;
                doubles.clear();
            }
            return this;
        }
    }

    @Override
    public void install(BackendServer server) {
        server.route("/home/getInfo", request -> {
            Accounts.User user = request.user();
            State state = user == null ? new State().today() : state(server, user);
            if (request.intParam("viewFlag", 0) == 1) {
                state.screenMinutes = Math.max(0, request.intParam("screenTime", 0));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("btnData", button(server, state));
            data.put("webUrl", server.url() + "/h5/make_money.html");
            data.put("coinList", coins(state));
            List<Object> banners = new ArrayList<>();
            for (String name : new String[]{"invite", "competition"}) {
                banners.add(Map.of("linkUrl", server.url() + "/h5/" + name + ".html",
                        "imageUrl", server.url() + "/static/banner_" + name + ".png"));
            }
            data.put("bannerList", banners);
            List<Object> tabs = new ArrayList<>();
            String[] names = {"lottery", "sign", "task", "withdraw"};
            for (int i = 0; i < names.length; i++) {
                tabs.add(Map.of("position", i + 1, "eventName", "operation_" + names[i],
                        "linkUrl", server.url() + "/h5/" + names[i] + ".html",
                        "imageUrl", server.url() + "/static/tab_" + names[i] + ".png"));
            }
            data.put("tabList", tabs);
            return data;
        });
        server.routeSignedIn("/home/punchCard", request -> {
            Accounts.User user = request.requireUser();
            State state = state(server, user);
            long wait = secondsToNextPunch(server, state);
            if (wait > 0) {
                throw new BackendServer.ApiError(-2, "还没到打卡时间，请" + wait + "秒后再来");
            }
            state.punchesToday++;
            state.lastPunch = System.currentTimeMillis();
            int reward = 10 * state.punchesToday;
            user.coins += reward;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rewardValue", reward);
            data.put("coin", user.coins);
            data.put("adId", "home_punch_banner");
            data.put("adType", 0);
            data.put("calendarFlag", 1);
            return data;
        });
        server.routeSignedIn("/home/getReward", request -> {
            Accounts.User user = request.requireUser();
            State state = state(server, user);
            String type = request.param("type", "");
            int value = available(state, type);
            if (value <= 0) {
                throw new BackendServer.ApiError(-3, "金币已领取，明天再来吧");
            }
            if ("screen".equals(type)) {
                state.screenCoinsTaken += value;
            } else {
                state.taken.add(type);
            }
            user.coins += value;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rewardValue", value);
            data.put("coin", user.coins);
            data.put("adId", "home_bubble_banner");
            data.put("adType", 0);
            boolean doubled = "first".equals(type) || "second".equals(type);
            data.put("doubleFlag", doubled ? 1 : 0);
            if (doubled) {
                state.doubles.put("double_" + type, value);
                data.put("doubleText", "看视频翻倍");
                data.put("doubleAdId", "home_double_video");
                data.put("doubleType", "double_" + type);
            }
            return data;
        });
        server.routeSignedIn("/home/getDoubleAward", request -> {
            Accounts.User user = request.requireUser();
            Integer value = state(server, user).doubles.remove(request.param("type", ""));
            if (value == null) {
                throw new BackendServer.ApiError(-4, "没有可翻倍的奖励");
            }
            user.coins += value;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rewardValue", value);
            data.put("coin", user.coins);
            data.put("adId", "home_double_banner");
            data.put("adType", 0);
            return data;
        });
        server.route("/app/makeMoney", request -> {
            Accounts.User user = request.user();
            int visits = user == null ? 1 : ++state(server, user).makeMoneyVisits;
            return Map.of("visits", visits);
        });
        server.route("/home/getNoviceInfo", request -> {
            Accounts.User user = request.user();
            boolean taken = user != null && state(server, user).noviceTaken;
            return Map.of("noviceFlag", taken ? 0 : 1);
        });
        server.routeSignedIn("/home/getNoviceReward", request -> {
            Accounts.User user = request.requireUser();
            State state = state(server, user);
            if (state.noviceTaken) {
                throw new BackendServer.ApiError(-37, "新人红包已领取");
            }
            state.noviceTaken = true;
            double yuan = ((Number) settings(server).get("noviceYuan")).doubleValue();
            user.coins += (int) Math.round(yuan * COINS_PER_YUAN);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rewardValue", yuan);
            data.put("unit", "元");
            data.put("cashUrl", server.url() + "/h5/cash.html");
            return data;
        });
        server.routeSignedIn("/app/getCalendarRule", request -> {
            State state = state(server, request.requireUser());
            long start = System.currentTimeMillis() + secondsToNextPunch(server, state) * 1000;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("title", "护眼宝打卡领金币");
            data.put("description", "今日已打卡" + state.punchesToday + "次，打卡时间到了");
            data.put("start", start);
            data.put("end", start + 10 * 60 * 1000);
            data.put("advanceTime", 5);
            return data;
        });
    }

    static State state(BackendServer server, Accounts.User user) {
        Map<String, State> users = server.state(USERS, ConcurrentHashMap::new);
        return users.computeIfAbsent(user.memberId, id -> new State()).today();
    }

    /** The punch settings: punchInterval seconds between punches, punchesPerDay, noviceYuan. */
    static Map<String, Object> settings(BackendServer server) {
        return server.state(SETTINGS, () -> new ConcurrentHashMap<>(Map.of(
                "punchInterval", 1800, "punchesPerDay", 5, "noviceYuan", 0.3)));
    }

    /** Changes one home setting, as an operator of the backend would. */
    public static void configure(BackendServer server, String key, Object value) {
        settings(server).put(key, value);
    }

    /** 0 when the user may punch now; else the seconds to wait (to midnight once the day is full). */
    static long secondsToNextPunch(BackendServer server, State state) {
        long now = System.currentTimeMillis();
        if (state.punchesToday >= (Integer) settings(server).get("punchesPerDay")) {
            long midnight = state.day.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            return Math.max(1, (midnight - now + 999) / 1000);
        }
        long next = state.lastPunch + (Integer) settings(server).get("punchInterval") * 1000L;
        return Math.max(0, (next - now + 999) / 1000);
    }

    private static Map<String, Object> button(BackendServer server, State state) {
        long wait = secondsToNextPunch(server, state);
        Map<String, Object> btn = new LinkedHashMap<>();
        btn.put("tipText", "今日已打卡" + state.punchesToday + "次，早睡早起身体好");
        btn.put("status", wait == 0 ? 1 : 0);
        btn.put("totalSeconds", (Integer) settings(server).get("punchInterval"));
        btn.put("remainSeconds", wait);
        // Under a minute the app counts down itself and fills %s with the seconds left.
        btn.put("buttonText", wait == 0 ? "打卡领金币" : wait < 60 ? "%s秒后可打卡" : (wait + 59) / 60 + "分钟后可打卡");
        return btn;
    }

    /** Coins the bubble of type holds for the user now; 0 when it is taken or unknown. */
    private static int available(State state, String type) {
        switch (type) {
            case "first":
            case "second":
            case "rand":
                if (state.taken.contains(type)) {
                    return 0;
                }
                return "first".equals(type) ? 20 : "second".equals(type) ? 30 : ThreadLocalRandom.current().nextInt(5, 51);
            case "screen":
                // One coin for every two minutes of screen-off time today.
                return (int) Math.max(0, state.screenMinutes / 2 - state.screenCoinsTaken);
            default:
                return 0;
        }
    }

    static List<Object> coins(State state) {
        List<Object> list = new ArrayList<>();
        for (String type : Arrays.asList("first", "second", "rand", "screen")) {
            int coin = "rand".equals(type) ? (state.taken.contains(type) ? 0 : 1) : available(state, type);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", type);
            item.put("coin", coin);
            item.put("adId", "home_" + type + "_video");
            // A big screen coin is claimed after a reward video.
            item.put("adType", "screen".equals(type) && coin >= 90 ? 1 : 0);
            item.put("tips", "息屏" + state.screenMinutes + "分钟");
            list.add(item);
        }
        return list;
    }
}
