/*
 * Carries one ContentEntity of nine strings and lets the whole object be written to and rebuilt
 * from an Android Parcel. The outer writeToParcel hands content to writeParcelable, which records
 * its class and calls ContentEntity.writeToParcel. The outer parcel constructor reads it back with
 * ContentEntity's class loader, and the nested parcel constructor reads the nine strings in the
 * order they were written. A ContentEntity built with the no-argument constructor starts with
 * every field "", so its getters return "" rather than null until a setter stores null. Each class
 * exposes a public static CREATOR, which Parcel needs to rebuild it.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvotec.android.base.api.ResponseData;

/**
 * Only content goes into the parcel, so an object rebuilt from a parcel has content restored and
 * nothing else set by this class.
 */
public class PatientSigninInactiveDialogEntity extends ResponseData implements Parcelable {
    private ContentEntity content;

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity implements Parcelable {

        private String isShow;
        private String desc;
        private String notUpdateDesc;
        private String questionDesc;
        private String buttonOfFirst;
        private String buttonOfSecond;
        private String buttonOfThird;
        private String jumpUrl;
        private String suggestionDesc;

        public ContentEntity() {
            isShow = "";
            desc = "";
            notUpdateDesc = "";
            questionDesc = "";
            buttonOfFirst = "";
            buttonOfSecond = "";
            buttonOfThird = "";
            jumpUrl = "";
            suggestionDesc = "";
        }

        /**
         * Reads must follow writeToParcel field for field: adding, removing or reordering a field
         * in one and not the other shifts every later string into the wrong field. A null that was
         * written comes back as null here, so the "" defaults of the no-argument constructor do
         * not apply on this path.
         */
        protected ContentEntity(Parcel in) {
            isShow = in.readString();
            desc = in.readString();
            notUpdateDesc = in.readString();
            questionDesc = in.readString();
            buttonOfFirst = in.readString();
            buttonOfSecond = in.readString();
            buttonOfThird = in.readString();
            jumpUrl = in.readString();
            suggestionDesc = in.readString();
        }

        /**
         * Parcel looks this field up under the exact name CREATOR when it unmarshals a
         * ContentEntity, including through readParcelable in the outer class.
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

        public void setButtonOfThird(String buttonOfThird) {
            this.buttonOfThird = buttonOfThird;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setSuggestionDesc(String suggestionDesc) {
            this.suggestionDesc = suggestionDesc;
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

        public String getButtonOfThird() {
            return buttonOfThird;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getSuggestionDesc() {
            return suggestionDesc;
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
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
            dest.writeString(buttonOfThird);
            dest.writeString(jumpUrl);
            dest.writeString(suggestionDesc);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also accepts a null content, writing a null marker that readParcelable
        // turns back into null.
        dest.writeParcelable(this.content, flags);
    }

    public PatientSigninInactiveDialogEntity() {
    }

    protected PatientSigninInactiveDialogEntity(Parcel in) {
        // The class loader lets the reader locate ContentEntity and its CREATOR; the class name
        // written by writeParcelable decides which creator runs.
        this.content = in.readParcelable(ContentEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<PatientSigninInactiveDialogEntity> CREATOR = new Parcelable.Creator<PatientSigninInactiveDialogEntity>() {
        @Override
        public PatientSigninInactiveDialogEntity createFromParcel(Parcel source) {
            return new PatientSigninInactiveDialogEntity(source);
        }

        @Override
        public PatientSigninInactiveDialogEntity[] newArray(int size) {
            return new PatientSigninInactiveDialogEntity[size];
        }
    };
}
