/*
 * Shows the field clinic reception screen: a pull-to-refresh list of patients, with a header that
 * holds a nested list of network points and a title, a footer, and a floating copy of the patient
 * title. init injects views, builds the header, footer and adapters, then requests page 1 through
 * GetFieldClinicalReceptionApi. requestSuccessHandle and requestErrorHandle take a reception
 * entity or an error code and message. netInfos and patientInfos are the lists the two adapters
 * display, so they are changed in place and followed by notifyDataSetChanged. pageId tracks the
 * last requested page: pull-up raises it before the request, and an error or an empty later page
 * lowers it again.
 */
package com.selvotec.android.posttreatment.flyknife.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.listview.XListView;
import com.selvotec.android.base.components.pullview.PullToRefreshBase;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flyknife.activity.FieldClinacalReceptionOrderPatientsActivity;
import com.selvotec.android.posttreatment.flyknife.activity.FieldClinacalReceptionPatientDetailActivity;
import com.selvotec.android.posttreatment.flyknife.adapter.FieldClinicalReceptionNetAdapter;
import com.selvotec.android.posttreatment.flyknife.adapter.FieldClinicalReceptionPatientAdapter;
import com.selvotec.android.posttreatment.flyknife.api.GetDoctorEvectionFaceTreatTimeApi;
import com.selvotec.android.posttreatment.flyknife.api.GetFieldClinicalReceptionApi;
import com.selvotec.android.posttreatment.flyknife.entity.FieldClinicalReceptionEntity;
import com.selvotec.android.posttreatment.flyknife.entity.FieldClinicalReceptionSuccessEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 飞刀-出诊-接诊 界面
 */
public class FieldClinicalReceptionFragment extends AbsBaseFragment
{
	// 接诊 网点数据
	private List<FieldClinicalReceptionEntity.NetInfos> netInfos = new ArrayList<FieldClinicalReceptionEntity.NetInfos>();
	// 接诊 病患数据
	private List<FieldClinicalReceptionEntity.PatientInfos> patientInfos = new ArrayList<FieldClinicalReceptionEntity.PatientInfos>();
	private TextView netsTitleView;// 网点标题
	private TextView patientsTitleView;// 病患标题
	private XListView netListView;// 网点数据展示的listview
	private FieldClinicalReceptionNetAdapter mFieldClinicalReceptionNetAdapter;// 网点数据绑定的adapter
	private View vPatientFooter;// 接诊病患底部
	private FieldClinicalReceptionPatientAdapter mFieldClinicalReceptionPatientAdapter;// 病患数据绑定的适配器
	/**
	 * pageId is compared with this value to decide whether a response is the first page, and
	 * onRefresh resets pageId to it.
	 */
	private static int PAGE_ID_INIT = 1;// 初始页码
	private int pageId = PAGE_ID_INIT;// 页码
	/**
	 * Set by FieldClinicalReceptionFragment$$ViewInjector, so it is null until init calls
	 * ButterKnife.inject.
	 */
	@InjectView(R.id.flyknife_field_clinical_reception_listview)
	PullToRefreshListView field_clinical_reception_pulltorefreshlistview;// pulllistview
	/**
	 * The inner ListView of the pull view: position 0 is the nets header, so patient rows start at
	 * position 1.
	 */
	private ListView mListViewInPullToRefresh;
	@InjectView(R.id.field_clinical_reception_patient_title_top)
	TextView patientsTitleViewTop;// 悬浮的标题

	/**
	 * Last successful response; refreshPatientsData reads its patient list, so it must be assigned
	 * before that call.
	 */
	private FieldClinicalReceptionEntity mFieldClinicalReceptionEntity;// 接诊业务实体

	@Override
	protected int getContentLayout()
	{
		return R.layout.ptt_fragment_flyknife_field_clinical_reception;
	}

	@Override
	public void setFragmentType(int fragmentType)
	{
	}

	@Override
	protected void init(Bundle savedInstanceState, View v)
	{
		v.setBackgroundResource(R.color.bg_gray);
		// Must run before initPatientsView, which dereferences the injected pull list and the
		// floating title.
		ButterKnife.inject(this, v);
		initPatientsView();
		requestData();
	}

	@Override
	protected int getEmptyLayout()
	{
		return R.layout.ptt_fragment_flyknife_field_clinical_reception_empty;
	}

	/**
	 * Clears the entity, both lists and the page so the next success is handled as page 1 and
	 * re-adds the nets; without clearing, the nets and patients would be appended a second time.
	 */
	@Override
	protected void onRefresh()
	{
		mFieldClinicalReceptionEntity = null;
		netInfos.clear();
		patientInfos.clear();
		pageId = PAGE_ID_INIT;
		requestData();
	}

