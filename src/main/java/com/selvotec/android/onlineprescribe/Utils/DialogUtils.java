/*
 * Gathers dialog builders for the prescribing screens. The one- and two-button builders hand their
 * arguments unchanged to the account DialogUtils, while getBigPicDialog builds its ImageView
 * dialog here and returns it unshown. trimString is a plain text helper kept beside them.
 */
package com.selvotec.android.onlineprescribe.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvotec.android.doctor.R;

/**
 * Dialogs of the prescribing screens and the text helper their medicine rows use. The one- and
 * two-button dialogs are those of the biz part's DialogUtils.
 */
public class DialogUtils {

    /**
     * One-button dialog without a title.
     */
    public static Dialog get1BtnDialog(Context context, String msg, String btnName, View.OnClickListener listener) {
        return com.selvotec.android.biz.account.utils.DialogUtils.get1BtnDialogWithOutTitle(context, msg, btnName, listener);
    }

    /**
     * Two-button dialog; an empty title or message is hidden.
     */
    public static Dialog get2BtnDialog(Context context, String title, String msg, String leftBtnStr, String rightBtnStr,
                                       View.OnClickListener listenerLeft, View.OnClickListener listenerRight) {
        return com.selvotec.android.biz.account.utils.DialogUtils.get2BtnDialog(context, title, msg, leftBtnStr, rightBtnStr,
                listenerLeft, listenerRight);
    }

    /**
     * Shows one picture (an example of a certificate photo) large; a tap on it goes to the listener.
     */
    public static Dialog getBigPicDialog(Context context, int picResourceId, View.OnClickListener listener) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(picResourceId);
        // adjustViewBounds together with a wrap-content height keeps the picture's aspect ratio,
        // so a tall image gives a tall dialog rather than a stretched one.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(listener);
        Dialog dialog = new Dialog(context, R.style.FloatNormalDialogStyle);
        // A tap outside closes the dialog, but a tap on the picture only calls the listener; the
        // dialog closes on a picture tap only if the listener dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    /**
     * The text without its surrounding blanks; null gives "".
     */
    public static String trimString(String str) {
        return str == null ? "" : str.trim();
    }
}
