/*
 * Holds the six fields of a card-save request in one process-wide instance that CommitCardAPI
 * reads. getInstance creates the instance lazily, and init overwrites all six fields. clear drops
 * the instance, so the next getInstance returns a new, empty one.
 */
package com.selvotec.android.biz.account.entity;

public class CommitDataDto {
    /**
     * Marked volatile so the double-checked locking in getInstance never hands out a partly built
     * object.
     */
    private static volatile CommitDataDto commitDataDto;
    public String identityCardNo;
    public String cardType;
    public String bankName;
    public String bankAccountNo;
    public String bankUserName;
    public String bankMark;

    public static CommitDataDto getInstance() {
        if (commitDataDto == null) {
            synchronized (CommitDataDto.class) {
                if (commitDataDto == null) {
                    commitDataDto = new CommitDataDto();
                }
            }
        }
        return commitDataDto;
    }

    public void init(String identityCardNo, String cardType, String bankName,
                     String bankAccountNo, String bankUserName, String bankMark) {
        // Passing null for any argument clears that field, and nothing is validated.
        setIdentityCardNo(identityCardNo);
        setCardType(cardType);
        setBankName(bankName);
        setBankAccountNo(bankAccountNo);
        setBankUserName(bankUserName);
        setBankMark(bankMark);
    }

    /**
     * Callers still holding the old instance keep seeing its data; only later getInstance calls
     * get a fresh object.
     */
    public static void clear() {
        commitDataDto = null;
    }

    public String getIdentityCardNo() {
        return identityCardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public String getBankUserName() {
        return bankUserName;
    }

    public String getBankMark() {
        return bankMark;
    }

    public void setIdentityCardNo(String identityCardNo) {
        this.identityCardNo = identityCardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public void setBankMark(String bankMark) {
        this.bankMark = bankMark;
    }

}
