/*
 * Wraps one page of courses. The public content field reuses TrainingHomeEntity.Course.
 */
package com.selvotec.android.prehospital.brandcollege.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

/**
 * 培训班首页某一类课程的一页
 */
public class TrainingListEntity extends ResponseData {
    public List<TrainingHomeEntity.Course> content;
}
