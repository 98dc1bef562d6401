package com.norvarel.framework.http.dns;

/**
 * The persisted DNS setting ("key_dns_configs"): a, whether it is on; b, the servers to ask.
 */
public class DnsConfig {
    public boolean a;
    public String[] b;

    public DnsConfig(boolean a, String[] b) {
        this.a = a;
        this.b = b;
    }
}
