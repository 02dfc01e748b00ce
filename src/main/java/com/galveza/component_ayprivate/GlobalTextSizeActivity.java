/*
 * Lets the user pick one of four text-scale steps on a slider and stores the chosen scale in
 * Cache. The slider's progress is an index into SCALES. The stored value is mapped back to the
 * nearest step when the screen opens. Each change is saved at once and the preview text resized.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.cache.Cache;

/**
 * Font size of the app: four steps (0.9, 1.0, 1.15, 1.3 times the normal size) on a slider, kept
 * in Cache under "global_text_scale"; the preview line shows the chosen size.
 */
public class GlobalTextSizeActivity extends BaseActivity {
    /**
     * Slider positions 0..3 map to these factors.
     */
    public static final float[] SCALES = {0.9f, 1.0f, 1.15f, 1.3f};
    public TextView preview;
    public SeekBar seekBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_text_size, AppResourceUtils.getResourceString(R.string.text_size));
        preview = findViewById(R.id.text_size_preview);
        seekBar = findViewById(R.id.text_size_seek);
        // Max 3, so every progress value is a valid SCALES index.
        seekBar.setMax(SCALES.length - 1);
        // Set before the listener is attached, so opening the screen does not write the stored
        // scale back.
        seekBar.setProgress(indexOf(Cache.get("global_text_scale", 1.0f)));
        showPreview(seekBar.getProgress());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Saves on every change, including during a drag; there is no confirm step.
                Cache.put("global_text_scale", SCALES[progress]);
                showPreview(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /** The step nearest to a stored scale. */
    static int indexOf(float scale) {
        // Starts at the 1.0 step and switches only on a strictly closer step; e.g. 1.2 is 0.05
        // from 1.15 and 0.1 from 1.3, so it gives index 2.
        int best = 1;
        for (int i = 0; i < SCALES.length; i++) {
            if (Math.abs(SCALES[i] - scale) < Math.abs(SCALES[best] - scale)) {
                best = i;
            }
        }
        return best;
    }

    final void showPreview(int index) {
        // 16 sp times the factor, e.g. step 3 gives 20.8 sp.
        preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16 * SCALES[index]);
    }
}
