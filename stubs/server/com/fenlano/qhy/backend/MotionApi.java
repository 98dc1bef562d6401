package com.fenlano.qhy.backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The sports tasks of the day. A sport's status moves 0 (not started) → 1 (running, when the app
 * starts it) → 2 (done, once its duration has passed) → 3 (coins collected); one sport runs at a
 * time. Its coins are paid once and once more after a double-reward video; the grand reward is
 * paid once, when every sport is collected.
 */
public final class MotionApi implements BackendServer.Feature {
    static final String CATALOG = "motion.catalog";
    static final String PROGRESS = "motion.progress";
    static final int GRAND_COIN = 100;
    static final String ASSETS = "https://static.assets.example/json/";

    /** A sport of the day's list, as an operator sets it up. */
    public static final class Sport {
        final String tag;
        final String title;
        final int seconds;
        final int coin;

        public Sport(String tag, String title, int seconds, int coin) {
            this.tag = tag;
            this.title = title;
            this.seconds = seconds;
            this.coin = coin;
        }
    }

    /** One user's day. */
    private static final class Progress {
        final Map<String, Integer> status = new HashMap<>();
        final Set<String> doubled = new HashSet<>();
        String lastTag = "";
        long endsAt;
        int unseenCoins;
        boolean grandPaid;
    }

