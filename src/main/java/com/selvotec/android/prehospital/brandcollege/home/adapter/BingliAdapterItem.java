/*
 * Binds one Bingli record into a list row: date, category and content text, plus a grid of
 * attachment thumbnails built by hand from nested horizontal LinearLayouts. onViewCreated caches
 * the views that onDataBind fills, so it has to run first. Each thumbnail carries its index and
 * the whole attachment list as view tags. The item itself is the click listener, and it reads
 * those tags back to open ImageBrowserActivity at the clicked picture.
 */
package com.selvotec.android.prehospital.brandcollege.home.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.brandcollege.entity.CourseDiscussBingliEntity;
import com.selvotec.android.utils.image.ImageBaseEntity;
import com.selvotec.android.utils.image.ImageBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class BingliAdapterItem extends ListViewItem implements View.OnClickListener {

    /**
     * Number of thumbnails per grid row. Both the row count and each image's index are derived
     * from it.
     */
    private static final int ROW_SIZE = 4;

    /**
     * Side length, in pixels, of each square thumbnail, read once from dimen_75.
     */
    private final int IMAGE_WIDTH;

    /**
     * Pixel gap used both as the width of the spacer views between images and as the top margin of
     * every row after the first.
     */
    private final int IMAGE_BETWEEN_SPACE;

    private TextView tvDate;
    private TextView tvContent;
    private TextView tvCategory;
    private LinearLayout layoutAchievement;

    private Activity activity;
    /**
     * Set once per item; it only decides whether tvDate is shown.
     */
    private boolean isPostData;

    public BingliAdapterItem(Activity activity, boolean isPostData) {
        this.activity = activity;
        this.isPostData = isPostData;
        Resources resources = activity.getResources();
        this.IMAGE_WIDTH = resources.getDimensionPixelOffset(R.dimen.dimen_75);
        this.IMAGE_BETWEEN_SPACE = resources.getDimensionPixelOffset(R.dimen.dimen_10);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_course_disucss_bingli;
    }

    @Override
    protected void onViewCreated(View view) {
        tvDate = (TextView) view.findViewById(R.id.tvDate);
        tvCategory = (TextView) view.findViewById(R.id.tvCategory);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        layoutAchievement = (LinearLayout) view.findViewById(R.id.layoutAchievement);
    }

    @Override
    protected void onDataBind(Object object, int position) {
        // Objects of any other type are ignored, which leaves the views showing whatever they
        // showed before.
        if(object instanceof CourseDiscussBingliEntity.Bingli){
            CourseDiscussBingliEntity.Bingli bingli = (CourseDiscussBingliEntity.Bingli)object;

            // 预览的时候不展示时间
            if(isPostData){
                tvDate.setVisibility(View.GONE);
            }else {
                tvDate.setVisibility(View.VISIBLE);
                tvDate.setText(bingli.occurDate);
            }

            // 分类
            if(TextUtils.isEmpty(bingli.category)){
                tvCategory.setVisibility(View.GONE);
            }else {
                tvCategory.setVisibility(View.VISIBLE);
                tvCategory.setText(bingli.category);
            }

            // 内容
            if(TextUtils.isEmpty(bingli.content)) {
                tvContent.setVisibility(View.GONE);
            }else {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(bingli.content);
            }

            // 如果有附件，那么展示附件
            setAchievementList(bingli.attachmentList);
        }
    }


    /**
     * 展示附件图片，每行最多四张,线性布局
     */
    private void setAchievementList(ArrayList<CourseDiscussBingliEntity.Attachment> attachmentList) {
        // A null or empty list hides the whole container and skips the rebuild.
        if (attachmentList == null || attachmentList.isEmpty()) {
            layoutAchievement.setVisibility(View.GONE);
            return;
        } else {
            layoutAchievement.setVisibility(View.VISIBLE);
        }

        // Rows from an earlier bind have to be removed first, or rebinding would add the new
        // thumbnails after the old ones.
        if (layoutAchievement.getChildCount() > 0) {
            layoutAchievement.removeAllViews();
        }

        int imageSize = attachmentList.size();
        // The number of rows is the attachment count divided by ROW_SIZE, rounded up. For example,
        // 6 attachments give complete 1 with remainder 2, so lineSize is 2; exactly 8 attachments
        // give lineSize 2.
        int complete = imageSize / ROW_SIZE;
        int lineSize = 0;
        if (imageSize % ROW_SIZE == 0) {
            lineSize = complete;
        } else {
            lineSize = complete + 1;
        }
        for (int line = 0; line < lineSize; line++) {
            LinearLayout layoutLine = new LinearLayout(activity);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if(line > 0){
                lineParams.topMargin = IMAGE_BETWEEN_SPACE;
            }
            layoutLine.setLayoutParams(lineParams);
            layoutLine.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < ROW_SIZE; i++) {
                // This is the index into the flat list. With 6 attachments, row 1 covers indices 4
                // and 5 and then stops at 6.
                int realIndex = line * ROW_SIZE + i;
                if (realIndex >= imageSize) {
                    break;
                }

                final CourseDiscussBingliEntity.Attachment attachment = attachmentList.get(realIndex);

                ImageView itemView = new ImageView(activity);
                itemView.setOnClickListener(this);
                // Both tags are read back in onClick. The tag holds the whole attachment list, not
                // just this row, so the browser can page through every image.
                itemView.setTag(R.id.key_index, new Integer(realIndex));
                itemView.setTag(R.id.key_telorder_images, attachmentList);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(IMAGE_WIDTH, IMAGE_WIDTH);
                itemView.setLayoutParams(params);
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // 加载缩略图
                HelperFactory.getInstance().getImaghelper().load(attachment.thumbnaiImg, itemView, R.drawable.icon_load_fail);


                layoutLine.addView(itemView);
                View emptyView = null;
                // A spacer follows every image except one in the last column, so a full row is
                // four images with three gaps.
                if(i != ROW_SIZE - 1){
                    emptyView = getEmptyView();
                    layoutLine.addView(emptyView);
                }
            }
            if(layoutLine.getChildCount() > 0){
                layoutAchievement.addView(layoutLine);
            }
        }
    }

    /**
     * Returns a spacer IMAGE_BETWEEN_SPACE wide and one pixel tall, which makes the horizontal gap
     * between thumbnails.
     */
    private View getEmptyView(){
        View view = new View(activity);
        view.setLayoutParams(new LinearLayout.LayoutParams(IMAGE_BETWEEN_SPACE, 1));
        return view;
    }

    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        // Passes the clicked view, together with this class's and method's names, to
        // MobileDispatcher before the item's own handling runs.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/home/adapter/BingliAdapterItem", "onClick",
                "onClick(Landroid/view/View;)V");
        Object telOrderImageObject = view.getTag(R.id.key_telorder_images);
        Object indexObject = view.getTag(R.id.key_index);
        // Only the thumbnails built by setAchievementList carry both tags; a click on any other
        // view does nothing.
        if (telOrderImageObject instanceof ArrayList
                && indexObject instanceof Integer) {
            ArrayList<CourseDiscussBingliEntity.Attachment> attachment = (ArrayList<CourseDiscussBingliEntity.Attachment>) telOrderImageObject;
            Integer index = (Integer) indexObject;
            ArrayList<ImageBaseEntity> imageList = getImageBaseEntityList(attachment);
            // The browser receives every attachment, converted, and opens at the clicked index.
            ImageBrowserActivity.startActivity(activity, imageList, index);
        }
    }


    /**
     * 生成图片浏览用的entity
     */
    private ArrayList<ImageBaseEntity> getImageBaseEntityList(ArrayList<CourseDiscussBingliEntity.Attachment> attachmentArrayList) {
        // A null list gives an empty list rather than null. Entries keep the attachment order, so
        // the click index still points at the right image.
        ArrayList<ImageBaseEntity> imageList = new ArrayList<>();
        if (attachmentArrayList != null) {
            for (CourseDiscussBingliEntity.Attachment attachment : attachmentArrayList) {
                ImageBaseEntity baseEntity = attachment.getImageBaseEntity();
                imageList.add(baseEntity);
            }
        }
        return imageList;
    }
}
