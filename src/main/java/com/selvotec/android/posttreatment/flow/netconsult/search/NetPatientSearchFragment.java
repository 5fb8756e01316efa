/*
 * Shows paged search results of consultation cases in a pull-to-refresh list and sends taps to a
 * detail or selection screen. search saves the keyword to history through the presenter and asks
 * it for one page. The callback then sets an empty or error state, or appends rows. onRefresh and
 * onFresh restart at page 1, and onNextPage moves pageId forward until it reaches the page count
 * saved from the first page. The host NetPatientSearchActivity's mFrom picks both the row item
 * variant and what a tap opens, and setPresenter must be called before any search.
 */
package com.selvotec.android.posttreatment.flow.netconsult.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.SchemeFlowDetailActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.activity.MultiOwnFlowActivity;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultActivity;
import com.selvotec.android.posttreatment.flow.netconsult.NetConsultAdapterItem;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.SelectConsultPatientActivity;
import com.selvotec.android.prehospital.drgroupnew.drgroupexpand.SelectCommunicateContentActivity;

import java.util.ArrayList;
import java.util.List;

public class NetPatientSearchFragment extends AbsBaseDragListFragment {
    /**
     * Rows asked for per request; search sends it as a string.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * Set only from a first-page response. onNextPage reads its pages count to decide whether
     * another page exists, and treats null as no more pages.
     */
    private NetConsultEntity.PageInfoEntity pageInfo;
    public String searchStr;
    /**
     * Given to setData in init and later cleared in place rather than replaced; onItemClick
     * indexes it by the clicked position.
     */
    private ArrayList<NetConsultEntity.ContentEntity.CaseListEntity> castListEntityList;
    /**
     * Page most recently requested, starting at 1. onNextPage pre-increments it and a failed later
     * page decrements it back, so the next pull asks for the same page again.
     */
    private int pageId;
    private NetPatientSearchContract.Presenter searchPresenter;
    protected NetConsultEntity.ContentEntity.CaseListEntity mCaseListEntity;

    public void setPresenter(NetPatientSearchContract.Presenter presenter) {
        searchPresenter = presenter;
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setDivider(null);
        castListEntityList = new ArrayList<>();
        setData(castListEntityList);
        setModeType(2);
        setBackground(getResources().getColor(R.color.search_bg_gray));
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.fragment_net_all_sreach_patient_empty_none;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // Returns NetConsultAdapterItem(false) only when the host was opened from
        // SelectConsultPatientActivity, and true for any other mFrom; the cast needs the host to
        // be a NetPatientSearchActivity.
        String currentActivityName = ((NetPatientSearchActivity) getActivity()).mFrom;
        if (SelectConsultPatientActivity.class.getSimpleName().equals(currentActivityName)) {
            return new NetConsultAdapterItem(false);
        } else {
            return new NetConsultAdapterItem(true);
        }
    }


    @Override
    protected int getFooterLayout() {
        return 0;
    }


    /**
     * 搜索
     *
     * @param key    搜索关键字
     * @param mPageId 页码
     */
    public void search(String key, int mPageId) {
        // Every call saves the keyword to history, including refreshes and next pages, since all
        // of them come through here.
        searchStr = key;
        this.pageId = mPageId;
        if (mPageId == 1) {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
        }
        searchPresenter.saveHistory(searchStr);
        searchPresenter.search(searchStr, pageId + "", PAGE_SIZE + "", new RequestCallback() {

            @Override
            public void onReceived(long transactionId, BaseRequest req, ResponseEntity response) {
                // If the host is gone or finishing, the response is dropped after marking the
                // fragment empty, before pullDone or any list change.
                if (getActivity() == null || getActivity().isFinishing()) {
                    setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                    return;
                }
                pullDone();
                if (response.errorCode == 0) {
                    NetConsultEntity mNetAllPatientSearchResultEntity = (NetConsultEntity) response;
                    List<NetConsultEntity.ContentEntity.CaseListEntity> caseEntities = mNetAllPatientSearchResultEntity.getContent().getCaseList();
                    // These checks read the pageId field as it stands when the response arrives.
                    // An empty first page shows the empty layout; a later page skips this branch
                    // and goes to addData whatever its size.
                    if (NetPatientSearchFragment.this.pageId == 1 && (caseEntities == null || caseEntities.size() == 0)) {
                        setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                    } else {
                        // A new first page replaces pageInfo and clears the old rows before
                        // adding, so a refresh does not append onto the previous result.
                        if (NetPatientSearchFragment.this.pageId == 1) {
                            NetPatientSearchFragment.this.pageInfo = mNetAllPatientSearchResultEntity.getContent().pageInfo;
                            castListEntityList.clear();
                        }
                        addData(caseEntities);
                    }
                } else {
                    if (NetPatientSearchFragment.this.pageId == 1) {
                        setFragmentStatus(FRAGMENT_STATUS_ERROR);
                    } else {
                        // Undoes the increment from onNextPage; for example a failed page 3 sets
                        // pageId back to 2, and the next pull asks for page 3 again.
                        NetPatientSearchFragment.this.pageId--;
                    }
                }
            }
        });
    }


    @Override
    protected void onFresh() {
        search(searchStr, 1);
    }

    @Override
    protected void onRefresh() {
        search(searchStr, 1);
    }

    @Override
    protected void onNextPage() {
        if (NetWorkUtil.isNetworkConnected()) {
            //有网络
            if (this.pageInfo != null && pageId != Integer.valueOf(this.pageInfo.pages)) {
                search(searchStr, ++pageId);
            } else {
                ToastUtil.longShow("没有更多数据了");
                pullDone();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        } else {
            pullDone();
            ToastUtil.longShow(R.string.no_internet);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(listView, view, position, id);
        mCaseListEntity = castListEntityList.get(position);
        if (mCaseListEntity != null) {
            String type = mCaseListEntity.getType();
            String caseId = mCaseListEntity.getId();
            String castId = mCaseListEntity.getPatientId();
            String patientName = mCaseListEntity.getPatientName();
            String currentActivityName = ((NetPatientSearchActivity) getActivity()).mFrom;
            // When choosing a patient for consultation, a thread case only shows a one-button
            // notice that this patient has not consulted yet. Other types open
            // SelectCommunicateContentActivity for a result with the patient id and request code
            // 4626.
            if (SelectConsultPatientActivity.class.getSimpleName().equals(currentActivityName)) {
                if ("thread".equals(type)) {
                    //若为图文则，明确提示后不可点击
                    final SimpleDialog dialog = new SimpleDialog(getActivity());
                    dialog.setCotnentText("找不到咨询记录，该患者尚未咨询过您");
                    dialog.setButton1Text("我知道了");
                    dialog.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton1Click() {
                            dialog.dismissDialog();
                        }

                        @Override
                        public void onButton2Click() {
                            dialog.dismissDialog();
                        }
                    }).showDialog();
                } else {
                    SelectCommunicateContentActivity.startActivityForResult(getActivity(), castId, 0, 4626);
                }
            } else if (NetConsultActivity.class.getSimpleName().equals(currentActivityName)) {
                if ("thread".equals(type)) {
                    SchemeFlowDetailActivity.startActivity(getActivity(), type, caseId, castId, patientName, "all");
                } else if ("teamflow".equals(type)) {
                    MultiOwnFlowActivity.startActivity(getActivity(), caseId);
                } else {
                    FlowDetailActivity.startActivity(getActivity(), type, caseId, castId, patientName, "all");
                }
            }
        }
    }
}
