/*
 * Resolves host names to IP strings through a DnsManager built from a DnsConfig that is read from
 * shared preferences as JSON. Both are static and shared by the single instance. The constructor
 * and enable call loadConfig, which clears the manager when config.a is false and otherwise builds
 * one from the addresses in config.b. resolveHost then queries the current manager and returns
 * null whenever it cannot give an address.
 */
package com.norvarel.framework.http.dns;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.Logger;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.open.framework.common.utils.SpUtils;
import com.norvarel.framework.http.napi.HostResolver;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class DnsResolver implements HostResolver {
    private static DnsConfig config;
    private static DnsManager dnsManager;
    private static final Dns systemDns = Dns.SYSTEM;
    private static DnsResolver instance = null;

    private Dns dnsLookup = new Dns() {
        @Override
        public List<InetAddress> lookup(String s) throws UnknownHostException {
            List inetAddress = null;
            try {
                if (TextUtils.isEmpty(s)) {
                    Logger.error("lookup failed: host is empty.");
                    return SYSTEM.lookup(s);
                }
                String[] ipAddreess;
                if (dnsManager == null) {
                    return SYSTEM.lookup(s);
                }
                ipAddreess = dnsManager.query(s);
                if (ipAddreess == null || ipAddreess.length == 0) {
                    Logger.error("buildIpHostRequest: query ip failed." + s);
                    return SYSTEM.lookup(s);
                }
                String ipString = ipAddreess[0];
                if (!TextUtils.isEmpty(ipString)) {
                    inetAddress = Arrays.asList(InetAddress.getAllByName(ipString));
                    Logger.info("inetAddresses:" + inetAddress);
                    return inetAddress;
                }
                return Dns.SYSTEM.lookup(s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return Dns.SYSTEM.lookup(s);
        }
    };

    private DnsResolver(Context context) {
        loadConfig(context);
    }

    public boolean isEnabled() {
        // Returns false until a configuration exists; after that it reports config.a as last
        // loaded or as set by enable.
        return config == null ? false : config.a;
    }

    /**
     * When no configuration exists, this creates one with no server list, so the defaults in
     * loadConfig apply. The change is kept only in memory, since nothing here writes it back to
     * preferences.
     */
    public void enable(Context context) {
        if (config == null) {
            config = new DnsConfig(true, null);
        } else {
            config.a = true;
        }
        loadConfig(context);
    }

    private void loadConfig(Context context) {
        try {
            IResolver[] resolvers;
            // Preferences are read only while no configuration is held, so a configuration set by
            // enable is not overwritten. An empty entry or a null parse result falls back to a
            // configuration with config.a false.
            if (config == null) {
                String configStr = SpUtils.getDefault().getString("key_dns_configs", "");
                if (!TextUtils.isEmpty(configStr)) {
                    config = JSONUtils.fromJson(configStr, DnsConfig.class);
                }
                if (config == null) {
                    config = new DnsConfig(false, null);
                }
            }
            if (!config.a) {
                dnsManager = null;
                return;
            }
            String[] servers = config.b;
            // With no configured servers, a fixed address and the system resolver are used, in
            // that order.
            if (servers == null || servers.length <= 0) {
                resolvers = new IResolver[]{
                        new Resolver(InetAddress.getByName("119.29.29.29")),
                        AndroidDnsServer.defaultResolver()
                };
            } else {
                // configured servers first, the system resolver as the last fallback
                resolvers = new IResolver[servers.length + 1];
                for (int i = 0; i < servers.length; i++) {
                    resolvers[i] = new Resolver(InetAddress.getByName(servers[i]));
                }
                resolvers[servers.length] = AndroidDnsServer.defaultResolver();
            }
            dnsManager = new DnsManager(NetworkInfo.normal, resolvers);
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(App.get(), e);
        }
    }

    /**
     * Creation is double-checked. The context matters only on the first call; later calls return
     * the existing instance whatever context they pass.
     */
    public static DnsResolver getInstance(Context context) {
        if (instance == null) {
            synchronized (DnsResolver.class) {
                if (instance == null) {
                    instance = new DnsResolver(context);
                }
            }
        }
        return instance;
    }

    @Override
    public String resolveHost(String host) {
        String ipString = null;
        if (TextUtils.isEmpty(host)) {
            Logger.error("lookup failed: host is empty.");
        } else if (dnsManager != null) {
            String[] ipAddreess;
            try {
                ipAddreess = dnsManager.query(host);
            } catch (IOException e) {
                e.printStackTrace();
                return ipString;
            }
            if (ipAddreess == null || ipAddreess.length == 0) {
                Logger.error("buildIpHostRequest: query ip failed." + host);
            } else {
                ipString = ipAddreess[0];
                if (TextUtils.isEmpty(ipString)) {
                    ipString = null;
                }
            }
        }
        return ipString;
    }
}
