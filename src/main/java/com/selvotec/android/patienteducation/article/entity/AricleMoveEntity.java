/*
 * Holds the reply to the set-top or cancel-top request: the article id and a success flag that
 * isSuccess() turns into a boolean.
 */
package com.selvotec.android.patienteducation.article.entity;

import com.selvotec.android.base.http.ResponseEntity;

/**
 * Description:
 * 设置置顶或取消置顶接口返回的数据
 */
public class AricleMoveEntity extends ResponseEntity {

	public ArticleSetStateInfo content;

	public class ArticleSetStateInfo {
		public String id;
		public String isSuccess;

		/**
		 * True only for the exact string "1"; "0" or "true" give false.
		 */
		public boolean isSuccess() {
			return isSuccess.equals("1");
		}

		public String getId() {
			return id;
		}

	}
}
