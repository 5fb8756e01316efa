/*
 * A screen where the user picks an article, and what the right-hand title button then does depends
 * on an entry-type code passed in the Intent. The static start methods set up that code and the
 * matching extras; init reads them into fields; the click listener built in initListener branches
 * on the code. Some codes return the chosen article to the caller through setResult. Others share
 * it through ShareArticleFragment or open SendArticleTaskActivity. Results from the article editor
 * and the task screen come back through onActivityResult.
 */
package com.selvotec.android.doctor.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.activities.ArticleEditNewActivity;
import com.selvotec.android.patienteducation.article.view.ArticleTitleView;
import com.selvotec.android.prehospital.questionnaire.tasks.SendArticleTaskActivity;

import org.apache.commons.lang.StringUtils;

public class ShareArticleActivity extends AbsBaseActivity
{

    /** 添加文章 */
    public static final String EXTRA_HAS_ADD_ARTICLE = "extra_has_add_article";
    /**
     * Forwarded to SendArticleTaskActivity as its flow flag; true when the caller does not set it.
     */
    private static final String EXTRA_HAS_FLOW = "extra_has_flow";
    @InjectView(R.id.artical_list_actionbar)
    ArticleTitleView mArticleTitleView;
    @InjectView(R.id.pre_ll_add)
    RelativeLayout mAddArticle;
    private Activity activity;
    private String mGroupSId;
    /** 进入途径 */
    private int mEntryType;
    /**
     * Read in initListener to decide whether the add-article row gets a click handler or is
     * hidden.
     */
    public boolean mHasAddArticle = true;
    private boolean mHasFlow = true;
    private static final String PATIENT_ID = "patientId";
    public static final String INTENT_ENTRY_TYPE = "entry_type";

    /**
     * Request code for SendArticleTaskActivity; an OK result with this code closes this screen
     * with OK too.
     */
    public static final int REQUESTCODE_ARTICLE = 0xFF01;

    /**
     * Default entry type; no case in the click handler matches it, so with this code the right
     * button can at most show the no-network toast.
     */
    public static final int FROM_NONE = 65280;// 未知
    /**
     * Follow-up plan entry: the chosen article is sent back to the caller instead of being shared.
     */
    private static final int FROM_FOLLOW_UP_PLAN = 0x006e;

    private String mPatientId;

    private ShareArticleFragment mFragment;
    private TextView rightSend;

    private String mProviderId;
    private String mProviderType;
    private String mPatientIdAndTypeStr;
    /**
     * Set by the follow-up plan caller and returned to it as the result code, not as an extra.
     */
    private int position;
    private String type;

    @Override
    protected int getLayoutID()
    {
        return R.layout.a_activity_share_article;
    }

    @Override
    protected void init()
    {
        // Must run first, because the lines below use the injected title view.
        ButterKnife.inject(this);
        mFragment = (ShareArticleFragment) getSupportFragmentManager().findFragmentById(R.id.shareArticleFragment);

        // The right-hand text inside the title bar, relabelled per entry type below and recoloured
        // by setIsEnabled.
        rightSend = (TextView) mArticleTitleView.findViewById(R.id.tv_article_right);
        Intent data = getIntent();
        mGroupSId = data.getStringExtra("serverId");
        mEntryType = data.getIntExtra(INTENT_ENTRY_TYPE, FROM_NONE);
        mPatientIdAndTypeStr = data.getStringExtra("patientIdAndTypeStr");
        mPatientId = data.getStringExtra(PATIENT_ID);
        mProviderId = data.getStringExtra(PROVIDER_ID);
        mProviderType = data.getStringExtra(PROVIDER_TYPE);
        mHasAddArticle = data.getBooleanExtra(EXTRA_HAS_ADD_ARTICLE, true);
        mHasFlow = data.getBooleanExtra(EXTRA_HAS_FLOW,true);
        position = data.getIntExtra("position", 0);
        type = data.getStringExtra("type");
        // Runs after all extras are read, because the listeners depend on mHasAddArticle and
        // mEntryType.
        initListener();
        // 65332 is the patient-education task flow: the button reads "next" and the title changes.
        // 65333 and follow-up plan entries finish here, so their button reads "done".
        if (mEntryType == 65332)
        {
            rightSend.setText("下一步");
            mArticleTitleView.setTitle("患教任务");
        }
        else if (mEntryType == 65333 || mEntryType == FROM_FOLLOW_UP_PLAN)
        {
            rightSend.setText("完成");
        }
        // Kept for the anonymous click listener, where this would mean the listener itself.
        activity = this;
    }

