/*
 * Starts the entity sync chain by running its first step, SyncFirst, with the given context.
 */
package com.selvotec.android.doctor.entity.knowledge;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("NewApi")
public class SyncEntityCMD {
	
	public static void execute(Context context) {
		SyncEntity s = new SyncFirst(context);
		s.execute();
	}

}
