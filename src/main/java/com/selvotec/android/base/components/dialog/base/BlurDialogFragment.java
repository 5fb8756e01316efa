/*
 * The overlay lives in mBlurredBackgroundView from the moment it is added until it is removed, and
 * a null field means none is shown. That null check stops onStart from adding a second overlay and
 * lets both removal hooks run. The snapshot is drawn at one eighth size, blurred with two box
 * passes and stretched back over the window, so the scaling softens it further.
 */
package com.selvotec.android.base.components.dialog.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * DialogFragment that blurs the screen behind it: while the dialog shows, a blurred, scaled-down
 * snapshot of the host activity's window lies over the activity's content. The snapshot is taken
 * when the dialog starts and removed when it is dismissed or its view is destroyed.
 */
public class BlurDialogFragment extends DialogFragment {

    /**
     * The snapshot is shrunk by this factor before it is blurred.
     */
    private static final int DOWN_SCALE_FACTOR = 8;

    /**
     * Box blur radius in pixels of the shrunk snapshot.
     */
    private static final int BLUR_RADIUS = 2;

    private ImageView mBlurredBackgroundView = null;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every start, for example after returning from the home screen; the null
        // check keeps the overlay to one.
        if (mBlurredBackgroundView == null) {
            addBlurredBackground();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        removeBlurredBackground();
    }

    @Override
    public void onDestroyView() {
        // Also covers the view being destroyed without a dismiss, so the overlay is not left on
        // the activity.
        removeBlurredBackground();
        super.onDestroyView();
    }

    private void addBlurredBackground() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        if (!(decorView instanceof ViewGroup)) {
            return;
        }
        int width = decorView.getWidth() / DOWN_SCALE_FACTOR;
        int height = decorView.getHeight() / DOWN_SCALE_FACTOR;
        // Before the first layout the decor view is 0 wide, and a window under 8px also gives 0
        // here; in those cases no overlay is drawn.
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(snapshot);
        // For example, a 1080x1920 window gives a 135x240 bitmap, and scaling the canvas by 1/8
        // makes the whole decor view fit into it.
        canvas.scale(1f / DOWN_SCALE_FACTOR, 1f / DOWN_SCALE_FACTOR);
        decorView.draw(canvas);
        boxBlur(snapshot, BLUR_RADIUS);

        // The overlay becomes the decor view's last child, so it is drawn over the content. The
        // dialog has its own window and stays above it.
        mBlurredBackgroundView = new ImageView(activity);
        // FIT_XY stretches the small bitmap back to the window size.
        mBlurredBackgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        mBlurredBackgroundView.setImageBitmap(snapshot);
        ((ViewGroup) decorView).addView(mBlurredBackgroundView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void removeBlurredBackground() {
        if (mBlurredBackgroundView != null) {
            ViewGroup parent = (ViewGroup) mBlurredBackgroundView.getParent();
            if (parent != null) {
                parent.removeView(mBlurredBackgroundView);
            }
            // Clearing the field lets the next onStart add a fresh overlay.
            mBlurredBackgroundView = null;
        }
    }

    /**
     * A horizontal then a vertical running-average pass over the bitmap's pixels.
     */
    private static void boxBlur(Bitmap bitmap, int radius) {
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The horizontal pass writes into out and the vertical pass writes back into pixels, so
        // the result ends up in pixels.
        blurPass(pixels, out, w, h, radius, true);
        blurPass(out, pixels, w, h, radius, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        // A line is a row in the horizontal pass and a column in the vertical one; length is how
        // many pixels that line holds.
        final int lines = horizontal ? h : w;
        final int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, and n counts the pixels left in it. With
                // radius 2, pixel 0 averages 3 pixels and an inner pixel averages 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += (p >>> 24) & 0xff;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                // Each channel average is at most 255, so the repacked channels do not overlap.
                // Red values 10, 20, 30, 40, 50 around i give 30.
                out[index] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
