/*
 * Pages through a list of report attachments, each rendered as HTML in a WebView. onFindViews
 * reads the serialized attachment list and the start index from the intent, builds one
 * ImageFragment per attachment and hands them to a ViewPager. The title shows the current page as
 * index+1 over the total. It is refreshed on every page change, which also resets the progress bar
 * and makes the selected fragment reload its HTML. Each ImageFragment keeps its attachment as a
 * Bundle in its arguments and loads content only for three attachmentType values.
 */
package com.selvotec.android.posttreatment.flow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.OnPageViewChangeListener;
import com.selvotec.android.posttreatment.flow.adapter.ImageViewPageAdapter;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class ViewWriteRerportActivity extends ProfileLogicActivity {
    private ProgressBar pb;
    int position;
    List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> attachmentEntityList;
    private ArrayList<ImageFragment> fragments;
    private OnPageViewChangeListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mIsFinishing comes from the base activity; the layout is set only while that flag is
        // false.
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_viewpic);
        }
    }

    @Override
    protected String onInitTitle() {
        // Gives the attachment count as text, or an empty string while the list has not been read
        // yet.
        return attachmentEntityList != null ? "" + attachmentEntityList.size() : "";
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        pb = (ProgressBar) findViewById(R.id.pb);
        attachmentEntityList = (List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity>) getIntent().getSerializableExtra("attachment");
        position = getIntent().getIntExtra("position", 0);

        final ViewPager viewpage = (ViewPager) findViewById(com.suirui.zhumu.R.id.viewpager);
        // Keeps up to three pages on each side of the current one alive, so their WebViews are not
        // rebuilt on short swipes.
        viewpage.setOffscreenPageLimit(3);
        fragments = initFragments(attachmentEntityList);
        ImageViewPageAdapter viewPageAdapter = new ImageViewPageAdapter(fragments, getSupportFragmentManager());
        viewpage.setAdapter(viewPageAdapter);//给ViewPager设置适配器

        // Page 0 is the pager's default, so only other start indexes need a jump.
        if (position != 0) {
            viewpage.setCurrentItem(position);//跳转到指定的页面
        }
        Fragment f = viewPageAdapter.getItem(position);
        // Puts a "boolean" flag into the arguments of the start page's fragment.
        f.getArguments().putBoolean("boolean", true);
        // Example: position 2 in a list of five gives "3/5".
        setTitle((position + 1) + "/" + attachmentEntityList.size());

        viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setTitle((position + 1) + "/" + attachmentEntityList.size());
                pb.setMax(100);
                pb.setProgress(0);
                // Each fragment returns itself as the listener, so this reloads the HTML of the
                // page just selected.
                listener = fragments.get(position).getChangeListener();
                listener.onChangeListener();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private ArrayList<ImageFragment> initFragments(List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> listMap) {
        ArrayList<ImageFragment> fs = new ArrayList<>();
        // Fragments are created in list order, so fragment i shows attachment i and pager
        // positions match the intent's position value.
        for (int i = 0, size = listMap.size(); i < size; i++) {
            UtilLog.e("wjd", listMap.get(i).toString());
            // FlowDetailHelper turns the attachment into the argument Bundle from which loadData
            // later reads the type and the HTML.
            Bundle data = FlowDetailHelper.attachment2Bundle(listMap.get(i));
            ImageFragment subFragment = ImageFragment.newInstance(data);
            fs.add(subFragment);
        }
        return fs;
    }


    public static class ImageFragment extends Fragment implements OnPageViewChangeListener{

        private WebView mWebView;

        public static ImageFragment newInstance(Bundle data) {
            ImageFragment f = new ImageFragment();
            f.setArguments(data);
            return f;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.view_image, container, false);
            mWebView = (WebView) view.findViewById(com.suirui.zhumu.R.id.webview);
            // Hands the WebView and this class's path to the monitoring agent's WebView helper
            // before any content is loaded.
            CWWebViewUtil.addJavascriptInterface(mWebView,
                    "com/selvotec/android/posttreatment/flow/ViewWriteRerportActivity$ImageFragment");
            mWebView.setVisibility(View.VISIBLE);
            loadData();
            return view;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Marks the fragment as visible to the user once its activity exists.
            setUserVisibleHint(true);
        }

        @Override
        public void onChangeListener() {
            loadData();
        }
        private  void loadData(){
            // Only "writereport", "writeReport" and "handWriter" load anything; any other type
            // leaves the WebView blank. The HTML is loaded with no base URL, so relative links in
            // it have no page address to resolve against.
            String attachmentType = getArguments().get("attachmentType").toString();
            if (attachmentType.equals("writereport") || "writeReport".equals(attachmentType) || "handWriter".equals(attachmentType)) {
                mWebView.getSettings().setSupportMultipleWindows(true);
                mWebView.getSettings().setSupportZoom(true);
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.loadDataWithBaseURL(null, getArguments().get("innerHtml").toString(), "text/html", "utf-8", null);
            }
        }
        public OnPageViewChangeListener getChangeListener(){
            return this;
        }
    }
}
