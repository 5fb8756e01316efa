/*
 * Navigation scheme used by template user info and buttons: a type plus params holding flow,
 * doctor and URL values.
 */
package com.selvotec.android.flow.entity;

public class TempletSchemeEntity {
    public String type;
    public Params params;

    public static class Params {
        public String baseFlowId;
        public String doctorId;
        public String routerUrl;
        public String appUrl;
    }
}
