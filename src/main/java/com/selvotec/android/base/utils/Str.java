/*
 * Static string helpers: emptiness and equality checks, parsers that return a default instead of
 * throwing, and toString overloads that delegate to String.valueOf.
 */
package com.selvotec.android.base.utils;

import android.text.TextUtils;

public final class Str
{
	public static final String NEW_LINE = "\n";

	/**
	 * 空串判断
	 * 
	 * @param string
	 *            被判断的字符串
	 * @return 如果字符串是<code>null</code>或者是<code>""</code>,则返回
	 *         <code>true</code>,否则返回<code>false</code>.
	 */
	public static boolean isEmpty(String string)
	{
		return TextUtils.isEmpty(string);
	}

	public static boolean isNotEmpty(String string)
	{
		return !TextUtils.isEmpty(string);
	}

	/**
	 * Any null argument yields false, even when both are null, so isNotEquals(null, null) is true.
	 */
	public static boolean isEquals(String l, String r)
	{
		if (l == null || r == null) return false;

		return l.equals(r);
	}

	public static boolean isNotEquals(String l, String r)
	{
		return !isEquals(l, r);
	}

	public static int toInt(String string)
	{
		return toInt(string, 0);
	}

	/**
	 * Null or empty input skips parsing and returns defValue. Unparseable or overflowing text such
	 * as "3000000000" makes parseInt throw; the exception is caught, so defValue is returned then
	 * too.
	 */
	public static int toInt(String string, int defValue)
	{
		int result = defValue;
		if (!TextUtils.isEmpty(string))
		{
			try
			{
				result = Integer.parseInt(string);
			}
			catch (Exception e)
			{}
		}
		return result;
	}

	/**
	 * Follows the toInt pattern: defValue for null, empty or unparseable input. For example,
	 * toFloat("abc", 1.5f) returns 1.5.
	 */
	public static float toFloat(String string, float defValue)
	{
		float result = defValue;
		if (!TextUtils.isEmpty(string))
		{
			try
			{
				result = Float.parseFloat(string);
			}
			catch (Exception e)
			{}
		}
		return result;
	}

	public static float toFloat(String string)
	{
		return toFloat(string, 0);
	}

	public static double toDouble(String string, double defValue)
	{
		double result = defValue;
		if (!TextUtils.isEmpty(string))
		{
			try
			{
				result = Double.parseDouble(string);
			}
			catch (Exception e)
			{}
		}
		return result;
	}

	public static double toDouble(String string)
	{
		return toDouble(string, 0);
	}

	public static long toLong(String string)
	{
		return toLong(string, 0L);
	}

	/**
	 * Works like toInt but over the long range, so "3000000000" parses here.
	 */
	public static long toLong(String string, long defValue)
	{
		long result = defValue;
		if (!TextUtils.isEmpty(string))
		{
			try
			{
				result = Long.parseLong(string);
			}
			catch (Exception e)
			{}
		}
		return result;
	}

	/**
	 * Boolean.parseBoolean never throws and returns true only for "true", ignoring case. Any other
	 * non-empty text such as "yes" therefore gives false rather than defValue; defValue is used
	 * only for null or empty input.
	 */
	public static boolean toBoolean(String string, boolean defValue)
	{
		boolean result = defValue;
		if (!TextUtils.isEmpty(string))
		{
			try
			{
				result = Boolean.parseBoolean(string);
			}
			catch (Exception e)
			{}
		}
		return result;
	}

	public static boolean toBoolean(String string)
	{
		return toBoolean(string, false);
	}

	public static String toString(int number)
	{
		return String.valueOf(number);
	}

	public static String toString(byte number)
	{
		return String.valueOf(number);
	}

	public static String toString(short number)
	{
		return String.valueOf(number);
	}

	public static String toString(long number)
	{
		return String.valueOf(number);
	}

	public static String toString(boolean bool)
	{
		return String.valueOf(bool);
	}

	public static String toString(float number)
	{
		return String.valueOf(number);
	}

	public static String toString(double number)
	{
		return String.valueOf(number);
	}

}
