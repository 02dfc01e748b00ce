/*
 * Shows the next step of a workflow form: a header with the node name and a waiting-status icon,
 * and a collapsible grid of recipients, which can be members or organisation units. createView
 * must run first, because bindView and the steps after it write into the child views it caches.
 * bindView clears the state of any earlier bind, registers with the host activity, and turns the
 * node's AssignedTo maps into the shared display, white, black and range lists. It then uses the
 * draft flag or the executor JSON to decide whether the user may add and delete recipients. Picker
 * results come back through onActivityResult, and every adapter refresh writes displayList back
 * into nextNodeUser.AssignedTo, so the model always mirrors the grid.
 */
package com.altano.coreflow.workflow.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.account.AccountInfoServieImpl;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.altano.appresource.entity.core.IActivityObservable;
import com.altano.appresource.util.LoadAvatarUtils;
import com.altano.appresource.util.ORGUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.R;
import com.altano.coreflow.workflow.core.models.NextNodeUser;
import com.altano.coreflow.workflow.core.provider.IWorkActivityObserver;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.inter.ViewInter;
import com.galveza.entity.User;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.fontlib.IconTextView;
import com.galveza.organizationstructure.proce.interfImpl.OrganizationStructureServiceImpl;
import com.galveza.view.AlertDialog;
import com.galveza.view.CornerImageView;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * T must be both an Activity, used to inflate cells, show dialogs and start the picker for a
 * result, and an IActivityObservable, so that bindView can register this view to receive
 * onActivityResult.
 */
public class NextNodeView<T extends Activity & IActivityObservable> implements ViewInter<NextNodeUser>, IWorkActivityObserver, ORGUtils.OrgDataChangeListener {
    private NextNodeUser nextNodeUser;
    /**
     * Picked once per instance in the range 0 to 65534; onActivityResult ignores any result whose
     * request code differs, so two of these views on one activity will usually not consume each
     * other's picker results.
     */
    private final int REQ_CODE_ORG = new Random().nextInt(65535);
    private LinearLayout nextNodeTopLayout;
    private IconTextView nextNodestatusView;
    private TextView nextNodeNameTv;
    private View nextNodeArrowView;
    private LinearLayout scrollView;
    private NextUserAdapter adapter;
    private MyGridView nextNodeUserGv;
    private boolean isDeleteUser = false;
    private String AssignedMethod;
    /**
     * The host activity; the adapter inflates its cells and builds its dialogs with it, and the
     * picker navigation uses it as well.
     */
    private T context;
    /**
     * Null after initData and set to this view by buildUser; onActivityResult passes it to
     * ORGUtils.putIntoWhiteList, and it is the receiver of getDepartmentName and getColleagueName.
     */
    private ORGUtils.OrgDataChangeListener listener;

    public NextNodeView(T context) {
        this.context = context;
    }

    /**
     * The parameter context shadows the field of the same name, so inflation here uses whatever
     * Context the caller passes in.
     */
    @Override
    public View createView(Context context) {
        View view = View.inflate(context, R.layout.view_next_node, null);
        nextNodeTopLayout = view.findViewById(R.id.view_nextnode_topLayout);
        nextNodestatusView = view.findViewById(R.id.view_nextnode_statusImg);
        nextNodeNameTv = view.findViewById(R.id.view_nextnode_nameTv);
        nextNodeArrowView = view.findViewById(R.id.view_nextnode_arrowView);
        scrollView = view.findViewById(R.id.view_nextnode_usersScrollview);
        nextNodeUserGv = view.findViewById(R.id.view_nextnode_usersGv);
        nextNodeNameTv.setTextColor(context.getResources().getColor(R.color.form_node_current));
        nextNodestatusView.setTextColor(context.getResources().getColor(R.color.form_node_status_wait));
        // The icon is looked up by name in the font library and shown in the waiting-status
        // colour.
        nextNodestatusView.setText(FontIconUtil.getInstance().getIcon("圆"));
        return view;
    }

