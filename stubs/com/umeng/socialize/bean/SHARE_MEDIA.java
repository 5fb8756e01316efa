/* Stand-in for the Umeng share SDK's SHARE_MEDIA (not served): the share platforms the app names. */
package com.umeng.socialize.bean;

/**
 * Holds only these eight platforms, while Umeng's SHARE_MEDIA lists many more.
 */
public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    TENCENT("com.tencent.WBlog"),
    SMS(null),
    EMAIL(null);

    private final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /** The package of the platform's own app, or null for a platform the system itself serves. */
    public String getClientPackage() {
        return clientPackage;
    }
}
