/*
 * Shows a case record's attachments and text entries in a grid and keeps that grid in step with
 * EventBus events. The host activity must implement IFragmentShowData, which supplies the record
 * type and the starting entities. onActivityCreated registers for events, reads the type, wires
 * the grid click and loads the host data. Picker, input, delete and state events then add,
 * replace, edit or remove grid entries, and static helpers find this fragment by TAG to read its
 * data or deleted list, or to show or hide it. The selection id mId and the isUpdateDb flag are
 * static, so every instance shares them.
 */
package com.selvotec.android.doctor.recording;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.album.LocalPhotoWallActivity;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.gridview.CustomGridView;
import com.selvotec.android.biz.familydoctor.CommitPatientMsgFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientcourse.PrepareRecord;
import com.selvotec.android.doctor.patientcourse.SelectPicPopupWindow;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.patients.CreateCaseHelper;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.InputEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.recording.location.BaseEntityCallBack;
import com.selvotec.android.doctor.recording.location.DeletePhotoCallBack;
import com.selvotec.android.doctor.recording.location.InputCallBack;
import com.selvotec.android.doctor.recording.location.InputItemCallBack;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.recording.location.ShowDataCallBack;
import com.selvotec.android.doctor.recording.location.StateCallBack;
import com.selvotec.android.doctor.recording.location.VoiceCallBack;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.course.CourseAttachDetailActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

/**
 * 显示展示所有数据的fragment
 */
public class FragmentShowData extends Fragment {
    public static final String TAG = "FragmentShowData";
    /**
     * Static, so a value set through isUpdateDb(FragmentManager, boolean) holds for every
     * instance; it is passed to the attachment detail screen only when the host has no
     * IShowDetail.
     */
    private static boolean isUpdateDb = true;
    /**
     * Set by the cast in onAttach. init calls getType on it and loadDataForGridView calls
     * initData, so a host that does not implement the interface leaves it null and init then
     * throws.
     */
    IFragmentShowData mIFragmentShowData;
    /**
     * Optional: set only when the host implements IShowDetail, and its presence decides which
     * detail-screen overload a grid tap opens.
     */
    IShowDetail mIShowDetail;
    /**
     * Shared by all instances: chooseHowToAdd creates it lazily, each PhotoCallBack replaces it
     * with its page source, saved state restores it, and it is handed to LocalPhotoWallActivity.
     */
    private static String mId = null;//每次选择图片为唯一的ID


    /**
     * Read from the host in init, where a 0 becomes TYPE_CREATE_ACCESS; onEvent(InputCallBack)
     * adds text entries only for the two patient types.
     */
    int type;//病历类型

    public final static int TYPE_CREATE_ACCESS = 56577;
    public final static int TYPE_CREATE_PATIONT = 56578;
    public final static int TYPE_CREATE_PATIENT = 56579;


    /**
     * Upper limit handed to LocalPhotoWallActivity when the selection dialog is off;
     * setMaxAddCount must run before the grid is tapped for the new value to be used.
     */
    private int MAX_Add_COUNT = 30; //最大可添加数量
    /**
     * Sent to SelectPicPopupWindow as the isShowVoice extra.
     */
    private boolean isShowVoice = true;
    public void setIsShowVoice(boolean value){
    	isShowVoice = value;
    	
    }
    /**
     * When false, a tap on the add position skips SelectPicPopupWindow and opens the photo wall
     * directly.
     */
    private boolean isShowSelectDialog = true;//是否显示选择图片或语音的弹窗
    public void setIsShowSelectDialog(boolean value){
    	isShowSelectDialog = value;
    }
    public void setMaxAddCount(int value){
    	MAX_Add_COUNT = value;
    }

