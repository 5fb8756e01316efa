/*
 * Carries bank card form data between Android components as a Parcelable: seven strings plus two
 * int positions for the opening province and city. writeToParcel and CREATOR.createFromParcel must
 * write and read fields in the same order, which differs from the declaration order, or values
 * land in the wrong fields. The string fields start as empty strings, but a null set through a
 * setter survives parceling as null.
 */
package com.selvotec.android.biz.account.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CardInformationDto implements Parcelable {

    public String taxPayerName = "";
    public String cardNumber = "";
    public String bankLogoUrl = "";
    public String bankName = "";
    public String bankNumber = "";
    /**
     * These two positions have no accessors; they default to 0 and are parceled after all the
     * strings.
     */
    public int openProvincePosition;
    public int openCityPosition;
    public String cardType = "";
    public String bankMark = "";

    public String getCardType() {
        return cardType;
    }

    public String getBankMark() {
        return bankMark;
    }

    public String getTaxPayerName() {
        return taxPayerName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getBankLogoUrl() {
        return bankLogoUrl;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setTaxPayerName(String taxPayerName) {
        this.taxPayerName = taxPayerName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setBankLogoUrl(String bankLogoUrl) {
        this.bankLogoUrl = bankLogoUrl;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setBankMark(String bankMark) {
        this.bankMark = bankMark;
    }

    /**
     * No file descriptors are written, so the flag mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the five strings from taxPayerName to bankNumber, then cardType and
        // bankMark, then the province and city ints. A new field must go into the same slot here
        // and in createFromParcel.
        dest.writeString(taxPayerName);
        dest.writeString(cardNumber);
        dest.writeString(bankLogoUrl);
        dest.writeString(bankName);
        dest.writeString(bankNumber);
        dest.writeString(cardType);
        dest.writeString(bankMark);
        dest.writeInt(openProvincePosition);
        dest.writeInt(openCityPosition);
    }

    public static final Parcelable.Creator<CardInformationDto>
            CREATOR = new Parcelable.Creator<CardInformationDto>() {
        @Override
        public CardInformationDto createFromParcel(Parcel source) {

            // Built with the no-arg constructor, then every field is overwritten, so the
            // empty-string defaults persist only if the writer sent them.
            CardInformationDto presentDto = new CardInformationDto();
            presentDto.taxPayerName = source.readString();
            presentDto.cardNumber = source.readString();
            presentDto.bankLogoUrl = source.readString();
            presentDto.bankName = source.readString();
            presentDto.bankNumber = source.readString();
            presentDto.cardType = source.readString();
            presentDto.bankMark = source.readString();
            presentDto.openProvincePosition = source.readInt();
            presentDto.openCityPosition = source.readInt();
            return presentDto;
        }

        @Override
        public CardInformationDto[] newArray(int size) {
            return new CardInformationDto[size];
        }
    };
}
