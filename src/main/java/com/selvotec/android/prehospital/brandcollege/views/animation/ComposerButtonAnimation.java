/*
 * Builds and starts one animation per InOutImageButton child of a menu layout. Each animation
 * combines a vertical slide with a fade, and the slide length is the button's distance to the
 * bottom of its parent. startAnimations gives each button its own start offset so the buttons move
 * one after another.
 */
package com.selvotec.android.prehospital.brandcollege.views.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;

import com.selvotec.android.prehospital.brandcollege.views.InOutImageButton;

/**
 * 培训班首页“发布”菜单按钮的弹出/收回动画：每个按钮从菜单底部（“发布”按钮的位置）向上弹出，
 * 收回时再落回去；按钮依次错开开始。按钮（InOutImageButton）在动画开始时显示，收回动画结束时隐藏。
 */
public class ComposerButtonAnimation extends InOutAnimation {
    /**
     * Length of each button's animation in milliseconds; the stagger offset is added on top.
     */
    public static final int DURATION = 300;
    private static final int STAGGER = 60;

    public ComposerButtonAnimation(int direction, long duration, View view) {
        super(direction, duration, new View[]{view});
    }

    /**
     * direction 为 InOutAnimation.Direction.IN（0）时弹出，OUT（1）时收回
     */
    public static void startAnimations(ViewGroup viewgroup, int direction) {
        // count includes children that are not buttons, so in the closing branch the offsets
        // depend on the total child count, not on the number of buttons.
        int count = viewgroup.getChildCount();
        int index = 0;
        for (int i = 0; i < count; i++) {
            View child = viewgroup.getChildAt(i);
            if (!(child instanceof InOutImageButton)) {
                continue;
            }
            ComposerButtonAnimation animation = new ComposerButtonAnimation(direction, DURATION, child);
            // When opening, button i starts at i times 60 ms (three buttons start at 0, 60 and
            // 120) and overshoots before it settles.
            if (direction == Direction.IN) {
                animation.setStartOffset(index * STAGGER);
                animation.setInterpolator(new OvershootInterpolator(2F));
            } else {
                // Closing runs in reverse at half the step: with three children the buttons start
                // at 60, 30 and 0 ms, so the last one moves first. The arithmetic is integer, with
                // (count - 1 - index) * 60 divided by 2.
                animation.setStartOffset((count - 1 - index) * STAGGER / 2);
                animation.setInterpolator(new AnticipateInterpolator(2F));
            }
            child.startAnimation(animation);
            index++;
        }
    }

    /**
     * 按钮到菜单底部的距离：已布局时取与父布局底边的距离，否则取底边距
     */
    private static float distanceToBottom(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        // Before layout both heights are 0 and getTop means nothing, hence the fallback. For
        // example, a parent 600 px tall with the view's top at 450 gives 150.
        if (parent != null && parent.getHeight() > 0 && view.getHeight() > 0) {
            return parent.getHeight() - view.getTop();
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) lp).bottomMargin;
        }
        return 0;
    }

    @Override
    protected void addInAnimation(View[] views) {
        float distance = distanceToBottom(views[0]);
        // In the example above, the button starts 150 px lower and slides up to its laid-out place
        // while it fades in.
        addAnimation(new TranslateAnimation(0F, 0F, distance, 0F));
        addAnimation(new AlphaAnimation(0F, 1F));
    }

    @Override
    protected void addOutAnimation(View[] views) {
        float distance = distanceToBottom(views[0]);
        // The reverse path: the button slides down by the same distance while it fades out.
        addAnimation(new TranslateAnimation(0F, 0F, 0F, distance));
        addAnimation(new AlphaAnimation(1F, 0F));
    }
}
