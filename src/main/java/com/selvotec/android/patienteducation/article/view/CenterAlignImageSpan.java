/*
 * Draws an inline image so that its vertical middle lines up with the middle of the text,
 * measuring from the baseline y that the text layout passes in.
 */
package com.selvotec.android.patienteducation.article.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 与文字垂直居中对齐的图片 Span（如标题前的“原创/转载”图标、价格提示图标）。
 * 调用方需先对 drawable 调用 setBounds，图片按其 bounds 的大小绘制。
 */
public class CenterAlignImageSpan extends ImageSpan {

	public CenterAlignImageSpan(Drawable drawable) {
		super(drawable);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		Drawable drawable = getDrawable();
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		// 文字在本行的中线（以基线 y 为参照），图片的中线与之对齐
		int textCenterY = y + (fm.descent + fm.ascent) / 2;
		int transY = textCenterY - drawable.getBounds().height() / 2;
		canvas.save();
		canvas.translate(x, transY);
		drawable.draw(canvas);
		canvas.restore();
	}
}
