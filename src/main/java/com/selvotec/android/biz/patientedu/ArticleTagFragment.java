/*
 * A category filter shown as a fragment. It shows a title and a tag per article category, marks
 * the current category as selected, and on a tap reports that category's id to an
 * OnFilterClickListener and then closes. The category list and the current id live in static
 * fields that are shared by all instances. The list is fetched from the API only while that cache
 * is null or empty; later instances build tags from the cache until clearStatic resets it. Closing
 * goes through the activity captured in onCreate, which also notifies an OnWindowCloseCallback.
 */
package com.selvotec.android.biz.patientedu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.api.APIHelper;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.AbsAPIResponse;
import com.selvotec.android.base.components.tag.FlowLayout;
import com.selvotec.android.base.components.tag.TagAdapter;
import com.selvotec.android.base.components.tag.TagFlowLayout;
import com.selvotec.android.biz.patientedu.entity.CategoryEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.patienteducation.article.ourinterface.OnWindowCloseCallback;

import java.util.ArrayList;
import java.util.Map;

public class ArticleTagFragment extends Fragment
{

	@InjectView(R.id.tag_layout) TagFlowLayout mTagFlowLayout;

	@InjectView(R.id.tv_title) TextView tvTitle;

	@InjectView(R.id.ll_root) View mRoot;

	private static final String ARG_TITLE = "title";
	private static final String ARG_TYPE = "type";

	private String title;
	private String mParam2;

	/**
	 * Set by newInstance rather than stored in the arguments; read by initTagLayout to choose the
	 * selected tag.
	 */
	private static String categoryId;

	/**
	 * Filled by initTagLayout with whichever list it is given, so later instances reuse it and
	 * skip the request.
	 */
	private static ArrayList<CategoryEntity.Category> list = new ArrayList<>();

	private FragmentActivity mParentActivity;

	public OnFilterClickListener onFilterClickListener;
	public OnWindowCloseCallback onWindowCloseCallback;

	public static ArticleTagFragment newInstance(String param1, String param2, String categoryId)
	{
		ArticleTagFragment.categoryId = categoryId;
		ArticleTagFragment fragment = new ArticleTagFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, param1);
		args.putString(ARG_TYPE, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public ArticleTagFragment()
	{
		// Required empty public constructor
	}

	public interface OnFilterClickListener
	{
		void onFilterClick(String categoryId);
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mParentActivity = getActivity();
		if (getArguments() != null)
		{
			title = getArguments().getString(ARG_TITLE);
			mParam2 = getArguments().getString(ARG_TYPE);
		}
	}

	/**
	 * Sets list to null rather than empty; onViewCreated treats both the same and fetches again.
	 */
	public static void clearStatic()
	{
		categoryId = null;
		list = null;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_article_tag, container, false);
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.inject(this, view);

		//初始化点击基本无效编辑框区域，以避免无意识的关闭弹窗
		mRoot.setOnClickListener(null);
		tvTitle.setText(title);

		if (list == null || list.isEmpty())
		{
			getCategoryData();
		}
		else
		{
			initTagLayout(list);
		}
	}

	@Override public void onDetach()
	{
		super.onDetach();
	}

	/**
	 * Unlike closeWindow, this uses getFragmentManager and does not notify onWindowCloseCallback.
	 */
	public void dismiss()
	{
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.remove(this);
		ft.commitAllowingStateLoss();
	}

	private void initTagLayout(ArrayList<CategoryEntity.Category> list)
	{
		// Caches the list statically; the tag click handler reads this static field, not the
		// parameter.
		ArticleTagFragment.list = list;
		final LayoutInflater mInflater = LayoutInflater.from(getActivity());
		TagAdapter<CategoryEntity.Category> adapter = new TagAdapter<CategoryEntity.Category>(list)
		{
			@Override public View getView(FlowLayout parent, int position, CategoryEntity.Category bean)
			{
				TextView tv = (TextView) mInflater.inflate(R.layout.biz_article_tag_item, parent, false);
				tv.setText(bean.name);
				return tv;
			}
		};

		// Falls back to index 0 when categoryId is null, empty or matches no id. After a fetch,
		// index 0 is the entry with an empty id. For example, categoryId "12" at index 3 selects
		// 3, and "99" with no match selects 0.
		int selectPosition = 0;
		if (categoryId != null && !categoryId.equals(""))
		{
			for (int i = 0; i < list.size(); i++)
			{
				String id = list.get(i).id;
				if (categoryId.equals(id))
				{
					selectPosition = i;
					break;
				}
			}
		}

		mTagFlowLayout.setAdapter(adapter);
		mTagFlowLayout.setIsReverseSelected(true);
		adapter.setSelectedList(selectPosition);
		mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener()
		{
			@Override public boolean onTagClick(View view, int position, FlowLayout parent)
			{
				// The position indexes the cached list, which is the same list given to the
				// adapter. Selecting the empty-id first entry reports an empty categoryId.
				String selectedId = ArticleTagFragment.list.get(position).id;
				if (onFilterClickListener != null)
				{
					onFilterClickListener.onFilterClick(selectedId);
				}
				closeWindow();
				return false;
			}
		});
	}

	private void getCategoryData()
	{
		APIHelper apiHelper = HelperFactory.getInstance().getAPIHelper();
		// Takes no parameters. onError is empty, so a failed request leaves the tag layout with no
		// adapter and no tags.
		apiHelper.putAPI(new AbsAPIRequest()
		{
			@Override public String getApi()
			{
				return "doctorarticle_getArticleCategoryList";
			}

			@Override public Map<String, String> getParams()
			{
				return null;
			}
		}, new AbsAPIResponse<CategoryEntity>()
		{
			@Override public Class<CategoryEntity> getClazz()
			{
				return CategoryEntity.class;
			}

			@Override public void onSuccess(CategoryEntity responseData)
			{
				ArrayList<CategoryEntity.Category> categoryList = responseData.content.categoryList;
				// Prepends an entry with an empty id, so the first tag clears the category filter
				// when it is reported. This adds to the response list in place.
				categoryList.add(0, new CategoryEntity.Category("", "全部"));
				initTagLayout(categoryList);
			}

			@Override public void onError(int errorCode, String msg)
			{

			}

		});
	}

	@OnClick({ R.id.mark }) void onMarkClicked(View v)
	{
		closeWindow();
	}

	public void closeWindow()
	{
		// Does nothing while the activity is missing or finishing. The callback runs only when
		// removal is committed.
		if (mParentActivity == null || mParentActivity.isFinishing())
			return;
		FragmentTransaction ft = mParentActivity.getSupportFragmentManager().beginTransaction();
		ft.remove(this);
		ft.commitAllowingStateLoss();
		if (onWindowCloseCallback != null)
		{
			onWindowCloseCallback.onWindowClosed();
		}
	}

	public void setOnWindowCloseCallback(OnWindowCloseCallback callback)
	{
		this.onWindowCloseCallback = callback;
	}

	public void setOnFilterClickListener(OnFilterClickListener listener)
	{
		this.onFilterClickListener = listener;
	}
}
