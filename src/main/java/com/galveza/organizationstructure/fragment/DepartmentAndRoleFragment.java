/*
 * Loads the organization's departments and roles, drops nodes excluded by the range black and
 * white lists, builds the rest into a tree and shows it as an expandable, selectable list. A
 * background task gives each node a depth level and restores each node's select state from the
 * white and black lists, then fills the visible rows. After that, the adapter calls back into the
 * expand and select handlers. Selecting or clearing a node recomputes states through its
 * descendants and ancestors, edits the shared white and black lists, and pushes them back to the
 * host activity. States used: 0 unselected, 1 selected, 2 a selected department whose descendants
 * are not all 1, 3 an unselected node whose descendants are not all 0.
 */
package com.galveza.organizationstructure.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.organizationstructure.ColleaguesActivity;
import com.galveza.organizationstructure.OrganizationStructureActivity;
import com.galveza.organizationstructure.R;
import com.galveza.organizationstructure.adapter.OrganizationStructureAdapter;
import com.galveza.organizationstructure.proce.interfImpl.OrganizationStructureServiceImpl;
import com.galveza.organizationstructure.utils.OrgCache;
import com.galveza.organizationstructure.utils.OrgStructureUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by OrganizationStructureActivity, since init casts the host to it. The white and
 * black lists are the fragment's own ArrayLists, filled from the host in init and handed back
 * through setWhiteList and setBlackList after each change.
 */
public class DepartmentAndRoleFragment extends BaseFragment {
    private ListView listview;
    private OrganizationStructureAdapter adapter;
    /**
     * Every node that survived range filtering, in level order. The selection handlers walk this
     * list to change states, and it is also given to the host through setList.
     */
    private List<OrganizationStructureEntity> list = new ArrayList<>();//返回List
    /**
     * Only the rows currently visible, in display order. Expand inserts a node's direct children
     * right after it; packUp removes all of its visible descendants.
     */
    private List<OrganizationStructureEntity> baseList = new ArrayList<>();//页面展示List
    /**
     * Filled only through children whose state is 1, so its size equals selectMap's size only when
     * every descendant is selected.
     */
    private List<OrganizationStructureEntity> allSelectChildrenList = new ArrayList<>();//当前点击节点下所有子部门和子角色的总数
    /**
     * Counterpart for state 0: filled only through unselected children, then compared with
     * deselectMap to tell whether a whole subtree is unselected.
     */
    private List<OrganizationStructureEntity> allDeselectChildrenList = new ArrayList<>();
    /**
     * Scratch list for packUp that collects the descendants to hide; it is cleared at the start of
     * each collapse.
     */
    private List<OrganizationStructureEntity> removeList = new ArrayList<>();
    private OrganizationStructureActivity mActivity;

    /**
     * Parent id of every node in list, roots included, handed to the adapter.
     */
    private List<Long> allParentId = new ArrayList<>();
    /**
     * Copied from the host in init. doInBackground writes canCheck onto departments, canCheckRole
     * onto roles and canJumpColleagues onto every node.
     */
    private boolean canCheck = true;
    private boolean canCheckRole = true;
    private boolean canJumpColleagues = true;

    /**
     * Only forwarded to the colleagues screen; department and role selection follows orgIsRadio
     * instead.
     */
    private boolean isRadio = false;//外界是否是单选
    /**
     * When true, only one node can be chosen: selecting it clears all other nodes, and the white
     * list then holds just that node.
     */
    private boolean orgIsRadio = false;

    /**
     * Depth counter used by getParents; callers set it to -1 before each call and read it
     * afterwards.
     */
    private int parentNum;

    /**
     * Raw lists mixing OrganizationStructureEntity and OrgColleaguesEntity items. White holds
     * selected entries; black holds nodes cleared while their nearest department stays selected.
     */
    private List whiteList = new ArrayList();
    private List blackList = new ArrayList();

    /**
     * Range lists from the host that decide which nodes are loaded at all; applied in
     * hideEntityByRangeBlackList.
     */
    private List rangeWhiteList = new ArrayList();
    private List rangeBlackList = new ArrayList();

    /**
     * Ids of nodes kept or removed by the range lists, descendants included, filled by
     * hideEntityByRangeBlackList and its helpers.
     */
    private Map<Long, Object> rangeWhiteMap = new HashMap<>();
    private Map<Long, Object> rangeBlackMap = new HashMap<>();

    /**
     * Snapshots from getWhiteAndBlackMap that map a node id to its org entry in the white or black
     * list, so entries can be found and removed by id.
     */
    private Map blackOrgMap;
    private Map whiteOrgMap;
    /**
     * Scratch maps rebuilt for each operation: the select and deselect maps hold all descendants
     * of a node, and the parent maps hold all of its ancestors.
     */
    private Map<Long, OrganizationStructureEntity> selectMap;
    private Map<Long, OrganizationStructureEntity> deselectMap;
    private Map<Long, OrganizationStructureEntity> selectParentMap;
    private Map<Long, OrganizationStructureEntity> deselectParentMap;
    /**
     * Light copies of every fetched node keyed by id, holding only id, parent_id, parent, type and
     * name. These copies, not the tree nodes, are what the handlers put into the white and black
     * lists.
     */
    private HashMap<Long, Object> forWhiteAndBlackMap;
    /**
     * Copy of the last fetched list. Range filtering removes items from the fetched list in place,
     * but not from this one.
     */
    private List<OrganizationStructureEntity> localDatas = new ArrayList<>();
    private boolean isFilter = true;
    private ImageView nothingBg;
    /**
     * Request code for the colleagues screen.
     */
    private static final int REQ_CODE_COLLEAGUES = 1638;

    /**
     * The layout must be set before init, because init looks up the list view and placeholder in
     * it. register then attaches the row click handler to that list view.
     */
    @Override
    protected void onCreateView(Bundle saveInstanceState) {
        super.onCreateView(saveInstanceState);
        setContentView(R.layout.orgstructure_fragment_org_departmentandrole_layout);
        init();
        register();
    }