    @Override
    public void bindView(NextNodeUser nextNodeUser) {
        // Resetting first keeps recipients from an earlier bind out of the lists when this view
        // instance is bound again.
        initData();
        // Runs on every bind, so the host can forward activity results to onActivityResult.
        context.addObserver(this);
        this.nextNodeUser = nextNodeUser;
        // AssignedMethods and AssignedMethod are copied from nextStep only when it exists;
        // otherwise they keep their earlier values, or the null that initData set.
        if (this.nextNodeUser.nextStep != null) {
            this.nextNodeUser.AssignedMethods = this.nextNodeUser.nextStep.getAssignedMethods();
            AssignedMethod = this.nextNodeUser.nextStep.getAssignedMethod();
        }
        nextNodeNameTv.setText(this.nextNodeUser.node_name);
        flowEnd();
    }

    /**
     * Raw lists, because each one mixes OrgColleaguesEntity and OrganizationStructureEntity items;
     * displayList is what the grid shows, and an item's index in it is its grid position.
     */
    private List displayList = new ArrayList<>();
    private List whiteList = new ArrayList<>();
    private List blackList = new ArrayList<>();
    /**
     * The range lists keep the recipients parsed from the node and are passed to the picker under
     * their own keys; draft mode empties them.
     */
    private List rangeWhiteList = new ArrayList<>();
    private List rangeBlackList = new ArrayList<>();

    /**
     * Returns the per-bind state to its start: no deletion, no assigned method, empty lists and no
     * listener.
     */
    private void initData() {
        isDeleteUser = false;
        AssignedMethod = null;
        displayList.clear();
        whiteList.clear();
        blackList.clear();
        rangeWhiteList.clear();
        rangeBlackList.clear();
        setListener(null);
    }

