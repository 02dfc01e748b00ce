/*
 * Shows a dialog that mixes a colour from three sliders. The constructor stores the starting red,
 * green and blue, clamped to 0-255. onCreate sets each slider to 0-255, moves it to its starting
 * value and paints the preview. Each slider change updates its channel and repaints, and getColor
 * packs the three channels as an opaque colour.
 */
package com.xinlan.imageeditlibrary.editimage.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.xinlan.imageeditlibrary.R;

/**
 * A dialog that mixes a colour from red, green and blue sliders (0-255) and shows it; the caller
 * sets the OK button's action and reads getColor().
 */
public class ColorPicker extends Dialog implements SeekBar.OnSeekBarChangeListener {
    private int red;
    private int green;
    private int blue;
    private View colorView;
    private SeekBar redSeekBar;
    private SeekBar greenSeekBar;
    private SeekBar blueSeekBar;

    public ColorPicker(Activity activity, int red, int green, int blue) {
        super(activity);
        // Out-of-range input is clamped: 300 becomes 255 and -5 becomes 0.
        this.red = clamp(red);
        this.green = clamp(green);
        this.blue = clamp(blue);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_picker_dialog);
        colorView = findViewById(R.id.colorView);
        redSeekBar = findViewById(R.id.redSeekBar);
        greenSeekBar = findViewById(R.id.greenSeekBar);
        blueSeekBar = findViewById(R.id.blueSeekBar);
        // The listener is attached before setProgress below, and colorView is already found, so a
        // progress callback caused by setting the start values can repaint the preview.
        for (SeekBar bar : new SeekBar[]{redSeekBar, greenSeekBar, blueSeekBar}) {
            bar.setMax(255);
            bar.setOnSeekBarChangeListener(this);
        }
        redSeekBar.setProgress(red);
        greenSeekBar.setProgress(green);
        blueSeekBar.setProgress(blue);
        // Paints the start colour even when setProgress changes nothing and so fires no callback.
        colorView.setBackgroundColor(getColor());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress stays within 0-255 because of setMax, so every channel stays in range.
        if (seekBar == redSeekBar) {
            red = progress;
        } else if (seekBar == greenSeekBar) {
            green = progress;
        } else if (seekBar == blueSeekBar) {
            blue = progress;
        }
        colorView.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public int getColor() {
        // Alpha is fixed at 255; red 255, green 128 and blue 0 give 0xFFFF8000. Before onCreate it
        // returns the clamped start values.
        return Color.rgb(red, green, blue);
    }
}
