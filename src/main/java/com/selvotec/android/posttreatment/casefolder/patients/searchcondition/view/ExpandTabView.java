/*
 * Horizontal bar of toggle buttons, one per dropdown panel, that shows the matching panel in one
 * shared PopupWindow below the bar. setValue must run first: it rebuilds the buttons, wraps each
 * panel in a RelativeLayout and resets the popup state. A tap on a button either closes the open
 * popup or highlights that button and calls startAnimation, which creates or resizes the popup,
 * dims the host window and shows the panel through showPopup. Closing through onDismiss,
 * onPressBack, the touch handlers or dismissOnKeybackClick resets the button colours with
 * restoreStatus, which keeps the third button orange while a filter is active.
 */
package com.selvotec.android.posttreatment.casefolder.patients.searchcondition.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索条目的分类控件
 */
public class ExpandTabView extends LinearLayout implements
        PopupWindow.OnDismissListener ,View.OnTouchListener
{
    private static int T_SIZE = 6;
    /*
    * 按钮数据集合
    */
    private ArrayList<String> mTextArray = new ArrayList<String>();
    private Context mContext = null;
    /*
     * 视图集合
     */
    private ArrayList<View> mViews;
    /*
     * 视图集合
     */
    private ArrayList<RelativeLayout> mViewArray = new ArrayList<RelativeLayout>();
    /*
     * 用于装载toggleButton
     */
    private ArrayList<LinearLayout> mToggleButton = new ArrayList<LinearLayout>();
    /*
     * 弹出的popubWindow
     */
    private PopupWindow popupWindow;
    /*
     * 选中的 toggleButton
     */
    private LinearLayout selectedButton;
    // 记录当前展示的popupwindow的位置
    private int selectPosition;
    /**
     * The host window is dimmed to alpha 0.4 when a popup opens and set back to 1.0 in onDismiss;
     * when it is null, dimming is skipped.
     */
    private Window window;
    /*
     * 记录弹出窗口的长与宽
     */
    private int maxHeight;
    /*
     * 屏幕的
     */
    private int displayWidth;
    /**
     * Starts as the full display height from init; showPopup overwrites it with the space below
     * this bar before each show.
     */
    private int displayHeight;
    /**
     * Set by setFilter and read by restoreStatus to decide whether the third button stays orange.
     */
    private boolean mIsFilter = false;
    /**
     * Tag value set on every panel wrapper in setValue.
     */
    private final int SMALL = 0;

    /**
     * Needs an Activity context, because init casts it to read the display size.
     */
    public ExpandTabView(Context context)
    {
        super(context);
        init(context);
    }

    public enum TAB_EXPAND_TYPE{
        MIDDLE,LEFT,RIGHT
    }
    public ExpandTabView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * 改变按钮显示文字
     *
     * @param valueText
     * @param position
     */
    public void setTitle(String valueText, int position)
    {
        // Positions at or past the button count are ignored.
        if (position < mToggleButton.size())
        {
            ((TextView) mToggleButton.get(position).findViewById(R.id.tv_search_condition_text)).setText(valueText);
        }
    }

    public void setTitle(String valueText)
    {

    }

    /*
     * 获取指定位置的按钮文字
     */
    public String getTitle(int position)
    {
        String searchText = ((TextView) mToggleButton.get(position).findViewById(R.id.tv_search_condition_text)).getText().toString();
        if (position < mToggleButton.size() && searchText != null)
        {
            return (searchText);
        }
        return ("");
    }

    /*
     * 获取ViewArray
     */
    public ArrayList<View> getViews()
    {
        // The list passed to the most recent setValue call, or null before the first call.
        return mViews;
    }

    /*
     * 设置ViewArray
     */
    public void setValue(Window w, ArrayList<String> textArray, ArrayList<View> viewArray, final boolean isNewSearchPage)
    {
        if (mContext == null)
        {
            return;
        }

        // Everything from a previous call is discarded so buttons and wrappers stay aligned by
        // index; popupWindow is dropped so the next tap builds a new one for the new panels.
        mViews = viewArray;
        window = w;
        removeAllViews();
        selectedButton = null;
        mViewArray.clear();
        mToggleButton.clear();
        popupWindow = null;
        selectPosition = 0;
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // textArray needs at least as many entries as viewArray, because each button reads its
        // label at the same index.
        mTextArray = textArray;
        for (int i = 0; i < viewArray.size(); ++i)
        {
            RelativeLayout r = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl.leftMargin = 0;
            rl.rightMargin = 0;
            // Each panel sits inside a full-width wrapper; showPopup and hideView later reach the
            // panel again as the wrapper's first child.
            r.addView(viewArray.get(i), rl);
            mViewArray.add(r);

            r.setTag(SMALL);
            // A click on the wrapper area that the panel does not handle closes the popup through
            // onPressBack.
            r.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/casefolder/patients/searchcondition/view/ExpandTabView$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    onPressBack();
                }
            });
            r.setBackgroundColor(mContext.getResources().getColor(R.color.popup_main_background));
            LinearLayout toggleButton = (LinearLayout) mInflater.inflate(R.layout.toggle_button, this, false);
            addView(toggleButton);
            View line = new TextView(mContext);
            line.setBackgroundResource(R.drawable.choosebar_line);
            // A 2 px divider goes only between buttons, so n panels give n buttons and n-1
            // dividers, and this layout's child indices differ from button positions.
            if (i < viewArray.size() - 1)
            {
                LayoutParams lp = new LayoutParams(2, LayoutParams.MATCH_PARENT);
                addView(line, lp);
            }

            mToggleButton.add(toggleButton);
            // The tag holds the position that the tap handler copies into selectPosition.
            toggleButton.setTag(i);
            ((TextView) toggleButton.findViewById(R.id.tv_search_condition_text)).setText(mTextArray.get(i));

            final int position = i;
            toggleButton.setOnClickListener(new OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/casefolder/patients/searchcondition/view/ExpandTabView$2",
                            "onClick", "onClick(Landroid/view/View;)V");

                    // Analytics events are sent only in release builds; the event name depends on
                    // position 0, 1 or any other, and on which page the bar serves.
                    if(Config.RELEASE)
                    {
                        if(isNewSearchPage)
                        {
                            MobclickAgent.onEvent(getContext(), position == 0? "PatientGroup_Location" : position ==1 ?  "PatientGroup_Sorting" : "PatientGroup_Screening");
                        }
                        else
                        {
                            MobclickAgent.onEvent(getContext(), position == 0? "CaseInDiscussion_Gender" : position ==1 ?  "CaseInDiscussion_Source" : "CaseInDiscussion_Location");
                        }
                    }
                    // A tap while any panel is open only closes it, which runs onDismiss and
                    // resets the colours; another tap is needed to open a panel.
                    if (popupWindow != null && popupWindow.isShowing())
                    {
                        popupWindow.dismiss();
                    } else
                    {
                        LinearLayout tButton = (LinearLayout) v;
                        selectedButton = tButton;
                        if (selectedButton != null)
                        {
                            ((TextView) tButton.findViewById(R.id.tv_search_condition_text)).setTextColor(mContext.getResources().getColor(R.color.select_text_46affd));
                            ((ImageView) tButton.findViewById(R.id.iv_search_condition_image)).setBackgroundResource(R.drawable.ptt_a_icon_select_condition_click);
                        }

                        // Must be set before startAnimation, which picks the panel by this index.
                        selectPosition = (Integer) selectedButton.getTag();
                        startAnimation();
                    }

                }
            });

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key closes through onDismiss, and the event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            onDismiss();
        }
        return super.onKeyDown(keyCode, event);
    }
    /*
     * 打开关闭菜单的动画效果
     */
    private void startAnimation()
    {
        // Nothing happens before setValue has added buttons.
        if(mToggleButton.size() > 0){
            LinearLayout rl = mToggleButton.get(0);
            final int h = rl.getHeight();
            int other = 0;
            if (selectPosition == 1)
            {
                other = (int)(h * 1.9);
            } else{
                other = h * T_SIZE;
            }
            if (popupWindow == null)
            {
                // The first open creates the popup with the tapped panel, full display width and
                // the current displayHeight; later opens reuse it and only reset its height here.
                popupWindow = new PopupWindow(mViewArray.get(selectPosition), displayWidth, displayHeight);

                popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
                popupWindow.setFocusable(false);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                // Touches on the popup are first passed to onTouch(View, MotionEvent) of this
                // class.
                popupWindow.setTouchInterceptor(this);
            } else
            {
                popupWindow.setHeight(displayHeight);
            }
            if (window != null)
            {
                WindowManager.LayoutParams lp = window.getAttributes();
                // 0.0-1.0
                lp.alpha = 0.4f;
                window.setAttributes(lp);
            }

            // The tap handler paints the button blue just before calling here, so on that path
            // this is true: the popup is shown if hidden and closed if showing.
            boolean isCurrentOpen = (((TextView) selectedButton.findViewById(R.id.tv_search_condition_text)).getCurrentTextColor() == mContext.getResources().getColor(R.color.select_text_46affd));

            if (isCurrentOpen)
            {
                if (!popupWindow.isShowing())
                {
                    // Registered before showing so that a later dismissal restores the window
                    // alpha and the button colours.
                    popupWindow.setOnDismissListener(this);
                    showPopup(selectPosition);
                } else
                {
                    popupWindow.setOnDismissListener(this);
                    popupWindow.dismiss();
                    hideView();
                }
            } else
            {
                if (popupWindow.isShowing())
                {
                    popupWindow.dismiss();
                    hideView();
                }
            }
        }
    }

    /*
     * 显示popupWindow
     */
    private void showPopup(int position)
    {
        // The popup height is the screen height minus this bar's top and height; for example, a
        // 1920 screen with the bar top at 300 and bar height 120 gives 1500.
        int h = ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getHeight();
        int[] location = new int[2];
        getLocationInWindow(location);
        displayHeight = h - location[1] - getHeight();
        popupWindow.setHeight(displayHeight);
        View tView = mViewArray.get(selectPosition).getChildAt(0);
        // Panels that implement ViewBaseAction get show() here and hide() in hideView.
        if (tView instanceof ViewBaseAction)
        {
            ViewBaseAction f = (ViewBaseAction) tView;
            f.show();
        }
        // Content is swapped only when another panel was shown last. The new wrapper gets focus
        // and a back-key listener that calls onDismiss and returns false, so the key keeps
        // propagating.
        if (!(popupWindow.getContentView() == mViewArray.get(position)))
        {
            mViewArray.get(position).setFocusable(true);
            mViewArray.get(position).setFocusableInTouchMode(true);
            mViewArray.get(position).setOnKeyListener(new OnKeyListener()
            {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        onDismiss();
                    }
                    return false;
                }
            });
            popupWindow.setContentView(mViewArray.get(position));
        }
        popupWindow.setOutsideTouchable(true);
        // Anchored directly under this bar with no offset.
        popupWindow.showAsDropDown(this,0,0);
    }

    /**
     * @return 是否 进行了关闭操作 true 关闭 false 无动作
     */
    public boolean onPressBack()
    {
        // Colours are reset even when no popup is open.
        restoreStatus();
        if (popupWindow != null && popupWindow.isShowing())
        {
            popupWindow.dismiss();
            hideView();
            return true;
        } else
        {
            return false;
        }

    }

    /**
     * 获取是否有筛选项字段
     * @param filter
     */
    public void setFilter(boolean filter)
    {
        mIsFilter = filter;
    }
    /*
     * 隐藏view
     */
    private void hideView()
    {
        // Acts on the panel of the last selected position.
        View tView = mViewArray.get(selectPosition).getChildAt(0);
        if (tView instanceof ViewBaseAction)
        {
            ViewBaseAction f = (ViewBaseAction) tView;
            f.hide();
        }
    }

    /*
     * 初始化控件属性
     */
    private void init(Context context)
    {
        mContext = context;
        // The display size in pixels sets the popup width and its first height.
        displayWidth = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getWidth();
        displayHeight = ((Activity) mContext).getWindowManager()
                .getDefaultDisplay().getHeight();

        setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
        maxHeight = (int) (displayHeight * 0.5);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        List<Object> list = new ArrayList<>();
        list.add(v);
        list.add(event);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/casefolder/patients/searchcondition/view/ExpandTabView", "onTouch",
                "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");

        int[] location = new int[2];
        //获取在窗口中的位置
        getLocationInWindow(location);

        int btn_rc_Y = getWidth();
        int btn_rc_X = getHeight();
        int top = location[1];
        int left = location[0];
        // Interceptor coordinates are relative to the popup, so a negative y is a touch above it.
        // That touch resets the colours and is consumed; other touches pass through.
        boolean isIn = event.getY() < 0;

        if (isIn)
        {
            restoreStatus();
            return true;
        } else
        {
            return false;
        }
    }

    public boolean onTouch(MotionEvent event)
    {
        List<Object> list = new ArrayList<>();
        list.add(event);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/casefolder/patients/searchcondition/view/ExpandTabView", "onTouch",
                "onTouch(Landroid/view/MotionEvent;)Z");

        int[] location = new int[2];
        //获取在窗口中的位置
        getLocationInWindow(location);

        int btn_rc_Y = getWidth();
        int btn_rc_X = getHeight();
        int top = location[1];
        int left = location[0];
        // Compares y with this bar's top in window coordinates; a touch above it resets the
        // colours and closes the popup.
        boolean isIn = event.getY() < top;

        if (isIn)
        {
            restoreStatus();
            popupWindow.dismiss();
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * 获取是否显示 filter
     * @return
     */
    public boolean isPopupWindowVisible()
    {
        return popupWindow != null && popupWindow.isShowing();
    }

    //在顶部筛选 返回就隐藏弹窗
    public boolean dismissOnKeybackClick()
    {

        // Unlike onPressBack, the colours are reset only when a popup was actually open.
        if (popupWindow != null && popupWindow.isShowing())
        {
            restoreStatus();
            popupWindow.dismiss();
            return true;
        } else
        {
            return false;
        }
    }

    @Override
    public void onDismiss()
    {
        // Undoes the 0.4 dimming set in startAnimation.
        if (window != null)
        {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 0.0-1.0
            lp.alpha = 1.0f;
            window.setAttributes(lp);
        }
        restoreStatus();

        // Serves the back-key paths that call this directly; when it runs as the dismiss listener,
        // the popup is already closing.
        popupWindow.dismiss();
    }

    /*
     * 改变选中的bar 与文字
     */
    private void restoreStatus(){
        // Every button goes back to black text and the unselected arrow.
        for (int i = 0; i < mToggleButton.size(); ++i)
        {
            LinearLayout tButton = mToggleButton.get(i);
            ((TextView) tButton.findViewById(R.id.tv_search_condition_text)).setTextColor(mContext.getResources().getColor(R.color.ptt_a_selector_text_black_bule_bg));
            ((ImageView) tButton.findViewById(R.id.iv_search_condition_image)).setBackgroundResource(R.drawable.ptt_a_icon_select_condition_click_no);
        }

        // Needs at least three buttons. The third is treated as the filter button and turned
        // orange when mIsFilter is set and its label is still 筛选.
        LinearLayout FilterButton = mToggleButton.get(2);
        TextView t = ((TextView) FilterButton.findViewById(R.id.tv_search_condition_text));
        ImageView view = (ImageView) FilterButton.findViewById(R.id.iv_search_condition_image);
        if(mIsFilter && t.getText().equals("筛选"))
        {
            t.setTextColor(mContext.getResources().getColor(R.color.orange_ff8c28));
        }
    }

    /**
     * Follows the same third-button rule as restoreStatus, but also paints it black when not
     * filtering, leaving the other buttons untouched.
     */
    public void changeFilterColor(boolean isFilter)
    {
        LinearLayout FilterButton = mToggleButton.get(2);
        TextView t = ((TextView) FilterButton.findViewById(R.id.tv_search_condition_text));
        ImageView view = (ImageView) FilterButton.findViewById(R.id.iv_search_condition_image);
        if(isFilter && t.getText().equals("筛选"))
        {
            t.setTextColor(mContext.getResources().getColor(R.color.orange_ff8c28));
        }
        else
        {
            t.setTextColor(mContext.getResources().getColor(R.color.ptt_a_selector_text_black_bule_bg));
        }
    }

    /*
     * 隐藏全部视图
     */
    public void hiddenAllView(){
        // Checks the wrapper RelativeLayouts themselves, not their first child as hideView does.
        for (View view : mViewArray)
        {
            View tView = view;
            if (tView instanceof ViewBaseAction)
            {
                ViewBaseAction f = (ViewBaseAction) tView;
                f.hide();
            }
        }
    }

}
