/*
 * Response model for the quick telephone order list. Its content holds flags, messages and the
 * list of orders, with flags sent as the string "1" for true. Helper methods turn these flags into
 * booleans and shorten long patient names.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.text.TextUtils;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class QuickTelListEntity extends ResponseEntity {
    public Content content;

    public static class Content {
        public String emptyMessage;
        public String executeOrderId;
        public String isPopWait;
        public String lastProposalId;
        public ArrayList<QucikTelOrder> orderList;
        public String showAddProduct;
        public String waitMsg;

        public boolean isShowAddProduct() {
            // TextUtils.equals is null-safe, so a missing showAddProduct reads as false.
            return TextUtils.equals("1", this.showAddProduct);
        }
    }

    public static class QucikTelOrder {
        public String age;
        public String bingLi;
        public String city;
        public String ctime;
        public String duration;
        public String isRead;
        public String name;
        public String orderId;
        public String patientId;
        public String price;
        public String provice;
        public String sex;

        public boolean isRead() {
            // Only the string "1" counts as read, and null counts as unread.
            return TextUtils.equals("1", this.isRead);
        }

        public String getName() {
            // Names longer than 12 characters keep their first 12 and gain "...", so a
            // 15-character name becomes 12 characters plus "...". Names of 12 or fewer pass
            // through, and null stays null.
            return this.name == null ? null : this.name.length() <= 12 ? this.name : this.name.substring(0, 12) + "...";
        }
    }

    public static class PageInfo {
    }
}
