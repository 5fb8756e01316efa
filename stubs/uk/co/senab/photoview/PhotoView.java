/* Stand-in for Chris Banes' PhotoView library's PhotoView (not served): an ImageView whose picture
 * zooms and moves, through a PhotoViewAttacher. */
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private PhotoViewAttacher attacher;
    private ScaleType pendingScaleType;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
        if (pendingScaleType != null) {
            attacher.setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (attacher == null) {
            // Called by ImageView's constructor from the layout's scaleType, and by the attacher
            // setting MATRIX, before the attacher field is set.
            if (scaleType != ScaleType.MATRIX) {
                pendingScaleType = scaleType;
            }
            super.setScaleType(scaleType);
        } else if (scaleType != ScaleType.MATRIX) {
            attacher.setScaleType(scaleType);
        } else {
            super.setScaleType(scaleType);
        }
    }

    /**
     * Only drawables set through here refit the picture; unlike the library's PhotoView,
     * setImageResource and setImageURI are not overridden, so they keep the old fit.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }
}
