/*
 * Models a list of items, each carrying a patient ID and name, an item type, a status title, step
 * progress, a time string and text. getType reduces itemType to two kinds, and the step helpers
 * turn the string counters into ints with 0 as the fallback. Content and ItemListEntity are inner
 * (non-static) classes, so instances need an enclosing object.
 */
package com.selvotec.android.followup.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class GetCenterBaseDataEntity extends ResponseData {

    /**
     * itemList : [{}]
     */

    public Content content;

    public class Content {
        /**
         * currentStep : 1
         * itemId : 342224
         * itemType : 1
         * statusTitle : 待接收计划
         * totalStep : 28
         * time : 今天12:03
         */

        private List<ItemListEntity> itemList;

        public void setItemList(List<ItemListEntity> itemList) {
            this.itemList = itemList;
        }

        public List<ItemListEntity> getItemList() {
            return itemList;
        }

        /**
         * time is display text in the sample ("今天12:03"), not a full date, so it is shown as
         * received.
         */
        public class ItemListEntity {
            private String currentStep;
            private String itemId;
            private String patientName;
            private String itemType;
            private String patientId;
            private String statusTitle;
            private String totalStep;
            private String time;
            private String title;
            /**
             * itemTypeTitle is the display label for the item's kind; itemType holds the code that
             * getType reads.
             */
            private String itemTypeTitle;
            /**
             * This content is the item's text as a String, unlike the outer content field, which
             * holds the Content object.
             */
            private String content;


            public String getItemTypeTitle() {
                return itemTypeTitle;
            }

            public void setItemTypeTitle(String itemTypeTitle) {
                this.itemTypeTitle = itemTypeTitle;
            }

            /**
             * Returns 0 only when itemType is exactly "0" and 1 for every other value, so "1" and
             * "2" both give 1.
             */
            public int getType() {
                return itemType.equals("0") ? 0 : 1;
            }

            public void setCurrentStep(String currentStep) {
                this.currentStep = currentStep;
            }

            public void setItemId(String itemId) {
                this.itemId = itemId;
            }

            public void setPatientName(String patientName) {
                this.patientName = patientName;
            }

            public void setItemType(String itemType) {
                this.itemType = itemType;
            }

            public void setPatientId(String patientId) {
                this.patientId = patientId;
            }

            public void setStatusTitle(String statusTitle) {
                this.statusTitle = statusTitle;
            }

            public void setTotalStep(String totalStep) {
                this.totalStep = totalStep;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCurrentStep() {
                return currentStep;
            }

            /**
             * Parses currentStep, catching only NumberFormatException, which Integer.parseInt
             * throws for null and for non-numeric text. Both cases yield 0: "1" gives 1, "abc"
             * gives 0.
             */
            public int getCurrentStepOfInt() {
                int step = 0;
                try {
                    step = Integer.parseInt(currentStep);
                } catch (NumberFormatException e) {
                }
                return step;
            }

            public String getItemId() {
                return itemId;
            }

            public String getPatientName() {
                return patientName;
            }

            public String getItemType() {
                return itemType;
            }

            public String getPatientId() {
                return patientId;
            }

            public String getStatusTitle() {
                return statusTitle;
            }

            public String getTotalStep() {
                return totalStep;
            }

            /**
             * Same rule for totalStep: "28" from the sample gives 28, while null or bad text gives
             * 0, so guard before dividing by it.
             */
            public int getTotalStepOfInt() {
                int step = 0;
                try {
                    step = Integer.parseInt(totalStep);
                } catch (NumberFormatException e) {
                }
                return step;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
