/*
 * Holds the response for the dialog fetched by GetRecentNoPatientSigninDialogInfo. It is a
 * ResponseData wrapper with one nested ContentEntity of six strings: a show flag, three prompt
 * texts and two button labels. Both levels are Parcelable. The wrapper writes the content as a
 * nested parcelable, and the Parcel constructor reads it back with ContentEntity's class loader.
 * isShow starts as "0" and every other field starts as "", but values read from a parcel may be
 * null.
 */
package com.selvotec.android.doctor.patientsignin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvotec.android.base.api.ResponseData;

public class RecentNoPatientSigninDialogEntity extends ResponseData implements Parcelable {
    /**
     * Dialog content kept as raw strings. The show flag is stored as text, and getIsShow returns
     * it unparsed.
     */
    public static class ContentEntity implements Parcelable {


        /**是否显示对话框*/
        private String isShow = "0";
        /**提示语*/
        private String desc = "";
        /**提示语*/
        private String notUpdateDesc = "";
        /**提示语*/
        private String questionDesc = "";
        /**
         * Labels for the first and second buttons; this type has no third label.
         */
        private String buttonOfFirst = "";
        private String buttonOfSecond = "";

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setNotUpdateDesc(String notUpdateDesc) {
            this.notUpdateDesc = notUpdateDesc;
        }

        public void setQuestionDesc(String questionDesc) {
            this.questionDesc = questionDesc;
        }

        public void setButtonOfFirst(String buttonOfFirst) {
            this.buttonOfFirst = buttonOfFirst;
        }

        public void setButtonOfSecond(String buttonOfSecond) {
            this.buttonOfSecond = buttonOfSecond;
        }

        public String getIsShow() {
            return isShow;
        }

        public String getDesc() {
            return desc;
        }

        public String getNotUpdateDesc() {
            return notUpdateDesc;
        }

        public String getQuestionDesc() {
            return questionDesc;
        }

        public String getButtonOfFirst() {
            return buttonOfFirst;
        }

        public String getButtonOfSecond() {
            return buttonOfSecond;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same six-string order as the Parcel constructor; the two lists must be changed
            // together or later fields get swapped.
            dest.writeString(this.isShow);
            dest.writeString(this.desc);
            dest.writeString(this.notUpdateDesc);
            dest.writeString(this.questionDesc);
            dest.writeString(this.buttonOfFirst);
            dest.writeString(this.buttonOfSecond);
        }

        public ContentEntity() {
        }

        /**
         * Reads the strings in the order they were written, overwriting the defaults, so a null
         * isShow that was written replaces "0" with null.
         */
        protected ContentEntity(Parcel in) {
            this.isShow = in.readString();
            this.desc = in.readString();
            this.notUpdateDesc = in.readString();
            this.questionDesc = in.readString();
            this.buttonOfFirst = in.readString();
            this.buttonOfSecond = in.readString();
        }

        /**
         * Public static CREATOR that Parcel uses to rebuild the nested content; renaming it breaks
         * unparcelling.
         */
        public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
            @Override
            public ContentEntity createFromParcel(Parcel source) {
                return new ContentEntity(source);
            }

            @Override
            public ContentEntity[] newArray(int size) {
                return new ContentEntity[size];
            }
        };
    }

    /**
     * Stays null until setContent is called; a null content survives a parcel round trip as null.
     */
    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes 0 instead of the incoming flags to the nested write; ContentEntity's
        // writeToParcel does not read flags, so the bytes are the same either way.
        dest.writeParcelable(this.content, 0);
    }

    public RecentNoPatientSigninDialogEntity() {
    }

    /**
     * Reads only content; state in ResponseData, if any, was never written and so is not restored.
     */
    protected RecentNoPatientSigninDialogEntity(Parcel in) {
        this.content = in.readParcelable(ContentEntity.class.getClassLoader());
    }

    /**
     * Rebuilds the wrapper through the protected Parcel constructor, which also rebuilds the
     * nested content.
     */
    public static final Creator<RecentNoPatientSigninDialogEntity> CREATOR = new Creator<RecentNoPatientSigninDialogEntity>() {
        @Override
        public RecentNoPatientSigninDialogEntity createFromParcel(Parcel source) {
            return new RecentNoPatientSigninDialogEntity(source);
        }

        @Override
        public RecentNoPatientSigninDialogEntity[] newArray(int size) {
            return new RecentNoPatientSigninDialogEntity[size];
        }
    };
}
