/*
 * Process-wide store for three wheel positions, each starting at -1 for no previous choice; the
 * private constructor leaves getInstance as the only way in, and the getters and setters use no
 * locking.
 */
package com.selvotec.android.doctor.activity.netcase.entity;

/**
 * 一些dialog刷新需要保存上次的数据
 */
public class WheelDialogDto {

	/** 3态条目的三级联动Dialog */
	private int typeOnePos = -1;
	private int typeTwoPos1 = -1;
	private int typeTwoPos2 = -1;

	public int getTypeOnePos() {
		return typeOnePos;
	}

	public void setTypeOnePos(int typeOnePos) {
		this.typeOnePos = typeOnePos;
	}

	public int getTypeTwoPos1() {
		return typeTwoPos1;
	}

	public void setTypeTwoPos1(int typeTwoPos1) {
		this.typeTwoPos1 = typeTwoPos1;
	}

	public int getTypeTwoPos2() {
		return typeTwoPos2;
	}

	public void setTypeTwoPos2(int typeTwoPos2) {
		this.typeTwoPos2 = typeTwoPos2;
	}

	private WheelDialogDto() {
	}

	private static volatile WheelDialogDto singletonDto = null;

	/**
	 * Double-checked locking: the volatile field lets the unlocked first check see a fully built
	 * instance, and the second check inside the lock stops two first callers from each creating
	 * one.
	 */
	public static WheelDialogDto getInstance() {
		if (singletonDto == null) {
			synchronized (WheelDialogDto.class) {
				if (singletonDto == null) {
					singletonDto = new WheelDialogDto();
				}
			}
		}
		return singletonDto;
	}

	/**
	 * 清除 一个缓存的数据 当dialog cancel or dismiss or end的时候
	 */
	private void clear() {
		typeOnePos = -1;
		typeTwoPos1 = -1;
		typeTwoPos2 = -1;
	}

}
