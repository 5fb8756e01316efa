/*
 * Response model for consultation settings: content carries a SettingInfo whose prices, texts and
 * flags are all kept as strings, alongside string lists and arrays of price options and a nested
 * TeamInfo. Nothing here parses numbers or checks values; the three boolean helpers only compare a
 * flag string against "1", so null, empty or any other text reads as false.
 */
package com.selvotec.android.doctor.activity.netcase.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class NetConsultSettingInfoEntity extends ResponseData {

    /**
     * Declared as a non-static inner class, so creating one in code needs an enclosing
     * NetConsultSettingInfoEntity instance.
     */
    public class SettingInfo {

        public String increaseQuestionText;
        public String newCaseNotice;
        public String lowestOneCasePrice;
        public String lowestChargeCasePrice;
        public String chargeCasePriceDesc;
        public List<String> chargeCasePriceList;
        public String oneCaseText;
        public String payConsultText;
        public String lowestNetConsultPrice;
        public String netConsultPriceDesc;
        public List<String> netConsultPriceList;
        public String caseOpenStatus;
        public String caseOpenStatusText;
        public String isOpenOrderPool;
        public String openOrderPoolContent;
        public String required;
        public String consultCount;
        public String consultPrice;
        public String payConsultPrice;
        public String recommendthread;
        public String caseNumber;


        public String platformChargeTxt;
        public String isPlatformCharge;//1 平台代收，0：咨询费
        public String isDoctorPay;//1 医生代付，0:患者付

        /**
         * Raw option arrays, held apart from the List fields above; nothing in this class relates
         * the two.
         */
        public String[] intentionBagPrices;
        public String[] prices;
        public String[] times;

        /**
         * TextUtils.equals accepts null, so an unset field yields false rather than throwing.
         */
        public boolean isPlatformCharge() {
            return TextUtils.equals("1", isPlatformCharge);
        }

        public boolean isDoctorPay() {
            return TextUtils.equals("1", isDoctorPay);
        }

        public String isFreeForThree;
        public String doctorPay2PatientPayStr;
        public String patientPay2DoctorPayStr;
        public String oneCasePriceDesc;
        public String oneCasePrice;
        public String allowChargeProposalOutOfFree; //医生能否收取免费患者的建议 1:能收取 0：不能收取
        /**
         * Reads isFreeForThree, so for example "0" or null gives false.
         */
        public boolean isOpenFree() {
            return TextUtils.equals("1", isFreeForThree);
        }

        public TeamInfo teamInfo;
    }

    public class TeamInfo {

        public String teamId;
        public String addAssistantUrl;
        public String showTeamIncome;
        public String myAssistantNum;
        public String doctorName;
        public String teamHotId;
    }

    public SettingInfo content;
}