    @Override
    public void install(BackendServer server) {
        server.routeSignedIn("/motion/getList", request -> {
            Accounts.User user = request.requireUser();
            Progress progress = progress(server, user);
            synchronized (progress) {
                List<Map<String, Object>> list = new ArrayList<>();
                int done = 0;
                for (Sport sport : catalog(server)) {
                    int status = status(progress, sport.tag);
                    done += status == 3 ? 1 : 0;
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("icon", "https://static.assets.example/png/sport_" + sport.tag + ".png");
                    item.put("tag", sport.tag);
                    item.put("title", sport.title);
                    item.put("coinNum", sport.coin);
                    item.put("coinStr", "+" + sport.coin + "金币");
                    item.put("duration", (sport.seconds >= 60 ? sport.seconds / 60 + "分钟" : sport.seconds + "秒"));
                    item.put("status", status);
                    item.put("btnTitle", new String[]{"去运动", "运动中", "领金币", "已完成"}[status]);
                    item.put("adId", "");
                    list.add(item);
                }
                Sport running = running(server, progress);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("countDuration", running == null ? 0 : running.seconds);
                data.put("surplusDuration", running == null ? 0
                        : (int) ((progress.endsAt - System.currentTimeMillis() + 999) / 1000));
                data.put("topTitle", "运动护眼");
                data.put("topSubTitle", "每天动一动，眼睛更轻松");
                data.put("leftTitle", "今日运动");
                data.put("rightTitle", "已完成" + done + "/" + list.size());
                data.put("count", list.size());
                data.put("doneNum", done);
                data.put("redEnvelopFlag", progress.grandPaid ? 1 : 0);
                data.put("redEnvelopeTitle", "完成全部运动可领" + GRAND_COIN + "金币");
                data.put("redEnvelopCoin", GRAND_COIN);
                data.put("redEnvelopAdid", "sport_grand_banner");
                data.put("excitationAdid", "sport_grand_video");
                data.put("tag", progress.lastTag);
                data.put("coinNum", progress.unseenCoins);
                data.put("list", list);
                progress.unseenCoins = 0;
                return data;
            }
        });
        server.route("/motion/getInfo", request -> {
            List<Map<String, Object>> animations = new ArrayList<>();
            for (Sport sport : catalog(server)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("tag", sport.tag);
                item.put("begin", ASSETS + "sport_" + sport.tag + "_begin.json");
                item.put("end", ASSETS + "sport_" + sport.tag + "_end.json");
                item.put("progress", ASSETS + "sport_" + sport.tag + "_progress.json");
                item.put("progressTime", 4);
                animations.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("default", ASSETS + "sport_default.json");
            data.put("animations", animations);
            return data;
        });
        server.routeSignedIn("/motion/updateStatus", request -> {
            Progress progress = progress(server, request.requireUser());
            synchronized (progress) {
                Sport sport = sport(server, request.param("tag"));
                if (status(progress, sport.tag) != 0) {
                    throw new BackendServer.ApiError(-1, "这项运动今天已经做过了");
                }
                if (running(server, progress) != null) {
                    throw new BackendServer.ApiError(-1, "请先完成正在进行的运动");
                }
                progress.status.put(sport.tag, 1);
                progress.lastTag = sport.tag;
                progress.endsAt = System.currentTimeMillis() + sport.seconds * 1000L;
                return Collections.singletonMap("tag", sport.tag);
            }
        });
        server.routeSignedIn("/motion/getReward", request -> {
            Accounts.User user = request.requireUser();
            Progress progress = progress(server, user);
            synchronized (progress) {
                Sport sport = sport(server, request.param("tag"));
                int status = status(progress, sport.tag);
                if (status != 2) {
                    throw new BackendServer.ApiError(-1, status == 3 ? "金币已经领过了" : "运动完才能领金币哦");
                }
                progress.status.put(sport.tag, 3);
                pay(user, progress, sport.coin);
                return award(sport.coin, "sport_reward_banner", sport.tag, "看视频翻倍", "sport_double_video");
            }
        });
        server.routeSignedIn("/motion/getDoubleReward", request -> {
            Accounts.User user = request.requireUser();
            Progress progress = progress(server, user);
            synchronized (progress) {
                Sport sport = sport(server, request.param("tag"));
                if (status(progress, sport.tag) != 3 || !progress.doubled.add(sport.tag)) {
                    throw new BackendServer.ApiError(-1, "没有可翻倍的金币");
                }
                pay(user, progress, sport.coin);
                return award(sport.coin, "sport_reward_banner", sport.tag, null, null);
            }
        });
        server.routeSignedIn("/motion/getGrandReward", request -> {
            Accounts.User user = request.requireUser();
            Progress progress = progress(server, user);
            synchronized (progress) {
                List<Sport> sports = catalog(server);
                boolean allDone = !sports.isEmpty();
                for (Sport sport : sports) {
                    allDone &= status(progress, sport.tag) == 3;
                }
                if (!allDone || progress.grandPaid) {
                    throw new BackendServer.ApiError(-1, progress.grandPaid ? "大奖已经领过了" : "完成全部运动才能领大奖");
                }
                progress.grandPaid = true;
                pay(user, progress, GRAND_COIN);
                return award(GRAND_COIN, "sport_grand_banner", "", null, null);
            }
        });
    }

    /** Replaces the day's sports, as an operator of the backend would. */
    public static void configure(BackendServer server, Sport... sports) {
        server.state(CATALOG, MotionApi::defaults).clear();
        server.state(CATALOG, MotionApi::defaults).addAll(Arrays.asList(sports));
    }

    private static List<Sport> defaults() {
        return Collections.synchronizedList(new ArrayList<>(Arrays.asList(
                new Sport("eye_exercise", "眼保健操", 300, 20),
                new Sport("look_far", "远眺放松", 180, 10),
                new Sport("neck", "颈椎操", 240, 15))));
    }

    private static List<Sport> catalog(BackendServer server) {
        return new ArrayList<>(server.state(CATALOG, MotionApi::defaults));
    }

    private static Sport sport(BackendServer server, String tag) throws BackendServer.ApiError {
        for (Sport sport : catalog(server)) {
            if (sport.tag.equals(tag)) {
                return sport;
            }
        }
        throw new BackendServer.ApiError(-1, "没有这项运动");
    }

    private static Progress progress(BackendServer server, Accounts.User user) {
        Map<String, Progress> all = server.state(PROGRESS, ConcurrentHashMap::new);
        return all.computeIfAbsent(user.memberId + "@" + LocalDate.now(), key -> new Progress());
    }

    /** A running sport whose time has passed is done. */
    private static int status(Progress progress, String tag) {
        int status = progress.status.getOrDefault(tag, 0);
        return status == 1 && System.currentTimeMillis() >= progress.endsAt ? 2 : status;
    }

    private static Sport running(BackendServer server, Progress progress) {
        for (Sport sport : catalog(server)) {
            if (status(progress, sport.tag) == 1) {
                return sport;
            }
        }
        return null;
    }

    private static void pay(Accounts.User user, Progress progress, int coin) {
        synchronized (user) {
            user.coins += coin;
        }
        progress.unseenCoins += coin;
    }

    private static Map<String, Object> award(int coin, String adId, String tag, String btnTitle, String videoAdId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rewardValue", coin);
        data.put("adId", adId);
        data.put("adType", 1);
        data.put("tag", tag);
        data.put("btnTitle", btnTitle);
        data.put("excitationAdid", videoAdId);
        return data;
    }
}
