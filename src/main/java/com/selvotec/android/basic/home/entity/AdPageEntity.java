/*
 * Models the full-screen ad response as content, then fullScreen, then a list of ad items. The
 * getters on ContentBean read only the first item of that list and fall back to a default when
 * fullScreen, the list or that first item is missing. The defaults are "0" for isShow and action
 * and "" for the other fields, so callers skip null checks for those levels. A present first item
 * still passes its own fields through, so image, title and the ids can come back null.
 */
package com.selvotec.android.basic.home.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class AdPageEntity extends ResponseData {


    /**
     * Null when the response carries no content; getContent returns it unchanged.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        private FullScreenBean fullScreen;

        public FullScreenBean getFullScreen() {
            return fullScreen;
        }

        public static class FullScreenBean {

            private String alias;
            private String locationName;
            private String advertisementType;
            private List<ListsBean> lists;

            public String getAdvertisementType() {
                return advertisementType;
            }

            public String getAlias() {
                return alias;
            }

            public String getLocationName() {
                return locationName;
            }

            public List<ListsBean> getLists() {
                return lists;
            }

            /**
             * One ad entry; each value is kept as the string the server sent.
             */
            public static class ListsBean {

                private String title;
                private String isShow;
                private String image;
                private String actionType;
                private String advertisementId;
                private String itemId;
                private String itemType;

                public String getAdvertisementId() {
                    return advertisementId;
                }

                public String getTitle() {
                    return title;
                }

                public String getIsShow() {
                    return isShow;
                }

                public String getImage() {
                    return image;
                }

                /**
                 * Null or empty actionType becomes "0", e.g. "" gives "0" and "2" gives "2", so
                 * this getter never returns null.
                 */
                public String getAction() {
                    return TextUtils.isEmpty(actionType)?"0":actionType;
                }

                public String getItemId() {
                    return itemId;
                }

                public String getItemType() {
                    return itemType;
                }
            }
        }

        /**
         * Example: an empty list gives "0"; a first item with isShow "1" gives "1"; a first item
         * whose isShow is null gives null, since the "0" default covers only the missing levels.
         */
        public String getIsShow() {
            String isShow="0";
            // The same four-part guard repeats in each getter below: fullScreen non-null, list
            // non-null, list non-empty, first element non-null; && stops at the first failed test,
            // so no later call sees a null.
            if (getFullScreen()!=null&&getFullScreen().getLists()!=null&&getFullScreen().getLists().size()>0&&getFullScreen().getLists().get(0)!=null) {
                isShow = getFullScreen().getLists().get(0).getIsShow();
            }
            return isShow;
        }

        /**
         * Returns "" only when the list levels are missing; the first item's image is returned as
         * is, null included.
         */
        public String getImage() {
            String image="";
            if (getFullScreen()!=null&&getFullScreen().getLists()!=null&&getFullScreen().getLists().size()>0&&getFullScreen().getLists().get(0)!=null) {
                image = getFullScreen().getLists().get(0).getImage();
            }
            return image;
        }

        /**
         * Never null or empty: a missing level gives "0", and the item's own getAction already
         * maps empty values to "0".
         */
        public String getAction() {
            String action="0";
            if (getFullScreen()!=null&&getFullScreen().getLists()!=null&&getFullScreen().getLists().size()>0&&getFullScreen().getLists().get(0)!=null) {
                action = getFullScreen().getLists().get(0).getAction();
            }
            return action;
        }

        public String getTitle() {
            String title="";
            if (getFullScreen()!=null&&getFullScreen().getLists()!=null&&getFullScreen().getLists().size()>0&&getFullScreen().getLists().get(0)!=null) {
                title = getFullScreen().getLists().get(0).getTitle();
            }
            return title;
        }

        /**
         * Reads advertisementId from the first item, with "" when the list levels are missing.
         */
        public String getAdvertiseId() {
            String advertiseId="";
            if (getFullScreen()!=null&&getFullScreen().getLists()!=null&&getFullScreen().getLists().size()>0&&getFullScreen().getLists().get(0)!=null) {
                advertiseId = getFullScreen().getLists().get(0).getAdvertisementId();
            }
            return advertiseId;
        }

        public String getItemId() {
            String itemid="";
            if (getFullScreen()!=null&&getFullScreen().getLists()!=null&&getFullScreen().getLists().size()>0&&getFullScreen().getLists().get(0)!=null) {
                itemid = getFullScreen().getLists().get(0).getItemId();
            }
            return itemid;
        }

        public String getItemType() {
            String itemType="";
            if (getFullScreen()!=null&&getFullScreen().getLists()!=null&&getFullScreen().getLists().size()>0&&getFullScreen().getLists().get(0)!=null) {
                itemType = getFullScreen().getLists().get(0).getItemType();
            }
            return itemType;
        }
    }
}
