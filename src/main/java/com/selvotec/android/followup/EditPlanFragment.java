/*
 * Loads an existing follow-up plan using the id from the hosting activity's intent, then lets the
 * user edit it and either submit or delete it. The editable parts are the plan name, the base
 * time, an optional extra input, a voice note, and a tree of timed tasks that each hold typed
 * subtasks. Three per-task lists, taskList, totalSubTaskList and dayTimeList, stay index-aligned
 * with the children of llTaskTree. Every clickable view in a task row carries that row's index as
 * a tag, and these tags are renumbered after a removal. Loading runs getBaseInfo, then
 * setEditData, then initTaskTree, then initSubtaskView; submitting runs checkCommitInfo, an
 * optional upload in commitVoiceFile, then commitPlan. Recording, downloading and playback of the
 * voice note meet through EventBus events and a shared playing state.
 */
package com.selvotec.android.followup;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.patientdetail.AudioplayUtilNew;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.api.DeleteFollowUpPlanApi;
import com.selvotec.android.followup.api.GetEditPlanInfoApi;
import com.selvotec.android.followup.api.PutEditInfoApi;
import com.selvotec.android.followup.entity.EditPlanInfoEntity;
import com.selvotec.android.followup.entity.EditPlanInfoEntity.ContentBean;
import com.selvotec.android.followup.entity.FollowBaseTimesBean;
import com.selvotec.android.followup.entity.PutPlanInfoEntity;
import com.selvotec.android.followup.entity.SubtaskListBean;
import com.selvotec.android.followup.entity.TaskListEntity.TaskListBean;
import com.selvotec.android.followup.widget.BaseTimeSelectDialog;
import com.selvotec.android.followup.widget.ClickUtils;
import com.selvotec.android.followup.widget.CreateFollowUpPlanDialog;
import com.selvotec.android.followup.widget.DownloadVoiceCallBack;
import com.selvotec.android.followup.widget.FollowUpRecorderDialog;
import com.selvotec.android.followup.widget.HandleActivityCallBack;
import com.selvotec.android.followup.widget.RecordingLoadingPlay;
import com.selvotec.android.followup.widget.TaskTimeSelectDialog;
import com.selvotec.android.followup.widget.VoiceCallBack;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;
import com.selvotec.android.prehospital.base.components.dialog.ProgressDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class EditPlanFragment extends AbsBaseFragment
{
	@InjectView(R.id.rl_base_time)
	RelativeLayout		rlBaseTime;
	@InjectView(R.id.tv_base_time)
	TextView				tvBaseTime;
	@InjectView(R.id.ll_task_tree)
	LinearLayout			llTaskTree;
	@InjectView(R.id.iv_add_task_btn)
	ImageView			ivAddTaskBtn;
	@InjectView(R.id.tv_record_btn)
	TextView				tvRecordBtn;
	@InjectView(R.id.rl_play_and_delete_voice_view)
	RelativeLayout		rlPlayAndDeleteVoiceView;
	@InjectView(R.id.tv_play_voice_time)
	TextView				tvPlayVoiceTime;
	@InjectView(R.id.iv_delete_voice_btn)
	ImageView			ivDeleteVoiceBtn;
	@InjectView(R.id.iv_play_voice_icon)
	ImageView			ivPlayVoiceIcon;
	@InjectView(R.id.et_plan_name)
	EditText				etPlanName;
	@InjectView(R.id.follow_up_scroll_view)
	ScrollView			followUpScrollView;
	@InjectView(R.id.et_medicine_time)
	EditText				etMedicineTime;
	@InjectView(R.id.pb_loading_voice)
	ProgressBar			pbLoadingVoice;

	/**
	 * STATE_PLAY and STATE_PLAYING are the only values given to state. state starts at 0, so a
	 * fresh fragment counts as not playing, and stopPlay does nothing until playback has been
	 * started by the play button or by a download event.
	 */
	private static int			STATE_PLAY							= 0;
	private static int			STATE_PLAYING						= 1;
	private int					state;

	/**
	 * Matched against the source of a DownloadVoiceCallBack. The play button passes the same
	 * literal to RecordingLoadingPlay.loadingPlay, so only downloads started from this screen
	 * trigger playback in onEvent.
	 */
	public static final String	SOURCE_FROM_EDIT					= "followUpPlanEdit";
	/**
	 * These type strings are the switch keys in initSubtaskView and addSubtaskView and are stored
	 * as subtaskType. Care, education and questionnaire items each get their own list and
	 * container. Check and review items both go into the review subtask list and the review
	 * container.
	 */
	public static final String	ADD_CARE_SUBTASK					= "关心提醒";
	public static final String	ADD_CHECK_SUBTASK					= "复查任务";
	public static final String	ADD_EDUCCATION_SUBTASK				= "患教文章";
	public static final String	ADD_QUESTIONARY_SUBTASK				= "调查表";
	public static final String	ADD_REVIEW_SUBTASK					= "复诊任务";

	/**
	 * Number of task rows currently in llTaskTree. It rises once per loaded or added task and
	 * falls on removal. It bounds the re-tagging loops and is compared with maxGroupTaskCount
	 * before a task is added.
	 */
	private int					taskTotleNumber						= 0;
	/**
	 * Read from the loaded plan and sent back unchanged in commitPlan.
	 */
	private int					isShareTemplate						= 0;

	private String				xfPlanId;

	/**
	 * baseTimeShort prefixes every task time label, for example 手术 followed by when, number and
	 * unit. baseTimeName is the full name shown in tvBaseTime and sent as baseType. Both are
	 * replaced from the loaded plan and from the base-time dialog.
	 */
	private String				baseTimeShort						= "手术";
	/**
	 * Defaults for the task and subtask caps. setEditData overwrites them with the server's values
	 * when those are non-empty.
	 */
	private int					maxGroupTaskCount					= 100;
	private int					maxChildTaskCount					= 20;

	/**
	 * Seconds of the voice note as text. It comes from the loaded plan or from a new recording, is
	 * shown with the 秒 suffix and is sent in commitPlan.
	 */
	private String				recordingDuration					= "";
	private String				baseTimeName						= "手术时间";
	/**
	 * Index into baseTimes of the chosen base time. The base-time dialog uses it to preselect its
	 * entry.
	 */
	private int					baseTimePosition					= 0;
	/**
	 * True when the chosen base time needs extra text. Only then does checkCommitInfo require
	 * etMedicineTime to be filled and to match the pattern.
	 */
	private boolean				hasInput							= false;
	/**
	 * recordingId and recordingUrl identify the server copy of the voice note. They come from the
	 * loaded plan or from an upload, and deleting the note clears them.
	 */
	private String				recordingId							= "";
	private String				recordingUrl						= "";

	/**
	 * Beans serialized as the taskList parameter. Entry i describes the row at child i of
	 * llTaskTree.
	 */
	private List<TaskListBean>	taskList							= new ArrayList<>();
	/**
	 * Base-time choices delivered with the plan. They are indexed by baseTimePosition and handed
	 * to BaseTimeSelectDialog.
	 */
	private List<FollowBaseTimesBean> baseTimes						= new ArrayList<>();
	/**
	 * Entry i counts the subtasks shown under task i. Zero marks the task incomplete in
	 * checkCommitInfo, and the count is compared with maxChildTaskCount before a subtask is added.
	 */
	private List<Integer> totalSubTaskList							= new ArrayList<>();
	/**
	 * Entry i is task i's offset from the base time in days, negative for before. A month counts
	 * as 30 days and a week as 7. The whole list is handed to TaskTimeSelectDialog together with
	 * the row index.
	 */
	private List<Integer> dayTimeList								= new ArrayList<>();

	/**
	 * Server ids of tasks and subtasks the user removed, sent as JSON arrays in commitPlan. Only
	 * items that came from the loaded plan are added here.
	 */
	private List<String> deleteTaskIds								= new ArrayList<>();
	private List<String> deleteSubTaskIds							= new ArrayList<>();

	@Override
	protected int getContentLayout()
	{
		return R.layout.follow_up_fragment_edit_plan;
	}

	@Override
	public void setFragmentType(int fragmentType)
	{

	}

	/**
	 * Binds views, hides the keyboard on touches in the scroll area, and starts loading the plan.
	 */
	@Override
	protected void init(Bundle savedInstanceState, View contentView)
	{
		ButterKnife.inject(this, contentView);

		//点击屏幕空白区域隐藏软键盘
		followUpScrollView.setOnTouchListener(new View.OnTouchListener()
		{
			// Returns false so the touch still reaches the ScrollView and scrolling keeps working.
			// The handler only hides the soft keyboard for both edit fields after reporting the
			// event to MobileDispatcher.
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				list.add(event);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$1", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etPlanName.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(etMedicineTime.getWindowToken(), 0);
				return false;
			}
		});

		openEventBus();

		// Must be read before getBaseInfo, whose request parameters read this field. Submission
		// and deletion use the same value.
		xfPlanId = getActivity().getIntent().getStringExtra("xfPlanId");

		//根据计划id获取编辑随访计划信息
		getBaseInfo();
	}

	/**
	 * checkCommitInfo captures these values and commitPlan's parameter map reads them later. The
	 * request therefore carries the field contents as they were at validation time.
	 */
	private String				planName;
	private String				inputHintStr;
	private ProgressDialog		progressDialog;

	/**
	 * The whole string must match and must not be empty. Allowed are ASCII letters, digits,
	 * underscore, plus, equals, tilde, any Unicode punctuation, whitespace, and CJK ideographs
	 * from U+4E00 to U+9FA5. Any other character, such as an emoji, makes matches() fail.
	 */
	private final String reg = "^[a-zA-Z0-9_\\+\\=\\~\\p{P}\\s\\u4e00-\\u9fa5]+$";
	/**
	 * One matcher field is reused for both the name check and the input check.
	 */
	Matcher matcher;
	private Pattern pattern = Pattern.compile(reg);

	/**
	 * Validates in order and stops at the first failure with a toast: the plan name must be
	 * present and match the pattern, the input text must pass when hasInput is set, and every task
	 * needs at least one subtask and a chosen time. Submission happens only when the network check
	 * passes. Example: with two tasks where the second has no time yet, the toast reads 第2次任务不完整
	 * and nothing is sent.
	 */
	public void checkCommitInfo()
	{
		//停止语音播放
		stopPlay();

		// Trimmed values are what gets validated and later sent.
		planName = etPlanName.getText().toString().trim();
		inputHintStr = etMedicineTime.getText().toString().trim();
		if (TextUtils.isEmpty(planName))
		{
			ToastUtil.longShow("请输入计划名称");
			return;
		}
		else
		{
			matcher = pattern.matcher(planName);
			if (!matcher.matches())
			{
				ToastUtil.longShow("不支持表情等特殊符号");
				return;
			}
		}

		// inputHintStr is captured even when hasInput is false and is still sent by commitPlan.
		// Text left in the hidden field therefore goes along.
		if (hasInput)
		{
			if (TextUtils.isEmpty(inputHintStr))
			{
				ToastUtil.longShow("请输入是何种药物");
				return;
			}
			else
			{
				matcher = pattern.matcher(inputHintStr);
				if (!matcher.matches())
				{
					ToastUtil.longShow("不支持表情等特殊符号");
					return;
				}
			}
		}

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etPlanName.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(etMedicineTime.getWindowToken(), 0);

		// The loop covers totalSubTaskList, which has the same length as taskList. A task built by
		// addTaskTree starts with an empty timeStepWhen, so it fails here until a time is picked
		// in the dialog.
		for (int i = 0; i < totalSubTaskList.size(); i++)
		{
			//判断是否有不完整的任务模块
			if (totalSubTaskList.get(i) == 0 || TextUtils.isEmpty(taskList.get(i).getTimeStepWhen()))
			{
				ToastUtil.longShow("第" + (i + 1) + "次任务不完整");
				return;
			}
		}

		//确认提交停止语音播放
		stopPlay();
		// When the network check fails, nothing is submitted and no progress dialog appears.
		if (NetWorkUtil.checkNetWork())
		{
			progressDialog = new ProgressDialog();
			progressDialog.showDialog(getActivity());
			progressDialog.setContentMsg("正在提交");
			progressDialog.setStepLong(2);
			progressDialog.setmProgress(10);
			progressDialog.setmProgress(99);

			// An empty localVoiceUrl means there is no local audio to send, so the plan goes out
			// with the recordingId and recordingUrl it already holds. Otherwise the file is
			// uploaded first, and commitPlan runs from the upload callback with the new ids. The
			// download event also sets localVoiceUrl, so a saved note that was played on this
			// screen is uploaded again.
			if (TextUtils.isEmpty(localVoiceUrl))
			{
				//提交计划
				commitPlan();
			}
			else
			{
				//上传语音文件
				commitVoiceFile();
			}
		}
	}

	/**
	 * Posts the local audio file as a sound upload along with the user id and certificate token.
	 * On success the returned attachmentId and url replace recordingId and recordingUrl before
	 * commitPlan reads them. On an error or a null entity the progress dialog closes, a toast
	 * appears, and the plan is not submitted.
	 */
	private void commitVoiceFile()
	{
		PostFileClient postFileClient = new PostFileClient();
		postFileClient.setPostParam("type", "sound");
		postFileClient.setActionName("flowref_uploadSound");
		postFileClient.setPostFile(new File(localVoiceUrl));
		postFileClient.setPostParam("userId", User.getInstance().getUserId());
		postFileClient.setPostParam("certificateToken", User.getInstance().getCertificateToken());
		postFileClient.setPostParam("deviceType", "android");
		postFileClient.setCallBack(new RequestCallBack()
		{
			@Override
			public void onErrorCallBack(String actionName, int errorCode, String msg)
			{
				progressDialog.dismiss();
				ToastUtil.longShow("上传语音失败，请重试");
			}

			@Override
			public void onActionCallBack(String actionName, int errorCode, String msg)
			{

			}

			@Override
			public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity)
			{
				if (entity == null)
				{
					progressDialog.dismiss();
					ToastUtil.longShow("上传语音失败，请重试");
				}
				else
				{
					// toString is called on both values, so the response must carry both
					// attachmentId and url.
					recordingId = entity.get("attachmentId").toString();
					recordingUrl = entity.get("url").toString();
					//提交计划
					commitPlan();
				}
			}

			@Override
			public void onEntityListCallback(String actionName, int errorCode, String errMsg, List<Map<String, Object>> entitys, PageEntity page)
			{

			}
		});
		postFileClient.asyncPost();
	}

	/**
	 * Sends the whole edited plan in one request, with the three lists serialized by Gson so the
	 * server gets the beans' field names as JSON. On success it posts a
	 * HandleActivityCallBack("refresh") event and then finishes the activity. On error it toasts
	 * the server message and keeps all state, so the user can submit again.
	 */
	private void commitPlan()
	{
		HelperFactory.getInstance().getAPIHelper().putAPI(new PutEditInfoApi(new PutEditInfoApi.PutEditInfoApiRequest()
		{
			@Override
			public Map<String, String> getParams()
			{
				Map<String, String> map = new HashMap<>();
				// spaceId carries the current user's id, the same as in the load and delete
				// requests.
				map.put("spaceId", "" + User.getInstance().getUserId());
				map.put("xfPlanId", xfPlanId);
				map.put("planName", planName);
				map.put("baseType", baseTimeName);
				map.put("inputHintStr", inputHintStr);
				map.put("recordingId", recordingId);
				map.put("recordingUrl", recordingUrl);
				map.put("recordingDuration", recordingDuration);
				map.put("isShareTemplate", isShareTemplate + "");
				// Ids removed during this session. An empty list serializes as [].
				map.put("deleteTaskIds", new Gson().toJson(deleteTaskIds));
				map.put("deleteSubTaskIds", new Gson().toJson(deleteSubTaskIds));
				map.put("taskList", new Gson().toJson(taskList));
				return map;
			}
		}, new PutEditInfoApi.PutEditInfoApiRespone()
		{
			@Override
			public void onSuccess(PutPlanInfoEntity entity)
			{
				// The null check covers a call that arrives without a progress dialog having been
				// created by checkCommitInfo.
				if (progressDialog != null)
				{
					progressDialog.dismiss();
				}
				ToastUtil.longShow("保存成功");
				EventBus.getDefault().post(new HandleActivityCallBack("refresh"));
				getActivity().finish();
			}

			@Override
			public void onError(int errorCode, String msg)
			{
				if (progressDialog != null)
				{
					progressDialog.dismiss();
				}
				ToastUtil.longShow(msg);
			}
		}));
	}

	/**
	 * Requests the plan by spaceId and xfPlanId. On success the UI is filled before the fragment
	 * status is set to success. On error only a toast appears and the status is left as it was.
	 */
	private void getBaseInfo()
	{
		HelperFactory.getInstance().getAPIHelper().putAPI(new GetEditPlanInfoApi(new GetEditPlanInfoApi.GetEditPlanInfoApiRequest()
		{
			@Override
			public Map<String, String> getParams()
			{
				Map<String, String> map = new HashMap<>();
				map.put("spaceId", "" + User.getInstance().getUserId());
				map.put("xfPlanId", xfPlanId);
				return map;
			}
		}, new GetEditPlanInfoApi.GetEditPlanInfoApiRespone()
		{
			@Override
			public void onSuccess(EditPlanInfoEntity entity)
			{
				setEditData(entity);

				setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
			}

			@Override
			public void onError(int errorCode, String msg)
			{
				ToastUtil.longShow(msg);
			}
		}));
	}

	/**
	 * Copies the loaded plan into fields and views and wires the two length-limit watchers. It
	 * selects the base time whose name matches the plan's; if none matches, baseTimePosition keeps
	 * its value, which starts at 0. It needs content, baseTimeName and baseTimes to be non-null,
	 * and baseTimes to be non-empty, because baseTimes.get(baseTimePosition) is read without a
	 * size check.
	 */
	private void setEditData(EditPlanInfoEntity entity)
	{
		recordingId = entity.getContent().getRecordingId();

		baseTimes = entity.getContent().getFollowBaseTimes();

		baseTimeName = entity.getContent().getBaseTimeName();
		if (baseTimes != null && baseTimes.size() > 0)
		{
			// The loop has no break, so when names repeat the last matching entry wins.
			for (int i = 0; i < baseTimes.size(); i++)
			{
				if (baseTimeName.equals(baseTimes.get(i).getBaseTimeName()))
				{
					baseTimePosition = i;
					baseTimeShort = baseTimes.get(i).getBaseTimeShort();
				}
			}
		}

		// The saved input text goes into the field only when this base time has hasInput equal to
		// 1. The hint text always comes from the base time entry.
		if (baseTimes.get(baseTimePosition).getHasInput().equals("1"))
		{
			hasInput = true;
			etMedicineTime.setVisibility(View.VISIBLE);
			etMedicineTime.setText(entity.getContent().getInputHintStr());
			etMedicineTime.setHint(baseTimes.get(baseTimePosition).getInputHintStr());
		}
		else
		{
			hasInput = false;
			etMedicineTime.setVisibility(View.GONE);
		}

		// The listener is attached after setText, so the loaded value is never checked against the
		// 20-unit budget. Only later edits are checked.
		etMedicineTime.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String mEditText = s.toString();
				int size = mEditText.length();
				int mLength = 0;
				// Counts the text against a budget of 20. Each CJK character (getCharMode returns
				// 1) costs 1 and every other character costs 0.5. Once the budget goes negative,
				// the text is cut just before the current character. Example: 20 Chinese
				// characters use the full budget; a 21st drives it to -1 at index 20, so the text
				// becomes substring(0, 20). Forty Latin letters fit, and the 41st is cut.
				float mRemainNum = 20.0f;
				for (int i = 0; i < size; i++)
				{
					Character num = mEditText.charAt(i);
					mLength = getCharMode(num);
					if (mLength == 1)
					{
						mRemainNum = mRemainNum - (float) 1;
					}
					else
					{
						mRemainNum = mRemainNum - (float) 0.5;
					}

					if (mRemainNum < 0)
					{//可以根据需求在这里进行字数的限制。
						String inputField = mEditText.substring(0, i);
						// setText calls this watcher again. The shortened text fits the budget, so
						// the nested pass changes nothing and the recursion ends there.
						etMedicineTime.setText(inputField);
						Editable ea = etMedicineTime.getText();
						// Places the cursor at the end of the kept text, which is exactly i
						// characters long.
						Selection.setSelection(ea, i);
						ToastUtil.longShow("最多输入20字");
						break;
					}
				}
			}
		});

		// The server sends the limits as strings. A non-numeric value makes parseInt throw here.
		if (!TextUtils.isEmpty(entity.getContent().getMaxGroupTaskCount()))
		{
			maxGroupTaskCount = Integer.parseInt(entity.getContent().getMaxGroupTaskCount());
		}

		if (!TextUtils.isEmpty(entity.getContent().getMaxChildTaskCount()))
		{
			maxChildTaskCount = Integer.parseInt(entity.getContent().getMaxChildTaskCount());
		}

		// As with the input field, the loaded name is set before its watcher exists, so it is not
		// trimmed.
		etPlanName.setText(entity.getContent().getPlanName());
		etPlanName.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String mEditText = s.toString();
				int size = mEditText.length();
				int mLength = 0;
				float mRemainNum = 20.0f;
				for (int i = 0; i < size; i++)
				{
					Character num = mEditText.charAt(i);
					mLength = getCharMode(num);
					if (mLength == 1)
					{
						mRemainNum = mRemainNum - (float) 1;
					}
					else
					{
						mRemainNum = mRemainNum - (float) 0.5;
					}

					if (mRemainNum < 0)
					{//可以根据需求在这里进行字数的限制。
						String inputField = mEditText.substring(0, i);
						etPlanName.setText(inputField);
						Editable ea = etPlanName.getText();
						Selection.setSelection(ea, i);
						ToastUtil.longShow("最多输入20字");
						break;
					}
				}
			}
		});

		// Shows the plan's base time name as loaded, even when no entry in baseTimes matched it.
		tvBaseTime.setText(entity.getContent().getBaseTimeName());

		// A saved voice note is shown only when both its url and its length are present. Its url
		// and duration are kept so they are sent back unchanged unless the note is deleted or
		// replaced. localVoiceUrl is not set here, so the first tap on play downloads the file.
		if (!TextUtils.isEmpty(entity.getContent().getVoiceUrl()) && !TextUtils.isEmpty(entity.getContent().getVoiceLength()))
		{
			rlPlayAndDeleteVoiceView.setVisibility(View.VISIBLE);
			tvRecordBtn.setVisibility(View.GONE);
			tvPlayVoiceTime.setText(entity.getContent().getVoiceLength() + "秒");
			recordingUrl = entity.getContent().getVoiceUrl();
			recordingDuration = entity.getContent().getVoiceLength();
		}
		else
		{
			rlPlayAndDeleteVoiceView.setVisibility(View.GONE);
			tvRecordBtn.setVisibility(View.VISIBLE);
		}

		// A non-numeric value makes parseInt throw. An empty value leaves isShareTemplate at 0.
		if (!TextUtils.isEmpty(entity.getContent().getIsShareTemplate()))
		{
			isShareTemplate = Integer.parseInt(entity.getContent().getIsShareTemplate());
		}

		initTaskTree(entity.getContent().getTaskList());
	}

	/**
	 * Builds one task row per loaded task, in order, and appends to taskList, totalSubTaskList and
	 * dayTimeList, so all three stay aligned with llTaskTree's children. Subtask counts start at 0
	 * because initSubtaskView increments them as it builds each subtask view. A null or empty list
	 * builds nothing.
	 */
	private void initTaskTree(List<ContentBean.TaskListBean> taskInfoList)
	{
		if (taskInfoList != null && taskInfoList.size() > 0)
		{
			for (int i = 0; i < taskInfoList.size(); i++)
			{
				// Raised before the row is built, so it equals i + 1 here. The first-row check
				// further down depends on this.
				taskTotleNumber++;
				TaskListBean taskListBean = new TaskListBean();

				// Each bean gets the current baseTimeShort. The base-time dialog later rewrites
				// this value on every task.
				taskListBean.setBaseTimeShort(baseTimeShort);
				taskListBean.setTimeStepWhen(taskInfoList.get(i).getTimeStepWhen());
				taskListBean.setTimeStepNum(taskInfoList.get(i).getTimeStepNum());
				taskListBean.setTimeStepUnit(taskInfoList.get(i).getTimeStepUnit());
				taskListBean.setTaskType(taskInfoList.get(i).getTaskType());
				taskListBean.setTaskId(taskInfoList.get(i).getTaskId());
				List<SubtaskListBean> careSubtaskList = taskInfoList.get(i).getCareSubtaskList();
				List<SubtaskListBean> reviewSubtaskList = taskInfoList.get(i).getReviewSubtaskList();
				List<SubtaskListBean> articleSubtaskList = taskInfoList.get(i).getArticleSubtaskList();
				List<SubtaskListBean> scaleSubtaskList = taskInfoList.get(i).getScaleSubtaskList();
				taskListBean.setCareSubtaskList(careSubtaskList);
				taskListBean.setReviewSubtaskList(reviewSubtaskList);
				taskListBean.setArticleSubtaskList(articleSubtaskList);
				taskListBean.setScaleSubtaskList(scaleSubtaskList);

				taskList.add(taskListBean);
				totalSubTaskList.add(0);
				// Placeholder that the offset computed a few lines later overwrites at once.
				dayTimeList.add(Integer.MIN_VALUE);

				final View view = View.inflate(getContext(), R.layout.follow_up_task_add_view, null);
				View viewTopLine = view.findViewById(R.id.view_top_line);
				ImageView ivCircle = (ImageView) view.findViewById(R.id.iv_circle);
				TextView tvTaskNum = (TextView) view.findViewById(R.id.tv_task_num);
				TextView tvTaskChooseTime = (TextView) view.findViewById(R.id.tv_task_choose_time);
				LinearLayout llAddSubtaskBtn = (LinearLayout) view.findViewById(R.id.ll_add_subtask);
				LinearLayout llCreateSubtaskBtn = (LinearLayout) view.findViewById(R.id.ll_create_subtask);

				// Every clickable part of the row is tagged with the row index. Handlers read the
				// tag when clicked instead of capturing i, so renumbering after a removal keeps
				// them pointing at the right row.
				view.setTag(i);
				ivCircle.setTag(i);
				llAddSubtaskBtn.setTag(i);
				llCreateSubtaskBtn.setTag(i);
				tvTaskChooseTime.setTag(i);
				tvTaskNum.setText("第" + (i + 1) + "次任务：");

				// Converts the saved time into a signed day offset. Example: 前, 2, 周 gives -14; 当天
				// gives 0 whatever the number; any other when, such as 后, with 3 and 个月 gives 90.
				// timeStepNum must be numeric unless the when value is 当天, or parseInt throws.
				String unit = taskInfoList.get(i).getTimeStepUnit();
				int num;
				if ("前".equals(taskInfoList.get(i).getTimeStepWhen()))
				{
					num = -Integer.parseInt(taskInfoList.get(i).getTimeStepNum());
				}
				else if ("当天".equals(taskInfoList.get(i).getTimeStepWhen()))
				{
					num = 0;
				}
				else
				{
					num = Integer.parseInt(taskInfoList.get(i).getTimeStepNum());
				}

				if ("个月".equals(unit))
				{
					dayTimeList.set(i, num * 30);
				}
				else if ("周".equals(unit))
				{
					dayTimeList.set(i, num * 7);
				}
				else
				{
					dayTimeList.set(i, num);
				}

				// The label joins base short name, when, number and unit, for example 手术前2周.
				tvTaskChooseTime.setText(baseTimeShort + taskInfoList.get(i).getTimeStepWhen() + taskInfoList.get(i).getTimeStepNum() + unit);

				tvTaskChooseTime.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$9", "onClick", "onClick(Landroid/view/View;)V");
						// The row index is read from the tag when the dialog opens. The dialog
						// receives the full dayTimeList along with this index.
						final int position = (int) v.getTag();
						//设置距离手术时间...
						taskTimeSelectDialog = new TaskTimeSelectDialog(baseTimeShort, dayTimeList, position);

						taskTimeSelectDialog.show(getFragmentManager(), null);
						taskTimeSelectDialog.setConfirmClickListener(new TaskTimeSelectDialog.OnConfirmClickListener()
						{
							@Override
							public void onConfirm(String times, String number, String type)
							{
								// The dialog reports months as 月. Prefixing 个 turns it into 个月,
								// the unit the saved tasks use, so the 30-day branch and the label
								// match loaded data. Example: 后, 1, 月 becomes 后1个月 with an offset
								// of 30.
								if ("月".equals(type))
								{
									type = "个" + type;
								}
								taskList.get(position).setTimeStepWhen(times);
								taskList.get(position).setTimeStepNum(number);
								taskList.get(position).setTimeStepUnit(type);

								// The label is looked up again through llTaskTree at the position
								// read when the dialog opened, rather than through a captured
								// reference.
								TextView tv = (TextView) llTaskTree.getChildAt(position).findViewById(R.id.tv_task_choose_time);

								int num;
								if ("前".equals(times))
								{
									num = -Integer.parseInt(number);
								}
								else if ("当天".equals(times))
								{
									num = 0;
								}
								else
								{
									num = Integer.parseInt(number);
								}

								if ("个月".equals(type))
								{
									dayTimeList.set(position, num * 30);
								}
								else if ("周".equals(type))
								{
									dayTimeList.set(position, num * 7);
								}
								else
								{
									dayTimeList.set(position, num);
								}

								tv.setText(baseTimeShort + times + number + type);
							}
						});
					}
				});

				// The empty-state create button and the add button both open the same subtask
				// chooser through clickAddSubtaskBtn.
				llCreateSubtaskBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$10", "onClick", "onClick(Landroid/view/View;)V");
						clickAddSubtaskBtn(v);
					}
				});
				llAddSubtaskBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$11", "onClick", "onClick(Landroid/view/View;)V");
						clickAddSubtaskBtn(v);
					}
				});

				// The first row shows a plain dot and cannot be removed. Every later row gets a
				// remove button.
				if (taskTotleNumber == 1)
				{
					viewTopLine.setVisibility(View.INVISIBLE);
					ivCircle.setBackgroundResource(R.drawable.follow_up_task_tree_blue_point);
					ivCircle.setClickable(false);
				}
				else
				{
					viewTopLine.setVisibility(View.VISIBLE);
					ivCircle.setBackgroundResource(R.drawable.follow_up_remove_task_btn);
					ivCircle.setClickable(true);
					ivCircle.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$12", "onClick", "onClick(Landroid/view/View;)V");
							// Drops the row and its entries in all three parallel lists, and
							// records its taskId for deletion on the server. Rows from the removed
							// index onward then get new tags and new 第n次任务 labels. Example: with
							// rows 0, 1 and 2, removing row 1 moves the old row 2 to index 1 and
							// relabels it 第2次任务.
							int removePosition = (int) v.getTag();
							llTaskTree.removeViewAt(removePosition);

							deleteTaskIds.add(taskList.get(removePosition).getTaskId());

							taskList.remove(removePosition);
							dayTimeList.remove(removePosition);
							totalSubTaskList.remove(removePosition);

							taskTotleNumber--;

							for (int i = removePosition; i < taskTotleNumber; i++)
							{
								View nowView = llTaskTree.getChildAt(i);
								nowView.setTag(i);
								nowView.findViewById(R.id.ll_create_subtask).setTag(i);
								nowView.findViewById(R.id.ll_add_subtask).setTag(i);
								nowView.findViewById(R.id.tv_task_choose_time).setTag(i);
								nowView.findViewById(R.id.iv_circle).setTag(i);
								TextView tv = (TextView) nowView.findViewById(R.id.tv_task_num);
								tv.setText("第" + (i + 1) + "次任务：");
							}
						}
					});
				}

				// The row is tagged before any subtask is built, because initSubtaskView reads
				// that tag to update the row's count in totalSubTaskList.
				llTaskTree.addView(view);

				// All four lists must be non-null, because size() is called on each. n is the
				// index within its own list and becomes that subtask's delete-button tag.
				for (int n = 0; n < careSubtaskList.size(); n++)
				{
					initSubtaskView(view, n, careSubtaskList);
				}

				for (int n = 0; n < reviewSubtaskList.size(); n++)
				{
					initSubtaskView(view, n, reviewSubtaskList);
				}

				for (int n = 0; n < articleSubtaskList.size(); n++)
				{
					initSubtaskView(view, n, articleSubtaskList);
				}

				for (int n = 0; n < scaleSubtaskList.size(); n++)
				{
					initSubtaskView(view, n, scaleSubtaskList);
				}
			}
		}
	}

	/**
	 * Appends a blank task as row t - 1; the caller has already raised taskTotleNumber to t. The
	 * bean has task type create, empty time fields and four empty subtask lists, so it fails the
	 * completeness check until a time and a subtask are added.
	 */
	private void addTaskTree(int t)
	{
		final int totle = t;
		final int position = totle - 1;
		TaskListBean taskListBean = new TaskListBean();

		taskListBean.setBaseTimeShort(baseTimeShort);
		taskListBean.setTimeStepWhen("");
		taskListBean.setTimeStepNum("");
		taskListBean.setTimeStepUnit("");
		taskListBean.setTaskType("create");

		List<SubtaskListBean> careSubtaskList = new ArrayList<>();
		List<SubtaskListBean> reviewSubtaskList = new ArrayList<>();
		List<SubtaskListBean> articleSubtaskList = new ArrayList<>();
		List<SubtaskListBean> scaleSubtaskList = new ArrayList<>();

		taskListBean.setCareSubtaskList(careSubtaskList);
		taskListBean.setReviewSubtaskList(reviewSubtaskList);
		taskListBean.setArticleSubtaskList(articleSubtaskList);
		taskListBean.setScaleSubtaskList(scaleSubtaskList);

		taskList.add(taskListBean);
		totalSubTaskList.add(0);
		// MAX_VALUE marks a task whose time is not yet chosen. Loaded tasks never keep a
		// placeholder, because their offset is computed at once.
		dayTimeList.add(Integer.MAX_VALUE);

		final View view = View.inflate(getContext(), R.layout.follow_up_task_add_view, null);
		View viewTopLine = view.findViewById(R.id.view_top_line);
		ImageView ivCircle = (ImageView) view.findViewById(R.id.iv_circle);
		TextView tvTaskNum = (TextView) view.findViewById(R.id.tv_task_num);
		TextView tvTaskChooseTime = (TextView) view.findViewById(R.id.tv_task_choose_time);
		LinearLayout llAddSubtaskBtn = (LinearLayout) view.findViewById(R.id.ll_add_subtask);
		LinearLayout llCreateSubtaskBtn = (LinearLayout) view.findViewById(R.id.ll_create_subtask);

		view.setTag(position);
		ivCircle.setTag(position);
		llAddSubtaskBtn.setTag(position);
		llCreateSubtaskBtn.setTag(position);
		tvTaskChooseTime.setTag(position);

		tvTaskNum.setText("第" + totle + "次任务：");

		tvTaskChooseTime.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$13", "onClick", "onClick(Landroid/view/View;)V");
				// Same time-picking flow as for loaded rows. The tag gives the row's current index
				// even after earlier rows were removed.
				final int position = (int) v.getTag();
				//设置距离手术时间...
				taskTimeSelectDialog = new TaskTimeSelectDialog(baseTimeShort, dayTimeList, position);
				taskTimeSelectDialog.show(getFragmentManager(), null);
				taskTimeSelectDialog.setConfirmClickListener(new TaskTimeSelectDialog.OnConfirmClickListener()
				{
					@Override
					public void onConfirm(String times, String number, String type)
					{
						if ("月".equals(type))
						{
							type = "个" + type;
						}
						taskList.get(position).setTimeStepWhen(times);
						taskList.get(position).setTimeStepNum(number);
						taskList.get(position).setTimeStepUnit(type);

						TextView tv = (TextView) llTaskTree.getChildAt(position).findViewById(R.id.tv_task_choose_time);

						int num;
						if ("前".equals(times))
						{
							num = -Integer.parseInt(number);
						}
						else if ("当天".equals(times))
						{
							num = 0;
						}
						else
						{
							num = Integer.parseInt(number);
						}

						if ("个月".equals(type))
						{
							dayTimeList.set(position, num * 30);
						}
						else if ("周".equals(type))
						{
							dayTimeList.set(position, num * 7);
						}
						else
						{
							dayTimeList.set(position, num);
						}

						tv.setText(baseTimeShort + times + number + type);
					}
				});
			}
		});

		llCreateSubtaskBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$14", "onClick", "onClick(Landroid/view/View;)V");
				clickAddSubtaskBtn(v);
			}
		});
		llAddSubtaskBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$15", "onClick", "onClick(Landroid/view/View;)V");
				clickAddSubtaskBtn(v);
			}
		});

		// The first-row test uses t, which equals 1 only when no other task row exists.
		if (totle == 1)
		{
			viewTopLine.setVisibility(View.INVISIBLE);
			ivCircle.setBackgroundResource(R.drawable.follow_up_task_tree_blue_point);
			ivCircle.setClickable(false);
		}
		else
		{
			viewTopLine.setVisibility(View.VISIBLE);
			ivCircle.setBackgroundResource(R.drawable.follow_up_remove_task_btn);
			ivCircle.setClickable(true);
			ivCircle.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$16", "onClick", "onClick(Landroid/view/View;)V");
					// Same removal and renumbering as for loaded rows, except that no task id is
					// recorded, since this bean never has a taskId set.
					int removePosition = (int) v.getTag();
					llTaskTree.removeViewAt(removePosition);
					taskList.remove(removePosition);
					dayTimeList.remove(removePosition);
					totalSubTaskList.remove(removePosition);

					taskTotleNumber--;

					for (int i = removePosition; i < taskTotleNumber; i++)
					{
						View nowView = llTaskTree.getChildAt(i);
						nowView.setTag(i);
						nowView.findViewById(R.id.ll_create_subtask).setTag(i);
						nowView.findViewById(R.id.ll_add_subtask).setTag(i);
						nowView.findViewById(R.id.tv_task_choose_time).setTag(i);
						nowView.findViewById(R.id.iv_circle).setTag(i);
						TextView tv = (TextView) nowView.findViewById(R.id.tv_task_num);
						tv.setText("第" + (i + 1) + "次任务：");
					}
				}
			});
		}

		llTaskTree.addView(view);
	}

	/**
	 * Refuses with a toast once the row already has maxChildTaskCount subtasks. Otherwise it opens
	 * the subtask chooser for this row and tells it whether the review list already has an entry.
	 */
	private void clickAddSubtaskBtn(final View v)
	{
		int taskPosition = (int) v.getTag();

		if (totalSubTaskList.get(taskPosition) >= maxChildTaskCount)
		{
			ToastUtil.longShow("最多添加" + maxChildTaskCount + "个任务项目");
		}
		else
		{
			boolean hasReviewTask = false;

			// The review list also holds check subtasks, so either type sets the flag.
			int reviewSubSize = taskList.get(taskPosition).getReviewSubtaskList().size();
			if (reviewSubSize > 0)
			{
				//复诊任务已存在
				hasReviewTask = true;
			}

			CreateFollowUpPlanDialog createFollowUpPlanDialog = new CreateFollowUpPlanDialog(taskPosition, hasReviewTask);
			createFollowUpPlanDialog.show(getFragmentManager(), null);
		}
	}

	/**
	 * Renders one loaded subtask into the container for its type and wires its delete button. The
	 * button's tag is subtaskPosition, the index within the subtask's own list. Check and review
	 * items share both that list and the review container, so their order in the list matches the
	 * child order. At the end the row's count rises and the subtask area replaces the create
	 * button; a type that matches no case adds no view but is still counted.
	 */
	private void initSubtaskView(View taskView, int subtaskPosition, final List<SubtaskListBean> subtaskList)
	{
		String type = subtaskList.get(subtaskPosition).getSubtaskType();
		String title = subtaskList.get(subtaskPosition).getTitle();
		String content = subtaskList.get(subtaskPosition).getSubtaskContent();
		final String url = subtaskList.get(subtaskPosition).getUrl();
		String isDeleted = subtaskList.get(subtaskPosition).getIsDeleted();

		final LinearLayout llSubtaskView = (LinearLayout) taskView.findViewById(R.id.ll_subtask_view);
		final LinearLayout llCreateSubtaskBtn = (LinearLayout) taskView.findViewById(R.id.ll_create_subtask);

		final LinearLayout llSubtaskCare = (LinearLayout) taskView.findViewById(R.id.ll_subtask_care);
		final LinearLayout llSubtaskReview = (LinearLayout) taskView.findViewById(R.id.ll_subtask_review);
		final LinearLayout llSubtaskEducation = (LinearLayout) taskView.findViewById(R.id.ll_subtask_education);
		final LinearLayout llSubtaskQuestionary = (LinearLayout) taskView.findViewById(R.id.ll_subtask_questionary);

		switch (type)
		{
			case ADD_CARE_SUBTASK://关心提醒
				final View subView1 = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
				final TextView tvSubtask1 = (TextView) subView1.findViewById(R.id.tv_subtask);
				tvSubtask1.setText(title + "：" + content);
				tvSubtask1.setClickable(false);
				final ImageView ivDeleteSubtaskBtn1 = (ImageView) subView1.findViewById(R.id.iv_delete_subtask_btn);

				ivDeleteSubtaskBtn1.setTag(subtaskPosition);

				ivDeleteSubtaskBtn1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$17", "onClick", "onClick(Landroid/view/View;)V");
						// The row index is read from taskView when clicked, so it is correct even
						// after earlier rows were removed.
						int taskPosition = (int) taskView.getTag();
						int removePosition = (int) v.getTag();
						llSubtaskCare.removeViewAt(removePosition);
						// The subtask view has already been removed by this point. The index check
						// only gates the bookkeeping: recording the server subtaskId, removing the
						// bean, and lowering the row's count.
						if (taskList.get(taskPosition) != null && taskList.get(taskPosition).getCareSubtaskList() != null && removePosition < taskList.get(taskPosition).getCareSubtaskList().size())
						{
							deleteSubTaskIds.add(taskList.get(taskPosition).getCareSubtaskList().get(removePosition).getSubtaskId());
							taskList.get(taskPosition).getCareSubtaskList().remove(removePosition);

							int totalSubTask = totalSubTaskList.get(taskPosition);
							totalSubTask--;
							totalSubTaskList.set(taskPosition, totalSubTask);

							// When the row's last subtask goes, the subtask area hides and the
							// create button returns. Otherwise the later delete buttons in this
							// container are renumbered. Example: deleting index 0 of three leaves
							// buttons tagged 0 and 1.
							if (totalSubTask <= 0)
							{
								llSubtaskView.setVisibility(View.GONE);
								llCreateSubtaskBtn.setVisibility(View.VISIBLE);
							}
							else
							{
								int totalNumber = llSubtaskCare.getChildCount();
								for (int i = removePosition; i < totalNumber; i++)
								{
									llSubtaskCare.getChildAt(i).findViewById(R.id.iv_delete_subtask_btn).setTag(i);
								}
							}
						}
					}
				});

				llSubtaskCare.addView(subView1);
				break;
			case ADD_CHECK_SUBTASK://复查任务
				final View subView2 = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
				final TextView tvSubtask2 = (TextView) subView2.findViewById(R.id.tv_subtask);
				// Loaded check and review items both show the 复查复诊 prefix followed by their stored
				// content.
				tvSubtask2.setText("复查复诊：" + content);
				tvSubtask2.setClickable(false);
				final ImageView ivDeleteSubtaskBtn2 = (ImageView) subView2.findViewById(R.id.iv_delete_subtask_btn);

				ivDeleteSubtaskBtn2.setTag(subtaskPosition);

				ivDeleteSubtaskBtn2.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$19", "onClick", "onClick(Landroid/view/View;)V");
						int taskPosition = (int) taskView.getTag();
						int removePosition = (int) v.getTag();
						llSubtaskReview.removeViewAt(removePosition);

						if (taskList.get(taskPosition) != null && taskList.get(taskPosition).getReviewSubtaskList() != null && removePosition < taskList.get(taskPosition).getReviewSubtaskList().size())
						{
							deleteSubTaskIds.add(taskList.get(taskPosition).getReviewSubtaskList().get(removePosition).getSubtaskId());
							taskList.get(taskPosition).getReviewSubtaskList().remove(removePosition);

							int totalSubTask = totalSubTaskList.get(taskPosition);
							totalSubTask--;
							totalSubTaskList.set(taskPosition, totalSubTask);

							if (totalSubTask <= 0)
							{
								llSubtaskView.setVisibility(View.GONE);
								llCreateSubtaskBtn.setVisibility(View.VISIBLE);
							}
							else
							{
								int totalNumber = llSubtaskReview.getChildCount();
								for (int i = removePosition; i < totalNumber; i++)
								{
									llSubtaskReview.getChildAt(i).findViewById(R.id.iv_delete_subtask_btn).setTag(i);
								}
							}
						}
					}
				});
				llSubtaskReview.addView(subView2);
				break;
			case ADD_REVIEW_SUBTASK://复诊任务
				final View subView3 = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
				final TextView tvSubtask3 = (TextView) subView3.findViewById(R.id.tv_subtask);
				tvSubtask3.setText("复查复诊：" + content);
				tvSubtask3.setClickable(false);
				final ImageView ivDeleteSubtaskBtn3 = (ImageView) subView3.findViewById(R.id.iv_delete_subtask_btn);

				ivDeleteSubtaskBtn3.setTag(subtaskPosition);

				ivDeleteSubtaskBtn3.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$18", "onClick", "onClick(Landroid/view/View;)V");
						int taskPosition = (int) taskView.getTag();
						int removePosition = (int) v.getTag();
						llSubtaskReview.removeViewAt(removePosition);

						if (taskList.get(taskPosition) != null && taskList.get(taskPosition).getReviewSubtaskList() != null && removePosition < taskList.get(taskPosition).getReviewSubtaskList().size())
						{
							deleteSubTaskIds.add(taskList.get(taskPosition).getReviewSubtaskList().get(removePosition).getSubtaskId());
							taskList.get(taskPosition).getReviewSubtaskList().remove(removePosition);

							int totalSubTask = totalSubTaskList.get(taskPosition);
							totalSubTask--;
							totalSubTaskList.set(taskPosition, totalSubTask);

							if (totalSubTask <= 0)
							{
								llSubtaskView.setVisibility(View.GONE);
								llCreateSubtaskBtn.setVisibility(View.VISIBLE);
							}
							else
							{
								int totalNumber = llSubtaskReview.getChildCount();
								for (int i = removePosition; i < totalNumber; i++)
								{
									llSubtaskReview.getChildAt(i).findViewById(R.id.iv_delete_subtask_btn).setTag(i);
								}
							}
						}
					}
				});

				llSubtaskReview.addView(subView3);
				break;
			case ADD_EDUCCATION_SUBTASK://患教文章
				final View subView4 = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
				final TextView tvSubtask4 = (TextView) subView4.findViewById(R.id.tv_subtask);
				// Items marked deleted on the server show grey with a red 已删除 marker and only
				// toast when tapped. Items with a url show blue and open ScaleWebActivity. Items
				// with neither show as plain text that cannot be clicked. isFastDoubleClick
				// filters rapid repeat taps.
				if ("1".equals(isDeleted))
				{
					String grayContent = "<font color='#000000'>" + title + "：</font>" + "<font color='#999999'>" + content + "</font>" + "<font color='#ff4d52'>（已删除）</font>";
					tvSubtask4.setText(Html.fromHtml(grayContent));
					tvSubtask4.setClickable(true);
					tvSubtask4.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$20", "onClick", "onClick(Landroid/view/View;)V");
							if (!ClickUtils.isFastDoubleClick())
							{
								ToastUtil.longShow("该文章已被删除");
							}
						}
					});
				}
				else if (!TextUtils.isEmpty(url))
				{
					String buleContent = "<font color='#000000'>" + title + "：</font>" + "<font color='#48aeff'>" + content + "</font>";
					tvSubtask4.setText(Html.fromHtml(buleContent));
					tvSubtask4.setClickable(true);
					tvSubtask4.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$21", "onClick", "onClick(Landroid/view/View;)V");
							if (!TextUtils.isEmpty(url) && !ClickUtils.isFastDoubleClick())
							{
								ScaleWebActivity.startActivityFormFlow(getActivity(), url,false);
							}
						}
					});
				}
				else
				{
					tvSubtask4.setText(title + "：" + content);
					tvSubtask4.setClickable(false);
				}

				final ImageView ivDeleteSubtaskBtn4 = (ImageView) subView4.findViewById(R.id.iv_delete_subtask_btn);
				ivDeleteSubtaskBtn4.setTag(subtaskPosition);

				ivDeleteSubtaskBtn4.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$22", "onClick", "onClick(Landroid/view/View;)V");
						int taskPosition = (int) taskView.getTag();
						int removePosition = (int) v.getTag();
						llSubtaskEducation.removeViewAt(removePosition);

						if (taskList.get(taskPosition) != null && taskList.get(taskPosition).getArticleSubtaskList() != null && removePosition < taskList.get(taskPosition).getArticleSubtaskList().size())
						{
							deleteSubTaskIds.add(taskList.get(taskPosition).getArticleSubtaskList().get(removePosition).getSubtaskId());
							taskList.get(taskPosition).getArticleSubtaskList().remove(removePosition);

							int totalSubTask = totalSubTaskList.get(taskPosition);
							totalSubTask--;
							totalSubTaskList.set(taskPosition, totalSubTask);

							if (totalSubTask <= 0)
							{
								llSubtaskView.setVisibility(View.GONE);
								llCreateSubtaskBtn.setVisibility(View.VISIBLE);
							}
							else
							{
								int totalNumber = llSubtaskEducation.getChildCount();
								for (int i = removePosition; i < totalNumber; i++)
								{
									llSubtaskEducation.getChildAt(i).findViewById(R.id.iv_delete_subtask_btn).setTag(i);
								}
							}
						}
					}
				});

				llSubtaskEducation.addView(subView4);
				break;
			case ADD_QUESTIONARY_SUBTASK://调查表
				final View subView5 = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
				final TextView tvSubtask5 = (TextView) subView5.findViewById(R.id.tv_subtask);
				// Same three display states as articles, with a toast naming the questionnaire.
				if ("1".equals(isDeleted))
				{
					String grayContent = "<font color='#000000'>" + title + "：</font>" + "<font color='#999999'>" + content + "</font>" + "<font color='#ff4d52'>（已删除）</font>";
					tvSubtask5.setText(Html.fromHtml(grayContent));
					tvSubtask5.setClickable(true);
					tvSubtask5.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$23", "onClick", "onClick(Landroid/view/View;)V");
							if (!ClickUtils.isFastDoubleClick())
							{
								ToastUtil.longShow("该调查表已被删除");
							}
						}
					});
				}
				else if (!TextUtils.isEmpty(url))
				{
					String buleContent = "<font color='#000000'>" + title + "：</font>" + "<font color='#48aeff'>" + content + "</font>";
					tvSubtask5.setText(Html.fromHtml(buleContent));
					tvSubtask5.setClickable(true);
					tvSubtask5.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$24", "onClick", "onClick(Landroid/view/View;)V");
							if (!TextUtils.isEmpty(url) && !ClickUtils.isFastDoubleClick())
							{
								ScaleWebActivity.startActivityFormFlow(getActivity(), url,false);
							}
						}
					});
				}
				else
				{
					tvSubtask5.setText(title + "：" + content);
					tvSubtask5.setClickable(false);
				}

				final ImageView ivDeleteSubtaskBtn5 = (ImageView) subView5.findViewById(R.id.iv_delete_subtask_btn);
				ivDeleteSubtaskBtn5.setTag(subtaskPosition);

				ivDeleteSubtaskBtn5.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$25", "onClick", "onClick(Landroid/view/View;)V");
						int taskPosition = (int) taskView.getTag();
						int removePosition = (int) v.getTag();
						llSubtaskQuestionary.removeViewAt(removePosition);

						if (taskList.get(taskPosition) != null && taskList.get(taskPosition).getScaleSubtaskList() != null && removePosition < taskList.get(taskPosition).getScaleSubtaskList().size())
						{
							deleteSubTaskIds.add(taskList.get(taskPosition).getScaleSubtaskList().get(removePosition).getSubtaskId());
							taskList.get(taskPosition).getScaleSubtaskList().remove(removePosition);

							int totalSubTask = totalSubTaskList.get(taskPosition);
							totalSubTask--;
							totalSubTaskList.set(taskPosition, totalSubTask);

							if (totalSubTask <= 0)
							{
								llSubtaskView.setVisibility(View.GONE);
								llCreateSubtaskBtn.setVisibility(View.VISIBLE);
							}
							else
							{
								int totalNumber = llSubtaskQuestionary.getChildCount();
								for (int i = removePosition; i < totalNumber; i++)
								{
									llSubtaskQuestionary.getChildAt(i).findViewById(R.id.iv_delete_subtask_btn).setTag(i);
								}
							}
						}
					}
				});

				llSubtaskQuestionary.addView(subView5);
				break;
		}

		// Reads the row's tag, which must already be set, and raises the row's count after the
		// subtask view is added.
		int taskPosition = (int) taskView.getTag();

		int totalSubTask = totalSubTaskList.get(taskPosition);
		totalSubTask ++;
		totalSubTaskList.set(taskPosition,totalSubTask);

		llSubtaskView.setVisibility(View.VISIBLE);
		llCreateSubtaskBtn.setVisibility(View.GONE);
	}

	/**
	 * Called with a row index plus the type, text, url and source id chosen in the subtask
	 * chooser. Each list's size is read before adding, so it equals the new item's index and
	 * becomes its delete-button tag. New beans get item type create and a sourceId but no
	 * subtaskId, so their delete buttons remove only the bean and the view and add nothing to
	 * deleteSubTaskIds. The final count update and visibility switch match initSubtaskView.
	 */
	public void addSubtaskView(int taskPosition, final String type, String content, final String url,final String sourceId)
	{
		final int careSubPosition = taskList.get(taskPosition).getCareSubtaskList().size();
		final int reviewSubPosition = taskList.get(taskPosition).getReviewSubtaskList().size();
		final int articleSubPosition = taskList.get(taskPosition).getArticleSubtaskList().size();
		final int scaleSubPosition = taskList.get(taskPosition).getScaleSubtaskList().size();

		// Assumes the row exists in llTaskTree at taskPosition, which holds while the chooser was
		// opened from that row's tag.
		final View taskView = llTaskTree.getChildAt(taskPosition);
		final LinearLayout llSubtaskView = (LinearLayout) llTaskTree.getChildAt(taskPosition).findViewById(R.id.ll_subtask_view);
		final LinearLayout llCreateSubtaskBtn = (LinearLayout) llTaskTree.getChildAt(taskPosition).findViewById(R.id.ll_create_subtask);

		final LinearLayout llSubtaskCare = (LinearLayout) llTaskTree.getChildAt(taskPosition).findViewById(R.id.ll_subtask_care);
		final LinearLayout llSubtaskReview = (LinearLayout) llTaskTree.getChildAt(taskPosition).findViewById(R.id.ll_subtask_review);
		final LinearLayout llSubtaskEducation = (LinearLayout) llTaskTree.getChildAt(taskPosition).findViewById(R.id.ll_subtask_education);
		final LinearLayout llSubtaskQuestionary = (LinearLayout) llTaskTree.getChildAt(taskPosition).findViewById(R.id.ll_subtask_questionary);

		switch (type)
		{
			case ADD_CARE_SUBTASK://关心提醒
				SubtaskListBean careSubtaskListBean = new SubtaskListBean();
				careSubtaskListBean.setSubtaskType(type);
				careSubtaskListBean.setSubtaskContent(content);
				careSubtaskListBean.setSourceId(sourceId);
				careSubtaskListBean.setItemType("create");
				taskList.get(taskPosition).getCareSubtaskList().add(careSubtaskListBean);

				final View subView1 = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
				final TextView tvSubtask1 = (TextView) subView1.findViewById(R.id.tv_subtask);
				tvSubtask1.setText(type + "：" + content);
				tvSubtask1.setClickable(false);

				final ImageView ivDeleteSubtaskBtn1 = (ImageView) subView1.findViewById(R.id.iv_delete_subtask_btn);
				ivDeleteSubtaskBtn1.setTag(careSubPosition);

				ivDeleteSubtaskBtn1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$26", "onClick", "onClick(Landroid/view/View;)V");
						int taskPosition = (int) taskView.getTag();
						int removePosition = (int) v.getTag();
						llSubtaskCare.removeViewAt(removePosition);
						taskList.get(taskPosition).getCareSubtaskList().remove(removePosition);

						int totalSubTask = totalSubTaskList.get(taskPosition);
						totalSubTask--;
						totalSubTaskList.set(taskPosition, totalSubTask);

						if (totalSubTask <= 0)
						{
							llSubtaskView.setVisibility(View.GONE);
							llCreateSubtaskBtn.setVisibility(View.VISIBLE);
						}
						else
						{
							int totalNumber = llSubtaskCare.getChildCount();
							for (int i = removePosition; i < totalNumber; i++)
							{
								llSubtaskCare.getChildAt(i).findViewById(R.id.iv_delete_subtask_btn).setTag(i);
							}
						}
					}
				});

				llSubtaskCare.addView(subView1);
				break;
			// A check item is stored in the review list with the chosen content. Its label wraps
			// that content as 先检查…，再找我复诊.
			case ADD_CHECK_SUBTASK://复查任务
				SubtaskListBean checkSubtaskListBean = new SubtaskListBean();
				checkSubtaskListBean.setSubtaskType(type);
				checkSubtaskListBean.setSubtaskContent(content);
				checkSubtaskListBean.setSourceId(sourceId);
				checkSubtaskListBean.setItemType("create");
				taskList.get(taskPosition).getReviewSubtaskList().add(checkSubtaskListBean);

				final View subView3 = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
				final TextView tvSubtask3 = (TextView) subView3.findViewById(R.id.tv_subtask);
				tvSubtask3.setText("复查复诊：先检查" + content + "，再找我复诊");
				tvSubtask3.setClickable(false);

				final ImageView ivDeleteSubtaskBtn3 = (ImageView) subView3.findViewById(R.id.iv_delete_subtask_btn);
				ivDeleteSubtaskBtn3.setTag(reviewSubPosition);

				ivDeleteSubtaskBtn3.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$28", "onClick", "onClick(Landroid/view/View;)V");
						int taskPosition = (int) taskView.getTag();
						int removePosition = (int) v.getTag();
						llSubtaskReview.removeViewAt(removePosition);
						taskList.get(taskPosition).getReviewSubtaskList().remove(removePosition);

						int totalSubTask = totalSubTaskList.get(taskPosition);
						totalSubTask--;
						totalSubTaskList.set(taskPosition, totalSubTask);

						if (totalSubTask <= 0)
						{
							llSubtaskView.setVisibility(View.GONE);
							llCreateSubtaskBtn.setVisibility(View.VISIBLE);
						}
						else
						{
							int totalNumber = llSubtaskReview.getChildCount();
							for (int i = removePosition; i < totalNumber; i++)
							{
								llSubtaskReview.getChildAt(i).findViewById(R.id.iv_delete_subtask_btn).setTag(i);
							}
						}
					}
				});

				llSubtaskReview.addView(subView3);
				break;
			// A review item is stored with empty content and a fixed label. Because it shares the
			// review list and llSubtaskReview with check items, reviewSubPosition matches the
			// child order.
			case ADD_REVIEW_SUBTASK://复诊任务
				SubtaskListBean reviewSubtaskListBean = new SubtaskListBean();
				reviewSubtaskListBean.setSubtaskType(type);
				reviewSubtaskListBean.setSubtaskContent("");
				reviewSubtaskListBean.setSourceId(sourceId);
				reviewSubtaskListBean.setItemType("create");
				taskList.get(taskPosition).getReviewSubtaskList().add(reviewSubtaskListBean);

				final View subView2 = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
				final TextView tvSubtask2 = (TextView) subView2.findViewById(R.id.tv_subtask);
				tvSubtask2.setText("复查复诊：直接找我复诊");
				tvSubtask2.setClickable(false);

				final ImageView ivDeleteSubtaskBtn2 = (ImageView) subView2.findViewById(R.id.iv_delete_subtask_btn);
				ivDeleteSubtaskBtn2.setTag(reviewSubPosition);

				ivDeleteSubtaskBtn2.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$27", "onClick", "onClick(Landroid/view/View;)V");
						int taskPosition = (int) taskView.getTag();
						int removePosition = (int) v.getTag();
						llSubtaskReview.removeViewAt(removePosition);
						taskList.get(taskPosition).getReviewSubtaskList().remove(removePosition);

						int totalSubTask = totalSubTaskList.get(taskPosition);
						totalSubTask--;
						totalSubTaskList.set(taskPosition, totalSubTask);

						if (totalSubTask <= 0)
						{
							llSubtaskView.setVisibility(View.GONE);
							llCreateSubtaskBtn.setVisibility(View.VISIBLE);
						}
						else
						{
							int totalNumber = llSubtaskReview.getChildCount();
							for (int i = removePosition; i < totalNumber; i++)
							{
								llSubtaskReview.getChildAt(i).findViewById(R.id.iv_delete_subtask_btn).setTag(i);
							}
						}
					}
				});

				llSubtaskReview.addView(subView2);
				break;
			case ADD_EDUCCATION_SUBTASK://患教文章
				SubtaskListBean articleSubtaskListBean = new SubtaskListBean();
				articleSubtaskListBean.setSubtaskType(type);
				articleSubtaskListBean.setSubtaskContent(content);
				articleSubtaskListBean.setSourceId(sourceId);
				articleSubtaskListBean.setItemType("create");
				taskList.get(taskPosition).getArticleSubtaskList().add(articleSubtaskListBean);

				final View subView4 = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
				final TextView tvSubtask4 = (TextView) subView4.findViewById(R.id.tv_subtask);
				// Only items with a url get the blue clickable label that opens ScaleWebActivity.
				// All others show plain text.
				if (!TextUtils.isEmpty(url))
				{
					String html = "<font color='#000000'>" + type + "：</font>" + "<font color='#48aeff'>" + content + "</font>";
					tvSubtask4.setText(Html.fromHtml(html));
					tvSubtask4.setClickable(true);
					tvSubtask4.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$29", "onClick", "onClick(Landroid/view/View;)V");
							if (!TextUtils.isEmpty(url) && !ClickUtils.isFastDoubleClick())
							{
								ScaleWebActivity.startActivityFormFlow(getActivity(), url,false);
							}
						}
					});
				}
				else
				{
					tvSubtask4.setText(type + "：" + content);
					tvSubtask4.setClickable(false);
				}

				final ImageView ivDeleteSubtaskBtn4 = (ImageView) subView4.findViewById(R.id.iv_delete_subtask_btn);
				ivDeleteSubtaskBtn4.setTag(articleSubPosition);

				ivDeleteSubtaskBtn4.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$30", "onClick", "onClick(Landroid/view/View;)V");
						int taskPosition = (int) taskView.getTag();
						int removePosition = (int) v.getTag();
						llSubtaskEducation.removeViewAt(removePosition);
						taskList.get(taskPosition).getArticleSubtaskList().remove(removePosition);

						int totalSubTask = totalSubTaskList.get(taskPosition);
						totalSubTask--;
						totalSubTaskList.set(taskPosition, totalSubTask);

						if (totalSubTask <= 0)
						{
							llSubtaskView.setVisibility(View.GONE);
							llCreateSubtaskBtn.setVisibility(View.VISIBLE);
						}
						else
						{
							int totalNumber = llSubtaskEducation.getChildCount();
							for (int i = removePosition; i < totalNumber; i++)
							{
								llSubtaskEducation.getChildAt(i).findViewById(R.id.iv_delete_subtask_btn).setTag(i);
							}
						}
					}
				});

				llSubtaskEducation.addView(subView4);
				break;

			case ADD_QUESTIONARY_SUBTASK://调查表
				SubtaskListBean scaleSubtaskListBean = new SubtaskListBean();
				scaleSubtaskListBean.setSubtaskType(type);
				scaleSubtaskListBean.setSubtaskContent(content);
				scaleSubtaskListBean.setSourceId(sourceId);
				scaleSubtaskListBean.setItemType("create");
				taskList.get(taskPosition).getScaleSubtaskList().add(scaleSubtaskListBean);

				final View subView5 = View.inflate(getContext(), R.layout.follow_up_subtask_add_view, null);
				final TextView tvSubtask5 = (TextView) subView5.findViewById(R.id.tv_subtask);
				if (!TextUtils.isEmpty(url))
				{
					String html = "<font color='#000000'>" + type + "：</font>" + "<font color='#48aeff'>" + content + "</font>";
					tvSubtask5.setText(Html.fromHtml(html));
					tvSubtask5.setClickable(true);
					tvSubtask5.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$31", "onClick", "onClick(Landroid/view/View;)V");
							if (!TextUtils.isEmpty(url) && !ClickUtils.isFastDoubleClick())
							{
								ScaleWebActivity.startActivityFormFlow(getActivity(), url,false);
							}
						}
					});
				}
				else
				{
					tvSubtask5.setText(type + "：" + content);
					tvSubtask5.setClickable(false);
				}

				final ImageView ivDeleteSubtaskBtn5 = (ImageView) subView5.findViewById(R.id.iv_delete_subtask_btn);
				ivDeleteSubtaskBtn5.setTag(scaleSubPosition);

				ivDeleteSubtaskBtn5.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$32", "onClick", "onClick(Landroid/view/View;)V");
						int taskPosition = (int) taskView.getTag();
						int removePosition = (int) v.getTag();
						llSubtaskQuestionary.removeViewAt(removePosition);
						taskList.get(taskPosition).getScaleSubtaskList().remove(removePosition);

						int totalSubTask = totalSubTaskList.get(taskPosition);
						totalSubTask--;
						totalSubTaskList.set(taskPosition, totalSubTask);

						if (totalSubTask <= 0)
						{
							llSubtaskView.setVisibility(View.GONE);
							llCreateSubtaskBtn.setVisibility(View.VISIBLE);
						}
						else
						{
							int totalNumber = llSubtaskQuestionary.getChildCount();
							for (int i = removePosition; i < totalNumber; i++)
							{
								llSubtaskQuestionary.getChildAt(i).findViewById(R.id.iv_delete_subtask_btn).setTag(i);
							}
						}
					}
				});

				llSubtaskQuestionary.addView(subView5);
				break;
		}

		int totalSubTask = totalSubTaskList.get(taskPosition);
		totalSubTask ++;
		totalSubTaskList.set(taskPosition,totalSubTask);

		llSubtaskView.setVisibility(View.VISIBLE);
		llCreateSubtaskBtn.setVisibility(View.GONE);
	}

	private BaseTimeSelectDialog	baseTimeSelectDialog;
	private TaskTimeSelectDialog	taskTimeSelectDialog;

	/**
	 * Handles the ButterKnife-bound header and voice buttons and the delete-plan button.
	 */
	@OnClick({ R.id.rl_base_time, R.id.iv_delete_voice_btn, R.id.iv_add_task_btn, R.id.tv_record_btn, R.id.tv_delete_plan, R.id.iv_play_voice_view })
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.rl_base_time://选择基准时间
				// The dialog opens with the current position preselected. On confirm it updates
				// the base-time fields and the extra-input field, rewrites baseTimeShort on every
				// task, and rebuilds the labels of tasks that already have a time. Text already in
				// etMedicineTime is kept when switching, and dayTimeList is not changed.
				baseTimeSelectDialog = new BaseTimeSelectDialog(baseTimes, baseTimePosition);
				baseTimeSelectDialog.setConfirmClickListener(new BaseTimeSelectDialog.OnConfirmClickListener()
				{
					@Override
					public void onConfirm(int timePosition)
					{
						baseTimePosition = timePosition;
						baseTimeShort = baseTimes.get(timePosition).getBaseTimeShort();
						baseTimeName = baseTimes.get(timePosition).getBaseTimeName();
						tvBaseTime.setText(baseTimes.get(timePosition).getBaseTimeName());

						if ("1".equals(baseTimes.get(timePosition).getHasInput()))
						{
							hasInput = true;
							etMedicineTime.setVisibility(View.VISIBLE);
							etMedicineTime.setHint(baseTimes.get(timePosition).getInputHintStr());
						}
						else
						{
							hasInput = false;
							etMedicineTime.setVisibility(View.GONE);
						}

						for (int i = 0; i < taskList.size(); i++)
						{
							taskList.get(i).setBaseTimeShort(baseTimeShort);
							if (!TextUtils.isEmpty(taskList.get(i).getTimeStepWhen()))
							{
								TextView tv = (TextView) llTaskTree.getChildAt(i).findViewById(R.id.tv_task_choose_time);
								tv.setText(baseTimeShort + taskList.get(i).getTimeStepWhen() + taskList.get(i).getTimeStepNum() + taskList.get(i).getTimeStepUnit());
							}
						}
					}
				});

				baseTimeSelectDialog.show(getFragmentManager(), null);
				break;
			case R.id.iv_add_task_btn://添加任务
				// The count is raised before addTaskTree, so the new row's index is
				// taskTotleNumber - 1. Example: with 3 rows the new row is built at index 3 and
				// labelled 第4次任务.
				if (taskTotleNumber >= maxGroupTaskCount)
				{
					ToastUtil.longShow("最多添加" + maxGroupTaskCount + "个任务");
				}
				else
				{
					taskTotleNumber++;
					addTaskTree(taskTotleNumber);

					followUpScrollView.fullScroll(View.FOCUS_DOWN);
				}
				break;
			case R.id.tv_record_btn://录音
				// The recorder opens only after microphone permission is granted, and its result
				// arrives as a VoiceCallBack event. A denial does nothing.
				PermissionUtil.getInstance().requestMicroPhone(getActivity(), new OnPermissionListener()
				{
					@Override
					public void onGranted()
					{
						FollowUpRecorderDialog followUpRecorderDialog = new FollowUpRecorderDialog();
						followUpRecorderDialog.show(getFragmentManager(), null);
					}

					@Override
					public void onDenied()
					{
					}
				});
				break;
			case R.id.iv_delete_voice_btn://删除录音
				// A local file, if present, is deleted after playback stops. All four recording
				// fields are cleared, so commitPlan sends empty recording values and no upload
				// happens.
				if (!TextUtils.isEmpty(localVoiceUrl))
				{
					stopPlay();
					new File(localVoiceUrl).delete();
				}

				recordingId = "";
				localVoiceUrl = "";
				recordingDuration = "";
				recordingUrl = "";

				tvRecordBtn.setVisibility(View.VISIBLE);
				rlPlayAndDeleteVoiceView.setVisibility(View.GONE);
				break;
			case R.id.iv_play_voice_view:
				// With a local file, the button toggles between play and stop according to state.
				// Without one, the saved recordingUrl is fetched through RecordingLoadingPlay with
				// the SOURCE_FROM_EDIT literal, and the delete button is hidden meanwhile.
				// Playback then starts in onEvent(DownloadVoiceCallBack).
				if (StringUtils.isNotEmpty(localVoiceUrl) && new File(localVoiceUrl) != null)
				{
					if (state == STATE_PLAY)
					{
						AudioplayUtilNew.getInstance().playAudio(localVoiceUrl, 0, new MyVoiceListener());
						state = STATE_PLAYING;
					}
					else if (state == STATE_PLAYING)
					{
						AudioplayUtilNew.getInstance().stopPlay();
						ivPlayVoiceIcon.setImageResource(defaultImg);
						state = STATE_PLAY;
						IMAGE_STATE = false;
					}
				}
				else
				{
					ivDeleteVoiceBtn.setVisibility(View.GONE);
					RecordingLoadingPlay.loadingPlay(recordingUrl, pbLoadingVoice, ivDeleteVoiceBtn, "followUpPlanEdit");
				}
				break;
			case R.id.tv_delete_plan:
				// Asks for confirmation first; only the positive button sends the delete request.
				// On success it posts a HandleActivityCallBack("finish") event and closes the
				// activity. On failure it toasts the message.
				GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder().setTitle("确定删除该随访计划？").setCancelableOnTouchOutside(false).setNegativeButton("取消", new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$36", "onClick", "onClick(Landroid/view/View;)V");
					}
				}).setPositiveButton("确定", new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/EditPlanFragment$35", "onClick", "onClick(Landroid/view/View;)V");
						HelperFactory.getInstance().getAPIHelper().putAPI(new DeleteFollowUpPlanApi(new DeleteFollowUpPlanApi.DeleteFollowUpPlanApiRequest()
						{
							@Override
							public Map<String, String> getParams()
							{
								Map<String, String> map = new HashMap<>();
								map.put("spaceId", "" + User.getInstance().getUserId());
								map.put("xfPlanId", xfPlanId);
								return map;
							}
						}, new DeleteFollowUpPlanApi.DeleteFollowUpPlanApiRespone()
						{
							@Override
							public void onSuccess(PutPlanInfoEntity entity)
							{
								ToastUtil.longShow("删除成功");
								EventBus.getDefault().post(new HandleActivityCallBack("finish"));
								getActivity().finish();
							}

							@Override
							public void onError(int errorCode, String msg)
							{
								ToastUtil.longShow(msg);
							}
						}));
					}
				});

				generalDialog.show();
				break;
			default:
				break;
		}
	}

	/**
	 * EventBus handler, chosen by its method name and parameter type. Downloads from other sources
	 * are ignored. The downloaded path becomes localVoiceUrl, so later taps play it directly, and
	 * playback starts at once.
	 */
	public void onEvent(DownloadVoiceCallBack downloadVoiceCallBack)
	{
		if (SOURCE_FROM_EDIT.equals(downloadVoiceCallBack.getSource()))
		{
			localVoiceUrl = downloadVoiceCallBack.getData();

			//获取到语音后播放
			AudioplayUtilNew.getInstance().playAudio(localVoiceUrl, 0, new MyVoiceListener());
			state = STATE_PLAYING;
		}
	}

	/**
	 * Path of the audio on the device: a new recording or a downloaded copy. Its presence decides
	 * whether checkCommitInfo uploads, and onDestroy deletes the file.
	 */
	private String		localVoiceUrl;
	/**
	 * Static, so every instance shares it. It serves as both the animation thread's running flag
	 * and its stop signal.
	 */
	private static boolean	IMAGE_STATE	= false;

	/**
	 * Playback callbacks. onStart starts the icon animation when it is not already running.
	 * onCompletion resets state and clears IMAGE_STATE, which ends the animation loop and restores
	 * the default icon.
	 */
	public class MyVoiceListener implements AudioplayUtilNew.AudioPlayNewListener
	{
		@Override
		public void onStart()
		{
			UtilLog.i("= =AudioPlayNewListener onStart");
			mythread();
			state = STATE_PLAYING;
		}

		@Override
		public void onPlaying()
		{
			UtilLog.i("= =AudioPlayNewListener onPlaying...");
		}

		@Override
		public void onCompletion()
		{
			UtilLog.i("= =AudioPlayNewListener onCompletion");
			if (MyVoiceListener.this != null)
			{
				state = STATE_PLAY;
				IMAGE_STATE = false;
			}
		}
	}

	/**
	 * Current frame index into img. The animation thread writes it and the posted UI runnable
	 * reads it.
	 */
	int					imageValue	= 0;
	//	动画加载的图片
	int[]				img			= { R.drawable.follow_up_voice_play_1, R.drawable.follow_up_voice_play_2, R.drawable.follow_up_voice_play_3 };
	//默认显示的图片
	int					defaultImg	= R.drawable.follow_up_voice_play_3;
	//	播放时轮换图标的动画
	private Runnable	ImgThread	= new Runnable()
						{
			@Override
			public void run()
			{
				// Runs on its own thread. Every 200 ms it advances imageValue modulo img.length
				// and posts that frame to the view's UI thread, since views are changed only
				// there. With three frames the sequence is 1, 2, 0, 1, …, so one cycle takes 600
				// ms. When IMAGE_STATE turns false the loop exits and posts defaultImg.
				MobileDispatcher.CloudwiseThreadStart();
				IMAGE_STATE = true;
				while (IMAGE_STATE)
				{
					try
					{
						Thread.sleep(200);// 200毫秒
						// The flag is checked again after sleeping, so a stop that arrives during
						// the sleep shows no further frame.
						if (!IMAGE_STATE)
						{
							// 跳出
							break;
						}
						imageValue++;
						if (img != null)
						{
							imageValue = imageValue % img.length;
							ivPlayVoiceIcon.post(new Runnable()
							{
								@Override
								public void run()
								{
									MobileDispatcher.CloudwiseThreadStart();
									// The bounds check covers imageValue changing between posting
									// and running.
									if (imageValue >= 0 && imageValue < img.length)
									{
										ivPlayVoiceIcon.setImageResource(img[imageValue]);
									}
									MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
								}
							});
						}
						else
						{
							IMAGE_STATE = false;
							MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
							return;
						}
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}

				ivPlayVoiceIcon.post(new Runnable()
					{
					@Override
					public void run()
						{
						MobileDispatcher.CloudwiseThreadStart();
						ivPlayVoiceIcon.setImageResource(defaultImg);
						MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
					}
				});
				MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
			}
		};

	/**
	 * Starts an animation thread only when IMAGE_STATE is false. The thread sets the flag to true
	 * itself once it runs.
	 */
	void mythread()
	{
		if (!IMAGE_STATE)
		{
			new Thread(ImgThread).start();
		}
	}

	/**
	 * Acts only while state is playing. It stops the audio, resets the icon, sets state back to
	 * play, and clears IMAGE_STATE so the animation thread ends. It is called before submitting,
	 * on pause, on destroy, and before the voice file is deleted.
	 */
	public void stopPlay()
	{
		if (state == STATE_PLAYING)
		{
			//停止播放语音
			AudioplayUtilNew.getInstance().stopPlay();
			ivPlayVoiceIcon.setImageResource(defaultImg);
			state = STATE_PLAY;
			IMAGE_STATE = false;
		}
	}

	/**
	 * Recorder result. A null list shows a failure toast. Otherwise the first entry's path and
	 * duration become the new local note, which checkCommitInfo then uploads. The delete button is
	 * made visible again because the download path may have hidden it.
	 */
	public void onEvent(VoiceCallBack voiceCallBack)
	{
		if (voiceCallBack.getData() == null)
		{
			ToastUtil.longShow("录音保存失败");
		}
		else
		{
			// Only get(0) is read, so the list must hold at least one entry.
			localVoiceUrl = voiceCallBack.getData().get(0).url;
			recordingDuration = voiceCallBack.getData().get(0).time;
			
			tvRecordBtn.setVisibility(View.GONE);
			rlPlayAndDeleteVoiceView.setVisibility(View.VISIBLE);
			ivDeleteVoiceBtn.setVisibility(View.VISIBLE);

			tvPlayVoiceTime.setText(recordingDuration + "秒");
		}
	}

	/**
	 * Returns 1 for a single CJK ideograph from U+4E00 to U+9FA5, otherwise 0. The length watchers
	 * charge 1 or 0.5 per character accordingly. The pattern is compiled on every call.
	 */
	private int getCharMode(char c)
	{
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]+");
		Matcher m = p.matcher(String.valueOf(c));
		if (m.matches())
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Stops playback and the icon animation whenever the fragment pauses.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		stopPlay();
	}

	/**
	 * Once the fragment is destroyed, stops playback and deletes the file at localVoiceUrl,
	 * whether it was recorded or downloaded.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (localVoiceUrl != null)
		{
			stopPlay();
			new File(localVoiceUrl).delete();
		}
	}

	/**
	 * ButterKnife.reset releases the injected view references together with the view.
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		ButterKnife.reset(this);
	}
}
