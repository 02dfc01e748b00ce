/*
 * Shows pictures full screen in a ViewPager whose page fragments are built on demand, each getting
 * one PictureEntity under "pic". The list arrives serialized in the intent, and the activity
 * finishes at once when it is missing or empty. The start index is clamped into range, and the
 * caption is updated on every page change.
 */
package com.galveza.work_world.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.galveza.db.entity.PictureEntity;
import com.galveza.work_world.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post, full screen: one ImageBrowserFragment a page (zoom, tap to close,
 * long-press to save), starting at the tapped one ("pic_path": the post's pictures, "position").
 * The caption shows which picture of how many is on screen.
 */
@Route(path = "/workworld/ImageBrowserActivity")
public class ImageBrowserActivity extends BaseActivity {

    ViewPager pager;
    private TextView indexView;
    private List<PictureEntity> pics;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pics = (List<PictureEntity>) getIntent().getSerializableExtra("pic_path");
        if (pics == null || pics.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.work_world_activity_image_browser);
        pager = (ViewPager) findViewById(R.id.work_world_image_pager);
        indexView = (TextView) findViewById(R.id.work_world_image_index);
        // FragmentStatePagerAdapter destroys off-screen page fragments and keeps only their saved
        // state, and BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed, so
        // a long list does not hold every picture at once.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                ImageBrowserFragment fragment = new ImageBrowserFragment();
                Bundle args = new Bundle();
                args.putParcelable("pic", pics.get(position));
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return pics.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Clamps the requested index into 0..size-1: with 5 pictures, position 9 becomes 4 and -1
        // becomes 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), pics.size() - 1));
        // Passing false skips the scroll animation; showIndex is called directly because
        // onPageSelected does not fire for position 0, which is already the pager's current item.
        pager.setCurrentItem(position, false);
        showIndex(position);
    }

    private void showIndex(int position) {
        // The caption is 1-based: position 2 of 5 pictures reads "3/5".
        indexView.setText((position + 1) + "/" + pics.size());
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }
}
