/*
 * Binds one InputEntity into a horizontal list item and shows or hides its delete view according
 * to the host's IInputAdapterItem. A tap on the item opens the read-only display screen when the
 * delete view is hidden, or the edit screen with the item's position when it is visible. A tap on
 * delete hands the bound entity to the host's onDelete.
 */
package com.selvotec.android.doctor.recording.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.SelectModeHelper;
import com.selvotec.android.doctor.recording.entity.InputEntity;

public class InputAdapterItem extends AbsHorizontalAdapterItem<InputEntity> {
    public static final String TAG = "InputAdapterItem";
    InputEntity inputEntity;
    @InjectView(R.id.iv_item_input)
    View iv_item_input;
    @InjectView(R.id.iv_item_input_delete)
    View iv_item_input_delete;
    /**
     * Host callback given at construction. It is asked on every bind whether to show delete, and
     * it receives deletions.
     */
    IInputAdapterItem mIInputAdapterItem;
    int position;

    public InputAdapterItem(final IInputAdapterItem mIInputAdapterItem) {
        this.mIInputAdapterItem = mIInputAdapterItem;
    }

    @Override
    public int getItemLayout() {
        return R.layout.a_item_input_adapter;
    }

    @Override
    public void init(final View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @OnClick(R.id.iv_item_input_delete)
    public void onDelete() {
        mIInputAdapterItem.onDelete(inputEntity);
    }

    @Override
    public void bindData(final InputEntity item, int position) {
        inputEntity = item;
        this.position = position;
        // The visibility set here also decides what a later tap opens in gotoShowAndEdit.
        if (mIInputAdapterItem.getShowDeleteBtn() == true) {
            iv_item_input_delete.setVisibility(View.VISIBLE);
        } else {
            iv_item_input_delete.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_item_input)
    public void gotoShowAndEdit() {
        // Example: with delete shown for an entry at position 2, a tap calls gotoInput with
        // position 2; with delete gone, the tap only shows the content.
        if (iv_item_input_delete.getVisibility() == View.GONE) {
            SelectModeHelper.gotoInputShow(inputEntity.content);
        } else {
            SelectModeHelper.gotoInput("标题", inputEntity.content, "信息", position);
        }
    }

    /**
     * The host decides whether delete is visible and is given the entity to remove; the item
     * itself changes no list.
     */
    public interface IInputAdapterItem {
        public void onDelete(final InputEntity mInputEntity);

        /**
         * 获取是否显示删除按钮
         *
         * @return
         */
        public boolean getShowDeleteBtn();
    }
}
