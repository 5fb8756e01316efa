/*
 * Holder of a name, a count and a style code, all set by the constructor, which accepts any int
 * for style, not only the STYLE constants.
 */
package com.selvotec.android.onlineprescribe.entity;

public class PharmacyBean {

	public String name;
	public int count;
	public int style;

	/** 1.8个图标 */
	public static final int STYLE_ONE = 1;
	/** 2.7个图标 */
	public static final int STYLE_TWO = 2;
	/** 3.单个图片5个图标 */
	public static final int STYLE_THREE = 3;

	public PharmacyBean(String name, int count, int style) {
		this.name = name;
		this.count = count;
		this.style = style;
	}
}
