// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components): custom entries only.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries come only from setCustom, whereas MPAndroidChart's Legend otherwise builds them from the
 * chart's data sets.
 */
public class Legend {
    private boolean enabled = true;
    private final List<LegendEntry> entries = new ArrayList<>();

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCustom(List<LegendEntry> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<LegendEntry> getEntries() {
        return entries;
    }
}
