/*
 * Floating button data that, unlike BaseButtonEntity, is not generic, with a scheme holding order
 * and flow ids plus ButtonParams.
 */
package com.selvotec.android.flow.entity;

public class FloatDataEntity {
    public String text;
    public String type;
    public String enable;
    public Scheme scheme;

    public static class Scheme {
        public String orderId;
        public String nextFlowId;
        public String id;
        public ButtonParams params;
    }
}
