/*
 * Lets the user pick one or two certificate photos of a given type and upload them. The type read
 * from the host activity decides which layout half is shown, which example images appear and which
 * slots exist. Picking a slot records its position and opens the photo album. The chosen photo
 * comes back as an EventBus `PhotoCallBack` and is stored by position. `commitRecord` rebuilds the
 * submit list, checks it has the required count, and uploads it through `UploadResManager` with
 * this fragment as the request. A successful upload is turned into attachment strings and sent
 * through `CommitRecordInfoApi`, and `handleCommitInfoResult` finishes the activity on success.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.album.LocalPhotoWallActivity;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.Utils.DialogUtils;
import com.selvotec.android.onlineprescribe.Utils.HandleCommitInfoHelper;
import com.selvotec.android.onlineprescribe.api.CommitRecordInfoApi;
import com.selvotec.android.onlineprescribe.api.GetCertificateInstructionInfoApi;
import com.selvotec.android.onlineprescribe.entity.CertificationInstructionEntity;
import com.selvotec.android.onlineprescribe.entity.CommitRecordInfoResultEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommitCertificateImageFragment extends AbsPreBaseFragment  implements UploadResManager.UploadResRequest {

	/**
	 * Values held in `showType`. They record whether the one-photo or the two-photo layout is
	 * active, and every later branch on layout compares against them.
	 */
	private static final String SHOW_TYPE_TWO = "2";

	private static final String SHOW_TYPE_ONE = "1";

	/**
	 * Keys into `saveSelectPicByPosition` and values of `picPosition`. "0" is the single slot or
	 * the first of two; "1" is the second slot.
	 */
	private static final String POSITION_ZERO = "0";

	private static final String POSITION_ONE = "1";

	private static final int MAX_SELECT_NUM_ONE = 1;

	/**
	 * The `isSuccess` value in the commit result that counts as a successful submission.
	 */
	private static final String SUCCESS_COMMIT = "1";

	/**
	 * Passed to the album activity as the caller's source tag.
	 */
	private static final String TYPE_SOURCE = "CommitCertificateImageFragment";
	
    @InjectView(R.id.one_pic_ll)
    LinearLayout llOnePic;

    @InjectView(R.id.one_pic_certified_rl)
    RelativeLayout rlOnePicCertificate;

    @InjectView(R.id.one_pic_certified_plus_icon)
    ImageView ivOnePicCertifiedPlusIcon;

    @InjectView(R.id.one_pic_certified_icon)
    ImageView ivOnePicCertifiedIcon;
    
    @InjectView(R.id.one_pic_certificate_name)
    TextView tvOnePicCertificateName;

    @InjectView(R.id.two_pic_ll)
    LinearLayout llTwoPic;

    @InjectView(R.id.two_pic_certified_rl1)
    RelativeLayout rlTwoPicCertified1;

    @InjectView(R.id.two_pic_certified_plus_icon1)
    ImageView ivTwoPicCertifiedPlusIcon1;

    @InjectView(R.id.two_pic_certified_icon1)
    ImageView ivTwoPicCertifiedIcon1;

    @InjectView(R.id.two_pic_certificate_name1)
    TextView tvTwoPicCertificateName1;

    @InjectView(R.id.two_pic_certified_rl2)
    RelativeLayout rlTwoPicCertified2;

    @InjectView(R.id.two_pic_certified_plus_icon2)
    ImageView ivTwoPicCertifiedPlusIcon2;

    @InjectView(R.id.two_pic_certified_icon2)
    ImageView ivTwoPicCertificateIcon2;

    @InjectView(R.id.two_pic_certificate_name2)
    TextView tvTwoPicCertificateName2;

    @InjectView(R.id.one_pic_ll_example)
    LinearLayout llOnePicExample;

    @InjectView(R.id.one_pic_example_icon)
    ImageView ivOnePicExampleIcon;

    @InjectView(R.id.one_pic_example_name)
    TextView tvOnePicExampleName;

    @InjectView(R.id.two_pic_example_ll)
    LinearLayout llTwoPicExample;

    @InjectView(R.id.two_pic_example_icon1)
    ImageView ivTwoPicExampleIcon1;

    @InjectView(R.id.two_pic_example_name1)
    TextView tvTwoPicExampleName1;

    @InjectView(R.id.two_pic_example_icon2)
    ImageView ivTwoPicExampleIcon2;

    @InjectView(R.id.two_pic_example_name2)
    TextView tvTwoPicExampleName2;

    @InjectView(R.id.layout_bottom_liability)
    View layoutBottomLiability;

    @InjectView(R.id.certificate_instruction_ll)
    LinearLayout llCertificateInstruction;

    /**
     * Host activity. It is cast in `init` and supplies the certificate type, the page-from value,
     * and the context for dialogs.
     */
    private CommitCertificateImageActivity mActivity;
    private Dialog mDialog;
    private String certificateType;
    private String showType;
    /**
     * The chosen photo for each slot, keyed "0" or "1". A later pick for the same slot replaces
     * the earlier one, and entries persist until the fragment is gone.
     */
    private Map<String,BaseEntity> saveSelectPicByPosition=new HashMap<>();
    /**
     * Slot the user last tapped. `onEvent` reads it to decide where the returned photo goes.
     */
    private String picPosition;
    private WaitingDialog mWaitingDialog;
    /**
     * Rebuilt by `savePhotoList` on each `commitRecord` call. The upload manager reads it through
     * `getResList`.
     */
    private ArrayList<BaseEntity> submitPhotoList;
    /**
     * Certificate display name for the current type. It is formatted into the "please submit"
     * toast.
     */
    private String toastMsg;
    private SimpleDialog mSimpleDialog;
	private Dialog mAskBackDialog;

    @Override
	public void setFragmentType(int type) {
	}
    @Override
	protected int getContentLayout() {
		return R.layout.onlineprescribe_commit_certificate_fragment;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentview) {
		// Binding must come first, because every later step here touches the injected view fields.
		ButterKnife.inject(this, contentview);
		// Registration is what lets `onEvent(PhotoCallBack)` receive album results. `onDestroy`
		// unregisters it.
		EventBus.getDefault().register(this);
		mActivity= (CommitCertificateImageActivity) getActivity();
		// The type must be read before the layout setup and the instruction request below, since
		// both use it.
		certificateType=mActivity.certificateType;
		// Sets the example drawables as view tags. The example click listener later reads those
		// tags as Integer resource ids.
		setDiffCertificateTypeShow(certificateType);
		setExamplePicClickListener();//example pic
		getCertificateInstructionInfo();
		initBottomLiability();
	}

	private void initBottomLiability() {
		String pageFrom = mActivity.getPageFrom();
		// Opened from the "setting" page, the bottom liability section is hidden; from any other
		// source, including a null page-from, it is shown.
		if (TextUtils.equals("setting", pageFrom)) {
			layoutBottomLiability.setVisibility(android.view.View.GONE);
		} else {
			layoutBottomLiability.setVisibility(android.view.View.VISIBLE);
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		// Tapping a slot hides its plus icon before opening the album. Returning to the fragment
		// makes all three plus icons visible again, whichever layout half is active.
		initPlusIcon();
	}
	
	@Override
	protected void onRefresh() {
		super.onRefresh();
		getCertificateInstructionInfo();
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

    private void getCertificateInstructionInfo() {
        // Without a network the fragment shows its error state and sends no request. `onRefresh`
        // calls this again so the user can retry.
        if (!NetWorkUtil.checkNetWork()) {
            // no-network status
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        // The request is built with this fragment and the certificate type, then queued on the
        // shared API helper; it runs asynchronously.
        GetCertificateInstructionInfoApi getCertificateInstructionInfoApi=new GetCertificateInstructionInfoApi(this,certificateType);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getCertificateInstructionInfoApi);
    }

    /**
     * Inflates one notice row per list item and appends it to the instruction container. Rows
     * already in the container are not removed first. Each item is cast to CharSequence, so the
     * list must hold text values.
     */
    public void setCertificateInstructionInfo(CertificationInstructionEntity certificationInstructionEntity) {
        // When the list is empty, the container is left untouched.
        if (certificationInstructionEntity.isListDataNoEmpty()) {
            int size=certificationInstructionEntity.getListSize();
            for (int i = 0; i < size; i++) {
                View view= LayoutInflater.from(mActivity).inflate(R.layout.onlineprescribe_commit_certificate_image_notice_item,null);
                TextView tvNoticeItem= (TextView) view.findViewById(R.id.notice_item);
                tvNoticeItem.setText((CharSequence) certificationInstructionEntity.getList().get(i));
                llCertificateInstruction.addView(view);
            }
        }

    }

    private void setExamplePicClickListener() {
		setExampleItemClickListener(ivOnePicExampleIcon,certificateType);
		setExampleItemClickListener(ivTwoPicExampleIcon1,certificateType);
		setExampleItemClickListener(ivTwoPicExampleIcon2,certificateType);
	}

	private void setExampleItemClickListener(final ImageView imageView, final String type) {
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/onlineprescribe/activity/CommitCertificateImageFragment$4", "onClick",
						"onClick(Landroid/view/View;)V");
				// The tag is the drawable id stored by the type-specific setup. For example, the
				// ID-card type gives the first example image `R.drawable.id_card_1`, which the
				// large-picture dialog then shows.
				int picResourceId= (Integer) imageView.getTag();
				// The dialog is kept in `mDialog` so the shared `onClickListener` can dismiss it.
				// Each click replaces the reference with a new dialog.
				mDialog = DialogUtils.getBigPicDialog(mActivity, picResourceId, onClickListener);
				mDialog.show();
			}
		});
	}

	private void initPlusIcon() {
		ivTwoPicCertifiedPlusIcon1.setVisibility(View.VISIBLE);
		ivTwoPicCertifiedPlusIcon2.setVisibility(View.VISIBLE);
		ivOnePicCertifiedPlusIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Exactly one branch runs for a known type string. Each branch sets `toastMsg`, picks the one-
	 * or two-photo layout, fills the example images, tags and labels, and attaches the slot click
	 * listeners. An unrecognised type gets none of this, and `showType` stays null.
	 */
	private void setDiffCertificateTypeShow(String certificateType) {
		if ("licence".equals(certificateType)) {
			setLicenceTypeShow();
		} else if ("certification".equals(certificateType)) {
			setCertificationTypeShow();
		} else if ("proCer".equals(certificateType)) {
			setProCerTypeShow();
		} else if ("checkRecord".equals(certificateType)) {
			setCheckRecordTypeShow();
		} else if ("avatar".equals(certificateType)) {
			setAvatarTypeShow();
		} else if ("IDcard".equals(certificateType)) {
			setIdCardTypeShow();
		}
	}

	private void setIdCardTypeShow() {
		toastMsg = getString(R.string.id_card);
		showTwoCertificate();
		ivTwoPicExampleIcon1.setImageResource(R.drawable.id_card_1);
		ivTwoPicExampleIcon2.setImageResource(R.drawable.id_card_2);
		// The tag must hold the same drawable id as the image. The example click listener reads it
		// back as an Integer to open the large view.
		ivTwoPicExampleIcon1.setTag(R.drawable.id_card_1);
		ivTwoPicExampleIcon2.setTag(R.drawable.id_card_2);
		tvTwoPicExampleName1.setText(getString(R.string.id_card_first_page));
		tvTwoPicExampleName2.setText(getString(R.string.id_card_second_page));
		tvTwoPicCertificateName1.setText(getString(R.string.id_card_first_page));
		tvTwoPicCertificateName2.setText(getString(R.string.id_card_second_page));
		setTwoPlusClickListener();
	}
    
    private void setLicenceTypeShow() {
        toastMsg = getString(R.string.licence);
        showTwoCertificate();
        ivTwoPicExampleIcon1.setImageResource(R.drawable.licence_1);
        ivTwoPicExampleIcon2.setImageResource(R.drawable.licence_2);
        ivTwoPicExampleIcon1.setTag(R.drawable.licence_1);
        ivTwoPicExampleIcon2.setTag(R.drawable.licence_2);
        tvTwoPicExampleName1.setText(getString(R.string.licence_first_page));
        tvTwoPicExampleName2.setText(getString(R.string.licence_second_page));
		tvTwoPicCertificateName1.setText(getString(R.string.licence_first_page));
		tvTwoPicCertificateName2.setText(getString(R.string.licence_second_page));
        setTwoPlusClickListener();
	}
    
    private void setCertificationTypeShow() {
    	toastMsg = getString(R.string.certification);
    	showTwoCertificate();
    	ivTwoPicExampleIcon1.setImageResource(R.drawable.certification_1);
    	ivTwoPicExampleIcon2.setImageResource(R.drawable.certification_2);
        ivTwoPicExampleIcon1.setTag(R.drawable.certification_1);
        ivTwoPicExampleIcon2.setTag(R.drawable.certification_2);
		tvTwoPicExampleName1.setText(getString(R.string.certification_first_page));
		tvTwoPicExampleName2.setText(getString(R.string.certification_second_page));
		tvTwoPicCertificateName1.setText(getString(R.string.certification_first_page));
		tvTwoPicCertificateName2.setText(getString(R.string.certification_second_page));
        setTwoPlusClickListener();
	}

    private void setProCerTypeShow() {
    	toastMsg = getString(R.string.proCer);
    	showOneCertificate();
        ivOnePicExampleIcon.setImageResource(R.drawable.procer);
        ivOnePicExampleIcon.setTag(R.drawable.procer);
		tvOnePicExampleName.setText(getString(R.string.proCer));
		tvOnePicCertificateName.setText(getString(R.string.proCer));
        setOnePlusClickListener();
    }
    
    private void setCheckRecordTypeShow() {
    	toastMsg = getString(R.string.checkRecord);
    	showOneCertificate();
    	ivOnePicExampleIcon.setImageResource(R.drawable.check_record);
    	ivOnePicExampleIcon.setTag(R.drawable.check_record);
		tvOnePicExampleName.setText(getString(R.string.checkRecord));
		tvOnePicCertificateName.setText(getString(R.string.checkRecord));
    	setOnePlusClickListener();
	}

    private void setAvatarTypeShow() {
    	toastMsg = getString(R.string.avatar);
    	showOneCertificate();
        ivOnePicExampleIcon.setImageResource(R.drawable.example_doctor_icon);
        ivOnePicExampleIcon.setTag(R.drawable.example_doctor_icon);
		tvOnePicExampleName.setText(getString(R.string.avatar));
		tvOnePicCertificateName.setText(getString(R.string.avatar));
    	setOnePlusClickListener();
    }
    
    /**
     * Each slot records its position before opening the album. The returned photo therefore lands
     * under "0" for the first slot and "1" for the second, and the slot's plus icon is hidden
     * while a photo is chosen.
     */
    private void setTwoPlusClickListener() {
        rlTwoPicCertified1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/CommitCertificateImageFragment$5", "onClick",
                        "onClick(Landroid/view/View;)V");
            	picPosition=POSITION_ZERO;
                ivTwoPicCertifiedPlusIcon1.setVisibility(View.GONE);
                goToPhotoAlbum();
            }
        });

        rlTwoPicCertified2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/CommitCertificateImageFragment$6", "onClick",
                        "onClick(Landroid/view/View;)V");
            	picPosition=POSITION_ONE;
                ivTwoPicCertifiedPlusIcon2.setVisibility(View.GONE);
                goToPhotoAlbum();
            }
        });
    }
    
    private void setOnePlusClickListener() {
    	rlOnePicCertificate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/onlineprescribe/activity/CommitCertificateImageFragment$7", "onClick",
						"onClick(Landroid/view/View;)V");
				ivOnePicCertifiedPlusIcon.setVisibility(View.GONE);
				picPosition=POSITION_ZERO;
				goToPhotoAlbum();
			}
		});
	}

    private void goToPhotoAlbum() {
    	// At most one photo can be picked (`MAX_SELECT_NUM_ONE`). That is why `onEvent` only reads
    	// the first returned entity.
    	LocalPhotoWallActivity.startActivityForResult(mActivity, 0, MAX_SELECT_NUM_ONE,
				17, TYPE_SOURCE);
    }
    
    /**
     * Switches both the upload area and the example area to the single-photo halves. Recording
     * `showType` here is what later makes the checks expect exactly one photo.
     */
    private void showOneCertificate() {
        showType=SHOW_TYPE_ONE;
        llOnePic.setVisibility(View.VISIBLE);
        llTwoPic.setVisibility(View.GONE);
        llOnePicExample.setVisibility(View.VISIBLE);
        llTwoPicExample.setVisibility(View.GONE);
    }
    
    private void showTwoCertificate() {
    	showType=SHOW_TYPE_TWO;
        llOnePic.setVisibility(View.GONE);
        llTwoPic.setVisibility(View.VISIBLE);
        llOnePicExample.setVisibility(View.GONE);
        llTwoPicExample.setVisibility(View.VISIBLE);
    }

	/**
	 * Becomes true on the first returned photo and is never set back to false. It decides whether
	 * backing out asks for confirmation.
	 */
	private boolean isHaveData=false;
	/**
	 * Called through EventBus when the album returns a selection. The first entity is stored under
	 * the slot recorded in `picPosition`, and then every slot's thumbnail for the active layout is
	 * redrawn. For example, tapping the second slot sets `picPosition` to "1", so the photo goes
	 * to key "1". The first slot's thumbnail is reloaded from key "0" and stays as it was if that
	 * key is still empty.
	 */
	public void onEvent(PhotoCallBack photoCallBack) {
		ArrayList<BaseEntity> data = photoCallBack.getData();
		isHaveData=true;
		if (picPosition.equals(POSITION_ZERO)) {
			saveSelectPicByPosition.put(POSITION_ZERO,data.get(0));
		} else if (picPosition.equals(POSITION_ONE)) {
			saveSelectPicByPosition.put(POSITION_ONE,data.get(0));
		}
		if (SHOW_TYPE_ONE.equals(showType)) {
			setSelectIcon(ivOnePicCertifiedIcon,POSITION_ZERO);
		} else if (SHOW_TYPE_TWO.equals(showType)) {
			setSelectIcon(ivTwoPicCertifiedIcon1,POSITION_ZERO);
			setSelectIcon(ivTwoPicCertificateIcon2,POSITION_ONE);
		}
	}
    
    /**
     * The stored entity is cast to PhotoEntity. A local `url` is loaded as a File and takes
     * priority. Otherwise a remote `thumbnailUrl` is loaded with the default certificate drawable
     * as placeholder. With neither set, the view is made visible but no image is loaded. With no
     * entry for the position, nothing changes.
     */
    private void setSelectIcon(ImageView iv,String position) {
    	PhotoEntity photoEntity= (PhotoEntity) saveSelectPicByPosition.get(position);
    	if (photoEntity!=null) {
			iv.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(photoEntity.url)) {
				HelperFactory.getInstance().getImaghelper().load(iv,new File(photoEntity.url));
			} else if (!TextUtils.isEmpty(photoEntity.thumbnailUrl)) {
				HelperFactory.getInstance().getImaghelper().load(photoEntity.thumbnailUrl,iv,0,0, R.drawable.default_icon_certificate);
			}
		}
	}

    /**
     * Shared close handler for the large example dialog. It dismisses whichever dialog was opened
     * last.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list,
                    "com/selvotec/android/onlineprescribe/activity/CommitCertificateImageFragment$1", "onClick",
                    "onClick(Landroid/view/View;)V");
            mDialog.dismiss();
        }
    };
    
    /**
     * Entry point for submitting; also called again from the retry button in `onError`. The list
     * is rebuilt before the check so that it reflects the latest picks.
     */
    public void commitRecord() {
    	savePhotoList();
    	if (checkSubmitInfoFinish()) {
    		// The waiting dialog is created once and reused on later submits.
    		if (mWaitingDialog == null) {
    			mWaitingDialog=WaitingDialog.getDialog(getActivity()).setCotnentText("正在上传");
    		}
    		mWaitingDialog.showDialog();
    		// The manager pulls the files through `getResList`. It reports back through
    		// `onProgress`, `onResponse`, `onError` or `onCancel` on this fragment.
    		UploadResManager upRes = new UploadResManager();
    		upRes.upload(this);
    	}
    }

	/**
	 * Adds the filled slots in position order, "0" then "1", skipping empty ones. For example, a
	 * two-photo type with only the second slot picked yields a list of size 1, which
	 * `checkTwoImageType` then rejects.
	 */
	private void savePhotoList() {
		submitPhotoList = new ArrayList<>();
		if (SHOW_TYPE_ONE.equals(showType)) {
    		if (saveSelectPicByPosition.get(POSITION_ZERO)!=null) {
    			submitPhotoList.add(saveSelectPicByPosition.get(POSITION_ZERO));
			}
    	} else if (SHOW_TYPE_TWO.equals(showType)) {
    		if (saveSelectPicByPosition.get(POSITION_ZERO)!=null) {
    			submitPhotoList.add(saveSelectPicByPosition.get(POSITION_ZERO));
			}
    		if (saveSelectPicByPosition.get(POSITION_ONE)!=null) {
    			submitPhotoList.add(saveSelectPicByPosition.get(POSITION_ONE));
			}
    	}
	}

	/**
	 * Returns false without any toast when `showType` was never set, that is, for an unrecognised
	 * certificate type.
	 */
	private boolean checkSubmitInfoFinish() {
		if (SHOW_TYPE_ONE.equals(showType)) {
			return checkOneImageType();
    	} else if (SHOW_TYPE_TWO.equals(showType)) {
    		return checkTwoImageType();
    	}
		return false;
	}

	/**
	 * True only for exactly two photos. Fewer shows a toast naming the missing page.
	 * `savePhotoList` cannot produce more than two, so the false-without-toast path is not reached
	 * from here.
	 */
	private boolean checkTwoImageType() {
		boolean result=false;
		if (submitPhotoList.size()<2) {
			showTwoPicToastByType();
		} else if (submitPhotoList.size()==2){
			result=true;
		}
		return result;
	}

	private boolean checkOneImageType() {
		boolean result=false;
		if (submitPhotoList.size()<1) {
			showOnePicToastByType();
		} else if (submitPhotoList.size()==1){
			result=true;
		}
		return result;
	}

	private void showOnePicToastByType() {
		ToastUtil.longShow(getString(R.string.please_submit,toastMsg));
	}
	/**
	 * 显示双张图片toast样式
	 */
	private void showTwoPicToastByType() {
		// The suffix names the first missing page. If slot "0" is empty it names the first page
		// (or the front of an ID card), even when slot "1" is also empty. Otherwise slot "1" must
		// be the missing one, so it names the second page (or the back).
		String pageSuffix="";
		if (saveSelectPicByPosition.get(POSITION_ZERO)==null) {
			if (certificateType.equals("IDcard")) {
				pageSuffix="正面";
			} else {
				pageSuffix="第一页";
			}
		}else {
			if (certificateType.equals("IDcard")) {
				pageSuffix="反面";
			} else {
				pageSuffix="第二页";
			}
		}
		ToastUtil.longShow(getString(R.string.please_submit,toastMsg)+pageSuffix);

	}

	@Override
	public List<BaseEntity> getResList() {
		// The list built by the most recent `savePhotoList`, returned without copying.
		return submitPhotoList;
	}

	@Override
	public void onProgress(long arg0, long arg1) {
	}
	@Override
	public void onResponse(int count, List<BaseEntity> resList, int focusIndex, boolean success) {
		mWaitingDialog.dismissDialog();
		if (success) {
			// Converts the uploaded resources into the attachment strings the commit API expects.
			ArrayList<String> photoDataList= HandleCommitInfoHelper.getAttachments(resList);
			commitInfo(photoDataList);
		}
	}
	@Override
	public void onCancel() {
	}
	@Override
	public void onError(int arg0, String arg1) {
		mWaitingDialog.dismissDialog();
		// The retry dialog is built once and reused. Retry reruns the whole `commitRecord` flow,
		// including re-checking the selections.
		if (mSimpleDialog==null) {
			mSimpleDialog=SimpleDialog.getDialog(mActivity).setCotnentText("上传资源失败 是否重试")
					.setButton1Text("取消")
					.setButton2Text("重试")
					.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
						@Override
						public void onButton1Click() {
							mSimpleDialog.dismissDialog();
						}

						@Override
						public void onButton2Click() {
							mSimpleDialog.dismissDialog();
							commitRecord();
						}
					});
		}
		// The dialog is not shown while the activity is finishing, since it would have no live
		// window to attach to.
		if (!mActivity.isFinishing()) {
			mSimpleDialog.showDialog();
		}
	}

	private void commitInfo(List<String> photoDataList) {
		// Sends the attachment strings with the certificate type. The result is handled in
		// `handleCommitInfoResult`.
		CommitRecordInfoApi commitRecordInfoApi = new CommitRecordInfoApi(this, photoDataList,certificateType);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(commitRecordInfoApi);
	}

	/**
	 * Acts only when `content` is present; a null `content` produces neither a toast nor a finish.
	 * An `isSuccess` of "1" closes the activity and shows a success toast. Any other value keeps
	 * the user on the page with a failure toast.
	 */
	public void handleCommitInfoResult(final CommitRecordInfoResultEntity commitRecordInfoResultEntity) {
		if (commitRecordInfoResultEntity.content!=null) {
			if (SUCCESS_COMMIT.equals(commitRecordInfoResultEntity.content.isSuccess)) {
				mActivity.finish();
				ToastUtil.longShow("上传成功");
			} else {
				ToastUtil.longShow("上传失败，请检查您的网络");
			}
		}
	}

	/**
	 * Back handling from the title bar. Once any photo has been returned, the user must confirm
	 * abandoning the upload. Before that, the activity closes at once.
	 */
	public void onTitleLeftBtnAction() {
		String title=null;
    	String confirmBtnString="是否放弃资料上传？";
    	String btnLeft="继续上传";
    	String btnRight="放弃";
		if (isHaveData){
			mAskBackDialog= DialogUtils.get2BtnDialog(mActivity, title, confirmBtnString, btnLeft, btnRight, btnLeftOnClickListener, btnRightOnClickListener);
			mAskBackDialog.show();
		} else {
			mActivity.finish();
		}
    }

	/**
	 * "Continue uploading" button: it only closes the confirmation dialog, so the selections stay
	 * in place.
	 */
	private View.OnClickListener btnLeftOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list,
					"com/selvotec/android/onlineprescribe/activity/CommitCertificateImageFragment$2", "onClick",
					"onClick(Landroid/view/View;)V");
			mAskBackDialog.dismiss();
		}
	};

	/**
	 * "Give up" button: it closes the host activity, and the selected photos are dropped with it.
	 */
	private View.OnClickListener btnRightOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list,
					"com/selvotec/android/onlineprescribe/activity/CommitCertificateImageFragment$3", "onClick",
					"onClick(Landroid/view/View;)V");
			mActivity.finish();
		}
	};
}
