/*
 * Static factory for the app's dialog classes. Each getter returns a new, unconfigured instance
 * that the caller sets up through its chained setters and then shows. showSelectMode does the
 * wiring and showing itself. No state is kept or shared between calls.
 */
package com.selvotec.android.base.components.dialog;

import com.selvotec.android.doctor.recording.DialogFragmentSelectMode;

public final class Dialog {
	/**
	 * These match the position codes DialogFragmentAccess.setPosition handles: 1 centres the
	 * content text horizontally and 2 right-aligns it.
	 */
	public static final int CENTER = 1;
	public static final int RIGHT = 2;


	public static DialogFragmentAccess getDialogAccess() {
		return new DialogFragmentAccess();
	}

	public static DialogWaiting getDialogWaiting() {
		return new DialogWaiting();
	}
	public static DialogHorizontalButton getDialogHorizontalButton() {
		return new DialogHorizontalButton();
	}

	public static DialogFragmentSendMessage getDialogFragmentSendMessage() {
		return new DialogFragmentSendMessage();
	}
	
	public static DialogPwdChanged getDialogPwdChanged() {
		return new DialogPwdChanged();
	}

	public static DialogOffLineNotification getDialogOffLineNotification() {
		return new DialogOffLineNotification();
	}

	/**
	 * Shows the select-mode dialog (photo / recording / typed input) on the top activity; its
	 * buttons report to iDialog, which may be null.
	 */
	public static DialogFragmentSelectMode showSelectMode(IDialog iDialog) {
		DialogFragmentSelectMode dialog = new DialogFragmentSelectMode();
		dialog.setDOnClick(iDialog);
		dialog.showD();
		return dialog;
	}
}
