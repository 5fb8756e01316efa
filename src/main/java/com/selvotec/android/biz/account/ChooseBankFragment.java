/*
 * Loads a grouped bank list from the server, flattens it into one ListView with letter sections,
 * and returns the picked bank to the host activity as a result. init and onRefresh each enqueue a
 * GetBankListApi. Its onSuccess builds the adapter and marks the fragment loaded, while its
 * onError marks it failed. The side bar jumps to the first bank of a touched letter, and a search
 * row opens SearchBankActivity.
 */
package com.selvotec.android.biz.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.account.adapter.BankAdapter;
import com.selvotec.android.biz.account.entity.BankListEntity;
import com.selvotec.android.biz.account.widget.SideBar;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行列表
 */
public class ChooseBankFragment extends AbsBaseFragment implements SideBar.OnTouchingLetterChangedListener {
    @InjectView(R.id.sidebar)
    SideBar sidebar;
    @InjectView(R.id.lv_bank)
    ListView lvBank;
    /**
     * Null until the first successful load, which is why letter touches check it first.
     */
    private BankAdapter mBankAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_fragment_choose_bank;
    }

    @Override
    public void setFragmentType(int currentFragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // The fragment receives the sidebar's letter callbacks through onTouchingLetterChanged.
        sidebar.setOnTouchingLetterChangedListener(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetBankListApi(this));

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetBankListApi(this));
    }

    /**
     * Request named "bank_getpaymentbanklist" whose response is parsed as BankListEntity; each
     * call to putNewAPI uses a fresh instance.
     */
    class GetBankListApi extends AbsAPIRequestNew<ChooseBankFragment, BankListEntity> {

        public GetBankListApi(ChooseBankFragment reference) {
            super(reference);
        }

        @Override
        public Class<BankListEntity> getClazz() {
            return BankListEntity.class;
        }

        @Override
        public String getApi() {
            return "bank_getpaymentbanklist";
        }

        @Override
        public void onSuccess(ChooseBankFragment chooseBankFragment, BankListEntity bankListEntity) {
            initView(bankListEntity);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

        @Override
        public void onError(ChooseBankFragment chooseBankFragment, int errorCode, String msg) {
            defaultErrorHandle(errorCode, msg);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * 将分组的银行展开为列表，并以分组名作为索引字母
     */
    private void initView(BankListEntity bankListEntity) {

        // Banks keep their group order. For example, a group labelled "b" tags each of its banks
        // with sortLetter "B", while the one fixed label maps to a single-character tag.
        List<BankListEntity.Bank> bankList = new ArrayList<>();
        for (BankListEntity.LabelBank labelBank : bankListEntity.content.bankList) {
            String showLabel = labelBank.showLabel;

            for (BankListEntity.Bank tempBank : labelBank.labelBankList) {
                tempBank.sortLetter = TextUtils.equals(showLabel, "常用银行") ? "常" : showLabel.toUpperCase();
                bankList.add(tempBank);
            }
        }

        mBankAdapter = new BankAdapter(getActivity(), bankList);
        lvBank.setAdapter(mBankAdapter);
    }


    @OnClick({R.id.rl_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                //跳转到SearchBankActivity
                Intent intentSearchBank = new Intent(getActivity(), SearchBankActivity.class);
                getActivity().startActivityForResult(intentSearchBank, 65281);
                break;
            default:
                break;
        }
    }

    @OnItemClick(R.id.lv_bank)
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions map straight onto the adapter's flattened list, so the row index identifies
        // the bank.
        BankListEntity.Bank bank = (BankListEntity.Bank) mBankAdapter.getItem(i);
        Intent intentBank = new Intent();
        intentBank.putExtra("belongToBank", bank.bankName);
        intentBank.putExtra("isDefaultIcon", bank.isDefaultIcon); //传递isDefaultIcon参数
        intentBank.putExtra("belongToBankLogo", bank.bankSmallImgUrl);
        // Hands the bank name, isDefaultIcon and small logo URL back with result code 65281, then
        // closes the activity.
        getActivity().setResult(65281, intentBank);
        getActivity().finish();
    }


    @Override
    public void onTouchingLetterChanged(String s) {
        if (mBankAdapter == null) {
            return;
        }
        //该字母首次出现的位置
        int position = mBankAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            lvBank.setSelection(position);
        }
    }
}
