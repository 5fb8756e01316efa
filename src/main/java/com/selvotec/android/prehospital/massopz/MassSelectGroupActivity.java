/*
 * Hosts MassSelectGroupFragment for picking patient groups and turns the right action-bar button
 * into the send step for the flow chosen by the "type" extra. The fragment owns the selection, and
 * this activity drives the select-all bar and counter. It exposes changeRightState,
 * setSelectedGroupNum, isHideBar and changeSelectAllBar to update them. With a non-blank "id"
 * extra the fragment sends directly; otherwise the activity opens another screen with the selected
 * group sids. A child result of RESULT_OK or 40968 closes this screen with RESULT_OK and an
 * "isSend" flag.
 */
package com.selvotec.android.prehospital.massopz;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class MassSelectGroupActivity extends AbsPreBaseActivity {
	
	private MassSelectGroupFragment fragment;
	private TextView mTvNext;
	@InjectView(R.id.iv_is_selected)
	ImageView ivIsSelected;
	@InjectView(R.id.tv_selected_num)
	TextView tvSelectedNum;
	@InjectView(R.id.rl_mass_select_all)
	RelativeLayout rlMassSelectAll;
	@InjectView(R.id.tv_notice_bar)
	TextView tvNoticeBar;
	@InjectView(R.id.tv_select_all)
	TextView tvSelectAll;
	@InjectView(R.id.g_divider_line_top)
	View gDividerLineTop;
	@InjectView(R.id.g_divider_line_below)
	View gDividerLineBelow;
	private String id;
	/**
	 * True when the "id" extra is null or blank; it decides between sending through the fragment
	 * and opening another screen.
	 */
	private boolean idIsNull;
	private ArrayList<String> mReslutList;
	/**
	 * Whether the bar currently shows the all-selected state; onClick passes it to
	 * onSelectAllClick to toggle.
	 */
	private boolean mIsSelectAll;
	/**
	 * Flow code from the "type" extra, -1 when absent; a code with no case in onActionBarRight
	 * makes the right button do nothing.
	 */
	private int type;

	@Override
	protected int getLayoutID() {
		return R.layout.activity_mass_select_group;
	}

	@Override
	protected void init() {
		ButterKnife.inject(this);
		fragment=(MassSelectGroupFragment)getSupportFragmentManager()
				.findFragmentById(R.id.fg_mass_group);
		mReslutList = new ArrayList<String>();
		id=getIntent().getStringExtra("id");
		idIsNull=StringUtils.isBlank(id);
		type=getIntent().getIntExtra("type", -1);
		
		// With an id present, the share and plan flows send at once, so the button reads as a send
		// action.
		if(!idIsNull){
			if(type==65329 ||
					type == 65332){
				mTvNext.setText("发送");
			}
		}
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
			overridePendingTransition(
					R.anim.pre_massopz_activity_animation_not_change,
					R.anim.pre_massopz_activity_animation_to_bottom_out);
		}
	}

	@Override
	protected void onActionBarLeft(View v) {
		super.onActionBarLeft(v);
		if (Integer.valueOf(android.os.Build.VERSION.SDK) >= 5) {
			overridePendingTransition(
					R.anim.pre_massopz_activity_animation_not_change,
					R.anim.pre_massopz_activity_animation_to_bottom_out);
		}
	}
	@Override
	protected String getActionBarTitle() {
		return "选择患者分组";
	}
	
	@Override
	protected Object getActionBarRightValue() {
		View mView=LayoutInflater.from(this).inflate(
				R.layout.mass_select_right_btn, null);
		// The inflated layout root is the TextView itself, and it starts grey until a valid
		// selection exists.
		mTvNext=(TextView)mView;
		changeRightState(false);
		return mView;
	}
	
	@Override
	protected void onActionBarRight(View v) {
		// Nothing happens unless the fragment reports a valid group selection.
		if(fragment.isSelectEffectiveGroup()){
			mReslutList=fragment.getSelectedGroup();
			String scaleTpeId=getIntent().getStringExtra("scaleTplId");
			boolean tplIdIsNull=StringUtils.isBlank(scaleTpeId);
			// The maximum and the person count go into the global helper before any flow runs.
			HelperFactory.getInstance().getGlobalHelper().putMaxSendableNum(MassSelectGroupFragment.MAX_SELECT_NUM);
			HelperFactory.getInstance().getGlobalHelper().putPersonNum(getSelectedPerson());
			switch (type) {
			case 65328://群发消息传递，从引导到这里
				MassNoticeActivity.startActivityForResult(this, mReslutList, 0, 0);
				break;
			case 65329: //分享到患者分组
				if (idIsNull) {
					shareArticle();
				} else {
					fragment.shareArticle(id);
				}
				break;
			case 65330:	//调查问卷
				// The fragment path is used when either the id or the template id is non-blank;
				// only when both are blank does the questionnaire manager open.
				if(idIsNull&&tplIdIsNull){
					sendAq();
				}else{
					fragment.sendAq(id,scaleTpeId);
				}
				break;

            case 65332: //推送随访计划
                fragment.sendSuifangPlan(id);
                break;
			}
		}
	}

	private void sendAq() {
		ManageQuestionnaireActivity.startActivityForResult(this, null,
				getGroupSids(), null,false);
	}
	
	private void shareArticle() {
		ShareArticleActivity.startShareArticleActivityFromGroupDynamic(this, 40977,
				getGroupSids());
	}

	private int getSelectedPerson() {
		return fragment.getSelectedPerson();
	}
	
	/**
	 * Each sid is prefixed with a comma and the first character is dropped: groups g1 and g2 give
	 * ",g1,g2" and then "g1,g2", and no groups give an empty string.
	 */
	private String getGroupSids(){
		StringBuilder sb=new StringBuilder();
		String result = "";
		mReslutList=fragment.getSelectedGroup();
		for (String sid : mReslutList) {
			sb.append(","+sid);
		}
		if(StringUtils.isNotBlank(sb.toString())){
			result = sb.subSequence(1, sb.length()).toString();
		}
		return result;
	}
	public void changeRightState(boolean isEnble) {
		if (isEnble) {
			mTvNext.setTextColor(getResources().getColor(R.color.blue_48aeff));
		} else {
			mTvNext.setTextColor(getResources().getColor(
					R.color.color_text_afafaf));
		}
	}

	@Override
	protected String getActionBarLeftTitle() {
		return "取消";
	}

	/**
	 * Convenience overload that passes an empty name.
	 */
	public static void startActivityForResult(Activity from, int type, String id,
			String groupSid, int requestCode, String scaleTplId) {
		startActivityForResult(from, type, id, groupSid, requestCode, scaleTplId,
				"");
	}
	
	public static void startActivityForResult(Activity from,int type,String id,
			String groupSid,int requestCode,String scaleTplId,String name){
		Intent intent=new Intent(from,MassSelectGroupActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("id", id);
		intent.putExtra("groupSid", groupSid);
		intent.putExtra("scaleTplId", scaleTplId);
		intent.putExtra("name", name);
		// Below API level 5 nothing is launched.
		if(Integer.valueOf(android.os.Build.VERSION.SDK)>=5) {
			from.startActivityForResult(intent, requestCode);
			from.overridePendingTransition(R.anim.pre_massopz_activity_animation_from_bottom_in,
				R.anim.pre_massopz_activity_animation_not_change);
		}
	}

	/**
	 * Shows or hides the select-all bar, the notice bar and both dividers together.
	 */
	public void isHideBar(boolean isHide) {
		if (isHide) {
			rlMassSelectAll.setVisibility(View.GONE);
			tvNoticeBar.setVisibility(View.GONE);
			gDividerLineTop.setVisibility(View.GONE);
			gDividerLineBelow.setVisibility(View.GONE);
		} else {
			rlMassSelectAll.setVisibility(View.VISIBLE);
			tvNoticeBar.setVisibility(View.VISIBLE);
			gDividerLineTop.setVisibility(View.VISIBLE);
			gDividerLineBelow.setVisibility(View.VISIBLE);
		}
	}

	public void setSelectedGroupNum(int num) {
		tvSelectedNum.setText("已选" + num + "组");
	}
	
	@OnClick({R.id.iv_is_selected,R.id.tv_select_all})
	public void onClick(View view){
		// Select-all is refused with a toast when the patient total exceeds a nonzero limit; 120
		// patients against a limit of 100 blocks it, and a limit of 0 never does.
		if (MassSelectGroupFragment.PATIENT_SUM > MassSelectGroupFragment.MAX_SELECT_NUM
				&& MassSelectGroupFragment.MAX_SELECT_NUM != 0) {
			ToastUtil.longShow("不能超过" + MassSelectGroupFragment.MAX_SELECT_NUM + "人");
		} else {
			onSelectAllClick(mIsSelectAll);
		}
	}

	/**
	 * 设置全选或取消全选
	 * @param isAll
	 */
	public void onSelectAllClick(boolean isAll){
		// isAll is the current state, so true turns every item off and false turns every item on;
		// the right button colour then follows the fragment's verdict.
		if(isAll){
			ivIsSelected.setBackgroundResource(R.drawable.mass_unselect_img);
			tvSelectAll.setText(R.string.check_all);
			mIsSelectAll=false;
			fragment.setAllItemSelected(false);
		}else{
			ivIsSelected.setBackgroundResource(R.drawable.mass_select_img);
			tvSelectAll.setText(R.string.deselect_all);
			mIsSelectAll=true;
			fragment.setAllItemSelected(true);
		}
		changeRightState(fragment.isSelectEffectiveGroup());
	}
	
	/**
	 * 设置顶部“取消全选”是否显示
	 * @param isAll
	 */
	public void changeSelectAllBar(boolean isAll){
		// Unlike onSelectAllClick, this updates only the bar and the flag and leaves the
		// fragment's selection untouched.
		if(isAll){
			ivIsSelected.setBackgroundResource(R.drawable.mass_select_img);
			tvSelectAll.setText(R.string.deselect_all);
			mIsSelectAll=true;
		}else{
			ivIsSelected.setBackgroundResource(R.drawable.mass_unselect_img);
			tvSelectAll.setText(R.string.check_all);
			mIsSelectAll=false;
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child that ends with RESULT_OK or 40968 closes this screen and reports a send to the
        // caller; other result codes leave it open.
        if (Activity.RESULT_OK == resultCode || 40968 == resultCode) {
            Intent intent = new Intent();
            intent.putExtra("isSend", true);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
