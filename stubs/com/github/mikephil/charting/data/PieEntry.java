// Stand-in for MPAndroidChart 3.0.0 (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// only the members the app calls. The charts keep the data they are given and draw it plainly.
package com.github.mikephil.charting.data;

/** A slice: its value and its label. */
public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() {
        return getY();
    }

    public String getLabel() {
        return label;
    }
}
