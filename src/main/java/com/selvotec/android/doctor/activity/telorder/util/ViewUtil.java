/*
 * Holds a PasswordTransformationMethod that shows every character as '*' rather than the
 * platform's default mask.
 */
package com.selvotec.android.doctor.activity.telorder.util;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 控件工具
 */
public class ViewUtil {

	/**
	 * 密码输入框中把每个字符显示为 *
	 */
	public static class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

		@Override
		public CharSequence getTransformation(CharSequence source, View view) {
			// The wrapper keeps the source itself, so its length follows the field's text as it
			// changes, while charAt ignores the index.
			return new PasswordCharSequence(source);
		}

		private static class PasswordCharSequence implements CharSequence {
			private final CharSequence mSource;

			PasswordCharSequence(CharSequence source) {
				mSource = source;
			}

			@Override
			public char charAt(int index) {
				return '*';
			}

			@Override
			public int length() {
				return mSource.length();
			}

			@Override
			public CharSequence subSequence(int start, int end) {
				return mSource.subSequence(start, end);
			}
		}
	}
}
