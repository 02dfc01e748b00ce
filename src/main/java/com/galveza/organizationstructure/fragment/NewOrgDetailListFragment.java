/*
 * Shows the sub-departments and members of one organization node in a pull-to-refresh list,
 * fetching members from the server a page at a time. The instance factory stores the node id and
 * level, and onCreateView restores them, builds the list, registers the click handler and starts
 * the first load. The swipe view's loadFirst and loadNext both call getNewOrgData and share the
 * start offset, and its callback rebuilds the shared entities list as users, then an optional
 * "Load" marker, then departments. Taps on department and user rows go to the host's
 * OnListItemClickListener, and a tap on the marker row requests the next page.
 */
package com.galveza.organizationstructure.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.altano.appresource.BaseFragment;
import com.altano.appresource.entity.ORGUser;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FastClickUtil;
import com.galveza.organizationstructure.R;
import com.galveza.organizationstructure.adapter.NewOrgDetailListAdapter;
import com.galveza.organizationstructure.models.NewOrgTreeEntity;
import com.galveza.organizationstructure.proce.interfImpl.OrgServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewOrgDetailListFragment extends BaseFragment implements AYSwipeRecyclerView.OnRefreshLoadListener{

    private AYSwipeRecyclerView orgListView;
    private NewOrgDetailListAdapter adapter;

    long orgNodeId;
    int level;
    /**
     * Raw list mixing OrganizationStructureEntity, ORGUser and the String "Load" marker; the
     * adapter is built on this same list object, so the changes made in getNewOrgData are what it
     * displays.
     */
    private List entities = new ArrayList();
    private List<OrganizationStructureEntity> orgTreeEntities = new ArrayList<>();
    private List<ORGUser> orgUsers = new ArrayList<>();

    /**
     * Offset into the server's user list for the next request; loadFirst resets it to 0, and each
     * success advances it by the number of users received.
     */
    private int start = 0;
    /**
     * Page size sent with every request.
     */
    private int page = 50;


    /**
     * Also stores orgNodeId and level in the arguments, so they survive if the system
     * recreates the fragment.
     */
    public static NewOrgDetailListFragment instance(long orgNodeId, int level){
        NewOrgDetailListFragment fragment = new NewOrgDetailListFragment();
        fragment.orgNodeId = orgNodeId;
        fragment.level = level;
        Bundle args = new Bundle();
        args.putLong("orgNodeId", orgNodeId);
        args.putInt("level", level);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field values serve as defaults when a key is absent.
            orgNodeId = args.getLong("orgNodeId", orgNodeId);
            level = args.getInt("level", level);
        }

        setContentView(R.layout.orgstructure_fragment_new_org_list);
        init();
        register();
        orgListView.startLoadFirst();

    }


    private void register() {

        orgListView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {

                if (!FastClickUtil.isFastDoubleClick()) {

                    // Without a listener every tap is ignored, including a tap on the load-more
                    // row.
                    if (onListItemClickListener == null) return;
                    // The adapter position indexes straight into entities, so the adapter must
                    // show the list in the same order.
                    Object item = entities.get(position);

                    if (item instanceof OrganizationStructureEntity){
                        OrganizationStructureEntity department = (OrganizationStructureEntity)item;
                        onListItemClickListener.onOrgItemClick(level, department.getName(), department.getId());

                    }else if (item instanceof ORGUser){
                        ORGUser orgUser = (ORGUser)item;
                        onListItemClickListener.onMemberItemClick(level, orgUser.getUserName(), orgUser.getUserId());

                    }else if (item instanceof String){
                        //加载更多

                        NewOrgDetailListAdapter.LoadHolder holder = (NewOrgDetailListAdapter.LoadHolder)viewHolder;
                        // Switches the marker row's text to a loading message before the next page
                        // is requested.
                        holder.title.setText("正在加载中...");

                        loadNext();
                    }
                }
            }

        });




    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        orgListView.onFragmentHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        orgListView.onDestroyView();
    }

    private void init() {
        orgListView = (AYSwipeRecyclerView) findViewById(R.id.org_list);
        adapter = new NewOrgDetailListAdapter(getBaseActivity(), entities);
        orgListView.setAdapter(adapter);
        orgListView.setOnRefreshLoadLister(this);
        // Only the start-edge pull gesture is enabled; further pages come from tapping the "Load"
        // row instead.
        orgListView.setMode(AYSwipeRecyclerView.SwipeType.ONLY_START);

    }

    private OnListItemClickListener onListItemClickListener;
    public void setOnListItemClick(OnListItemClickListener onListItemClickListener){
        this.onListItemClickListener = onListItemClickListener;
    }


    @Override
    public void loadFirst() {
        // With start at 0, onSuccess clears all lists before filling them, which makes this a full
        // refresh.
        start = 0;
        getNewOrgData();
    }

    @Override
    public void loadNext() {
        getNewOrgData();
    }

    //下拉刷新及点击加载更多时获取列表数据
    public void getNewOrgData(){

        OrgServiceImpl.getContactNewOrgData(orgNodeId, start, page, new AyResponseCallback<NewOrgTreeEntity>() {
            @Override
            public void onSuccess(NewOrgTreeEntity orgTreeData) {


                // Only the first page replaces the departments; later pages keep the departments
                // from the first response and only add users.
                if (start == 0){
                    orgTreeEntities.clear();
                    entities.clear();
                    orgUsers.clear();

                    orgTreeEntities.addAll(orgTreeData.getDpt());
                }

                NewOrgTreeEntity.NewOrgTreeUser newOrgTreeUser = orgTreeData.getUsers();

                // count is the server's total number of users for this node and decides whether
                // more pages remain.
                int count = newOrgTreeUser.getCount();


                List<ORGUser> users = new ArrayList<>();

                if (!newOrgTreeUser.getUserData().isEmpty() && newOrgTreeUser.getUserData().size() > 0){
                    for (int i = 0; i < newOrgTreeUser.getUserData().size(); i++) {

                        // Users with an empty id are dropped from the list but still counted in
                        // the offset below.
                        if (!TextUtils.isEmpty(newOrgTreeUser.getUserData().get(i).getUser_id())){
                            ORGUser user = new ORGUser();

                            user.setUserId(newOrgTreeUser.getUserData().get(i).getUser_id());
                            user.setUserName(newOrgTreeUser.getUserData().get(i).getReal_name());
                            user.setMainJobName(newOrgTreeUser.getUserData().get(i).getName());
                            user.setAvatar(newOrgTreeUser.getUserData().get(i).getAvatar());

                            users.add(user);
                        }
                    }
                }

                orgUsers.addAll(users);

                // More pages remain when the offset plus this page's raw size is below count. For
                // example, with count 120 and pages of 50: 0+50<120 and 50+50<120 keep the marker,
                // while 100+20 is not below 120, so the marker goes away.
                if (orgUsers.size() > 0 && start + newOrgTreeUser.getUserData().size() < count) {

                    // The old marker is removed before new users are appended, so only one marker
                    // ever trails the users; the entry after it is dropped if it is a department.
                    if (entities.contains("Load")) {
                        int position = entities.indexOf("Load");
                        if (position + 1 < entities.size() && entities.get(position+1) instanceof OrganizationStructureEntity)
                            entities.remove(position + 1);

                        entities.remove("Load");
                    }

                    entities.removeAll(orgTreeEntities);
                    entities.addAll(users);

                    entities.add("Load");

                }else {
                    if (entities.contains("Load")) {
                        entities.remove("Load");
                    }

                    entities.removeAll(orgTreeEntities);
                    entities.addAll(users);

                }

                // Departments always end up at the bottom of the list, below every user and the
                // marker.
                entities.addAll(orgTreeEntities);

                // The next request starts after all users the server has sent so far, including
                // blank-id users that were skipped.
                start += newOrgTreeUser.getUserData().size();

                // Ends the request in the swipe view; the failure path passes true as the first
                // flag instead.
                orgListView.onFinishRequest(false, false);
            }

            @Override
            public void onFail(ApiException e) {

                orgListView.onFinishRequest(true, false);
            }

        });
    }


    /**
     * Implemented by the host to open a tapped department or member; level is passed on unchanged
     * from this fragment.
     */
    public interface OnListItemClickListener{

        void onOrgItemClick(int level, String name, long orgNodeId);
        void onMemberItemClick(int level, String name, String userId);
    }
}
