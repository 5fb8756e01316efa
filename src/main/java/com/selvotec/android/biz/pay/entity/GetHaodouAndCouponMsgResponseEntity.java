/*
 * Reply carrying the payment options for an order: text for haodou and coupon use, the preselected
 * coupon, haodou amounts, the balance and one flag per payment option. Params is the only content,
 * and its helper methods turn the string flags into booleans.
 */
package com.selvotec.android.biz.pay.entity;

import android.text.TextUtils;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;

public class GetHaodouAndCouponMsgResponseEntity extends ResponseData implements Serializable {
	
	public Params content;
	
	public class Params implements Serializable{
		public String orderHaoDouContent;
		public String couponContent;
		/**
		 * 默认是否开启好豆（1==开启）0==未开启
		 */
		public String haoDouOpen;
		public String discountValid;
		public String weiXinValid;
		public String alipayValid;
		public String bankVaild;
		public String balanceValid;
		public String haoDouValid;
		public String couponId;
		public String couponNumber;
		public String couponTitle;
		public String useDiscount;
		public String couponToMoney;
		public int orderHaoDou;
		public double orderHaoDouCash;
		public double balance;

		public boolean isDefaultOpenHaoDou(){
			// Only "1", in any case, opens haodou by default; a null or empty flag leaves it
			// closed, the opposite of the isShow methods below.
			return "1".equalsIgnoreCase(haoDouOpen);
		}
		public boolean isShowBank() {
            // A null or empty flag counts as shown, so only a non-empty value other than "1", such
            // as "0", hides the option.
            return TextUtils.isEmpty(bankVaild) || "1".equalsIgnoreCase(bankVaild);
        }

        public boolean isShowBalance() {
            return TextUtils.isEmpty(balanceValid) || "1".equalsIgnoreCase(balanceValid);
        }

        public boolean isShowHaoDou() {
            return TextUtils.isEmpty(haoDouValid) || "1".equalsIgnoreCase(haoDouValid);
        }

        public boolean isShowCoupon() {
            return TextUtils.isEmpty(discountValid) || "1".equalsIgnoreCase(discountValid);
        }

        public boolean isShowWeiXin() {
            return TextUtils.isEmpty(weiXinValid) || "1".equalsIgnoreCase(weiXinValid);
        }

        public boolean isShowAlipay() {
            return TextUtils.isEmpty(alipayValid) || "1".equalsIgnoreCase(alipayValid);
        }
	}

}
