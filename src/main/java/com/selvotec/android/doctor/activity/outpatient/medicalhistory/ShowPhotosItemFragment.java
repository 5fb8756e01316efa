/*
 * Shows one image of a photo gallery in full size and loads it lazily, only once the page is both
 * created and visible. newInstance packs the image and display flags into arguments, which
 * onAttach reads back; onCreateView sets up the views and the check toggle, then calls lazyLoad.
 * loadBitmapData loads either a remote path through the image helper or a local file. It keeps the
 * host ShowphotosActivity's bottom button disabled until the image succeeds. Results are recorded
 * in mHasLoadedOnce and loadDataSuccess, so a page is never loaded twice.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.modules.img.ICallBack;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.squareup.picasso.Callback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片详情
 *
 */
public class ShowPhotosItemFragment extends LazyBaseFragment {
    ImageView Photo;
    ImageView ischeck;
    boolean show;
    boolean image_fragment;
    boolean image_network;
    ImageSelect imageSelect;
    /**
     * 处理图片的类
     */
    PhotoViewAttacher mAttacher;
    /**
     * Index 0 is the icon shown when the image is checked, index 1 when it is unchecked.
     */
    int[] id = {R.drawable.icon_duplate_chosen, R.drawable.icon_duplate_new_unchosen};
    /**
     * Set once the views exist, so lazyLoad cannot touch the views before onCreateView.
     */
    private boolean isPrepared;
    /**
     * Set after a success or an error, so later visibility changes never start a second load.
     */
    private boolean mHasLoadedOnce;
    private boolean loadDataSuccess = false;
    private ProgressBar mProgressBar; // 原生的进度条

