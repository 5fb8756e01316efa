/*
 * Shows a QR code for face-to-face sharing in a dialog anchored at the bottom of the screen.
 * getInstance stores the QR entity in the arguments under "qrcode". onCreateView reads it back,
 * renders its URL as a bitmap and wires the close text. onStart stretches the window to the full
 * screen width at the bottom. Closing looks the dialog up by DIALOGFRAGMENT_FACETOFACE_TAG, so the
 * dialog must be shown under that tag for dismissDialog to act.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.TwoDimensionalCodeUtils;
import com.selvotec.android.onlineprescribe.entity.InviteDoctorEventShareInfo;

import java.util.ArrayList;
import java.util.List;

public class FacetofaceShareDialogFragment extends DialogFragment implements View.OnClickListener {

    private InviteDoctorEventShareInfo.ContentEntity.ShareInfoEntity.QrcodeEntity mQrcodeEntity;
    private ImageView mIvQrcode;

    /**
     * The dialog must be shown with this tag, because dismissDialog finds the fragment by it.
     */
    public static final String DIALOGFRAGMENT_FACETOFACE_TAG = "dialogfragment_invite_doctor_facetoface";

    /**
     * The entity goes into the arguments rather than a field, so it is still available when the
     * fragment is recreated from saved state.
     */
    public static FacetofaceShareDialogFragment getInstance(InviteDoctorEventShareInfo.ContentEntity.ShareInfoEntity.QrcodeEntity qrcodeEntity) {
        FacetofaceShareDialogFragment fragment = new FacetofaceShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("qrcode", qrcodeEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    /**
     * Size and gravity are set here, once the dialog window exists: full display width,
     * wrap-content height, bottom gravity.
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = dm.widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed before the view is returned, because window features must
        // be requested before the dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setWindowAnimations(R.style.AnimBottom);
        View root = inflater.inflate(R.layout.dialogfragment_invite_doctor_share_facetoface, container);
        TextView tvclose = (TextView) root.findViewById(R.id.tv_share_facetoface_close);
        mIvQrcode = (ImageView) root.findViewById(R.id.iv_qrcode);

        tvclose.setOnClickListener(this);

        // handleArgs must run first, because setQrcodeView reads mQrcodeEntity.
        handleArgs();
        setQrcodeView();

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0xffffffff));

        return root;
    }

    /**
     * If createQRImageNoIcon returns null, the image view keeps whatever the layout gave it.
     */
    private void setQrcodeView() {
        String url = mQrcodeEntity.getUrl();
        Bitmap map = TwoDimensionalCodeUtils.createQRImageNoIcon(url);
        if (map != null)
            mIvQrcode.setImageBitmap(map);
    }

    private void handleArgs() {
        mQrcodeEntity = (InviteDoctorEventShareInfo.ContentEntity.ShareInfoEntity.QrcodeEntity) getArguments().getSerializable("qrcode");
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/onlineprescribe/activity/FacetofaceShareDialogFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.tv_share_facetoface_close:
                dismissDialog();
                break;
        }
    }

    /**
     * Dismisses through the fragment manager by tag rather than through this instance; if no
     * fragment is found under the tag, nothing happens.
     */
    public void dismissDialog() {
        Fragment f = getFragmentManager().findFragmentByTag(DIALOGFRAGMENT_FACETOFACE_TAG);
        if (f != null) {
            DialogFragment dialogFragment = (DialogFragment) f;
            dialogFragment.dismiss();
        }
    }

}
