/* Stand-in for a class of the Tencent MSDK HttpDNS SDK (not served; MSDKDnsResolver of the SDK is in
 * the app's tree): one lookup of a domain, with what the HTTP DNS and the local DNS answered and what
 * is reported about it. */
package com.tencent.msdk.dns;

public class HttpDnsRecord {

    public String domain;
    public String dnsId;
    public String dnsKey;
    public String clientIp;
    public String userId;
    public String sdkVersion;
    public String appId;
    public String openId;
    public String hdnsIp;
    public String ldnsIp;
    public long eventTime = System.currentTimeMillis();
    public long hdnsStartTime;
    public long ldnsStartTime;

    private String dns;
    private String netType;
    private String ssid;
    private String ttl;
    private long hdnsCost;
    private long ldnsCost;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /** Seconds the HTTP DNS answer may be kept, as the server sent it; null when it sent none. */
    public String getTtl() {
        return ttl;
    }

    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public long getHdnsCost() {
        return hdnsCost;
    }

    public void setHdnsCost(long hdnsCost) {
        this.hdnsCost = hdnsCost;
    }

    public long getLdnsCost() {
        return ldnsCost;
    }

    public void setLdnsCost(long ldnsCost) {
        this.ldnsCost = ldnsCost;
    }
}
