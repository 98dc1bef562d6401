/*
 * Process-wide registry that maps a request host to a list of CDN entries and rewrites URLs to a
 * CDN host. addCDN loads the lists, useCDNPlan picks the first non-failed entry for a URL's host
 * and then re-weights and re-sorts that host's list, and setTopCDNFailed marks the list's head as
 * failed so the next useCDNPlan call skips it. The serverOpen flag gates all rewriting, while
 * localeOpen and hasUse are status flags that useCDNPlan updates.
 */
package com.norvarel.framework.http.cdn;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norvarel.framework.core.log.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CDNSource {

    //单例模式
    private static final CDNSource instance = new CDNSource();

    /**
     * Keyed by target host; each list holds distinct entries per CDN.equals, and useCDNPlan
     * rewrites its order.
     */
    private HashMap<String, List<CDN>> cdnHashMap = new HashMap<>();
    private boolean localeOpen;
    private boolean serverOpen;
    private boolean hasUse;

    private CDNSource() {

    }

    public static CDNSource getInstance() {
        return instance;
    }

    public void reset() {
        if (cdnHashMap != null) {
            cdnHashMap.clear();
        }
    }

    public boolean isLocaleOpen() {
        return localeOpen;
    }

    public void setLocaleOpen(boolean open) {
        localeOpen = open;
    }

    public void setServerOpen(boolean serverOpen) {
        this.serverOpen = serverOpen;
    }

    public boolean hasUse() {
        return hasUse;
    }

    public void addCDN(List<CDN> cdnList) {
        if (cdnHashMap == null) {
            cdnHashMap = new HashMap<>();
        }
        // Each call replaces all earlier mappings; a null or empty list leaves the map empty,
        // which disables rewriting.
        cdnHashMap.clear();
        if (cdnList == null || cdnList.isEmpty()) {
            return;
        }
        for (CDN cdn : cdnList) {
            String targetHost = cdn.getTargetHost();
            List<CDN> list = cdnHashMap.get(targetHost);
            if (list == null) {
                list = new ArrayList<>();
                cdnHashMap.put(targetHost, list);
            }
            if (!list.contains(cdn)) {
                list.add(cdn);
            }
        }
    }

    public void setTopCDNFailed(String originalUrl) {
        if (cdnHashMap == null || cdnHashMap.isEmpty()) {
            return;
        }
        String host = null;
        try {
            URL url = new URL(originalUrl);
            host = url.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(host)) {
            return;
        }
        List<CDN> list = cdnHashMap.get(host);
        if (list != null && !list.isEmpty()) {
            // The head is the entry ranked first by the last sort in useCDNPlan; an unparseable
            // URL, or a host with no list, changes nothing.
            CDN cdn = list.get(0);
            cdn.setFailed(true);
        }
    }

    private void sortCDNList(List<CDN> list) {
        // Sorting and then reversing gives descending order of CDN's natural ordering.
        Collections.sort(list);
        Collections.reverse(list);
    }

    /**
     * 通过server返回的host cdn 列表 找出对应的target 并替换成source,
     * 再对其按全局策略评分排序,以便下次访问时直接选用评分最高的
     *
     * @param originalUrl 返回null代表不使用CDN
     */
    @Nullable
    public String useCDNPlan(String originalUrl) {
        String cdnUrl = null;
        if (!serverOpen) {
            Logger.v("不开启cdn");
            return cdnUrl;
        }

        if (TextUtils.isEmpty(originalUrl)) {
            return cdnUrl;
        }

        if (cdnHashMap == null || cdnHashMap.isEmpty()) {
            return cdnUrl;
        }

        try {
            URL url = new URL(originalUrl);
            final String originalHost = url.getHost();
            if (TextUtils.isEmpty(originalHost)) {
                return cdnUrl;
            }
            List<CDN> list = cdnHashMap.get(originalHost);
            if (list == null || list.isEmpty()) {
                return cdnUrl;
            }

            //根据取到的实时情况,把所有CDN变成可执行节点,并设置分值
            int size = list.size();
            // Weights: failed entries get 0, the first usable entry gets size, and the rest keep
            // their index. Example: [A failed, B, C] gives A=0, B=3 (chosen), C=2.
            for (int i = 0; i < size; i++) {
                CDN cdn = list.get(i);
                if (cdn.isFailed()) {
                    cdn.setWeight(0);
                    continue;
                }
                if (cdnUrl == null && originalHost.equals(cdn.getTargetHost())) {
                    // Only the first occurrence of the host in the URL text is swapped for the
                    // source host.
                    cdnUrl = originalUrl.replaceFirst(originalHost, cdn.getSourceHost());
                    cdn.setWeight(size);
                    hasUse = true;
                    Logger.v("使用cdn:" + cdn);
                } else {
                    cdn.setWeight(i);
                }
            }

            sortCDNList(list);//按分值从高到低,重新排序
            // With no usable entry, all failed flags are cleared so the next call can try them
            // again, and null tells the caller to use the original URL.
            if (cdnUrl == null) {
                localeOpen = false;
                hasUse = false;
                for (CDN cdn : list) {
                    cdn.setFailed(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            cdnUrl = null;
        }
        return cdnUrl;
    }

}
