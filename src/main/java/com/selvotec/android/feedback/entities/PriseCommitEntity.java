/*
 * Has the same popup shape as EvaluateInfoEntity, with showPopUp, adviceId and popUpData holding a
 * title, content and buttons. It declares its own PopUpData and Button types, so objects of the
 * two classes are not interchangeable.
 */
package com.selvotec.android.feedback.entities;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class PriseCommitEntity extends ResponseEntity {

    public Content content;

    public static class Content {
        public String showPopUp;
        public String adviceId;
        public PopUpData popUpData;
    }

    public static class PopUpData {
        public String title;
        public String content;
        public ArrayList<Button> buttons;
    }

    public static class Button {
        public String type;
        public String tips;
    }

}