    private void init() {
        // The fetch started below is asynchronous, so updateDisplayList at the end of init runs
        // before any tree data exists.
        mActivity = (OrganizationStructureActivity) getBaseActivity();
        canCheck = mActivity.isCanCheck();
        canCheckRole = mActivity.isCanCheckRole();
        canJumpColleagues = mActivity.isCanJumpColleagues();
        isRadio = mActivity.isRadio();
        orgIsRadio = mActivity.isOrgIsRadio();
        // Each host list is copied into the fragment's own list, so a null from the host just
        // leaves the fragment's list empty.
        if (mActivity.getWhiteList() != null) {
            List whiteList1 = mActivity.getWhiteList();
            whiteList.addAll(whiteList1);
        }
        if (mActivity.getBlackList() != null) {
            List blackList1 = mActivity.getBlackList();
            blackList.addAll(blackList1);
        }

        if (mActivity.getRangeWhiteList() != null) {
            rangeWhiteList.addAll(mActivity.getRangeWhiteList());
        }
        if (mActivity.getRangeBlackList() != null) {
            rangeBlackList.addAll(mActivity.getRangeBlackList());
        }

        isFilter = mActivity.isFilter();

        nothingBg = (ImageView) findViewById(R.id.orgstructure_nothing_img);
        listview = (ListView) findViewById(R.id.orgstructure_listview);
        adapter = new OrganizationStructureAdapter(mActivity);
        listview.setAdapter(adapter);

        getOrgStucture();

        mActivity.updateDisplayList();

    }


    /**
     * Replaces the contents in place instead of swapping references, so the select handlers keep
     * editing the same list objects.
     */
    public void updateWhiteAndBlackList(List whiteList, List blackList) {
        this.whiteList.clear();
        this.blackList.clear();

        this.whiteList.addAll(whiteList);
        this.blackList.addAll(blackList);
    }

