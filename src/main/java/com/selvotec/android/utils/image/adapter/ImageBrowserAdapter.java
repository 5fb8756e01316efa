/*
 * Backs an image pager in which only the page on screen holds an image view. instantiateItem adds
 * an empty full-size RelativeLayout for each position and records it in mLayouts. When a different
 * layout becomes current, setPrimaryItem creates a SubsamplingScaleImageView inside it, loads that
 * entry's image and clears the views of the neighbouring pages. Local files go straight into the
 * view, while network images go through Picasso into the shared mTarget; load events hide the
 * activity's loading indicator and switch its rotate button.
 */
package com.selvotec.android.utils.image.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.comm.utils.ImageUtils;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.utils.image.ImageBaseEntity;
import com.selvotec.android.utils.image.ImageBrowserActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageBrowserAdapter extends PagerAdapter {
    private ImageBrowserActivity mActivity;

    private ArrayList<ImageBaseEntity> mImageList;

    /**
     * Updated on every setPrimaryItem call; reLoadPhoto uses it to pick the entry to load again.
     */
    private int mCurrentPosition = 0;

    /**
     * Compared by identity in setPrimaryItem, so repeated calls for the same page do not rebuild
     * its view.
     */
    private RelativeLayout mCurrentLayout = null;

    /**
     * Replaced each time a new page becomes current; mTarget draws into whichever view is held
     * here when Picasso answers.
     */
    private SubsamplingScaleImageView mImageView;

    /**
     * Keyed by position; entries are added in instantiateItem and dropped in destroyItem, so only
     * the pages the pager keeps alive are present.
     */
    private HashMap<Integer, RelativeLayout> mLayouts = null;

    /**
     * One shared Picasso target that always draws into the current mImageView; its pending request
     * is cancelled when a local image becomes primary.
     */
    private Target mTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (mImageView != null) {
                mImageView.setImage(ImageSource.cachedBitmap(bitmap));
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
            ToastUtil.longShow("图片获取失败");
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    public ImageBrowserAdapter(ImageBrowserActivity activity, ArrayList<ImageBaseEntity> photoList) {
        mImageList = photoList;
        mActivity = activity;

        mLayouts = new HashMap<Integer, RelativeLayout>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        UtilLog.d("instantiateItem position = " + position);

        // The page starts empty; its image view is added only when it becomes the primary item.
        RelativeLayout layout = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(layout, lp1);

        mLayouts.put(position, layout);

        return layout;
    }

    public ImageBaseEntity getCurrentPhoto(int position) {
        // Indexes the backing list directly, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return mImageList.get(position);
    }


    private void loadImage(SubsamplingScaleImageView imageView, int position) {
        if (imageView != null) {
            final ImageBaseEntity image = mImageList.get(position);

            imageView.setMinimumDpi(104);
            imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
            // Taking orientation from EXIF makes a rotation stored only in the orientation tag
            // visible in the view.
            imageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            imageView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {

                }

                @Override
                public void onImageLoaded() {
                    UtilLog.i("omImageLoaded() ...");
                    mActivity.dismissLoading();
                    // Rotation is offered only for local images in a supported format; network
                    // images and fallback decodes keep the button disabled.
                    if (image.isLocalImage() && image.isSupportFormat()) {
                        mActivity.setRotateButtonEnabled(true);
                    } else {
                        mActivity.setRotateButtonEnabled(false);
                    }
                }

                @Override
                public void onPreviewLoadError(Exception e) {

                }

                @Override
                public void onImageLoadError(Exception e) {
                    mActivity.dismissLoading();
                    mActivity.setRotateButtonEnabled(false);

                }

                @Override
                public void onTileLoadError(Exception e) {
                    UtilLog.i("------onTileLoadError");
                }

                @Override
                public void onPreviewReleased() {
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/utils/image/adapter/ImageBrowserAdapter$3", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // The view is passed to MobileDispatcher first; the tap then toggles
                    // full-screen mode in the activity.
                    mActivity.fullScreenOrNot();
                }
            });

            if (image.isLocalImage()) {
                // Cancels any network request still pending on the shared target, so a late bitmap
                // cannot replace the local image in mImageView.
                Picasso.with(mActivity).cancelRequest(mTarget);
                loadLocalPhoto(imageView, image);
            } else if (image.isNetImage()) {
                loadNetPhoto(image);
            }
        }
    }

    private void loadNetPhoto(ImageBaseEntity image) {
        // Falls back to the thumbnail when the full url is null or empty.
        String url = TextUtils.isEmpty(image.url) ? image.thumbnailUrl : image.url;
        Picasso.with(mActivity).load(url).into(mTarget);
    }

    private void loadLocalPhoto(SubsamplingScaleImageView imageView, ImageBaseEntity image) {
        UtilLog.i("loadLocalPhoto path = " + image.path);
        // Supported formats are decoded by the view itself from the path. Other files are decoded
        // into one Bitmap: a null result shows a corrupted-file message, and an OutOfMemoryError
        // is caught and shows a retry message.
        if (image.isSupportFormat()) {
            imageView.setImage(ImageSource.uri(image.path));
        } else {
            try {
                Bitmap bitmap = ImageUtils.getImage(image.path);
                if (bitmap == null) {
                    ToastUtil.longShow("文件已损坏");
                } else {
                    imageView.setImage(ImageSource.bitmap(bitmap));
                }
            } catch (OutOfMemoryError err) {
                ToastUtil.longShow("解析异常，请重试");
            }
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        UtilLog.i("setPrimaryItem position = " + position + ", object = " + object);
        UtilLog.i("mCurrentLayout = " + mCurrentLayout);

        mCurrentPosition = position;

        // ViewPager calls this repeatedly for the same page, so the image view is created and
        // loaded once each time a different page becomes current.
        if (object != mCurrentLayout) {

            mCurrentLayout = ((RelativeLayout) object);
            mImageView = new SubsamplingScaleImageView(mActivity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mCurrentLayout.addView(mImageView, lp);
            loadImage(mImageView, mCurrentPosition);

            // For example, moving from page 3 to 4 empties the layouts at 3 and 5, so only page 4
            // keeps a decoded image.
            resetOther(position);
            super.setPrimaryItem(container, position, object);
        }
    }

    /**
     * Positions with no layout in mLayouts, such as -1 at the first page, are skipped.
     */
    private void resetOther(int position) {
        RelativeLayout layout = mLayouts.get(position - 1);
        if (layout != null) {
            layout.removeAllViews();
        }
        layout = mLayouts.get(position + 1);
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    public void reLoadPhoto() {
        UtilLog.i("reLoadPhoto");
        // Needs setPrimaryItem to have run first, since mCurrentLayout is null until then; the
        // image view is expected as the layout's first child.
        SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) mCurrentLayout.getChildAt(0);
        loadImage(imageView, mCurrentPosition);
    }

    @Override
    public int getCount() {
        // A null list counts as an empty pager.
        return mImageList != null ? mImageList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its layout, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
        // Boxed explicitly so HashMap.remove(Object) drops the entry for this key.
        mLayouts.remove(Integer.valueOf(position));
    }
}
