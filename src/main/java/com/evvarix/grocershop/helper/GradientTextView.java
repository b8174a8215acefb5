/*
 * Text view whose glyphs are painted with a vertical red-to-blue gradient spanning the view's
 * height. The shader is rebuilt in onLayout only when the bounds changed, so it follows the
 * current height.
 */
package com.evvarix.grocershop.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class GradientTextView extends TextView {

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // add a linear gradient to the text view of some strange colours
            TextPaint paint = getPaint();

            int height = getHeight();

            // Both x values are 0, so colour changes only from top to bottom; CLAMP repeats the
            // end colours beyond 0 and height.
            Shader textShader = new LinearGradient(0, 0, 0, height, Color.RED, Color.BLUE, Shader.TileMode.CLAMP);
            paint.setShader(textShader);
        }
    }
}
