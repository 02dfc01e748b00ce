/*
 * Previews a list of image paths in a ViewPager and lets the user drop pictures before returning
 * the rest. pics and pages are parallel lists: entry i of pics is the path shown by view i, so
 * every removal must touch both at the same index. Every exit (the back key, the back button, or
 * deleting the last picture) goes through finishWithResult, so the caller always receives
 * RESULT_OK with the remaining paths.
 */
package com.galveza.work_world.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.galveza.view.ScaleImageView.FbImageView;
import com.galveza.work_world.R;
import com.galveza.work_world.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

/**
 * 发动态前查看已选的图片：左右翻看（入参 "piclist" 与起始序号 "id"），可删去当前这张；
 * 返回时把剩下的图片以 "data" 带回。删光了就直接返回。
 */
@Route(path = "/workworld/PhotoDeleteActivity")
public class PhotoDeleteActivity extends BaseActivity implements View.OnClickListener {

    ArrayList<String> pics = new ArrayList<>();
    private final ArrayList<View> pages = new ArrayList<>();
    private ViewPager pager;
    private PhotoPagerAdapter adapter;
    private TextView indexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_world_activity_photo_delete);
        ArrayList<String> given = getIntent().getStringArrayListExtra("piclist");
        if (given != null) {
            pics.addAll(given);
        }
        pager = (ViewPager) findViewById(R.id.work_world_photo_delete_pager);
        indexView = (TextView) findViewById(R.id.work_world_photo_delete_index);
        findViewById(R.id.work_world_photo_delete_back).setOnClickListener(this);
        findViewById(R.id.work_world_photo_delete_delete).setOnClickListener(this);
        for (String pic : pics) {
            pages.add(buildPage(pic));
        }
        adapter = new PhotoPagerAdapter(pages);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex();
            }
        });
        int start = getIntent().getIntExtra("id", 0);
        // An out-of-range start index is ignored, and the pager stays on the first page.
        if (start >= 0 && start < pics.size()) {
            pager.setCurrentItem(start);
        }
        showIndex();
    }

    private View buildPage(String path) {
        FbImageView image = new FbImageView(this);
        image.setImageUriWithFile(path);
        return image;
    }

    private void showIndex() {
        // Shows a one-based position, so the third of five pictures reads "3/5"; the text is blank
        // when no pictures remain.
        indexView.setText(pics.isEmpty() ? "" : (pager.getCurrentItem() + 1) + "/" + pics.size());
    }

    /** 删去当前这张；删光了就返回。 */
    void deleteCurrent() {
        int index = pager.getCurrentItem();
        if (index < 0 || index >= pics.size()) {
            return;
        }
        // Removes from both lists at the same index to keep them aligned.
        pics.remove(index);
        pages.remove(index);
        if (pics.isEmpty()) {
            finishWithResult();
            return;
        }
        adapter.setListViews(pages);
        adapter.notifyDataSetChanged();
        // Stays at the same index, which now shows the next picture. Deleting the last one moves
        // back: with 3 pictures, deleting index 2 leaves the pager on index 1.
        pager.setCurrentItem(Math.min(index, pics.size() - 1));
        showIndex();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra("data", pics);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.work_world_photo_delete_back) {
            finishWithResult();
        } else if (v.getId() == R.id.work_world_photo_delete_delete) {
            deleteCurrent();
        }
    }
}
