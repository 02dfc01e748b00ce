/*
 * Pages through a sub-table's rows, one FlowSlaveDetailFragment per row. start stores the slave in
 * SlaveBigDataCache under the request code, then launches with that key and the tapped row's
 * index. onCreate reads the slave back and finishes if it or its rows are missing. cacheForm then
 * stores the rows' field schemas in FormCache, and each row in SlaveItemManager under consecutive
 * int keys. The pages receive those keys as arguments, and onDestroy removes the same entries.
 */
package com.altano.coreflow.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.altano.coreflow.R;
import butterknife.ButterKnife;
import com.altano.appresource.BaseActivity;
import com.altano.coreflow.cache.FormCache;
import com.altano.coreflow.entity.FormCacheBean;
import com.altano.coreflow.info.helper.SlaveItemManager;
import com.altano.coreflow.info.util.SlaveBigDataCache;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The rows of a workflow sub-table, one page each (FlowSlaveDetailFragment, read-only), opened on
 * the row that was tapped. The slave travels through SlaveBigDataCache (too large for the intent).
 */
public class FlowSlaveDetailActivity extends BaseActivity {
    ViewPager slaveDetailViewpager;

    private Slave slave;
    /**
     * The FormCache key the pages read. It is set in cacheForm and removed in onDestroy.
     */
    private String formCacheKey;
    /**
     * The SlaveItemManager key of row 0; row i is stored at firstItemKey + i.
     */
    private int firstItemKey;

    public static void start(Activity activity, int requestCode, String workflowId, String instanceId, String nodeId,
                             String todoNodeId, boolean isCurrentNode, Slave slave, SlaveItem slaveItem,
                             String masterRecordId, boolean editable) {
        // The request code doubles as the cache key, so two launches with the same code share one
        // cache slot and the later one overwrites the earlier.
        SlaveBigDataCache.getInstance().putSlave(requestCode, slave);
        Intent intent = new Intent(activity, FlowSlaveDetailActivity.class);
        intent.putExtra("workflowId", workflowId);
        intent.putExtra("instanceId", instanceId);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("todoNodeId", todoNodeId);
        intent.putExtra("isCurrentNode", isCurrentNode);
        intent.putExtra("slaveKey", requestCode);
        // indexOf returns -1 when the tapped row is not in the list, and max clamps that to 0. For
        // example, a missing row gives -1, which becomes 0, so the pager opens on the first row.
        intent.putExtra("position", slave.slaveItems == null ? 0 : Math.max(0, slave.slaveItems.indexOf(slaveItem)));
        intent.putExtra("recordId", masterRecordId);
        intent.putExtra("editable", editable);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        slave = SlaveBigDataCache.getInstance().getSlave(intent.getIntExtra("slaveKey", 0));
        // Without the slave or its rows the pager has no count, so the screen closes before any
        // layout is set and nothing is cached.
        if (slave == null || slave.slaveItems == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_flow_slave_detail, slave.slaveName);
        ButterKnife.bind(this);
        // Java turns a null extra into the text null, so a missing nodeId gives a key such as
        // wf_inst_null_slaveId.
        cacheForm(intent.getStringExtra("workflowId") + "_" + intent.getStringExtra("instanceId") + "_"
                + intent.getStringExtra("nodeId") + "_" + slave.slaveId);
        final String nodeId = intent.getStringExtra("nodeId");
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed.
        // FragmentStatePagerAdapter may drop the fragments of off-screen pages and rebuild them
        // later from their arguments.
        slaveDetailViewpager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putString("formCacheKey", formCacheKey);
                args.putString("nodeId", nodeId);
                // Each page gets its own row's SlaveItemManager key, matching what cacheForm
                // stored for that index.
                args.putInt("getSlaveItemId", firstItemKey + position);
                args.putString("slaveId", slave.slaveId);
                args.putString("slaveName", slave.slaveName);
                FlowSlaveDetailFragment fragment = new FlowSlaveDetailFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return slave.slaveItems.size();
            }
        });
        // Runs after the adapter is set, so the pager already knows its page count when it moves
        // to the tapped row.
        slaveDetailViewpager.setCurrentItem(intent.getIntExtra("position", 0));
    }

    /** The rows' schemas under the form key the pages read, and each row under its own id. */
    private void cacheForm(String key) {
        formCacheKey = key;
        FormCacheBean bean = new FormCacheBean();
        Map<String, Schema> schemas = new HashMap<>();
        // The mask clears the top two bits, so the base falls between 0 and 2^30 - 1, and adding
        // any row index below 2^30 cannot overflow an int. For example, a hash of -5 masks to
        // 1073741819.
        firstItemKey = key.hashCode() & 0x3fffffff;
        for (int i = 0; i < slave.slaveItems.size(); i++) {
            SlaveItem item = slave.slaveItems.get(i);
            SlaveItemManager.getInstance().putSlaveItem(firstItemKey + i, item);
            if (item.fields != null) {
                for (Field field : item.fields) {
                    // Keys are the schema id joined with the slave id. Later rows overwrite
                    // earlier ones under the same key, so one schema remains per field id.
                    schemas.put(field.getSchema().getId() + "_" + slave.slaveId, field.getSchema());
                }
            }
        }
        bean.putSchema(schemas);
        // Stored before the pager adapter is set, so every page can find its schemas when it reads
        // formCacheKey.
        FormCache.get().put(key, bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This guard matches onCreate's early finish, when nothing was cached. Otherwise it
        // removes the keys from firstItemKey onward, one for each current row.
        if (slave != null && slave.slaveItems != null) {
            for (int i = 0; i < slave.slaveItems.size(); i++) {
                SlaveItemManager.getInstance().remove(firstItemKey + i);
            }
            FormCache.get().remove(formCacheKey);
        }
    }
}
