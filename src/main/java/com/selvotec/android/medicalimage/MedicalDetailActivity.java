/*
 * Shows one patient's medical image album as a swipeable pager. The launch intent carries a
 * patient id and a check-type label. onViewCreated binds the views, reads those extras, registers
 * a receiver that closes the screen on the finish broadcast, and requests the album. A successful
 * response goes to initData, which replaces photoListEntities, creates the ImagePagerAdapter and
 * keeps the arrows and page counter in step with the current page. The arrow handlers, the list
 * button and page taps all read that same list, and the arrow handlers do nothing until
 * imagePagerAdapter is set.
 */
package com.selvotec.android.medicalimage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.BrowsePicturesActivity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.medicalimage.entity.ImageListResponseEntity;
import com.selvotec.android.medicalimage.entity.PhotoListEntity;
import com.selvotec.android.posttreatment.flow.browsepicture.FlowBrowsePictureActivity;

import java.util.ArrayList;
import java.util.List;

public class MedicalDetailActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.tv_enter_all)
    TextView tvEnterAll;
    @InjectView(R.id.viewpager_pics)
    ViewPager viewpagerPics;
    @InjectView(R.id.iv_arrow_left)
    ImageView ivArrowLeft;
    @InjectView(R.id.iv_arrow_right)
    ImageView ivArrowRight;
    @InjectView(R.id.rl_pics)
    RelativeLayout rlPics;
    @InjectView(R.id.tv_page_tip)
    TextView tvPageTip;
    @InjectView(R.id.tv_rights_tip)
    TextView tvRightsTip;
    /**
     * Read from the launch intent and sent as request parameters. It stays null if the extra is
     * absent.
     */
    private String patientId;
    private String checkTypeLabelName;
    /**
     * Starts empty and is replaced wholesale by the response list in initData. The adapter, the
     * arrows, the counter and the full-list screen all read this field.
     */
    private ArrayList<PhotoListEntity> photoListEntities = new ArrayList<>();
    /**
     * Registered in onViewCreated and unregistered in onDestroy.
     */
    DicomBroadcastReceiver dicomBroadcastReceiver;

    /**
     * @param context            当前的Activity
     * @param patientId          medicalImagePatientId
     * @param checkTypeLabelName 检查类型标签
     */
    public static void startActivity(Activity context, String patientId, String checkTypeLabelName) {
        // These extra keys must match the keys read in onViewCreated.
        Intent intent = new Intent(context, MedicalDetailActivity.class);
        intent.putExtra("patientId", patientId);
        intent.putExtra("checkTypeLabelName", checkTypeLabelName);
        context.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("影像详情");
    }

    @Override
    protected void onViewCreated(View view) {
        // Injection comes first because initData and the click handlers write to the bound fields.
        ButterKnife.inject(this);
        if (getIntent() != null) {
            patientId = getIntent().getStringExtra("patientId");
            checkTypeLabelName = getIntent().getStringExtra("checkTypeLabelName");
        }
        dicomBroadcastReceiver = new DicomBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MedicalDicomUrls.DICOM_FINISH);
        registerReceiver(dicomBroadcastReceiver, intentFilter);
        // The request is sent last, so patientId and checkTypeLabelName are already set when the
        // parameters are built.
        getDetailData();
    }

    /**
     * Finishes the activity when it receives a broadcast whose action matches DICOM_FINISH,
     * ignoring case.
     */
    public class DicomBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && MedicalDicomUrls.DICOM_FINISH.equalsIgnoreCase(intent.getAction())) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the registration in onViewCreated.
        unregisterReceiver(dicomBroadcastReceiver);
        super.onDestroy();
    }

    private void getDetailData() {
        // Status 2 is set before any work. Status 4 is set when offline or when the server reports
        // an error. Status 3 is set as soon as any response arrives.
        setStatus(2);
        // When offline, only a toast is shown and no request is sent.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            setStatus(4);
        } else {
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("medicalimage_getPatientPhotoAlbum");
            builder.put("medicalImagePatientId", patientId);
            builder.put("checkTypeLabelName", checkTypeLabelName);
            // clazz selects the response type, and the callback checks instanceof before it casts.
            builder.clazz(ImageListResponseEntity.class);
            builder.callback(new RequestCallback() {
                @Override
                public void onReceived(long taskId, BaseRequest request, ResponseEntity response) {
                    // Any response, even null, moves the status to 3 first. The error branch below
                    // then overrides it with 4.
                    setStatus(3);
                    if (response != null && response instanceof ImageListResponseEntity) {
                        // An errorCode of 0 is treated as success. Any other code shows the
                        // server's msg.
                        if (response.errorCode == 0) {
                            ImageListResponseEntity imageListResponseEntity = (ImageListResponseEntity) response;
                            // If content or photoList is missing, only a toast is shown. No
                            // adapter is set, so the arrow clicks stay no-ops.
                            if (imageListResponseEntity.content != null && imageListResponseEntity.content.photoList != null) {
                                initData(imageListResponseEntity);
                            } else {
                                ToastUtil.shortShow("图集没有数据啦");
                            }
                        } else {
                            ToastUtil.shortShow(response.msg);
                            setStatus(4);
                        }

                    }
                }
            });
            builder.request();
        }
    }

    /**
     * Expects non-null content and photoList, which the callback checks before calling.
     */
    private void initData(ImageListResponseEntity entity) {
        tvTitle.setText(entity.content.title);
        tvRightsTip.setText(entity.content.copyrightTip);
        this.photoListEntities = entity.content.photoList;
        // With zero or one photo, both arrows are hidden. Otherwise both are shown, and
        // onPageSelected adjusts them once the page changes.
        if (photoListEntities.size() <= 1) {
            ivArrowRight.setVisibility(View.GONE);
            ivArrowLeft.setVisibility(View.GONE);
        } else {
            ivArrowRight.setVisibility(View.VISIBLE);
            ivArrowLeft.setVisibility(View.VISIBLE);
        }
        // The counter starts on page 1, so five photos give "(1/5)".
        tvPageTip.setText("(1/" + photoListEntities.size() + ")");
        imagePagerAdapter = new ImagePagerAdapter();
        viewpagerPics.setAdapter(imagePagerAdapter);
        // Keeps the arrow visibility and the counter text in step with the selected page.
        viewpagerPics.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Arrows are only adjusted when there are at least two photos, so arrows hidden
                // above stay hidden. With 3 photos: position 0 hides left and shows right,
                // position 1 shows both, position 2 shows left and hides right.
                if (photoListEntities.size() > 1) {
                    if (position == 0) {
                        ivArrowLeft.setVisibility(View.GONE);
                    } else {
                        ivArrowLeft.setVisibility(View.VISIBLE);
                    }
                    if (position == photoListEntities.size() - 1) {
                        ivArrowRight.setVisibility(View.GONE);
                    } else {
                        ivArrowRight.setVisibility(View.VISIBLE);
                    }
                }
                // The counter is 1-based: position 2 of 5 reads "(3/5)".
                tvPageTip.setText("(" + (position + 1) + "/" + photoListEntities.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.iv_arrow_left})
    public void onLeftArrowClick() {
        // Moves back one page unless already on the first. Does nothing before initData has
        // created the adapter.
        if (imagePagerAdapter != null) {
            if (viewpagerPics != null) {
                int itemIndex = viewpagerPics.getCurrentItem();
                if (itemIndex > 0) {
                    viewpagerPics.setCurrentItem(viewpagerPics.getCurrentItem() - 1);
                }
            }
        }
    }

    @OnClick({R.id.tv_enter_all})
    public void enterAllImage() {
        // Passes the current photoListEntities, which is still the initial empty list if the album
        // has not loaded.
        ImageListActivity.startActivity(this, photoListEntities);
    }

    @OnClick({R.id.iv_arrow_right})
    public void onRightArrowClick() {
        if (imagePagerAdapter != null) {
            if (viewpagerPics != null) {
                // The next index must stay below the adapter count. With 4 photos on position 3,
                // the next index 4 is not less than 4, so nothing happens.
                int itemIndex = viewpagerPics.getCurrentItem() + 1;
                if (itemIndex < imagePagerAdapter.getCount()) {
                    viewpagerPics.setCurrentItem(viewpagerPics.getCurrentItem() + 1);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medical_detail;
    }

    /**
     * Creates one ImageView per photo on demand. Pager positions map directly to indexes in
     * photoListEntities, and getCount reads that list live.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        ArrayList<ImageView> ivs = new ArrayList<>();

        @Override
        public int getCount() {
            return photoListEntities.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, because instantiateItem returns the view
            // it adds.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            ivs.remove(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent; container.addView below attaches it.
            ImageView v = (ImageView) LayoutInflater.from(MedicalDetailActivity.this).inflate(R.layout.item_image, null);
            // Loads the photo's url into the view, with icon_load_fail as the failure image.
            HelperFactory.getInstance().getImaghelper().load(photoListEntities.get(position).url, v, R.drawable.icon_load_fail);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    // Before the browse screen opens, the clicked view is passed to
                    // MobileDispatcher.monitorListener along with this listener's class name and
                    // method descriptor.
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/medicalimage/MedicalDetailActivity$ImagePagerAdapter$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // The device model string decides which browse screen opens. Both receive the
                    // tapped position, the full converted list and false.
                    if (Build.MODEL.equals("Redmi Note 4")){
                        BrowsePicturesActivity.startBrowsePicturesActivity(MedicalDetailActivity.this, position, goToBrowsePictureDataHandle(photoListEntities), false);
                    }else {
                        FlowBrowsePictureActivity.startBrowsePicturesActivity(MedicalDetailActivity.this, position,
                                goToBrowsePictureDataHandle(photoListEntities), false);
                    }
                }
            });
            // Only attached pages are kept in the list; destroyItem removes them again.
            ivs.add(v);
            container.addView(v);
            return v;
        }
    }

    /**
     * Null until initData runs. The arrow handlers check it to tell whether the album has loaded.
     */
    ImagePagerAdapter imagePagerAdapter = null;

    /**
     * 处理过的查看大图数据
     */
    private ArrayList<PhotoEntity> goToBrowsePictureDataHandle(List<PhotoListEntity> attachmentUrls) {
        // Copies each photo in order into a PhotoEntity, putting url into both net_url and murl.
        // Input index i becomes output index i, so the tapped pager position still points at the
        // same photo.
        ArrayList<PhotoEntity> mPhotoEntitys = new ArrayList<>();
        PhotoListEntity photoListEntity;
        PhotoEntity photoEntity;
        for (int i = 0; i < attachmentUrls.size(); i++) {
            photoListEntity = attachmentUrls.get(i);
            photoEntity = new PhotoEntity();
            photoEntity.net_url = photoListEntity.url;
            photoEntity.thumbnailUrl = photoListEntity.thumbnailUrl;
            photoEntity.murl = photoListEntity.url;
            photoEntity.size = photoListEntity.size;
            mPhotoEntitys.add(photoEntity);
        }
        return mPhotoEntitys;
    }
}
