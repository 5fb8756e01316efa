/*
 * Backs a photo grid whose first cell is a camera tile, with cells 1 to n showing mPhotos shifted
 * by one index. Each photo cell shows its thumbnail and a badge with its 1-based order in
 * mSelectedPhotos. Tapping the badge toggles that photo's selection, subject to a 10 MB file limit
 * and mMaxCount. The click then reports the selected list through PhotoClickCallBack and redraws
 * the grid. Both lists are held by reference from the caller's setters.
 */
package com.android.comm.album.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.album.bean.Photo;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPhotoWallAdapter extends BaseAdapter
{

    /**
     * 相机预览布局
     */
    private static final int TYPE_CAMERA = 0;

    /**
     * 图片布局
     */
    private static final int TYPE_PHOTO = 1;

    /*
     * 相册图片
     */
    private ArrayList<Photo> mPhotos = new ArrayList<Photo>();

    /*
     * 已选中图片
     */
    private ArrayList<Photo> mSelectedPhotos = new ArrayList<Photo>();

    /**
     * 最大选中数量
     */
    private int mMaxCount = 20;

    private Activity mContext;

    /**
     * Side length in pixels of the square camera tile: a quarter of the screen width after the
     * frame gaps.
     */
    private int mWidth;

    private static final int FRAME_LINE_WIDTH_DP = 5;

    /**
     * Five gaps of 5 dp each, 25 dp in all, are taken off the screen width.
     */
    private static final int FRAME_LINE_COUNT = 5;

    /*
     * 回调点击事件接口
     */
    private PhotoClickCallBack mCallBack;

    public LocalPhotoWallAdapter(Activity mContext, ArrayList<Photo> mPhotos)
    {
        super();
        this.mContext = mContext;
        this.mPhotos = mPhotos;
        // 间距加上每个list的边框+多出来的余数
        int screenWidth =
                ACommonHelper.getScreenWidth(mContext) - ACommonHelper.dp2px(mContext,
                        FRAME_LINE_WIDTH_DP * FRAME_LINE_COUNT);
        // With a 1080 px screen at density 3, 25 dp is 75 px, so the width is (1080 - 75) / 4 =
        // 251 by integer division.
        this.mWidth = screenWidth / 4;
    }

    /**
     * Only the reference is replaced; this does not call notifyDataSetChanged.
     */
    public void setPhotos(ArrayList<Photo> mPhotos)
    {
        this.mPhotos = mPhotos;
    }

    public void setMaxCount(int count)
    {
        // Lowering the limit keeps photos that are already selected and only blocks further
        // additions.
        mMaxCount = count;
    }

    public void setPhotoClickCallBack(PhotoClickCallBack mCallBack)
    {
        this.mCallBack = mCallBack;
    }

    public void setSelectedPhotos(ArrayList<Photo> mSelectedPhotos)
    {
        this.mSelectedPhotos = mSelectedPhotos;
    }

    public interface PhotoClickCallBack
    {
        void onPhotoClick(ArrayList<Photo> mSelectedPhotos);
    }

    @Override
    public int getViewTypeCount()
    {
        // Two view types let the list recycle camera and photo cells separately, so a camera view
        // is never handed to getPhotoView.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position == 0)
        {
            return TYPE_CAMERA;
        } else
        {
            return TYPE_PHOTO;
        }
    }

    @Override
    public int getCount()
    {
        // The extra cell is the camera tile, so an empty photo list still yields one cell.
        return mPhotos.size() + 1; // 第一个显示相机
    }

    @Override
    public Photo getItem(int position)
    {
        // Position 0 is the camera tile and maps to no photo; any other position p maps to mPhotos
        // index p - 1.
        if (mPhotos.size() == 0 || position == 0)
        {
            return null;
        }
        return mPhotos.get(position - 1);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view;
        if (getItemViewType(position) == TYPE_CAMERA)
        {
            // The camera cell is inflated fresh on each call, and convertView is ignored.
            view = getCameraView();
        } else
        {
            view = getPhotoView(position, convertView);
        }
        return view;
    }

    private View getPhotoView(final int position, View convertView)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            convertView =
                    LayoutInflater.from(mContext).inflate(R.layout.local_photo_wall_item_photo_layout,
                            null);
            viewHolder.mIvPhoto = (ImageView)convertView.findViewById(R.id.iv_photo);
            viewHolder.mIvSelect = (TextView)convertView.findViewById(R.id.iv_select);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Recycled cells still hold the previous image, so the placeholder is set before the new
        // load.
        viewHolder.mIvPhoto.setImageResource(R.drawable.icon_photo_wall_default_photo);
        final Photo photo = getItem(position);
        if (photo != null)
        {
            if (mSelectedPhotos.contains(photo))
            {
                viewHolder.mIvSelect.setBackgroundResource(R.drawable.icon_album_photo_selected_bg);
                // The badge shows selection order, for example "3" for the third selected photo;
                // past 99 it shows "N".
                int count = mSelectedPhotos.indexOf(photo) + 1;
                String txt = count > 99 ? "N" : String.valueOf(count);
                viewHolder.mIvSelect.setText(txt);
            } else
            {
                viewHolder.mIvSelect.setBackgroundResource(R.drawable.icon_album_photo_unselected_bg);
                viewHolder.mIvSelect.setText("");
            }

            final File file = new File(mPhotos.get(position - 1).path);
            HelperFactory.getInstance().getImaghelper().load(viewHolder.mIvPhoto, file);
            setSelectListener(viewHolder, position);
        }
        return convertView;
    }

    private void setSelectListener(ViewHolder viewHolder, final int position)
    {
        // The photo is captured when the cell is bound, so the click acts on the photo that was
        // shown then.
        final Photo photo = getItem(position);
        viewHolder.mIvSelect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/android/comm/album/adapter/LocalPhotoWallAdapter$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (position != 0)
                {
                    selectPhoto(photo);
                }
            }
        });
    }

    /**
     * 选取/取消图片
     * 
     * @param photo
     */
    private void selectPhoto(Photo photo)
    {
        if (photo != null)
        {
            if (mSelectedPhotos.contains(photo))
            {
                removeSelectedPhoto(photo);
            } else
            {
                addSelectedPhoto(photo);
            }
            // The callback runs on every toggle, including when an addition was refused, and
            // setPhotoClickCallBack must have been called before the first tap.
            mCallBack.onPhotoClick(mSelectedPhotos);
            notifyDataSetChanged();
        }
    }

    /**
     * 向已选择列表添加一张图片
     */
    private void addSelectedPhoto(Photo photo)
    {
        // Size is checked before count, so a file over 10 MB shows the size message even when the
        // selection is already full.
        if (isOver10M(photo))
        {
            ToastUtil.longShow(mContext.getString(R.string.more_than_twenty));
        } else if (isOverMaxCount())
        {
            ToastUtil.longShow(mContext.getResources().getString(R.string.album_over_selected_count));
        } else
        {
            mSelectedPhotos.add(photo);
        }
    }

    /**
     * 从已选择列表删除一张图片
     */
    private void removeSelectedPhoto(Photo photo)
    {
        mSelectedPhotos.remove(photo);
    }

    /**
     * 已经达到最大值，无法继续选取
     */
    private boolean isOverMaxCount()
    {
        // With mMaxCount of 20, the 20th photo can still be added, but the 21st is refused.
        return mSelectedPhotos.size() >= mMaxCount;
    }

    private boolean isOver10M(Photo photo)
    {
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; File.length returns 0 for a missing
        // file, so such a photo passes this check.
        return new File(photo.path).length() > 1024 * 1024 * 10;
    }

    /**
     * 预览部分..
     * 
     * @return
     */
    private View getCameraView()
    {
        View convertView = null;
        convertView =
                LayoutInflater.from(mContext).inflate(R.layout.local_photo_wall_item_camera_layout,
                        null);
        convertView.setTag(null);
        AbsListView.LayoutParams layoutParams =
                new AbsListView.LayoutParams(mWidth, mWidth);
        // Only the camera cell is forced to a square mWidth by mWidth size in code.
        convertView.setLayoutParams(layoutParams);
        return convertView;
    }

    private class ViewHolder
    {
        /*
         * 图片
         */
        private ImageView mIvPhoto;

        /*
         * 选中按钮布局
         */
        private TextView mIvSelect;
    }
}
