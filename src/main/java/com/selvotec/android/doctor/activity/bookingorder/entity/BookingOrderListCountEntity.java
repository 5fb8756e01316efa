/*
 * Holds a response whose content is a single ContentEntity of fourteen String values: thirteen
 * per-category booking-order values such as pending, today, queue or patient_defaulted, plus
 * isRedTip. The outer class adds only the content reference to whatever ResponseData holds, so a
 * caller takes the response, calls getContent(), then calls the getter for the category it needs.
 * Nothing is computed or checked here. Each getter returns exactly what was last set, or null if
 * nothing was.
 */
package com.selvotec.android.doctor.activity.bookingorder.entity;

import com.selvotec.android.base.api.ResponseData;

public class BookingOrderListCountEntity extends ResponseData {

    /**
     * Stays null until setContent is called, so getContent() can return null and callers must
     * check it before reading any category.
     */
    private ContentEntity content;

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public ContentEntity getContent() {
        return content;
    }

    /**
     * Every value is a String, not a number, so a count must be parsed before arithmetic or
     * comparison; compared as text, "10" sorts before "9".
     */
    public static class ContentEntity {

        private String pending;
        private String newConfirmed;
        private String finished;
        private String history;
        private String confirmed;
        private String refuse;
        private String cancel;
        private String today;
        private String expire;
        private String invalid;
        /**
         * patient_cancel and patient_defaulted keep their underscores in the accessor names too,
         * as getPatient_cancel() and setPatient_defaulted().
         */
        private String patient_cancel;
        private String queue;
        private String patient_defaulted;
        /**
         * Kept as a String like the counts rather than a boolean, so a caller must decide which
         * text means true; nothing here interprets it.
         */
        private String isRedTip;

        public void setCancel(String cancel) {
            this.cancel = cancel;
        }

        public void setPending(String pending) {
            this.pending = pending;
        }

        public void setIsRedTip(String isRedTip) {
            this.isRedTip = isRedTip;
        }

        public void setNewConfirmed(String newConfirmed) {
            this.newConfirmed = newConfirmed;
        }

        public void setFinished(String finished) {
            this.finished = finished;
        }

        public void setHistory(String history) {
            this.history = history;
        }

        public void setConfirmed(String confirmed) {
            this.confirmed = confirmed;
        }

        public void setRefuse(String refuse) {
            this.refuse = refuse;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public void setInvalid(String invalid) {
            this.invalid = invalid;
        }

        public void setPatient_cancel(String patient_cancel) {
            this.patient_cancel = patient_cancel;
        }

        public void setQueue(String queue) {
            this.queue = queue;
        }

        public void setPatient_defaulted(String patient_defaulted) {
            this.patient_defaulted = patient_defaulted;
        }

        public String getCancel() {
            return cancel;
        }

        public String getPending() {
            return pending;
        }

        public String getIsRedTip() {
            return isRedTip;
        }

        public String getNewConfirmed() {
            return newConfirmed;
        }

        public String getFinished() {
            return finished;
        }

        public String getHistory() {
            return history;
        }

        public String getConfirmed() {
            return confirmed;
        }

        public String getRefuse() {
            return refuse;
        }

        public String getToday() {
            return today;
        }

        public String getExpire() {
            return expire;
        }

        public String getInvalid() {
            return invalid;
        }

        public String getPatient_cancel() {
            return patient_cancel;
        }

        public String getQueue() {
            return queue;
        }

        public String getPatient_defaulted() {
            return patient_defaulted;
        }
    }
}
