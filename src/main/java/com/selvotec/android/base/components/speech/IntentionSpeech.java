/*
 * Runs voice input for one EditText. getSpeech() checks the network and builds a fresh recognizer
 * dialog, and the dialog's listener parses each result string with Gson into RecogniseVoice,
 * walking ws and then cw to insert every word. The listener and insertAtCursor share mIatDialog
 * and mEditText, and whether the dialog is still showing decides when the keyboard comes back.
 */
package com.selvotec.android.base.components.speech;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.android.comm.utils.FlyTekUtil;
import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.home.RecogniseVoice;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 语音输入: {@link #getSpeech()} shows the iFlytek recognizer dialog and inserts the recognized
 * words into the EditText at its cursor (or appends them); the keyboard comes back once the
 * dialog has closed.
 */
public class IntentionSpeech {

    private final Context mContext;
    private final EditText mEditText;
    /**
     * Replaced on each getSpeech() call that passes the checks; the listener reads this field, so
     * it always refers to the latest dialog.
     */
    private RecognizerDialog mIatDialog;

    public IntentionSpeech(Context context, EditText editText) {
        mContext = context;
        mEditText = editText;
    }

    public void getSpeech() {
        // A second tap while the recognizer is showing does not stack another dialog.
        if (mIatDialog != null && mIatDialog.isShowing()) {
            return;
        }
        // Without a network no dialog opens, and only a long toast with the net_break string is
        // shown.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(mContext.getString(R.string.net_break));
            return;
        }
        mIatDialog = FlyTekUtil.createRecognizerDialog(mContext);
        mIatDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                UtilLog.i("recognizerResult---->" + recognizerResult.getResultString());
                mEditText.requestFocus();
                // Each result string is parsed on its own. A result with no ws list, or a ws entry
                // with no cw list, adds nothing.
                RecogniseVoice recogniseVoice = new Gson().fromJson(recognizerResult.getResultString(), RecogniseVoice.class);
                if (recogniseVoice != null && recogniseVoice.ws != null) {
                    for (RecogniseVoice.RecogniseWords words : recogniseVoice.ws) {
                        if (words.cw == null) {
                            continue;
                        }
                        for (RecogniseVoice.RecogniseWords.CreateWord createWord : words.cw) {
                            insertAtCursor(createWord.w);
                        }
                    }
                }
                // The keyboard returns only once the dialog has closed, so results that arrive
                // while it is showing only insert text.
                if (!mIatDialog.isShowing()) {
                    KeyBoardManager.show(mEditText);
                }
            }

            @Override
            public void onError(SpeechError speechError) {
                UtilLog.i("Iflytek error---->" + speechError.getErrorCode());
                if (!mIatDialog.isShowing()) {
                    mEditText.requestFocus();
                    KeyBoardManager.show(mEditText);
                }
            }
        });
        mIatDialog.show();
    }

    private void insertAtCursor(String word) {
        if (word == null) {
            return;
        }
        // getSelectionStart() is -1 when there is no cursor. That case and a cursor at the end
        // both append; otherwise the word goes in at the cursor, so with "abc" and the cursor at
        // 1, "x" gives "axbc".
        int index = mEditText.getSelectionStart();
        Editable editable = mEditText.getEditableText();
        if (index >= 0 && index < editable.length()) {
            editable.insert(index, word);
        } else {
            editable.append(word);
        }
    }
}
