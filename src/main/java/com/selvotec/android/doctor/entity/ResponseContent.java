/*
 * Mutable holder for a parsed server reply: an error code and message, a single entity map or a
 * list of entity maps, and paging data. setContent routes a Map or a List to the matching setter,
 * and setPage turns a map into a PageEntity. reset and onRelease clear the object. Collections are
 * filled in place once they exist, so a reused instance keeps the same map and list objects.
 */
package com.selvotec.android.doctor.entity;

import com.android.comm.entity.PageEntity;
import com.google.gson.Gson;
import com.selvotec.android.doctor.protocol.Relase;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.List;
import java.util.Map;

/**
 * 服务器返回的response对象
 */
public class ResponseContent implements Relase {

	// 默认的网络访问错误消息
	public static final String ERROR_NET_MSG = "网络不给力，请检查您的网络设置";
	// 默认的服务器异常消息
	public  static final String ERROR_SERVICE_MSG = "出问题了，请联系网站医生助理（"+ HdfBaseInfo.getInstance().getHdfPhone()+"）";

	/**
	 * @字段 errCode --- 错误码，取值：0 正常，!0错误 int
	 * 
	 */
	private int errorCode = 0;

	/**
	 * @字段 errMsg --- 错误消息 String
	 * 
	 */
	private String errMsg = "";

	/**
	 * @字段 entity --- 服务器返回的实体(拆解后) Map
	 * 
	 */
	private Map<String, Object> entity;

	/**
	 * @字段 entitys --- 服务器返回的实体列表 List<Map>
	 * 
	 */
	private List<Map<String, Object>> entitys;

	/**
	 * @字段 page --- 服务器返回的分页信息 PageEntity
	 * 
	 */
	private PageEntity page;

	public ResponseContent() {

	}

	/**
	 * 用于服务器请求异常
	 * 
	 * @param errCode
	 * @param errMsg
	 */
	public ResponseContent(int errCode, String errMsg) {
		this.errMsg = errMsg;
		this.errorCode = errCode;
	}

	/**
	 * @return errorCode
	 */
	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * @param errorCode
	 *            --- 报错码 Object(default = -1)
	 */
	public void setErrorCode(Object errorCode) {
		// A null value becomes -1. Any other value must print as an integer: "0" or Integer 0 both
		// give 0, and anything else makes parseInt throw NumberFormatException.
		this.errorCode = errorCode == null ? -1 : Integer.parseInt(errorCode.toString());
	}

	/**
	 * @return errMsg
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * @param errMsg
	 *            --- 错误消息 Object(default = "")
	 */
	public void setErrMsg(Object errMsg) {
		this.errMsg = errMsg == null ? "" : errMsg.toString();
	}

	/**
	 * @return entity
	 */
	public Map<String, Object> getEntity() {
		return entity;
	}

	/**
	 * @param entity
	 * void
	 */
	public void setEntity(Map<String, Object> entity) {
		// The first map passed in is kept, and later maps are merged into it with later keys
		// winning. For example, {a:1} then {a:2,b:3} leaves {a:2,b:3}. A null map adds nothing.
		if (this.entity == null) {
			this.entity = entity;
		} else {
			if (entity != null) {
				this.entity.putAll(entity);
			}
		}
	}

	/**
	 * @return entitys
	 */
	public List<Map<String, Object>> getEntitys() {
		return entitys;
	}

	/**
	 * @param entitys
	 *            void
	 */
	public void setEntitys(List<Map<String, Object>> entitys) {
		// Unlike setEntity, this replaces the contents rather than merging. An existing [x,y] set
		// to [z] becomes [z] in the same list object, and passing null leaves the list empty.
		if (this.entitys != null) {
			this.entitys.clear();
		}
		if (this.entitys == null) {
			this.entitys = entitys;
		} else {
			if (entitys != null) {
				this.entitys.addAll(entitys);
			}
		}
	}

	/**
	 * @return page
	 */
	public PageEntity getPage() {
		return page;
	}

	/**
	 * @param object
	 *            void
	 */
	public void setPage(Object object) {
		// Only a Map is converted, by a JSON round trip into PageEntity; any other value leaves
		// page unchanged.
		if (object != null && object instanceof Map) {
			Gson gson = new Gson();
            String json;
            if (!(gson instanceof Gson)) {
                json = gson.toJson(object);
            } else {
                json = NBSGsonInstrumentation.toJson(gson, object);
            }
            Gson jsonGson = new Gson();

            if (!(jsonGson instanceof Gson)) {
                this.page = jsonGson.fromJson(json, PageEntity.class);
            } else {
                this.page = NBSGsonInstrumentation.fromJson(jsonGson, json, PageEntity.class);
            }
		}
	}

	/**
	 * 设置 PageEntity的两个属性，这个方法比setPage多一个参数
	 * 
	 * @param page_json
	 *            ----page 的数据
	 * @param hasmore
	 *            ---hasmore 字段 是否有下一页
	 */

	public void setPage(Object page_json, Object hasmore) {
		if (page_json != null || hasmore != null) {
			setPage(page_json);
			// This guarantees a page exists whenever either argument was given, even if page_json
			// was not a map.
			if (page == null) {
				page = new PageEntity();
			}
			if (hasmore != null) {
				// "1".equals is true only for the String "1", so Integer 1 or "true" give hasMore
				// false.
				page.setHasMore("1".equals(hasmore));
			}
		}
	}

	/**
	 * 设置返回的内容
	 * 
	 * @param object
	 */
	public void setContent(Object object) {
		if (object != null) {
			if (object instanceof Map) {
				setEntity((Map<String, Object>) object);
			}
			// Objects that are neither a Map nor a List are ignored.
			if (object instanceof List) {
				setEntitys((List<Map<String, Object>>) object);
			}
		}
	}

	/**
	 * 重置该对象
	 */
	public void reset() {
		// This marks the object as failed (-1), unlike the 0 the fields start with, and empties
		// the collections in place so they can be refilled.
		errorCode = -1;
		errMsg = "";
		if (entity != null) {
			entity.clear();
		}
		if (entitys != null) {
			entitys.clear();
		}
		page = null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public void onRelease() {
		reset();
		// This runs after reset, so the emptied collections are then dropped, and getEntity() and
		// getEntitys() return null.
		this.errMsg = null;
		this.entity = null;
		this.entitys = null;
	}

}
