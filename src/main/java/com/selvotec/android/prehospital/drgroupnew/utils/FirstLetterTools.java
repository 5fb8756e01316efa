/*
 * Maps a character to an uppercase initial. ASCII letters are uppercased, and digits are kept when
 * asked. A two-byte GBK character is turned into a position number, which getIndex looks up in
 * CODE_POSITIONS to pick a letter from LETTERS. Anything else gives the caller's default, which is
 * '#' unless one is passed.
 */
package com.selvotec.android.prehospital.drgroupnew.utils;

import java.io.UnsupportedEncodingException;

/**
 * @Description 根据GBK编码获取字符串的首字母
 */
public class FirstLetterTools {
	private final static String TAG = FirstLetterTools.class.getSimpleName();
	/**
	 * Ascending boundaries: entry i starts the range for LETTERS[i]. The last entry only closes
	 * the final range, so 24 entries serve 23 letters.
	 */
	private final static int[] CODE_POSITIONS = {
		1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 
		3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086,
		4390, 4558, 4684, 4925, 5249, 5600 
	}; 
	
	private final static char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();
	private static final char UNKNOWN_LETTER = '#';
	
	/**
	 * 为空，返回#
	 * 
	 * @param name
	 * @param inCludeNumber 是否将数字作为附加字符
	 * @return
	 */
	public static final char getFirstLetterAsChar(String name, boolean inCludeNumber) {
		return getFirstLetterAsChar(name, UNKNOWN_LETTER, inCludeNumber);
	}
	
	/**
	 * 返回所有字母
	 * @param name
	 * @return
	 */
	public static final String getLettets(String name) {
		if(name == null || name.equals("")) {
			return null;
		}
		StringBuilder builder = new StringBuilder();
		int len = name.length();
		for (int i=0; i<len; i++) {
			// Each character is looked up on its own with digits included. A character with no
			// match comes back as '#' and is dropped by the check below.
			char ch = getFirstLetterAsChar(name.substring(i, i+1), true);
			if((ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9')) {
				builder.append(ch);
			}
		}
		return builder.toString();
	}
	
	/**
	 * 获得传入字符串的第一个字母
	 * 
	 * @param name  传入字符串
	 * @param defVal 当返回的字母无效时，指定的默认字母
	 * @param inCludeNumber 是否将数字作为附加字符
	 * @return
	 */
	public static final char getFirstLetterAsChar(String name, char defVal, boolean inCludeNumber) {
		char letter = defVal;
		if(name == null || name.trim().equals("")) {
			return letter;
		}
		// Only the first character counts.
		if(name.length() > 1) {
			name = name.substring(0, 1);
		}
		try {
			String letterStr = name;
			byte[] data = letterStr.getBytes("GBK");
			// A character that needs more than two GBK bytes gives the default.
			if(data == null || data.length > 2) {
				return letter;
				
			} else if(data.length == 1) {
				if (data[0] >= 'a' && data[0] <= 'z') {
					letter = (char) (name.charAt(0) - ('a' - 'A'));
					
				} else if (data[0] >= 'A' && data[0] <= 'Z') {
					letter = name.charAt(0);
					
				} else if(inCludeNumber && data[0] >= '0' && data[0] <= '9') {
					letter = name.charAt(0);
				}
			} else {
				// Java bytes are signed, and the cast wraps the difference back: a byte of 0xB0
				// reads as -80, -80 - 0xA0 is -240, and (byte)-240 is 16.
				byte firstByte = (byte) (data[0] - 0xA0);
				byte secondByte = (byte) (data[1] - 0xA0);
				// For example, bytes 0xB0 0xA1 give 16*100 + 1 = 1601, which getIndex maps to
				// index 0, the letter 'A'.
				int position = firstByte * 100 + secondByte;
				int idx = getIndex(position);
				if(idx != -1) {
					letter = LETTERS[idx];
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return letter;
	}
	
	/**
	 * Returns the index of the last boundary not above position. It returns -1 when position is
	 * below the first entry, equal to the last entry or above it. For 1700, the first larger entry
	 * is 1833 at index 2, so it returns 1, the letter 'B'.
	 */
	private static final int getIndex(int position) {
		for(int i = 0, len = CODE_POSITIONS.length; i < len; i++) {
			if(CODE_POSITIONS[i] > position){
				return i - 1;
			} else if(CODE_POSITIONS[i] == position){
				return i < len - 1 ? i : -1;
			}
		}
		return -1;
	}

}
