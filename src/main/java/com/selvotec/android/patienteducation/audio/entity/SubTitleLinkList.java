/*
 * Keeps subtitle rows in insertion order as a doubly linked list with first, last and size. A
 * single cursor, current, serves both lookups and iteration. index, delete, and get for positions
 * above 1 all move that cursor, so calling them between next() calls changes where iteration
 * continues. moveToFirst resets the cursor so the next next() returns first. Positions are
 * 1-based.
 */
package com.selvotec.android.patienteducation.audio.entity;

import java.util.Iterator;

public class SubTitleLinkList implements Iterator<SubTitleHolder> {
	private SubTitleHolder first;
	private SubTitleHolder last;
	private SubTitleHolder current;
	private int size;

	public int getSize() {
		return size;
	}

	public SubTitleHolder getFirst() {
		return first;
	}

	public SubTitleHolder getLast() {
		return last;
	}

	/**
	 * Starts at the second row with i = 2 and steps while i < position, so position 3 takes one
	 * step and lands on the third row. Positions 1 and 2 both leave the cursor on the second row,
	 * and a position past the end leaves it null.
	 */
	public void index(int position) {
		current = first.getNext();
		for (int i = 2; current != null && i < position; i++) {
			current = this.current.getNext();
		}
	}

	/**
	 * Rows are compared by identity. With more than one row, the loop walks until it reaches the
	 * given holder. With a single row, the cursor stays on first whatever holder is passed.
	 */
	public void index(SubTitleHolder subTitleHolder) {
		current = first;
		if (current.getNext() != null) {
			while (current != subTitleHolder) {
				current = current.getNext();
			}
		}
	}

	/**
	 * Appends at the tail. It sets neither the holder's position nor its next link.
	 */
	public void add(SubTitleHolder sterHolder) {
		if (first == null) {
			sterHolder.setPrevious(null);
			first = sterHolder;
			last = first;
			size++;
		} else {
			last.setNext(sterHolder);
			sterHolder.setPrevious(last);
			last = last.getNext();
			size++;
		}
	}

	/*
	 * 删除指定的item
	 */
	public void delete(SubTitleHolder sterHolder) {
		index(sterHolder);
		if (current.getPrevious() != null) {
			current.getPrevious().setNext(current.getNext());
		}
		if (current.getNext() != null) {
			current.getNext().setPrevious(current.getPrevious());
		}
		// After unlinking, the removed holder still keeps its own links. The cursor walks from it
		// to the tail and lowers each later row's position by one.
		while (current.getNext() != null) {
			current = current.getNext();
			current.setPosition(current.getPosition() - 1);
		}
		// first and last are updated only after relinking, using the removed holder's own next and
		// previous links.
		if (sterHolder == first) {
			first = first.getNext();
		}
		if (sterHolder == last) {
			last = last.getPrevious();
		}
		size--;
	}

	/*
	 * 按照index获取指定的item
	 */
	public SubTitleHolder get(int position) {
		if (position == 1) {
			return first;
		} else {
			index(position);
			return current;
		}
	}

	/*
	 * 检查所有小标题的输入是否均为空
	 */
	public boolean checkInputIsEmpty() {
		// Each row is asked in turn. Because isInputContentEmpty already covers all later rows,
		// the first row's answer decides the result. An empty list counts as empty.
		if (size != 0) {
			for (int i = 0; i < size; i++) {
				if (!get(i + 1).isInputContentEmpty()) {
					return false;
				}
			}
			return true;
		} else {
			return true;
		}
	}

	@Override
	public void remove() {
		// Drops the last row, not the one last returned by next(), and leaves the cursor
		// untouched.
		if (last.getPrevious() != null) {
			last.getPrevious().setNext(null);
		} else {
			first = null;
		}
		last = last.getPrevious();
		size--;
	}

	@Override
	public boolean hasNext() {
		// With no cursor, a next element exists exactly when the list has a first row.
		if (current == null) {

			if (first == null) {

				return false;
			} else {
				return true;
			}
		} else if (current.getNext() == null) {
			return false;
		} else {
			return true;
		}

	}

	@Override
	public SubTitleHolder next() {
		if (current == null) {
			// A null cursor means iteration has not started or was reset, so the first row is
			// returned.
			return current = first;
		}
		current = current.getNext();
		return current;
	}

	/**
	 * 当前指向为空，下次调用next()方法获取值为first
	 */
	public void moveToFirst() {

		current = null;
	}
}
