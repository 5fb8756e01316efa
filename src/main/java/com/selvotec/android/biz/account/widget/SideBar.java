/*
 * Draws the index letters in equal horizontal bands down the view and maps the touch height to a
 * letter. onDraw and dispatchTouchEvent share the choose index: a touch sets it and redraws, and a
 * release clears it. onDraw paints the chosen letter in the highlight color and bold.
 */
package com.selvotec.android.biz.account.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 选择银行页右侧的字母索引条. Touching or sliding over a letter reports it through
 * OnTouchingLetterChangedListener, once each time the touched letter changes.
 */
public class SideBar extends View {

    /**
     * Twenty-six letters plus # give 27 bands, shown on screen in this order.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int CHOOSE_COLOR = 0xFF3F9BF7;
    private static final int TOUCH_BACKGROUND = 0x22000000;

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /** 当前按下的字母, -1 为无 */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each letter gets an equal band; for example, a view 540 px tall gives bands of 20 px.
        float singleHeight = (float) height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? CHOOSE_COLOR : TEXT_COLOR);
            paint.setFakeBoldText(i == choose);
            // Centres the text in its band: ascent is negative, so subtracting half of descent
            // plus ascent moves the baseline down to the middle.
            float yPos = singleHeight * i + singleHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], width / 2f, yPos, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // Maps the touch height to a band index; for example, y of 45 in a 540 px view gives
        // 45/540*27 = 2.25, truncated to 2, which is C. Truncation toward zero maps a point just
        // above the top to A, and touches further out fall outside 0 to 26 and are dropped by the
        // check below.
        final int c = (int) (y / getHeight() * LETTERS.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                break;
            default:
                setBackgroundColor(TOUCH_BACKGROUND);
                // The listener fires only when the letter changes, so sliding within one letter
                // reports it once; the first touch always fires, because choose starts at -1.
                if (oldChoose != c && c >= 0 && c < LETTERS.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[c]);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Always consumes the event, so the move and up events of the gesture keep coming here.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