    public void setListener(ORGUtils.OrgDataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Any node_id containing the substring "-1", for example "-1" or "5-1", hides the grid and the
     * arrow and attaches no toggle; every other node gets recipients and a header that expands or
     * collapses the grid.
     */
    private void flowEnd() {
        if (nextNodeUser.node_id.contains("-1")) {
            scrollView.setVisibility(View.GONE);
            nextNodeArrowView.setVisibility(View.GONE);
        } else {
            buildUser();
            nextNodeTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The arrow drawable follows the grid: it uses the "more" drawable when
                    // expanded and the right-pointing one when collapsed.
                    if (scrollView.getVisibility() == View.GONE) {
                        scrollView.setVisibility(View.VISIBLE);
                        nextNodeArrowView.setBackgroundResource(R.drawable.info_block_more);
                    } else {
                        scrollView.setVisibility(View.GONE);
                        nextNodeArrowView.setBackgroundResource(R.drawable.info_block_more_right);
                    }
                }
            });
        }

    }


    /**
     * Order matters: the lists are parsed before the adapter exists, so its first refresh writes
     * the parsed recipients back into AssignedTo; buildDraft runs last because it may clear those
     * lists again and turn on the add cell.
     */
    private void buildUser() {
        parseToList();
        setListener(this);
        adapter = new NextUserAdapter();
        adapter.setAdd(false);
        nextNodeUserGv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        buildDraft();
    }

    /**
     * Decides whether the recipients can be edited. A draft keeps the parsed recipients but clears
     * the range lists and allows adding and deleting. Otherwise the executor JSON decides:
     * {"defaultExecutor":"1"} keeps the preset recipients read-only, while any other value, an
     * empty executor or unparsable JSON clears the selection so the user must pick recipients.
     */
    private void buildDraft() {
        if (nextNodeUser.isDraft) {
            isDeleteUser = true;
            rangeBlackList.clear();
            rangeWhiteList.clear();
            adapter.setAdd(true);
        } else {
            String executor = nextNodeUser.nextStep.getExecutor();
            String defaultExecutor = "";
            try {
                // If parsing fails, defaultExecutor stays "" and the code takes the branch that
                // clears the selection.
                defaultExecutor = !TextUtils.isEmpty(executor) ? new JSONObject(executor).optString("defaultExecutor") : "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("1".equals(defaultExecutor)) {
                isDeleteUser = false;
                adapter.setAdd(false);
            } else {
                whiteList.clear();
                displayList.clear();
                blackList.clear();
                // With displayList empty, this refresh also empties nextNodeUser.AssignedTo,
                // because the adapter's override clears it before rebuilding.
                adapter.notifyDataSetChanged();
                isDeleteUser = true;
                adapter.setAdd(true);
            }
        }
    }

    /**
     * Converts each AssignedTo map into an entity. Maps of type "member" become
     * OrgColleaguesEntity objects with string ids, and duplicates are dropped by id; all other
     * types become OrganizationStructureEntity objects with long ids and an optional blacklist. An
     * exception while converting one map is logged and skips only that map, and the loop continues
     * with the next one.
     */
    private void parseToList() {
        if (nextNodeUser.AssignedTo != null && nextNodeUser.AssignedTo.size() > 0) {
            Map<String, Object> outRepeat = new HashMap<>();
            for (Map map : nextNodeUser.AssignedTo) {
                try {
                    if ("member".equals(getType(map, null))) {
                        final OrgColleaguesEntity colleaguesEntity = new OrgColleaguesEntity();
                        colleaguesEntity.setId(map.get("id").toString());
                        colleaguesEntity.setType("member");
                        if (map.get("name") != null) {
                            List<String> name = new ArrayList<>();
                            String userName = map.get("name").toString();
                            //导入用户name["","","张三"]
                            if (userName.startsWith("[")) {
                                JSONArray nameArray = new JSONArray(userName);
                                if (nameArray != null && nameArray.length() > 0) {
                                    userName = nameArray.get(nameArray.length() - 1).toString();
                                }
                            }
                            // Keeps the text after the last '-': "Sales-Alice" gives "Alice"; a
                            // name without '-' gives lastIndexOf -1, so substring starts at 0 and
                            // the whole name is kept.
                            name.add(userName.substring(userName.lastIndexOf("-") + 1, userName.length()));
                            colleaguesEntity.setName(name);
                        }
                        colleaguesEntity.setParentId(getParentId(map, null));
                        // The duplicate check comes after the entity is built, so a second map
                        // with an id already seen is skipped before it reaches any list.
                        if (outRepeat.get(colleaguesEntity.getId()) != null) continue;
                        outRepeat.put(colleaguesEntity.getId(), colleaguesEntity);
                        whiteList.add(colleaguesEntity);
                        displayList.add(colleaguesEntity);
                        rangeWhiteList.add(colleaguesEntity);
                    } else {
                        final OrganizationStructureEntity entity = new OrganizationStructureEntity();
                        entity.setType(getType(map, null));
                        // Any other id that is not numeric makes Long.valueOf throw; the catch
                        // below then drops this entry.
                        if (map.get("id") == null || "contacts".equals(map.get("id").toString())) {
                            entity.setId(-100L); // 通讯录
                        } else {
                            entity.setId(Long.valueOf(map.get("id").toString()));
                        }
                        if (map.get("name") != null) {
                            entity.setName(map.get("name").toString());
                        }
                        // getParentId returns "" when no parent key exists, and Long.valueOf("")
                        // throws, so organisation entries without a parent key are dropped by the
                        // catch.
                        entity.setParent(Long.valueOf(getParentId(map, null)));
                        whiteList.add(entity);
                        rangeWhiteList.add(entity);
                        // The blacklist is expected as a JSON array string; each element becomes a
                        // member or unit entity and goes into blackList, rangeBlackList and this
                        // entity's own blacklist and name lists.
                        if (map.get("blacklist") != null && !FieldFilterUtil.isFieldEmpty(map.get("blacklist").toString())) {
                            JSONArray blackArray = new JSONArray(map.get("blacklist").toString());
                            List organizationStructureEntities = new ArrayList<>();
                            List<String> organizationStructurenames = new ArrayList<>();
                            for (int i = 0; i < blackArray.length(); i++) {
                                JSONObject jsonObject = blackArray.getJSONObject(i);
                                if ("member".equals(getType(null, jsonObject))) {
                                    final OrgColleaguesEntity colleaguesEntity = new OrgColleaguesEntity();
                                    colleaguesEntity.setId(jsonObject.getString("id"));
                                    colleaguesEntity.setType("member");
                                    List<String> name = new ArrayList<>();
                                    String userName = jsonObject.optString("name");
                                    if (!TextUtils.isEmpty(userName)) {
                                        // The same rule as for whitelist members applies: only the
                                        // part after the last '-' is stored and displayed.
                                        name.add(userName.substring(userName.lastIndexOf("-") + 1, userName.length()));
                                        colleaguesEntity.setName(name);
                                        organizationStructurenames.add(userName.substring(userName.lastIndexOf("-") + 1, userName.length()));
                                    }
                                    colleaguesEntity.setParentId(getParentId(null, jsonObject));
                                    blackList.add(colleaguesEntity);
                                    organizationStructureEntities.add(colleaguesEntity);
                                    rangeBlackList.add(colleaguesEntity);
                                } else {
                                    final OrganizationStructureEntity blackEntity = new OrganizationStructureEntity();
                                    blackEntity.setType(getType(null, jsonObject));
                                    blackEntity.setId(Long.valueOf(jsonObject.getString("id")));
                                    blackEntity.setName(jsonObject.optString("name"));
                                    blackEntity.setParent(Long.valueOf(getParentId(null, jsonObject)));
                                    blackList.add(blackEntity);
                                    organizationStructureEntities.add(blackEntity);
                                    organizationStructurenames.add(jsonObject.optString("name"));
                                    rangeBlackList.add(blackEntity);
                                }
                                // The blacklist and names lists are shared by all blacklist
                                // elements, so after the loop the entity holds every
                                // blacklisted item.
                                entity.setBlackList(organizationStructureEntities);
                                entity.setBlackNames(organizationStructurenames);
                            }
                        }
                        // This line is reached only if blacklist parsing did not throw; if it did,
                        // the entity stays in whiteList and rangeWhiteList but is not shown in the
                        // grid.
                        displayList.add(entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void userFilter() {
        if (displayList != null) {
            if (displayList.size() < 1) {
                return;
            }
            Map<String, OrgColleaguesEntity> outRepeat = new HashMap<>();
            for (Object org : displayList) {
                if (org instanceof OrgColleaguesEntity) {
                    OrgColleaguesEntity member = (OrgColleaguesEntity) org;
                    if (outRepeat.get(member.getId()) != null) {
                        outRepeat.put(member.getId(), member);
                    }
                }
            }
        }
    }


    /**
     * Acts only on an OK result carrying this instance's request code. A non-empty picker
     * whiteList replaces both whiteList and displayList and sets AssignedMethods to "manual"; an
     * empty one leaves both lists cleared and AssignedMethods unchanged. A non-empty blackList is
     * handed to ORGUtils together with this view as the listener. The refresh at the end writes
     * the new selection into AssignedTo, and it runs even when data is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_ORG) {
            if (data != null) {
                whiteList.clear();
                displayList.clear();
                if (data.<OrgColleaguesEntity>getParcelableArrayListExtra("whiteList") != null && data.<OrgColleaguesEntity>getParcelableArrayListExtra("whiteList").size() > 0) {
                    whiteList.addAll(data.<OrgColleaguesEntity>getParcelableArrayListExtra("whiteList"));
                    displayList.addAll(data.<OrgColleaguesEntity>getParcelableArrayListExtra("whiteList"));
                    nextNodeUser.AssignedMethods = "manual";
                }
                blackList.clear();
                if (data.<OrgColleaguesEntity>getParcelableArrayListExtra("blackList") != null && data.<OrgColleaguesEntity>getParcelableArrayListExtra("blackList").size() > 0) {
                    blackList.addAll(data.<OrgColleaguesEntity>getParcelableArrayListExtra("blackList"));
                    ORGUtils.putIntoWhiteList(listener, displayList, blackList);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Listener callback; it fills in the name of a unit through the lookup below and also adds
     * that name to parent's blacklist names when parent is given.
     */
    @Override
    public void getDepartmentName(OrganizationStructureEntity parent, OrganizationStructureEntity entity) {
        getDepartmentInfo(parent, entity);
    }

    /**
     * Listener callback for members; it works the same way through getUserInfo.
     */
    @Override
    public void getColleagueName(OrganizationStructureEntity parent, OrgColleaguesEntity entity) {
        getUserInfo(parent, entity);
    }

    /**
     * 根据人信息进行查询
     *
     * @param entity
     */
    private void getUserInfo(OrganizationStructureEntity parent, OrgColleaguesEntity entity) {
        // Only the success callback is overridden. The real name is appended to the member's name
        // list, and the grid shows the last element of that list. After that, the refresh redraws
        // the grid and writes the name into AssignedTo.
        AccountInfoServieImpl.getUserBaseInfo(entity.getId(), new AyResponseCallback<User>() {
            @Override
            public void onSuccess(User user) {
                entity.getName().add(user.getRealName());
                if (parent != null) {
                    parent.getBlackNames().add(user.getRealName());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 根据id查询名称
     *
     * @param entity
     */
    private void getDepartmentInfo(OrganizationStructureEntity parent, OrganizationStructureEntity entity) {
        // The long id is sent as a string together with the unit's type. Unlike the member lookup,
        // the result replaces the entity's name instead of being appended.
        OrganizationStructureServiceImpl.getDepartMentName(entity.getId() + "", entity.getType(), new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String departmentName) {
                entity.setName(departmentName);
                if (parent != null) {
                    parent.getBlackNames().add(departmentName);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**------------------------------------
     *
     *          辅助的方法
     *
     * -----------------------------------
     */

    private String getType(Map map, JSONObject jsonObject) {
        if (map != null) {
            if (map.containsKey("type")) {
                return map.get("type").toString();
            } else if (map.containsKey("Type")) {
                return map.get("Type").toString();
            } else {
                return "";
            }
        } else if (jsonObject != null) {
            try {
                if (!TextUtils.isEmpty(jsonObject.optString("type"))) {
                    return jsonObject.getString("type");
                } else if (!TextUtils.isEmpty(jsonObject.optString("Type"))) {
                    return jsonObject.getString("Type");
                } else {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Same lookup pattern for the parent id, with the precedence parent_id, then parent, then
     * Parent; "" means none was found, and callers that convert it to a Long fail on that value.
     */
    private String getParentId(Map map, JSONObject jsonObject) {
        if (map != null) {
            if (map.containsKey("parent_id")) {
                return map.get("parent_id").toString();
            } else if (map.containsKey("parent")) {
                return map.get("parent").toString();
            } else if (map.containsKey("Parent")) {
                return map.get("Parent").toString();
            } else {
                return "";
            }
        } else if (jsonObject != null) {
            try {
                if (!TextUtils.isEmpty(jsonObject.optString("parent_id"))) {
                    return jsonObject.getString("parent_id");
                } else if (!TextUtils.isEmpty(jsonObject.optString("parent"))) {
                    return jsonObject.getString("parent");
                } else if (!TextUtils.isEmpty(jsonObject.optString("Parent"))) {
                    return jsonObject.getString("Parent");
                } else {
                    return "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 已选接收人
     */
    class NextUserAdapter extends BaseAdapter {
        /**
         * When true, getCount adds one trailing cell that opens the recipient picker.
         */
        boolean isAdd;

        public void setAdd(boolean add) {
            isAdd = add;
        }

        /**
         * Every refresh rebuilds nextNodeUser.AssignedTo from displayList, so the grid and the
         * model cannot drift apart. An empty displayList leaves AssignedTo empty. Both key casings
         * are written so that getType and getParentId can read the maps back.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            nextNodeUser.AssignedTo.clear();
            if (displayList != null) {
                if (displayList.size() < 1) {
                    return;
                }
                for (Object org : displayList) {
                    Map<String, Object> map = new HashMap<>();
                    if (org instanceof OrganizationStructureEntity) {
                        OrganizationStructureEntity entity = (OrganizationStructureEntity) org;
                        map.put("id", entity.getId() + "");
                        // Units store their name as a String, while members store their list of
                        // names; the blacklist is stored as a list of entities, not as a JSON
                        // string.
                        map.put("name", entity.getName());
                        map.put("type", entity.getType());
                        map.put("Type", entity.getType());
                        map.put("parent_id", entity.getParent() + "");
                        map.put("parent", entity.getParent() + "");
                        map.put("Parent", entity.getParent() + "");
                        map.put("blacklist", entity.getBlackList());
                    } else if (org instanceof OrgColleaguesEntity) {
                        OrgColleaguesEntity colleaguesEntity = (OrgColleaguesEntity) org;
                        map.put("id", colleaguesEntity.getId());
                        map.put("name", colleaguesEntity.getName());
                        map.put("type", "member");
                        map.put("Type", "member");
                        map.put("parent_id", colleaguesEntity.getParentId());
                        map.put("parent", colleaguesEntity.getParentId());
                        map.put("Parent", colleaguesEntity.getParentId());
                    }
                    nextNodeUser.AssignedTo.add(map);
                }
            }
        }

        @Override
        public int getViewTypeCount() {
            // Type 0 is a recipient cell and type 1 is the add cell; declaring two types makes the
            // ListView recycle convertViews separately for each type, so the tag casts in getView
            // match.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // The add cell sits at index displayList.size(), which exists only when isAdd is set:
            // with 3 recipients and isAdd true, getCount is 4 and position 3 is the add cell.
            return position == displayList.size() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return isAdd ? displayList.size() + 1 : displayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are read straight from displayList by position, so this is never needed for
            // binding.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern for both cell types; any exception thrown while binding is
         * logged and the view is still returned.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder viewHolder = null;
            FootViewHolder footViewHolder = null;
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = View.inflate(context, R.layout.view_orgui, null);
                    viewHolder = new ViewHolder();
                    viewHolder.orguiImageView = (FbImageView) convertView.findViewById(R.id.orgui_ImageView);
                    viewHolder.orguiBlacklist = (LinearLayout) convertView.findViewById(R.id.orgui_blacklist);
                    viewHolder.orguiwhiteName = (TextView) convertView.findViewById(R.id.orgui_whiteName);
                    viewHolder.orguiBlackName = (TextView) convertView.findViewById(R.id.orgui_blackName);
                    convertView.setTag(viewHolder);
                } else {
                    convertView = View.inflate(context, R.layout.view_org_add_user, null);
                    footViewHolder = new FootViewHolder();
                    footViewHolder.org_add_user = (CornerImageView) convertView.findViewById(R.id.org_add_user_imageView);
                    convertView.setTag(footViewHolder);
                }
            } else {
                if (getItemViewType(position) == 0) {
                    viewHolder = (ViewHolder) convertView.getTag();
                } else {
                    footViewHolder = (FootViewHolder) convertView.getTag();
                }
            }
            try {
                if (getItemViewType(position) == 0) {
                    Object entity = displayList.get(position);
                    if (entity instanceof OrgColleaguesEntity) {
                        OrgColleaguesEntity colleaguesEntity = (OrgColleaguesEntity) entity;
                        List<String> namesList = colleaguesEntity.getName();
                        // A member with names shows the last one; a member without names starts a
                        // lookup, and the refresh after that lookup redraws the cell.
                        if (namesList != null && namesList.size() > 0) {
                            viewHolder.orguiBlacklist.setVisibility(View.GONE);
                            viewHolder.orguiwhiteName.setText(namesList.get(namesList.size() - 1));
                        } else {
                            getUserInfo(null, colleaguesEntity);
                        }
                        viewHolder.orguiBlacklist.setVisibility(View.GONE);
                        // The avatar URL is built from the member id.
                        String url = LoadAvatarUtils.getLoadAvatarUrl(colleaguesEntity.getId());
                        viewHolder.orguiImageView.setImageUriWithHttp(url);
                    } else if (entity instanceof OrganizationStructureEntity) {
                        OrganizationStructureEntity organizationStructureEntity = (OrganizationStructureEntity) entity;
                        if (organizationStructureEntity.getBlackList() != null && organizationStructureEntity.getBlackList().size() > 0) {
                            viewHolder.orguiBlacklist.setVisibility(View.VISIBLE);
                            // The name list prints as "[A, B]"; removing the brackets gives "A,
                            // B", and the strike-through marks these units or people as excluded.
                            viewHolder.orguiBlackName.setText(organizationStructureEntity.getBlackNames().toString().replace("[", "").replace("]", ""));
                            viewHolder.orguiBlackName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        } else {
                            viewHolder.orguiBlacklist.setVisibility(View.GONE);
                        }
                        viewHolder.orguiwhiteName.setText(organizationStructureEntity.getName());
                        viewHolder.orguiImageView.setImageUriWithRes(R.drawable.chat_group);
                        // A unit with no name starts a lookup; while it is pending, every rebind
                        // of this cell can start another one.
                        if (TextUtils.isEmpty(organizationStructureEntity.getName())) {
                            getDepartmentInfo(null, organizationStructureEntity);
                        }
                    }
                    // Tapping the avatar only works when deletion is allowed. The "确定" button
                    // removes the item and "取消" just dismisses the dialog. The removal uses the
                    // position captured when the cell was bound and removes that index from both
                    // displayList and whiteList, so it relies on the two lists holding the same
                    // items in the same order.
                    viewHolder.orguiImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isDeleteUser) return;
                            final AlertDialog dialog = new AlertDialog(context);
                            dialog.setTipTextGravity(Gravity.CENTER);
                            dialog.setMessage("确定要删除该接收人吗？");
                            dialog.setPositiveButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    displayList.remove(position);
                                    whiteList.remove(position);
                                    // This refresh also drops the removed recipient from
                                    // nextNodeUser.AssignedTo.
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                } else {
                    // Opens the organisation picker for multiple members, units and roles and
                    // passes it the current lists; the casts hold because every list field is
                    // created as an ArrayList. The result returns through the host activity to
                    // onActivityResult under REQ_CODE_ORG.
                    footViewHolder.org_add_user.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ARouter.getInstance().build("/organizationstructure/OrganizationStructureActivity")
                                    .withBoolean("canCheck", true)
                                    .withBoolean("orgIsRadio", false)
                                    .withBoolean("canJumpColleagues", true)
                                    .withBoolean("isRadio", false)
                                    .withBoolean("canCheckRole", true)
                                    .withParcelableArrayList("whiteList", (ArrayList<? extends Parcelable>) whiteList)
                                    .withParcelableArrayList("blackList", (ArrayList<? extends Parcelable>) blackList)
                                    .withParcelableArrayList("rangeWhiteList", (ArrayList<? extends Parcelable>) rangeWhiteList)
                                    .withParcelableArrayList("rangeBlackList", (ArrayList<? extends Parcelable>) rangeBlackList)
                                    .navigation(context, REQ_CODE_ORG);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Caches the avatar, the blacklist row and the two name views of a recipient cell.
         */
        class ViewHolder {
            FbImageView orguiImageView;
            LinearLayout orguiBlacklist;
            TextView orguiwhiteName;
            TextView orguiBlackName;
        }

        /**
         * Caches the image of the add cell, which receives the click listener that opens the
         * picker.
         */
        class FootViewHolder {
            CornerImageView org_add_user;
        }
    }
}
