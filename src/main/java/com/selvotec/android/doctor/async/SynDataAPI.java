/*
 * Defines the call that sends local data to the server and receives sync data back. Subclasses
 * provide the version and a local-data string, and the reply is read as SynData.
 */
package com.selvotec.android.doctor.async;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.Map;

public class SynDataAPI extends BaseAPI {

	/**
	 * 
	 * @param request
	 *            服务器请求的封装
	 * @param response
	 *            服务器返回结果的封装
	 */
	public SynDataAPI(SynRequest request, SynResponse response) {
		super(request, response);
	}

	/**
	 * 更新请求（发出）
	 */
	abstract public static class SynRequest extends AbsAPIRequest {
		abstract public String getVer();

		abstract public String getLocData();

		@Override
		public String getApi() {
			return "syncaddshare_getBaseInfosWithLocalData";
		}

		/**
		 * Builds three string parameters: the current user id, ver from getVer and infos from
		 * getLocData, passed on exactly as the subclass returns them.
		 */
		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId",
					String.valueOf(User.getInstance().getUserId()));
			params.put("ver", this.getVer());
			params.put("infos", this.getLocData());
			return params;
		}
	}

	/**
	 * 接收同步数据的返回
	 */
	abstract public static class SynResponse extends AbsAPIResponse<SynData> {
		@Override
		public Class<SynData> getClazz() {
			return SynData.class;
		}
	}
}
