/*
 * Implements SwipeListViewListener with every callback a no-op, so a subclass overrides only the
 * events it cares about. onChangeSwipeMode is the one method with a result, and it returns -1.
 * SwipeListView calls these methods with list positions, headers counted, when rows start or
 * finish opening or closing, move, are tapped, or when the adapter's data changes.
 */
package com.selvotec.android.posttreatment.casefolder.patients.swipelistview;

/**
 * SwipeListViewListener that does nothing on any call; subclasses override what they need.
 */
public class BaseSwipeListViewListener implements SwipeListViewListener {

    @Override
    public void onOpened(int position, boolean toRight) {
    }

    @Override
    public void onClosed(int position, boolean fromRight) {
    }

    @Override
    public void onChoiceChanged(int position, boolean selected) {
    }

    @Override
    public void onChoiceStarted() {
    }

    @Override
    public void onChoiceEnded() {
    }

    @Override
    public void onFirstListItem() {
    }

    @Override
    public void onLastListItem() {
    }

    @Override
    public void onStartOpen(int position, int action, boolean right) {
    }

    @Override
    public void onStartClose(int position, boolean right) {
    }

    @Override
    public void onClickFrontView(int position) {
    }

    @Override
    public void onClickBackView(int position) {
    }

    @Override
    public void onDismiss(int[] reverseSortedPositions) {
    }

    @Override
    public void onMove(int position, float x) {
    }

    /**
     * @return -1 to keep the swipe mode
     */
    @Override
    public int onChangeSwipeMode(int swipeMode) {
        // -1 has the same value as SwipeListView.SWIPE_MODE_DEFAULT.
        return -1;
    }

    @Override
    public void onListChanged() {
    }
}
