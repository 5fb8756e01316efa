/*
 * Runs a bank search by key and shows the matches. searchBank stores the key, then either shows
 * the no-result layout at once for an empty key or queues a SearchBankApi request. That request's
 * success callback rebuilds the list adapter and switches between the list and the no-result
 * layout. Its error callback applies the default error handling and marks the fragment as failed.
 * Tapping a bank returns its name, icon flag and small image URL to the hosting activity as a
 * result and finishes it, and mSearchKey lets onRefresh repeat the last search.
 */
package com.selvotec.android.biz.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.account.adapter.SearchBankAdapter;
import com.selvotec.android.biz.account.entity.BankListEntity;
import com.selvotec.android.biz.account.entity.BankSearchEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

/**
 * 搜索银行
 */
public class SearchBankFragment extends AbsBaseFragment {
    @InjectView(R.id.lv_bank) ListView lvBank;

    @InjectView(R.id.rl_no_search_result) RelativeLayout rlNoSearchResult;

    private SearchBankAdapter mSearchBankAdapter;
    private String mSearchKey;

    @Override
    public void setFragmentType(int type) {


    }

    @Override
    protected int getContentLayout() {
        return R.layout.biz_fragment_search_bank;
    }

    @Override
    protected void init(Bundle savedInstanceState , View view) {
        ButterKnife.inject(this , view);
        // INVISIBLE hides the no-result layout but keeps its space until a search decides between
        // it and the list.
        setNoSearchResultLayout(View.INVISIBLE);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Repeats the search with the last key; before any search the key is null, which
        // TextUtils.isEmpty treats as empty, so no request is sent.
        searchBank(mSearchKey);
    }

    public void searchBank(String searchKey) {
        mSearchKey = searchKey;
        // null and "" both take this branch; a key such as " " is not empty here and is sent as it
        // is.
        if (TextUtils.isEmpty(searchKey)) {
            setNoSearchResultLayout(View.VISIBLE);
            lvBank.setVisibility(View.GONE);
        } else {
            HelperFactory.getInstance().getAPIHelper()
                    .putNewAPI(new SearchBankApi(this, searchKey));
        }
    }

    public void setNoSearchResultLayout(int visibility) {
        rlNoSearchResult.setVisibility(visibility);
    }

    private void initView(BankSearchEntity bankSearchEntity) {
        // A null list and a list of size 0 both count as no result, yet the adapter below is still
        // rebuilt from that same list; content itself is assumed non-null.
        if (bankSearchEntity.content.bankList == null || bankSearchEntity.content.bankList.size() < 1) {
            // 未搜索到银行
            setNoSearchResultLayout(View.VISIBLE);
            lvBank.setVisibility(View.GONE);
        } else {
            setNoSearchResultLayout(View.GONE);
            lvBank.setVisibility(View.VISIBLE);
        }

        // A new adapter replaces the previous one on each result, so onItemClick reads from the
        // latest list.
        mSearchBankAdapter = new SearchBankAdapter(getActivity() , bankSearchEntity.content.bankList);
        lvBank.setAdapter(mSearchBankAdapter);
    }

    @OnItemClick(R.id.lv_bank)
    public void onItemClick(AdapterView<?> parent , View view , int position , long id) {
        BankListEntity.Bank bank = (BankListEntity.Bank) mSearchBankAdapter.getItem(position);
        Intent intentBank = new Intent();
        intentBank.putExtra("belongToBank" , bank.bankName);
        intentBank.putExtra("isDefaultIcon" , bank.isDefaultIcon);
        intentBank.putExtra("belongToBankLogo" , bank.bankSmallImgUrl);
        // The caller must check for result code 65281 and read the three extras under these keys
        // before this activity finishes.
        getActivity().setResult(65281 , intentBank);
        getActivity().finish();
    }

    /**
     * An inner class, so its callbacks reach the fragment through SearchBankFragment.this. It
     * sends the key as parameter "searchKey" to the API named "bank_searchbankbykey" and has the
     * response parsed into BankSearchEntity.
     */
    class SearchBankApi extends AbsAPIRequestNew<SearchBankFragment , BankSearchEntity> {
        public SearchBankApi(SearchBankFragment reference , String searchKey) {
            super(reference);
            putParams("searchKey" , searchKey);
        }

        @Override
        public Class<BankSearchEntity> getClazz() {
            return BankSearchEntity.class;
        }

        @Override
        public String getApi() {
            return "bank_searchbankbykey";
        }

        @Override
        public void onSuccess(SearchBankFragment bankFragment , BankSearchEntity bankSearchEntity) {
            SearchBankFragment.this.initView(bankSearchEntity);
            SearchBankFragment.this.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

        @Override
        public void onError(SearchBankFragment bankFragment , int errorCode , String msg) {
            SearchBankFragment.this.defaultErrorHandle(errorCode , msg);
            SearchBankFragment.this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }
}
