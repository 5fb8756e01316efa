/*
 * Fills the screen with ManageGroupListFragment and turns the right action bar button into a popup
 * menu. The menu's three items call straight into that fragment. The fragment is found by tag or
 * added once in init, and the menu listener acts on that held reference.
 */
package com.selvotec.android.prehospital.drgroupnew.managegroup;

import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

/**
 * 分组管理：拖动排序、重命名、删除分组（ManageGroupListFragment）。
 * 标题栏右侧菜单：新建分组、按名称排序、按人数排序。
 */
public class ManageGroupListActivity extends AbsPreBaseActivity {
    private static final String FRAGMENT_TAG = "ManageGroupListFragment";
    /**
     * These are the item ids the listener switches on. The order argument in add (0 to 2) sets the
     * display order, not these ids.
     */
    private static final int MENU_CREATE = 1;
    private static final int MENU_ORDER_BY_LETTER = 2;
    private static final int MENU_ORDER_BY_NUMBER = 3;

    /**
     * Set in init; the popup listener reads it when an item is tapped.
     */
    private ManageGroupListFragment mFragment;

    @Override
    protected int getLayoutID() {
        return NO_LAYOUT;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "分组管理";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "更多";
    }

    @Override
    protected void init() {
        // Reusing the tagged fragment after recreation avoids adding a second list on top of the
        // first.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new ManageGroupListFragment();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, FRAGMENT_TAG).commit();
        }
        mFragment = (ManageGroupListFragment) fragment;
    }

    @Override
    protected void onActionBarRight(View v) {
        // A new menu is built on every tap, anchored to the tapped button.
        PopupMenu menu = new PopupMenu(this, v);
        menu.getMenu().add(0, MENU_CREATE, 0, "新建分组");
        menu.getMenu().add(0, MENU_ORDER_BY_LETTER, 1, "按名称排序");
        menu.getMenu().add(0, MENU_ORDER_BY_NUMBER, 2, "按人数排序");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case MENU_CREATE:
                        mFragment.showCreateGroupDialog();
                        return true;
                    case MENU_ORDER_BY_LETTER:
                        mFragment.orderByLetter();
                        return true;
                    case MENU_ORDER_BY_NUMBER:
                        mFragment.orderByNumber();
                        return true;
                    default:
                        // Returning false leaves unknown items unhandled.
                        return false;
                }
            }
        });
        menu.show();
    }
}
