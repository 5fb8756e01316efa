/*
 * Loads a group's follow-up configuration from the server and shows it as four switchable
 * sections, then saves the edited result back. There is a reminder text, an article, a form
 * ("scale") and a follow-up plan ("suifang"). init binds the views and editors, installs the
 * toggle listeners and starts GetInfoApi, whose success path runs parseData to fill the four
 * shared entity fields and the views. After that, toggles, add/delete clicks and picker results
 * change those entities and call checkCanSave, which tints the host activity's action-bar button.
 * actionBarRight copies editor text into the entities and sends SubmitInfoApi. Nearly every
 * handler reads list.get(0) of an entity, so none of them may run before parseData has completed.
 */
package com.selvotec.android.prehospital.drgroupnew.managegroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.JSONArrayInjector;
import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.base.components.dialog.DialogWaiting;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.patientdetail.ChangeAttentionNewView;
import com.selvotec.android.doctor.share.ShareArticleActivity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.SendPlanListActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.questionnaire.ManageQuestionnaireActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every section keeps its editable data in element 0 of its entity's list: name is shown in the
 * title, sourceId identifies the chosen item, and content is the editor text that gets submitted.
 */
public class SettingGroupFragment extends AbsPreBaseFragment
{
    @Override
    public void setFragmentType(int type)
    {

    }

    /**
     * Bound by inject in SettingGroupFragment$$ViewInjector and nulled by reset in onDestroyView.
     */
    @InjectView(android.support.design.R.id.scroll)
    ScrollView scroll;
    @InjectView(R.id.top_text)
    TextView topText;
    @InjectView(R.id.toggle_text)
    ChangeAttentionNewView toggleText;
    @InjectView(R.id.toggle_article)
    ChangeAttentionNewView toggleArticle;
    @InjectView(R.id.article_title)
    TextView articleTitle;
    @InjectView(R.id.article_delete)
    ImageView articleDelete;
    @InjectView(R.id.article_add)
    TextView articleAdd;
    @InjectView(R.id.toggle_form)
    ChangeAttentionNewView toggleForm;
    @InjectView(R.id.form_title)
    TextView formTitle;
    @InjectView(R.id.form_delete)
    ImageView formDelete;
    @InjectView(R.id.form_add)
    TextView formAdd;
    @InjectView(R.id.article_line)
    View articleLine;
    @InjectView(R.id.form_line)
    View formLine;
    @InjectView(R.id.form_line_suifang)
    View suifangLine;


    @InjectView(R.id.toggle_suifang_plan)
    ChangeAttentionNewView toggleSuifang;
    @InjectView(R.id.form_add_suifang)
    TextView suifangAdd;
    @InjectView(R.id.suifang_title)
    TextView suifangTitle;
    @InjectView(R.id.suifang_delete)
    ImageView suifangDelete;
    /**
     * Set only by parseData. The toggle listeners, clicks and checks read these four entities, so
     * they are null until the first successful load.
     */
    private InfoEntity.ContentEntity.SuifangEntity suifangInfo;

    /**
     * Becomes true at the end of parseData. actionBarRight does nothing while it is false, so a
     * save cannot be attempted before data has loaded.
     */
    private boolean isSuccess = false;
    private InfoEntity.ContentEntity.CareRemindEntity careRemindInfo;
    private InfoEntity.ContentEntity.ArticleEntity articleInfo;
    private InfoEntity.ContentEntity.ScaleEntity scaleInfo;
    private TextView errorView;
    /**
     * Controls whether turning the form toggle on scrolls the page to the bottom. The first
     * activation after the flag is false only sets it to true; later activations scroll.
     */
    private boolean isScaleBottom = false;
    private boolean isScaleBottomSuifang = false;
    /**
     * Upper limit on trimmed editor length used by actionBarRight. The 500 here is replaced by the
     * server's maxWords in parseData.
     */
    private int maxWords = 500;
    private DialogWaiting mDialogWaiting;
    /**
     * Runs the delayed toggle activations posted by parseData. onDestroyView clears its queue so
     * they cannot run against released views.
     */
    private final Handler mHandler = new Handler();
    private EditTextLayout mTextEditor = null, mArticleEditor = null, mScaleEditor = null;
    private SettingGroupActivity mActivity;
    /**
     * Status strings shared with the server: "1" means a section is on and "0" means it is off.
     * The checks compare against both values, so any other status counts as invalid.
     */
    private static final String OPEN_TOGGLE = "1";
    private static final String CLOSE_TOGGLE = "0";
    /**
     * Re-evaluates the save button on every edit in any of the three editors.
     */
    private EditTextLayout.OnTextChangedListener mOnTextChangedListener = new EditTextLayout.OnTextChangedListener()
    {
        @Override
        public void onTextChanged(EditTextLayout editor, CharSequence text)
        {
            checkCanSave();
        }
    };

