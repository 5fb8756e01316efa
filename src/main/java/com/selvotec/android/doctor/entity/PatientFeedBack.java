/*
 * Response type that adds no fields or behaviour to ResponseData.
 */
package com.selvotec.android.doctor.entity;

import com.selvotec.android.base.api.ResponseData;

public class PatientFeedBack extends ResponseData{
}