    /**
     * 实例化
     *
     * @param imageSelect
     * @param isShow
     * @return
     */
    public static ShowPhotosItemFragment newInstance(ImageSelect imageSelect,
                                                     boolean isShow, boolean image_fragment, boolean image_network) {
        // Values are passed as fragment arguments and read back in onAttach, since arguments are
        // kept when the system recreates the fragment; ImageSelect must be Serializable for
        // putSerializable.
        ShowPhotosItemFragment f = new ShowPhotosItemFragment();
        Bundle b = new Bundle();
        b.putBoolean("image_network", image_network);
        b.putBoolean("isShow", isShow);
        b.putBoolean("image_fragment", image_fragment);
        b.putSerializable("imageSelect", imageSelect);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //取参数
        Bundle args = getArguments();
        show = args.getBoolean("isShow");
        image_fragment = args.getBoolean("image_fragment");
        image_network = args.getBoolean("image_network");
        imageSelect = (ImageSelect) args.getSerializable("imageSelect");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gallery_image_layout, container,
                false);
        Photo = (ImageView) v.findViewById(R.id.show_photo);
        ischeck = (ImageView) v.findViewById(R.id.check_imageView);
        mProgressBar = (ProgressBar) v.findViewById(R.id.pb); //找到progressBar
        // A later image_fragment check can still hide the toggle completely, overriding this.
        if (show) {
            ischeck.setVisibility(View.VISIBLE);
        } else {
            ischeck.setVisibility(View.INVISIBLE);
        }
        ischeck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/outpatient/medicalhistory/ShowPhotosItemFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Toggles the selection, updates its icon, then asks the host to recount; the cast
                // means the host must be a ShowphotosActivity.
                imageSelect.changeIscheck();
                ischeck.setImageResource(imageSelect.isIscheck() ? id[0]
                        : id[1]);
                ((ShowphotosActivity) getActivity()).check();
            }
        });
        // Marking the fragment prepared before calling lazyLoad lets a page that is already
        // visible load right away.
        isPrepared = true;
        lazyLoad();
        if (image_fragment) {
            ischeck.setVisibility(View.GONE);
        }
        // Initial icon reflects the selection state carried in the arguments.
        ischeck.setImageResource(imageSelect.isIscheck() ? id[0]
                : id[1]);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the zoom attacher, which exists only after a successful load.
        if (mAttacher != null)
            mAttacher.cleanup();
    }

    @Override
    protected void lazyLoad() {
        // Re-enables the host's button when a page that already loaded becomes visible again, even
        // though the guard below then returns without reloading.
        if (loadDataSuccess && isVisible) {
            changeBottomButtonStatus(true);
        }
        // Loads only when prepared, visible (isVisible is inherited) and not yet attempted.
        if (!isPrepared || !isVisible || mHasLoadedOnce) {
            return;
        }
        loadBitmapData();
    }

    private void changeBottomButtonStatus(boolean b) {
        ShowphotosActivity courseAttachDetailActivity = (ShowphotosActivity) getActivity();
        if (courseAttachDetailActivity != null) {
            courseAttachDetailActivity.setBottomButtonClickable(b);
        }
    }

    private void loadBitmapData() {
        // The host's button stays disabled until the load callback reports success.
        changeBottomButtonStatus(false);
        if (image_network) {
            mProgressBar.setVisibility(View.VISIBLE);
            HelperFactory.getInstance().getImaghelper().loadImg(imageSelect.getPath(), Photo, R.drawable.icon_load_fail, new ICallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // Stops if the host activity is gone or finishing, so no views of a closed
                    // screen are updated.
                    if (ShowPhotosItemFragment.this == null ||
                            ShowPhotosItemFragment.this.getActivity() == null ||
                            ShowPhotosItemFragment.this.getActivity().isFinishing()
                            ) return;

                    Bitmap bitmap1 = bitmap;
                    // Stores the bitmap in the host's static cache under its path, so the host can
                    // reuse it.
                    ShowphotosActivity.bitmapCache.put(imageSelect.getPath(), bitmap1);
                    loadDataSuccess = true;
                    mHasLoadedOnce = true;
                    // The view is stretched to fill its parent before the zoom attacher is
                    // attached.
                    FrameLayout.LayoutParams mLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    Photo.setLayoutParams(mLp);
                    Photo.setImageBitmap(bitmap1);
                    mAttacher = new PhotoViewAttacher(Photo);
                    // Tapping a remote photo releases the attacher and closes the host activity.
                    mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                        @Override
                        public void onPhotoTap(View arg0, float arg1, float arg2) {
                            if (mAttacher != null)
                                mAttacher.cleanup();
                            getActivity().finish();
                        }
                    });
                    mProgressBar.setVisibility(View.GONE);
                    changeBottomButtonStatus(true);
                }

                @Override
                public void onError() {
                    if (ShowPhotosItemFragment.this == null) return;

                    // A failure still counts as loaded, so the page is not retried; the button
                    // stays disabled and the toast shows only while attached.
                    mHasLoadedOnce = true;
                    changeBottomButtonStatus(false);
                    mProgressBar.setVisibility(View.GONE);
                    if (getActivity() != null) ToastUtil.longShow("无法加载图片");

                }
            }, 800, 600);

        } else {
            // The progress bar is not shown for local files, but each callback hides it.
            HelperFactory.getInstance().getImaghelper().load(Photo, new File(imageSelect.getPath()), new Callback.EmptyCallback() {
                @Override
                public void onSuccess() {
                    loadDataSuccess = true;
                    mHasLoadedOnce = true;
                    mAttacher = new PhotoViewAttacher(Photo);
                    // Tapping a local image does nothing, unlike the remote case.
                    mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                        @Override
                        public void onPhotoTap(View arg0, float arg1, float arg2) {

                        }
                    });
                    mProgressBar.setVisibility(View.GONE);
                    changeBottomButtonStatus(true);
                }

                @Override
                public void onError() {
                    super.onError();
                    // Same outcome as a remote failure, without the toast.
                    mHasLoadedOnce = true;
                    changeBottomButtonStatus(false);
                    mProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }
}
