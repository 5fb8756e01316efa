/*
 * Fragment showing a tall guide image and an invite button. init binds the views, marks the
 * fragment as loaded, sizes the image from the screen width and attaches the button listener. The
 * steps run in that order because the later ones use the bound views.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.Utils.CRMHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：提升订单量秘籍界
 */
public class ImproveOrderCheatsFragment extends AbsBaseFragment {

    @InjectView(R.id.iv_guide_img)
    ImageView mIvGuide;

    @InjectView(R.id.btn_invite)
    Button mBtnInvite;

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_improve_order_cheats;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // Nothing is fetched here, so the status is set to success straight away.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        //屏幕适配
        initViewLayoutParams();
        initClickListener();
    }

    /**
     * Keeps the image at a fixed 640:2759 width-to-height ratio at full screen width; multiplying
     * before dividing keeps integer precision, so a 1080-pixel-wide screen gives 1080 * 2759 / 640
     * = 4655.
     */
    private void initViewLayoutParams() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        int ImgHeight = mScreenWidth * 2759 / 640;
        ViewGroup.LayoutParams layoutParams = mIvGuide.getLayoutParams();
        layoutParams.height = ImgHeight;
        mIvGuide.setLayoutParams(layoutParams);

    }

    private void initClickListener() {
        mBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/ImproveOrderCheatsFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Records the click under the "jiaowokong_click" key, then hands control to
                // CRMHelper with this fragment as its host.
                UmengUtil.umengClick(getActivity(),"jiaowokong_click");
                new CRMHelper(ImproveOrderCheatsFragment.this).requestCRMHelper();
            }
        });
    }


}
