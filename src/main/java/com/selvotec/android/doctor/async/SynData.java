/*
 * Reply payload of the sync data call, which SynDataAPI's response declares as its result class;
 * content carries the version, format, integrity token, force flag and the UploadData to apply.
 */
package com.selvotec.android.doctor.async;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.sqlite.entity.sync.UploadData;

public class SynData extends ResponseData {
	public Content content;

	public class Content {
		/**
		 * ver 服务器数据新的版本号
		 * 
		 * type 返回的数据的格式
		 * 
		 * md5Token 校验数据是否完整
		 * 
		 * forceUpdate 是否强制更新
		 * 
		 * data 需要更新的内容
		 **/
		public String type;
		public String url;
		public UploadData data;
		public long ver;
		public String md5Token;
		public int forceUpdate;

		public String size;
	}
}
