/*
 * An emoji picker panel that reads face image names from the assets folder face/png and spreads
 * them over ViewPager pages of 6-by-4 grids. The constructor loads the names, then builds one grid
 * page and one indicator dot per page. PageChangeListener keeps the selected dot in step with the
 * page. Each page holds up to 23 faces plus a delete entry in its last cell. A tap builds a
 * spannable with an image span and reports it through FaceClickListener, with add true for faces
 * and false for delete. Drawables are cached by key under soft references until clearCache empties
 * the cache.
 */
package com.galveza.messagecenter.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galveza.messagecenter.R;
import com.galveza.messagecenter.adapter.FaceGridAdapter;
import com.galveza.messagecenter.adapter.FacePagerAdapter;
import com.galveza.messagecenter.util.FaceDrawableLoader;
import com.galveza.messagecenter.util.FaceImageSpan;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputFaceView extends LinearLayout {

    // 每页表情的列数和行数
    private int columns = 6;
    /**
     * Six columns and four rows give 24 cells per page, and one cell is kept for delete, so every
     * page size below uses columns * rows - 1 = 23.
     */
    private int rows = 4;
    /**
     * One grid view per page, in page order, handed to the pager adapter.
     */
    private List<View> pagerViews;
    // 表情列表
    private List<String> faceNames;
    private ViewPager viewPager;
    private LinearLayout dotsContainer;
    /**
     * Must be set through setFaceclickinterface before a tap; otherwise the call fails and the
     * error is only printed by the catch in onItemClick.
     */
    private FaceClickListener faceClickListener;
    // 软引用缓存
    private Map<String, SoftReference<Drawable>> drawableCache;

    public InputFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.messagecenter_input_face_view, this);
        viewPager = (ViewPager) findViewById(R.id.face_viewpager);
        dotsContainer = (LinearLayout) findViewById(R.id.face_dots_container);
        // The listener moves the dot selection when the page changes.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        loadFaceNames();
        setupPagers();
    }

    private void loadFaceNames() {
        // The cache is created here so buildFaceSpan and clearCache can use it even if listing the
        // assets fails.
        drawableCache = new HashMap<String, SoftReference<Drawable>>();
        try {
            faceNames = new ArrayList<String>();
            AssetManager assetManager = getContext().getAssets();
            String[] faceFiles = assetManager.list("face/png");
            for (int i = 0; i < faceFiles.length; i++) {
                faceNames.add(faceFiles[i]);
            }
            // The delete icon is taken out of the face list so that it appears only as the
            // appended last cell of each page.
            faceNames.remove("emotion_del_normal.png");

        } catch (Exception e) {
        }
    }

    private void setupPagers() {
        pagerViews = new ArrayList<View>();
        for (int i = 0; i < getPagerCount(); i++) {
            pagerViews.add(createFaceGrid(i));
            // Each dot gets a fixed 16 by 16 pixel layout in the indicator row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(16, 16);
            dotsContainer.addView(createDot(i), layoutParams);
        }
        FacePagerAdapter facePagerAdapter = new FacePagerAdapter(pagerViews);
        viewPager.setAdapter(facePagerAdapter);
        // Selects the first dot to match the pager's starting page.
        dotsContainer.getChildAt(0).setSelected(true);
    }

    private ImageView createDot(int i) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dotLayout = inflater.inflate(R.layout.messagecenter_dot_image, null);
        ImageView dotImage = (ImageView) dotLayout.findViewById(R.id.face_dot);
        // The page index becomes the dot's id.
        dotImage.setId(i);
        return dotImage;
    }


    private View createFaceGrid(int num) {
        View gridLayout = View.inflate(getContext(), R.layout.messagecenter_face_gridview, null);
        GridView gridView = (GridView) gridLayout.findViewById(R.id.chart_face_gv);
        List<String> list = new ArrayList<String>();
        // Page num takes faces from 23 * num up to 23 * (num + 1), capped at the list size. With
        // 50 faces, page 0 gets 0 to 23, page 1 gets 23 to 46, and page 2 gets 46 to 50, which is
        // 4 faces before the delete cell.
        list.addAll(faceNames.subList((columns * rows - 1) * num,
                (columns * rows - 1) * (num + 1) > faceNames.size() ? faceNames.size()
                        : (columns * rows - 1) * (num + 1)));
        list.add("emotion_del_normal.png");
        FaceGridAdapter faceGridAdapter = new FaceGridAdapter(list, getContext());
        gridView.setAdapter(faceGridAdapter);
        gridView.setNumColumns(columns);
        gridView
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        try {
                            // Relies on each cell from FaceGridAdapter being a LinearLayout whose
                            // second child is the TextView holding the file name.
                            LinearLayout linearLayout = (LinearLayout) view;
                            TextView faceNameView = (TextView) linearLayout.getChildAt(1);
                            String faceName = faceNameView.getText().toString();
                            // The delete cell is recognised by its name; it still gets a span, but
                            // it is reported with add false.
                            if (!faceName.contains("emotion_del_normal")) {
                                SpannableStringBuilder spannableStringBuilder = buildFaceSpan(faceName);
                                faceClickListener.onFaceClick(spannableStringBuilder, true);
                            } else {
                                SpannableStringBuilder spannableStringBuilder = buildFaceSpan(faceName);
                                faceClickListener.onFaceClick(spannableStringBuilder, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Returns the GridView itself, not the inflated root, so the grid is the pager page.
        return gridView;
    }


    private SpannableStringBuilder buildFaceSpan(String faceName) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        try {
            // The span text is the name wrapped as #[name]#, for example #[a.png]#, so the plain
            // text still carries the face name under the image.
            final String imagekey = "#[" + faceName + "]#";
            spannableStringBuilder.append(imagekey);
            Drawable drawable = null;
            // A map entry can exist while its soft reference has been cleared, so a null result
            // falls through to reloading below.
            if (drawableCache.containsKey(imagekey) && drawableCache.get(imagekey) != null) {
                drawable = drawableCache.get(imagekey).get();
            }
            if (drawable == null) {
                drawable = FaceDrawableLoader.loadDrawable(getContext(), faceName);
                // A reload replaces the stale entry with a fresh soft reference.
                drawableCache.put(imagekey, new SoftReference<Drawable>(drawable));
            }
            FaceImageSpan faceImageSpan = new FaceImageSpan(drawable);
            // The builder holds only the key, so the span covers 0 to the key's length and the
            // whole key is drawn as the image.
            spannableStringBuilder.setSpan(faceImageSpan, spannableStringBuilder.length() - imagekey.length(), spannableStringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableStringBuilder;
    }

    /**
     * Ceiling division by 23: 46 faces give 2 pages, 47 give 3, and 0 give none.
     */
    private int getPagerCount() {
        int count = faceNames.size();
        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1)
                : count / (columns * rows - 1) + 1;
    }


    /**
     * faceItem is the spannable built by buildFaceSpan; add is true for a face and false for the
     * delete cell.
     */
    public interface FaceClickListener {
        void onFaceClick(CharSequence faceItem, boolean add);
    }

    public void setFaceclickinterface(FaceClickListener faceClickListener) {
        this.faceClickListener = faceClickListener;
    }

    /**
     * 清除软引用
     */
    public void clearCache() {
        // Detaches the callback from every drawable still alive, then empties the map, so later
        // taps load their drawables again.
        if(drawableCache != null) {
            for (String key : drawableCache.keySet()) {
                if (drawableCache.get(key) != null && drawableCache.get(key).get() != null) {
                    Drawable drawable = drawableCache.get(key).get();
                    drawable.setCallback(null);
                }
            }
            drawableCache.clear();
        }
    }

    /**
     * 页面切换监听器，更新指示点
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Clears every dot, then selects the one at the page position; dots were added in page
            // order, so the indexes match.
            for (int i = 0; i < dotsContainer.getChildCount(); i++) {
                dotsContainer.getChildAt(i).setSelected(false);
            }
            dotsContainer.getChildAt(position).setSelected(true);
        }

    }

}
