/*
 * Shows one tab of clinic notices as a pull-to-refresh, paged list: stop-clinic notices when the
 * "item_kind" argument is 0, clinic-time entries when it is 1, each loaded from the server API
 * named in the "api" argument. clinicRefresh requests page "1" through GetClinicDateAPI, queued on
 * the shared API helper with this fragment attached. refreshFragment applies a loaded page and
 * refreshErrorState applies a failure; both update paging state and the host
 * NewClinicViewPagerActivity's bottom send button. Pull-to-refresh, next-page pulls and
 * SendClinicEvent posts on the default EventBus all lead back to the same request path, and the
 * bus registration made in init is released in onDestroy.
 */
package com.selvotec.android.doctor.activity.clinic.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.ClinicUmengHelper;
import com.selvotec.android.doctor.activity.clinic.NewClinicDetailActivity;
import com.selvotec.android.doctor.activity.clinic.NewClinicViewPagerActivity;
import com.selvotec.android.doctor.activity.clinic.PushClinicActivity;
import com.selvotec.android.doctor.activity.clinic.PushStopClinicActivity;
import com.selvotec.android.doctor.activity.clinic.adapteritem.ClinicItem;
import com.selvotec.android.doctor.activity.clinic.clinicapi.GetClinicDateAPI;
import com.selvotec.android.doctor.activity.clinic.clinicentity.ClinicEntity;
import com.selvotec.android.doctor.activity.clinic.clinicentity.SendClinicEvent;
import com.selvotec.android.doctor.activity.clinic.clinicinterface.IClinicDate;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ClinicListFragment extends AbsBaseDragListFragment {

    /**
     * Argument key for the server API name; the creator must also set "item_kind", and
     * getArguments() must be non-null before onCreate reads it.
     */
    public static final String API = "api";
    /**
     * tab停诊门诊
     */
    private int mTabKind;
    /**
     * Server API name passed to every GetClinicDateAPI request this fragment makes.
     */
    private String mAPI;
    /**
     * Page id of the first page; a response with this id replaces the list, and any other id
     * appends to it.
     */
    private final String FIRST_PAGE = "1";
    /**
     * Page id string of the last loaded page, copied from the response page info; null until the
     * first page has loaded.
     */
    private String oldPageIndex;
    /**
     * 表明当前是否可以点击发布听诊或出诊门诊公告
     */
    public boolean mIsActivityBottomClickAble = false;
    /**
     * Page count string from the latest response, compared as text with oldPageIndex; it holds
     * "10" only until a page has loaded.
     */
    private String maxPageSize = "10";
    /**
     * 处理数据的集合
     */
    private ArrayList<IClinicDate> mClinicDates = new ArrayList<>();

    /**
     * 保存当前清单的公告状态
     */
    private IClinicDate mCurrentCheckClinicDate = null;

    public int getTabKind() {
        return mTabKind;
    }

    /**
     * First item with clinic state 2 from the latest first page, or null; the push activities
     * receive it.
     */
    public IClinicDate getCurrentCheckClinicDate() {
        return mCurrentCheckClinicDate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mTabKind = bundle.getInt("item_kind");
        mAPI = bundle.getString(API);
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        Bundle bundle = getArguments();
        // Arguments are read again before super.init so both fields hold their values for anything
        // super.init triggers.
        mTabKind = bundle.getInt("item_kind");
        mAPI = bundle.getString(API);

        super.init(savedInstanceState, contentView);
        // Registers for SendClinicEvent delivery to onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (contentView instanceof PullToRefreshListView){
            PullToRefreshListView pullToRefreshListView = (PullToRefreshListView) contentView;
            // Zero divider height removes the separator lines between list rows.
            pullToRefreshListView.getRefreshableView().setDividerHeight(0);
        }
    }

    /**
     * Paging stops when the last loaded page id equals the page count, e.g. page "3" of "3" shows
     * the no-more toast. oldPageIndex is null until a page has loaded, and until then a pull only
     * ends without loading.
     */
    @Override
    protected void onNextPage() {
        // With no network, the pull also just ends without a request.
        if (!NetWorkUtil.checkNetWork() || oldPageIndex == null) {
            pullDone();
        } else if (oldPageIndex.equals(maxPageSize)) {
            ToastUtil.longShow(getResources().getString(R.string.no_more));
            pullDone();
        } else {
            // Example: after page "2" has loaded, this requests page "3"; a non-numeric page id
            // would make Integer.valueOf throw NumberFormatException.
            Integer mNextPageIndex = (Integer.valueOf(oldPageIndex) + 1);
            requestNetDate(mNextPageIndex.toString());
        }
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // The host activity passed here is null when the fragment is not attached to a
        // NewClinicViewPagerActivity.
        return new ClinicItem(getClinicActivity(),mTabKind);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // This overload starts the first load of page "1".
        clinicRefresh();
    }


    public void refreshErrorState(int status, final String msg) {
        // Disables the send button state first, so the pager does not bind an active listener
        // while the list is in error.
        mIsActivityBottomClickAble = false;
        pullDone();
        // With a connection, only the message is shown and the current list stays; without one,
        // the error layout replaces it and the bottom view hides.
        if (NetWorkUtil.isNetworkConnected()){
            ToastUtil.longShow(msg);
        }else {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            if (getClinicActivity() != null) {
                getClinicActivity().hideBottomView();
            }
        }
    }

    /**
     * 加载ListFragment
     * @param entity
     */
    public void refreshFragment(ClinicEntity entity ) {
        // Ends the pull indicator first, so every path below, including the error return, leaves
        // it stopped.
        pullDone();

        // checkDate is true when the entity, its content or its item list is null; such a response
        // shows the error layout.
        if (checkDate(entity)){
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            if (getClinicActivity() != null) {
                getClinicActivity().hideBottomView();
            }
            return;
        }else {
            mIsActivityBottomClickAble = true;
        }
        ClinicEntity.PageInfoEntity mPageInfo = entity.getPageInfo();
        if (getClinicActivity() != null) {
            getClinicActivity().showBottomView();
        }
        // A new list over the same item objects, so the setters in addStopClinicDataIntoListItem
        // change the items themselves.
        ArrayList<IClinicDate> mClinicDatas = new ArrayList<>(entity.getContent().getItemsList());
        // Only the stop-clinic tab copies the shared entry docs and remark colors into every item.
        if (mTabKind == 0 ){
            addStopClinicDataIntoListItem(entity, mClinicDatas);
        }
        ClinicEntity.PageInfoEntity mCurrentPageInfo = entity.getPageInfo();
        // onNextPage reads these two values to decide whether another page exists.
        oldPageIndex = mCurrentPageInfo.getPageId();
        maxPageSize = mCurrentPageInfo.getPageCount();

        // Page "1" replaces the list; later pages append, e.g. two pages of 10 items leave
        // mClinicDates with 20 entries.
        if (mPageInfo.getPageId().equals(FIRST_PAGE)) {
            switch (mTabKind) {
                case 0:      // 设置停诊tab的审核信息
                    String hasAuditingNoteStopClinic = entity.getContent().getHasAuditingNote1();
                    setHasAuditingNote(hasAuditingNoteStopClinic, mTabKind, mClinicDatas);
                    break;
                case 1:      // 设置出诊tab的审核信息
                    String hasAuditingNoteTimeClinic = entity.getContent().getHasAuditingNote2();
                    setHasAuditingNote(hasAuditingNoteTimeClinic, mTabKind, mClinicDatas);
                    break;
                default:
                    break;
            }
            // The current check clinic date is recomputed only on the first page, so appended
            // pages never change it.
            recorderCheckClinicDate(mClinicDatas);
            // An empty first page shows the empty layout, and the empty list is still set as the
            // data.
            if (mClinicDatas.isEmpty()){
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
            mClinicDates = mClinicDatas;
            // Reinstalls the working send listener, replacing the one clinicRefresh installed that
            // only reports the click.
            setActivityBottomClick();
            setData(mClinicDates);
            invalidated();

        } else{
            mClinicDates.addAll(mClinicDatas);
            setActivityBottomClick();
            setData(mClinicDates);
        }
    }

    private void setActivityBottomClick() {
        if (getClinicActivity() == null) {
            return;
        }
        // The listener reads mCurrentCheckClinicDate when clicked, so it sees the value from the
        // latest first page.
        getClinicActivity().setSendClinicClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/clinic/fragment/ClinicListFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                ClinicUmengHelper.switchClinicClick(
                        getActivity(), mTabKind);
                // Tab 0 opens the stop-clinic push screen; every other kind opens the clinic-time
                // push screen.
                if (mTabKind == 0) {
                    PushStopClinicActivity.startPushStopClinicActivity(getClinicActivity(),mTabKind, mCurrentCheckClinicDate);
                } else {
                    PushClinicActivity.startPushClinicActivity(getClinicActivity(), mTabKind, mCurrentCheckClinicDate);
                }
            }
        }, mTabKind);
    }

    // 把停诊公告的公共信息写入每个条目
    private void addStopClinicDataIntoListItem(ClinicEntity entity, ArrayList<IClinicDate> data) {
        for (int i= 0 ; i < data.size() ; i++){

            data.get(i).setEntryDoc1(entity.getContent().getEntryDoc1());
            data.get(i).setEntryDoc2(entity.getContent().getEntryDoc2());
            data.get(i).setRamarkColorStringList(entity.getContent().getRamarkColorStringList());
        }
    }

    /**
     * 保存当前显示的门诊公告信息
     * @param data
     */
    private void recorderCheckClinicDate(ArrayList<IClinicDate> data){
        // The first item with state 2 wins; if no item has it, the field is cleared to null.
        for (IClinicDate temp : data){
            if (temp.getClinicState() == 2){
                 mCurrentCheckClinicDate = temp;
                return;
            }
        }
        mCurrentCheckClinicDate = null;
    }

    /**
     * 检查数据的完整性
     */
    private boolean checkDate(ClinicEntity clinicEntity){
        // True when any of the entity, its content or its item list is null.
        return  clinicEntity == null ? true : clinicEntity.getContent() == null ? true : clinicEntity.getContent().getItemsList()== null;
    }

    /**
     * 向服务器获取门诊数据
     */
    private void requestNetDate(String PageID) {
        GetClinicDateAPI getClinicDateAPI = new GetClinicDateAPI(mAPI, this, PageID);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getClinicDateAPI);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Refresh kind -1 matches every tab in onEvent, so every registered ClinicListFragment
        // reloads, not only this one.
        EventBus.getDefault().post(new SendClinicEvent(-1));
        clinicRefresh();
    }

    private void clinicRefresh(){
        // Until a page loads, the send button is bound to a listener that only reports the click
        // to MobileDispatcher, so no push screen opens.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        mIsActivityBottomClickAble = false;
        requestNetDate(FIRST_PAGE);
        getClinicActivity().setSendClinicClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/doctor/activity/clinic/fragment/ClinicListFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
            }
        }, mTabKind);
    }


    /**
     * 统一设置审核信息
     */
    private void setHasAuditingNote(String hasAuditinNote, int mTabKind, ArrayList<IClinicDate> mClinicDatas) {
        // Passes the audit note and the page items to the host only when it is the clinic
        // activity.
        if (getClinicActivity() != null) {
            getClinicActivity().setHasAuditing(hasAuditinNote, mTabKind, mClinicDatas);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes mClinicDates directly, and that item opens in the detail
        // screen with this tab kind.
        IClinicDate mClinicDateItem = mClinicDates.get(position);
        NewClinicDetailActivity.startNewClinicDetailActivity(getActivity(), mTabKind, mClinicDateItem);
    }

    private NewClinicViewPagerActivity getClinicActivity() {
        // Null when the fragment is detached or hosted by another activity; callers check for this
        // before using the host.
        return getActivity() != null && getActivity() instanceof NewClinicViewPagerActivity ? (NewClinicViewPagerActivity) getActivity() : null;
    }

    /**
     * 获取发布完成的信息
     * @param sendClinicEvent
     */
    public void onEvent(SendClinicEvent sendClinicEvent){
        if (sendClinicEvent == null){
            return;
        }
        // An event for this tab kind or for -1 reloads from page "1"; events for other kinds are
        // ignored.
        if (sendClinicEvent.refreshKind == mTabKind || sendClinicEvent.refreshKind == -1 ){
            clinicRefresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.empty_layout_clinic;
    }

    @Override
    protected void onEmptyLayoutInit(View layout) {
        TextView mTextView = (TextView) layout.findViewById(R.id.empty_layout_textView);
        // The empty text depends on the tab kind; see getEmptyText.
        mTextView.setText(getEmptyText());
    }

    private String getEmptyText(){
        // Tab kind 0 gets the first text, and any other kind gets the second.
        return mTabKind == 0 ? "\u6682\u65e0\u505c\u8bca\u516c\u544a" : "\u6682\u65e0\u95e8\u8bca\u65f6\u95f4\u4fe1\u606f";
    }

    @Override
    protected void onFresh() {

    }
}
