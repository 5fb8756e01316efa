/*
 * Wraps one remote API call. It builds a BaseRequest naming the multipoint detail endpoint and
 * adds the three identifiers as parameters. It asks for the reply to be parsed as
 * AdvertiseDetailEntity and hands the result to the caller's callback.
 */
package com.selvotec.android.webapis;

import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.basic.home.entity.AdvertiseDetailEntity;

public final class WebapisMultiPoint {

	public static void multipoint_getMultipointDetail4Doctor(String multiPointId, String itemId,
															 String itemType, RequestCallbackV2 requestCallbackV2){
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("multipoint_getMultipointDetail4Doctor");
		builder.put("multipointId", multiPointId);
		builder.put("itemId", itemId);
		builder.put("itemType", itemType);
		builder.clazz(AdvertiseDetailEntity.class);
		builder.request(requestCallbackV2);

	}
}
