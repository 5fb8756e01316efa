/*
 * Runs raw SQLite queries through SQLiteDatabaseInjector, adding an Android CancellationSignal
 * when a hook is given. createCancellationHook hands out a hook holding its own signal; passing
 * that hook to rawQuery lets cancel stop that query.
 */
package com.j256.ormlite.android.compat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

import com.cloudwise.agent.app.mobile.g2.SQLiteDatabaseInjector;

/**
 * Api compatibility class for Jelly Bean version 16 and higher.
 */
public class JellyBeanApiCompatibility extends BasicApiCompatibility {

	@Override
	public Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs, CancellationHook cancellationHook) {
		// A null hook takes the plain query path with no signal.
		if (cancellationHook == null) {
			return SQLiteDatabaseInjector.rawQuery(db, sql, selectionArgs);
		} else {
			// A non-null hook must come from createCancellationHook here, or the cast throws
			// ClassCastException.
			return SQLiteDatabaseInjector.rawQuery(db, sql, selectionArgs,
					((JellyBeanCancellationHook) cancellationHook).cancellationSignal);
		}
	}

	@Override
	public CancellationHook createCancellationHook() {
		return new JellyBeanCancellationHook();
	}

	protected static class JellyBeanCancellationHook implements CancellationHook {

		private final CancellationSignal cancellationSignal = new CancellationSignal();

		public JellyBeanCancellationHook() {
		}

		@Override
		public void cancel() {
			cancellationSignal.cancel();
		}
	}
}
