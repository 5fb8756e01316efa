/*
 * Holds one boolean, hasAudio, set by the constructor and read back through hasAudio().
 */
package com.selvotec.android.doctor.patientsignin;

public class ReflashTopSlogan {

	private boolean hasAudio;

	public ReflashTopSlogan(boolean hasAudio) {
		this.hasAudio = hasAudio;
	}

	public boolean hasAudio() {
		return hasAudio;
	}

}
