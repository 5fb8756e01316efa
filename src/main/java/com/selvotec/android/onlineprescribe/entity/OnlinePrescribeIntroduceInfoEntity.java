/*
 * Response holder for the online prescribing intro screen: intro lines, fixed price choices, a
 * price range with its step, a setup flag and three URLs, all nested under content.
 */
package com.selvotec.android.onlineprescribe.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * @describe 获取在线开方界面信息 Entity
 */
public class OnlinePrescribeIntroduceInfoEntity extends ResponseData {

	public TipInfo content;// 返回的Json主体内容

	public class TipInfo {

		public List<String> introduces;
		public String[] normalPriceList;
		public OtherPriceList otherPriceList;
		public String isSetRecipe;
		public String contentUrl;
		public String protocolUrl;
		public String insureitemsUrl;

		/**
		 * Range bounds and step are strings, so any numeric use needs parsing by the caller.
		 */
		public class OtherPriceList {
			public String startPrice;
			public String endPrice;
			public String interval;
		}
	}
}
