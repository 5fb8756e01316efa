/*
 * Holds the payload of a ResponseEntity subclass as a tree of plain public-field classes. The
 * content object carries a hasMore value, a work list and a postList. Each post nests its author
 * in UserInfo and its body in TPLData, which in turn holds a tip, a list of buttons and a list of
 * attachments. There are no methods, and every field starts out null, so callers must check each
 * level before dereferencing it.
 */
package com.selvotec.android.feedback.entities;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class CustomerListEntity extends ResponseEntity {

    public ContentEntity content;

    public static class ContentEntity {

        /**
         * hasMore is a String, not a boolean, so callers compare its text rather than test it as a
         * flag.
         */
        public String hasMore;
        public ArrayList<Work> work;
        public ArrayList<PostEntity> postList;

        public static class Work {
            public String content;
            public String keyword;
        }

        public static class PostEntity {

            public String postId;
            public UserInfo userInfo;
            public TPLData tplData;
            public String tplType;
            public String formatTime;

            public static class TPLData {
                public Tip tip;
                public String title;
                public String content;
                public ArrayList<Button> buttons;
                public String text;
                public ArrayList<Attachment> attachments;

                public static class Tip {
                    public String content;
                    public String type;
                    public Params params;

                    public static class Params {
                        public String id;
                    }
                }

                public static class Button {
                    public String type;
                    public String text;
                    public Params params;

                    /**
                     * This Params is a separate type from Tip.Params despite the shared simple
                     * name; it adds sourceType and subType, so the two cannot be swapped.
                     */
                    public static class Params {
                        public String id;
                        public String sourceType;
                        public String subType;
                    }
                }

                public static class Attachment {
                    public String id;
                    public String mUrl;
                    public String tUrl;
                    public String srcUrl;
                }
            }

            public static class UserInfo {
                public String userId;
                public String name;
                public String headImage;
                public String type;
            }
        }
    }

}
