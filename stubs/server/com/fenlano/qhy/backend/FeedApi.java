/*
 * Keeps per-server feed state made on first use: twelve videos by three authors, likes, comments
 * and each member's rewarded timer laps. The recommended list wraps round the videos, so page 2
 * after post 1003 starts at index 3+5=8 (post 1009), while a member's list is a plain slice that
 * ends. Comments come newest first, keeping ids below the cursor, and the returned cursor is the
 * last id on the page. A timer reward pays only when lap_id is one more than the laps already
 * rewarded, with laps cycling 30, 60, 120 seconds for 10, 20, 40 coins.
 */
package com.fenlano.qhy.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The short-video feed: the videos (a rotating recommended feed, or one member's videos), the
 * likes and comments users add to them, and the watch-time timer's laps and their coins.
 */
public final class FeedApi implements BackendServer.Feature {
    static final String STATE = "feed";
    public static final int PAGE_SIZE = 5;
    public static final int COMMENT_PAGE_SIZE = 10;
    static final int COMMENT_MAX_LENGTH = 140;
    /** Seconds to watch and coins earned for each lap of a round. */
    static final int[] LAP_SECONDS = {30, 60, 120};
    static final int[] LAP_COINS = {10, 20, 40};

    static final class Feed {
        final List<Map<String, Object>> videos = new ArrayList<>();
        /** Post id to the member ids that like it. */
        final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
        /** Post id to its comments, oldest first. */
        final Map<String, List<Map<String, Object>>> comments = new ConcurrentHashMap<>();
        final AtomicInteger nextCommentId = new AtomicInteger(1);
        /** Member id to the number of timer laps rewarded. */
        final Map<String, Integer> laps = new ConcurrentHashMap<>();
    }

    @Override
    public void install(BackendServer server) {
        server.route("/video/list", request -> {
            Feed feed = feed(server);
            int page = Math.max(1, request.intParam("page", 1));
            String memberId = request.param("member_id", "");
            String postId = request.param("post_id", "");
            List<Map<String, Object>> data = new ArrayList<>();
            if (memberId.isEmpty()) {
                // The recommended feed never ends: each page continues round the videos, from the
                // one after the given post.
                int start = postId.isEmpty() ? 0 : feed.videos.indexOf(find(feed, postId)) + 1;
                for (int i = 0; i < PAGE_SIZE; i++) {
                    data.add(video(feed, feed.videos.get((start + (page - 1) * PAGE_SIZE + i) % feed.videos.size()), request));
                }
            } else {
                List<Map<String, Object>> own = new ArrayList<>();
                for (Map<String, Object> video : feed.videos) {
                    if (memberId.equals(video.get("member_id"))) {
                        own.add(video);
                    }
                }
                int start = postId.isEmpty() ? 0 : own.indexOf(find(feed, postId)) + 1;
                for (int i = start + (page - 1) * PAGE_SIZE; i < Math.min(own.size(), start + page * PAGE_SIZE); i++) {
                    data.add(video(feed, own.get(i), request));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("post_data", data);
            return answer;
        });
        server.route("/video/detail", request -> video(feed(server), find(feed(server), request.param("post_id")), request));
        server.routeSignedIn("/video/like", request -> {
            Feed feed = feed(server);
            String postId = (String) find(feed, request.param("post_id")).get("post_id");
            Set<String> members = feed.likes.computeIfAbsent(postId, id -> ConcurrentHashMap.newKeySet());
            if ("1".equals(request.param("like"))) {
                members.add(request.requireUser().memberId);
            } else {
                members.remove(request.requireUser().memberId);
            }
            return video(feed, find(feed, postId), request);
        });
        server.route("/comment/list", request -> {
            Feed feed = feed(server);
            List<Map<String, Object>> all = comments(feed, request.param("post_id"));
            int cursor = request.intParam("cursor", Integer.MAX_VALUE);
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0 && page.size() < COMMENT_PAGE_SIZE; i--) {
                Map<String, Object> item = all.get(i);
                if ((Integer) item.get("comment_id") < cursor) {
                    page.add(commentModel(feed, item));
                }
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("list", page);
            answer.put("total_count", all.size());
            answer.put("cursor", page.isEmpty() ? "" : String.valueOf(
                    ((Map<?, ?>) page.get(page.size() - 1).get("comment")).get("comment_id")));
            answer.put("comment_place_holder", all.isEmpty() ? "" : all.size() + "条评论，说说你的看法");
            answer.put("inner_place_holder", "友善评论，文明发言");
            return answer;
        });
        server.routeSignedIn("/comment/add", request -> {
            Map<String, Object> answer = addComment(server, request.param("post_id"), request.requireUser(),
                    request.param("content", "").trim(), request.intParam("parent_id", 0));
            answer.put("task_toast", "评论成功");
            return answer;
        });
        server.route("/timer/info", request -> lap(feed(server), request.user(), 0));
        server.routeSignedIn("/timer/reward", request -> {
            Feed feed = feed(server);
            Accounts.User user = request.requireUser();
            int done = feed.laps.getOrDefault(user.memberId, 0);
            // A lap pays once: the claim must name the lap the user is on.
            if (request.intParam("lap_id", -1) != done + 1) {
                throw new BackendServer.ApiError(-1, "本轮奖励已领取");
            }
            int coin = LAP_COINS[done % LAP_COINS.length];
            user.coins += coin;
            feed.laps.put(user.memberId, done + 1);
            return lap(feed, user, coin);
        });
    }

    /** Adds a user's comment to a post (a reply when parentId is not 0), as the app does. */
    public static Map<String, Object> addComment(BackendServer server, String postId, Accounts.User user,
                                                 String content, int parentId) throws BackendServer.ApiError {
        Feed feed = feed(server);
        postId = (String) find(feed, postId).get("post_id");
        if (content.isEmpty() || content.length() > COMMENT_MAX_LENGTH) {
            throw new BackendServer.ApiError(-1, "评论需为1到" + COMMENT_MAX_LENGTH + "个字");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("comment_id", feed.nextCommentId.getAndIncrement());
        item.put("post_id", Integer.parseInt(postId));
        item.put("parent_id", parentId);
        item.put("content", content);
        item.put("member_id", user.memberId);
        item.put("nickname", user.nickname);
        item.put("like_count", 0);
        item.put("create_time", System.currentTimeMillis() / 1000);
        comments(feed, postId).add(item);
        return commentModel(feed, item);
    }

    /** The members who like a post. */
    public static Set<String> likers(BackendServer server, String postId) {
        return feed(server).likes.getOrDefault(postId, Set.of());
    }

    static Feed feed(BackendServer server) {
        return server.state(STATE, () -> {
            Feed feed = new Feed();
            for (int i = 1; i <= 12; i++) {
                Map<String, Object> video = new LinkedHashMap<>();
                video.put("post_id", String.valueOf(1000 + i));
                video.put("member_id", "author" + (i % 3 + 1));
                video.put("nickname", "作者" + (i % 3 + 1));
                video.put("content", "短视频 " + i);
                video.put("type", "video");
                video.put("content_type", 0);
                video.put("video_url", server.url() + "/static/video/" + i + ".mp4");
                video.put("cover_pic", server.url() + "/static/video/" + i + ".jpg");
                video.put("video_width", 720);
                video.put("video_height", 1280);
                feed.videos.add(video);
            }
            return feed;
        });
    }

    private static Map<String, Object> find(Feed feed, String postId) throws BackendServer.ApiError {
        for (Map<String, Object> video : feed.videos) {
            if (video.get("post_id").equals(postId)) {
                return video;
            }
        }
        throw new BackendServer.ApiError(-1, "内容不存在");
    }

    /** A video as the asking user sees it: its likes, whether they like it, its comments. */
    private static Map<String, Object> video(Feed feed, Map<String, Object> video, Request request) {
        Set<String> members = feed.likes.getOrDefault(video.get("post_id"), Set.of());
        Accounts.User user = request.user();
        Map<String, Object> seen = new LinkedHashMap<>(video);
        seen.put("reward_num", members.size());
        seen.put("isLike", user != null && members.contains(user.memberId));
        seen.put("comment_cnt", comments(feed, (String) video.get("post_id")).size());
        return seen;
    }

    private static List<Map<String, Object>> comments(Feed feed, String postId) {
        return feed.comments.computeIfAbsent(postId == null ? "" : postId, id -> new CopyOnWriteArrayList<>());
    }

    /** A comment with the comment it replies to. */
    private static Map<String, Object> commentModel(Feed feed, Map<String, Object> item) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("comment", item);
        for (Map<String, Object> other : comments(feed, String.valueOf(item.get("post_id")))) {
            if (other.get("comment_id").equals(item.get("parent_id"))) {
                model.put("reply", other);
            }
        }
        return model;
    }

    /** The lap the user is on, and the coins just earned. */
    private static Map<String, Object> lap(Feed feed, Accounts.User user, int coin) {
        int done = user == null ? 0 : feed.laps.getOrDefault(user.memberId, 0);
        int index = done % LAP_SECONDS.length;
        Map<String, Object> lap = new LinkedHashMap<>();
        lap.put("duration", LAP_SECONDS[index]);
        lap.put("min_coin", LAP_COINS[index]);
        lap.put("max_coin", LAP_COINS[index]);
        Map<String, Object> progress = new LinkedHashMap<>();
        progress.put("group_id", 1);
        progress.put("round_id", done / LAP_SECONDS.length + 1);
        progress.put("lap_id", done + 1);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("lap", lap);
        answer.put("progress", progress);
        answer.put("total_lap", LAP_SECONDS.length);
        answer.put("coin", coin);
        answer.put("totalCoins", user == null ? 0 : user.coins);
        return answer;
    }
}
