/*
 * One-method contract; each implementer decides how sync2Server() sends its own data.
 */
package com.selvotec.android.doctor.entity;

public interface Synchronable {
    /**
     * 同步到服务端
     */
    void sync2Server();
}
