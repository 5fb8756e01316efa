package com.selvotec.android.prehospital.brandcollege.entity;

/**
 * Has no fields or methods, so an instance carries nothing beyond its type.
 */
public class SchoolFinishEvent {
}
