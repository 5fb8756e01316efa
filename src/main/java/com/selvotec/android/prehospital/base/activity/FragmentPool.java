/*
 * Caches one fragment per class, so repeated switches to the same class return the same object
 * with its state. Instances are created by reflection and need a public no-argument constructor.
 */
package com.selvotec.android.prehospital.base.activity;

import com.android.comm.utils.UtilLog;

import java.util.HashMap;
import java.util.Map;

/**
 * fragment 池：每个 fragment 类只创建一个实例，供 BaseFragmentManager 切换时复用
 */
public class FragmentPool {

    private Map<Class<? extends AbsPreBaseFragment>, AbsPreBaseFragment> mFragments =
            new HashMap<Class<? extends AbsPreBaseFragment>, AbsPreBaseFragment>();

    /**
     * 取得 clazz 对应的 fragment，池中没有时用无参构造创建并放入池中
     *
     * @param clazz
     * @return 创建失败时为 null
     */
    public AbsPreBaseFragment getFragmentInstance(Class<? extends AbsPreBaseFragment> clazz) {
        AbsPreBaseFragment fragment = mFragments.get(clazz);
        // A failed creation is logged and not cached, so this call returns null and the next call
        // for that class tries again.
        if (fragment == null) {
            try {
                fragment = clazz.newInstance();
                mFragments.put(clazz, fragment);
            } catch (InstantiationException e) {
                UtilLog.e("FragmentPool: " + e);
            } catch (IllegalAccessException e) {
                UtilLog.e("FragmentPool: " + e);
            }
        }
        return fragment;
    }

    public void clear() {
        // After clearing, each class gets a fresh instance on its next request.
        mFragments.clear();
    }
}
