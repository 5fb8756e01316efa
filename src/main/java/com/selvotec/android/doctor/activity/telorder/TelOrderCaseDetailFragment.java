/*
 * Loads and shows the disease details for the order held by TelOrderCaseDetailActivity. init binds
 * the views and sends a TelOrderCaseDetailApi for the activity's order id, and onRefresh sends the
 * same request again. dealSuccess fills in the description and, when getIsSeeRay is "1", also the
 * purpose, body part, disease, image groups and history. dealError switches to the error view and
 * shows the message.
 */
package com.selvotec.android.doctor.activity.telorder;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.view.XGridView;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.api.TelOrderCaseDetailApi;
import com.selvotec.android.doctor.activity.telorder.entity.TelOrderCaseDetailEntity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.List;

public class TelOrderCaseDetailFragment extends AbsBaseFragment {

    @InjectView(R.id.tv_case_detail)
    TextView mTvCaseDetail;
    @InjectView(R.id.tv_purpose)
    TextView mTvPurpose;
    @InjectView(R.id.tv_disease_position)
    TextView mTvDiseasePosition;
    @InjectView(R.id.tv_disease_name)
    TextView mTvDiseaseName;
    @InjectView(R.id.ll_disease_imgs)
    LinearLayout mLlDiseaseImgs;
    @InjectView(R.id.tv_disease_history)
    TextView mTvDiseaseHistory;
    @InjectView(R.id.ll_seeray)
    LinearLayout mLlSeeray;

    private TelOrderCaseDetailActivity mActivity;

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views are injected first so the fields are set before any reply is rendered.
        ButterKnife.inject(this, contentView);

        // The cast requires this fragment to be hosted by TelOrderCaseDetailActivity; the
        // reference is kept so onRefresh can read the same order id.
        mActivity = (TelOrderCaseDetailActivity) getActivity();
        HelperFactory.getInstance().getAPIHelper()
                .putNewAPI(new TelOrderCaseDetailApi(this, mActivity.getOrderId()));

    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_fragment_telorder_casedetail;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields once the view is gone, so they stay null until init
        // injects them again.
        ButterKnife.reset(this);
    }

    @Override
    protected void onRefresh() {
        HelperFactory.getInstance().getAPIHelper()
                .putNewAPI(new TelOrderCaseDetailApi(this, mActivity.getOrderId()));
    }

    public void dealSuccess(TelOrderCaseDetailEntity info) {
        // A null entity or null content shows the empty view instead.
        if (info != null && info.getContent() != null) {
            final TelOrderCaseDetailEntity.ContentEntity entity = info.getContent();

            final String strTelCase = entity.getDiseaseDesc();
            mTvCaseDetail.setText(strTelCase);

            // Only the exact string "1" selects the full layout; any other value hides the
            // mLlSeeray block.
            if (entity.getIsSeeRay().equals("1")) {
                dealSeeRayUI(entity);
            } else {
                dealOtherUI();
            }
            // 成功视图
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        } else {
            // 异常视图
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    private void dealOtherUI() {
        mLlSeeray.setVisibility(View.GONE);

    }

    private void dealSeeRayUI(TelOrderCaseDetailEntity.ContentEntity entity) {
        final String purpose = entity.getPatientsSolveProblem();
        mTvPurpose.setText(purpose);

        final String position = entity.getPatientPart();

        // The label and the value go into separate font tags, so Html.fromHtml renders the label
        // black and the value grey.
        final String strPosition = "<font color='#000000'>患病部位：</font><font color='#666666'>"
                + position
                + "</font>";

        mTvDiseasePosition.setText(Html.fromHtml(strPosition));

        final String name = entity.getDiseaseName();
        final String strDiseaseName = "<font color='#000000'>所患疾病：</font><font color='#666666'>" + name
                + "</font>";

        mTvDiseaseName.setText(Html.fromHtml(strDiseaseName));

        List<TelOrderCaseDetailEntity.ContentEntity.PhotoDetailListEntity> list
                = entity.getTelImages();
        mLlDiseaseImgs.removeAllViews();
        // A null or empty image list leaves the container empty after removeAllViews.
        if (list != null && list.size() > 0) {
            // Image blocks from a previous load are removed before the new ones are appended.
            for (int i = 0; i < list.size(); i++) {
                final TelOrderCaseDetailEntity.ContentEntity.PhotoDetailListEntity item = list.get(i);
                View view = View.inflate(getActivity(), R.layout.layout_tel_order_case_detail_img, null);
                bindPhotoDetailData(item, view);
                mLlDiseaseImgs.addView(view);

            }
        }

        final String history = entity.getDiseaseHistory();
        // History is passed through Html.fromHtml, so any markup in it is rendered rather than
        // shown as text.
        mTvDiseaseHistory.setText(Html.fromHtml(history));
    }

    /**
     * Fills one inflated image block with the hospital and check-time lines, plus a grid of
     * attachments.
     */
    private void bindPhotoDetailData(TelOrderCaseDetailEntity.ContentEntity.PhotoDetailListEntity entity,
                                     View view) {
        XGridView gv = (XGridView) view.findViewById(R.id.gv_imgs);
        TextView tvTestTime = (TextView) view.findViewById(R.id.tv_test_time);
        TextView tvTestHospital = (TextView) view.findViewById(R.id.tv_test_hospital);

        tvTestHospital.setText("检查医院：" + entity.getCheckHospital());
        tvTestTime.setText("检查时间：" + entity.getCheckTime());

        List<TelOrderCaseDetailEntity.ContentEntity.PhotoDetailListEntity.Attachment>
                list = entity.getAttachments();

        // The grid gets an adapter only when there are attachments; otherwise it is left without
        // one.
        if (list != null && list.size() > 0) {
            TelOrderCaseDetailImgAdapter adapter = new TelOrderCaseDetailImgAdapter(getActivity(), list);
            gv.setAdapter(adapter);
        }
    }

    /**
     * Shows the error view and displays msg as a long toast.
     */
    public void dealError(int errorCode, String msg) {
        // 错误视图
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        ToastUtil.longShow(msg);
    }

}
