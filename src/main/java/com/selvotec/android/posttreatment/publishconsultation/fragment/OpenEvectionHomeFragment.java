/*
 * Drag list of valid and invalid trips under group headings, with a header that holds a release
 * button and a contact-assistant link. onStart resets paging, builds list from entity, which
 * setEntity must provide first, and passes it to setData; getAbsItemViewType and getAbsAdapterItem
 * turn each element into a row item by its class. Reaching the next page posts
 * PullInValidTravelPageApi, and nextPageUpdateUI appends the results and advances pageId. The
 * contact link opens a dialog whose first choice posts SendAdviceAPI, and success shows the
 * confirmation dialog built in init(Bundle).
 */
package com.selvotec.android.posttreatment.publishconsultation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogFragmentAccess;
import com.selvotec.android.base.components.dialog.SelvotecDialogContact;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.AdviceActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.publishconsultation.activity.AddConsultNetsActivity;
import com.selvotec.android.posttreatment.publishconsultation.activity.ChooseConsultNetsActivity;
import com.selvotec.android.posttreatment.publishconsultation.activity.EvectionHomeActivity;
import com.selvotec.android.posttreatment.publishconsultation.api.PullInValidTravelPageApi;
import com.selvotec.android.posttreatment.publishconsultation.entity.EvectionHomeEntity;
import com.selvotec.android.posttreatment.publishconsultation.item.EvectionHomeGroupItem;
import com.selvotec.android.posttreatment.publishconsultation.item.HomeInValidTravelItem;
import com.selvotec.android.posttreatment.publishconsultation.item.HomeValidTravelItem;

import java.util.ArrayList;
import java.util.List;

public class OpenEvectionHomeFragment extends AbsBaseDragListFragment {
    public EvectionHomeEntity.Content entity;
    /**
     * Mixed rows: String headings, ValidTravel and InValidTravel items, rebuilt on every onStart.
     */
    List list;
    Button release_business_bt;
    TextView contact_assisted_tv;

    private DialogFragmentAccess mDialogCallAssistant; // 助理已收到信息的提示dialog
    private SelvotecDialogContact mDialogContact; // 联系助理

    /**
     * The row each type constant stands for is settled in getAbsItemViewType, not by its name.
     */
    private final int ITEM_TYPE_GROUP = 0; //分组
    private final int ITEM_TYPE_EFFECTIVE = 1;
    private final int ITEM_TYPE_INVALID = 2;
    private int MODE = 2;

    /**
     * Number of the next page to request. onStart sets it to 2 and each non-empty page moves it
     * on, so after two appended pages the next request asks for page 4.
     */
    private int pageId = 2;

    @Override
    protected void onFresh() {
    }

    @Override
    protected int getMode() {
        return MODE;
    }

