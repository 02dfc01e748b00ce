package com.galveza.work_world.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.galveza.work_world.adapter.PersonalDynamicNewAdapter;

import java.util.ArrayList;

/**
 * The person's timeline under the name the route table gives it ("/workworld/PersonalDynamicNewActivity"
 * maps to PersonalDynamicActivity). It is the standing PersonalDynamicNewActivity (profile header,
 * paging, grouping by year and date, post deletion) with the newer rows of PersonalDynamicNewAdapter,
 * which open a post's detail, its pictures full screen, its link, and preview, forward or share its
 * file. The rows are the grouped items the screen builds (adapter.dataList), taken over each time
 * the list is told they changed. Its older binding, PersonalDynamicActivity_ViewBinding, binds the
 * same swipeRecyclerView field.
 */
public class PersonalDynamicActivity extends PersonalDynamicNewActivity {

    /**
     * This shows a copy of adapter.dataList, refreshed on each whole-list change notice that rows
     * receives.
     */
    PersonalDynamicNewAdapter rows;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rows = new PersonalDynamicNewAdapter(this);
        rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The copy keeps later edits to dataList out of rows until the next notice.
                rows.setPostList(new ArrayList<TimelineItem>(adapter.dataList));
            }
        });
        // This is set after super.onCreate, so it replaces any adapter the parent put on
        // swipeRecyclerView there.
        swipeRecyclerView.setAdapter(rows);
    }
}
