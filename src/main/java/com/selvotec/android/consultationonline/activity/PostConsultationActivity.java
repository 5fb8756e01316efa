/*
 * Shows the post-consultation screen. init binds the views, makes the back button close the
 * screen, and then requests the consultation notice from the index_advisoryhint API. When the
 * response carries a non-empty description, the text is shown in the tip view; a request error
 * only shows a network toast.
 */
package com.selvotec.android.consultationonline.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostConsultationActivity extends AbsBaseActivity {

    @InjectView(R.id.iv_back)
    ImageView mBack;
    @InjectView(R.id.tip)
    TextView tip;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_post_consultation;
    }

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(null);
        // Must come before the listener and getHint, because both use the injected views.
        ButterKnife.inject(this);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               List<Object> list = new ArrayList<>();
               list.add(v);
               MobileDispatcher.monitorListener(list,
                       "com/selvotec/android/consultationonline/activity/PostConsultationActivity$1", "onClick",
                       "onClick(Landroid/view/View;)V");
               finish();
            }
        });
        getHint();
    }


    //获取视频咨询须知提示
    private void getHint() {
        HelperFactory.getInstance().getAPIHelper().putAPI(new AbsAPIRequest() {
            @Override
            public String getApi() {
                return "index_advisoryhint";
            }

            @Override
            public Map<String, String> getParams() {
                return null;
            }
        }, new AbsAPIResponse<Content>() {
            @Override
            public Class getClazz() {
                // Tells the response handler which type onSuccess receives.
                return Content.class;
            }

            @Override
            public void onSuccess(Content content) {
                // Each level is checked for null and the text for length, so tip keeps its layout
                // visibility unless there is text to show.
                if (content.content != null && content.content.desc != null && content.content.desc.length() > 0) {
                    tip.setVisibility(View.VISIBLE);
                    tip.setText(content.content.desc);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.longShow("请检查您的网络连接");
            }
        });
    }

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, PostConsultationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Mirrors the response body as a content object holding a desc string; the enclosing activity
     * reads these private fields only in onSuccess.
     */
    private static class Content extends ResponseData {
         private StringContent content;
        public static class StringContent{
            private String desc;
        }
    }
}
