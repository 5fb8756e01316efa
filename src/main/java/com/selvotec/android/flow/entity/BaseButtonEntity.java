/*
 * Generic button data with type, text, an enable flag and a scheme payload whose type each
 * subclass chooses.
 */
package com.selvotec.android.flow.entity;

import android.text.TextUtils;

public class BaseButtonEntity<T> {
    public String type;
    public String text;
    public String enable;
    public T scheme;

    /**
     * True only when enable is exactly "1"; null or any other value reads as disabled.
     */
    public boolean isEnabled() {
        return TextUtils.equals("1", enable);
    }
}
