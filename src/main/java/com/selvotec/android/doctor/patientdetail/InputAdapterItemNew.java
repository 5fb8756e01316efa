/*
 * Cell item for an InputEntity in the horizontal list. init injects its two views through
 * ButterKnife. bindData stores the entity and position and hides the delete view. A tap on the
 * input view passes the stored entity and position to the IInputAdapterItem given in the
 * constructor.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.InputEntity;

public class InputAdapterItemNew extends AbsHorizontalAdapterItem<InputEntity>
{
    public InputAdapterItemNew(IInputAdapterItem mIInputAdapterItem)
    {
        super();
        this.mIInputAdapterItem = mIInputAdapterItem;
    }

    public static final String TAG = "InputAdapterItem";

    /**
     * Package-private so the generated injector in the same package can assign these fields.
     */
    @InjectView(R.id.iv_item_input)
    View iv_item_input;
    @InjectView(R.id.iv_item_input_delete)
    View iv_item_input_delete;

    private InputEntity inputEntity;
    private int position;
    IInputAdapterItem mIInputAdapterItem;

    @Override
    public int getItemLayout()
    {
        return R.layout.a_item_input_adapter;
    }

    @Override
    public void init(View contentView)
    {
        ButterKnife.inject(this, contentView);
    }

    @Override
    public void bindData(InputEntity o, int position) {
        inputEntity = o;
        this.position = position;
        // Hidden on every bind, so a recycled cell never keeps the delete view visible.
        iv_item_input_delete.setVisibility(View.GONE);
    }

    /**
     * Uses the values from the last bindData; with no callback it only logs.
     */
    @OnClick(R.id.iv_item_input)
    public void gotoShowAndEdit() {
        UtilLog.i("= =OnClick Photo");
        if (mIInputAdapterItem != null) {
            UtilLog.i("= =mIInputAdapterItem is have");
            mIInputAdapterItem.onClickInput(inputEntity, position);
        }else {
            UtilLog.i("= =mIInputAdapterItem is null");
        }
    }

    public interface IInputAdapterItem
    {
        public void onClickInput(InputEntity inputEntity, int position);
    }

}
