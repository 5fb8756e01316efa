/*
 * Data holder for a response that describes four feature sections: booking (jiahao), evection,
 * consultation and registration. The top level wraps one ContentBean, and each of its nested
 * holders carries show, open or count values as Strings. Access is mixed: BookingBean and
 * EvectionBean use private fields with getters and setters, while Consultation and Registration
 * expose public fields.
 */
package com.selvotec.android.posttreatment.flyknife.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class ForeignTreatmentInfoEntity extends ResponseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private BookingBean booking;
        private EvectionBean evection;
        /**
         * Unlike the other three sections, consultation has a getter but no setter in this class,
         * so code here can read it but cannot assign it.
         */
        private Consultation consultation;

        private Registration registration;

        public Registration getRegistration() {
            return registration;
        }

        public void setRegistration(Registration registration) {
            this.registration = registration;
        }

        public BookingBean getBooking() {
            return booking;
        }

        public void setBooking(BookingBean booking) {
            this.booking = booking;
        }

        public EvectionBean getEvection() {
            return evection;
        }

        public void setEvection(EvectionBean evection) {
            this.evection = evection;
        }

        public Consultation getConsultation() {
            return consultation;
        }

        /**
         * Has public fields and no accessors, unlike BookingBean and EvectionBean. Every flag and
         * count is a String.
         */
        public static class Consultation {
            public String consultationRedTipCnt;
            public String isShowConsultation;
            public String consultationDesc;
            public String isOpenConsultation;
        }

        /**
         * Holds only the apply status as a code String, so callers compare strings, not numbers.
         */
        public static class EvectionBean {

            private String evectionApplyStatus;//0已拒绝、1已结束、2已接受、5未开始

            public String getEvectionApplyStatus() {
                return evectionApplyStatus;
            }

            public void setEvectionApplyStatus(String evectionApplyStatus) {
                this.evectionApplyStatus = evectionApplyStatus;
            }
        }


        public static class Registration {
            public String isEverOpenRegistration;
            public String isShowRegistration;
            public String registrDesc;
            public String registrRedTipCnt;
        }

        /**
         * Holds four String values for the jiahao feature, which can be reached only through the
         * getters and setters below.
         */
        public static class BookingBean {
            private String isShowJiahao;
            private String jiahaoRedTipCnt;
            private String isOpenJiahao;
            private String isNeedMyConfirm;

            public String getIsShowJiahao() {
                return isShowJiahao;
            }

            public void setIsShowJiahao(String isShowJiahao) {
                this.isShowJiahao = isShowJiahao;
            }

            /**
             * Returns the count as a String, or null if it was never set, so numeric use needs
             * both a null check and a parse.
             */
            public String getJiahaoRedTipCnt() {
                return jiahaoRedTipCnt;
            }

            public void setJiahaoRedTipCnt(String jiahaoRedTipCnt) {
                this.jiahaoRedTipCnt = jiahaoRedTipCnt;
            }

            public String getIsOpenJiahao() {
                return isOpenJiahao;
            }

            public void setIsOpenJiahao(String isOpenJiahao) {
                this.isOpenJiahao = isOpenJiahao;
            }

            public String getIsNeedMyConfirm() {
                return isNeedMyConfirm;
            }

            public void setIsNeedMyConfirm(String isNeedMyConfirm) {
                this.isNeedMyConfirm = isNeedMyConfirm;
            }
        }
    }
}
