/*
 * Shows the face assets under face/png as a paged picker: loadFaceNames reads the file names,
 * initPages cuts them into grid pages for a ViewPager with one indicator dot per page, and
 * PageChangeListener keeps the dots in step with the page. A tapped cell is turned by
 * buildFaceSpan into "#[name]#" text carrying an image span, which goes to the registered
 * FaceClickInterface. Loaded drawables are shared through a soft-reference cache that
 * releaseDrawables empties.
 */
package com.galveza.work_world.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galveza.work_world.R;
import com.galveza.work_world.adapter.FaceGridAdapter;
import com.galveza.work_world.adapter.FacePagerAdapter;
import com.galveza.work_world.span.FaceImageSpan;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputFaceView extends LinearLayout {

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private List<View> pageViews;
    /**
     * With 6 columns and 4 rows a page has 24 cells; one is kept for the delete icon, so 23 faces
     * fit per page.
     */
    private int gridColumns = 6;
    private int gridRows = 4;
    private List<String> faceNames;
    /**
     * Must be set through setFaceclickinterface before a tap; otherwise the call in the click
     * handler throws, and the exception is only printed.
     */
    private FaceClickInterface faceClickListener;
    // 保存已经加载的表情
    private Map<String, SoftReference<Drawable>> drawableCache;

    public InputFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated and its views found before initPages adds dots and sets the
        // adapter, and faceNames must be filled before the pages are counted.
        View.inflate(getContext(), R.layout.input_face_view, this);

        viewPager = (ViewPager) findViewById(R.id.face_viewpager);
        dotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);

        viewPager.setOnPageChangeListener(new PageChangeListener());

        loadFaceNames();
        initPages();
    }

    private void loadFaceNames() {
        drawableCache = new HashMap<String, SoftReference<Drawable>>();
        // If the asset listing throws, faceNames stays the empty list created here.
        try {
            faceNames = new ArrayList<String>();
            String[] arrFaceNames = getContext().getAssets().list("face/png");
            for (int i = 0; i < arrFaceNames.length; i++) {
                faceNames.add(arrFaceNames[i]);
            }
            // The delete icon is dropped from the face list so it is not paged as a face;
            // createPageView appends it to every page instead.
            faceNames.remove("emotion_del_normal.png");
        } catch (Exception e) {
        }
    }

    private void initPages() {
        pageViews = new ArrayList<View>();
        for (int i = 0; i < getPagerCount(); i++) {
            pageViews.add(createPageView(i));
            // LayoutParams takes raw pixels, so each dot is 16 by 16 pixels whatever the screen
            // density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
            dotsLayout.addView(createDotView(i), params);
        }
        FacePagerAdapter adapter = new FacePagerAdapter(pageViews);
        viewPager.setAdapter(adapter);
        // The first page shows at start, so its dot is selected here; later changes go through
        // PageChangeListener.
        dotsLayout.getChildAt(0).setSelected(true);
    }

    private ImageView createDotView(int id) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dotView = inflater.inflate(R.layout.dot_image, null);
        ImageView imageView = (ImageView) dotView.findViewById(R.id.face_dot);
        imageView.setId(id);
        return imageView;
    }

    private View createPageView(int position) {
        java.util.List<String> pageFaceNames = new ArrayList<String>();
        View gridLayout = View.inflate(getContext(), R.layout.face_gridview, null);
        GridView gvFaces = (GridView) gridLayout.findViewById(R.id.chart_face_gv);

        // Takes the page's 23-face slice, capped at the list end: with 50 faces, page 2 gets
        // indexes 46 to 49, four faces.
        pageFaceNames.addAll(faceNames.subList(position * (gridColumns * gridRows - 1), (position + 1) * (gridColumns * gridRows - 1) > faceNames.size() ? faceNames.size() : (position + 1)
            * (gridColumns * gridRows - 1)));
        pageFaceNames.add("emotion_del_normal.png");
        gvFaces.setAdapter(new FaceGridAdapter(pageFaceNames, getContext()));
        gvFaces.setNumColumns(gridColumns);
        gvFaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Expects each grid cell to be a LinearLayout whose second child is a TextView
                    // holding the face file name.
                    LinearLayout cell = (LinearLayout) view;
                    TextView label = (TextView) cell.getChildAt(1);
                    // The flag is true for a face and false for the delete icon.
                    if (!label.getText().toString().contains("emotion_del_normal")) {
                        faceClickListener.onFaceClick(buildFaceSpan(label.getText().toString()), true);
                    } else {
                        faceClickListener.onFaceClick(buildFaceSpan(label.getText().toString()), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gvFaces;
    }

    private SpannableStringBuilder buildFaceSpan(final String name) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        try {
            String content = "#[" + name + "]#";
            ssb.append(content);
            Drawable drawable = null;
            // The cache is keyed by the wrapped "#[name]#" text, not the bare file name.
            if (drawableCache.containsKey(content) && drawableCache.get(content) != null) {
                drawable = drawableCache.get(content).get();
            }
            // Reached when the face was never loaded or its soft reference was cleared; the fresh
            // drawable replaces the cache entry.
            if (drawable == null) {
                drawable = com.galveza.messagecenter.util.FaceDrawableLoader.loadDrawable(getContext(), name);
                drawableCache.put(content, new SoftReference<Drawable>(drawable));
            }

            // The span covers the whole "#[name]#" text, so the image stands in for it.
            ssb.setSpan(new FaceImageSpan(drawable), (ssb.length() - content.length()), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssb;
    }

    private int getPagerCount() {
        int count = faceNames.size();
        // Rounds the page count up: 50 faces give 50 / 23 = 2 with remainder 4, so 3 pages; 46
        // faces give exactly 2.
        return count % (gridColumns * gridRows - 1) == 0 ? count / (gridColumns * gridRows - 1) : count / (gridColumns * gridRows - 1) + 1;
    }

    public void setFaceclickinterface(FaceClickInterface fci) {
        this.faceClickListener = fci;
    }

    public interface FaceClickInterface {
        void onFaceClick(CharSequence text, boolean flag);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Dot i belongs to page i, so clearing all dots and selecting the one at position
            // marks only the current page.
            for (int i = 0; i < dotsLayout.getChildCount(); i++) {
                dotsLayout.getChildAt(i).setSelected(false);
            }
            dotsLayout.getChildAt(position).setSelected(true);
        }

    }

    public void releaseDrawables() {
        if (drawableCache != null) {
            // Detaches callbacks from cached drawables that are still alive, then empties the
            // cache; later taps load the drawables again.
            for (String key : drawableCache.keySet()) {
                if (drawableCache.get(key) !=null) {
                    Drawable drawable = drawableCache.get(key).get();
                    if (drawable !=null) {
                        drawable.setCallback(null);
                    }
                }
            }
            drawableCache.clear();
        }
    }
}
