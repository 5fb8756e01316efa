/*
 * Turns plain text containing emoji codes such as [:012] into a CharSequence where each code
 * carries an ImageSpan of its asset bitmap, scaled toward the requested width. getImageStyleChar
 * first splits the text into plain parts and codes, then rebuilds it, finding each code's file
 * through EmojiMap. The singleton reuses its two split lists across calls and clears them at the
 * start of each call. Its static context is replaced on every getInstance call, so decoding uses
 * the context from the most recent call.
 */
package com.selvotec.android.prehospital.brandcollege.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.cloudwise.agent.app.mobile.g2.BitmapInjector;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class EmojiParser {

    private static EmojiParser mInstance;
    private static Context mContext;
    List<String> mCharStack = new ArrayList<>();
    List<String> mEmojiStack = new ArrayList<>();

    /**
     * Matches exactly one six-character code: "[:", then three digits, then "]".
     */
    public static final String REGULAR_EXPRESSION = "\\[:[0-9]{3}\\]";

    public static EmojiParser getInstance(Context context) {
        mContext = context;
        if (mInstance == null) {
            synchronized (EmojiMap.class) {
                if (mInstance == null) {
                    mInstance = new EmojiParser();
                }
            }
        }
        return mInstance;
    }

    public CharSequence getImageStyleChar(String originChar,int size) {
        mCharStack.clear();
        mEmojiStack.clear();
        int index = 0;
        int next = 0;
        // split the text into plain parts and six-character emoji codes
        while ((index = originChar.indexOf("[:",index)) != -1){
            if(originChar.length()>=index+6&&Pattern.matches(REGULAR_EXPRESSION,originChar.substring(index,index+6))){
                mCharStack.add(originChar.substring(next,index));
                mEmojiStack.add(originChar.substring(index,index+6));
                next = index+6;
                index = next;
            }else{
                index += 2;
            }
        }
        // Trailing text after the last code is added only when it is non-empty; for text ending in
        // a code, nothing is added here.
        if(next <= originChar.length()-1){
            mCharStack.add(originChar.substring(next,originChar.length()));
        }
        SpannableStringBuilder imgStringBuilder = new SpannableStringBuilder();
        // Each code is preceded by exactly one plain part, which may be empty, as between two
        // adjacent codes. Pairing part i with code i therefore restores the original order.
        for(int position = 0;position < mCharStack.size(); position++){
            imgStringBuilder.append(mCharStack.get(position));
            if(position < mEmojiStack.size()){
                String imgCode = mEmojiStack.get(position);
                Bitmap imageBitmap = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapInjector.decodeStream(mContext.getAssets().open("emoji" + File.separator + EmojiMap.getInstance().getPath(imgCode)), null, options,"android.graphics.BitmapFactory","decodeStream");
                    // Same sampling rule as in EmojiBoardFragment: an outWidth of 120 with size 40
                    // gives 3, which the decoder rounds down to 2.
                    options.inSampleSize = options.outWidth / size;
                    options.inJustDecodeBounds = false;
                    imageBitmap =  BitmapInjector.decodeStream(mContext.getAssets().open("emoji" + File.separator + EmojiMap.getInstance().getPath(imgCode)), null, options,"android.graphics.BitmapFactory","decodeStream");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ImageSpan imageSpan = new ImageSpan(mContext, imageBitmap);
                SpannableString spannableString = new SpannableString(imgCode);
                spannableString.setSpan(imageSpan, 0, imgCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                imgStringBuilder.append(spannableString);
            }
        }
        // Codes are appended as their own text, so the built text has the same length as the input
        // and this subsequence covers all of it.
        return imgStringBuilder.subSequence(0,originChar.length());
    }
}
