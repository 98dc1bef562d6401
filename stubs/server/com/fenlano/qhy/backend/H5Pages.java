package com.fenlano.qhy.backend;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * The web pages of the main screen's tabs, the plain pages and the images that the answers link to.
 * The tabs' script reaches the app through the bridge,
 * {@code QBridge.invoke(api, json, callbackName)}, which answers by calling
 * {@code window[callbackName](answer)}.
 */
public final class H5Pages implements BackendServer.Feature {
    private static final String SCRIPT = "<script>var n=0;"
            + "function call(api,data){return new Promise(function(ok){var cb='cb'+(++n);"
            + "window[cb]=function(r){delete window[cb];ok(r)};"
            + "QBridge.invoke(api,JSON.stringify(data||{}),cb)})}"
            + "function show(id,text){document.getElementById(id).textContent=text}</script>";

    @Override
    public void install(BackendServer server) {
        // 刮刮乐: the ad switch, fetched through the app and kept for the next visit
        page(server, "/h5/happy.html", "刮刮乐",
                "<p id=ad></p><button onclick=\"call('openTab',{position:0})\">去首页</button>"
                        + "<button onclick=\"call('openWebView',{url:location.origin+'/h5/find.html'})\">去趣赚</button>",
                "function ad(text){show('ad',JSON.parse(text).data.adSwitch?'广告开':'广告关')}"
                        + "call('readFile',{fileName:'ad_switch'}).then(function(r){if(r.content)ad(r.content)});"
                        + "call('httpGet',{url:location.origin+'/app/getAdSwitch'}).then(function(r){"
                        + "if(r.data){ad(r.data);call('saveFile',{fileName:'ad_switch',content:r.data})}})");
        // 趣赚: today's steps and where the device is
        page(server, "/h5/find.html", "趣赚", "<p id=steps></p><p id=where></p>",
                "call('getStepCount').then(function(r){show('steps','今日步数 '+r.steps)});"
                        + "call('getCurrentPosition').then(function(r){show('where',r.coordInfo?"
                        + "r.coordInfo.lat+','+r.coordInfo.lon:r.errorInfo.errorMsg)})");
        // 我的: the app and the device
        page(server, "/h5/me.html", "我的", "<p id=app></p><p id=device></p>",
                "call('getAppInfo').then(function(r){show('app',r.packageId+' '+r.versionName)});"
                        + "call('getSystemInfo').then(function(r){show('device',r.brand+' '+r.model+' '+r.os+' '+r.osVersion)})");
        // The pages that the home tabs' answers link to: each a plain page with its title.
        String[][] plain = {{"make_money", "赚金币"}, {"invite", "邀请好友"}, {"competition", "打卡挑战赛"},
                {"lottery", "抽奖"}, {"sign", "签到"}, {"task", "任务"}, {"withdraw", "提现"}, {"welfare", "福利"},
                {"sport", "运动"}, {"authority", "开启权限"}, {"cash", "我的红包"}};
        for (String[] name : plain) {
            page(server, "/h5/" + name[0] + ".html", name[1], "<h1>" + name[1] + "</h1>", "");
        }
        server.raw("/static/", H5Pages::image);
        server.raw("/static/video/", H5Pages::image);
    }

    /** Any .png or .jpg under /static/: a 48×48 solid square in a colour taken from its name. */
    private static void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!path.endsWith(".png") && !path.endsWith(".jpg")) {
            BackendServer.send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f));
        graphics.fillRect(0, 0, 48, 48);
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        BackendServer.send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void page(BackendServer server, String path, String title, String body, String script) {
        byte[] html = ("<!DOCTYPE html><html><head><meta charset=utf-8><title>" + title + "</title>" + SCRIPT
                + "</head><body>" + body + "<script>" + script + "</script></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        server.raw(path, exchange -> BackendServer.send(exchange, 200, "text/html; charset=utf-8", html));
    }
}
