/*
 * Provides an emoji keyboard fragment that writes into an existing EditText: tapping a grid cell
 * turns that emoji's code text into an image span at the cursor. The getInstance factory stores
 * the context, target EditText, pixel size and callback before the view is built. The watcher it
 * installs passes the whole edited text to the callback after each change. When the view is
 * created, ButterKnife binds the RecyclerView, and the entries from EmojiMap feed a 7-column grid
 * whose positions index the same list that onItemClick reads.
 */
package com.selvotec.android.prehospital.brandcollege.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.doctor.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EmojiBoardFragment extends Fragment implements EmojiAdapter.OnEmojiItemClickListener {

    @InjectView(R.id.emoji_list)
    public RecyclerView mRecyclerView;
    private Context mContext;
    private List<EmojiEntity> mEmojiPathList = new ArrayList<>();
    private EditText mEditText;
    private OnInputResultCallBack mCallBack;
    /**
     * Target width in pixels for decoded emoji bitmaps, used as the divisor when computing the
     * sample size.
     */
    private int mSize;

    public static EmojiBoardFragment getInstance(Context context, EditText editText, int size, OnInputResultCallBack callBack) {
        EmojiBoardFragment emojiBoardFragment = new EmojiBoardFragment();
        emojiBoardFragment.setContextData(context, editText, size,callBack);
        return emojiBoardFragment;
    }

    private void setContextData(Context context, EditText editText, int size,OnInputResultCallBack callBack) {
        mContext = context;
        mCallBack=callBack;
        mEditText = editText;
        mSize = size;
        // The watcher fires on every change, whether typed or inserted by this fragment. Each time
        // it passes the content from 0 to its full length.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(mCallBack!=null){
                    mCallBack.onInputResult(editable.subSequence(0,editable.length()));
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_emoji_board_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection has to run before initRecyclerView, because mRecyclerView stays null until
        // ButterKnife sets it.
        ButterKnife.inject(this, view);
        initRecyclerView();
    }


    private void initRecyclerView() {
        // Entries are copied into this fragment's own list, which is then shared with the adapter,
        // so a tapped position maps back to the same entry.
        mEmojiPathList.addAll(EmojiMap.getInstance().getEmojiList());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 7);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new EmojiDecoration(20));
        mRecyclerView.setAdapter(new EmojiAdapter(mContext, mEmojiPathList, this));
    }

    @Override
    public void onItemClick(int position) {
        insertImageString(mEmojiPathList.get(position));
    }

    /**
     * Decodes the emoji at roughly mSize width and wraps its code in a SpannableString with an
     * ImageSpan over the whole code. The text therefore still holds, for example, [:012] while the
     * field shows the picture.
     */
    private void insertImageString(EmojiEntity entity) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap imageBitmap = null;
        // first pass only reads the bounds to compute the sample size
        options.inJustDecodeBounds = true;
        try {
             BitmapInjector.decodeStream(mContext.getAssets().open("emoji" + File.separator + entity.imgPath), null, options,"android.graphics.BitmapFactory","decodeStream");
            // Example: a 120 px wide asset with mSize 40 gives inSampleSize 3. BitmapFactory
            // rounds values that are not a power of two down to one, so the image is decoded at
            // half width. A result of 0 or 1 means no downsampling.
            options.inSampleSize = options.outWidth / mSize;
            options.inJustDecodeBounds = false;
            // The asset is opened a second time because the bounds pass has already read the first
            // stream.
            imageBitmap =  BitmapInjector.decodeStream(mContext.getAssets().open("emoji" + File.separator + entity.imgPath), null, options,"android.graphics.BitmapFactory","decodeStream");
        } catch (IOException e) {
            e.printStackTrace();
        }
        ImageSpan imageSpan = new ImageSpan(mContext, imageBitmap);
        SpannableString spannableString = new SpannableString(entity.imgCode);
        spannableString.setSpan(imageSpan, 0, entity.imgCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = mEditText.getSelectionStart();
        Editable editable = mEditText.getEditableText();
        // A negative selection start (no cursor) or a cursor at the end appends the span.
        // Otherwise the span is inserted at the cursor and the following text shifts right.
        if (index < 0 || index >= editable.length()) {
            editable.append(spannableString);
        } else {
            editable.insert(index, spannableString);
        }
    }

    /**
     * Receives the EditText content after every edit.
     */
    public interface OnInputResultCallBack {
        void onInputResult(CharSequence charSequence);
    }
}
