/*
 * Holds no state of its own; any view references a subclass needs must be taken in onCreateView
 * from the view it is given.
 */
package com.selvotec.android.base.frameworks.titlebar;

import android.view.View;

/**
 * An entry of the title bar: TitleBarLayout inflates {@link #getLayoutId()} into the left or right
 * container and then hands the view to {@link #onCreateView(View)}.
 */
public abstract class BaseTitleBarItem {

	protected abstract int getLayoutId();

	protected abstract void onCreateView(View view);
}
