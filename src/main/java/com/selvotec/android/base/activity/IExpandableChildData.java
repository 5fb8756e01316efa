/*
 * Lets an expandable list read any group object's child rows and open state through one type.
 */
package com.selvotec.android.base.activity;

import java.util.List;

/**
 * A group row of an expandable list: getChild gives its child rows, isOpen whether they are
 * shown.
 */
public interface IExpandableChildData {
    List getChild();

    boolean isOpen();
}
