/*
 * Nested data model for dictation results: a RecogniseVoice holds a list of RecogniseWords, and
 * each of those holds a list of CreateWord entries. The classes contain no logic.
 */
package com.selvotec.android.doctor.home;

import java.util.List;

/**
 *         语音听写相关的数据模型识别
 */
public class RecogniseVoice {

	public int sn;
	public boolean ls;
	public int bg;
	public int ed;
	public List<RecogniseWords> ws;

	/**
	 *         词语的数据
	 */
	public static class RecogniseWords {
		public int bg;
		public List<CreateWord> cw;

		/**
		 *       每个字的编码和相识度
		 */
		public static class CreateWord {
			public float sc;
			public String w;
		}

	}
}
