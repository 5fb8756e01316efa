/*
 * Declares nothing; implementing it adds no members.
 */
package com.selvotec.android.posttreatment.doctorbrand.base.consts;

public interface UmengConst {

}
