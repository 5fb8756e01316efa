package com.j256.ormlite.android.compat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cloudwise.agent.app.mobile.g2.SQLiteDatabaseInjector;

/**
 * Implements the basic API compatibility for Android.
 */
public class BasicApiCompatibility implements ApiCompatibility {

	@Override
	public Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs, CancellationHook cancellationHook) {
		// The cancellation hook is ignored, so queries here always run to completion.
		return SQLiteDatabaseInjector.rawQuery(db, sql, selectionArgs);
	}

	/**
	 * Always returns null, so callers must accept a null hook.
	 */
	@Override
	public CancellationHook createCancellationHook() {
		// cancellation is not supported here
		return null;
	}
}
