/*
 * Binds one DicomEntity into a horizontal-list cell whose layout holds a single thumbnail
 * ImageView. bindData loads the entity's network URL into the thumbnail through the shared image
 * helper. A tap on the thumbnail goes to the OnDicomClickListener with the entity and position
 * stored by the last bindData. When no listener is given, no click handler is attached.
 */
package com.selvotec.android.doctor.patientdetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.entity.DicomEntity;

import java.util.ArrayList;
import java.util.List;

public class DicomAdapterItem extends AbsHorizontalAdapterItem<DicomEntity>
{

	public DicomAdapterItem(OnDicomClickListener mListener)
	{
		super();
		this.mListener = mListener;
	}

	/**
	 * Assigned by the constructor after this initializer runs; it is read only in init, so it must
	 * be set before the view is inflated.
	 */
	private OnDicomClickListener mListener = null;

	private ImageView mImageViewThumber = null;
	
	/**
	 * Overwritten on every bindData so a recycled cell reports the item it currently shows rather
	 * than the one it was created for.
	 */
	private int mPosition = 0;
	
	private DicomEntity mEntity = null;

	@Override
	public int getItemLayout()
	{
		return R.layout.ptt_item_dicom_adapter;
	}

	@Override
	public void init(View contentView)
	{
		mImageViewThumber = (ImageView) contentView.findViewById(R.id.iv_item_photo);

		if (mListener != null)
		{
			// Attached once per inflated view; the handler reads mEntity and mPosition when
			// tapped, so it needs no rebinding.
			mImageViewThumber.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					List<Object> list = new ArrayList<>();
					list.add(v);
					MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/patientdetail/DicomAdapterItem$1",
							"onClick", "onClick(Landroid/view/View;)V");
					mListener.onDicomClick(mEntity, mPosition);

				}
			});
		}

	}

	@Override
	public void bindData(DicomEntity o, int position)
	{
		mEntity = o;
		mPosition = position;
		// An empty or null net_url skips loading and clears the image, so a reused view shows no previous image.
		if (!TextUtils.isEmpty(o.net_url))
		{
			HelperFactory.getInstance().getImaghelper()
					.load(o.net_url, mImageViewThumber, 0, 0, R.drawable.icon_load_fail);
		}
		else
		{
			mImageViewThumber.setImageDrawable(null);
		}

	}

	public interface OnDicomClickListener
	{
		public void onDicomClick(DicomEntity e, int position);
	}

}