    /**
     * 加载下一页
     */
    private void loadNextData() {
        PullInValidTravelPageApi api = new PullInValidTravelPageApi(this, String.valueOf(pageId));

        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    public void nextPageUpdateUI(List<EvectionHomeEntity.InValidTravel> list) {
        // An empty page only shows the no-more toast and leaves pageId unchanged, so a later
        // scroll asks for the same page again.
        if (list.size()==0){
            ToastUtil.longShow(getResources().getString(R.string.no_more));
        }else {
            addData(list);
            if (list.size() != 0) {
                pageId++;
            }
        }

    }

    @Override
    protected void onNextPage() {
        loadNextData();
    }

    @Override
    public void pullDone() {
        super.pullDone();
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.ptt_head_open_evection_home_layout;
    }

    @Override
    protected void onInitHeader(View rootView) {
        release_business_bt = (Button) rootView.findViewById(R.id.release_business_bt);
        contact_assisted_tv = (TextView) rootView.findViewById(R.id.contact_assisted_tv);
        release_business_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/publishconsultation/fragment/OpenEvectionHomeFragment$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // A netCnt of "0" sends the user to add a site, passing the host's
                // getEvectionIsOpen value, so the host must be an EvectionHomeActivity; any other
                // value, null included, opens site selection.
                if ("0".equals(entity.netCnt)) {
                    //跳转到地址列表页
                    AddConsultNetsActivity.startActivity(getActivity(), ((EvectionHomeActivity)
                            getActivity()).getEvectionIsOpen());
                } else {
                    //跳转到选择出差城市界面
                    ChooseConsultNetsActivity.startActivity(getActivity());
                }

            }
        });
        contact_assisted_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/publishconsultation/fragment/OpenEvectionHomeFragment$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                showHelp();
            }
        });
    }

    public void showHelp() {
        // Only one contact dialog exists at a time: a tap while it is open does nothing, and each
        // exit path below dismisses it and clears the field so the next tap builds a fresh one.
        if (mDialogContact == null) {
            mDialogContact = new SelvotecDialogContact();
            mDialogContact.setDOnClick(new IDialog() {
                @Override
                public void onClickButton(View v) {
                    switch (v.getId()) {
                        case R.id.tv_dialog_contact_doc_assistant_assistant://联系助理
                            // The confirmation dialog appears only later, from
                            // SendAdviceAPI.onSuccess.
                            SendAdviceAPI api = new SendAdviceAPI(
                                    OpenEvectionHomeFragment.this);
                            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);

                            break;
                        case R.id.tv_dialog_contact_doc_assistant_leave_word://发送消息
                            getActivity().startActivity(new Intent(getActivity(), AdviceActivity.class));
                            break;
                        default:
                            break;
                    }
                    // Runs after every button, unknown ids included, so any tap closes the dialog.
                    if (mDialogContact != null) {
                        mDialogContact.dismiss();
                        mDialogContact = null;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    mDialogContact.dismiss();
                    mDialogContact = null;
                    return true;
                }
            });
            mDialogContact.show(getFragmentManager(), "");
        }
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getAbsViewTypeCount() {
        return 4;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // Strings are the headings from intListData. ValidTravel maps to ITEM_TYPE_INVALID and
        // InValidTravel to ITEM_TYPE_EFFECTIVE, and getAbsAdapterItem pairs those with
        // HomeValidTravelItem and HomeInValidTravelItem, so each class still gets its matching
        // item. Any other element yields -1.
        Object item = list.get(position);
        if (item instanceof String) {
            return ITEM_TYPE_GROUP;
        } else if (item instanceof EvectionHomeEntity.ValidTravel) {
            return ITEM_TYPE_INVALID;
        } else if (item instanceof EvectionHomeEntity.InValidTravel) {
            return ITEM_TYPE_EFFECTIVE;
        }
        return -1;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        AbsAdapterItem item = null;
        switch (type) {
            case ITEM_TYPE_GROUP:
                // Both headings get the size of validTravelList, or 0 when that list is null.
                item = new EvectionHomeGroupItem(entity.validTravelList == null ? 0 : entity.validTravelList.size());
                break;
            case ITEM_TYPE_EFFECTIVE:
                item = new HomeInValidTravelItem();
                break;
            case ITEM_TYPE_INVALID:

                item = new HomeValidTravelItem(getActivity());
                break;
        }
        // An unmatched type returns null.
        return item;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paging restarts with each rebuilt first screen.
        pageId = 2;
        intListData();
        // With two valid and three invalid trips, list is heading, two valid items, heading, three
        // invalid items: seven rows.
        setData(list);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // Built once here and shown later by SendAdviceAPI.onSuccess; its button closes it through
        // DialogContactAssistant.
        mDialogCallAssistant = Dialog.getDialogAccess().setDialogTag("Dialog_Assistant").setDContent(
                "医生助理已经收到您的信息，将会在工作时间（09:30-21:00）尽快联系您").setButtonOne("我知道了")
                .setDOnClick(new DialogContactAssistant());
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);

    }

    public void setEntity(EvectionHomeEntity.Content entity) {
        this.entity = entity;
    }

    private void intListData() {
        list = new ArrayList<>();
        // The valid heading is added even for an empty list, but the invalid heading below only
        // when that list has items.
        if (entity != null && entity.validTravelList != null) {
            list.add(getString(R.string.evection_valid_travel));
            list.addAll(entity.validTravelList);
        }

        if (entity != null && entity.inValidTravelList != null && entity.inValidTravelList.size() > 0) {
            list.add(getString(R.string.evection_in_valid_travel));
            list.addAll(entity.inValidTravelList);
        }

    }

    /**
     * 助理已收到信息提示Dialog回调
     */
    class DialogContactAssistant implements IDialog {

        @Override
        public void onClickButton(View v) {
            // 关闭dialog
            if (mDialogCallAssistant.isShowing()) {
                // Closes only when showing, so a second click does nothing.
                mDialogCallAssistant.closeDialog();
            }
        }

        @Override
        public boolean onKeyBack() {
            return false;
        }
    }

    /**
     * Static, so it holds no implicit reference to the outer fragment; the fragment goes to super
     * and comes back as the first argument of onSuccess and onError. It posts adviceType 1 to
     * doctoruser_sendSuggestion and expects a plain ResponseData.
     */
    public static class SendAdviceAPI extends AbsAPIRequestNew<OpenEvectionHomeFragment, ResponseData> {
        public SendAdviceAPI(OpenEvectionHomeFragment reference) {
            super(reference);
            putParams("adviceType", "1");
        }

        @Override
        public Class<ResponseData> getClazz() {
            return ResponseData.class;
        }

        @Override
        public String getApi() {
            return "doctoruser_sendSuggestion";
        }

        @Override
        public void onSuccess(OpenEvectionHomeFragment homeServiceFragment, ResponseData doctorInfo) {
            // The confirmation shows only when both the fragment and a response are present.
            if (homeServiceFragment != null && doctorInfo != null) {
                homeServiceFragment.mDialogCallAssistant
                        .showD(homeServiceFragment.getFragmentManager());
            }
        }

        @Override
        public void onError(OpenEvectionHomeFragment newIndexFragment, int responseCode, String errorMessage) {
            // Every error code gives the same toast; errorMessage is not shown.
            ToastUtil.longShow(R.string.send_advice_fail);
        }
    }
}
