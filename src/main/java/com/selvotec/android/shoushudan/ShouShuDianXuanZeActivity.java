/*
 * Screen where the user picks one or more surgery sites for a patient and sends them. On creation
 * and on reload it fetches the patient's sites by patientId, shows the main hospital in fixed
 * views, and inflates one row per other site into llAddress, tagging each row with its ViewHolder.
 * Row i in llAddress corresponds to otherHospitalSites index i, and getHospitalSiteIds,
 * saveSelectCheckBox and hasDaiBuChongSelected rely on that. Before leaving to add or edit a site,
 * the checked ids are saved to mSelectedIDs so the reload after a successful result can re-check
 * them. Sending validates the selection and posts the ids together with surgeryId.
 */
package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.shoushudan.entity.GetHospitalSitesByPatientEntity;
import com.selvotec.android.shoushudan.entity.SurgerySubmitEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 安排手术，选择手术地点
 * 
 */
public class ShouShuDianXuanZeActivity extends BaseActivity {

	@InjectView(R.id.cb_select)
	CheckBox cbSelect;
	@InjectView(R.id.tv_hospital)
	TextView tvHospital;
	@InjectView(R.id.tv_desc)
	TextView tvDesc;
	@InjectView(R.id.tv_shoushu_time)
	TextView tvShouShuTime;
	@InjectView(R.id.tv_shoushu_time_no)
	TextView tvShouShuTimeNo;
	@InjectView(R.id.tv_edit)
	TextView tvEdit;
	@InjectView(R.id.tv_address_title)
	TextView tvAddressTitle;
	@InjectView(R.id.ll_address)
	LinearLayout llAddress;
	@InjectView(R.id.tv_yibao_tag)
	TextView tv_yibao_tag;
	@InjectView(R.id.tv_yibao_daixuanze)
	TextView tv_yibao_daixuanze;
	@InjectView(R.id.ll_yibao)
	LinearLayout ll_yibao;

