/*
 * Checked exception whose message is always "canceled", kept apart from ordinary failures.
 */
package com.selvotec.android.base.modules.db;

/**
 * Thrown inside a database request when it sees that it was cancelled (BaseRequest.Cancel()), so
 * that its transaction is rolled back and postCancel is reported.
 */
public class CancelException extends Exception {
    public CancelException() {
        super("canceled");
    }
}
