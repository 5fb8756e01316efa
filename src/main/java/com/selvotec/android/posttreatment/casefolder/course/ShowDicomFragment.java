/*
 * Page for one DicomEntity. It shows a preview image loaded from net_url and has a button that
 * routes to the entity's url through Router.go. lazyLoad does nothing, so the image loads in init
 * as soon as the view is built, whether or not the page is visible, and it is loaded again each
 * time init runs. Success or failure sets the fragment status and the host activity's bottom
 * button. Unlike FragmentShowImg, it does not use the shared bitmap cache or the shared decode
 * size.
 */
package com.selvotec.android.posttreatment.casefolder.course;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.modules.img.ICallBack;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.DicomEntity;
import com.selvotec.libs.router.Router;

import java.util.ArrayList;
import java.util.List;

public class ShowDicomFragment extends LazyBaseFragment {

    public static ShowDicomFragment newInstance(DicomEntity dicomEntity) {
        ShowDicomFragment showDicomFragment = new ShowDicomFragment();
        Bundle bundle = new Bundle();
        // newInstance stores the entity under "DATA", the key init reads back.
        bundle.putSerializable("DATA", dicomEntity);
        showDicomFragment.setArguments(bundle);
        return showDicomFragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_show_dicom;
    }

    @Override
    protected void lazyLoad() {
    }

    private ImageView mImageView = null;
    private DicomEntity mDicomEntity = null;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        mImageView = (ImageView) contentView.findViewById(R.id.image_dicom);
        // The listener is set before mDicomEntity is read below, but a click can only arrive after
        // init returns, when the field is already set.
        contentView.findViewById(R.id.dicom_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/casefolder/course/ShowDicomFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Passes -1 as the second argument and the entity's url as the route target.
                Router.go(getActivity(), -1, mDicomEntity.url);
            }
        });

        mDicomEntity = (DicomEntity) getArguments().getSerializable("DATA");

        // No target size is given here, unlike the photo page's network load.
        HelperFactory.getInstance()

                .getImaghelper()

                .load(

                        mDicomEntity.net_url,

                        mImageView, new ICallBack() {

                            @Override
                            public void onSuccess(Bitmap bitmap) {

                                mImageView.setImageBitmap(bitmap);
                                ShowDicomFragment.this
                                        .setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

                                // Enables the host's bottom button only after the preview loaded.
                                changeBottomButtonStatus(true);
                            }

                            @Override
                            public void onError() {
                                ShowDicomFragment.this
                                        .setFragmentStatus(FRAGMENT_STATUS_ERROR);

                                changeBottomButtonStatus(false);
                            }
                        });
    }

    private void changeBottomButtonStatus(boolean b) {
        // The cast needs the host to be CourseAttachDetailActivity; a null activity, for example
        // after detaching, is skipped.
        CourseAttachDetailActivity courseAttachDetailActivity = (CourseAttachDetailActivity) getActivity();
        if (null != courseAttachDetailActivity) {
            courseAttachDetailActivity.setBottomButtonClickable(b);
        }
    }
}
