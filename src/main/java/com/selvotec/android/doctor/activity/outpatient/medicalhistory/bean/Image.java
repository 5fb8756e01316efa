/*
 * Serializable holder for a path, a deleted flag and an id, so instances can be put into Intent
 * extras or a Bundle; Del() has the same effect as setDel(true).
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean;

import java.io.Serializable;

/**
 * 病历中的一张图片（或一段语音）：本地路径、是否已删除、对应记录的本地 id
 */
public class Image implements Serializable {

	private static final long serialVersionUID = 1L;

	private String path;
	private boolean del;
	private int id;

	public Image(String path, boolean del, int id) {
		this.path = path;
		this.del = del;
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isDel() {
		return del;
	}

	public void setDel(boolean del) {
		this.del = del;
	}

	/**
	 * 标记为已删除
	 */
	public void Del() {
		this.del = true;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
