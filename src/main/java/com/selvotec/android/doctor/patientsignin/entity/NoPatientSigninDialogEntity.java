/*
 * Holds the response for the dialog fetched by GetNoPatientSigninDialogInfoAPI. It is a
 * ResponseData wrapper around one nested ContentEntity of nine strings: a show flag, three prompt
 * texts, three button labels, a jump link and a suggestion. Both levels implement Parcelable so
 * the data can travel in an Intent or Bundle. The wrapper writes the content as a nested
 * parcelable and reads it back using ContentEntity's class loader. A newly built ContentEntity
 * returns "" from every getter. Setters accept null, and a null written to the parcel reads back
 * as null.
 */
package com.selvotec.android.doctor.patientsignin.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvotec.android.base.api.ResponseData;

public class NoPatientSigninDialogEntity extends ResponseData implements Parcelable {
    /**
     * Dialog content. Each field is a plain string with a getter and setter, so the show flag is
     * never parsed here and callers compare its text themselves.
     */
    public static class ContentEntity implements Parcelable {
        /**是否显示对话框*/
        private String isShow = "";
        /**提示语*/
        private String desc = "";
        /**
         * Has no description, unlike its neighbours; it starts as "" like the rest.
         */
        private String notUpdateDesc = "";
        /**问题词*/
        private String questionDesc = "";
        /**
         * Labels for up to three buttons, written to and read from the parcel in first, second,
         * third order.
         */
        private String buttonOfFirst = "";
        private String buttonOfSecond = "";
        private String buttonOfThird = "";
        /**跳转链接*/
        private String jumpUrl = "";
        /**服务建议*/
        private String suggestionDesc = "";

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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order must match the read order in the Parcel constructor; moving or
            // adding a field on one side only shifts every later string into the wrong field.
            dest.writeString(this.isShow);
            dest.writeString(this.desc);
            dest.writeString(this.notUpdateDesc);
            dest.writeString(this.questionDesc);
            dest.writeString(this.buttonOfFirst);
            dest.writeString(this.buttonOfSecond);
            dest.writeString(this.buttonOfThird);
            dest.writeString(this.jumpUrl);
            dest.writeString(this.suggestionDesc);
        }

        public ContentEntity() {
        }

        /**
         * Reads the nine strings back in the order writeToParcel wrote them; the "" defaults are
         * overwritten, so a null that was written comes back as null.
         */
        protected ContentEntity(Parcel in) {
            this.isShow = in.readString();
            this.desc = in.readString();
            this.notUpdateDesc = in.readString();
            this.questionDesc = in.readString();
            this.buttonOfFirst = in.readString();
            this.buttonOfSecond = in.readString();
            this.buttonOfThird = in.readString();
            this.jumpUrl = in.readString();
            this.suggestionDesc = in.readString();
        }

        /**
         * Parcel looks up this public static CREATOR field to rebuild instances, so its name and
         * modifiers must stay as they are.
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
     * Null until setContent is called; writeParcelable records a null and readParcelable then
     * returns null, so getContent can return null after unparcelling.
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
        // Only content goes into the parcel; any state inherited from ResponseData is not written
        // and is lost on the round trip.
        dest.writeParcelable(this.content, flags);
    }

    public NoPatientSigninDialogEntity() {
    }

    protected NoPatientSigninDialogEntity(Parcel in) {
        // The class loader of ContentEntity lets readParcelable resolve the nested class name that
        // writeParcelable stored ahead of the fields.
        this.content = in.readParcelable(ContentEntity.class.getClassLoader());
    }

    /**
     * Rebuilds the wrapper through the protected Parcel constructor, which in turn reads the
     * nested content.
     */
    public static final Creator<NoPatientSigninDialogEntity> CREATOR = new Creator<NoPatientSigninDialogEntity>() {
        @Override
        public NoPatientSigninDialogEntity createFromParcel(Parcel source) {
            return new NoPatientSigninDialogEntity(source);
        }

        @Override
        public NoPatientSigninDialogEntity[] newArray(int size) {
            return new NoPatientSigninDialogEntity[size];
        }
    };
}
