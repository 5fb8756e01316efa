/*
 * Stores a voice recording path and a deletion flag. Del can only set the flag, never clear it.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean;

public class Voice {
	String Path;
	boolean del;

	public Voice(String path, boolean del) {

		Path = path;
		this.del = del;
	}

	public String getPath() {
		return Path;
	}

	public void setPath(String path) {
		Path = path;
	}

	public boolean isDel() {
		return del;
	}

	public void Del() {
		del = true;
	}
}