    /**
     * Delete cases clear the chosen item and redraw the section; because the name is now empty,
     * the redraw shows the add entry again. While that section is on, checkCanSave then returns
     * false until a new item is picked. Add cases start a picker with a request code that
     * onActivityResult handles.
     */
    @OnClick({R.id.article_delete, R.id.article_add, R.id.form_delete, R.id.form_add, R.id.suifang_delete,R.id.form_add_suifang})
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.article_delete:
                articleInfo.list.get(0).name = "";
                articleInfo.list.get(0).sourceId = "";
                closeOrOpenArticle(true);
                checkCanSave();
                break;
            case R.id.article_add:
                Intent intent1 = new Intent(mActivity, ShareArticleActivity.class);
                intent1.putExtra("entry_type", PageType.MANAGEGROUP_TO_ARTICLE);
                intent1.putExtra("extra_has_add_article", false);
                // The extra set to false and the entry type tell ShareArticleActivity how it was
                // opened. The chosen title and id return as articleTitle and articleId.
                startActivityForResult(intent1, PageType.MANAGEGROUP_TO_ARTICLE);
                break;
            case R.id.form_delete:
                scaleInfo.list.get(0).name = "";
                scaleInfo.list.get(0).sourceId = "";
                closeOrOpenForm(true);
                checkCanSave();
                break;
            case R.id.form_add:
                Intent intent = new Intent(mActivity, ManageQuestionnaireActivity.class);
                intent.putExtra("entry_type", PageType.MANAGEGROUP_TO_FORM);
                intent.putExtra("caseId", "noCaseId");
                intent.putExtra("groupIds", "noGroupId");
                intent.putExtra("patientid", "noPatientId");
                // Picker results come back as formTitle and formId under MANAGEGROUP_TO_FORM.
                startActivityForResult(intent, PageType.MANAGEGROUP_TO_FORM);
                break;
            case R.id.suifang_delete:
                suifangInfo.list.get(0).name = "";
                suifangInfo.list.get(0).sourceId = "";
                closeOrOpenSuifang(true);
                checkCanSave();
                break;
            case R.id.form_add_suifang:
                Intent intent3 = new Intent(mActivity, SendPlanListActivity.class);
                intent3.putExtra("patientId", "");
                intent3.putExtra("patientName", "");
                intent3.putExtra("isChoose", true);
                // Results come back as planName and planId under MANAGEGROUP_TO_SUIFANG. Empty
                // patient id and name are sent along with isChoose set to true.
                startActivityForResult(intent3, PageType.MANAGEGROUP_TO_SUIFANG);
                break;
            default:
                break;
        }
    }

    /**
     * For each picker, a RESULT_OK writes the returned title and id into element 0, shows the
     * title and re-runs closeOrOpen with true so the section swaps its add entry for title plus
     * delete. For example, picking an article with title "A" makes articleTitle visible with "A"
     * and hides articleAdd. Cancelled results leave the entity unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case PageType.MANAGEGROUP_TO_ARTICLE:
                if (resultCode == Activity.RESULT_OK)
                {
                    articleInfo.list.get(0).name = data.getStringExtra("articleTitle");
                    articleInfo.list.get(0).sourceId = data.getStringExtra("articleId");
                    articleTitle.setText(articleInfo.list.get(0).name);
                    closeOrOpenArticle(true);
                    checkCanSave();
                }
                break;

            case PageType.MANAGEGROUP_TO_FORM:
                if (resultCode == Activity.RESULT_OK)
                {
                    scaleInfo.list.get(0).name = data.getStringExtra("formTitle");
                    scaleInfo.list.get(0).sourceId = data.getStringExtra("formId");
                    formTitle.setText(scaleInfo.list.get(0).name);
                    closeOrOpenForm(true);
                    checkCanSave();
                }
                break;
            case PageType.MANAGEGROUP_TO_SUIFANG:
                if (resultCode == Activity.RESULT_OK)
                {
                    suifangInfo.list.get(0).name = data.getStringExtra("planName");
                    suifangInfo.list.get(0).sourceId = data.getStringExtra("planId");
                    suifangTitle.setText(suifangInfo.list.get(0).name);
                    closeOrOpenSuifang(true);
                    checkCanSave();
                }
                break;
        }
        // Each non-null editor receives every result, whatever its request code, including ones
        // already handled in the switch above.
        if (mArticleEditor != null)
        {
            mArticleEditor.onActivityResult(requestCode, resultCode, data);
        }
        if (mTextEditor != null)
        {
            mTextEditor.onActivityResult(requestCode, resultCode, data);
        }
        if (mScaleEditor != null)
        {
            mScaleEditor.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    protected int getContentLayout()
    {
        return R.layout.pre_fragment_manage_group;
    }

    @Override
    protected void onErrorLayoutInit(View parent)
    {
        super.onErrorLayoutInit(parent);
        // Kept so GetInfoApi.onError can hide this advice text before the default error handling
        // runs.
        errorView = (TextView) parent.findViewById(R.id.tv_advice2);
    }

    /**
     * Order matters: views must be injected before the editors and toggles are wired, and
     * setTopTextStyle must read the layout text before any data arrives. The three editors are
     * bound with indices 0 (article), 1 (form) and 2 (reminder).
     */
    @Override
    protected void init(Bundle savedInstanceState, View parent)
    {
        ButterKnife.inject(this, parent);
        // The fragment must be hosted by SettingGroupActivity; the cast fails otherwise. Its
        // intent supplies groupId and its mActionBarRightView shows the save state.
        mActivity = (SettingGroupActivity) getActivity();
        mArticleEditor = (EditTextLayout) parent.findViewById(R.id.editor_article);
        mScaleEditor = (EditTextLayout) parent.findViewById(R.id.editor_scale);
        mTextEditor = (EditTextLayout) parent.findViewById(R.id.editor_remind);
        mArticleEditor.setOnTextChangedListener(mOnTextChangedListener);
        mScaleEditor.setOnTextChangedListener(mOnTextChangedListener);
        mTextEditor.setOnTextChangedListener(mOnTextChangedListener);
        mArticleEditor.bindFragment(this, 0);
        mScaleEditor.bindFragment(this, 1);
        mTextEditor.bindFragment(this, 2);
        initToggleListener();
        setTopTextStyle();
        getNetData();
    }

    @Override
    protected void onRefresh()
    {
        super.onRefresh();
        getNetData();
    }

    /**
     * Without a connection the fragment shows its error state and a toast, and no request is made.
     * Otherwise GetInfoApi is queued, and its callbacks move the fragment to the success, empty or
     * error state.
     */
    private void getNetData()
    {
        if (!NetWorkUtil.isNetworkConnected())
        {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            ToastUtil.longShow(getResources().getString(R.string.no_network));
        }
        else
        {
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetInfoApi(this));
        }
    }

    /**
     * Requests the configuration for the group id taken from the host activity's intent. It is an
     * inner class and reads mActivity in its constructor, so it must be created after init has set
     * that field.
     */
    public class GetInfoApi extends AbsAPIRequestNew<SettingGroupFragment, InfoEntity>
    {

        public GetInfoApi(SettingGroupFragment fragment)
        {
            super(fragment);
            putParams("regroupId", mActivity.getIntent().getStringExtra("groupId"));
        }

        @Override
        public Class getClazz()
        {
            return InfoEntity.class;
        }

        @Override
        public String getApi()
        {
            return "multifollowup_getRegroupXfollowupConf";
        }

        @Override
        public void onSuccess(SettingGroupFragment fragment, InfoEntity responseData)
        {
            // A null response shows the empty state and leaves isSuccess false, so saving stays
            // disabled.
            if (responseData != null)
            {
                parseData(responseData.content);
            }
            else
            {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
        }

        @Override
        public void onError(SettingGroupFragment fragment, int errorCode, String msg)
        {
            errorView.setVisibility(View.GONE);
            fragment.defaultErrorHandle(errorCode, msg);
        }
    }

    /**
     * Each toggle writes OPEN_TOGGLE or CLOSE_TOGGLE into its entity's status, shows or hides its
     * section, and refreshes the save button. The listeners dereference the entities, so a toggle
     * changed before parseData runs would hit a null entity.
     */
    private void initToggleListener()
    {
        toggleText.setChangeAttention(new ChangeAttentionNewView.ChangeAttentionListener()
        {
            @Override
            public void setAttention(boolean isFocus)
            {
                if (isFocus)
                {
                    careRemindInfo.status = OPEN_TOGGLE;
                }
                else
                {
                    careRemindInfo.status = CLOSE_TOGGLE;
                }
                closeOrOpenText(isFocus);
                checkCanSave();
            }
        });

        toggleArticle.setChangeAttention(new ChangeAttentionNewView.ChangeAttentionListener()
        {
            @Override
            public void setAttention(boolean isFocus)
            {
                if (isFocus)
                {
                    articleInfo.status = OPEN_TOGGLE;
                }
                else
                {
                    articleInfo.status = CLOSE_TOGGLE;
                }
                closeOrOpenArticle(isFocus);
                checkCanSave();
            }
        });
        toggleForm.setChangeAttention(new ChangeAttentionNewView.ChangeAttentionListener()
        {
            @Override
            public void setAttention(boolean isFocus)
            {
                if (isFocus)
                {
                    scaleInfo.status = OPEN_TOGGLE;
                    // On the first activation after parseData reset the flag, this only arms it.
                    // On later activations the scroll is posted so that it runs after
                    // closeOrOpenForm below has made the section visible and the layout has
                    // updated.
                    if (isScaleBottom)
                    {
                        new Handler().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                MobileDispatcher.CloudwiseThreadStart();
                                scroll.fullScroll(ScrollView.FOCUS_DOWN);
                                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            }
                        });
                    }
                    else
                    {
                        isScaleBottom = true;
                    }
                }
                else
                {
                    scaleInfo.status = CLOSE_TOGGLE;
                }
                closeOrOpenForm(isFocus);
                checkCanSave();
            }
        });

        toggleSuifang.setChangeAttention(new ChangeAttentionNewView.ChangeAttentionListener()
        {
            @Override
            public void setAttention(boolean isFocus)
            {
                if (isFocus)
                {
                    suifangInfo.status = OPEN_TOGGLE;
                    // Same one-shot arming as the form toggle, using its own flag, so the two
                    // sections scroll independently.
                    if (isScaleBottomSuifang)
                    {
                        new Handler().post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                MobileDispatcher.CloudwiseThreadStart();
                                scroll.fullScroll(ScrollView.FOCUS_DOWN);
                                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            }
                        });
                    }
                    else
                    {
                        isScaleBottomSuifang = true;
                    }
                }
                else
                {
                    suifangInfo.status = CLOSE_TOGGLE;
                }
                closeOrOpenSuifang(isFocus);
                checkCanSave();
            }
        });
    }

    /**
     * Restyles characters at indices 4 to 7 of the layout's top text with a colour and bold
     * italic. The text must be at least 8 characters long, or setSpan throws.
     */
    private void setTopTextStyle()
    {
        String text = topText.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(0xFFFF8C28), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD_ITALIC), 4, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topText.setText(style);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Removes the 300 ms toggle activations posted by parseData before reset nulls the toggle
        // fields they would touch.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.reset(this);
    }

    public void closeOrOpenText(boolean flag)
    {
        if (flag)
        {
            mTextEditor.setVisibility(View.VISIBLE);
        }
        else
        {
            mTextEditor.setVisibility(View.GONE);
        }
    }


    /**
     * When on, the section shows either the add entry (no article name) or the title plus delete
     * icon, together with the divider and the article editor. When off, all of these are hidden.
     */
    public void closeOrOpenArticle(boolean flag)
    {
        if (flag)
        {
            if (TextUtils.isEmpty(articleInfo.list.get(0).name))//文章为空，显示添加入口
            {
                articleTitle.setVisibility(View.GONE);
                articleAdd.setVisibility(View.VISIBLE);
                articleDelete.setVisibility(View.GONE);
            }
            else//文章不为空，显示已选中文章
            {
                articleTitle.setVisibility(View.VISIBLE);
                articleAdd.setVisibility(View.GONE);
                articleDelete.setVisibility(View.VISIBLE);
            }
            articleLine.setVisibility(View.VISIBLE);
            mArticleEditor.setVisibility(View.VISIBLE);
        }
        else
        {
            articleTitle.setVisibility(View.GONE);
            articleAdd.setVisibility(View.GONE);
            articleDelete.setVisibility(View.GONE);
            mArticleEditor.setVisibility(View.GONE);
            articleLine.setVisibility(View.GONE);
        }
    }


    /**
     * Works like closeOrOpenArticle, using the form entity, its views and mScaleEditor.
     */
    public void closeOrOpenForm(boolean flag)
    {
        if (flag)
        {
            if (TextUtils.isEmpty(scaleInfo.list.get(0).name))//量表为空，显示添加入口
            {
                formTitle.setVisibility(View.GONE);
                formAdd.setVisibility(View.VISIBLE);
                formDelete.setVisibility(View.GONE);
            }
            else//量表不为空，显示已选中量表
            {
                formTitle.setVisibility(View.VISIBLE);
                formAdd.setVisibility(View.GONE);
                formDelete.setVisibility(View.VISIBLE);
            }
            formLine.setVisibility(View.VISIBLE);
            mScaleEditor.setVisibility(View.VISIBLE);
        }
        else
        {
            formTitle.setVisibility(View.GONE);
            formAdd.setVisibility(View.GONE);
            formDelete.setVisibility(View.GONE);
            mScaleEditor.setVisibility(View.GONE);
            formLine.setVisibility(View.GONE);
        }
    }

    /**
     * Works like the other section methods, except that this section has no editor; only the
     * divider and the add, title and delete views change.
     */
    public void closeOrOpenSuifang(boolean flag)
    {
        if (flag)
        {
            if (TextUtils.isEmpty(suifangInfo.list.get(0).name))//方案为空，显示添加入口
            {
                suifangAdd.setVisibility(View.VISIBLE);
                suifangTitle.setVisibility(View.GONE);
                suifangDelete.setVisibility(View.GONE);
            }
            else//方案不为空，显示已选中方案
            {
                suifangTitle.setVisibility(View.VISIBLE);
                suifangAdd.setVisibility(View.GONE);
                suifangDelete.setVisibility(View.VISIBLE);
            }
            suifangLine.setVisibility(View.VISIBLE);
        }
        else
        {
            suifangLine.setVisibility(View.GONE);
            suifangAdd.setVisibility(View.GONE);
            suifangDelete.setVisibility(View.GONE);
            suifangTitle.setVisibility(View.GONE);
        }
    }


    /**
     * Runs only after a successful load and only when all four checks pass; each failure returns
     * silently. A closed section submits empty content and an open one submits its editor's text.
     * The follow-up plan keeps the content it was loaded with. If any open section's trimmed text
     * is longer than maxWords (e.g. 501 characters with maxWords 500), a toast appears and nothing
     * is sent. Otherwise the waiting dialog is shown and SubmitInfoApi is queued.
     */
    public void actionBarRight()
    {
        if (isSuccess)
        {
            if (checkCanSave())
            {
                if (!NetWorkUtil.isNetworkConnected())
                {
                    ToastUtil.longShow(getResources().getString(R.string.no_network));
                    return;
                }
                if (CLOSE_TOGGLE.equals(careRemindInfo.status))
                {
                    careRemindInfo.list.get(0).content = "";
                }
                else
                {
                    careRemindInfo.list.get(0).content = mTextEditor.getInputText();
                }
                if (CLOSE_TOGGLE.equals(articleInfo.status))
                {
                    articleInfo.list.get(0).content = "";
                }
                else
                {
                    articleInfo.list.get(0).content = mArticleEditor.getInputText();
                }
                if (scaleInfo.status.equals(CLOSE_TOGGLE))
                {
                    scaleInfo.list.get(0).content = "";
                }
                else
                {
                    scaleInfo.list.get(0).content = mScaleEditor.getInputText();
                }

                if ((OPEN_TOGGLE.equals(careRemindInfo.status) && (careRemindInfo.list.get(0).content.trim().length() > maxWords))
                        || (OPEN_TOGGLE.equals(articleInfo.status) && (articleInfo.list.get(0).content.trim().length() > maxWords))
                        || (OPEN_TOGGLE.equals(scaleInfo.status) && (scaleInfo.list.get(0).content.trim().length() > maxWords)))
                {
                    ToastUtil.longShow("最多输入" + maxWords + "字");
                }
                else
                {
                    showWDialog();
                    HelperFactory.getInstance().getAPIHelper().putNewAPI(new SubmitInfoApi(this));
                }
            }
        }
    }

    /**
     * Requires all four sections to be valid and colours the host's action-bar button blue when
     * they are, grey when they are not. The result is also returned, so actionBarRight can reuse
     * the same rule as a gate.
     */
    public boolean checkCanSave()
    {
        if (checkText() && checkArticle() && checkForm() && checkSuifang())
        {
            mActivity.mActionBarRightView.setTextColor(getResources().getColor(R.color.blue_48aeff));
            return true;
        }
        else
        {
            mActivity.mActionBarRightView.setTextColor(getResources().getColor(R.color.pre_color_999999));
            return false;
        }
    }

    /**
     * A closed section is valid. An open one needs non-empty editor text, and a status other than
     * "0" or "1" is never valid. For example, status "1" with an empty editor gives false.
     */
    public boolean checkText()
    {
        boolean ret;
        if (CLOSE_TOGGLE.equals(careRemindInfo.status))
        {
            ret = true;
        }
        else
        {
            if (OPEN_TOGGLE.equals(careRemindInfo.status)
                    && !TextUtils.isEmpty(mTextEditor.getInputText()))
            {
                ret = true;
            }
            else
            {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * When open, the section needs both a chosen article (non-empty name) and non-empty editor
     * text. Status "1" with a name but an empty editor gives false.
     */
    public boolean checkArticle()
    {
        boolean ret;
        if (CLOSE_TOGGLE.equals(articleInfo.status))
        {
            ret = true;
        }
        else
        {
            if (OPEN_TOGGLE.equals(articleInfo.status)
                    && (!TextUtils.isEmpty(articleInfo.list.get(0).name)
                    && !TextUtils.isEmpty(mArticleEditor.getInputText())))
            {
                ret = true;
            }
            else
            {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Same rule as checkArticle, using the form's name and mScaleEditor.
     */
    public boolean checkForm()
    {
        boolean ret;
        if (CLOSE_TOGGLE.equals(scaleInfo.status))
        {
            ret = true;
        }
        else
        {
            if (OPEN_TOGGLE.equals(scaleInfo.status)
                    && (!TextUtils.isEmpty(scaleInfo.list.get(0).name)
                    && !TextUtils.isEmpty(mScaleEditor.getInputText())))
            {
                ret = true;
            }
            else
            {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * When open, only a chosen plan name is needed, because this section has no editor.
     */
    public boolean checkSuifang()
    {
        boolean ret;
        if (CLOSE_TOGGLE.equals(suifangInfo.status))
        {
            ret = true;
        }
        else
        {
            if (OPEN_TOGGLE.equals(suifangInfo.status)
                    && (!TextUtils.isEmpty(suifangInfo.list.get(0).name)))
            {
                ret = true;
            }
            else
            {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Serialises each section as an object holding status and a one-element list, where the
     * element carries sourceId and content. name is not sent. It reads the four entities and
     * mActivity when constructed, so it reflects the state at the moment actionBarRight creates
     * it.
     */
    public class SubmitInfoApi extends AbsAPIRequestNew<SettingGroupFragment, ResponseData>
    {

        public SubmitInfoApi(SettingGroupFragment fragment)
        {
            super(fragment);
            JSONObject careRemind = JSONObjectInjector.JSONObjectInjector("com/selvotec/android/prehospital/drgroupnew/managegroup/SettingGroupFragment$SubmitInfoApi", "<init>");
            JSONObject article = JSONObjectInjector.JSONObjectInjector("com/selvotec/android/prehospital/drgroupnew/managegroup/SettingGroupFragment$SubmitInfoApi", "<init>");
            JSONObject scale = JSONObjectInjector.JSONObjectInjector("com/selvotec/android/prehospital/drgroupnew/managegroup/SettingGroupFragment$SubmitInfoApi", "<init>");
            JSONObject suifang = JSONObjectInjector.JSONObjectInjector("com/selvotec/android/prehospital/drgroupnew/managegroup/SettingGroupFragment$SubmitInfoApi", "<init>");
            try
            {
                careRemind.put("status", careRemindInfo.status);
                JSONArray jarray = JSONArrayInjector.JSONArrayInjector("com/selvotec/android/prehospital/drgroupnew/managegroup/SettingGroupFragment$SubmitInfoApi", "<init>");
                JSONObject jobj = JSONObjectInjector.JSONObjectInjector("com/selvotec/android/prehospital/drgroupnew/managegroup/SettingGroupFragment$SubmitInfoApi", "<init>");
                jobj.put("sourceId", careRemindInfo.list.get(0).sourceId);
                jobj.put("content", careRemindInfo.list.get(0).content);
                jarray.put(jobj);
                careRemind.put("list", jarray);

                article.put("status", articleInfo.status);
                JSONArray jarray1 = JSONArrayInjector.JSONArrayInjector("com/selvotec/android/prehospital/drgroupnew/managegroup/SettingGroupFragment$SubmitInfoApi", "<init>");
                JSONObject jobj1 = JSONObjectInjector.JSONObjectInjector("com/selvotec/android/prehospital/drgroupnew/managegroup/SettingGroupFragment$SubmitInfoApi", "<init>");
                jobj1.put("sourceId", articleInfo.list.get(0).sourceId);
                jobj1.put("content", articleInfo.list.get(0).content);
                jarray1.put(jobj1);
                article.put("list", jarray1);

                scale.put("status", scaleInfo.status);
                JSONArray jarray2 = JSONArrayInjector.JSONArrayInjector("com/selvotec/android/prehospital/drgroupnew/managegroup/SettingGroupFragment$SubmitInfoApi", "<init>");
                JSONObject jobj2 = JSONObjectInjector.JSONObjectInjector("com/selvotec/android/prehospital/drgroupnew/managegroup/SettingGroupFragment$SubmitInfoApi", "<init>");
                jobj2.put("sourceId", scaleInfo.list.get(0).sourceId);
                jobj2.put("content", scaleInfo.list.get(0).content);
                jarray2.put(jobj2);
                scale.put("list", jarray2);

                suifang.put("status", suifangInfo.status);
                JSONArray jarray3 = JSONArrayInjector.JSONArrayInjector("com/selvotec/android/prehospital/drgroupnew/managegroup/SettingGroupFragment$SubmitInfoApi", "<init>");
                JSONObject jobj3 = JSONObjectInjector.JSONObjectInjector("com/selvotec/android/prehospital/drgroupnew/managegroup/SettingGroupFragment$SubmitInfoApi", "<init>");
                jobj3.put("sourceId", suifangInfo.list.get(0).sourceId);
                jobj3.put("content", suifangInfo.list.get(0).content);
                jarray3.put(jobj3);
                suifang.put("list", jarray3);
            }
            catch (Exception ex)
            {
            }

            // The same group id as the load request, taken from the host intent; the follow-up
            // plan goes under the key xfPlanJson.
            putParams("regroupId", mActivity.getIntent().getStringExtra("groupId"));
            putParams("careRemindJson", careRemind.toString());
            putParams("articleJson", article.toString());
            putParams("scaleJson", scale.toString());
            putParams("xfPlanJson", suifang.toString());
        }

        @Override
        public Class getClazz()
        {
            return ResponseData.class;
        }

        @Override
        public String getApi()
        {
            return "multifollowup_saveOrUpdateRegroupXfollowupConf";
        }

        /**
         * On success the waiting dialog is dismissed and the host activity finishes, closing the
         * screen. On error the dialog is dismissed and the server message is shown, leaving the
         * edits in place.
         */
        @Override
        public void onSuccess(SettingGroupFragment fragment, ResponseData responseData)
        {
            ToastUtil.longShow("设置成功");
            dismissWDialog();
            mActivity.finish();
        }

        @Override
        public void onError(SettingGroupFragment fragment, int errorCode, String msg)
        {
            dismissWDialog();
            ToastUtil.longShow(msg);
        }
    }

    /**
     * Stores the four entities and the word limit, then sets each toggle, section and editor to
     * match. maxWords must be a numeric string, or parseInt throws before isSuccess is set. Each
     * entity and its list must be non-null and non-empty, because element 0 is read directly.
     */
    private void parseData(InfoEntity.ContentEntity responseData)
    {
        careRemindInfo = responseData.careRemind;
        articleInfo = responseData.article;
        scaleInfo = responseData.scale;
        suifangInfo = responseData.xfPlan;
        maxWords = Integer.parseInt(responseData.maxWords.trim());

        if ("1".equals(careRemindInfo.status))
        {
            // The toggle's visual state is switched on 300 ms later through mHandler, while the
            // section is opened right away.
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    MobileDispatcher.CloudwiseThreadStart();
                    toggleText.setAttention(true);
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }, 300);
            closeOrOpenText(true);
        }
        else
        {
            closeOrOpenText(false);
        }
        mTextEditor.setText(careRemindInfo.list.get(0).content);
        if (articleInfo.status.equals("1"))
        {
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    MobileDispatcher.CloudwiseThreadStart();
                    toggleArticle.setAttention(true);
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }, 300);
            closeOrOpenArticle(true);
        }
        else
        {
            closeOrOpenArticle(false);
        }
        articleTitle.setText(articleInfo.list.get(0).name);
        mArticleEditor.setText(articleInfo.list.get(0).content);
        if (scaleInfo.status.equals("1"))
        {
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    MobileDispatcher.CloudwiseThreadStart();
                    // The flag is reset just before the toggle is turned on. If that activation
                    // reaches the form listener, it only re-arms the flag rather than scrolling
                    // the page during loading.
                    isScaleBottom = false;
                    toggleForm.setAttention(true);
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }, 300);
            closeOrOpenForm(true);
        }
        else
        {
            // With the form section off at load, the flag starts armed, so the user's first
            // switch-on scrolls to the bottom.
            isScaleBottom = true;
            closeOrOpenForm(false);
        }

        if (suifangInfo.status.equals("1"))
        {
            mHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    MobileDispatcher.CloudwiseThreadStart();
                    isScaleBottomSuifang = false;
                    toggleSuifang.setAttention(true);
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }, 300);
            closeOrOpenSuifang(true);
        }
        else
        {
            isScaleBottomSuifang = true;
            closeOrOpenSuifang(false);
        }
        suifangTitle.setText(suifangInfo.list.get(0).name);
        formTitle.setText(scaleInfo.list.get(0).name);
        mScaleEditor.setText(scaleInfo.list.get(0).content);

        // Set only after all views are filled, so actionBarRight cannot submit a half-loaded
        // state.
        isSuccess = true;
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * Shape of the load response: content holds the four sections and maxWords as a string. Each
     * section is a status string plus a list whose first element holds the editable data.
     */
    public class InfoEntity extends ResponseData
    {
        public ContentEntity content;

        public class ContentEntity
        {

            public CareRemindEntity careRemind;
            public ArticleEntity article;
            public ScaleEntity scale;
            public SuifangEntity xfPlan;
            public String maxWords;

            public class CareRemindEntity
            {
                public String status;
                public List<ListEntity> list;
            }

            public class ArticleEntity
            {
                public String status;
                public List<ListEntity> list;
            }

            public class ScaleEntity
            {
                public String status;
                public List<ListEntity> list;
            }

            public class SuifangEntity
            {
                public String status;
                public List<ListEntity> list;
            }
        }
    }

    /**
     * One section item: name is displayed, sourceId identifies the chosen article, form or plan,
     * and content holds the editor text.
     */
    public class ListEntity
    {
        public String sourceId;
        public String content;
        public String name;
    }

    /**
     * The waiting dialog is created on first use and reused for later saves.
     */
    private void showWDialog()
    {
        if (mDialogWaiting == null)
        {
            mDialogWaiting = Dialog.getDialogWaiting();
        }
        mDialogWaiting.setContent("保存中...").showD();
    }

    public void dismissWDialog()
    {
        if (mDialogWaiting != null)
        {
            mDialogWaiting.dismiss();
        }
    }
}
