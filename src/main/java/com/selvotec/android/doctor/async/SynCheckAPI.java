/*
 * Defines the sync status check call. A request subclass supplies the version and data count, and
 * getParams adds the current user id. The response is read as SynCheckData, whose content says
 * whether sync is needed and lists server ids.
 */
package com.selvotec.android.doctor.async;

import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.BaseAPI;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 向服务器发出检查更新的API
 */
public class SynCheckAPI extends BaseAPI {
	/**
	 * 
	 * @param request
	 *            服务器请求的封装
	 * @param response
	 *            服务器返回结果的封装
	 */
	public SynCheckAPI(SynCheckRequest request, SynCheckResponse response) {
		super(request, response);
	}

	/**
	 * 更新请求（发出）
	 */
	abstract public static class SynCheckRequest extends AbsAPIRequest {
		/**
		 * 获取版本号
		 * 
		 * @return 版本
		 */
		abstract public String getVer();

		/**
		 * 获取数据量
		 * 
		 * @return 数据量
		 */
		abstract public long getCount();

		@Override
		public String getApi() {
			return "syncaddshare_getStatusAndServerIds";
		}

		/**
		 * Every value is sent as a string; for example, user 7, version "3" and count 42 give
		 * userId=7, ver=3, cnt=42.
		 */
		@Override
		public Map<String, String> getParams() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", String.valueOf(User.getInstance().getUserId()));
			params.put("ver", this.getVer());
			params.put("cnt", String.valueOf(this.getCount()));
			return params;
		}
	}

	/**
	 * 接收更新检查的消息返回，无需做其他操作
	 */
	abstract public static class SynCheckResponse extends
			AbsAPIResponse<SynCheckData> {
		@Override
		public Class<SynCheckData> getClazz() {
			return SynCheckData.class;
		}
	}

	static class SynCheckData extends ResponseData {
		/**
		 * Content is a non-static inner class, so each instance belongs to an enclosing
		 * SynCheckData.
		 */
		public Content content;

		public class Content {
			/**
			 * needUpdate 是否需要同步；serverIds 服务器上提醒的serverId列表
			 **/
			public int needUpdate;
			public ArrayList<String> serverIds;
		}
	}

}
