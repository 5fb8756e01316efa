/*
 * Plain holder of a failure message; msg is public, mutable and may be null, which onError's log
 * allows for.
 */
package com.selvotec.android.base.modules.db;

/**
 * Failure of a database request, handed to BaseRequest.onError; msg says what went wrong.
 */
public class DbError {
    public String msg;

    public DbError(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "DbError{msg='" + msg + "'}";
    }
}
