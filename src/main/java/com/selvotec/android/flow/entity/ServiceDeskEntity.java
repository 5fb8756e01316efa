/*
 * Workstation button whose scheme holds a type and ButtonParams, with nested sub-buttons that use
 * the same scheme type.
 */
package com.selvotec.android.flow.entity;

import java.util.ArrayList;

public class ServiceDeskEntity extends BaseButtonEntity<ServiceDeskEntity.Scheme> {
    public static class Scheme {
        public String type;
        public ButtonParams params;
    }

    public ArrayList<BaseButtonEntity<Scheme>> subButtons;
}