    /**
     * Does nothing when no fragment is registered under TAG; the cast assumes that whatever is
     * registered under TAG is a FragmentShowData.
     */
    public static void setShowAndHide(FragmentManager fragmentManager, boolean isShow) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            if (isShow) {
                ((FragmentShowData) fragment).setShow();
            } else {
                ((FragmentShowData) fragment).setHide();
            }
        }
    }

    /**
     * Returns null when no fragment with TAG is attached, and otherwise the instance method's
     * result, which is the empty string.
     */
    public static String getInputData(FragmentManager fragmentManager) {
        FragmentShowData mIFragmentShowData = (FragmentShowData) fragmentManager.findFragmentByTag(TAG);
        if (mIFragmentShowData == null) {
            return null;
        } else {
            return mIFragmentShowData.getInputData();
        }
    }

    /**
     * Returns the grid's own list object rather than a copy made here, or null when no fragment
     * with TAG is found.
     */
    public static List<BaseEntity> getListData(FragmentManager fragmentManager) {
        FragmentShowData mIFragmentShowData = (FragmentShowData) fragmentManager.findFragmentByTag(TAG);
        if (mIFragmentShowData == null) {
            return null;
        } else {
            return mIFragmentShowData.gd_content.getData();
        }
    }

    /**
     * Writes the shared static flag only when a fragment with TAG exists, so a call made before
     * the fragment is added is ignored.
     */
    public static void isUpdateDb(FragmentManager fragmentManager, boolean isChecked) {
        FragmentShowData mIFragmentShowData = (FragmentShowData) fragmentManager.findFragmentByTag(TAG);
        if (mIFragmentShowData != null) {
            isUpdateDb = isChecked;
        }
    }

    /**
     * Delegates to the grid's delete list through getDeleteListDate, or returns null when no
     * fragment with TAG is found.
     */
    public static List<BaseEntity> getDeleteList(FragmentManager fragmentManager) {
        FragmentShowData mIFragmentShowData = (FragmentShowData) fragmentManager.findFragmentByTag(TAG);
        if (mIFragmentShowData == null) {
            return null;
        } else {
            return mIFragmentShowData.getDeleteListDate();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mIFragmentShowData is required and mIShowDetail is optional. If the first cast throws,
        // the exception is printed and both fields stay unset, because the instanceof check is
        // never reached.
        try {
            mIFragmentShowData = (IFragmentShowData) activity;
            if (activity instanceof IShowDetail) {
                mIShowDetail = (IShowDetail) activity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View contentView;
    @InjectView(R.id.gridView1)
    CustomGridView gd_content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in contentView because init runs later, in onActivityCreated, and needs the same
        // root view.
        contentView = inflater.inflate(R.layout.a_fragment_showdata, container, false);
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration comes before init so that the onEvent handlers are live.
        // OnEventRegisterFinished, carrying this class's name, is posted only after registration
        // and loading are done.
        EventBus.getDefault().register(this);
        init(savedInstanceState, contentView);
        EventBus.getDefault().post(new CommitPatientMsgFragment.OnEventRegisterFinished(FragmentShowData.class.getName()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onActivityCreated, so a recreated view registers again
        // without already being registered.
        EventBus.getDefault().unregister(this);
    }

    /**
     * type is read before the data is loaded so that later InputCallBack events see the right
     * value; the click listener and the host data both go onto the bound grid.
     */
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        type = mIFragmentShowData.getType();
        if(type == 0){
            type = TYPE_CREATE_ACCESS;
        }
        initGridView();
        loadDataForGridView();
    }

    /**
     * Counts the photo and voice entities now in the grid. It then opens SelectPicPopupWindow with
     * both counts and the voice flag, or, when the dialog is off, opens LocalPhotoWallActivity
     * with the photo count, MAX_Add_COUNT, 17 and mId, unless 20 photos are already present.
     */
    private void chooseHowToAdd() {
        int selectImageCount = 0;
        // Generated once and then reused, so successive picks share the id until setId replaces
        // it.
        if (null == mId) {
            // 生成一个全局唯一的Id
            mId = UUID.randomUUID().toString();
        }

        List<BaseEntity> list = gd_content.getData();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                BaseEntity entity = list.get(i);
                if (entity instanceof PhotoEntity) {
                    selectImageCount++;
                }
            }
        }
        int selectVoiceCount = 0;
        List<BaseEntity> voiceList = gd_content.getData();
        if (list != null) {
            for (int i = 0; i < voiceList.size(); i++) {
                BaseEntity entity = voiceList.get(i);
                if (entity instanceof VoiceEntity) {
                    selectVoiceCount++;
                }
            }
        }
        // Example: a grid holding 3 photos and 1 voice entry sends hasSelectedCount 3 and
        // hasSelectedVoiceCount 1.
        if (isShowSelectDialog) {
            Intent intent = new Intent(getActivity(), SelectPicPopupWindow.class);
            intent.putExtra("hasSelectedCount", selectImageCount);
            intent.putExtra("hasSelectedVoiceCount", selectVoiceCount);
            intent.putExtra("isShowVoice", isShowVoice);
            startActivity(intent);
        } else {
            //最多传20张图片
            if (selectImageCount >= 20) {
                ToastUtil.longShow("照片最多添加20张");
            } else {
            	// getActivity() is null while the fragment is detached, so the photo wall is
            	// started only while attached.
            	if (getActivity() != null){
            		LocalPhotoWallActivity.startActivityForResult(getActivity(), selectImageCount, MAX_Add_COUNT, 17, mId);
            	}
            }
        }

    }
    private void initGridView() {
        gd_content.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        // Created once and captured by the listener, so every tap asks the same helper instance.
        final CreateCaseHelper mCreateCaseHelper= new CreateCaseHelper();
        gd_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                List<Object> args = new ArrayList<>();
                args.add(parent);
                args.add(view);
                args.add(Integer.valueOf(position));
                args.add(Long.valueOf(id));
                // Reports each tap with its arguments and the listener's class name and method
                // signature before any handling.
                MobileDispatcher.monitorListener(args, "com/selvotec/android/doctor/recording/FragmentShowData$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");

                // A tap judged too quick after the previous one is ignored entirely.
                if (!mCreateCaseHelper.isFastDoubleClick()) {
                    // With no IShowDetail, a null grid list ignores the tap. A position equal to
                    // the list size starts adding, e.g. position 4 with 4 entities, one past the
                    // last. Any other position opens the attachment detail screen with isUpdateDb.
                    if (mIShowDetail == null) {//如果没有显示详情，则跳到病程附件页面
                        PatientInfoListTypeDataNew mData = new PatientInfoListTypeDataNew();
                        if (gd_content.getData() != null) {
                            mData.list = gd_content.getData();
                            if (mData.list.size() == position) {
                                chooseHowToAdd();
                            } else {
                                CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(HelperFactory.getInstance().getTopActivity(), mData, position, 1, true, true, isUpdateDb);
                            }
                        }
                    } else {
                        // With IShowDetail, a null list or a position equal to the size starts
                        // adding; otherwise the detail screen opens through the overload that
                        // takes no isUpdateDb.
                        if (gd_content.getData() == null) {
                            chooseHowToAdd();
                        } else {
                            int size = gd_content.getData().size();
                            if (size == position) {
                                chooseHowToAdd();
                            } else {
                                PatientInfoListTypeDataNew mData = new PatientInfoListTypeDataNew();
                                mData.list = gd_content.getData();
                                if (mData.list.size() == position) {
                                    chooseHowToAdd();
                                } else {
                                    CourseAttachDetailActivity.startCourseAttachDetailActivityForResult(HelperFactory.getInstance().getTopActivity(), mData, position, 1, true);
                                }
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * 加载传入的数据，显示到gridview上
     */
    private void loadDataForGridView() {
        // initData is called twice, once to fill the grid and once for setOldList, so the host is
        // asked for the starting data on each call.
        gd_content.add(mIFragmentShowData.initData());
        gd_content.setOldList(mIFragmentShowData.initData());
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shared id and the grid list; the cast requires the list the grid returns to be
        // Serializable.
        outState.putString("id", mId);
        outState.putSerializable("image", (Serializable) gd_content.getData());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only a non-empty saved list restores anything. It re-sets mId and posts
        // BaseEntityCallBack, which this fragment's own handler receives while registered to clear
        // the grid and re-add the saved entities.
        if (savedInstanceState != null) {
            String id = savedInstanceState.getString("id");
            ArrayList<BaseEntity> list = (ArrayList<BaseEntity>) savedInstanceState.getSerializable("image");
            if (list != null && !list.isEmpty()) {
                setId(id);
                EventBus.getDefault().post(new BaseEntityCallBack(list));

            }
        }
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * 添加输入框的内容
     *
     * @param inputCallBack
     */
    public void onEvent(InputCallBack inputCallBack) {
        // The cast requires the event to carry an InputEntity. An entry is added only for the two
        // patient types and only with non-empty content, so for TYPE_CREATE_ACCESS the event is
        // dropped.
        InputEntity mInputEntity = (InputEntity) inputCallBack.getData();
        if (type == TYPE_CREATE_ACCESS) {

        } else if (type == TYPE_CREATE_PATIONT || type == TYPE_CREATE_PATIENT) {
            if (!StringUtils.isEmpty(mInputEntity.content)) {
                gd_content.add(mInputEntity);
                gd_content.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 修改输入框的内容
     *
     * @param inputItemCallBack
     */
    public void onEvent(InputItemCallBack inputItemCallBack) {
        // Edits in place: the grid item at the event's position must be an InputEntity, and only
        // its content changes, so the grid keeps the same object.
        InputEntity mInputEntity = (InputEntity) gd_content.getData().get(inputItemCallBack.getPosition());
        mInputEntity.content = inputItemCallBack.getData().content;
    }


    public void onEvent(DeletePhotoCallBack deletePhotoCallBack) {
        // The index comes from the sender and must be within the grid's list.
        gd_content.removeAtIndex(deletePhotoCallBack.getIndex());
        gd_content.setVisibility(View.VISIBLE);
    }

    /**
     * 相册选择器回调
     *
     * @param photoCallBack
     */
    public void onEvent(PhotoCallBack photoCallBack) {
        // Appends the picked entities to the existing ones and adopts the event's page source as
        // mId for later picks; the log line reads element 0, so the list must not be empty.
        ArrayList<BaseEntity> arrayList = photoCallBack.getData();
        String pageSource = photoCallBack.getPageSource();
        setId(pageSource);
        UtilLog.e("图片选择器回调  onEvent  arrayList.url" + arrayList.get(0).url);
        gd_content.add(arrayList);
        gd_content.setVisibility(View.VISIBLE);
    }

    /**
     * 清空后重新加载图片和语音
     *
     * @param photoCallBack
     */
    public void onEvent(BaseEntityCallBack photoCallBack) {
        UtilLog.e("图片语音选择器回调  onEvent");
        // Unlike the photo and voice handlers, this replaces the grid contents: the grid is
        // cleared first, then the event's list is added.
        gd_content.clear();
        ArrayList<BaseEntity> arrayaList = photoCallBack.getData();
        gd_content.add(arrayaList);
        gd_content.setVisibility(View.VISIBLE);
    }

    /**
     * 语音选择器
     *
     * @param voiceCallBack
     */
    public void onEvent(VoiceCallBack voiceCallBack) {
        UtilLog.e("语音选择器回调 onEvent");
        // Appends the voice entities to the existing ones, then posts PrepareRecord with the value
        // 18.
        ArrayList<BaseEntity> arrayaList = voiceCallBack.getData();
        gd_content.add(arrayaList);
        gd_content.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new PrepareRecord(18));
    }

    /**
     * 将状态回调转发为展示数据回调
     *
     * @param stateCallBack
     */
    public void onEvent(StateCallBack stateCallBack) {
        // Only the values 1044481 and 1044482 are forwarded, each unchanged inside a
        // ShowDataCallBack; any other value is dropped.
        if (stateCallBack.getData() == 1044481) {
            EventBus.getDefault().post(new ShowDataCallBack(1044481));
        } else if (stateCallBack.getData() == 1044482) {
            EventBus.getDefault().post(new ShowDataCallBack(1044482));
        }

    }

    /**
     * Contract the host activity must meet; the record type and the starting grid data come from
     * here.
     */
    public interface IFragmentShowData {
        public ArrayList<BaseEntity> initData();
        public int getType();
        public InputEntity initInputData();
        public String getInputHit();
    }

    /**
     * 显示详情的回调
     */
    public interface IShowDetail {
        /**
         * Only whether the host implements this interface is checked in this class; the method
         * itself is not called here.
         */
        public void getPosition(int position);
    }

    public void setHide() {
        // Skips the transaction when already hidden; commitAllowingStateLoss lets the change
        // commit even after the host has saved its state.
        if (!isHidden()) {
            getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
        }
    }

    public void setShow() {
        // Same guard in reverse: shows the fragment only when it is hidden.
        if (isHidden()) {
            getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
        }
    }

    //获取输入框值
    public String getInputData() {
        return "";
    }

    //设置输入框值
    public static void setInputData(String value) {
        // Static, so it needs no instance: it posts an InputCallBack that every registered
        // FragmentShowData receives, subject to the type and empty-content checks in
        // onEvent(InputCallBack).
        InputEntity mInputEntity = new InputEntity();
        mInputEntity.content = value;
        EventBus.getDefault().post(new InputCallBack(mInputEntity));
    }

    //获取删除的数据
    public List<BaseEntity> getDeleteListDate() {
        // Returns the grid's deletion list; the static getDeleteList reaches it through this
        // method.
        return gd_content.getDeleteList();
    }
}