    public static final String PROVIDER_ID = "providerId";
    public static final String PROVIDER_TYPE = "providerType";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 101 makes the fragment reload its list, for example after an article
        // was added in the editor. This check does not look at the request code.
        if (resultCode == 101)
        {
            mFragment.onRefresh();
        }
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_ARTICLE)
        {
            // Passes the task screen's success back to whoever started this activity.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Only changes the colour of the right button (blue when true, grey when false). Clicks are
     * still gated separately by mFragment.isHaveSelected().
     */
    public void setIsEnabled(boolean isHave)
    {
        if (isHave)
        {
            rightSend.setTextColor(getResources().getColor(R.color.pre_color_008eff));
        }
        else
        {
            rightSend.setTextColor(getResources().getColor(R.color.pre_color_999999));
        }
    }

    private void initListener()
    {
        mArticleTitleView.setRightOnClickListeners(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With nothing selected, the click is ignored.
                if (mFragment.isHaveSelected())
                {
                    // These two entry types hand the selection back to the caller and need no
                    // network. Neither value matches a case in the second switch, so after
                    // finish() the rest of the handler only reaches the network check.
                    switch (mEntryType)
                    {
                        case 65333:
                            // 分享的群
                            Intent data = new Intent();
                            data.putExtra("articleTitle", mFragment.getArticleTitle());
                            data.putExtra("articleId", mFragment.getArticleId());
                            setResult(Activity.RESULT_OK, data);
                            finish();
                            break;
                        case FROM_FOLLOW_UP_PLAN:
                            Intent data2 = new Intent();
                            data2.putExtra("content", mFragment.getArticleTitle());
                            data2.putExtra("url", mFragment.getArticleUrl());
                            data2.putExtra("type", type);
                            data2.putExtra("sourceId", mFragment.getArticleId());
                            // The result code is the position the caller passed in, so the caller
                            // can tell which plan item the article belongs to.
                            setResult(position, data2);
                            finish();
                            break;
                    }
                    // The sharing and task branches below need the network, so an offline device
                    // shows a toast and stops there.
                    if (!NetWorkUtil.isNetworkConnected())
                    {
                        ToastUtil.longShow(getResources().getString(R.string.no_network));
                        return;
                    }

                    switch (mEntryType)
                    {
                        case 65287:
                            // 通讯录
                            if (StringUtils.isBlank(mPatientIdAndTypeStr))
                            {
                                mFragment.share2Group(mGroupSId, StringUtils.EMPTY);
                            }
                            else
                            {
                                mFragment.share2Patients(mGroupSId, StringUtils.EMPTY, mPatientIdAndTypeStr);
                            }
                            break;
                        case 65332:
                            // fromPlan is read from the Intent here rather than in init. It is
                            // forwarded unchanged. The task screen's result comes back through
                            // REQUESTCODE_ARTICLE.
                            boolean isFromPlan = getIntent().getBooleanExtra("fromPlan",false);
                            SendArticleTaskActivity.startSendArticleTaskActivity(activity,
                                    mFragment.getArticleId(), mPatientId, mFragment.getArticleTitle(), mProviderId, mProviderType,
                                    REQUESTCODE_ARTICLE,mHasFlow,isFromPlan);// 智能组排
                            break;
                        // This case shares to the group once, like 65284, for the group-list entry.
                        case 65281:
                            // 群列表
                            mFragment.share2Group(mGroupSId, StringUtils.EMPTY);
                            break;
                        case 65284:
                            mFragment.share2Group(mGroupSId, StringUtils.EMPTY);
                            break;
                    }

                }
            }
        });
        mArticleTitleView.setLeftOnClickListeners(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ShareArticleActivity.this.finish();
            }
        });

        if (mHasAddArticle)
        {
            mAddArticle.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    String groupId = getIntent().getStringExtra("serverId");
                    String patientIdAndTypeStr = getIntent().getStringExtra("patientIdAndTypeStr");
                    // Joins the group id and patient string, so the editor is told there is target
                    // info when the combined text is not blank. Request code 101 is used for the
                    // editor.
                    groupId += patientIdAndTypeStr;
                    boolean isHavePatientOrGroupInfo = StringUtils.isNotBlank(groupId);
                    ArticleEditNewActivity.startArticleEditActivityForResult(ShareArticleActivity.this, null, 0, 101, isHavePatientOrGroupInfo);
                }
            });
        }
        else
        {
            // Callers such as the follow-up plan turn off adding articles, so the row is hidden
            // rather than left without a handler.
            mAddArticle.setVisibility(View.GONE);
        }

    }

    public static void startShareArticleActivityFromGroup(Activity act, int requestCode)
    {
        Intent intent = new Intent(act, ShareArticleActivity.class);
        // No serverId extra is set here, so mGroupSId stays null when this entry shares to the
        // group.
        intent.putExtra(INTENT_ENTRY_TYPE, 65281);
        act.startActivityForResult(intent, requestCode);
    }

    public static void startShareArticleActivityFromGroupDynamic(Activity act, int requestCode, String groupSId)
    {
        // A blank group id logs and returns without starting the screen, so the caller gets no
        // result for that request code.
        if (StringUtils.isBlank(groupSId))
        {
            UtilLog.d("startShareArticleActivityFromGroupDynamic: groupSId is blank ");
            return;
        }

        UtilLog.d("startShareArticleActivityFromGroupDynamic: groupSId==" + groupSId + ";patientIdAndTypeStr=="
                + StringUtils.EMPTY + ";ct==" + System.currentTimeMillis());
        Intent intent = new Intent(act, ShareArticleActivity.class);
        // FROM_NONE + 4 is 65284, the same group share as the group list.
        intent.putExtra(INTENT_ENTRY_TYPE, FROM_NONE + 4);
        intent.putExtra("serverId", groupSId);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 从通讯录界面，启动当前的分享宝宝端界面
     *
     * @param requestCode
     * @param groupSId
     * @param patientIdAndTypeStr
     */
    public static void startShareArticleActivityFromPatients(Activity act, int requestCode, String groupSId, String patientIdAndTypeStr)
    {
        Intent intent = new Intent(act, ShareArticleActivity.class);
        // 65287 is the contacts entry; a blank patientIdAndTypeStr later turns the share into a
        // group-only share.
        intent.putExtra(INTENT_ENTRY_TYPE, 65287);
        intent.putExtra("patientIdAndTypeStr", patientIdAndTypeStr);
        intent.putExtra("serverId", groupSId);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 智能组排、添加病例、 发起咨询
     */
    public static void startShareArticleActivityFromPatient(Activity act, int requestCode, String patientId, String providerId, String providerType, int pageType, boolean hasAddArticle, boolean hasFlow,
                                                            boolean fromPlan)
    {
        Intent intent = new Intent(act, ShareArticleActivity.class);
        intent.putExtra(PATIENT_ID, patientId);
        intent.putExtra(PROVIDER_ID, providerId);
        intent.putExtra(PROVIDER_TYPE, providerType);
        // pageType becomes the entry type unchanged; for example, 65332 selects the task flow that
        // opens SendArticleTaskActivity.
        intent.putExtra(INTENT_ENTRY_TYPE, pageType);
        intent.putExtra(EXTRA_HAS_ADD_ARTICLE, hasAddArticle);
        intent.putExtra(EXTRA_HAS_FLOW, hasFlow);
        intent.putExtra("fromPlan",fromPlan);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * 从计划页面选择文章跳转
     **/
    public static void startShareArticleActivityFromFollowUpPlan(Activity activity, int requestCode, String type, int position)
    {
        Intent intent = new Intent(activity, ShareArticleActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("position", position);
        // Adding articles is always off for this entry, so the add row is hidden. type is returned
        // with the chosen article, and position comes back as the result code.
        intent.putExtra(EXTRA_HAS_ADD_ARTICLE, false);
        intent.putExtra(INTENT_ENTRY_TYPE, FROM_FOLLOW_UP_PLAN);
        activity.startActivityForResult(intent, requestCode);
    }

}
