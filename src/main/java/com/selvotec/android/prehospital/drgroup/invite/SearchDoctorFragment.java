/*
 * Runs the doctor tab of the search screen: it lists doctors from the host activity's search
 * results and starts invitations. The host SearchResultsActivity keeps the search key, the page
 * counters and the shared target type; this fragment reads and updates them when the list asks for
 * the next page. Each row shows an invite button only when the entry allows invitation. A click on
 * that button opens a confirm dialog, fills the InviteDao singleton and starts
 * InviteFinishActivity. The underlined links in the footer and in the empty view open
 * AidInviteActivity instead.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroup.entity.SearchResultEntity;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctorFragment extends AbsPreBaseSearchFragment implements View.OnClickListener {
    /**
     * Set in init(Bundle) by casting the host activity, so the fragment must be hosted by
     * SearchResultsActivity or the cast fails; onNextPage uses it for the key and the page
     * counter.
     */
    private SearchResultsActivity searchActivity;

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.pre_fragment_search_list_footer;
    }

    @Override
    protected void onFresh() {

    }

    @Override
    protected void onNextPage() {
        // Marks the request as doctor-only and increments the counter before loading, so with
        // doctor_page at 1 this requests page "2" for the stored key. The counter is reset only in
        // the activity's onDestroy.
        searchActivity.pre_search_targetType = SearchResultsActivity.PRE_SEARCH_DOCTOR;
        searchActivity.doctor_page++;
        loadDate(searchActivity.tragerKey, searchActivity.pre_search_targetType, String.valueOf(searchActivity.doctor_page));
    }

    @Override
    protected void onInitFooter(View footer) {
        // The footer row itself takes no clicks; only the underlined invite link inside it reaches
        // onClick.
        footer.setClickable(false);
        TextView invate_dortoy = (TextView) footer.findViewById(R.id.pre_search_list_footer_invate);
        invate_dortoy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        invate_dortoy.setOnClickListener(this);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new SearchAdapterItem(getActivity(), this);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        searchActivity = (SearchResultsActivity) getActivity();
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        setListDividerHeight(0);
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.pre_fragment_search_doctor_empty;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyView) {
        // The empty view has the same underlined link as the footer, so an empty result still
        // offers AidInviteActivity.
        TextView invate_dortoy = (TextView) emptyView.findViewById(R.id.pre_search_warnign_invate);
        invate_dortoy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        invate_dortoy.setOnClickListener(this);
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroup/invite/SearchDoctorFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        // Both the footer link and the empty-view link lead here, and no view ID is checked, so
        // either one opens the same screen.
        AidInviteActivity.startAidInviteActivity(getActivity());
    }

    /**
     * Binds one doctor row; it keeps the context and the fragment so that each invite listener can
     * show its dialog and later start the next activity from the fragment's activity.
     */
    private static class SearchAdapterItem extends AbsAdapterItem<SearchResultEntity.DoctorArrEntity> {
        TextView doctor_name;
        Button invte;
        ImageView head_iv;
        TextView doctor_hospital;
        SearchDoctorFragment sFragment;
        Context context;

        public SearchAdapterItem(Context context, SearchDoctorFragment sFragment) {
            this.sFragment = sFragment;
            this.context = context;
        }

        @Override
        public int getItemLayout() {
            return R.layout.pre_item_search_doctor;
        }

        @Override
        public void init(View convertView) {
            head_iv = (ImageView) convertView.findViewById(R.id.pre_item_search_doctor_head_iv);
            doctor_name = (TextView) convertView.findViewById(R.id.pre_item_search_doctor_name_tv);
            doctor_hospital = (TextView) convertView.findViewById(R.id.pre_item_search_doctor_hospital_tv);
            invte = (Button) convertView.findViewById(R.id.pre_item_search_doctor_invate_bt);
        }

        @Override
        public void bindData(SearchResultEntity.DoctorArrEntity doctorArrEntity) {
            // Any value other than "1" turns the button into plain black text taken from the
            // entry, on a transparent background, and makes it not clickable. A null
            // isAllowInvitation would throw here.
            if (!doctorArrEntity.isAllowInvitation.equals("1")) {
                invte.setBackgroundColor(0x00ffffff);
                invte.setTextColor(invte.getResources().getColor(R.color.black));
                invte.setText(doctorArrEntity.text);
                invte.setClickable(false);
            } else {
                // A new listener is made on each bind, so the 600 ms click window below starts
                // fresh whenever a row is rebound.
                invte.setOnClickListener(new InvteOnClickListener(context, doctorArrEntity, sFragment));
                invte.setBackgroundResource(R.drawable.pre_aid_invte_button_bg);
                invte.setTextColor(Color.WHITE);
                invte.setText("邀请");
                invte.setClickable(true);
            }
            // A null or whitespace-only URL gets the default photo, and any other value goes to
            // the image helper.
            String h_url = doctorArrEntity.headImgUrl == null ? null : doctorArrEntity.headImgUrl.trim();
            if (h_url == null || h_url.equals("")) {
                head_iv.setImageResource(R.drawable.doctor_default_photo);
            } else {
                HelperFactory.getInstance().getImaghelper().load(doctorArrEntity.headImgUrl, head_iv);
            }
            doctor_name.setText(doctorArrEntity.name);
            doctor_hospital.setText(doctorArrEntity.hospitalName);

        }


    }

    /**
     * Handles a click on one doctor's invite button and holds that entry's data, the open dialog
     * and the time of the last accepted click.
     */
    private static class InvteOnClickListener implements View.OnClickListener {
        Context c;
        private SimpleDialog simpleDialog;
        private InviteDao mInviteDao;
        private SearchResultEntity.DoctorArrEntity data;
        private long lastClickTime;
        SearchDoctorFragment sFragment;

        InvteOnClickListener(Context context, SearchResultEntity.DoctorArrEntity doctorArrEntity, SearchDoctorFragment fragment) {
            c = context;
            data = doctorArrEntity;
            sFragment = fragment;
        }

        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/prehospital/drgroup/invite/SearchDoctorFragment$InvteOnClickListener", "onClick",
                    "onClick(Landroid/view/View;)V");
            //防止600毫秒内重复点击
            long time = System.currentTimeMillis();
            // The first click always passes, because lastClickTime starts at 0 and the difference
            // is large. A second click 400 ms later returns early, while one 700 ms later is
            // accepted and becomes the new reference.
            long timeD = time - lastClickTime;
            if(0 < timeD && timeD <600){
                return;
            }else {
                lastClickTime = time;

                // The doctor ID is stored in the shared DAO as soon as the dialog opens, while the
                // name and source are written only after the user confirms.
                mInviteDao = InviteDao.getInstance();
                mInviteDao.setmDoctorId(data.doctorId);

                simpleDialog = SimpleDialog.getDialog(c).setButton1Text("确定邀请").setButton2Text("取消").setCotnentText("您确定要向" + data.name + "医生发送邀请吗？").setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                    @Override
                    public void onButton1Click() {
                        // With no network type the dialog stays open and only a toast is shown.
                        // Otherwise the DAO is completed, the finish screen is started from the
                        // fragment's activity, and the dialog is closed.
                        if (HelperFactory.getInstance().getAppInfoHelper().getNetType() != null) {
                            mInviteDao.setmDoctorName(data.name);
                            mInviteDao.setmSource("0");
                            InviteFinishActivity.startActitity(sFragment.getActivity());
                            simpleDialog.dismissDialog();
                        } else {
                            ToastUtil.longShow("您的互联网好像没有连接，请连接后再试");
                        }

                    }

                    @Override
                    public void onButton2Click() {
                        simpleDialog.dismissDialog();
                    }
                });
                simpleDialog.showDialog();
            }
        }
    }
}
