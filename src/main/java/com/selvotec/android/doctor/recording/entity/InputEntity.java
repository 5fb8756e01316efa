/*
 * Text item of the recording list, holding the trimmed text a user entered.
 */
package com.selvotec.android.doctor.recording.entity;

public class InputEntity extends BaseEntity {

	public String content;

	@Override
	public String toString() {
		return "InputEntity{" +
				"content='" + content + '\'' +
				'}';
	}
}