	/**
	 * Set only in the success branch of loadData. The selection methods read ids from it, so they
	 * need a completed load.
	 */
	private GetHospitalSitesByPatientEntity mGetHospitalSitesByPatientEntity;
	/**
	 * Request codes passed to the add/edit screen; onActivityResult handles only these two.
	 */
	final int REQUEST_CODE_XUANZE_ADD = 290;
	final int REQUEST_CODE_XUANZE_NEW = 291;
	/**
	 * Ids of sites to show as checked after the next reload. saveSelectCheckBox fills it before
	 * the screen is left, and onActivityResult extends it with the id returned from add/edit. The
	 * fill methods only check boxes whose id is in it and leave the others unchanged.
	 */
	private ArrayList<String> mSelectedIDs = new ArrayList<String>();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_shoushudian_xuanze;
	}

	@Override
	public void onReload() {
		super.onReload();
		// 加载中
		setStatus(2);
		loadData();
	}

	@Override
	protected void onViewCreated(View view) {
		// Views must be injected before loadData, because its callbacks write into them.
		ButterKnife.inject(ShouShuDianXuanZeActivity.this, view);
		// 加载中
		setStatus(2);
		loadData();
	}

	/**
	 * Requests the sites for the current user and the patientId extra. On success with a main
	 * hospital, it stores the entity before filling, since the fill methods read ids back from the
	 * stored field. A response without content or without a main hospital shows the error status
	 * and a toast instead.
	 */
	private void loadData() {
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctorsurgery_getHospitalSitesByPatient");
		builder.put("userId", User.getInstance().getUserId() + "");
		builder.put("patientId", getIntent().getStringExtra("patientId"));
		builder.clazz(GetHospitalSitesByPatientEntity.class);
		builder.callback(new RequestCallbackV2<GetHospitalSitesByPatientEntity>() {

			@Override
			public void onSuccess(long id, BaseRequest request,
					GetHospitalSitesByPatientEntity entity) {
				if (entity == null || entity.content == null
						|| entity.content.mainHospital == null) {
					// 错误
					setStatus(4);
					ToastUtil.longShow("数据出错啦~");
				} else {
					setStatus(3);
					mGetHospitalSitesByPatientEntity = entity;
					// 首先填充主要的数据
					fillMainHospital(entity.content.mainHospital);
					tvAddressTitle.setVisibility(View.VISIBLE);
					tvAddressTitle.setText("可安排手术的其他医院");

					// 其次填充其他的地址
					llAddress.removeAllViews();
					// Rows are cleared even when there are no other sites, so a reload that
					// returns none leaves llAddress empty and the selection loops run zero times.
					if (entity.content.otherHospitalSites != null
							&& !entity.content.otherHospitalSites.isEmpty()) {
						fillOtherHospital(entity.content.otherHospitalSites);
					}
				}
			}

			@Override
			public void onFailed(long id, BaseRequest request,
					GetHospitalSitesByPatientEntity entity) {
				// 错误
				setStatus(4);
				ToastUtil.longShow(entity.msg);
			}
		});
		builder.request();
	}

	/**
	 * 填写主要的数据
	 */
	private void fillMainHospital(final GetHospitalSitesByPatientEntity.Hospital mainHospital) {
		tvHospital.setText(mainHospital.hospitalName);
		tvDesc.setText("预计手术费用：" + mainHospital.estimatedPrice + "元");
		// An empty estimatedTime shows the bare label plus the marker view; otherwise the time is
		// appended to the label and the marker is hidden.
		if (TextUtils.isEmpty(mainHospital.estimatedTime)) {
			tvShouShuTime.setText("预计排上手术时间");
			tvShouShuTimeNo.setVisibility(View.VISIBLE);
		} else {
			tvShouShuTime.setText("预计排上手术时间：" + mainHospital.estimatedTime);
			tvShouShuTimeNo.setVisibility(View.GONE);
		}
		// Restores the check state saved before an add/edit round trip. It only ever checks the
		// box, so a box that is not in the list keeps its current state.
		if (!mSelectedIDs.isEmpty()
				&& mSelectedIDs
						.contains(mGetHospitalSitesByPatientEntity.content.mainHospital.hospitalSiteId)) {
			cbSelect.setChecked(true);
		}

		// ll_yibao is hidden when medicare is blank. If medicare is -1 or medicareDescDoctor is
		// blank, the bare tag and the pending marker are shown. Otherwise the description is
		// appended to the tag. For example, medicare "1" with a blank description still shows the
		// marker.
		if (StringUtils.isNotBlank(mainHospital.medicare)) {
			ll_yibao.setVisibility(View.VISIBLE);

			if ("-1".equals(mainHospital.medicare)
					|| StringUtils.isBlank(mainHospital.medicareDescDoctor)) {
				// 待补充
				tv_yibao_tag.setText("是否支持医保");
				tv_yibao_daixuanze.setVisibility(View.VISIBLE);

			} else {
				tv_yibao_tag.setText("是否支持医保：" + mainHospital.medicareDescDoctor);
				tv_yibao_daixuanze.setVisibility(View.GONE);
			}
		} else {
			ll_yibao.setVisibility(View.GONE);
		}
		// The listener captures mainHospital from this fill, so each reload installs a listener
		// carrying the newly loaded site's id. Passing true marks the main hospital for the edit
		// screen.
		tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/ShouShuDianXuanZeActivity$2",
						"onClick", "onClick(Landroid/view/View;)V");
				// 跳转编辑页
				toEdit(mainHospital.hospitalSiteId, true);
			}
		});
	}

	/**
	 * 填写其他的数据
	 */
	private void fillOtherHospital(ArrayList<GetHospitalSitesByPatientEntity.Hospital> otherHospital) {
		// Rows are added in list order, one per entry, which keeps child index i aligned with
		// otherHospitalSites index i for the later loops.
		llAddress.removeAllViews();
		for (int i = 0, size = otherHospital.size(); i < size; i++) {
			final ViewHolder viewHolder = new ViewHolder();
			View view = LayoutInflater.from(ShouShuDianXuanZeActivity.this)
					.inflate(R.layout.item_shoushudian_xuanze, null, false);
			viewHolder.tvSelectItem = (CheckBox) view
					.findViewById(R.id.cb_select_item);
			viewHolder.tvHospitalItem = (TextView) view
					.findViewById(R.id.tv_hospital_item);
			viewHolder.tvDescItem = (TextView) view
					.findViewById(R.id.tv_desc_item);
			viewHolder.tvShoushuPriceItem = (TextView) view
					.findViewById(R.id.tv_shoushu_price_item);
			viewHolder.tvShoushuPriceNoItem = (TextView) view
					.findViewById(R.id.tv_shoushu_price_no_item);
			viewHolder.tvShoushuTimeItem = (TextView) view
					.findViewById(R.id.tv_shoushu_time_item);
			viewHolder.tvShoushuTimeNoItem = (TextView) view
					.findViewById(R.id.tv_shoushu_time_no_item);
			viewHolder.tvEditItem = (TextView) view
					.findViewById(R.id.tv_edit_item);
			viewHolder.tv_yibao_tag = (TextView) view
					.findViewById(R.id.tv_yibao_tag);

			viewHolder.tv_yibao_daixuanze = (TextView) view
					.findViewById(R.id.tv_yibao_daixuanze);

			viewHolder.ll_yibao = (LinearLayout) view.findViewById(R.id.ll_yibao);

			// Reads the id from the stored entity rather than from the argument. When called from
			// loadData, both refer to the same list.
			if (!mSelectedIDs.isEmpty()
					&& mSelectedIDs
							.contains(mGetHospitalSitesByPatientEntity.content.otherHospitalSites
									.get(i).hospitalSiteId)) {
				viewHolder.tvSelectItem.setChecked(true);
			}
			viewHolder.tvHospitalItem.setText(otherHospital.get(i).hospitalName);
			// Price, the currency text and priceExplain are joined with no separator.
			viewHolder.tvDescItem.setText("出诊费：" + otherHospital.get(i).price
					+ "元" + otherHospital.get(i).priceExplain);
			// Unlike the main hospital, each row also checks estimatedPrice and shows its marker
			// when the price is empty.
			if (TextUtils.isEmpty(otherHospital.get(i).estimatedPrice)) {
				viewHolder.tvShoushuPriceItem.setText("预计手术费用");
				viewHolder.tvShoushuPriceNoItem.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvShoushuPriceItem.setText("预计手术费用："
						+ otherHospital.get(i).estimatedPrice + "元");
				viewHolder.tvShoushuPriceNoItem.setVisibility(View.GONE);
			}

			if (StringUtils.isNotBlank(otherHospital.get(i).medicare)) {
				viewHolder.ll_yibao.setVisibility(View.VISIBLE);
				if ("-1".equals(otherHospital.get(i).medicare)
						|| StringUtils.isBlank(otherHospital.get(i).medicareDescDoctor)) {
					// 待补充
					viewHolder.tv_yibao_tag.setText("是否支持医保");
					viewHolder.tv_yibao_daixuanze.setVisibility(View.VISIBLE);

				} else {
					viewHolder.tv_yibao_tag.setText("是否支持医保："+otherHospital.get(i).medicareDescDoctor);
					viewHolder.tv_yibao_daixuanze.setVisibility(View.GONE);
				}
			} else {
				viewHolder.ll_yibao.setVisibility(View.GONE);
			}

			if (TextUtils.isEmpty(otherHospital.get(i).estimatedTime)) {
				viewHolder.tvShoushuTimeItem.setText("预计排上手术时间");
				viewHolder.tvShoushuTimeNoItem.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvShoushuTimeItem.setText("预计排上手术时间："
						+ otherHospital.get(i).estimatedTime);
				viewHolder.tvShoushuTimeNoItem.setVisibility(View.GONE);
			}
			// Copied into a final local so each row's listener keeps its own site id. Passing
			// false marks a non-main site.
			final String hospitalSiteId = otherHospital.get(i).hospitalSiteId;
			viewHolder.tvEditItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/ShouShuDianXuanZeActivity$3",
							"onClick", "onClick(Landroid/view/View;)V");
					// 跳转编辑页
					toEdit(hospitalSiteId, false);
				}
			});
			// The holder is stored as the row's tag so the selection loops can read each checkbox
			// back by child index.
			view.setTag(viewHolder);
			llAddress.addView(view);
		}
	}

	/**
	 * Saves the current checks first, so the reload triggered by a successful result restores
	 * them. It uses REQUEST_CODE_XUANZE_NEW, which onActivityResult accepts alongside the add
	 * code.
	 */
	private void toEdit(String hospitalSiteId, boolean isOwnHospital) {
		// 保存现在已勾选的信息
		saveSelectCheckBox();
		ShouShuDianAddEditActivity.startActivity(this, hospitalSiteId,
				isOwnHospital, REQUEST_CODE_XUANZE_NEW, false);
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		titlebar.setTitle("安排手术");
	}

	/**
	 * Both extras are read later: patientId by loadData and surgeryId by sendClick.
	 */
	public static void startActivity(Activity context, String patientId,
			String surgeryId) {
		Intent intent = new Intent();
		intent.setClass(context, ShouShuDianXuanZeActivity.class);
		intent.putExtra("patientId", patientId);
		intent.putExtra("surgeryId", surgeryId);
		context.startActivity(intent);
	}

	/**
	 * Saves the checks before opening the add screen, so the reload after a successful result
	 * keeps them and also checks the new site.
	 */
	@OnClick(R.id.tv_add_new)
	void addNewClick() {
		// 保存现在已勾选的信息
		saveSelectCheckBox();
		ShouShuDianAddEditActivity.startActivityForResult(this,
				REQUEST_CODE_XUANZE_ADD, false);
	}

	/**
	 * The checks run in order. Nothing checked shows a toast; any checked site with missing data
	 * opens a dialog; a checked main hospital for which isNoPrice returns true shows a price
	 * toast. Only after all three pass are the ids posted. On success the screen finishes and the
	 * success screen opens.
	 */
	@OnClick(R.id.tv_send)
	void sendClick() {
		String hospitalIds = getHospitalSiteIds();
		if (hospitalIds.isEmpty()) {
			ToastUtil.longShow("请选择手术地点");
		} else if (hasDaiBuChongSelected()) {
			final GeneralDialog generalDialog = new GeneralDialog(this).builder();
			generalDialog.setMsg("选中的手术点有待补充的字段，请您补充后发送");
			generalDialog.setPositiveButton("我知道了", new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					List<Object> list = new ArrayList<Object>();
					list.add(view);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/ShouShuDianXuanZeActivity$4",
							"onClick", "onClick(Landroid/view/View;)V");
					generalDialog.dismiss();
				}
			});
			generalDialog.show();
		} else if(cbSelect.isChecked() && mGetHospitalSitesByPatientEntity.content.mainHospital.isNoPrice()){
			ToastUtil.longShow("请填写预计手术费用");
		} else {
			BaseRequest.Builder builder = new BaseRequest.Builder();
			builder.api("doctorsurgery_sendHospitalSiteToPatient");
			builder.put("surgeryId", getIntent().getStringExtra("surgeryId"));
			builder.put("hospitalSiteIds", hospitalIds);
			builder.clazz(SurgerySubmitEntity.class);
			builder.callback(new RequestCallbackV2<SurgerySubmitEntity>() {

				@Override
				public void onSuccess(long id, BaseRequest request,
						SurgerySubmitEntity entity) {
					if (entity == null || entity.content == null) {
						// 错误
						ToastUtil.longShow("数据出错啦~");
					} else {
						finish();
						ShouShuDianSendSuccessActivity
								.startActivity(ShouShuDianXuanZeActivity.this);
					}
				}

				@Override
				public void onFailed(long id, BaseRequest request,
						SurgerySubmitEntity entity) {
					// 错误
					ToastUtil.longShow(entity.msg);
				}
			});
			builder.request();
		}
	}

	/**
	 * Joins the checked ids, main hospital first and then rows in order, each followed by a comma.
	 * For example, with main "a" and row 1 "c" checked, the result is "a,c,". An empty result
	 * means nothing is checked, which sendClick uses as its first guard.
	 */
	private String getHospitalSiteIds() {
		StringBuffer sb = new StringBuffer();
		sb.append("");
		if (cbSelect.isChecked()) {
			sb.append(mGetHospitalSitesByPatientEntity.content.mainHospital.hospitalSiteId);
			sb.append(",");
		}
		for (int i = 0; i < llAddress.getChildCount(); i++) {
			ViewHolder viewHolder = (ViewHolder) llAddress.getChildAt(i)
					.getTag();
			if (viewHolder.tvSelectItem.isChecked()) {
				sb.append(mGetHospitalSitesByPatientEntity.content.otherHospitalSites
						.get(i).hospitalSiteId);
				sb.append(",");
			}
		}
		return sb.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UtilLog.e("onActivityResult");
		// Both request codes are handled the same way: the returned hospitalSiteId is added to the
		// ids saved before leaving, then the list reloads so the new or edited site appears
		// checked. data is read only when resultCode is RESULT_OK.
		if (resultCode == RESULT_OK
				&& (requestCode == REQUEST_CODE_XUANZE_ADD || requestCode == REQUEST_CODE_XUANZE_NEW)) {
			// 刷新界面
			mSelectedIDs.add(data.getStringExtra("hospitalSiteId"));
			loadData();
		}
	}

	/**
	 * Rebuilds mSelectedIDs from the current check states, dropping any site unchecked since the
	 * last save.
	 */
	private void saveSelectCheckBox() {
		// 保存现在已勾选的信息
		mSelectedIDs.clear();
		if (cbSelect.isChecked()) {
			mSelectedIDs.add(mGetHospitalSitesByPatientEntity.content.mainHospital.hospitalSiteId);
		}
		for (int i = 0; i < llAddress.getChildCount(); i++) {
			ViewHolder viewHolder = (ViewHolder) llAddress.getChildAt(i)
					.getTag();
			if (viewHolder.tvSelectItem.isChecked()) {
				mSelectedIDs
						.add(mGetHospitalSitesByPatientEntity.content.otherHospitalSites
								.get(i).hospitalSiteId);
			}
		}
	}

	/**
	 * A checked site counts as incomplete when its estimatedPrice or estimatedTime is empty, or
	 * when its medicare is -1. A blank medicareDescDoctor on its own does not count, even though
	 * the row shows it as pending. The main hospital is tested first, then the rows, and the first
	 * match returns true.
	 */
	private boolean hasDaiBuChongSelected() {
		if (cbSelect.isChecked()
				&& (TextUtils.isEmpty(mGetHospitalSitesByPatientEntity.content.mainHospital.estimatedPrice)
				|| TextUtils.isEmpty(mGetHospitalSitesByPatientEntity.content.mainHospital.estimatedTime)
				|| "-1".equals(mGetHospitalSitesByPatientEntity.content.mainHospital.medicare))) {
			return true;
		}
		for (int i = 0; i < llAddress.getChildCount(); i++) {
			ViewHolder viewHolder = (ViewHolder) llAddress.getChildAt(i)
					.getTag();
			if (viewHolder.tvSelectItem.isChecked()
					&& (TextUtils.isEmpty(mGetHospitalSitesByPatientEntity.content.otherHospitalSites
					.get(i).estimatedPrice)
					|| TextUtils.isEmpty(mGetHospitalSitesByPatientEntity.content.otherHospitalSites
					.get(i).estimatedTime)
					|| "-1".equals(mGetHospitalSitesByPatientEntity.content.otherHospitalSites
					.get(i).medicare))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Views of one inflated row, reached through that row's tag.
	 */
	private class ViewHolder {
		CheckBox tvSelectItem;
		TextView tvHospitalItem;
		TextView tvDescItem;
		TextView tvShoushuPriceItem;
		TextView tvShoushuPriceNoItem;
		TextView tvShoushuTimeItem;
		TextView tvShoushuTimeNoItem;
		TextView tvEditItem;
		TextView tv_yibao_tag;
		TextView tv_yibao_daixuanze;
		LinearLayout ll_yibao;
	}
}
