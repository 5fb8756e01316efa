package com.selvotec.android.doctor.recording.entity;

/**
 * Dicom文件Entity
 */
public class DicomEntity extends BaseEntity{
}
