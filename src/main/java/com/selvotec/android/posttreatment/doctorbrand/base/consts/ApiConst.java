/*
 * An empty interface that declares no constants or methods.
 */
package com.selvotec.android.posttreatment.doctorbrand.base.consts;

public interface ApiConst {

}
