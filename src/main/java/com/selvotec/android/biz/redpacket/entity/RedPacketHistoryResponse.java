/*
 * Response for the red packet history page: content holds the doctor header, totals and the packet
 * list, and pageInfo carries the page position as strings. The helper methods turn those strings
 * into decisions, falling back to fixed defaults when a value is missing or not a number.
 */
package com.selvotec.android.biz.redpacket.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 红包历史: one month's totals, the red packets received and the paging.
 */
public class RedPacketHistoryResponse extends ResponseData {

    private ContentBean content;
    private PageInfoBean pageInfo;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * The nested beans have only getters; nothing in this code sets their fields.
     */
    public static class ContentBean {
        private String headerImgUrl;
        private String doctorName;
        private String totalAmount;
        private String totalNum;
        /**
         * 未领取的红包数
         */
        private String unReadNum;
        private List<RedPackagesBean> redPackages;

        public String getHeaderImgUrl() {
            return headerImgUrl;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public String getUnReadNum() {
            return unReadNum;
        }

        public List<RedPackagesBean> getRedPackages() {
            return redPackages;
        }

        /**
         * True when unReadNum is a count above 0.
         */
        public boolean hasMoreRedPacket() {
            // " 3 " trims to 3 and gives true; "0", null or text that is not a number give false.
            try {
                return unReadNum != null && Integer.parseInt(unReadNum.trim()) > 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }
    }

    public static class RedPackagesBean {
        private String redPackageType;
        private String time;
        private String amount;
        /**
         * "1" 有效(已到账); otherwise statusDesc says why not
         */
        private String status;
        private String statusDesc;

        public String getRedPackageType() {
            return redPackageType;
        }

        public String getTime() {
            return time;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        /**
         * Only the exact string "1" counts; null or any other status is not valid.
         */
        public boolean isValid() {
            return "1".equals(status);
        }
    }

    public static class PageInfoBean {
        private String pageId;
        private String pageCount;

        /**
         * The page id as a number; 1 when missing or not a number.
         */
        public int getPageId() {
            // Not trimmed, so " 2" fails to parse and falls back to 1, as does a null pageId.
            try {
                return Integer.parseInt(pageId);
            } catch (Exception e) {
                return 1;
            }
        }

        /**
         * True while pageId is below pageCount.
         */
        public boolean isNextPage() {
            try {
                // pageId "2" with pageCount "3" gives true, and with "2" gives false. A missing or
                // non-numeric pageCount also gives false, which ends further paging.
                return getPageId() < Integer.parseInt(pageCount);
            } catch (Exception e) {
                return false;
            }
        }
    }
}
