/*
 * Checks three custom view behaviours under Robolectric with the app theme applied: the pending
 * orders grid chooses its column count from its width, BottomNavigationBehavior moves a bottom bar
 * with nested scrolls, and GradientTextView paints its text red at the top and blue at the bottom.
 * No activity hosts these views, so each test measures and lays them out by hand.
 */
package com.evvarix.grocershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evvarix.grocershop.helper.BottomNavigationBehavior;
import com.evvarix.grocershop.helper.GradientTextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The custom views do their job where a layout puts them. */
@RunWith(RobolectricTestRunner.class)
public class HelperViewsTest {

    /**
     * The AppTheme wrapper gives the views the theme attributes they read when they are inflated
     * or constructed.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /**
     * EXACTLY specs force the given pixel size, so the grid's span follows only the width under
     * test.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void ordersGridFitsAsManyColumnsAsItsWidthHolds() {
        View root = LayoutInflater.from(context).inflate(R.layout.fragment_pending, null);
        RecyclerView list = root.findViewById(R.id.order_rv);
        // The column width is converted from dp to pixels with the test display's density, so the
        // widths below hold at any density.
        int column = Math.round(300 * context.getResources().getDisplayMetrics().density); // android:columnWidth="300dp"

        // A width of 3.5 columns fits 3 whole columns; half a column still gives a span of 1, not
        // 0.
        layout(root, column * 3 + column / 2, 2000);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        layout(root, column / 2, 2000);
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void bottomNavigationSlidesOutOnScrollDownAndBackOnScrollUp() {
        CoordinatorLayout parent = new CoordinatorLayout(context);
        RecyclerView scrolling = new RecyclerView(context);
        parent.addView(scrolling, new CoordinatorLayout.LayoutParams(-1, -1));
        BottomNavigationView navigation = new BottomNavigationView(context);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, 120);
        params.gravity = android.view.Gravity.BOTTOM;
        params.setBehavior(new BottomNavigationBehavior());
        parent.addView(navigation, params);
        // The parent is 480 by 800 and the bar is 120 high, which bounds the bar's translation to
        // between 0 and 120.
        layout(parent, 480, 800);

        assertTrue(scrolling.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH));
        // A 50 px scroll down moves the bar down 50; a further 500 is clamped at the bar's height
        // of 120, and 500 back up clamps it at 0.
        scrolling.dispatchNestedPreScroll(0, 50, new int[2], null, ViewCompat.TYPE_TOUCH);
        assertEquals(50f, navigation.getTranslationY(), 0.01f);
        scrolling.dispatchNestedPreScroll(0, 500, new int[2], null, ViewCompat.TYPE_TOUCH);
        assertEquals(120f, navigation.getTranslationY(), 0.01f);
        scrolling.dispatchNestedPreScroll(0, -500, new int[2], null, ViewCompat.TYPE_TOUCH);
        assertEquals(0f, navigation.getTranslationY(), 0.01f);
    }

    /**
     * NATIVE graphics mode makes Robolectric actually rasterize the drawing, so pixel colours can
     * be read back from the bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gradientTextIsRedAtTheTopAndBlueAtTheBottom() {
        GradientTextView text = new GradientTextView(context);
        text.setText("\u2588\u2588\u2588\u2588");
        text.setTextSize(80);
        text.setTextColor(Color.BLACK);
        text.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        // UNSPECIFIED specs let the view size itself to its 80 sp text, so the bitmap is exactly
        // as big as the drawn view.
        text.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(bitmap));

        int top = -1;
        int bottom = -1;
        int x = text.getWidth() / 2;
        // Scans the centre column for the first and last fully opaque pixels, which are the top
        // and bottom edges of the painted glyphs.
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (Color.alpha(bitmap.getPixel(x, y)) == 255) {
                if (top < 0) top = y;
                bottom = y;
            }
        }
        assertTrue("no text painted", top >= 0 && bottom > top);
        int upper = bitmap.getPixel(x, top);
        int lower = bitmap.getPixel(x, bottom);
        // The pixel's hex value is the failure message, so a wrong colour shows up in the test
        // report.
        assertTrue(Integer.toHexString(upper), Color.red(upper) > Color.blue(upper));
        assertTrue(Integer.toHexString(lower), Color.blue(lower) > Color.red(lower));
    }
}
