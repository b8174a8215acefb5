// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts): draws the slices of its data and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Draws a full pie starting from the top, writes each value inside its slice and wraps the custom
 * legend entries in rows below it. Unlike MPAndroidChart's PieChart, it draws no centre hole, no
 * entry labels and no description text, and it has no touch highlighting or animation.
 */
public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        paint.setTextSize(12 * density);
        float line = paint.getFontSpacing();
        List<LegendEntry> entries = legend.getEntries();
        float legendHeight = legend.isEnabled() && !entries.isEmpty() ? line * rows(entries, width, line) : 0;
        if (data == null) {
            paint.setColor(0xFFBD8A1F);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<PieEntry> values = dataSet.getEntries();
        float total = 0;
        for (PieEntry entry : values) {
            total += entry.getValue();
        }
        float radius = Math.min(width, height - legendHeight) / 2f * 0.9f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + (height - legendHeight) / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float angle = 270f;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < values.size() && total > 0; i++) {
            float value = values.get(i).getValue();
            float sweep = 360f * value / total;
            if (sweep <= 0) {
                continue;
            }
            paint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            double middle = Math.toRadians(angle + sweep / 2f);
            paint.setColor(dataSet.getValueTextColor());
            paint.setTextSize(dataSet.getValueTextSize() * density);
            String text = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
            canvas.drawText(text, cx + (float) Math.cos(middle) * radius * 0.6f,
                    cy + (float) Math.sin(middle) * radius * 0.6f + paint.getTextSize() / 3f, paint);
            angle += sweep;
        }
        if (legendHeight > 0) {
            drawLegend(canvas, entries, width, line, getPaddingTop() + height - legendHeight);
        }
    }

    private int rows(List<LegendEntry> entries, float width, float line) {
        int rows = 1;
        float x = 0;
        for (LegendEntry entry : entries) {
            float w = line * 1.5f + paint.measureText(String.valueOf(entry.label)) + line;
            if (x > 0 && x + w > width) {
                rows++;
                x = 0;
            }
            x += w;
        }
        return rows;
    }

    private void drawLegend(Canvas canvas, List<LegendEntry> entries, float width, float line, float top) {
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.LEFT);
        float x = 0;
        float y = top;
        for (LegendEntry entry : entries) {
            String label = String.valueOf(entry.label);
            float w = line * 1.5f + paint.measureText(label) + line;
            if (x > 0 && x + w > width) {
                x = 0;
                y += line;
            }
            float left = getPaddingLeft() + x;
            paint.setColor(entry.formColor);
            canvas.drawRect(left, y + line * 0.25f, left + line * 0.5f, y + line * 0.75f, paint);
            paint.setColor(0xFF000000);
            canvas.drawText(label, left + line, y + line * 0.75f, paint);
            x += w;
        }
    }
}
