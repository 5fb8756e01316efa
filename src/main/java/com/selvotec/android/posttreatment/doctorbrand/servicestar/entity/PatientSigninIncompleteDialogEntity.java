/*
 * The outer object parcels one ContentEntity of six strings through writeParcelable and reads it
 * back with ContentEntity's class loader. ContentEntity writes and reads its strings in one fixed
 * order. Defaults come from field initializers, with isShow set to "0" and the rest to "", so a
 * ContentEntity made with the no-argument constructor returns no null until a setter stores one.
 * Both classes expose a CREATOR that Parcel uses to rebuild them.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvotec.android.base.api.ResponseData;

public class PatientSigninIncompleteDialogEntity extends ResponseData implements Parcelable{

    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity implements Parcelable {

        /**
         * Field initializers run before any constructor body, including the parcel constructor,
         * where readString then overwrites each default, so a null that was written replaces "0"
         * or "" with null.
         */
        private String isShow = "0";
        private String desc = "";
        private String notUpdateDesc = "";
        private String questionDesc = "";
        private String buttonOfFirst = "";
        private String buttonOfSecond = "";

        public ContentEntity() {
        }

        /**
         * Must read in the same order as writeToParcel writes; a change in one list without the
         * other misaligns every later field.
         */
        protected ContentEntity(Parcel in) {
            isShow = in.readString();
            desc = in.readString();
            notUpdateDesc = in.readString();
            questionDesc = in.readString();
            buttonOfFirst = in.readString();
            buttonOfSecond = in.readString();
        }

        /**
         * Parcel finds this under the exact name CREATOR when it rebuilds a ContentEntity,
         * including via readParcelable below.
         */
        public static final Creator<ContentEntity> CREATOR = new Creator<ContentEntity>() {
            @Override
            public ContentEntity createFromParcel(Parcel in) {
                return new ContentEntity(in);
            }

            @Override
            public ContentEntity[] newArray(int size) {
                return new ContentEntity[size];
            }
        };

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
            dest.writeString(isShow);
            dest.writeString(desc);
            dest.writeString(notUpdateDesc);
            dest.writeString(questionDesc);
            dest.writeString(buttonOfFirst);
            dest.writeString(buttonOfSecond);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null content is written as a null marker and read back as null by the parcel
        // constructor.
        dest.writeParcelable(this.content, 0);;
    }

    public PatientSigninIncompleteDialogEntity() {
    }

    /**
     * The class loader lets readParcelable resolve ContentEntity and its CREATOR from the class
     * name stored in the parcel.
     */
    protected PatientSigninIncompleteDialogEntity(Parcel in) {
        this.content = in.readParcelable(ContentEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<PatientSigninIncompleteDialogEntity> CREATOR = new Parcelable.Creator<PatientSigninIncompleteDialogEntity>() {
        @Override
        public PatientSigninIncompleteDialogEntity createFromParcel(Parcel source) {
            return new PatientSigninIncompleteDialogEntity(source);
        }

        @Override
        public PatientSigninIncompleteDialogEntity[] newArray(int size) {
            return new PatientSigninIncompleteDialogEntity[size];
        }
    };
}
