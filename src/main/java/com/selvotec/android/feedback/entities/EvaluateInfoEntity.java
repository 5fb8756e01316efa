/*
 * Nests a popup description inside a response's content: showPopUp is kept as a String, and
 * popUpData supplies a title, body text and a list of buttons, each with a type and tips.
 */
package com.selvotec.android.feedback.entities;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class EvaluateInfoEntity extends ResponseEntity {

    public ContentEntity content;

    public static class ContentEntity {
        public String showPopUp;
        public String adviceId;
        public String adviceExtId;
        public PopUpData popUpData;

        public static class PopUpData {
            public String title;
            public String content;
            public ArrayList<Button> buttons;

            public static class Button {
                public String type;
                public String tips;
            }
        }
    }
}
