// Stand-in for MPAndroidChart's LegendEntry (com.github.mikephil.charting.components).
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public int formColor;
}
