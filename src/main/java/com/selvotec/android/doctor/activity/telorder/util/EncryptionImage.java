package com.selvotec.android.doctor.activity.telorder.util;

/**
 * 图片加密；SelvotecApplication 只声明了它的一个静态字段（初值 null），未调用任何成员
 */
public class EncryptionImage {
}
