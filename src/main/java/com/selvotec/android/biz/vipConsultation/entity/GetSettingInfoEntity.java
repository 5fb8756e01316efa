/*
 * Holds the doctor's VIP consultation settings: on/off and display flags, several price figures,
 * descriptive texts, a common Q&A link, and two booking time lists, one repeating and one
 * temporary, each grouped by weekday.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class GetSettingInfoEntity extends ResponseData{

    public Content content;

    public class Content{
        public String isConsultation;
        public String isReservation;
        public String isShowSubsidy;
        public String price;
        public String selvotecPrice;
        public String discountPrice;
        public String payPrice;
        public String commonQAUrl;
        public String isConsultationHide;
        public String consultationDesc;
        public String consultationHideDesc;
        public List<BookingTimeList> bookingTimeListRepeat;
        public List<BookingTimeList> bookingTimeListTemporary;

        /**
         * BookingTimeList is an inner, non-static class of Content, so an instance can only be
         * created through an enclosing Content object.
         */
        public class BookingTimeList{
            public String weekDay;
            public String []timeList;//该字段是数组，<br>拼接
        }
    }

}
