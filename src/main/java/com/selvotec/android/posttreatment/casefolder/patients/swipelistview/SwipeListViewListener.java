package com.selvotec.android.posttreatment.casefolder.patients.swipelistview;

/**
 * 用来处理ListView滑动显示的一些事件监听
 * <p/>
 * Callback listener to check swipe state
 *
 */
public interface SwipeListViewListener {

    /**
     * Called when opened a list item
     *
     * @param position
     * @param toRight
     */
    public void onOpened(int position, boolean toRight);

    /**
     * Called when closed a list item
     *
     * @param position
     * @param fromRight
     */
    public void onClosed(int position, boolean fromRight);

    /**
     * Called when user is in the choice mode
     */
    public void onChoiceChanged(int position, boolean selected);

    /**
     * Called when user is going to choice mode
     */
    public void onChoiceStarted();

    /**
     * Called when user go out the choice mode
     */
    public void onChoiceEnded();

    /**
     * Called when the list reaches its first item
     */
    public void onFirstListItem();

    /**
     * Called when the list reaches its last item
     */
    public void onLastListItem();

    /**
     * Called when start open item
     *
     * @param position
     * @param action   current action
     * @param right
     */
    public void onStartOpen(int position, int action, boolean right);

    /**
     * Called when start close item
     *
     * @param position
     * @param right
     */
    public void onStartClose(int position, boolean right);

    /**
     * Called when click in front view
     *
     * @param position
     */
    void onClickFrontView(int position);

    /**
     * Called when click in back view
     *
     * @param position
     */
    void onClickBackView(int position);

    /**
     * Called when dismiss item
     *
     * @param reverseSortedPositions
     */
    public void onDismiss(int[] reverseSortedPositions);

    /**
     * Called when swipe is being used
     *
     * @param position
     * @param x
     */
    public void onMove(int position, float x);

    /**
     * Called then user change swipe mode
     */
    public int onChangeSwipeMode(int swipeMode);

    /**
     * Called when user updated the list adapter
     */
    void onListChanged();
}
