/*
 * Shows a pull-to-refresh list of a user's enterprises, each with its main job names joined by
 * hyphens. onCreate takes the title, user id and enterprise id from the intent, falling back to a
 * default title and to cached ids when an extra is empty. initView builds the list and adapter and
 * starts a refresh. onRefresh calls loadJobs, which fetches from the server, refills the shared
 * jobs list and reports to the list view whether the request failed. The adapter reads jobs
 * directly, so jobs must exist before the first refresh starts, which initView ensures by creating
 * it first.
 */
package com.galveza.component_chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.api.IntegralService;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;
import com.seapeak.recyclebundle.BaseRecyclerViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OtherSpaceActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener{

    private AYSwipeRecyclerView recyclerView;
    private String entId;
    private String userId = "";
    private String title;
    /**
     * Shared by the adapter and loadJobs. After initView it is only cleared and refilled, never
     * reassigned, so the adapter's reference stays valid.
     */
    private List<Job> jobs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        userId = getIntent().getStringExtra("userId");
        entId = getIntent().getStringExtra("entId");
        if(TextUtils.isEmpty(title)){
            title = "共同企业";
        }
        // The title must be resolved before this call because it is passed along with the layout.
        setContentView(R.layout.activity_other_space, title);
        // Missing or empty extras fall back to cached values; the casts assume the cache holds
        // Strings under these keys.
        if(TextUtils.isEmpty(userId)){
            userId = (String) CacheManager.get("CacheKey_USER_ID");
        }
        if(TextUtils.isEmpty(entId)){
            entId = (String) CacheManager.get("CacheKey_USER_ENT_ID");
        }
        initView();
    }

    private void initView(){
        jobs = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setOnRefreshLoadLister(OtherSpaceActivity.this);
        // The list is put in start-only mode, matching the empty onLoadMore: there is no paging,
        // and each refresh reloads everything.
        recyclerView.setMode(AYSwipeRecyclerView.SwipeType.ONLY_START);
        recyclerView.setAdapter(new BaseRecyclerAdapter<JobViewHolder>() {
            @NonNull
            @Override
            public JobViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new JobViewHolder(LayoutInflater.from(OtherSpaceActivity.this).inflate(R.layout.item_other_space, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull JobViewHolder holder, int position) {
                Job job = jobs.get(position);
                if(job != null){
                      holder.entNameView.setText(job.entName);
                      String joinJob = joinMainJobNames(job.mainJob);
                      // An empty joined string, from a null or empty mainJob list, shows
                      // placeholder text instead of a blank line.
                      if(TextUtils.isEmpty(joinJob)){
                          holder.jobNameView.setText("暂无岗位");
                      }else{
                          holder.jobNameView.setText(joinJob);
                      }

                }
            }

            @Override
            public int getItemCount() {
                // Guards against a null list, although initView always creates jobs before the
                // adapter is set.
                return jobs != null ? jobs.size() : 0;
            }
        });
        // Starts the first load; the actual request happens in onRefresh.
        recyclerView.startRefresh();
    }

    private void loadJobs(){
        Rx.req(RetrofitManager.create(IntegralService.class).getUserEntJobs(entId, userId)).subscribe(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Cleared before the response is checked, so a non-200 result leaves the list
                // empty rather than showing old rows.
                jobs.clear();
                JSONObject object = JSON.parseObject(result);

                // fastjson's getIntValue gives 0 for a missing key, so a response without status
                // or code takes the error branch.
                int status = object.getIntValue("status");
                int code = object.getIntValue("code");
                if(status == 200 && code == 200){
                    List<Job> temps = JSON.parseArray(object.getString("result"), Job.class);
                    jobs.addAll(temps);
                    // The first argument is false on success and true in both failure paths.
                    recyclerView.onFinishRequest(false,false);
                }else{
                    String msg = object.getString("msg");
                    // One specific server message is not toasted, while the list is still marked
                    // failed; any other message is shown.
                    if(!"该用户不存在！".equals(msg)){
                        showToast(msg);
                    }
                    recyclerView.onFinishRequest(true,false);
                }
            }

            /**
             * 业务自己处理错误
             */
            @Override
            public void onFail(ApiException exception) {
                super.onFail(exception);
                // The same message is suppressed when the failure comes through the API exception
                // path.
                if(!"该用户不存在！".equals(exception.message)){
                    showToast(exception.message);
                }
                recyclerView.onFinishRequest(true, false);
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {
        loadJobs();
    }

    /**
     * Joins names with "-" between them and none at the end. For example, names A, B, C give
     * "A-B-C", a single A gives "A", and a null or empty list gives "".
     */
    private String joinMainJobNames(List<MainJob> jobs){
        StringBuilder builder = new StringBuilder();
        if(jobs != null && !jobs.isEmpty()){
            for(int i = 0; i < jobs.size(); i++){
                MainJob job = jobs.get(i);
                if(i == jobs.size() - 1){
                    builder.append(job.name);
                }else{
                    builder.append(job.name);
                    builder.append("-");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Caches the two text views of each row so binding does not look them up again.
     */
    class JobViewHolder extends BaseRecyclerViewHolder{
        private TextView entNameView;
        private TextView jobNameView;
        public JobViewHolder(View itemView) {
            super(itemView);
            entNameView = itemView.findViewById(R.id.ent_name);
            jobNameView = itemView.findViewById(R.id.job_name);
        }
    }

    /**
     * Filled by fastjson from the "result" array, matching the public field names to JSON keys.
     */
    public static class Job implements Serializable{
        public String entId;
        public String entName;
        public List<MainJob> mainJob;
    }

    /**
     * Only name is read in this class; type is parsed but unused here.
     */
    public static class MainJob implements Serializable{
        public String type;
        public String name;
    }
}
