/*
 * Holds one page of a consultation conversation as plain fields with getters and setters and no
 * logic of its own. Flags and ids are all kept as strings, so callers compare text rather than
 * booleans or numbers. Any list or nested object may be null when the response leaves it out.
 */
package com.selvotec.android.doctor.consultant.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 咨询顾问对话（interaction_getDetail）的一页消息：标题、能否发送（isCanSend 为 "1" 可发，
 * 否则显示 canNotSendMsg）、翻页用的 lastMsgId 和 hasMore，以及消息列表。
 * 每条消息：发送者、头像、类型（"TEXT" 为文字，其余为图片）、文字、图片（缩略图和大图）、显示时间。
 */
public class ConsultDetailEntity extends ResponseData {

    /**
     * Null when the response carries no content. Every getter returns the stored reference as is,
     * so callers must check it before reading.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String title;
        private String isCanSend;
        private String canNotSendMsg;
        private String lastMsgId;
        private String hasMore;
        /**
         * The page's messages, in the order they were set. This may be null or empty.
         */
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIsCanSend() {
            return isCanSend;
        }

        public void setIsCanSend(String isCanSend) {
            this.isCanSend = isCanSend;
        }

        public String getCanNotSendMsg() {
            return canNotSendMsg;
        }

        public void setCanNotSendMsg(String canNotSendMsg) {
            this.canNotSendMsg = canNotSendMsg;
        }

        public String getLastMsgId() {
            return lastMsgId;
        }

        public void setLastMsgId(String lastMsgId) {
            this.lastMsgId = lastMsgId;
        }

        public String getHasMore() {
            return hasMore;
        }

        public void setHasMore(String hasMore) {
            this.hasMore = hasMore;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One message. Text and image fields both exist on every message, so readers choose what
         * to show by contentType rather than by which field happens to be set.
         */
        public static class ListBean {
            private String senderId;
            private String headImgUrl;
            private String contentType;
            private String textContent;
            /**
             * A list, so one image message can carry several pictures, each given as a thumbnail
             * and large URL pair.
             */
            private List<ImgContentBean> imgContent;
            /**
             * The display text as sent. It is never parsed into a date here, so it cannot be used
             * for ordering without further work.
             */
            private String displayTime;

            public String getSenderId() {
                return senderId;
            }

            public void setSenderId(String senderId) {
                this.senderId = senderId;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public String getTextContent() {
                return textContent;
            }

            public void setTextContent(String textContent) {
                this.textContent = textContent;
            }

            public List<ImgContentBean> getImgContent() {
                return imgContent;
            }

            public void setImgContent(List<ImgContentBean> imgContent) {
                this.imgContent = imgContent;
            }

            public String getDisplayTime() {
                return displayTime;
            }

            public void setDisplayTime(String displayTime) {
                this.displayTime = displayTime;
            }

            /**
             * Two URLs for the same picture. Nothing here checks them, so either may be null or
             * empty.
             */
            public static class ImgContentBean {
                private String thumbnailUrl;
                private String bigUrl;

                public String getThumbnailUrl() {
                    return thumbnailUrl;
                }

                public void setThumbnailUrl(String thumbnailUrl) {
                    this.thumbnailUrl = thumbnailUrl;
                }

                public String getBigUrl() {
                    return bigUrl;
                }

                public void setBigUrl(String bigUrl) {
                    this.bigUrl = bigUrl;
                }

            }
        }
    }
}
