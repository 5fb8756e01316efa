package com.selvotec.android.internethospital.checklist.entity;

import com.selvotec.android.base.api.ResponseData;

/**
 * Answer of doctorclinic_getLastCheckSheetDetailNClinic, what was chosen at the patient's last
 * visit. LoadLastContentAPI hands it on whole; no caller reads its content yet.
 */
public class LoadLastContentEntity extends ResponseData {
}
