/*
 * Lets the user pick one gift option (50, 100 or 200, or a praise-only option) and stores the
 * chosen price in the InviteDao instance before moving to the next screen. Each option row
 * toggles: tapping an unchecked row checks it and unchecks the other three, and tapping a checked
 * row clears it. Four boolean flags hold the selection, the option icons mirror those flags, and
 * InviteDao holds the price string that later screens read. The next button goes to one of two
 * screens depending on whether InviteDao already has an application id. Its background turns gray
 * whenever no option is checked.
 */
package com.selvotec.android.prehospital.drgroup.invite;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物选择fragment
 */
public class GiftFragment extends AbsPreBaseFragment implements View.OnClickListener {

    public TextView mTvPriceFifty, mTvPriceOneHundred, mTvPriceTwoHundred, mTvPraise;
    public TextView mTvNext;
    public LinearLayout mPriceFiftyLayout, mPriceOneHundredLayout, mPriceTwoHundredLayout;
    public LinearLayout mPraiseLayout;
    public ImageView mIvFifty, mIvOneHundred, mIvTwoHundred, mIvPraise;
    /**
     * At most one of these flags is true at a time, because every branch that sets one to true
     * sets the other three to false; all four false means nothing is chosen.
     */
    public boolean isFiftyChecked = false, isOneHundredChecked = false, isTwoHundredChecked = false, isPraiseChecked = false;
    /**
     * Taken from InviteDao.getInstance() in init, so the space id and price written here sit in
     * that instance and are not held by this fragment.
     */
    public InviteDao mInviteDao;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_gift;
    }

    /**
     * Sets the status to success at once, so the content layout is used without waiting on any
     * request. It then copies the global space id into InviteDao, looks up the rows, icons and
     * price texts, and registers this fragment as the click listener for the four rows and the
     * next button.
     */
    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        mInviteDao = InviteDao.getInstance();
        mInviteDao.setmSpacId(HelperFactory.getInstance().getGlobalHelper().getSpaceId());
        mPriceFiftyLayout = (LinearLayout) contentView.findViewById(R.id.pre_llayout_price_fifty);
        mPriceOneHundredLayout = (LinearLayout) contentView.findViewById(R.id.pre_llayout_price_onehundred);
        mPriceTwoHundredLayout = (LinearLayout) contentView.findViewById(R.id.pre_llayout_price_twohundred);
        mPraiseLayout = (LinearLayout) contentView.findViewById(R.id.pre_llayout_praise);

        mIvFifty = (ImageView) contentView.findViewById(R.id.pre_iv_fifty);
        mIvOneHundred = (ImageView) contentView.findViewById(R.id.pre_iv_onehundrerd);
        mIvTwoHundred = (ImageView) contentView.findViewById(R.id.pre_iv_twohundred);
        mIvPraise = (ImageView) contentView.findViewById(R.id.pre_iv_praise);

        mTvNext = (TextView) contentView.findViewById(R.id.pre_tv_next);
        mTvNext.setOnClickListener(this);
        mTvPriceFifty = (TextView) contentView.findViewById(R.id.pre_tv_price50);
        mTvPriceOneHundred = (TextView) contentView.findViewById(R.id.pre_tv_price100);
        mTvPriceTwoHundred = (TextView) contentView.findViewById(R.id.pre_tv_price200);
        mTvPraise = (TextView) contentView.findViewById(R.id.pre_tv_praise);
        mPriceFiftyLayout.setOnClickListener(this);
        mPriceOneHundredLayout.setOnClickListener(this);
        mPriceTwoHundredLayout.setOnClickListener(this);
        mPraiseLayout.setOnClickListener(this);
        // Must run after the price TextViews are looked up above, since it writes the styled text
        // straight into them.
        setGiftText();
    }

    @Override
    public void setFragmentType(int type) {

    }

    /**
     * Handles both the four option rows and the next button. The ids are checked in the switch,
     * and the next button's background is recomputed after every branch, the next button included.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/drgroup/invite/GiftFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.pre_llayout_price_fifty:
                // Example: with 100 checked, tapping the 50 row sets isFiftyChecked, clears the
                // other flags, writes "50" and resets the other icons; tapping 50 again clears
                // only its own flag, leaving all four false.
                if(!isFiftyChecked) {
                    setCheckedDrawable(mIvFifty);
                    isFiftyChecked = true;
                    isOneHundredChecked = false;
                    isTwoHundredChecked = false;
                    isPraiseChecked = false;
                    // The price is written to InviteDao when an option is checked and cleared when it
                    // is unchecked.
                    mInviteDao.setmPresentPrice("50");
                    setUnCheckedDrawable(mIvOneHundred);
                    setUnCheckedDrawable(mIvTwoHundred);
                    setUnCheckedDrawable(mIvPraise);
                }else {
                    setUnCheckedDrawable(mIvFifty);
                    isFiftyChecked = false;
                    mInviteDao.setmPresentPrice("");
                }
                break;
            case R.id.pre_llayout_price_onehundred:
                if(!isOneHundredChecked) {
                    setCheckedDrawable(mIvOneHundred);
                    isOneHundredChecked = true;
                    isFiftyChecked = false;
                    isTwoHundredChecked = false;
                    isPraiseChecked = false;
                    mInviteDao.setmPresentPrice("100");
                    setUnCheckedDrawable(mIvFifty);
                    setUnCheckedDrawable(mIvTwoHundred);
                    setUnCheckedDrawable(mIvPraise);
                }else {
                    setUnCheckedDrawable(mIvOneHundred);
                    isOneHundredChecked = false;
                    mInviteDao.setmPresentPrice("");
                }
                break;
            case R.id.pre_llayout_price_twohundred:
                if(!isTwoHundredChecked) {
                    setCheckedDrawable(mIvTwoHundred);
                    isTwoHundredChecked = true;
                    isFiftyChecked = false;
                    isOneHundredChecked = false;
                    isPraiseChecked = false;
                    mInviteDao.setmPresentPrice("200");
                    setUnCheckedDrawable(mIvOneHundred);
                    setUnCheckedDrawable(mIvFifty);
                    setUnCheckedDrawable(mIvPraise);
                }else {
                    setUnCheckedDrawable(mIvTwoHundred);
                    isTwoHundredChecked = false;
                    mInviteDao.setmPresentPrice("");
                }
                break;
            case R.id.pre_llayout_praise:
                if(!isPraiseChecked) {
                    setCheckedDrawable(mIvPraise);
                    isPraiseChecked = true;
                    isFiftyChecked = false;
                    isOneHundredChecked = false;
                    isTwoHundredChecked = false;
                    // The praise option stores "0" rather than "", so a chosen praise differs from
                    // no choice at all, which stores the empty string.
                    mInviteDao.setmPresentPrice("0");
                    setUnCheckedDrawable(mIvOneHundred);
                    setUnCheckedDrawable(mIvTwoHundred);
                    setUnCheckedDrawable(mIvFifty);
                }else {
                    setUnCheckedDrawable(mIvPraise);
                    isPraiseChecked = false;
                    mInviteDao.setmPresentPrice("");
                }
                break;
            case R.id.pre_tv_next:
                // With an empty application id and no option checked, the tap leads nowhere. With
                // an empty id and some option checked, it opens DistrictAndProvinceActivity. With
                // a non-empty id, it opens InviteFinishActivity whatever the selection is.
                if(mInviteDao != null) {
                    //如果没有选中任何一项
                    if((mInviteDao.getmApplicationId().equals("") || mInviteDao.getmApplicationId() == null) &&
                            (!isFiftyChecked && !isOneHundredChecked && !isTwoHundredChecked && !isPraiseChecked)) {
                    }else if(mInviteDao.getmApplicationId().equals("") || mInviteDao.getmApplicationId() == null){
                        DistrictAndProvinceActivity.startActitity(getActivity());
                    }else{
                        InviteFinishActivity.startActitity(getActivity());
                    }
                }
                break;
        }
        // Uses the flags rather than the stored price, so the button is gray exactly when all four
        // flags are false, for example right after a checked option is tapped again.
        if (!isFiftyChecked && !isOneHundredChecked && !isTwoHundredChecked && !isPraiseChecked)
            mTvNext.setBackgroundResource(R.drawable.pre_selector_gray_button);
        else
            mTvNext.setBackgroundResource(R.drawable.pre_mybten_select);
    }

    private void setCheckedDrawable(ImageView iv) {
        iv.setBackgroundResource(R.drawable.pre_orage_checked_icon);
    }

    private void setUnCheckedDrawable(ImageView iv) {
        iv.setBackgroundResource(R.drawable.pre_dgroup_unchecked_icon);
    }

    /**
     * Colors only the number or key word orange by character index. In "价值50元" the span 2 to 4
     * covers "50", in the 100 and 200 strings the span 2 to 5 covers the three digits, and in the
     * praise text 2 to 3 covers the single character "赞". Changing a price's digit count means
     * changing its end index.
     */
    private void setGiftText() {
        SpannableString spanString1 = new SpannableString("价值" + "50" + "元");
        spanString1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_orange)), 2, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvPriceFifty.setText(spanString1);
        SpannableString spanString2 = new SpannableString("价值" + "100" + "元");
        spanString2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_orange)), 2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvPriceOneHundred.setText(spanString2);
        SpannableString spanString3 = new SpannableString("价值" + "200" + "元");
        spanString3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_orange)), 2, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvPriceTwoHundred.setText(spanString3);
        SpannableString spanString4 = new SpannableString("给个赞吧！");
        spanString4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_orange)), 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvPraise.setText(spanString4);
    }
}
