/*
 * Holds the invite-a-doctor share response. content wraps a single shareInfo, which groups one
 * ShareInfo per channel, the common head image url and the QR code link. Only ShareInfoEntity and
 * the classes under it are Serializable; ContentEntity is not. That means shareInfo, not content,
 * is what can go into an intent or arguments. Any channel the response leaves out reads as null.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.io.Serializable;

/**
 * What the invite-a-doctor event shares: one link per channel (WeChat friends, moments, QQ, Qzone),
 * the head image used as every link's thumbnail, and the url of the face-to-face QR code. The share
 * parts travel in intents and arguments, so they are Serializable.
 */
public class InviteDoctorEventShareInfo extends ResponseEntity {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        private ShareInfoEntity shareInfo;

        public ShareInfoEntity getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfoEntity shareInfo) {
            this.shareInfo = shareInfo;
        }

        /**
         * The nested classes are static, so serializing them writes no reference to an enclosing
         * object. Every field must itself be Serializable, which String, ShareInfo and
         * QrcodeEntity are. No serialVersionUID is declared, so one is computed from the class
         * shape and changes whenever a field is added or removed.
         */
        public static class ShareInfoEntity implements Serializable {
            /**
             * One head image serves all channels, because ShareInfo has no thumbnail field of its
             * own.
             */
            private String headImgUrl;
            /**
             * Each channel is its own ShareInfo and may be null when the server leaves it out, so
             * check the channel before reading its url.
             */
            private ShareInfo weixin;
            private ShareInfo weixinmoment;
            private ShareInfo qq;
            private ShareInfo qqzone;
            private QrcodeEntity qrcode;

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public ShareInfo getWeixin() {
                return weixin;
            }

            public void setWeixin(ShareInfo weixin) {
                this.weixin = weixin;
            }

            public ShareInfo getWeixinmoment() {
                return weixinmoment;
            }

            public void setWeixinmoment(ShareInfo weixinmoment) {
                this.weixinmoment = weixinmoment;
            }

            public ShareInfo getQq() {
                return qq;
            }

            public void setQq(ShareInfo qq) {
                this.qq = qq;
            }

            public ShareInfo getQqzone() {
                return qqzone;
            }

            public void setQqzone(ShareInfo qqzone) {
                this.qqzone = qqzone;
            }

            public QrcodeEntity getQrcode() {
                return qrcode;
            }

            public void setQrcode(QrcodeEntity qrcode) {
                this.qrcode = qrcode;
            }

            /**
             * One channel's link: its url, title and description.
             */
            public static class ShareInfo implements Serializable {
                private String url;
                private String title;
                /**
                 * content is the description text, not a nested entity, unlike the content fields
                 * of the response classes.
                 */
                private String content;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }

            /**
             * The link drawn as a QR code for face-to-face invitation.
             */
            public static class QrcodeEntity implements Serializable {
                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
