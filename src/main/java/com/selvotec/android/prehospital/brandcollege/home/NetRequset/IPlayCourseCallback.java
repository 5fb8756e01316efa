/*
 * Single-method callback that hands a PlayCourseOrderEntity response to its implementer.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.prehospital.brandcollege.entity.PlayCourseOrderEntity;

public interface IPlayCourseCallback {
    void callbackPlay(PlayCourseOrderEntity response);
}
