package com.fenlano.qhy.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The newer home page: its info (/home/getInfoV1: the timer button, the coin bubbles, tabs,
 * banners and links) and the eye-care timer reward. {@code /home/submitTimer} (action=open) starts
 * a user's timer; once it has run its seconds the button turns to "collect", and
 * {@code /home/getTimerReward} pays its coins once and stops the timer.
 */
public final class NewHomeApi implements BackendServer.Feature {
    static final String SETTINGS = "newhome.settings";
    static final String TIMERS = "newhome.timers";

    @Override
    public void install(BackendServer server) {
        server.route("/home/getInfoV1", request -> {
            Accounts.User user = request.user();
            Map<String, Object> data = new LinkedHashMap<>();
            Map<String, Object> authority = new LinkedHashMap<>();
            // Without usage access the page asks for it.
            authority.put("status", request.intParam("viewFlag", 0) == 1 ? 0 : 1);
            authority.put("tipStr", "开启权限领更多金币");
            data.put("authority", authority);
            data.put("btnData", button(server, user));
            data.put("moneyUrl", server.url() + "/h5/make_money.html");
            data.put("inviteUrl", server.url() + "/h5/authority.html");
            data.put("noviceFlag", 0);
            data.put("tabList", settings(server).get("tabs"));
            data.put("coinList", coins(server, request));
            data.put("bannerList", settings(server).get("banners"));
            return data;
        });
        server.routeSignedIn("/home/submitTimer", request -> {
            if (!"open".equals(request.param("action"))) {
                throw new BackendServer.ApiError(-1, "未知操作");
            }
            // A running or finished timer keeps its start.
            timers(server).putIfAbsent(request.requireUser().memberId, System.currentTimeMillis());
            return button(server, request.requireUser());
        });
        server.routeSignedIn("/home/getTimerReward", request -> {
            Accounts.User user = request.requireUser();
            if (secondsLeft(server, user) != 0) {
                throw new BackendServer.ApiError(-1, "护眼计时未完成");
            }
            timers(server).remove(user.memberId);
            int coins = (Integer) settings(server).get("timerCoins");
            user.coins += coins;
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("rewardValue", coins);
            data.put("adId", settings(server).get("dialogAdId"));
            data.put("totalCoins", user.coins);
            data.put("description", "当前金币" + user.coins);
            return data;
        });
    }

    /**
     * The home tab's four bubbles (they are taken through /home/getReward), each with the text
     * under it, no countdown and the coin style.
     */
    private static List<Object> coins(BackendServer server, Request request) {
        Accounts.User user = request.user();
        HomeApi.State state = user == null ? new HomeApi.State().today() : HomeApi.state(server, user);
        if (request.intParam("viewFlag", 0) == 1) {
            state.screenMinutes = Math.max(0, request.intParam("screenTime", 0));
        }
        List<Object> coins = new ArrayList<>();
        for (Object bubble : HomeApi.coins(state)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> item = new LinkedHashMap<>((Map<String, Object>) bubble);
            item.put("label", item.remove("tips"));
            item.put("surplus", 0);
            item.put("redPackets", 0);
            coins.add(item);
        }
        return coins;
    }

    /**
     * The timer button: "start" while no timer runs, counting down (status 0) while it runs,
     * "collect" (status 1, with the reward ad) once it has run its seconds.
     */
    private static Map<String, Object> button(BackendServer server, Accounts.User user) {
        int left = user == null ? -1 : secondsLeft(server, user);
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("isReceiveFlag", left > 0 ? 0 : 1);
        button.put("reverseMinute", Math.max(left, 0));
        button.put("checkBtn", left == 0);
        button.put("jiliAdid", left == 0 ? settings(server).get("timerAdId") : "");
        button.put("btnCopy", left < 0 ? "开启护眼 领金币" : left > 0 ? left + "秒后可领金币" : "领取护眼金币");
        return button;
    }

    /** Seconds until the user's timer ends, 0 once it has ended, -1 when none runs. */
    private static int secondsLeft(BackendServer server, Accounts.User user) {
        Long start = timers(server).get(user.memberId);
        if (start == null) {
            return -1;
        }
        long runMillis = 1000L * (Integer) settings(server).get("timerSeconds");
        return (int) Math.max(0, (start + runMillis - System.currentTimeMillis() + 999) / 1000);
    }

    private static Map<String, Long> timers(BackendServer server) {
        return server.state(TIMERS, ConcurrentHashMap::new);
    }

    static Map<String, Object> settings(BackendServer server) {
        return server.state(SETTINGS, () -> {
            Map<String, Object> settings = new ConcurrentHashMap<>();
            settings.put("timerSeconds", 30);
            settings.put("timerCoins", 50);
            settings.put("timerAdId", "7001");
            settings.put("dialogAdId", "7002");
            List<Map<String, Object>> tabs = new ArrayList<>();
            String[][] tabRows = {{"签到", "sign"}, {"任务", "task"}, {"抽奖", "lottery"}, {"邀请", "invite"}};
            for (int i = 0; i < tabRows.length; i++) {
                Map<String, Object> tab = new LinkedHashMap<>();
                tab.put("icon", server.url() + "/static/tab_" + tabRows[i][1] + ".png");
                tab.put("title", tabRows[i][0]);
                tab.put("type", "home_tab_" + tabRows[i][1]);
                tab.put("sort", i + 1);
                tab.put("redirect", server.url() + "/h5/" + tabRows[i][1] + ".html");
                tabs.add(tab);
            }
            settings.put("tabs", tabs);
            List<Map<String, Object>> banners = new ArrayList<>();
            for (String name : Arrays.asList("welfare", "sport")) {
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("img", server.url() + "/static/banner_" + name + ".png");
                banner.put("url", server.url() + "/h5/" + name + ".html");
                banner.put("type", "h5");
                banners.add(banner);
            }
            settings.put("banners", banners);
            return settings;
        });
    }

    /** Changes one setting of the page, as an operator of the backend would. */
    public static void configure(BackendServer server, String key, Object value) {
        settings(server).put(key, value);
    }
}
