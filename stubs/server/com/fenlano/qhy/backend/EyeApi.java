/*
 * Builds a usage tip from today's and yesterday's minutes; a missing or negative value gives error
 * -1.
 */
package com.fenlano.qhy.backend;

import java.util.Collections;

/**
 * The usage screen's tip: today's use compared with yesterday's, from the minutes the app sends.
 */
public final class EyeApi implements BackendServer.Feature {

    @Override
    public void install(BackendServer server) {
        server.route("/eye/getInfo", request -> {
            int today = request.intParam("todayDuration", -1);
            int yesterday = request.intParam("yesterdayDuration", -1);
            if (today < 0 || yesterday < 0) {
                throw new BackendServer.ApiError(-1, "缺少使用时长");
            }
            String prompt = "今天已使用" + minutes(today);
            if (today > yesterday) {
                prompt += "，比昨天多用了" + minutes(today - yesterday) + "，记得让眼睛休息一下";
            } else if (today < yesterday) {
                prompt += "，比昨天少用了" + minutes(yesterday - today) + "，继续保持";
            } else {
                prompt += "，和昨天一样";
            }
            return Collections.singletonMap("prompt", prompt);
        });
    }

    private static String minutes(int minutes) {
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }
}
