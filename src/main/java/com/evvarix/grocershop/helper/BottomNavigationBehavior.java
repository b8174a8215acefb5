/*
 * Slides a bottom navigation bar out of view as content scrolls down and back as it scrolls up,
 * when set as the bar's CoordinatorLayout behavior. Only purely vertical nested scrolls are
 * accepted, and each pre-scroll shifts the bar's translation by the scroll distance, kept between
 * 0 and its height. It also declares a layout dependency on any FrameLayout sibling.
 */
package com.evvarix.grocershop.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public class BottomNavigationBehavior extends CoordinatorLayout.Behavior<BottomNavigationView> {


    public BottomNavigationBehavior(){

    }

    /**
     * Used when the behavior is named in a layout XML file, since CoordinatorLayout creates it
     * with this signature.
     */
    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isVerticalScroll(int nestedScrollAxes) {
        // A scroll with both axes set (SCROLL_AXIS_HORIZONTAL | SCROLL_AXIS_VERTICAL) does not
        // equal SCROLL_AXIS_VERTICAL and is refused.
        return nestedScrollAxes ==  ViewCompat.SCROLL_AXIS_VERTICAL;
    }



    public boolean isFrameLayout(View dependency) {
        return dependency instanceof FrameLayout;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, BottomNavigationView child, View dependency) {
        return isFrameLayout(dependency);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {
        return isVerticalScroll(nestedScrollAxes);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull BottomNavigationView child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // With height 56 and translation 50, dy 20 gives min(56, 70) = 56, fully hidden; then dy
        // -30 gives 26, and the max with 0 keeps the bar from rising above its resting place.
        // consumed is not changed, so the content still receives the full dy.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Scrolling down (dy > 0) slides the bar down until it is out of view; scrolling up brings
        // it back.
        child.setTranslationY(Math.max(0f, Math.min(child.getHeight(), child.getTranslationY() + dy)));
    }

}
