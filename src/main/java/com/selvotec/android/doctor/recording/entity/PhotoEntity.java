/*
 * Photo item that adds a local path, a size and a thumbnail path to the base fields.
 */
package com.selvotec.android.doctor.recording.entity;

public class PhotoEntity extends BaseEntity{
	/**
	 * url        本地图片地址
	 * net_url    网络图片地址
	 * thumbnail  本地图片缩略图
	 */
	public String murl;
	public String size;
	public String thumbnailUrl;


	@Override
	public String getId() {
		// Returns server_id as it is, so the id is null while server_id is unset.
		return server_id;
	}

	@Override
	public String toString() {
		return "PhotoEntity{" +
				"thumbnailUrl='" + thumbnailUrl + '\'' +
				", url='" + url + '\'' +
				", net_url='" + net_url + '\'' +
				", server_id='" + server_id + '\'' +
				'}';
	}
}
