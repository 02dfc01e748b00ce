/*
 * Keeps two lists, every picture and the ticked subset, and matches entries by path. Each page
 * change, tick or send reads both lists again to redraw the counter, the check box and the send
 * label. onCreate fills the lists from one of two sets of extras and finishes early when nothing
 * is left to show. Otherwise it binds the pager and the buttons. Every exit that returns data goes
 * through finishWithResult.
 */
package com.galveza.fileimage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.bumptech.glide.Glide;
import com.galveza.export.fileimage.bean.MediaItem;
import com.galveza.fileimage.R;
import com.galveza.fileimage.adapter.PhotoPageAdapter;

import java.io.File;
import java.util.ArrayList;


/**
 * Previews picked pictures one a page and lets the user untick or tick each before sending.
 * Callers give either "piclist" (paths, all ticked) and "buttonName" (the media picker), or "list"
 * and "selectList" (MediaItems), "position" and "sendText" (the chat's media board). The result
 * is always RESULT_OK with the ticked pictures as "data" (paths) and "selectList" (MediaItems),
 * and "send": true when the send button closed the preview, false when back did.
 */
@Route(path = "/fileImagePath/previewMedia")
public class GalleryPhotoActivity extends BaseActivity {
    /**
     * All pictures in page order, so page i shows items.get(i).
     */
    private final ArrayList<MediaItem> items = new ArrayList<>();
    /**
     * The ticked pictures. They start in the order of items, and later ticks are appended, so the
     * returned order follows the ticking.
     */
    private final ArrayList<MediaItem> selected = new ArrayList<>();
    private String sendText;
    private ViewPager pager;
    private TextView indexView;
    private CheckBox checkView;
    private TextView sendView;

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A non-null piclist wins: list, selectList and position are then ignored, and the preview
        // opens on the first picture.
        ArrayList<String> paths = intent.getStringArrayListExtra("piclist");
        int position = 0;
        if (paths != null) {
            for (String path : paths) {
                items.add(new MediaItem(path));
            }
            // In path mode every picture starts ticked.
            selected.addAll(items);
            sendText = intent.getStringExtra("buttonName");
        } else {
            ArrayList<MediaItem> list = intent.getParcelableArrayListExtra("list");
            ArrayList<MediaItem> ticked = intent.getParcelableArrayListExtra("selectList");
            if (list != null) {
                items.addAll(list);
            }
            if (ticked != null) {
                // Walks items rather than ticked, so selected keeps the page order and drops any
                // ticked path that is not in list.
                for (MediaItem item : items) {
                    if (indexOf(ticked, item.getPath()) >= 0) {
                        selected.add(item);
                    }
                }
            }
            position = intent.getIntExtra("position", 0);
            sendText = intent.getStringExtra("sendText");
        }
        // A missing or empty label falls back to a fixed default.
        if (TextUtils.isEmpty(sendText)) {
            sendText = "发送";
        }
        // Nothing to show, so the screen finishes before setContentView without setting any
        // result.
        if (items.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.fileimage_activity_gallery_photo);
        pager = findViewById(R.id.gallery_pager);
        indexView = findViewById(R.id.gallery_index);
        checkView = findViewById(R.id.gallery_check);
        sendView = findViewById(R.id.gallery_send);
        // Pages are built on demand, and the loader has Glide decode the file at items[index] into
        // the page.
        pager.setAdapter(new PhotoPageAdapter(items.size(), (page, index) ->
                Glide.with(GalleryPhotoActivity.this).load(new File(items.get(index).getPath())).into(page)));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showPage(index);
            }
        });
        checkView.setOnClickListener(v -> toggle(pager.getCurrentItem()));
        sendView.setOnClickListener(v -> send());
        findViewById(R.id.gallery_back).setOnClickListener(v -> Back());
        // Clamps the start page: position 7 with 3 items gives 2, and -1 gives 0.
        int start = Math.max(0, Math.min(position, items.size() - 1));
        pager.setCurrentItem(start, false);
        // Called directly because starting on page 0 does not change the pager's page, so the
        // listener never fires.
        showPage(start);
    }

    /**
     * Linear search by path, where TextUtils.equals lets two null paths match; returns -1 when the
     * path is absent.
     */
    private static int indexOf(ArrayList<MediaItem> list, String path) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getPath(), path)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * For example, index 1 of 4 with 2 ticked shows "2/4", checks the box when items[1]'s path is
     * in selected, and shows the label followed by "(2)".
     */
    private void showPage(int index) {
        indexView.setText((index + 1) + "/" + items.size());
        checkView.setChecked(indexOf(selected, items.get(index).getPath()) >= 0);
        sendView.setText(selected.isEmpty() ? sendText : sendText + "(" + selected.size() + ")");
    }

    /**
     * If the page's path is already ticked, that entry is removed; otherwise the page's item is
     * appended. The page is then redrawn so the box and the count agree.
     */
    private void toggle(int index) {
        int at = indexOf(selected, items.get(index).getPath());
        if (at >= 0) {
            selected.remove(at);
        } else {
            selected.add(items.get(index));
        }
        showPage(index);
    }

    private void send() {
        // Sending with nothing ticked sends the picture on screen.
        if (selected.isEmpty()) {
            selected.add(items.get(pager.getCurrentItem()));
        }
        finishWithResult(true);
    }

    private void finishWithResult(boolean send) {
        // Paths are collected in selected's order, so "data" and "selectList" line up index by
        // index.
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem item : selected) {
            paths.add(item.getPath());
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("send", send).putStringArrayListExtra("data", paths)
                .putParcelableArrayListExtra("selectList", selected));
        finish();
    }

    /**
     * The on-screen back button calls this, and it returns the current ticks with send false.
     */
    @Override
    public void Back() {
        finishWithResult(false);
    }
}
