/*
 * Pages a list of photos in a ViewPager, where each page starts as an empty full-size
 * RelativeLayout and gets its image only when it becomes the primary item. At that point
 * setPrimaryItem adds a SubsamplingScaleImageView and loadImage fills it: local photos load from
 * their path, remote history photos load through Picasso, and the pages one index on either side
 * are emptied. mLayouts tracks live pages by position between instantiateItem and destroyItem.
 * Image events call back into the owning activity to dismiss loading and enable or disable
 * rotation. reLoadPhoto reloads the current page into its existing view.
 */
package com.android.comm.album.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.comm.album.AlbumPreviewPhotosActivity;
import com.android.comm.album.bean.Photo;
import com.android.comm.utils.ImageUtils;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.selvotec.android.doctor.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预览界面适配器
 */
public class AlbumPreviewAdapter extends PagerAdapter
{
    /**
     * 预览图片界面使用的图片列表
     */
    private List<Photo> mPhotos = null;

    /**
     * 当前选中项Index
     */
    private int mCurrentPosition = 0;

    /**
     * 当前选中项布局显示
     */
    private RelativeLayout mCurrentLayout = null;

    /**
     * Live page layouts keyed by position; instantiateItem adds an entry, destroyItem removes it,
     * and resetOther looks up neighbours here.
     */
    private HashMap<Integer, RelativeLayout> mLayouts = null;

    /**
     * The activity is reached only through this SoftReference, so getActivity returns null once
     * the reference has been cleared.
     */
    private SoftReference<AlbumPreviewPhotosActivity> mActivityRef;

    /**
     * Target of the latest remote photo load, held here so it stays reachable until its callback runs.
     */
    private Target mNetTarget;

    /**
     * 构造方法注入
     * 
     * @param activity
     * @param imageUrls
     */
    public AlbumPreviewAdapter(AlbumPreviewPhotosActivity activity, List<Photo> imageUrls)
    {
        // The caller's list is kept by reference, so later changes to it show up in getCount and
        // getCurrentPhoto.
        this.mPhotos = imageUrls;
        mActivityRef = new SoftReference<AlbumPreviewPhotosActivity>(activity);
        mLayouts = new HashMap<Integer, RelativeLayout>();
    }

    private AlbumPreviewPhotosActivity getActivity()
    {
        return mActivityRef.get();
    }

    /**
     * 这个函数的主要工作除了产生条目，还要将条目的view传入ViewPager中
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        UtilLog.d("instantiateItem position = " + position);
        // The page is an empty container; its image view is added in setPrimaryItem, so pages that
        // are not shown hold no decoded image.
        final RelativeLayout fl = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        container.addView(fl, lp);
        // A page instantiated again at the same position replaces the earlier entry.
        mLayouts.put(position, fl);
        return fl;
    }

    public Photo getCurrentPhoto(int currentPosition)
    {
        return mPhotos.get(currentPosition);
    }

    /**
     * 
     * @param iv 当前的
     * @param position 当前位置
     */
    private void loadImage(final SubsamplingScaleImageView iv, int position)
    {
        if (iv != null)
        {
            final Photo photo = mPhotos.get(position);
            // The minimum dpi is 104 here; the library uses this density to cap how far the image
            // can be zoomed in.
            iv.setMinimumDpi(160 - 56);
            iv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE);
            iv.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
            iv.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener()
            {
                @Override
                public void onReady()
                {
                }

                @Override
                public void onImageLoaded()
                {
                    UtilLog.i("omImageLoaded() ...");
                    // Rotation is allowed only for a local photo in a supported format; remote
                    // photos and other formats leave the button unclickable.
                    getActivity().dismissLoading();
                    if (!photo.isLocal())
                    {
                        // 不允许网络图片旋转
                        getActivity().setRotateButtonClickable(false);
                        return;
                    }
                    if (photo.isSupportFormat())
                    {
                        // 允许当前这张图片旋转
                        getActivity().setRotateButtonClickable(true);

                    } else
                    {
                        // 不允许当前这张图片旋转
                        getActivity().setRotateButtonClickable(false);
                    }
                }

                @Override
                public void onPreviewLoadError(Exception e)
                {
                }

                @Override
                public void onImageLoadError(Exception e)
                {
                    UtilLog.i("onImageLoadError() ...");
                    // A failed load still ends the loading state and turns rotation off.
                    getActivity().dismissLoading();
                    getActivity().setRotateButtonClickable(false);

                }

                @Override
                public void onTileLoadError(Exception e)
                {
                    UtilLog.i("------onTileLoadError");
                }

                @Override
                public void onPreviewReleased()
                {
                }
            });

