/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.selvotec.android.posttreatment.flyknife.entity;

public class FlyknifeApplyCallbackEntity {
}
