/*
 * Parsed shape of a type-selection response: title, body and footer text, plus the buttons that
 * SelectTypeAdapter shows.
 */
package com.selvotec.android.doctor.consultant.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class SelectTypeEntity extends ResponseData {


    public ContentEntity content;

    public static class ContentEntity {

        public String title;
        public String content;
        public String footerContent;
        public List<Buttons> buttons;

    }

    public static class Buttons {

        public String name;
        /**
         * SelectTypeAdapter treats "1" as selected and writes "0" when it deselects a button.
         */
        public String isSelected;
        public String serviceType;

    }

}
