/*
 * Renders one family-doctor order as a list row. It supplies the row layout, binds the text views
 * once in init, then fills them on each bindData call. The context comes from the HelperFactory
 * singleton at construction. init uses it to load two status icons, which bindData later attaches
 * to the name view. init must run before bindData so that the fields and drawables exist when data
 * arrives. bindData uses explicit else branches for the icon, status and date so that a reused row
 * does not keep an earlier order's values.
 */
package com.selvotec.android.biz.familydoctor.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorOrderEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

public class FamilyDoctorConsultItem extends AbsAdapterItem<FamilyDoctorOrderEntity> {

    /**
     * Taken from HelperFactory in the constructor, not from the inflated view, and used only to
     * load drawables.
     */
    private Context mContext;

    /**
     * Loaded once per item in init and reused by every later bindData on the same item.
     */
    private Drawable onManageDrawable, isFinishDrawable;

    @InjectView(R.id.tv_name)
    TextView tvName;

    @InjectView(R.id.tv_sex)
    TextView tvSex;

    @InjectView(R.id.tv_age)
    TextView tvAge;

    @InjectView(R.id.tv_city)
    TextView tvCity;

    @InjectView(R.id.tv_content1)
    TextView tvContent1;

    @InjectView(R.id.tv_content2)
    TextView tvContent2;

    @InjectView(R.id.tv_status)
    TextView tvStatus;

    @InjectView(R.id.tv_moment)
    TextView tvMoment;

    public FamilyDoctorConsultItem() {
        mContext = HelperFactory.getInstance().getContext();
    }

    @Override
    public int getItemLayout() {
        return R.layout.biz_familydoctor_consult_item;
    }

    @Override
    public void init(View contentView) {
        ButterKnife.inject(this, contentView);
        // setCompoundDrawables draws a drawable only within the bounds it already has. Each icon
        // is therefore given its minimum width and height here. Without setBounds the icon would
        // have empty bounds and not show.
        onManageDrawable = mContext.getResources().getDrawable(R.drawable.family_doctor_on_manage);
        onManageDrawable.setBounds(0, 0, onManageDrawable.getMinimumWidth(), onManageDrawable.getMinimumHeight());

        isFinishDrawable = mContext.getResources().getDrawable(R.drawable.family_doctor_finished);
        isFinishDrawable.setBounds(0, 0, isFinishDrawable.getMinimumWidth(), isFinishDrawable.getMinimumHeight());
    }

    @Override
    public void bindData(FamilyDoctorOrderEntity pendingOrder) {
        tvName.setText(pendingOrder.getPatientName());
        // onManage is tested first, so an order for which both onManage and isFinished return true
        // gets the on-manage icon.
        if (pendingOrder.onManage()) {
            tvName.setCompoundDrawables(null, null, onManageDrawable, null);
        } else if (pendingOrder.isFinished()) {
            tvName.setCompoundDrawables(null, null, isFinishDrawable, null);
        } else {
            // The icon is cleared because the row view is reused; otherwise a previous order's
            // icon would stay beside this name.
            tvName.setCompoundDrawables(null, null, null, null);
        }

        tvSex.setText(pendingOrder.getPatientSex());
        tvAge.setText(pendingOrder.getPatientAge());
        tvCity.setText(pendingOrder.getProvince() + pendingOrder.getCity());

        // With a null list, or a size other than one or two, both content lines are left empty.
        tvContent1.setText("");
        tvContent2.setText("");
        if (pendingOrder.getShowmsg() != null) {
            // One message goes in the second line, and the first line is removed from the layout
            // with GONE. Two messages fill both lines in list order and bring the first line back.
            // For any other size, tvContent1 keeps whatever visibility the previous binding set.
            if (pendingOrder.getShowmsg().size() == 1) {
                tvContent1.setVisibility(View.GONE);
                tvContent2.setText(pendingOrder.getShowmsg().get(0));
            } else if (pendingOrder.getShowmsg().size() == 2) {
                tvContent1.setVisibility(View.VISIBLE);
                tvContent1.setText(pendingOrder.getShowmsg().get(0));
                tvContent2.setText(pendingOrder.getShowmsg().get(1));
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing status hides the view with GONE
        // and takes no space.
        if (!TextUtils.isEmpty(pendingOrder.getStatus())) {
            tvStatus.setText(pendingOrder.getStatus());
            tvStatus.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        // The date follows the same rule as the status: null or empty removes the view, and any
        // other text shows it.
        if (!TextUtils.isEmpty(pendingOrder.getDate())) {
            tvMoment.setText(pendingOrder.getDate());
            tvMoment.setVisibility(View.VISIBLE);
        } else {
            tvMoment.setVisibility(View.GONE);
        }

    }
}
