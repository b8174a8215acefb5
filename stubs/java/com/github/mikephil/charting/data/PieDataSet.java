// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private int[] colors = {Color.rgb(140, 234, 255)};
    private float valueTextSize = 17f;
    private int valueTextColor = Color.BLACK;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    /**
     * Keeps the size in dp as given, whereas MPAndroidChart converts it to pixels here; the stub
     * PieChart scales it by density when drawing.
     */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    /** The colour of the entry at the index; colours repeat when there are fewer than entries. */
    public int getColor(int index) {
        return colors[index % colors.length];
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
