/*
 * Implements a workflow form field that works in one of two ways, chosen by the metadata info
 * type. When the type is "name", the user picks people or organisation units in the organisation
 * structure screen, and the choice is stored as an ORG string together with a display value and an
 * appointment id. For any other type, the field shows one attribute of the user chosen in another
 * field, pushed in through notifyUserInfoChange. buildUI must run first, because every later step
 * reads metadata and valueView. For name fields, buildDefault restores or defaults the lists,
 * buildWriteUI resolves missing names, onItemWriteClick opens the picker, and onActivityResult
 * refills the lists. getUserInfo then broadcasts the chosen user's details and may offer an
 * appointment chooser. All of these share whiteList, displayList, blackList, listMap,
 * displayValue, appointId, options and current.
 */
package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.altano.appresource.account.AccountInfoServieImpl;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.altano.appresource.util.ORGUtils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.R;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.view.WREditText;
import com.altano.coreflow.workflow.TextUIEdtActivity;
import com.altano.coreflow.workflow.core.listener.OnUIItemClickListener;
import com.altano.coreflow.workflow.core.models.Appointment;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Value;
import com.altano.coreflow.workflow.core.models.metadata.UserinfoModel;
import com.altano.coreflow.workflow.core.utils.ConditionUtil;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.core.utils.MetaDataDecodeUtil;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.altano.coreflow.workflow.core.view.MoreLabelLayout;
import com.galveza.entity.User;
import com.galveza.organizationstructure.proce.interfImpl.OrganizationStructureServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUI extends AbstractWorkUI implements ORGUtils.OrgDataChangeListener, OnUIItemClickListener {
    /**
     * Drawn once per instance from 0 to 65534, so onActivityResult acts only on results from the
     * picker that this instance started.
     */
    private final int REQ_CODE_USERINFO = new Random().nextInt(65535);
    /**
     * Passed to ORGUtils.putIntoWhiteList. buildWriteUI sets it to this for name fields, so name
     * lookups requested there reach getDepartmentName and getColleagueName at the end of the
     * class.
     */
    private ORGUtils.OrgDataChangeListener listener;
    View imageView;
    WREditText valueView;
    UserinfoModel metadata;
    /**
     * User id taken from the default value; it is set only in buildDefault.
     */
    String currentUserId = "";
    /**
     * Entries whose names make up the label; name lookups that find no name remove entries from
     * it.
     */
    private List displayList = new ArrayList();//展示列表
    /**
     * The chosen people and units, sent to the picker and checked by checkRequire; for single
     * choice its first entry's parent id seeds appointId.
     */
    private List whiteList = new ArrayList();//白名单列表
    private List blackList = new ArrayList();//黑名单列表
    /**
     * Range lists come from the chooseRange metadata and are only handed to the picker to limit
     * what it offers.
     */
    private List rangeWhiteList = new ArrayList();//权限区间白名单列表
    private List rangeBlackList = new ArrayList();//权限区间黑名单列表
    /**
     * Keyed by the organisation id string from the blacklist JSON; each value lists the entities
     * excluded under that organisation, for putIntoWhiteListByDefault.
     */
    private Map<String, List> listMap = new HashMap<>();//需要回显的黑名单列表
    /**
     * options holds the chosen user's appointments, and current is the index into options
     * highlighted in the chooser, or -1 for none.
     */
    private List<Appointment> options = new ArrayList<>();
    private List<Appointment> selectList = new ArrayList<>();
    /**
     * True only for name fields whose chooseType is "multiple"; every other field behaves as
     * single choice.
     */
    boolean isMultiple = false;
    /**
     * Stored label; while it is non-empty, notifyDataChanged(true) shows it and the default name
     * lookups are skipped.
     */
    String displayValue = "";
    String appointId = "";
    int current = -1;

    public void setListener(ORGUtils.OrgDataChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void notifyUserInfoChange(Field sender, String appointValue, String appoint) {
        super.notifyUserInfoChange(sender, appointValue, appoint);
        String infoType = metadata.getInfoType();

        if (infoType.equals("name")) {
            return;
        }

        if (!sender.getSchema().getId().equals(metadata.getBelongsToUser())) {
            return;
        }

        setValue(infoType, appointValue, appoint);
    }

    @Override
    public void receiveFieldChange(Field field) {
        String fieldId = field.getSchema().getId();
        if (ConditionUtil.matchRule(metadata, fieldId)) {
            check();
            checkRequire(MetaDataDecodeUtil.isRequired(metadata, this.field.table_id));
        }
    }

    @Override
    public void buildUI(final Activity mActivity) {
        setOnUIItemClickListener(this);

        metadata = SchemaUtil.getMetaDataModel(field.getSchema(), UserinfoModel.class);
        if (metadata == null) {
            metadata = new UserinfoModel();
        }

        if ("name".equals(metadata.getInfoType())) {
            isMultiple = "multiple".equals(metadata.getChooseType());
        }
        View view = View.inflate(mActivity, R.layout.view_userinfo_ui, valueLayout);
        valueView = (WREditText) view.findViewById(R.id.userInfo_ui_name);
        imageView = view.findViewById(R.id.userInfo_ui_appoint);
        valueView.setOnlyRead(true);
        if ("name".equals(metadata.getInfoType())) {
            buildDefault();
            getUiShow().showArrow(true);
        } else {
            getUiShow().showArrow(false);
        }
    }

    /**
     * First, a non-empty stored value rebuilds the lists. Then, in write mode with a Value present
     * but empty, the default is applied. "customer" reads an ORG JSON like a stored value, while
     * "current_user" builds a member entry from the cached user. Any exception is printed and
     * leaves the default unapplied.
     */
    private void buildDefault() {
        if (field.getValue() != null && !TextUtils.isEmpty(field.getValue().getValue())) {
            getOrgUser(field.getValue().getValue());
        }

        if (isWrite && metadata.getDefaultX() != null && field.getValue() != null && TextUtils.isEmpty(field.getValue().getValue())) {
            try {
                if ("customer".equals(metadata.getDefaultX().getType())) {
                    getOrgUser(metadata.getDefaultX().getValue());
                    com.alibaba.fastjson.JSONObject json = JSON.parseObject(metadata.getDefaultX().getValue());
                    // The first key of real.orgs is taken as the user id; for example, orgs
                    // {"123":{...}} gives currentUserId "123".
                    currentUserId = json.getJSONObject("real").getJSONObject("orgs").keySet().iterator().next();
                    getUserInfo(currentUserId);
                } else if ("current_user".equals(metadata.getDefaultX().getType())) {
                    User user = (User) Cache.get("CacheKey_USER");
                    currentUserId = user.getUserId();
                    getUserInfo(currentUserId);
                    OrgColleaguesEntity orgEntity = new OrgColleaguesEntity();
                    orgEntity.setId(currentUserId);
                    List<String> names = new ArrayList<>();
                    names.add(user.getRealName());
                    orgEntity.setName(names);
                    // The empty parent id later makes getUserInfo fall back to the first
                    // appointment's id as appointId.
                    orgEntity.setParentId("");
                    orgEntity.setType("member");
                    whiteList.add(orgEntity);
                    displayList.add(orgEntity);
                    displayValue = user.getRealName();
                    // true shows displayValue, here the user's real name, while the ORG string is
                    // still rebuilt from displayList.
                    notifyDataChanged(true);//初始化指定人显示name的默认值
                    notifyChange();
                    MathChange();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void buildReadUI(final Activity mActivity, LinearLayout fieldReadView, Field value) {
        valueView.setReadClickListener(getValueClickListener());
        if (!"name".equals(metadata.getInfoType())) {
            valueView.setWrText(value.getValue().getValue());
        }

        getUiShow().setReadStyle(valueView);
    }

    @Override
    public void buildWriteUI(final Activity mActivity, LinearLayout fieldWriteView, Field value) {
        valueView.setReadClickListener(getValueClickListener());

        getUiShow().setWriteMultipleOrRadioStyle(valueView, isMultiple);

        if ("name".equals(metadata.getInfoType())) {
            setListener(this);
            getOrgRange();//获取，权限范围
            getNameByDefault();//初始化指定人的显示名称
            putIntoWhiteListByDefault();//初始化黑名单显示名称
        } else {
            notifyDataChanged();
        }

    }

    @Override
    public void finishWriteBuild() {
        super.finishWriteBuild();
        check();
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_USERINFO && resultCode == Activity.RESULT_OK && data != null) {
            whiteList.clear();
            displayList.clear();
            if (!(data.getParcelableArrayListExtra("whiteList")== null) && data.getParcelableArrayListExtra("whiteList").size() > 0) {
                whiteList.addAll(data.getParcelableArrayListExtra("whiteList"));
                displayList.addAll(data.getParcelableArrayListExtra("whiteList"));
            }
            blackList.clear();
            if (!(data.getParcelableArrayListExtra("blackList")==null) && data.getParcelableArrayListExtra("blackList").size() > 0) {
                blackList.addAll(data.getParcelableArrayListExtra("blackList"));
                ORGUtils.putIntoWhiteList(listener, displayList, blackList);
            }

            if (!isMultiple) {//指定人单选
                if (whiteList.size() > 0) {
                    String userId = ((OrgColleaguesEntity) whiteList.get(0)).getId();
                    getUserInfo(userId);
                }
            }

            // The appointment icon shows whenever something is chosen; getUserInfo can hide it
            // again when the user has fewer than two appointments.
            imageView.setVisibility(whiteList.isEmpty() ? View.GONE : View.VISIBLE);
            notifyDataChanged(false);//组装指定人的值
            notifyChange();//跟其他UI发送通知
            MathChange();//通知计算组件
        }
    }

    /**
     * sendFieldChange always fires. fowCall is then told about a next-step user change when the
     * field has that relation, and about slave changes once for a non-empty display list and once
     * more for a non-empty required list.
     */
    private void notifyChange() {
        sendFieldChange(field);
        if (fowCall != null && field.isNextStepRelation) {
            fowCall.notifyNextUserChange(field, null);
        }
        if (fowCall != null && field.display != null && field.display.size() > 0) {
            fowCall.notifySlaveChange(field, null);
        }
        if (fowCall != null && field.required != null && field.required.size() > 0) {
            fowCall.notifySlaveChange(field, null);
        }
    }

    /**
     * Only a name field can fail: it must be displayed (display 1), with require and req both 1,
     * and an empty whiteList. It then gets an error naming its title. A non-empty whiteList falls
     * through to the final line, so every other path passes.
     */
    private void checkRequire(int req) {
        if ("name".equals(metadata.getInfoType())) {
            if (display == 1) {
                if (require == 1 && req == 1) {
                    if (whiteList.size() <= 0) {
                        field.isCheck = false;
                        field.errorMessage = "【" + field.getSchema().getTitle() + "】" + "不能为空！";
                        return;
                    }
                } else {
                    field.isCheck = true;
                    return;
                }
            } else {
                field.isCheck = true;
                return;
            }
        }
        field.isCheck = true;
    }

    /**
     * On success, appointId starts as the first whitelist entry's parent id, and the raw JSON is
     * broadcast first. With an empty parent id, dependents get an empty appointId, and
     * getDepartmentAndRole then uses the first appointment and first role. A missing or empty
     * appoint array returns early, leaving the stored value unchanged.
     */
    private void getUserInfo(String userId) {
        WorkflowServiceImpl.getUserInfo(userId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(final String value) {
                appointId = ((OrgColleaguesEntity) whiteList.get(0)).getParentId();
                //通知其他依赖组件更新数据
                sendUserInfoChange(field, value, appointId);

                if (!FieldFilterUtil.isFieldEmpty(value)) {
                    try {
                        JSONObject json = new JSONObject(value);
                        List<Appointment> appoint = JSON.parseArray(json.getString("appoint"), Appointment.class);
                        options.clear();
                        selectList.clear();
                        // The chooser state is reset for each new user, so an index from the
                        // previous user's options can't survive.
                        current = -1;

                        if (appoint == null) {
                            return;
                        } else if (appoint.size() == 0) {
                            return;
                        }

                        if (TextUtils.isEmpty(appointId)) {
                            // Default appointment: with appointments [A, B] and no parent id,
                            // appointId becomes A's id and current ends at 0.
                            appointId = appoint.get(0).getId();
                        }

                        // The appointment chooser is offered only for single choice with more than
                        // one appointment. current ends at the index of appointId, or stays -1 if
                        // there is no match.
                        if (!isMultiple && appoint.size() > 1) {
                            imageView.setVisibility(View.VISIBLE);
                            options.addAll(appoint);
                            for (int i = 0; i < options.size(); i++) {
                                Appointment bean = options.get(i);
                                if (bean.getId().equals(appointId)) {
                                    selectList.add(bean);
                                    current = i;
                                    break;
                                }
                            }
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The same user JSON is captured, so confirming a new
                                    // appointment rebroadcasts it with the new appointId.
                                    jumpBottomSheet(v.getContext(), value);
                                }
                            });
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                        //保存指定人的值及任命
                        field.getValue().setValue(ORGUtils.toORGString(displayList, displayValue, appointId));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Shows the options through the shared adapter. A tap toggles current, and submit commits it.
     * With current -1, submit only clears selectList and keeps appointId and the stored value.
     * current keeps a toggled index even if the sheet is closed by an outside touch.
     */
    private void jumpBottomSheet(Context mContext, final String value) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        View view = View.inflate(mContext, R.layout.view_radioui_bottomsheet, null);
        TextView sheetTitle = (TextView) view.findViewById(R.id.radioui_sheetTitle);
        TextView radio_submitTextView = (TextView) view.findViewById(R.id.radioui_submitTextView);
        MoreLabelLayout moreLabelLayout = (MoreLabelLayout) view.findViewById(R.id.radioui_moreLabelLayout);
        sheetTitle.setText("任命");

        moreLabelLayout.setAdapter(adapter);
        radio_submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectList.clear();
                if (current > -1) {
                    selectList.add(options.get(current));
                    appointId = selectList.get(0).getId();
                    sendUserInfoChange(field, value, appointId);//指定人选择任命通知
                    field.getValue().setValue(ORGUtils.toORGString(displayList, displayValue, appointId));
                }
                dialog.dismiss();
            }
        });
        moreLabelLayout.setOnItemSelectListener(new MoreLabelLayout.MoreLabelLayoutListener() {
            @Override
            public void onItemSelected(View view, int row, int position) {
                // Toggle example: with current 2, tapping row 2 gives -1, and tapping row 0 gives
                // 0.
                current = (current == row) ? -1 : row;//如果已经选择，则取消，否则选择
                adapter.notifyDataSetChanged();
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

    }

    /**
     * Reads options and current directly, so notifyDataSetChanged after a toggle redraws the
     * highlight. Row views are reused through the ViewHold tag.
     */
    MoreLabelLayout.MoreLabelAdapter adapter = new MoreLabelLayout.MoreLabelAdapter() {

        @Override
        public int getCount() {
            return options == null ? 0 : options.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHold viewHold;
            if (convertView == null) {
                viewHold = new ViewHold();
                convertView = View.inflate(activity, R.layout.view_radio_ui, null);
                viewHold.optionView = (TextView) convertView.findViewById(R.id.view_radio_ui_content);
                convertView.setTag(viewHold);
            } else {
                viewHold = (ViewHold) convertView.getTag();
            }

            Appointment bean = options.get(position);
            viewHold.optionView.setText(bean.getName());

            // Only the row at current is highlighted; when current is -1, every row looks
            // unselected.
            if (current == position) {
                viewHold.optionView.setBackgroundResource(R.drawable.radio_ui_select_shape_bg);
                viewHold.optionView.setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                viewHold.optionView.setTextColor(activity.getResources().getColor(R.color.grey));
                viewHold.optionView.setBackgroundResource(R.drawable.radio_ui_unselect_shape_bg);
            }

            return convertView;
        }
    };

    static class ViewHold {
        public TextView optionView;//选项值
    }

    /**
     * appoint and role are read with org.json getString, so a missing key throws and is caught,
     * leaving the value unchanged. The department types, role, noMainJob and any unlisted type go
     * to getDepartmentAndRole, whose own switch returns "" for unlisted types.
     */
    private void setValue(String infoType, String value, String appointId) {
        try {
            if (FieldFilterUtil.isFieldEmpty(value)) {
                return;
            }

            JSONObject data = new JSONObject(value);
            String userValue = "";
            List<Appointment> appoint = JSON.parseArray(data.getString("appoint"), Appointment.class);
            List<Appointment.BaseUserBean> role = JSON.parseArray(data.getString("role"), Appointment.BaseUserBean.class);

            switch (infoType) {
                case "firstLevelDepartment":
                case "secondLevelDepartment":
                case "thirdLevelDepartment":
                case "role":
                case "noMainJob":
                default:
                    userValue = getDepartmentAndRole(appoint, role, appointId, infoType);
                    break;
                case "mainJob":
                    // The nested mainJob object is parsed only when the raw text contains
                    // "mainJob"; otherwise the value stays "".
                    if (value.contains("mainJob")) {
                        userValue = new JSONObject(data.getString("mainJob")).optString("name");
                    }
                    break;
                case "phone":
                    userValue = data.optString("phone");
                    break;
                case "email":
                    userValue = data.optString("email");
                    break;
                case "entryTime":
                    userValue = data.optString("entryTime");
                    break;
                case "directLeader":
                    userValue = data.optString("directLeader");
                    break;
                case "qq":
                    userValue = data.optString("qq");
                    break;
                case "tel":
                    userValue = data.optString("tel");
                    break;
                case "sex":
                    String sex = data.optString("sex");
                    userValue = sex;
                    // "0" maps to 男, "1" maps to 女, and any other value is shown unchanged.
                    if (sex.equals("0")) {
                        userValue = "男";
                    } else if (sex.equals("1")) {
                        userValue = "女";
                    }
                    break;
                case "idNumber":
                    userValue = data.optString("idNumber");
                    break;
                case "address":
                    userValue = data.optString("address");
                    break;
                case "duty":
                    userValue = data.optString("duty");
                    break;
                case "birthday":
                    userValue = data.optString("birthday");
                    break;
            }

            // Stored as plain text, then shown and broadcast through the non-name
            // notifyDataChanged.
            field.getValue().setValue(userValue);
            notifyDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slots 0 to 2 hold the level 1 to 3 department names, slot 3 the role and slot 4 the other
     * appointments. An empty appointId picks the first appointment. Otherwise the id must match,
     * and with no match the slots stay null, so the department types return null.
     */
    private String getDepartmentAndRole(List<Appointment> appoint, List<Appointment.BaseUserBean> role, String appointId, String infoType) {
        String finalStr = "";
        /*部门层级,人角色*/
        String[] objs = new String[5];
        if (appoint == null || appoint.size() == 0) {
            return finalStr;
        }

        /*获取部门层级为1-3的层级数据*/
        for (int i = 0; i < appoint.size(); i++) {
            Appointment bean = appoint.get(i);
            if (FieldFilterUtil.isFieldEmpty(appointId)) {//null或空字符串
                if (i == 0) {
                    // This branch assumes the first appointment has at least one department;
                    // levels that are missing become "".
                    objs[0] = bean.getDepartment().get(0).getName();
                    objs[1] = bean.getDepartment().size() >= 2 ? bean.getDepartment().get(1).getName() : "";
                    objs[2] = bean.getDepartment().size() >= 3 ? bean.getDepartment().get(2).getName() : "";
                }
            } else if (appointId.equals(bean.getId())) {
                // A matched appointment without departments makes every info type, including role
                // and noMainJob, return "".
                if (bean.getDepartment() == null || bean.getDepartment().size() == 0) {
                    return "";
                }
                objs[0] = bean.getDepartment().get(0).getName();
                objs[1] = bean.getDepartment().size() >= 2 ? bean.getDepartment().get(1).getName() : "";
                objs[2] = bean.getDepartment().size() >= 3 ? bean.getDepartment().get(2).getName() : "";
            }
            // The first appointment is never included. For appointments named Sales, Support and
            // Ops, slot 4 ends as "Support Ops " with a trailing space.
            if (i == 0) {
                objs[4] = "";
            } else {
                objs[4] = objs[4] + bean.getName() + " ";
            }
        }

        /*获取角色数据*/
        if (role != null && role.size() != 0) {
            // Roles are matched by comparing their id with appointId; when none matches, slot 3
            // stays null.
            if (FieldFilterUtil.isFieldEmpty(appointId)) {//null或空字符串
                objs[3] = role.get(0).getName();
            } else {
                for (Appointment.BaseUserBean bean : role) {
                    if (appointId.equals(bean.getId())) {
                        objs[3] = bean.getName();
                        break;
                    }
                }
            }
        } else {
            objs[3] = "";
        }

        /*获取相应的信息*/
        switch (infoType) {
            case "firstLevelDepartment":
                finalStr = objs[0];
                break;
            case "secondLevelDepartment":
                finalStr = objs[1];
                break;
            case "thirdLevelDepartment":
                finalStr = objs[2];
                break;
            case "noMainJob":
                finalStr = objs[4];
                break;
            case "role":
                finalStr = objs[3];
                break;
        }

        return finalStr;
    }

    @Override
    public void onItemReadClick(Field field) {
        focusChange();
        if (getArrow().isShown()) {
            Intent intent = new Intent(activity, TextUIEdtActivity.class);
            intent.putExtra("title", field.getSchema().getTitle());
            intent.putExtra("content", valueView.getWrText());
            intent.putExtra("isEdit", false);
            activity.startActivity(intent);
        }

    }

    @Override
    public void onItemWriteClick(Field field) {
        focusChange();
        if (change != 0) {
            //组织架构与指定人选择人点击列表跳转
            ARouter.getInstance()
                    .build("/organizationstructure/OrganizationStructureActivity")
                    .withBoolean("canCheck", isMultiple)
                    .withBoolean("orgIsRadio", !isMultiple)
                    .withBoolean("canJumpColleagues", true)
                    .withBoolean("isRadio", !isMultiple)
                    .withBoolean("canCheckRole", isMultiple)
                    .withParcelableArrayList("whiteList", (ArrayList) whiteList)
                    .withParcelableArrayList("blackList", (ArrayList) blackList)
                    .withParcelableArrayList("rangeWhiteList", (ArrayList) rangeWhiteList)
                    .withParcelableArrayList("rangeBlackList", (ArrayList) rangeBlackList)
                    .navigation(activity, REQ_CODE_USERINFO);
        }
    }

    /**
     * Used by the non-name path: it validates, notifies the other fields and the calculations,
     * then shows the stored value as text.
     */
    private void notifyDataChanged() {
        /*校验必填*/
        checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        notifyChange();

        MathChange();
        valueView.setWrText(field.getValue().getValue());
    }

    /**
     * In write mode, the lists are serialised into the stored value, creating a Value when none
     * exists, and then validated. true shows the saved displayValue, and false builds the label
     * from displayList, as used after the picker and the name lookups.
     */
    private void notifyDataChanged(boolean showStoredValue) {
        if (isWrite) {
            String orgValue = ORGUtils.toORGString(displayList, displayValue, appointId);
            if (field.getValue() == null) {
                field.setValue(new Value());
            }
            field.getValue().setValue(orgValue);
            checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.table_id));
        }
        valueView.setWrText(showStoredValue ? displayValue : ORGUtils.getDisplayValue(displayList));
    }

    @Override
    protected void checkStatus() {
        change = MetaDataDecodeUtil.getChange(metadata, field.table_id);
        if (change == 0) {
            getUiShow().showArrow(false);
            if (valueView != null) {
                valueView.setEnableClick(false);
            }
        } else {
            getUiShow().showArrow(true);
            if (valueView != null) {
                valueView.setEnableClick(true);
            }
        }

        if (metadata.getDisplayable().equals("0")) {
            if (valueView != null) {
                valueView.setVisibility(View.INVISIBLE);
            }
            return;
        }

        display = MetaDataDecodeUtil.isDisplayable(metadata, field.table_id);
        if (display == 1) {
            formDisplay(true);
            if (require == 0) {
                getUiShow().setWarnIcon(false);
            } else {
                int isRequired = MetaDataDecodeUtil.isRequired(metadata, field.table_id);
                if (isRequired == 1 && change == 1) {
                    getUiShow().setWarnIcon(true);
                } else {
                    getUiShow().setWarnIcon(false);
                }
            }
        } else {
            formDisplay(false);
        }
    }

    /*根据传入的组织数据，进行黑白名单回显和展示*/
    private void getOrgUser(String orgUsers) {
        try {
            displayValue = new JSONObject(orgUsers).getString("displayValue");

            JSONObject realJson = new JSONObject(new JSONObject(orgUsers).getString("real"));
            String real = realJson.getString("orgs");
            if (!FieldFilterUtil.isFieldEmpty(real)) {//至少有一个有权限的人员
                initList(real, realJson.optString("blacklist"), false);//并对orgs，blackList进行展示
                notifyDataChanged(true);//更新指定人控件的显示值
                notifyChange();//通知其他组件
                MathChange();//通知计算组件
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each orgs value becomes an entity. With isRange set, it goes only into the range lists;
     * otherwise separate instances go into whiteList and displayList. Blacklist keys are
     * organisation ids, for example {"12":{"a":{...},"b":{...}}}, which puts two entities under
     * "12" in listMap and adds two to blackList.
     */
    private void initList(String orgs, String blacklist, boolean isRange) {
        try {
            JSONObject orgJson = new JSONObject(orgs);
            Iterator<String> orgKeys = orgJson.keys();
            while (orgKeys.hasNext()) {
                String key = orgKeys.next();
                if (isRange) {
                    parseJson(orgJson.getString(key), rangeWhiteList);
                } else {
                    parseJson(orgJson.getString(key), whiteList);
                    parseJson(orgJson.getString(key), displayList);
                }
            }

            // Range blacklists are flattened into rangeBlackList only; listMap is filled only when
            // restoring a selection.
            if (!FieldFilterUtil.isFieldEmpty(blacklist)) {//多个组织有各自黑名单
                JSONObject blackJson = new JSONObject(blacklist);
                Iterator<String> blackKeys = blackJson.keys();
                while (blackKeys.hasNext()) {
                    List blackEntity = new ArrayList();//同一个组织的对应黑名单列表
                    String key = blackKeys.next();
                    JSONObject orgBlackJson = new JSONObject(blackJson.getString(key));
                    Iterator<String> orgBlackKeys = orgBlackJson.keys();
                    while (orgBlackKeys.hasNext()) {
                        String blackKey = orgBlackKeys.next();
                        if (isRange) {
                            parseJson(orgBlackJson.getString(blackKey), rangeBlackList);
                        } else {
                            parseJson(orgBlackJson.getString(blackKey), blackList);
                            parseJson(orgBlackJson.getString(blackKey), blackEntity);
                        }
                    }
                    //回显时，只显示自己的组织的黑名单的值
                    if (!isRange) {
                        listMap.put(key, blackEntity);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*获取权限区间*/
    private void getOrgRange() {
        try {
            com.alibaba.fastjson.JSONObject chooseRangeJson = JSON.parseObject(metadata.getChooseRange());
            String chooseRange = chooseRangeJson.getString("chooseRange");
            if (TextUtils.isEmpty(chooseRange)) {
                return;
            }
            if (metadata.getChooseRange() != null) {
                JSONObject jsonObject = new JSONObject(chooseRange);

                String orgs = jsonObject.getString("orgs");
                String blacklist = jsonObject.optString("blacklist");
                initList(orgs, blacklist, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*解析json数据，转化为实体数据*/
    private void parseJson(String org, List saveList) {
        try {
            JSONObject orgJson = new JSONObject(org);
            if (orgJson.getString("Type").equals("member")) {
                OrgColleaguesEntity orgEntity = new OrgColleaguesEntity();
                orgEntity.setId(orgJson.getString("id"));
                orgEntity.setType("member");
                orgEntity.setParentId(orgJson.getString("parent_id"));
                orgEntity.setName(new ArrayList<String>());
                saveList.add(orgEntity);
            } else {
                OrganizationStructureEntity orgEntity = new OrganizationStructureEntity();
                orgEntity.setType(orgJson.getString("Type"));
                orgEntity.setId(Long.valueOf(orgJson.getString("id")));
                orgEntity.setParent(Long.valueOf(orgJson.getString("parent_id")));
                orgEntity.setName("");
                saveList.add(orgEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化指定人的显示name
     */
    private void getNameByDefault() {
        if (!TextUtils.isEmpty(displayValue)) {
            return;
        }

        for (Object object : displayList) {
            if (object instanceof OrganizationStructureEntity) {
                OrganizationStructureEntity orgEntity = (OrganizationStructureEntity) object;
                String orgName = orgEntity.getName();
                if (TextUtils.isEmpty(orgName)) {
                    getDepartmentInfo(null, orgEntity);
                }
            } else if (object instanceof OrgColleaguesEntity) {
                OrgColleaguesEntity orgColleaguesEntity = (OrgColleaguesEntity) object;
                List<String> orgColleaguesName = orgColleaguesEntity.getName();
                if (orgColleaguesName == null || orgColleaguesName.size() == 0) {
                    getUserName(null, orgColleaguesEntity);
                }
            }
        }
    }

    /**
     * 初始化黑名单赋值
     */
    private void putIntoWhiteListByDefault() {
        for (Object object : displayList) {
            if (object instanceof OrganizationStructureEntity) {
                OrganizationStructureEntity orgEntity = (OrganizationStructureEntity) object;
                if (listMap != null && listMap.containsKey(String.valueOf(orgEntity.getId()))) {
                    List orgList = listMap.get(String.valueOf(orgEntity.getId()));
                    for (Object subObject : orgList) {
                        if (subObject instanceof OrganizationStructureEntity) {
                            OrganizationStructureEntity subOrgEntity = (OrganizationStructureEntity) subObject;
                            orgEntity.getBlackList().add(subOrgEntity);
                            String subOrgName = subOrgEntity.getName();
                            if (TextUtils.isEmpty(subOrgName)) {
                                if (TextUtils.isEmpty(displayValue)) {
                                    getDepartmentInfo(orgEntity, subOrgEntity);
                                }
                            } else {
                                orgEntity.getBlackNames().add(subOrgName);
                            }
                        } else if (subObject instanceof OrgColleaguesEntity) {
                            OrgColleaguesEntity orgColleaguesEntity = (OrgColleaguesEntity) subObject;
                            orgEntity.getBlackList().add(orgColleaguesEntity);
                            List<String> orgColleaguesName = orgColleaguesEntity.getName();
                            if (orgColleaguesName == null || orgColleaguesName.size() == 0) {
                                if (TextUtils.isEmpty(displayValue)) {
                                    getUserName(orgEntity, orgColleaguesEntity);
                                }
                            } else {
                                orgEntity.getBlackNames().add(orgColleaguesName.get(orgColleaguesName.size() - 1));
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * 通过bean实例，获取用户姓名，并添加到orgColleaguesEntity和organizationStructureEntity的对应实例中，通过对象引用，能在displayList添加
     */
    private void getUserName(final OrganizationStructureEntity organizationStructureEntity, final OrgColleaguesEntity orgColleaguesEntity) {
        AccountInfoServieImpl.getUserBaseInfo(orgColleaguesEntity.getId(), new AyResponseCallback<User>() {

            @Override
            public void onSuccess(User user) {
                if (TextUtils.isEmpty(user.getRealName())) {
                    displayList.remove(orgColleaguesEntity);
                } else {
                    orgColleaguesEntity.getName().add(user.getRealName());
                }
                if (organizationStructureEntity != null) {
                    organizationStructureEntity.getBlackNames().add(user.getRealName());
                }
                notifyDataChanged(false);
            }

        });
    }

    /**
     * 通过bean实例，获取部门名，并添加到entity和organizationStructureEntity的对应实例中，通过对象引用，能在displayList添加
     */
    private void getDepartmentInfo(final OrganizationStructureEntity organizationStructureEntity, final OrganizationStructureEntity entity) {
        OrganizationStructureServiceImpl.getDepartMentName(entity.getId() + "", entity.getType(), new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String departmentName) {
                if (TextUtils.isEmpty(departmentName)) {
                    displayList.remove(entity);
                } else {
                    entity.setName(departmentName);
                }
                if (organizationStructureEntity != null) {
                    organizationStructureEntity.getBlackNames().add(departmentName);
                }
                notifyDataChanged(false);
            }
        });
    }

    @Override
    public void getDepartmentName(OrganizationStructureEntity organizationStructureEntity, OrganizationStructureEntity entity) {
        getDepartmentInfo(organizationStructureEntity, entity);
    }

    @Override
    public void getColleagueName(OrganizationStructureEntity organizationStructureEntity, OrgColleaguesEntity orgColleaguesEntity) {
        getUserName(organizationStructureEntity, orgColleaguesEntity);
    }

    @Override
    public void finishReadBuild() {
        if (rootView.getVisibility() == View.VISIBLE) {
            checkForReadUI(metadata);
        }
    }


}