            // 单击
            iv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    List<Object> list = new ArrayList<Object>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/android/comm/album/adapter/AlbumPreviewAdapter$2",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // A tap on the image toggles the activity's full-screen mode.
                    getActivity().fullScreenOrNot();
                }
            });

            // A photo that is neither local nor a history photo gets no image source, so its page
            // stays blank.
            if (photo.isLocal())
            {
                loadLocalPhoto(iv, photo);
            } else
            {
                if (photo.isHistory())
                {
                    loadNetPhoto(iv, photo);
                }
            }

        }
    }

    private void loadNetPhoto(final SubsamplingScaleImageView iv, Photo photo)
    {
        UtilLog.d("loadNetPhoto..............photo.thumbnailUrl = " + photo.thumbnailUrl);
        // Picasso holds the Target weakly, so it is kept in mNetTarget until the callback runs.
        Picasso.with(getActivity()).load(photo.thumbnailUrl).into(mNetTarget = new Target()
        {

            // The bitmap comes from the photo's thumbnailUrl and is shown whole through
            // ImageSource.bitmap.
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
            {
                UtilLog.e("loadNetPhoto...........onBitmapLoaded...1");
                if (iv != null) {
                    UtilLog.e("loadNetPhoto...........onBitmapLoaded...2");
                    iv.setImage(ImageSource.bitmap(bitmap));
                }
            }

            @Override
            public void onBitmapFailed(Drawable drawable)
            {
                // On failure the view is left without an image and only a toast is shown.
                UtilLog.e("loadNetPhoto...........onBitmapFailed...");
                ToastUtil.longShow("图片获取失败");
            }

            @Override
            public void onPrepareLoad(Drawable drawable)
            {
                UtilLog.e("album onPreparedLoad");

            }
        });
    }

    /**
     * 加载本地照片
     * 
     * @param iv
     * @param photo
     */
    private void loadLocalPhoto(SubsamplingScaleImageView iv, Photo photo)
    {
        UtilLog.i("loadLocalPhoto path = " + photo.path);
        // Supported formats go in by uri so the view can decode them itself; other formats are
        // decoded fully into a Bitmap, and a null result or an OutOfMemoryError shows a toast
        // instead of an image.
        if (photo.isSupportFormat())
        {
            iv.setImage(ImageSource.uri(photo.path));
        } else
        {
            try
            {
                Bitmap bitmapDecode = ImageUtils.getImage(photo.path);
                if (bitmapDecode == null)
                {
                    ToastUtil.longShow("文件已损坏");
                } else
                {
                    iv.setImage(ImageSource.bitmap(bitmapDecode));
                }
            } catch (OutOfMemoryError e)
            {
                ToastUtil.longShow("解析异常，请重试");
            }
        }
    }

    /**
     * 如果object不是当前布局，就在其中显示大图
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        UtilLog.i("setPrimaryItem position = " + position + ", object = " + object);
        UtilLog.i("mCurrentLayout = " + mCurrentLayout);
        // The position is updated on every call, even when the primary page has not changed.
        mCurrentPosition = position;
        // ViewPager calls setPrimaryItem on every layout pass, and this identity check ensures an
        // image view is added and loaded only when the primary page actually changes.
        if (object != mCurrentLayout)
        {
            mCurrentLayout = ((RelativeLayout)object);
            SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(getActivity());
            RelativeLayout.LayoutParams lpImageView =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            mCurrentLayout.addView(imageView, lpImageView);
            loadImage(imageView, mCurrentPosition);
            // After a swipe from page 2 to page 3, pages 2 and 4 are emptied, so returning to page
            // 2 builds a new image view there.
            resetOther(position);
            super.setPrimaryItem(container, position, object);
        }
    }

    private void resetOther(int position)
    {
        RelativeLayout before = mLayouts.get(position - 1);
        if (before != null)
        {
            before.removeAllViews();
        }

        RelativeLayout after = mLayouts.get(position + 1);
        if (after != null)
        {
            after.removeAllViews();
        }
    }

    public void reLoadPhoto()
    {
        UtilLog.i("reLoadPhoto");
        // Requires setPrimaryItem to have run first: it assumes the current layout exists and that
        // its first child is the image view added there.
        SubsamplingScaleImageView iv = (SubsamplingScaleImageView)mCurrentLayout.getChildAt(0);
        loadImage(iv, mCurrentPosition);
    }

    /**
     * 得到自定义的图片的条目
     */
    @Override
    public int getCount()
    {
        // A null list counts as zero pages.
        return mPhotos != null ? mPhotos.size() : 0;
    }

    /**
     * 条目
     */
    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        // The page key object is the layout view itself.
        return (view == o);
    }

    /**
     * 销毁预加载以外的图片
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((RelativeLayout)object);
        // The entry is removed by position, matching the key used in instantiateItem.
        mLayouts.remove(position);
    }
}
