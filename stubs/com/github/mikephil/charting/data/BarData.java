// Stand-in for MPAndroidChart 3.0.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls. The charts keep the data they are given and draw it plainly.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    /** The width of one bar in x-axis units. */
    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Puts the bars of the same x side by side: group i starts at fromX + i * (group width), and the
     * sets follow one another in it, each barWidth wide with barSpace after it.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = getDataSetCount();
        int groups = 0;
        for (IBarDataSet set : getDataSets()) {
            groups = Math.max(groups, set.getEntryCount());
        }
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int g = 0; g < groups; g++) {
            float start = fromX + g * groupWidth + groupSpace / 2f;
            for (int s = 0; s < sets; s++) {
                IBarDataSet set = getDataSets().get(s);
                if (g < set.getEntryCount()) {
                    // Unlike the library, no half barSpace comes before each bar, so each bar sits
                    // barSpace/2 further left.
                    set.getEntryForIndex(g).setX(start + s * (barWidth + barSpace) + barWidth / 2f);
                }
            }
        }
    }

    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (barWidth + barSpace) + groupSpace;
    }
}