	/**
	 * 初始化病患数据
	 */
	private void initPatientsView()
	{
		mListViewInPullToRefresh = field_clinical_reception_pulltorefreshlistview.getRefreshableView();
		// Header and footer are added before setAdapter, which older ListView versions require.
		mListViewInPullToRefresh.addHeaderView(getNetsView());
		mListViewInPullToRefresh.addFooterView(getPatientFooterView());
		mFieldClinicalReceptionPatientAdapter = new FieldClinicalReceptionPatientAdapter(getContext(), patientInfos);
		mListViewInPullToRefresh.setAdapter(mFieldClinicalReceptionPatientAdapter);
		mListViewInPullToRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				List<Object> list = new ArrayList<Object>();
				list.add(parent);
				list.add(view);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				// Hands the click arguments, in order, to MobileDispatcher.monitorListener
				// together with this listener's class and method signature before the click is
				// handled.
				MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flyknife/fragment/FieldClinicalReceptionFragment$1", "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				// 位置0是网点头部,病患数据从位置1开始
				if (position >= 1 && position <= patientInfos.size())
				{
					// position - 1 maps a row to its patient; for example position 3 opens
					// patientInfos.get(2). The range check leaves out the header at 0 and the
					// footer at size + 1.
					FieldClinacalReceptionPatientDetailActivity.startActivity(getActivity(), patientInfos.get(position - 1).patientId,patientInfos.get(position - 1).evectionOrderId);
				}
			}
		});
		field_clinical_reception_pulltorefreshlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener()
		{
			@Override
			public void onPullDownRefresh()
			{
				onRefresh();
			}

			@Override
			public void onPullUpRefresh()
			{
				// Raised before the request; requestErrorHandle and an empty later page step it
				// back.
				pageId++;
				requestData();
			}
		});
		field_clinical_reception_pulltorefreshlistview.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				// Position 0 is the nets header, so the floating title appears once the row after
				// it is the first visible one, taking over from patientsTitleView inside the
				// header.
				if (firstVisibleItem > 0)
				{
					patientsTitleViewTop.setVisibility(View.VISIBLE);
				}
				else
				{
					patientsTitleViewTop.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 获取网点View
	 * 
	 * @return
	 */
	private View getNetsView()
	{
		// Inflated with no parent; the ListView supplies layout params when it is added as a
		// header.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.ptt_fragment_flyknife_field_clinical_reception_header, null);
		netsTitleView = (TextView) view.findViewById(R.id.field_clinical_reception_net_title);
		netListView = (XListView) view.findViewById(R.id.field_clinical_reception_net_listview);
		mFieldClinicalReceptionNetAdapter = new FieldClinicalReceptionNetAdapter(this, netInfos);
		netListView.setAdapter(mFieldClinicalReceptionNetAdapter);
		netListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				List<Object> list = new ArrayList<Object>();
				list.add(parent);
				list.add(view);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flyknife/fragment/FieldClinicalReceptionFragment$4", "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				// The nested net list has no header, so position indexes netInfos directly.
				FieldClinacalReceptionOrderPatientsActivity.startActivity(getActivity(), netInfos.get(position).netId);
			}
		});
		patientsTitleView = (TextView) view.findViewById(R.id.field_clinical_reception_patient_title);
		return view;
	}

	/**
	 * 获取 病患列表尾部view
	 * 
	 * @return
	 */
	private View getPatientFooterView()
	{
		vPatientFooter = LayoutInflater.from(getContext()).inflate(R.layout.ptt_fragment_flyknife_field_clinical_reception_patient_footer, null);
		// Uses mListViewInPullToRefresh, so this method only works after initPatientsView has
		// assigned it.
		mListViewInPullToRefresh.setFooterDividersEnabled(false);
		return vPatientFooter;
	};

	/**
	 * 请求接诊数据
	 */
	private void requestData()
	{
		if (NetWorkUtil.checkNetWork())
		{
			// The page number is sent as a string; the result comes back through
			// requestSuccessHandle or requestErrorHandle.
			HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetFieldClinicalReceptionApi(this, String.valueOf(pageId)));
		}
		else
		{
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

	/**
	 * 请求网络数据成功回调
	 * 
	 * @param entity
	 */
	public void requestSuccessHandle(FieldClinicalReceptionEntity entity)
	{
		// Stops the pull indicator first, so it is stopped on every branch below.
		field_clinical_reception_pulltorefreshlistview.onRefreshComplete();
		mFieldClinicalReceptionEntity = entity;
		FieldClinicalReceptionEntity.Content content = entity.content;
		// Success is set first and then overridden with the empty status where there is nothing to
		// show.
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		if (entity == null || content == null || content.patientInfos == null)
		{
			setFragmentStatus(FRAGMENT_STATUS_EMPTY);
		}
		else
		{
			if (pageId == PAGE_ID_INIT)// 第一页
			{
				// A first page without nets shows the empty layout and skips the patient list
				// entirely.
				if (content.netInfos == null || content.netInfos.isEmpty())
				{
					setFragmentStatus(FRAGMENT_STATUS_EMPTY);
					return;
				}
				// The nets title is filled with validNetCounts and orderNetCounts and passed
				// through Html.fromHtml, so the string resource can carry markup.
				netsTitleView.setText(Html.fromHtml(getContext().getString(R.string.flyknife_field_clinical_reception_net_title_txt, content.validNetCounts, content.orderNetCounts)));
				if (pageId == PAGE_ID_INIT)
				{
					netInfos.addAll(content.netInfos);
				}
				mFieldClinicalReceptionNetAdapter.notifyDataSetChanged();
				patientsTitleView.setText(getContext().getString(R.string.flyknife_field_clinical_reception_patient_title_txt, content.orderPatientCounts));
				// Same text as the in-header title, so the floating copy matches it.
				patientsTitleViewTop.setText(getContext().getString(R.string.flyknife_field_clinical_reception_patient_title_txt, content.orderPatientCounts));

			}
			// Runs for every page; only the nets and titles are limited to page 1.
			refreshPatientsData();
		}
	}

	/**
	 * 请求网络数据失败回调
	 *
	 */
	public void requestErrorHandle(int errorCode, String msg)
	{
		// Steps the page back so the next pull-up asks for the same page again; for example a
		// failed pull-up from 2 to 3 returns pageId to 2, and the next pull requests 3.
		pageId--;
		field_clinical_reception_pulltorefreshlistview.onRefreshComplete();
		setFragmentStatus(FRAGMENT_STATUS_ERROR);
		ToastUtil.longShow(msg);
	}

	/**
	 * 刷新病患数据
	 */
	private void refreshPatientsData()
	{
		if (mFieldClinicalReceptionEntity.content.patientInfos.isEmpty())
		{
			if (pageId == PAGE_ID_INIT)
			{
				// An empty first page shows the footer and turns off pulling.
				vPatientFooter.setVisibility(View.VISIBLE);
				field_clinical_reception_pulltorefreshlistview.setMode(PullToRefreshBase.MODE_NONE);
			}
			else
			{
				ToastUtil.longShow(getResources().getString(R.string.no_more));
				// An empty later page keeps the list, shows a toast and steps back, so the next
				// pull-up requests the same page number again.
				pageId--;
			}
		}
		else
		{
			// Appends to the shared list, so later pages add onto the rows already shown.
			patientInfos.addAll(mFieldClinicalReceptionEntity.content.patientInfos);
			mFieldClinicalReceptionPatientAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 设置飞刀时间段
	 * 
	 * @param faceTime
	 * @param netId
	 */
	public void setFaceTime(String faceTime, String netId)
	{
		// When offline nothing is sent and the status is left as it was.
		if (NetWorkUtil.isNetworkConnected())
		{
			// Shows the loading status until setFaceTreatTimeSuccess or setFaceTreatTimeError
			// replaces it.
			setFragmentStatus(FRAGMENT_STATUS_LOADING);
			// faceTime is wrapped in square brackets before it is sent with netId.
			HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetDoctorEvectionFaceTreatTimeApi(this, "[" + faceTime + "]", netId));
		}
	}

	/**
	 * 设置飞刀的时间段回调
	 * 
	 * @param entity
	 */
	public void setFaceTreatTimeSuccess(FieldClinicalReceptionSuccessEntity entity)
	{
		if (entity == null || entity.content == null)
		{
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
		else
		{
			// "1" triggers a full onRefresh that reloads nets and patients from page 1; any other
			// value restores the success status and shows the failure toast.
			if (entity.content.isSuccess.equals("1"))
			{
				onRefresh();
			}
			else
			{
				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
				ToastUtil.longShow(getString(R.string.flyknife_field_clinical_reception_apply_open_fail_toast));
			}
		}
	}

	/**
	 * Clears the loading state set in setFaceTime and shows a toast.
	 */
	public void setFaceTreatTimeError(int errorCode, String msg)
	{
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		ToastUtil.longShow(msg);
	}
}
