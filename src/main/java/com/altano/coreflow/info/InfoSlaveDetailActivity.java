/*
 * start puts the Slave in SlaveBigDataCache under the request code and passes only that key and
 * the tapped position. onCreate reads the slave back and registers every row in SlaveItemManager
 * under consecutive keys from a derived base. It then builds one pager page per row, whose
 * arguments carry that row's key and a one-block layout. onDestroy removes the same keys, so the
 * rows are registered only while this screen exists.
 */
package com.altano.coreflow.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;
import com.altano.coreflow.info.helper.SlaveItemManager;
import com.altano.coreflow.info.model.InfoBlock;
import com.altano.coreflow.info.model.InfoBlockField;
import com.altano.coreflow.info.util.SlaveBigDataCache;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Slave;

import java.util.ArrayList;

/**
 * The rows of an information record's sub-table, one page each (InfoSlaveDetailFragment,
 * read-only), opened on the row that was tapped. The slave travels through SlaveBigDataCache, as
 * on the workflow side (FlowSlaveDetailActivity); each row's fields form one block.
 */
public class InfoSlaveDetailActivity extends BaseActivity {
    ViewPager slaveDetailViewpager;

    private Slave slave;
    private int firstItemKey;

    public static void start(Activity activity, int requestCode, Slave slave, int position) {
        // The request code doubles as the cache key, which onCreate reads back from the slaveKey
        // extra.
        SlaveBigDataCache.getInstance().putSlave(requestCode, slave);
        Intent intent = new Intent(activity, InfoSlaveDetailActivity.class);
        intent.putExtra("slaveKey", requestCode);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slave = SlaveBigDataCache.getInstance().getSlave(getIntent().getIntExtra("slaveKey", 0));
        // With no slave or no rows there is nothing to page through, so the screen closes before
        // any layout is set.
        if (slave == null || slave.slaveItems == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_info_slave_detail, slave.slaveName);
        ButterKnife.bind(this);
        // The base key is derived from the slave id and the cache key. The mask makes it
        // non-negative and below 2^30, so adding a row index cannot overflow an int. For example,
        // a hash of -5 (0xFFFFFFFB) masks to 0x3FFFFFFB, and row 2 gets 0x3FFFFFFD.
        firstItemKey = (slave.slaveId + "_" + getIntent().getIntExtra("slaveKey", 0)).hashCode() & 0x3fffffff;
        for (int i = 0; i < slave.slaveItems.size(); i++) {
            // Row i is stored under base + i, the same key that getItem passes to page i as
            // getSlaveItemId.
            SlaveItemManager.getInstance().putSlaveItem(firstItemKey + i, slave.slaveItems.get(i));
        }
        slaveDetailViewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putInt("getSlaveItemId", firstItemKey + position);
                args.putString("slaveId", slave.slaveId);
                args.putString("slaveName", slave.slaveName);
                args.putParcelableArrayList("block", blockOf(position));
                InfoSlaveDetailFragment fragment = new InfoSlaveDetailFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return slave.slaveItems.size();
            }
        });
        // Opens on the tapped row; ViewPager clamps a position outside the rows to the nearest
        // page.
        slaveDetailViewpager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    /** A row has no layout of its own: all its fields go in one block. */
    private ArrayList<InfoBlock> blockOf(int position) {
        ArrayList<InfoBlockField> fields = new ArrayList<>();
        if (slave.slaveItems.get(position).fields != null) {
            // Each field contributes only its schema id, in the row's field order; a row with no
            // fields yields one empty block.
            for (Field field : slave.slaveItems.get(position).fields) {
                InfoBlockField blockField = new InfoBlockField();
                blockField.setField(field.getSchema().getId());
                fields.add(blockField);
            }
        }
        InfoBlock block = new InfoBlock();
        block.setBlockFields(fields);
        ArrayList<InfoBlock> blocks = new ArrayList<>();
        blocks.add(block);
        return blocks;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the checks from onCreate, which may have closed before firstItemKey was set; the
        // keys removed are exactly the keys that were put.
        if (slave != null && slave.slaveItems != null) {
            for (int i = 0; i < slave.slaveItems.size(); i++) {
                SlaveItemManager.getInstance().remove(firstItemKey + i);
            }
        }
    }
}
