/*
 * Binds one consultation flow post that carries DICOM studies to a list row. init must run on the
 * inflated view before bindData, because the view fields stay null until ButterKnife fills them.
 * bindData fills in the time, avatar and name, then sets a horizontal gallery whose thumbnails act
 * on each study's processing status when tapped. The single dialog field is shared by the click
 * handlers of every thumbnail.
 */
package com.selvotec.android.consultationonline.item;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.consultationonline.entity.ConsulationDicoms;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.base.components.horizontallistview.HorizontalListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.RoundImageView;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class LeftDicomFlowItem extends AbsAdapterItem<ConsultationFlowEntity.Posts> {

    @InjectView(R.id.tv_post_time)
    TextView postTime;
    @InjectView(R.id.id_icon_img)
    RoundImageView headerImg;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.id_dicoms)
    HorizontalListView gallery;
    @InjectView(R.id.id_dicom_counts)
    TextView photoCount;

    /**
     * Used to read the stroke colour, build the status dialogs and start WebViewActivity.
     */
    private Activity mContext;
    /**
     * Holds the most recent status dialog. Each dialog's button dismisses whatever this field
     * holds at click time, which is its own dialog unless another tap has replaced it since.
     */
    private Dialog dialog;


    public LeftDicomFlowItem(Activity activity) {
        this.mContext = activity;
    }

    @Override
    public int getItemLayout() {
        return R.layout.consultation_item_left_dicom;
    }

    @Override
    public void init(View view) {
        // Fills the five @InjectView fields from view; bindData dereferences them, so this has to
        // run first.
        ButterKnife.inject(this, view);
    }

    @Override
    public void bindData(final ConsultationFlowEntity.Posts posts) {
        // An empty or null time string hides the time row instead of leaving a blank line.
        if (TextUtils.isEmpty(posts.dateTime)) {
            postTime.setVisibility(View.GONE);
        } else {
            postTime.setVisibility(View.VISIBLE);
            postTime.setText(posts.dateTime);
        }

        // Stroke colour and corner radius are applied on every bind, whether a remote image or the
        // placeholder ends up in the view.
        headerImg.setStokeColor(mContext.getResources().getColor(R.color.color_cccccc));
        headerImg.setRectAdius(6.0F);

        // With a head image URL, the helper loads it and is given pre_patient_photo as the
        // fallback; without one, the placeholder is set directly.
        if (!TextUtils.isEmpty(posts.headImage)) {
            HelperFactory.getInstance().getImaghelper().loadImg(posts.headImage, headerImg, R.drawable.pre_patient_photo);
        } else {
            headerImg.setImageResource(R.drawable.pre_patient_photo);
        }

        name.setText(posts.name);
        final List<ConsulationDicoms> dicomInfos = posts.patientDicomArray;
        // With no DICOM list, or an empty one, binding stops here, so the count text and gallery
        // adapter are not set for this post.
        if (dicomInfos == null || dicomInfos.size() == 0) return;

        // For example, three studies give DICOM影像（3）.
        photoCount.setText("DICOM影像（" + dicomInfos.size() + "）");

        // The adapter reads the dicomInfos list captured at bind time, and item ids are just the
        // positions.
        gallery.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return dicomInfos.size();
            }

            @Override
            public Object getItem(int i) {
                return dicomInfos.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {

                // A new thumbnail is inflated for every position; the recycled view argument is
                // not used.
                View thumbnail = View.inflate(viewGroup.getContext(), R.layout.item_consultation_flow_img, null);
                ImageView photo = (ImageView) thumbnail.findViewById(com.selvotec.media.R.id.image);

                final ConsulationDicoms dicom = dicomInfos.get(i);
                HelperFactory.getInstance().getImaghelper().load(dicom.getTurl(), photo, R.drawable.icon_load_fail);

                photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        // Reports the click to MobileDispatcher, with the clicked view and this
                        // listener's identifier, before handling it.
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/consultationonline/item/LeftDicomFlowItem$1$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // The status string picks the action. "0" shows a one-button notice that
                        // the study is still processing and should be viewed later. "1" opens the
                        // study's getUrl, not its thumbnail URL, in WebViewActivity. "2" shows a
                        // notice that processing failed. Any other value does nothing.
                        switch (dicom.getStatus()) {
                            case "0": {
                                // 处理中
                                dialog = DialogUtils.get1BtnDialogWithOutTitle(mContext
                                        , "DICOM影像处理中，请稍后查看", "我知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                List<Object> list = new ArrayList<>();
                                                list.add(view);
                                                MobileDispatcher.monitorListener(list,
                                                        "com/selvotec/android/consultationonline/item/LeftDicomFlowItem$1$1$1",
                                                        "onClick", "onClick(Landroid/view/View;)V");
                                                dialog.dismiss();
                                            }
                                        });
                                dialog.show();
                                break;
                            }
                            case "1": {// 成功
                                WebViewActivity.startWebViewActivity(mContext, "DICOM影像", dicom.getUrl());
                                break;
                            }
                            case "2": {// 失败
                                dialog = DialogUtils.get1BtnDialogWithOutTitle(mContext
                                        , "DICOM影像处理失败", "我知道了", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                List<Object> list = new ArrayList<>();
                                                list.add(view);
                                                MobileDispatcher.monitorListener(list,
                                                        "com/selvotec/android/consultationonline/item/LeftDicomFlowItem$1$1$2",
                                                        "onClick", "onClick(Landroid/view/View;)V");
                                                dialog.dismiss();
                                            }
                                        });
                                dialog.show();
                                break;
                            }
                        }
                    }
                });

                return thumbnail;
            }
        });
    }
}
