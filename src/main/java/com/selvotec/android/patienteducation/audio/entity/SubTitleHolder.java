/*
 * Groups the views of one subtitle row and links rows into a doubly linked chain through previous
 * and next, with a position number. Both check methods walk forward from this row through next by
 * recursion, so their answers cover this row and every row after it.
 */
package com.selvotec.android.patienteducation.audio.entity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class SubTitleHolder {
	public EditText editText;
	public TextView temp;
	public TextView subTitle;
	public View upLine;
	public View downLine;
	public ImageView point;
	public ImageView delete;
	private int position;
	private SubTitleHolder previous;
	private SubTitleHolder next;

	public void setPosition(int position) {
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	public SubTitleHolder getPrevious() {

		return previous;
	}

	public void setPrevious(SubTitleHolder previous) {
		this.previous = previous;
	}

	public SubTitleHolder getNext() {
		return next;
	}

	public void setNext(SubTitleHolder next) {
		this.next = next;
	}

	/*
	 * 当前item及其后续item的输入是否全为空串
	 */
	public boolean isInputContentEmpty() {
		SubTitleHolder current = this;
		// Emptiness is judged on trimmed text, so a row of spaces counts as empty. Recursion goes
		// on until it finds a non-empty row (false) or reaches the end (true).
		if (current.editText.getText().toString().trim().length() == 0) {
			if (current.getNext() != null) {
				return current.getNext().isInputContentEmpty();
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	public boolean checkIsWordLength() {
		SubTitleHolder current = this;
		// && binds before ||. A row fails if it has 1 to 3 trimmed characters, or if it is empty
		// and is not the last row. For example, rows "abcd", "", "efgh" fail at the middle row,
		// while "abcd" followed by a blank last row passes.
		if (current.editText.getText().toString().trim().length() > 0
				&& current.editText.getText().toString().trim().length() < 4
				|| (current.getNext() != null && current.editText.getText()
						.toString().trim().length() == 0)) {
			return false;
		} else {
			if (current.getNext() != null) {
				return current.getNext().checkIsWordLength();
			} else {
				return true;
			}
		}
	}

}
