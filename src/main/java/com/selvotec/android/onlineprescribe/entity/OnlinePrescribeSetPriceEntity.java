/*
 * Response holder for the service-package price list: content wraps a TipInfo with a fee, fee
 * choices, a top tip and three consultation price lists (plain, video and phone). Every field is
 * private behind plain getters and setters, so code that fills it must go through the setters or
 * field reflection. The three consultation entry types have the same fields (totalPrice,
 * consultationPrice, unit) but are separate classes, so a list of one type cannot be assigned to
 * another without copying.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * <p/>
 * 在线开方-主页面-服务包价格列表 Entity
 */
public class OnlinePrescribeSetPriceEntity extends ResponseData
{

    /**
     * Stays null until setContent is called, and getContent returns it unchanged, so callers must
     * null-check before reading TipInfo.
     */
    private TipInfo content;

    public TipInfo getContent()
    {
        return content;
    }

    public void setContent(TipInfo content)
    {
        this.content = content;
    }

    /**
     * Static nested class, so it can be built without an enclosing OnlinePrescribeSetPriceEntity
     * instance.
     */
    public static class TipInfo
    {

        /**
         * Fee and prices are kept as text; nothing here parses or checks them.
         */
        private String fee;
        /**
         * getFeeArr and setFeeArr pass the same array reference in and out, so changes a caller
         * makes to the array show up in this object.
         */
        private String[] feeArr;
        private String topTips;
        /**
         * Each list is returned as the stored reference, not a copy, and is null if it was never
         * set.
         */
        private List<ConsultationEntity> consultation;
        private List<VideoConsultationEntity> videoConsultation;
        private List<PhoneConsultationEntity> phoneConsultation;// 电话问诊

        public String getTopTips()
        {
            return topTips;
        }

        public void setTopTips(String topTips)
        {
            this.topTips = topTips;
        }

        public String getFee()
        {
            return fee;
        }

        public void setFee(String fee)
        {
            this.fee = fee;
        }

        public String[] getFeeArr()
        {
            return feeArr;
        }

        public void setFeeArr(String[] feeArr)
        {
            this.feeArr = feeArr;
        }

        public List<ConsultationEntity> getConsultation()
        {
            return consultation;
        }

        public void setConsultation(List<ConsultationEntity> consultation)
        {
            this.consultation = consultation;
        }

        public List<PhoneConsultationEntity> getPhoneConsultation()
        {
            return phoneConsultation;
        }

        public void setPhoneConsultation(List<PhoneConsultationEntity> phoneConsultation)
        {
            this.phoneConsultation = phoneConsultation;
        }

        /**
         * 视频问诊
         */
        public List<VideoConsultationEntity> getVideoConsultation()
        {
            return videoConsultation;
        }

        public void setVideoConsultation(List<VideoConsultationEntity> videoConsultation)
        {
            this.videoConsultation = videoConsultation;
        }

        /**
         * Same three text fields as PhoneConsultationEntity and ConsultationEntity, each read and
         * written through a plain accessor with no checks.
         */
        public static class VideoConsultationEntity
        {
            private String totalPrice;

            private String consultationPrice;

            private String unit;

            public String getTotalPrice()
            {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice)
            {
                this.totalPrice = totalPrice;
            }

            public String getConsultationPrice()
            {
                return consultationPrice;
            }

            public void setConsultationPrice(String consultationPrice)
            {
                this.consultationPrice = consultationPrice;
            }

            public String getUnit()
            {
                return unit;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }
        }

        /**
         * Same shape as VideoConsultationEntity, kept as its own type for the phone list.
         */
        public static class PhoneConsultationEntity
        {
            private String totalPrice;

            private String consultationPrice;

            private String unit;

            public String getTotalPrice()
            {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice)
            {
                this.totalPrice = totalPrice;
            }

            public String getConsultationPrice()
            {
                return consultationPrice;
            }

            public void setConsultationPrice(String consultationPrice)
            {
                this.consultationPrice = consultationPrice;
            }

            public String getUnit()
            {
                return unit;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }
        }

        /**
         * Entry type of the consultation list, with the same fields as the video and phone
         * entries.
         */
        public static class ConsultationEntity
        {
            private String totalPrice;

            private String consultationPrice;

            private String unit;

            public String getTotalPrice()
            {
                return totalPrice;
            }

            public void setTotalPrice(String totalPrice)
            {
                this.totalPrice = totalPrice;
            }

            public String getConsultationPrice()
            {
                return consultationPrice;
            }

            public void setConsultationPrice(String consultationPrice)
            {
                this.consultationPrice = consultationPrice;
            }

            public String getUnit()
            {
                return unit;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }
        }
    }

}
