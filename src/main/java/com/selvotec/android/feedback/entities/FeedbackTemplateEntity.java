/*
 * Describes a form template as a Content object that references three modules for labels, images
 * and text input. Each module is declared as a sibling nested class rather than inside Content,
 * and any module reference may be null.
 */
package com.selvotec.android.feedback.entities;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class FeedbackTemplateEntity extends ResponseEntity {


    public Content content;

    public static class Content {
        public String title;
        public LabelModule labelModule;
        public ImageModule imageModule;
        public InputModule inputModule;
    }

    public static class InputModule {
        public String title;
        public String content;
        public String voiceContent;
    }

    public static class ImageModule {
        public String title;
        public String subTitle;
        public String content;
    }

    public static class LabelModule {
        public String title;
        public String subTitle;
        public String multiCnt;
        public ArrayList<Items> items;
    }

    public static class Items {
        public String labelId;
        public String content;
        /**
         * isSelected is the only boolean in these classes and defaults to false, whereas the
         * count-like multiCnt above is kept as a String.
         */
        public boolean isSelected;
    }

}