    private void register() {
        // A row tap opens the colleagues screen only when that node allows it; otherwise the tap
        // does nothing here. The intent carries the node id as a string, its type, its current
        // select state (0 to 3), the radio flag and the host's four lists.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                OrganizationStructureEntity organizationStructureEntity = baseList.get(position);
                if (organizationStructureEntity.isCanJumpColleagues()) {
                    intent.setClass(mActivity, ColleaguesActivity.class);
                    intent.putExtra("title", organizationStructureEntity.getName());
                    intent.putExtra("id", String.valueOf(organizationStructureEntity.getId()));
                    if (organizationStructureEntity.getType().equals("department")) {
                        intent.putExtra("type", "department");
                    } else if (organizationStructureEntity.getType().equals("role")) {
                        intent.putExtra("type", "role");
                    }
                    intent.putExtra("isSelect", organizationStructureEntity.getSelectState());
                    intent.putExtra("isRadio", isRadio);
                    // The host's lists are cast to ArrayList, so they must be ArrayList instances
                    // or the cast throws.
                    intent.putParcelableArrayListExtra("whiteList", (ArrayList<? extends Parcelable>) mActivity.getWhiteList());
                    intent.putParcelableArrayListExtra("blackList", (ArrayList<? extends Parcelable>) mActivity.getBlackList());
                    intent.putParcelableArrayListExtra("rangeWhiteList", (ArrayList<? extends Parcelable>) mActivity.getRangeWhiteList());
                    intent.putParcelableArrayListExtra("rangeBlackList", (ArrayList<? extends Parcelable>) mActivity.getRangeBlackList());
                    // Started through the activity rather than the fragment, so the result arrives
                    // in the activity's onActivityResult.
                    mActivity.startActivityForResult(intent, REQ_CODE_COLLEAGUES);
                }
            }
        });
    }


    /**
     * Adds one to parentNum for the node and for each ancestor along the first parent link. With
     * parentNum preset to -1, a root ends at 0; a node under a parent that sits under a root goes
     * -1, 0, 1, 2 and ends at 2.
     */
    public void getParents(OrganizationStructureEntity organizationStructureEntity) {
        parentNum = parentNum + 1;
        if (organizationStructureEntity.getParentData().size() > 0) {
            getParents(organizationStructureEntity.getParentData().get(0));
        }
    }

    public void getOrgStucture() {
        // A null or empty result only shows the placeholder and hides the confirm button. A
        // non-empty result is saved into localDatas and handed to a new display task.
        OrganizationStructureServiceImpl.getAllOrgDepartmentsAndJobs(new AyResponseCallback<List<OrganizationStructureEntity>>() {
            @Override
            public void onSuccess(List<OrganizationStructureEntity> result) {
                if (result == null || result.size() == 0) {
                    hideConfirmButton(true);
                } else {
                    hideConfirmButton(false);
                    if (!localDatas.isEmpty()) {
                        localDatas.clear();
                    }
                    localDatas.addAll(result);
                    // The reference is kept so onDestroyView can cancel the task.
                    displayAsyncTask = new OrganizationStructureDisplayAsyncTask(mActivity, result);
                    displayAsyncTask.execute();
                }
            }

            @Override
            public void onFail(ApiException e) {
                // On failure only a toast is shown; the list stays as it was.
                showToast(e.message);
            }
        });
    }


    private OrganizationStructureDisplayAsyncTask displayAsyncTask;

    /**
     * Builds the display data off the main thread and binds it to the adapter in onPostExecute.
     * The host is held weakly for the progress call, but doInBackground still reaches mActivity
     * and the fragment's fields directly.
     */
    class OrganizationStructureDisplayAsyncTask extends AsyncTask {
        WeakReference<BaseActivity> activity;
        List<OrganizationStructureEntity> organizationStructureEntities;

        public OrganizationStructureDisplayAsyncTask(BaseActivity activity, List<OrganizationStructureEntity> organizationStructureEntities) {
            this.activity = new WeakReference<BaseActivity>(activity);
            this.organizationStructureEntities = organizationStructureEntities;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // This map has to be filled before hideEntityByRangeBlackList runs, because that
            // method looks up the parents of range-whitelisted colleagues in it.
            forWhiteAndBlackMap = new HashMap<>();
            for (OrganizationStructureEntity organizationStructureEntity : organizationStructureEntities) {
                // Roles take canCheckRole and every other type takes canCheck; range filtering
                // below may later turn canCheck off for single nodes.
                if (organizationStructureEntity.getType().equals("role")) {
                    organizationStructureEntity.setCanCheck(canCheckRole);
                } else {
                    organizationStructureEntity.setCanCheck(canCheck);
                }
                organizationStructureEntity.setCanJumpColleagues(canJumpColleagues);

                //for白黑名单
                OrganizationStructureEntity entity = new OrganizationStructureEntity();
                entity.setId(organizationStructureEntity.getId());
                entity.setParent_id(organizationStructureEntity.getParent_id());
                entity.setParent(organizationStructureEntity.getParent());
                entity.setType(organizationStructureEntity.getType());
                entity.setName(organizationStructureEntity.getName());
                forWhiteAndBlackMap.put(organizationStructureEntity.getId(), entity);
            }

            // The same map instance is shared with the host and with OrgCache.
            mActivity.setForWhiteAndBlackMap(forWhiteAndBlackMap);
            OrgCache.getInstance().setForWhiteAndBlackMap(forWhiteAndBlackMap);

            // Removes range-excluded nodes from the fetched list in place. The placeholder check
            // then runs again, because filtering may have left nothing.
            hideEntityByRangeBlackList(organizationStructureEntities);
            if (organizationStructureEntities == null || organizationStructureEntities.size() == 0) {
                hideConfirmButton(true);
            } else {
                hideConfirmButton(false);
            }

            // buildTree links parents and children; the levels are then computed along each node's
            // first parent link.
            List<OrganizationStructureEntity> organizationStructureEntityList = OrgStructureUtil.buildTree(organizationStructureEntities);

            for (OrganizationStructureEntity entity : organizationStructureEntityList) {
                parentNum = -1;
                getParents(entity);
                entity.setLevel(parentNum);
            }

            // Sorted by level; the selection handlers and updateTreeState walk list in this order.
            OrgStructureUtil.sortByLevel(organizationStructureEntityList);

            // New list objects are created rather than cleared, so the host receives a fresh list
            // through setList.
            baseList = new ArrayList<>();
            list = new ArrayList<>();


            list.addAll(organizationStructureEntityList);
            mActivity.setList(list);
            // Needs list filled and levels set, because it matches white and black entries to
            // these nodes by id and copies their levels.
            updateTreeState();

            allParentId = new ArrayList<>();
            for (OrganizationStructureEntity entity : list) {
                allParentId.add(entity.getParent());
            }
            // Counting roots decides the first view: several roots are shown collapsed, and a
            // single root is shown expanded with its direct children. Example: roots A and B give
            // two rows; a lone root A with children C and D gives rows A, C, D. With no root, no
            // rows are shown.
            int level0Count = 0;
            for (OrganizationStructureEntity item : list) {
                if (item.getLevel() == 0) {
                    level0Count += 1;
                }
            }
            for (OrganizationStructureEntity organizationStructureEntity : list) {
                if (level0Count > 1) {
                    if (organizationStructureEntity.getLevel() == 0) {
                        baseList.add(organizationStructureEntity);
                    }
                } else {
                    if (organizationStructureEntity.getLevel() == 0) {
                        baseList.add(organizationStructureEntity);
                        organizationStructureEntity.setExpand(true);
                        expandLevelNext(organizationStructureEntity);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the main thread. It binds the visible rows and the callbacks that the
            // adapter invokes on expand, collapse, select and unselect.
            adapter.setList(baseList);
            adapter.setAllParentId(allParentId);
            adapter.setExpandOrPackUpImpl(new ExpandOrPackUpImpl());
            adapter.setSelectStateInterface(new SelectStateImpl());
            adapter.notifyDataSetChanged();

            // If the weakly held host has already been collected, hiding the progress is skipped.
            if (activity.get() != null) {
                activity.get().hideProgress();
            }


        }
    }

    /**
     * Handles select and unselect requests from the adapter. Each call first rebuilds the white
     * and black snapshots, then changes states and lists, then refreshes the adapter and the
     * host's display list.
     */
    class SelectStateImpl implements OrganizationStructureAdapter.SelectStateInterface {
        @Override
        public void select(OrganizationStructureEntity organizationStructureEntity) {
            getWhiteAndBlackMap();
            // Single mode: the picked node becomes 1, ancestors at 0 or 1 become 3, every other
            // non-ancestor becomes 0, and the white list is reduced to the picked node's light
            // copy. The black list is not touched here.
            if (orgIsRadio) {
                organizationStructureEntity.setSelectState(1);

                selectParentMap = new HashMap<>();
                getSelectParentMap(organizationStructureEntity);

                for (OrganizationStructureEntity item : list) {
                    if (selectParentMap.containsKey(item.getId())) {
                        if (item.getSelectState() == 0) {
                            item.setSelectState(3);
                        } else if (item.getSelectState() == 1) {
                            item.setSelectState(3);
                        }
                    } else {

                        if (organizationStructureEntity.getId() != item.getId()) {
                            item.setSelectState(0);
                        }
                    }
                }

                whiteList.clear();
                whiteList.add(forWhiteAndBlackMap.get(organizationStructureEntity.getId()));
                mActivity.setWhiteList(whiteList);
            } else {
                // Multi mode, department not yet selected (state 0 or 3): the department and its
                // whole subtree become 1.
                if (organizationStructureEntity.getType().equals("department") && (organizationStructureEntity.getSelectState() == 0 || organizationStructureEntity.getSelectState() == 3)) {
                    organizationStructureEntity.setSelectState(1);
                    selectMap = new HashMap<>();
                    getSelectMap(organizationStructureEntity);

                    //当前部门下有子元素在白名单则移除
                    for (Map.Entry<Long, OrganizationStructureEntity> entry : selectMap.entrySet()) {
                        if (whiteOrgMap.containsKey(entry.getValue().getId())) {
                            whiteList.remove(whiteOrgMap.get(entry.getValue().getId()));
                        }
                    }
                    // The department is added to selectMap only after the removal loop, so its own
                    // white entry, if it has one, is kept.
                    selectMap.put(organizationStructureEntity.getId(), organizationStructureEntity);

                    // A covered node not already white is added when its nearest department is at
                    // 0 or 3, or when it is a root, whose nearest department is itself. The
                    // clicked department is already 1, so descendants that find it as their
                    // nearest department are skipped. Example: clicking D, whose parent P is at 0,
                    // adds D; a role R directly under D sees D at 1 and is skipped.
                    for (OrganizationStructureEntity item : list) {
                        if (selectMap.containsKey(item.getId())) {
                            item.setSelectState(1);
                            if (!whiteOrgMap.containsKey(item.getId())) {
                                if (getDepartmentParent(item).getSelectState() == 0 || getDepartmentParent(item).getSelectState() == 3) {
                                    whiteList.add(forWhiteAndBlackMap.get(item.getId()));
                                } else if (getDepartmentParent(item).getSelectState() == 1 && item.getLevel() == 0) {
                                    //子部门与父部门都选中时，父部门要在白名单，子部门不能再白名单了
                                    whiteList.add(forWhiteAndBlackMap.get(item.getId()));
                                }
                            }
                            // Each covered node also leaves the black list, and colleague entries
                            // whose parent is that node leave both lists.
                            if (blackOrgMap.containsKey(item.getId())) {
                                blackList.remove(blackOrgMap.get(item.getId()));
                            }
                            // Colleagues
                            deleteColleaguesUnderCurrentNode(item);
                        }
                    }

                    mActivity.setWhiteList(whiteList);
                    mActivity.setBlackList(blackList);
                } else if (organizationStructureEntity.getType().equals("role") && (organizationStructureEntity.getSelectState() == 0 || organizationStructureEntity.getSelectState() == 3)) {
                    organizationStructureEntity.setSelectState(1);

                    if (!whiteOrgMap.containsKey(organizationStructureEntity.getId())) {
                        if (getDepartmentParent(organizationStructureEntity).getSelectState() == 0 || getDepartmentParent(organizationStructureEntity).getSelectState() == 3) {
                            whiteList.add(forWhiteAndBlackMap.get(organizationStructureEntity.getId()));
                            mActivity.setWhiteList(whiteList);
                        } else if (getDepartmentParent(organizationStructureEntity).getSelectState() == 1 && organizationStructureEntity.getLevel() == 0) {
                            whiteList.add(forWhiteAndBlackMap.get(organizationStructureEntity.getId()));
                            mActivity.setWhiteList(whiteList);
                        }
                    }
                    if (blackOrgMap.containsKey(organizationStructureEntity.getId())) {
                        blackList.remove(blackOrgMap.get(organizationStructureEntity.getId()));
                        mActivity.setBlackList(blackList);
                    }
                    // Colleagues
                    deleteColleaguesUnderCurrentNode(organizationStructureEntity);
                }
                // After either branch, ancestors are rechecked: a department at 2 becomes 1 once
                // every descendant is 1, an ancestor at 0 becomes 3, and one at 3 stays 3. This
                // recheck also runs when the clicked node matched neither branch.
                selectParentMap = new HashMap<>();
                getSelectParentMap(organizationStructureEntity);

                for (OrganizationStructureEntity item : list) {
                    if (selectParentMap.containsKey(item.getId())) {
                        if (item.getSelectState() == 2 && item.getType().equals("department")) {
                            selectMap = new HashMap<>();
                            getSelectMap(item);
                            //获取所有子部门和子角色
                            allSelectChildrenList = new ArrayList<>();
                            getAllChildrenSelectStateList(item);
                            // Equal sizes mean every descendant is 1. Example: D has children A at
                            // 1 and B at 0, and B has a child C at 1. selectMap holds 3 nodes, but
                            // the count stops at B and reaches only A, so D stays 2.
                            if (selectMap.size() == allSelectChildrenList.size()) {
                                item.setSelectState(1);
                            }
                        } else if (item.getSelectState() == 0) {
                            item.setSelectState(3);
                        }
                    }
                }
            }

            adapter.notifyDataSetChanged();
            mActivity.updateDisplayList();
        }

        @Override
        public void unSelect(OrganizationStructureEntity organizationStructureEntity) {
            getWhiteAndBlackMap();
            // Single mode clears every node to 0 and empties the white list.
            if (orgIsRadio) {
                for (OrganizationStructureEntity item : list) {
                    item.setSelectState(0);
                }
                whiteList.clear();
                mActivity.setWhiteList(whiteList);
            } else {
                // Multi mode, department at 1 or 2: it and its whole subtree become 0 and lose
                // their white and colleague entries. A node is black-listed only when its nearest
                // department is still 1 or 2, making it an exception under a selected department.
                // The clicked department is already 0, so descendants that find it as their
                // nearest department are not added, and a root department never is.
                if (organizationStructureEntity.getType().equals("department") && (organizationStructureEntity.getSelectState() == 1 || organizationStructureEntity.getSelectState() == 2)) {
                    organizationStructureEntity.setSelectState(0);
                    deselectMap = new HashMap<>();
                    deselectParentMap = new HashMap<>();
                    deselectMap.put(organizationStructureEntity.getId(), organizationStructureEntity);
                    getDeselectMap(organizationStructureEntity);
                    for (OrganizationStructureEntity item : list) {
                        if (deselectMap.containsKey(item.getId())) {
                            item.setSelectState(0);

                            if (whiteOrgMap.containsKey(item.getId())) {
                                whiteList.remove(whiteOrgMap.get(item.getId()));
                            }
                            if (!blackOrgMap.containsKey(item.getId())) {
                                //判断父部门是不是其他选中状态
                                if (getDepartmentParent(item).getSelectState() == 1 || getDepartmentParent(item).getSelectState() == 2) {
                                    blackList.add(forWhiteAndBlackMap.get(item.getId()));
                                }
                            }
                            // Colleagues
                            deleteColleaguesUnderCurrentNode(item);
                        }
                    }
                    mActivity.setWhiteList(whiteList);
                    mActivity.setBlackList(blackList);
                } else if (organizationStructureEntity.getType().equals("role")) {
                    deselectMap = new HashMap<>();
                    getDeselectMap(organizationStructureEntity);
                    allDeselectChildrenList = new ArrayList<>();
                    getAllChildrenDeselectStateList(organizationStructureEntity);
                    if (deselectMap.size() != allDeselectChildrenList.size()) {
                        organizationStructureEntity.setSelectState(3);
                    } else {
                        organizationStructureEntity.setSelectState(0);
                    }
                    if (whiteOrgMap.containsKey(organizationStructureEntity.getId())) {
                        whiteList.remove(whiteOrgMap.get(organizationStructureEntity.getId()));
                        mActivity.setWhiteList(whiteList);
                    }
                    if (!blackOrgMap.containsKey(organizationStructureEntity.getId())) {
                        if (getDepartmentParent(organizationStructureEntity).getSelectState() == 1 || getDepartmentParent(organizationStructureEntity).getSelectState() == 2) {
                            blackList.add(forWhiteAndBlackMap.get(organizationStructureEntity.getId()));
                            mActivity.setBlackList(blackList);
                        }
                    }
                    // Colleagues
                    deleteColleaguesUnderCurrentNode(organizationStructureEntity);
                }
                // Ancestors are rechecked on a copy of list ordered by sortByLevelDown. An
                // ancestor at 3 drops to 0 once all its descendants are 0, and a department at 1
                // becomes 2.
                deselectParentMap = new HashMap<>();
                getDeselectParentMap(organizationStructureEntity);
                List<OrganizationStructureEntity> temp = new ArrayList<>();
                temp.addAll(list);
                OrgStructureUtil.sortByLevelDown(temp);
                for (OrganizationStructureEntity item : temp) {
                    if (deselectParentMap.containsKey(item.getId())) {
                        if (item.getSelectState() == 3) {
                            //获取当前父部门的子部门与子角色的已选择子部门与子角色全部集合
                            deselectMap = new HashMap<>();
                            getDeselectMap(item);
                            //获取所有子部门和子角色
                            allDeselectChildrenList = new ArrayList<>();
                            getAllChildrenDeselectStateList(item);
                            if (deselectMap.size() == allDeselectChildrenList.size()) {
                                item.setSelectState(0);
                            }
                        } else if (item.getSelectState() == 1 && item.getType().equals("department")) {
                            item.setSelectState(2);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
            mActivity.updateDisplayList();
        }
    }

    /**
     * Keeps baseList in step with expand and collapse taps, refreshing the adapter after each
     * change.
     */
    class ExpandOrPackUpImpl implements OrganizationStructureAdapter.ExpandOrPackUpInterface {
        @Override
        public void expand(OrganizationStructureEntity organizationStructureEntity) {
            // Inserts only the direct children right after the node; deeper levels appear when
            // those children are expanded in turn. A node missing from baseList gives index -1, so
            // its children would go to the start.
            List<OrganizationStructureEntity> excChildren = new ArrayList<>();
            excChildren.addAll(organizationStructureEntity.getData());
            int index = baseList.indexOf(organizationStructureEntity) + 1;
            baseList.addAll(index, excChildren);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void packUp(OrganizationStructureEntity organizationStructureEntity) {
            // Removes every visible descendant, not only the direct children, and marks them
            // collapsed, so reopening the node later shows just its children again.
            removeList.clear();
            List<OrganizationStructureEntity> packedUp = new ArrayList<>();
            packedUp.add(organizationStructureEntity);
            removeAllChildrenForShrink(packedUp, baseList);
            baseList.removeAll(removeList);
            adapter.notifyDataSetChanged();
        }
    }


    //当前子部门折叠，其下所有子部门和子角色折叠
    public void removeAllChildrenForShrink(List<OrganizationStructureEntity> organizationStructureEntityList, List<OrganizationStructureEntity> baseList) {
        // Walks the given list by index against its live size, because in recursive calls that
        // list is removeList itself, which grows during the walk. The contains check adds each row
        // once and stops repeat visits. Example: collapsing A with a visible child B and
        // grandchild C adds B, then C through B.
        for (int i = 0; i < organizationStructureEntityList.size(); i++) {
            OrganizationStructureEntity item = organizationStructureEntityList.get(i);
            for (OrganizationStructureEntity organizationStructureEntity : baseList) {
                if (item.getId() == organizationStructureEntity.getParent()) {
                    if (baseList.contains(organizationStructureEntity) && !removeList.contains(organizationStructureEntity)) {
                        organizationStructureEntity.setExpand(false);
                        removeList.add(organizationStructureEntity);
                        removeAllChildrenForShrink(removeList, baseList);
                    }
                }
            }
        }
    }

    /**
     * Puts every descendant, found recursively through getData, into selectMap; the node itself is
     * not added, and a null node or one without children adds nothing.
     */
    public void getSelectMap(OrganizationStructureEntity organizationStructureEntity) {
        if (organizationStructureEntity != null && organizationStructureEntity.getData() != null && organizationStructureEntity.getData().size() > 0) {
            for (OrganizationStructureEntity item : organizationStructureEntity.getData()) {
                selectMap.put(item.getId(), item);
                getSelectMap(item);
            }
        }
    }

    /**
     * Same walk as getSelectMap, filling deselectMap instead.
     */
    public void getDeselectMap(OrganizationStructureEntity organizationStructureEntity) {
        if (organizationStructureEntity != null && organizationStructureEntity.getData() != null && organizationStructureEntity.getData().size() > 0) {
            for (OrganizationStructureEntity item : organizationStructureEntity.getData()) {
                deselectMap.put(item.getId(), item);
                getDeselectMap(item);
            }
        }
    }

    /**
     * Puts every ancestor into selectParentMap, following all parent entries rather than just the
     * first; the node itself is not included.
     */
    public void getSelectParentMap(OrganizationStructureEntity organizationStructureEntity) {
        if (organizationStructureEntity != null && organizationStructureEntity.getParentData() != null && organizationStructureEntity.getParentData().size() > 0) {
            for (OrganizationStructureEntity item : organizationStructureEntity.getParentData()) {
                selectParentMap.put(item.getId(), item);
                getSelectParentMap(item);
            }
        }
    }

    /**
     * Same walk as getSelectParentMap, filling deselectParentMap instead.
     */
    public void getDeselectParentMap(OrganizationStructureEntity organizationStructureEntity) {
        if (organizationStructureEntity != null && organizationStructureEntity.getParentData() != null && organizationStructureEntity.getParentData().size() > 0) {
            for (OrganizationStructureEntity item : organizationStructureEntity.getParentData()) {
                deselectParentMap.put(item.getId(), item);
                getDeselectParentMap(item);
            }
        }
    }

    /**
     * A child and its subtree are counted only while the child is 1, so a child in any other state
     * cuts its whole branch out of the count.
     */
    public void getAllChildrenSelectStateList(OrganizationStructureEntity organizationStructureEntity) {
        if (organizationStructureEntity != null && organizationStructureEntity.getData() != null && organizationStructureEntity.getData().size() > 0) {
            for (OrganizationStructureEntity item : organizationStructureEntity.getData()) {
                if (item.getSelectState() == 1) {
                    allSelectChildrenList.add(item);
                    getAllChildrenSelectStateList(item);
                }
            }
        }
    }

    /**
     * Same as the selected count but for state 0: a child that is not 0 cuts its whole branch out.
     */
    public void getAllChildrenDeselectStateList(OrganizationStructureEntity organizationStructureEntity) {
        if (organizationStructureEntity != null && organizationStructureEntity.getData() != null && organizationStructureEntity.getData().size() > 0) {
            for (OrganizationStructureEntity item : organizationStructureEntity.getData()) {
                if (item.getSelectState() == 0) {
                    allDeselectChildrenList.add(item);
                    getAllChildrenDeselectStateList(item);
                }
            }
        }
    }

    /**
     * Returns the nearest department above the node, skipping roles along the first parent link. A
     * node without parents returns itself, and a chain that reaches a top role with no department
     * above returns that role. Example: role R under role Q under department D returns D.
     */
    public OrganizationStructureEntity getDepartmentParent(OrganizationStructureEntity organizationStructureEntity) {
        if (organizationStructureEntity.getParentData().size() == 0) {
            return organizationStructureEntity;
        } else {
            if (organizationStructureEntity.getParentData().get(0).getType().equals("department")) {
                return organizationStructureEntity.getParentData().get(0);
            } else {
                return getDepartmentParent(organizationStructureEntity.getParentData().get(0));
            }
        }
    }

    /**
     * Drops colleague entries whose parent id string equals this node's id from both lists and
     * pushes both lists to the host. Only colleagues directly under the node match, so callers
     * call it once for each covered node.
     */
    private void deleteColleaguesUnderCurrentNode(OrganizationStructureEntity organizationStructureEntity) {
        List removeWhiteList = new ArrayList();
        for (Object object : whiteList) {
            if (object instanceof OrgColleaguesEntity) {
                OrgColleaguesEntity colleaguesEntity = (OrgColleaguesEntity) object;
                if (colleaguesEntity.getParentId().equals(String.valueOf(organizationStructureEntity.getId()))) {
                    removeWhiteList.add(colleaguesEntity);
                }
            }
        }
        whiteList.removeAll(removeWhiteList);
        mActivity.setWhiteList(whiteList);

        List removeBlackList = new ArrayList();
        for (Object object : blackList) {
            if (object instanceof OrgColleaguesEntity) {
                OrgColleaguesEntity colleaguesEntity = (OrgColleaguesEntity) object;
                if (colleaguesEntity.getParentId().equals(String.valueOf(organizationStructureEntity.getId()))) {
                    removeBlackList.add(colleaguesEntity);
                }
            }
        }
        blackList.removeAll(removeBlackList);
        mActivity.setBlackList(blackList);
    }

    /**
     * Colleague entries are skipped, and a later duplicate id overwrites an earlier one. The maps
     * are snapshots, so entries added afterwards are missing until the next call.
     */
    public void getWhiteAndBlackMap() {
        whiteOrgMap = new HashMap();
        for (Object object : whiteList) {
            if (object instanceof OrganizationStructureEntity) {
                whiteOrgMap.put(((OrganizationStructureEntity) object).getId(), object);
            }
        }
        blackOrgMap = new HashMap();
        for (Object object : blackList) {
            if (object instanceof OrganizationStructureEntity) {
                blackOrgMap.put(((OrganizationStructureEntity) object).getId(), object);
            }
        }
    }

    /**
     * 根据生效范围黑白名单隐藏实体
     */
    public void hideEntityByRangeBlackList(List<OrganizationStructureEntity> organizationStructureEntities) {
        // Copies only id, parent_id, parent, type and name into new objects and builds a separate
        // tree from them, so the range walk follows its own child links.
        List<OrganizationStructureEntity> copyList = new ArrayList<>();
        for (OrganizationStructureEntity entity : organizationStructureEntities) {
            OrganizationStructureEntity newInstance = new OrganizationStructureEntity();
            newInstance.setId(entity.getId());
            newInstance.setParent_id(entity.getParent_id());
            newInstance.setParent(entity.getParent());
            newInstance.setType(entity.getType());
            newInstance.setName(entity.getName());
            copyList.add(newInstance);
        }
        List<OrganizationStructureEntity> tempBuildTree = OrgStructureUtil.buildTree(copyList);

        Map<Long, OrganizationStructureEntity> tempTreeMap = new HashMap<>();
        for (OrganizationStructureEntity item : tempBuildTree) {
            tempTreeMap.put(item.getId(), item);
        }

        Map<Long, OrganizationStructureEntity> originDataMap = new HashMap<>();
        for (OrganizationStructureEntity item : organizationStructureEntities) {
            originDataMap.put(item.getId(), item);
        }

        // Each range-blacklisted org entry marks its own id and every descendant in the copy tree
        // for removal. An id missing from the tree marks only itself, because the null lookup adds
        // nothing more.
        for (Object rangeBlackItem : rangeBlackList) {
            if (rangeBlackItem instanceof OrganizationStructureEntity) {
                OrganizationStructureEntity entity = (OrganizationStructureEntity) rangeBlackItem;
                rangeBlackMap.put(entity.getId(), rangeBlackItem);
                putAllDeleteChildrenToMap(tempTreeMap.get(entity.getId()));
            }
        }

        // With no range white list, only the blacklisted nodes are removed.
        if (rangeWhiteList != null && rangeWhiteList.size() > 0) {
            // A whitelisted department brings in its whole subtree, while a whitelisted role
            // brings in only itself. Roles met below the starting node still pass their children
            // on.
            for (Object rangeWhiteItem : rangeWhiteList) {
                if (rangeWhiteItem instanceof OrganizationStructureEntity) {
                    OrganizationStructureEntity entity = (OrganizationStructureEntity) rangeWhiteItem;
                    rangeWhiteMap.put(entity.getId(), rangeWhiteItem);
                    putAllAddChildrenToMap(tempTreeMap.get(entity.getId()), false);
                }
            }

            for (Object rangeWhiteItem : rangeWhiteList) {
                // A range-whitelisted colleague keeps its parent node visible but not checkable.
                // Any failure, such as a non-numeric or unknown parent id, prints the stack trace
                // and skips that colleague.
                if (rangeWhiteItem instanceof OrgColleaguesEntity) {
                    try {
                        OrgColleaguesEntity colleaguesEntity = (OrgColleaguesEntity) rangeWhiteItem;
                        Long parentId = Long.valueOf(colleaguesEntity.getParentId());
                        OrganizationStructureEntity entity = (OrganizationStructureEntity) forWhiteAndBlackMap.get(parentId);
                        if (!rangeWhiteMap.containsKey(entity.getId())) {
                            originDataMap.get(parentId).setCanCheck(false);
                            rangeWhiteMap.put(entity.getId(), entity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Levels from the copy tree are written onto the original objects so sortByLevelDown
            // can order them.
            for (OrganizationStructureEntity item : tempBuildTree) {
                parentNum = -1;
                getParents(item);
                originDataMap.get(item.getId()).setLevel(parentNum);
            }
            OrgStructureUtil.sortByLevelDown(organizationStructureEntities);

            // Blacklisted nodes are removed, and whitelisted ones are kept and record their parent
            // id. A node kept only because its id was recorded by a kept node also records its
            // parent, but cannot be checked or opened; any other node is removed. Example: with
            // deeper nodes coming first, a whitelisted C under B under A keeps C, then B and A as
            // disabled path nodes.
            Iterator<OrganizationStructureEntity> iterator = organizationStructureEntities.iterator();
            List<Long> allParentIdList = new ArrayList<>();
            while (iterator.hasNext()) {
                OrganizationStructureEntity entity = iterator.next();
                Long id = entity.getId();
                Long parentId = entity.getParent();
                if (rangeBlackMap.containsKey(id)) {
                    iterator.remove();
                } else {
                    if (allParentIdList.contains(id) || rangeWhiteMap.containsKey(id)) {
                        if (rangeWhiteMap.containsKey(id) || allParentIdList.contains(id)) {
                            if (!allParentIdList.contains(parentId)) {
                                allParentIdList.add(parentId);
                            }
                        }
                        if (allParentIdList.contains(id) && !rangeWhiteMap.containsKey(id)) {
                            entity.setCanCheck(false);
                            entity.setCanJumpColleagues(false);
                        }
                    } else {
                        iterator.remove();
                    }
                }
            }

        } else {
            Iterator<OrganizationStructureEntity> iterator = organizationStructureEntities.iterator();
            while (iterator.hasNext()) {
                OrganizationStructureEntity entity = iterator.next();
                Long id = entity.getId();
                if (rangeBlackMap.containsKey(id)) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * Adds every descendant to rangeWhiteMap. With hasRolePass false, the walk stops at a role
     * that has children; recursive calls pass true, so below the start every type passes on.
     */
    public void putAllAddChildrenToMap(OrganizationStructureEntity organizationStructureEntity, boolean hasRolePass) {
        if (organizationStructureEntity != null && organizationStructureEntity.getData() != null && organizationStructureEntity.getData().size() > 0) {

            //当为穿透角色时，不向下传递
            if (!hasRolePass) {
                if (organizationStructureEntity.getType().equals("role")) {
                    return;
                }
            }

            for (OrganizationStructureEntity item : organizationStructureEntity.getData()) {
                rangeWhiteMap.put(item.getId(), item);
                putAllAddChildrenToMap(item, true);
            }
        }
    }

    /**
     * Adds every descendant to rangeBlackMap without any type check; a null node or one without
     * children adds nothing.
     */
    public void putAllDeleteChildrenToMap(OrganizationStructureEntity organizationStructureEntity) {
        if (organizationStructureEntity != null && organizationStructureEntity.getData() != null && organizationStructureEntity.getData().size() > 0) {
            for (OrganizationStructureEntity item : organizationStructureEntity.getData()) {
                rangeBlackMap.put(item.getId(), item);
                putAllDeleteChildrenToMap(item);
            }
        }
    }

    /**
     * Rebuilds the states of list from the white and black lists, ignoring colleague entries; it
     * runs during each load, before the visible rows are filled.
     */
    public void updateTreeState() {

        // Single mode uses only the first org entry of the white list: that node becomes 1,
        // ancestors at 0 or 1 become 3, and other nodes become 0. An empty list sets everything to
        // 0, while an entry matching no node leaves states unchanged.
        if (orgIsRadio) {
            List tempList = new ArrayList();
            tempList.addAll(whiteList);
            for (Iterator iterator = tempList.iterator(); iterator.hasNext(); ) {
                Object obj = iterator.next();
                if (obj instanceof OrgColleaguesEntity) {
                    iterator.remove();
                }
            }
            if (tempList.size() > 0) {
                Map<Long, OrganizationStructureEntity> tempListMap = new HashMap<>();
                for (OrganizationStructureEntity entity : list) {
                    tempListMap.put(entity.getId(), entity);
                }

                OrganizationStructureEntity entity = null;
                if (tempListMap.containsKey(((OrganizationStructureEntity) tempList.get(0)).getId())) {
                    entity = tempListMap.get(((OrganizationStructureEntity) tempList.get(0)).getId());
                }
                if (entity != null) {
                    entity.setSelectState(1);
                    selectParentMap = new HashMap<>();
                    getSelectParentMap(entity);

                    for (OrganizationStructureEntity item : list) {
                        if (selectParentMap.containsKey(item.getId())) {
                            if (item.getSelectState() == 0) {
                                item.setSelectState(3);
                            } else if (item.getSelectState() == 1) {
                                item.setSelectState(3);
                            }
                        } else {

                            if (entity.getId() != item.getId()) {
                                item.setSelectState(0);
                            }
                        }
                    }

                }

            } else {
                for (OrganizationStructureEntity item : list) {
                    item.setSelectState(0);
                }
            }
        } else {
            List tempList = new ArrayList();
            tempList.addAll(whiteList);
            tempList.addAll(blackList);
            for (Iterator iterator = tempList.iterator(); iterator.hasNext(); ) {
                Object obj = iterator.next();
                if (obj instanceof OrgColleaguesEntity) {
                    iterator.remove();
                }
            }

            //给当前展示数据赋等级
            Map<Long, OrganizationStructureEntity> tempListMap = new HashMap<>();
            for (OrganizationStructureEntity entity : list) {
                tempListMap.put(entity.getId(), entity);
            }

            for (Object obj : tempList) {
                if (obj instanceof OrganizationStructureEntity) {
                    OrganizationStructureEntity organizationStructureEntity = (OrganizationStructureEntity) obj;
                    if (tempListMap.containsKey(organizationStructureEntity.getId())) {
                        organizationStructureEntity.setLevel(tempListMap.get(organizationStructureEntity.getId()).getLevel());
                        organizationStructureEntity.setName(tempListMap.get(organizationStructureEntity.getId()).getName());
                    }
                }
            }

            // Entries are applied in sortByLevel order; when a shallower entry comes first, a
            // deeper one inside its subtree overrides it. Example: a white department A with a
            // black sub-department B leaves A's subtree at 1 except B's subtree at 0. Only
            // departments spread to their subtree; a role entry changes only itself.
            OrgStructureUtil.sortByLevel(tempList);
            getWhiteAndBlackMap();

            selectMap = new HashMap<>();
            deselectMap = new HashMap<>();
            for (int i = 0; i < tempList.size(); i++) {
                // Entries whose id matches no node in list are skipped.
                OrganizationStructureEntity organizationStructureEntity = tempListMap.get(((OrganizationStructureEntity) tempList.get(i)).getId());
                if (organizationStructureEntity == null) {
                    continue;
                }
                //当前部门为白名单
                if (whiteOrgMap.containsKey(organizationStructureEntity.getId())) {
                    selectMap.clear();
                    selectMap.put(organizationStructureEntity.getId(), organizationStructureEntity);

                    if (organizationStructureEntity.getType().equals("department")) {
                        getSelectMap(organizationStructureEntity);
                    }

                    for (Map.Entry<Long, OrganizationStructureEntity> entry : selectMap.entrySet()) {
                        entry.getValue().setSelectState(1);
                    }
                } else if (blackOrgMap.containsKey(organizationStructureEntity.getId())) {
                    deselectMap.clear();
                    deselectMap.put(organizationStructureEntity.getId(), organizationStructureEntity);

                    if (organizationStructureEntity.getType().equals("department")) {
                        getDeselectMap(organizationStructureEntity);
                    }

                    for (Map.Entry<Long, OrganizationStructureEntity> entry : deselectMap.entrySet()) {
                        entry.getValue().setSelectState(0);
                    }
                }
            }

            // Final pass sets mixed states: a node at 0 with any descendant not 0 becomes 3, and a
            // selected department with any descendant not 1 becomes 2.
            for (OrganizationStructureEntity organizationStructureEntity : list) {
                if (organizationStructureEntity.getSelectState() == 0) {
                    deselectMap = new HashMap<>();
                    getDeselectMap(organizationStructureEntity);

                    allDeselectChildrenList = new ArrayList<>();
                    getAllChildrenDeselectStateList(organizationStructureEntity);
                    if (deselectMap.size() != allDeselectChildrenList.size()) {
                        organizationStructureEntity.setSelectState(3);
                    }
                } else if (organizationStructureEntity.getSelectState() == 1 && organizationStructureEntity.getType().equals("department")) {
                    selectMap = new HashMap<>();
                    getSelectMap(organizationStructureEntity);
                    //获取所有子部门和子角色
                    allSelectChildrenList = new ArrayList<>();
                    getAllChildrenSelectStateList(organizationStructureEntity);
                    if (selectMap.size() != allSelectChildrenList.size()) {
                        organizationStructureEntity.setSelectState(2);
                    }
                }
            }
        }

    }


    public void updateAdapter() {
        // Refreshes the rows only; lists and states are left as they are.
        adapter.notifyDataSetChanged();
    }


    /**
     * Same insertion as expand but without refreshing the adapter, since it runs inside the
     * background build; the caller sets the expand flag.
     */
    public void expandLevelNext(OrganizationStructureEntity organizationStructureEntity) {
        List<OrganizationStructureEntity> excChildren = new ArrayList<>();
        excChildren.addAll(organizationStructureEntity.getData());
        baseList.addAll(baseList.indexOf(organizationStructureEntity) + 1, excChildren);
    }

    /**
     * 是否隐藏确定按钮
     */
    public void hideConfirmButton(final boolean isHide) {
        // Posted through mHandler so it can be called from doInBackground. Hiding the button shows
        // the placeholder, and showing it hides the placeholder.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                nothingBg.setVisibility(isHide ? View.VISIBLE : View.GONE);
                mActivity.hideConfirmButton(isHide);
            }
        });
    }

    /**
     * Cancels a running display task with interruption; after cancel, AsyncTask calls onCancelled
     * instead of onPostExecute, so the adapter is not bound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (displayAsyncTask != null && !displayAsyncTask.isCancelled()) {
            displayAsyncTask.cancel(true);
        }
    }

    /**
     * Runs the unselect logic on every node in turn without refreshing, then empties both lists
     * anyway, so black entries added along the way are dropped. The snapshots are rebuilt per node
     * because the lists change between nodes.
     */
    public void clearSelectStatus() {

        for (OrganizationStructureEntity organizationStructureEntity : list) {
            getWhiteAndBlackMap();

            if (!orgIsRadio) {
                if (organizationStructureEntity.getType().equals("department") && (organizationStructureEntity.getSelectState() == 1 || organizationStructureEntity.getSelectState() == 2)) {
                    organizationStructureEntity.setSelectState(0);
                    deselectMap = new HashMap<>();
                    deselectParentMap = new HashMap<>();
                    deselectMap.put(organizationStructureEntity.getId(), organizationStructureEntity);
                    getDeselectMap(organizationStructureEntity);
                    for (OrganizationStructureEntity item : list) {
                        if (deselectMap.containsKey(item.getId())) {
                            item.setSelectState(0);

                            if (whiteOrgMap.containsKey(item.getId())) {
                                whiteList.remove(whiteOrgMap.get(item.getId()));
                            }
                            if (!blackOrgMap.containsKey(item.getId())) {
                                //判断父部门是不是其他选中状态
                                if (getDepartmentParent(item).getSelectState() == 1 || getDepartmentParent(item).getSelectState() == 2) {
                                    blackList.add(forWhiteAndBlackMap.get(item.getId()));
                                }
                            }
                            // Colleagues
                            deleteColleaguesUnderCurrentNode(item);
                        }
                    }

                } else if (organizationStructureEntity.getType().equals("role")) {
                    deselectMap = new HashMap<>();
                    getDeselectMap(organizationStructureEntity);
                    allDeselectChildrenList = new ArrayList<>();
                    getAllChildrenDeselectStateList(organizationStructureEntity);
                    if (deselectMap.size() != allDeselectChildrenList.size()) {
                        organizationStructureEntity.setSelectState(3);
                    } else {
                        organizationStructureEntity.setSelectState(0);
                    }
                    if (whiteOrgMap.containsKey(organizationStructureEntity.getId())) {
                        whiteList.remove(whiteOrgMap.get(organizationStructureEntity.getId()));
                        mActivity.setWhiteList(whiteList);
                    }
                    if (!blackOrgMap.containsKey(organizationStructureEntity.getId())) {
                        if (getDepartmentParent(organizationStructureEntity).getSelectState() == 1 || getDepartmentParent(organizationStructureEntity).getSelectState() == 2) {
                            blackList.add(forWhiteAndBlackMap.get(organizationStructureEntity.getId()));
                            mActivity.setBlackList(blackList);
                        }
                    }
                    // Colleagues
                    deleteColleaguesUnderCurrentNode(organizationStructureEntity);
                }
                deselectParentMap = new HashMap<>();
                getDeselectParentMap(organizationStructureEntity);
                List<OrganizationStructureEntity> temp = new ArrayList<>();
                temp.addAll(list);
                OrgStructureUtil.sortByLevelDown(temp);
                for (OrganizationStructureEntity item : temp) {
                    if (deselectParentMap.containsKey(item.getId())) {
                        if (item.getSelectState() == 3) {
                            //获取当前父部门的子部门与子角色的已选择子部门与子角色全部集合
                            deselectMap = new HashMap<>();
                            getDeselectMap(item);
                            //获取所有子部门和子角色
                            allDeselectChildrenList = new ArrayList<>();
                            getAllChildrenDeselectStateList(item);
                            if (deselectMap.size() == allDeselectChildrenList.size()) {
                                item.setSelectState(0);
                            }
                        } else if (item.getSelectState() == 1 && item.getType().equals("department")) {
                            item.setSelectState(2);
                        }
                    }
                }
            } else {
                for (OrganizationStructureEntity item : list) {
                    item.setSelectState(0);
                }
            }
        }

        // The lists are cleared in place and pushed, so the host sees them empty before the final
        // refresh.
        whiteList.clear();
        blackList.clear();
        mActivity.setWhiteList(whiteList);
        mActivity.setBlackList(blackList);

        adapter.notifyDataSetChanged();
        mActivity.updateDisplayList();

    }

}
