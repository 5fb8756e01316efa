/*
 * Shows a four-column grid of photo thumbnails followed by an add tile, lets the user remove
 * photos and pick more from a local album, and reports the chosen file paths. setThumbnailAdapter
 * must be called first, because it stores the adapter and puts the add tile into its list. Each
 * list entry supplies its own layout and click wiring, and the adapter inflates that layout into a
 * square container. Paths returned through onActivityResult are inserted just before the last
 * entry, and getLocalPaths collects the paths of photo entries only.
 */
package com.selvotec.libs.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.comm.album.LocalPhotoWallActivity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.modules.img.ImageHelper;
import com.selvotec.android.doctor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 带添加按钮的缩略图，支持点击预览和删除
 *
 * @see {@link PhotoEntity}
 */
public class ThumbnailWithAddGridView extends GridView {

    private ThumbnailAdapter mAdapter = null;

    public ThumbnailWithAddGridView(Context context) {
        super(context);
        init(context);
    }

    public ThumbnailWithAddGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThumbnailWithAddGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ThumbnailWithAddGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setNumColumns(4);
    }

    /**
     * 解决 ScrollView 嵌套 GridView或ListView
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is large enough to act as unbounded yet still fits the 30-bit
        // size field of a MeasureSpec. With AT_MOST the grid measures all its rows, so inside a
        // ScrollView it takes its full height instead of a single row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * 将相册返回的图片路径添加到添加按钮之前
     *
     * @param data 相册返回的数据, "selected_photos_path" 为选中图片路径列表
     */
    public void onActivityResult(@Nullable Intent data) {
        if (data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("selected_photos_path");
            if (paths != null && !paths.isEmpty()) {
                for (String path : paths) {
                    // Inserting at getCount() - 1 keeps the add tile last: starting from [add],
                    // two paths give [p1, add] and then [p1, p2, add], in the order they were
                    // returned. Each insert calls notifyDataSetChanged.
                    mAdapter.addItem(mAdapter.getCount() - 1, PhotoEntity.newInstance(mAdapter, path));
                }
            }
        }
    }

    public void setThumbnailAdapter(ThumbnailAdapter adapter) {
        mAdapter = adapter;
        // The add tile goes in at index 0. On an empty adapter that is also the last slot, which
        // onActivityResult relies on.
        mAdapter.addItem(0, AddEntity.newInstance(adapter));
        setAdapter(adapter);
    }

    @NonNull
    public ArrayList<String> getLocalPaths() {
        ArrayList<String> results = new ArrayList<>();
        // Reads the adapter's private list directly. The add tile and any other entity types are
        // skipped, so the result is empty when no photo has been added.
        for (ThumbnailEntity entity : mAdapter.mList) {
            if (entity instanceof PhotoEntity) {
                PhotoEntity photoEntity = (PhotoEntity) entity;
                results.add(photoEntity.path);
            }
        }
        return results;
    }

    public static abstract class ThumbnailAdapter extends BaseAdapter {

        /**
         * Entries in display order, with the add tile expected last.
         */
        private final ArrayList<ThumbnailEntity> mList = new ArrayList<>();
        private final Activity mActivity;

        public ThumbnailAdapter(Activity activity) {
            mActivity = activity;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public ThumbnailEntity getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an entry's id shifts when an earlier entry is removed.
            return position;
        }

        public void addItem(int position, ThumbnailEntity entity) {
            mList.add(position, entity);
            notifyDataSetChanged();
        }

        public void removeItem(int position) {
            mList.remove(position);
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // There is no convertView reuse. Every call builds a new square container and inflates
            // the entity's own layout into it, since different entry types use different layouts.
            SquareFrameLayout container = new SquareFrameLayout(parent.getContext());
            final ThumbnailEntity entity = getItem(position);
            LayoutInflater.from(parent.getContext())
                    .inflate(entity.getLayoutId(), container, true);
            entity.onBindView(container, position);
            return container;
        }

        /**
         * @param position 缩略图被点击位置
         */
        public abstract void onItemClick(int position);

        /**
         * 限制添加图片的最大值
         */
        public abstract int getMaxCount();

        /**
         * Passed to the album screen when the add tile is clicked, so the host can match the
         * result it receives.
         */
        public abstract int getRequestCode();
    }

    public static abstract class ThumbnailEntity {

        private int type;
        /**
         * Set by the constructor so that an entry can call back into its adapter from its click
         * handlers.
         */
        protected ThumbnailAdapter mAdapter;

        protected ThumbnailEntity(ThumbnailAdapter adapter) {
            mAdapter = adapter;
        }

        private ThumbnailEntity() {
        }

        @LayoutRes
        public abstract int getLayoutId();

        /**
         * 绑定点击事件
         * <p/>
         * 1. 缩略图预览点击事件
         * 2. 缩略图删除点击事件
         *
         * @param view     当前Item的View
         * @param position 当前Item的位置
         */
        public abstract void onBindView(View view, int position);

    }

    /**
     * 带删除按钮的图片缩略图
     */
    public static class PhotoEntity extends ThumbnailEntity {

        private final String path;
        private ImageView mIvPhoto;
        private ImageView mIvDelete;

        private PhotoEntity(ThumbnailAdapter adapter, String path) {
            super(adapter);
            this.path = path;
        }

        @LayoutRes
        @Override
        public int getLayoutId() {
            return R.layout.libs_widget_thumb_item_photo;
        }

        @Override
        public void onBindView(View view, final int position) {

            // Views are looked up again on every bind because getView inflates a fresh layout each
            // time. These fields hold only the most recently bound views.
            mIvPhoto = (ImageView) view.findViewById(R.id.iv_item_photo);
            mIvDelete = (ImageView) view.findViewById(R.id.iv_item_delete);

            File file = new File(path);
            ImageHelper.getInstance()
                    .load(mIvPhoto, file);
            mIvPhoto.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/libs/widgets/ThumbnailWithAddGridView$PhotoEntity$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // position is the index captured at bind time. Every add or remove calls
                    // notifyDataSetChanged, so the grid rebinds and the captured indices are
                    // refreshed.
                    mAdapter.onItemClick(position);
                }
            });
            mIvDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/libs/widgets/ThumbnailWithAddGridView$PhotoEntity$2", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Removing shifts later entries left. The add tile stays last because only
                    // photo entries bind this handler.
                    mAdapter.removeItem(position);
                }
            });
        }

        public static PhotoEntity newInstance(ThumbnailAdapter adapter, String path) {
            return new PhotoEntity(adapter, path);
        }
    }

    public static class AddEntity extends ThumbnailEntity {

        public AddEntity(ThumbnailAdapter adapter) {
            super(adapter);
        }

        @LayoutRes
        @Override
        public int getLayoutId() {
            return R.layout.libs_widget_thumb_item_add;
        }

        @Override
        public void onBindView(View view, int position) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/libs/widgets/ThumbnailWithAddGridView$AddEntity$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // getCount() - 1 is the number of entries before the add tile, for example 3
                    // when three photos are shown. It is passed to the album screen together with
                    // the adapter's maximum count and request code.
                    LocalPhotoWallActivity.startActivityForResult(
                            mAdapter.mActivity,
                            mAdapter.getCount() - 1,
                            mAdapter.getMaxCount(),
                            mAdapter.getRequestCode(),
                            null);
                }
            });

        }

        public static AddEntity newInstance(ThumbnailAdapter adapter) {
            return new AddEntity(adapter);
        }
    }
}
