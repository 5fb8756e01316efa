/*
 * Response type that adds no fields of its own to ResponseData.
 */
package com.selvotec.android.prehospital.managepatients.entity;

import com.selvotec.android.base.api.ResponseData;

public class ManagePatientsDateEntity extends ResponseData{
}
