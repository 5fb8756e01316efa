/* Stand-in for the Tingyun (networkbench) agent's NBSSQLiteInstrumentation (not served): passes the
 * call through to the SQLiteDatabase call it wraps. */
package com.networkbench.agent.impl.instrumentation;

import android.database.sqlite.SQLiteDatabase;

public final class NBSSQLiteInstrumentation {

    private NBSSQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }
}
