package com.selvotec.android.posttreatment.surgeryordereceiving.event;

/**
 * 确定住院时间成功后发出
 */
public class ConfirmHospitalTimeEvent {
}
