/*
 * Shows the user's department groups, private groups and discussion conversations in one list, and
 * lets a tapped entry open that chat, be returned as a picked group, or receive a forwarded
 * message. A refresh runs three requests as a chain: the department callback starts the
 * private-group request, whose callback starts the conversation request, which ends the refresh.
 * All three append header and row beans to one shared list that the adapter reads by position. A
 * bottom sheet starts group creation in another activity, and onActivityResult turns its answer
 * into a create-group request that opens the new group chat.
 */
package com.galveza.component_chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.ShareMessageAction;
import com.altano.appresource.entity.DptGroup;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.altano.appresource.entity.QuoteTextMessage;
import com.altano.appresource.entity.event.ReceivedMessageEvent;
import com.altano.appresource.entity.event.SwitchUserEvent;
import com.altano.appresource.util.FlowCCUtil;
import com.altano.appresource.util.ORGUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.interimpl.GroupServiceImpl;
import com.galveza.component_chat.interimpl.ImServiceImpl;
import com.galveza.component_chat.listenerInterface.ItemClickListener;
import com.galveza.component_chat.models.AYConversation;
import com.galveza.component_chat.models.GroupManagerBean;
import com.galveza.component_chat.view.AYAlertDialog;
import com.galveza.db.entity.AyGroup;
import com.galveza.fontlib.IconTextView;
import com.galveza.organizationstructure.OrganizationStructureActivity;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;
import com.galveza.view.ScaleImageView.FbImageView;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.message.FileMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Route-registered screen; the intent extras read in onCreate choose between browsing, picking one
 * group, and forwarding one message.
 */
@Route(path = "/chat/GroupManagerActivity")
public class GroupManagerActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener {
    /**
     * Request code for the member-picker activity; a result with this code and RESULT_OK goes to
     * createGroupByMember.
     */
    public static final int REQ_MEMBER_DATA = 0x65;
    /**
     * Request code for the organization-structure picker; a result with this code and RESULT_OK
     * builds a group name and an "assigned" value from the selection.
     */
    public static final int REQ_ORG_DATA = 0x64;
    private AYSwipeRecyclerView listview;
    /**
     * Flat list of headers (view type 0) and rows (1 discussion, 2 department, 3 private group),
     * filled by the load callbacks and read by the adapter.
     */
    private List<GroupManagerBean> mGroupManagerBeanList;
    private GroupManagerAdapter adapter;
    /**
     * -1 means nothing is being forwarded, so a tap opens the chat; 0 image, 1 text, 2 voice, 3
     * local file, 4 network file and 5 quote choose the forward branch in the click handler.
     */
    private int mType = -1; //消息类型
    //消息
    private String mText;
    /**
     * Each payload field below is read only by the forward case whose mType matches it, so the
     * others may stay null.
     */
    private FileMessage mFileNetUri;
    private Uri mImageUri;
    private Uri mFileUri;
    private VoiceMessage mVoiceMessage;
    private QuoteTextMessage mQuoteMessage;
    /**
     * Set by the click handler just before the confirm dialog: DISCUSSION for a conversation row,
     * GROUP for department and private-group rows.
     */
    private Conversation.ConversationType mConversationType;
    private IconTextView createGroup;
    /**
     * Passed to every ShareMessageAction: what 0 shows a failure toast, what 1 shows a success
     * toast and posts a ReceivedMessageEvent with code 101; other values are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.getInstance().showToast("发送失败", ToastUtil.TOAST_TYPE.ERROR);
                    break;
                case 1:
                    ToastUtil.getInstance().showToast("发送成功", ToastUtil.TOAST_TYPE.SUCCESS);
                    ReceivedMessageEvent receivedMessageEvent = new ReceivedMessageEvent(null, 101);
                    EventBus.getDefault().post(receivedMessageEvent);
                    break;
            }
        }
    };
    /**
     * Both lists are cleared and refilled from the organization picker's result before use, so
     * nothing from an earlier pick carries over.
     */
    private List whiteList = new ArrayList();//白名单
    private List blackList = new ArrayList();
    /**
     * Read once in onCreate; it hides the create button, makes a tap return a result, and stops
     * the load chain before discussion conversations.
     */
    private boolean isQuickSelectGroup = false;  // 是否是快速选择群

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat_groupmanager);
        // Defaults to -1 when the extra is absent, which makes a tap open the chat instead of
        // forwarding.
        mType = getIntent().getIntExtra("type", -1);
        mText = getIntent().getStringExtra("text");
        mImageUri = getIntent().getParcelableExtra("image_uri");
        mFileUri = getIntent().getParcelableExtra("file_uri");
        mVoiceMessage = getIntent().getParcelableExtra("voice");
        mFileNetUri = getIntent().getParcelableExtra("file_net_uri");
        mQuoteMessage = getIntent().getParcelableExtra("quote");
        isQuickSelectGroup = getIntent().getBooleanExtra("is_quick_select_group", false);
        // Synchronized because the network callbacks clear and append while the adapter reads
        // sizes and positions.
        mGroupManagerBeanList = Collections.synchronizedList(new ArrayList<GroupManagerBean>());
        // Created before init() so init can attach it to the list view and set its click listener.
        adapter = new GroupManagerAdapter();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a fresh load on every resume, so a group created in another screen appears on
        // return.
        listview.startLoadFirst();
    }

    private void init() {
        listview = (AYSwipeRecyclerView) findViewById(R.id.activity_chat_groupmanager_listview);
        createGroup = (IconTextView) findViewById(R.id.create_group);
        listview.setAdapter(adapter);
        listview.setOnRefreshLoadLister(this);
        // Only pull-to-refresh is enabled; loadNext is empty and the whole list comes from one
        // refresh chain.
        listview.setMode(AYSwipeRecyclerView.SwipeType.ONLY_START);
        findViewById(R.id.orgstructure_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A pick screen hides group creation so the user can only choose an existing group.
        if (isQuickSelectGroup) {
            createGroup.setVisibility(View.GONE);
        }
        createGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreateGroupBottomDialog();
            }
        });
        // The adapter passes the row's own object (Conversation, DptGroup or AyGroup), and each
        // branch below tells the kinds apart with instanceof.
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onClick(Object data) {
                if (isQuickSelectGroup) {
                    // Reuses the launching intent, so its extras go back to the caller together
                    // with the added name and targetId.
                    Intent intent = getIntent();
                    if (data instanceof Conversation) {
                        Conversation conversation = (Conversation) data;
                        intent.putExtra("name", conversation.getConversationTitle());
                        intent.putExtra("targetId", conversation.getTargetId());
                    } else if (data instanceof DptGroup) {
                        DptGroup dptGroup = (DptGroup) data;
                        intent.putExtra("name", dptGroup.getDepartmentName());
                        intent.putExtra("targetId", dptGroup.getGroup().getGroupId());
                    } else if (data instanceof AyGroup) {
                        AyGroup group = (AyGroup) data;
                        intent.putExtra("name", group.getGroupName());
                        intent.putExtra("targetId", group.getGroupId());
                    } else {
                        // An unknown row type still finishes with RESULT_OK, but with an empty
                        // name and targetId.
                        intent.putExtra("name", "");
                        intent.putExtra("targetId", "");
                    }
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // With nothing to forward, a tap opens the chat: conversations use their own
                    // type, department and private groups always use GROUP.
                    if (mType == -1) {
                        //跳转消息会话详情
                        if (data instanceof Conversation) {
                            Conversation conversation = (Conversation) data;
                            RongIM.getInstance().startConversation(GroupManagerActivity.this, conversation.getConversationType(), conversation.getTargetId(), conversation.getConversationTitle());
                            // Every open is followed by a SwitchUserEvent with code 3 and an empty
                            // message.
                            EventBus.getDefault().post(new SwitchUserEvent(new io.rong.imlib.model.Message(), 3));
                        } else if (data instanceof DptGroup) {
                            //跳转
                            DptGroup dptGroup = (DptGroup) data;
                            RongIM.getInstance().startConversation(GroupManagerActivity.this, io.rong.imlib.model.Conversation.ConversationType.GROUP, dptGroup.getGroup().getGroupId(), dptGroup.getGroup().getGroupName());
                            EventBus.getDefault().post(new SwitchUserEvent(new io.rong.imlib.model.Message(), 3));
                        } else if (data instanceof AyGroup) {
                            AyGroup group = (AyGroup) data;
                            RongIM.getInstance().startConversation(GroupManagerActivity.this, Conversation.ConversationType.GROUP, group.getGroupId(), group.getGroupName());
                            EventBus.getDefault().post(new SwitchUserEvent(new io.rong.imlib.model.Message(), 3));
                        }
                    } else {
                        //执行消息转发的行为
                        String name = "";
                        // Filled by the matching branch below; the dialog text and the send target
                        // both come from it.
                        String targetId = "";
                        if (data instanceof Conversation) {
                            Conversation conversation = (Conversation) data;
                            name = conversation.getConversationTitle();
                            targetId = conversation.getTargetId();
                            // Rows of view type 1 are built from the conversation list, but
                            // forwarding to them always sends as DISCUSSION.
                            mConversationType = Conversation.ConversationType.DISCUSSION;
                        } else if (data instanceof DptGroup) {
                            DptGroup dptGroup = (DptGroup) data;
                            name = dptGroup.getDepartmentName();
                            targetId = dptGroup.getGroup().getGroupId();
                            mConversationType = Conversation.ConversationType.GROUP;
                        } else if (data instanceof AyGroup) {
                            AyGroup group = (AyGroup) data;
                            name = group.getGroupName();
                            targetId = group.getGroupId();
                            mConversationType = Conversation.ConversationType.GROUP;
                        } else {
                            // Any other object aborts with a toast, before mConversationType or
                            // the dialog is touched.
                            showToast("网络错误！");
                            return;
                        }
                        // Confirm dialog: the positive button cancels, and the negative "确定"
                        // button, set per case below, dismisses and sends.
                        final AlertDialog alertDialog = new AlertDialog(GroupManagerActivity.this);
                        alertDialog.setTipTextGravity(Gravity.LEFT);
                        alertDialog.setMessage("发送至" + name);
                        alertDialog.setPositiveButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                            }
                        });

                        // Copied into a final local so the button listeners below can capture it.
                        final String finalTargetId = targetId;
                        // The preview and ShareMessageAction constructor depend on the payload; a
                        // type with no case gets only the cancel button.
                        switch (mType) {
                            case 1:
                                //发送文本类型消息
                                alertDialog.setMessageForwardWithText(mText);
                                alertDialog.setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        // Sent only when the confirm button is clicked; the
                                        // outcome reaches mHandler, not this listener.
                                        new ShareMessageAction(GroupManagerActivity.this, mHandler, mConversationType, mText).rongRunnable(finalTargetId);
                                    }
                                });
                                break;
                            case 0:
                                //发送图片类型消息
                                alertDialog.setMessageForwardWithImage(mImageUri);
                                alertDialog.setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        new ShareMessageAction(GroupManagerActivity.this, mHandler, mConversationType, mImageUri).rongRunnable(finalTargetId);
                                    }
                                });
                                break;
                            case 2:
                                alertDialog.setMessageForwardWithText("语音消息");
                                alertDialog.setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        new ShareMessageAction(GroupManagerActivity.this, mHandler, mConversationType, mVoiceMessage).rongRunnable(finalTargetId);
                                    }
                                });
                                break;
                            case 3:
                                // Local files show mText as the file name, and that same text is
                                // passed with mFileUri to the action.
                                alertDialog.setMessageForwardWithText("[文件] " + mText);
                                alertDialog.setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        new ShareMessageAction(GroupManagerActivity.this, mHandler, mConversationType, mFileUri, mText).rongRunnable(finalTargetId);
                                    }
                                });
                                break;
                            case 4:
                                // A network file takes its preview name from the FileMessage, so
                                // this case needs the file_net_uri extra.
                                alertDialog.setMessageForwardWithText("[文件] " + mFileNetUri.getName());
                                alertDialog.setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        new ShareMessageAction(GroupManagerActivity.this, mHandler, mConversationType, mFileNetUri).rongRunnable(finalTargetId);
                                    }
                                });
                                break;
                            case 5:
                                alertDialog.setMessageForwardWithText("引用消息");
                                alertDialog.setNegativeButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                        new ShareMessageAction(GroupManagerActivity.this, mHandler, mConversationType, mQuoteMessage).rongRunnable(finalTargetId);
                                    }
                                });
                                break;
                        }
                    }
                }
            }
        });
    }

    private void showCreateGroupBottomDialog() {
        // Both pickers are started for a result, so their answers come back through
        // onActivityResult with REQ_MEMBER_DATA or REQ_ORG_DATA.
        BottomSheetDialog sheetDialog = new BottomSheetDialog(this);
        sheetDialog.setContentView(R.layout.create_group_bottom_sheet_dialog_layout);
        sheetDialog.show();
        sheetDialog.findViewById(R.id.create_group_select_member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                Intent intent = new Intent(GroupManagerActivity.this, CreateGroupByMemberActivity.class);
                startActivityForResult(intent, REQ_MEMBER_DATA);
            }
        });
        sheetDialog.findViewById(R.id.create_group_select_org).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
                Intent intent = new Intent(GroupManagerActivity.this, OrganizationStructureActivity.class);
                // These flags configure the organization picker for multiple selection of
                // departments, colleagues and roles.
                intent.putExtra("canCheck", true);
                intent.putExtra("orgIsRadio", false);
                intent.putExtra("canJumpColleagues", true);
                intent.putExtra("isRadio", false);
                intent.putExtra("canCheckRole", true);
                startActivityForResult(intent, REQ_ORG_DATA);
            }
        });
        sheetDialog.findViewById(R.id.create_group_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tested first and without checking resultCode, since createDiscuss checks RESULT_OK
        // itself; a request code equal to ACTION_CREATE never reaches the branches below.
        if (requestCode == MemberListActivity.ACTION_CREATE) {
            createDiscuss(resultCode, data);
        } else if (resultCode == RESULT_OK && requestCode == REQ_ORG_DATA) {
            if (data != null) {
                // The lists are replaced, not merged, and an absent or empty extra leaves that
                // list empty.
                this.whiteList.clear();
                if (data.getParcelableArrayListExtra("whiteList") != null && data.getParcelableArrayListExtra("whiteList").size() > 0) {
                    this.whiteList.addAll(data.getParcelableArrayListExtra("whiteList"));
                }
                this.blackList.clear();
                if (data.getParcelableArrayListExtra("blackList") != null && data.getParcelableArrayListExtra("blackList").size() > 0) {
                    this.blackList.addAll(data.getParcelableArrayListExtra("blackList"));
                }
                // Runs before FlowCCUtil reads whiteList, so the "assigned" value reflects the
                // list after this call.
                ORGUtils.putIntoWhiteList(null, whiteList, blackList);
                StringBuffer sb = FlowCCUtil.getCCAssigned(whiteList);
                String value = "";
                List<String> selectNames = new ArrayList<>();
                for (Object selectData : whiteList) {
                    // At most the first three names are kept for the default group name; later
                    // selections still count in "assigned".
                    if (selectNames.size() < 3) {
                        if (selectData instanceof OrganizationStructureEntity) {
                            selectNames.add(((OrganizationStructureEntity) selectData).getName());
                        } else if (selectData instanceof OrgColleaguesEntity) {
                            // A colleague's name is a list, and only its first element is used.
                            selectNames.add(((OrgColleaguesEntity) selectData).getName().get(0));
                        }
                    }
                }
                // Joins the kept names with "、"; for picks A, B, C and D the group name becomes
                // "A、B、C", and for no named picks it stays empty.
                for (int i = 0; i < selectNames.size(); i++) {
                    if (i == 0) {
                        value = selectNames.get(i);
                    } else {
                        value = value + "、" + selectNames.get(i);
                    }
                }
                HashMap<String, String> selectMap = new HashMap<>();
                // createGroupByOrg adds "groupName" to this map, so the request carries exactly
                // these two keys.
                selectMap.put("assigned", sb.toString());
                createGroupByOrg(value, selectMap);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQ_MEMBER_DATA) {
            if (data != null) {
                createGroupByMember(data.getStringExtra("groupName"), data.getStringArrayListExtra("selectedMembers"));
            }
        }

    }

    /**
     * Asks for a group name and rejects an empty one with a warning, leaving the dialog open; a
     * valid name is used to create the group from the organization selection.
     */
    private void showCreateGroupDialog(final HashMap<String, String> selectMap) {
        final AYAlertDialog alertDialog = new AYAlertDialog(this);
        alertDialog.setTitle("请填写群名称");
        alertDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String groupName = alertDialog.getMsg();
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtil.getInstance().showToast("请输入群组名称!", ToastUtil.TOAST_TYPE.WARNING);
                    return;
                }
                alertDialog.dismiss();
                createGroupByOrg(groupName, selectMap);
            }
        });
    }

    /**
     * 组织创建群组
     */
    private void createGroupByOrg(final String groupName, HashMap<String, String> selectMap) {
        // Every outcome below calls hideProgress, so the spinner always ends.
        showProgress();
        // Written into the caller's map, which becomes the request body together with "assigned".
        selectMap.put("groupName", groupName);
        GroupServiceImpl.createGroupByOrg(selectMap, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                hideProgress();
                // This endpoint's body is the new group id itself; an empty body counts as
                // failure.
                if (!TextUtils.isEmpty(body)) {
                    // The group cache is refreshed before the chat opens so the chat shows the new
                    // name, not just the id.
                    Group group = new Group(body, groupName, null);
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    RongIM.getInstance().startGroupChat(GroupManagerActivity.this, body, groupName);
                } else {
                    ToastUtil.getInstance().showToast("群组创建失败！", ToastUtil.TOAST_TYPE.ERROR);
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                ToastUtil.getInstance().showToast("群组创建失败！", ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * 通过成员创建群组
     */
    private void createGroupByMember(final String groupName, List<String> selectMembers) {
        showProgress();
        // Unlike the organization path, this body is JSON and the id is read from result.groupId.
        GroupServiceImpl.createPrivateGroup(groupName, selectMembers, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                hideProgress();
                JSONObject result = JSON.parseObject(body).getJSONObject("result");
                if (result != null && result.containsKey("groupId")) {
                    String groupId = result.getString("groupId");
                    Group group = new Group(groupId, groupName, null);
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    RongIM.getInstance().startGroupChat(GroupManagerActivity.this, groupId, groupName);
                    // Leaves this screen after opening the chat; the organization and discussion
                    // paths stay on it.
                    finishWithNoAnim();
                } else {
                    ToastUtil.getInstance().showToast("群组创建失败！", ToastUtil.TOAST_TYPE.ERROR);
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                ToastUtil.getInstance().showToast("群组创建失败！", ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * “创建讨论组”的实现方法
     */
    private void createDiscuss(int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            // Only the size of targets is checked; the members actually sent are the userIdTargets
            // list.
            ArrayList<String> targets = intent.getStringArrayListExtra("targets");
            ArrayList<String> uuIds = intent.getStringArrayListExtra("userIdTargets");
            final String discussName = intent.getStringExtra("discussName");
            // Fewer than two targets fails with a toast and no request; for example, one selected
            // target shows "群组创建失败！".
            if (targets != null && targets.size() > 1) {
                showProgress();
                GroupServiceImpl.createPrivateGroup(discussName, uuIds, new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String body) {
                        hideProgress();
                        // A body without result or without groupId shows the failure toast; a body
                        // that is not JSON throws here, so neither branch runs.
                        JSONObject result = JSON.parseObject(body).getJSONObject("result");
                        if (result != null && result.containsKey("groupId")) {
                            String groupId = result.getString("groupId");
                            Group group = new Group(groupId, discussName, null);
                            RongIM.getInstance().refreshGroupInfoCache(group);
                            RongIM.getInstance().startGroupChat(GroupManagerActivity.this, groupId, discussName);
                        } else {
                            showToast("群组创建失败！");
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        hideProgress();
                        showToast("群组创建失败！");
                    }
                });
            } else {
                showToast("群组创建失败！");
            }
        }
    }


    /**
     * 加载群组信息
     */
    private void loadPrivateGroupList(final boolean isNeedClear) {
        GroupServiceImpl.getPrivateGroupList(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String body) {
                // Clears only when the department step failed; after its success the department
                // rows stay in front of the private groups.
                if (isNeedClear) {
                    mGroupManagerBeanList.clear();
                }
                JSONObject jsonObject = JSON.parseObject(body);
                JSONObject result = jsonObject.getJSONObject("result");
                // The private groups arrive as a JSON string under result.groupsInfo and are
                // parsed into AyGroup objects.
                String groupsInfo = result.getString("groupsInfo");
                List<AyGroup> groupArrayList = JSON.parseArray(groupsInfo, AyGroup.class);
                if (groupArrayList != null && groupArrayList.size() > 0) {
                    // The header is added only when at least one group came back, so an empty
                    // section leaves no orphan title.
                    GroupManagerBean groupManagerBean = new GroupManagerBean();
                    groupManagerBean.setViewType(0);
                    groupManagerBean.setGroupTitle("我的群组");
                    mGroupManagerBeanList.add(groupManagerBean);
                    for (final AyGroup group : groupArrayList) {
                        GroupManagerBean newGroupManagerBean = new GroupManagerBean();
                        newGroupManagerBean.setGroup(group);
                        newGroupManagerBean.setViewType(3);
                        mGroupManagerBeanList.add(newGroupManagerBean);
                    }
                }
                if (!isQuickSelectGroup) {
                    // After the private-group request succeeds, the rows are kept (false). After
                    // it fails, the next step clears the list only when the department step did
                    // too, so stale rows from the last load are dropped.
                    loadConversationList(false);
                } else {
                    // Pick mode ends the chain here, so the list holds department and private
                    // groups only.
                    listview.onFinishRequest(false, false);
                }
            }

            @Override
            public void onFail(ApiException e) {
                if (!isQuickSelectGroup) {
                    // Passes the clear flag on, so the conversation step clears only if both
                    // earlier requests failed and old rows would otherwise remain.
                    loadConversationList(isNeedClear);
                } else {
                    listview.onFinishRequest(false, false);
                }
            }
        });
    }

    /**
     * 加载讨论组信息
     */
    private void loadConversationList(final boolean isNeedClear) {
        ImServiceImpl.getConversationList(new AyResponseCallback<List<AYConversation>>() {
            @Override
            public void onSuccess(List<AYConversation> body) {
                try {
                    if (isNeedClear) {
                        mGroupManagerBeanList.clear();
                    }
                    // Each AYConversation is turned into a RongCloud Conversation with its mapped
                    // type, id and name, which is what the row and click handler read.
                    List<io.rong.imlib.model.Conversation> conversations = new ArrayList<>();
                    if (body != null && body.size() > 0) {
                        conversations = new ArrayList<>();
                        for (AYConversation item : body) {
                            io.rong.imlib.model.Conversation conversation = io.rong.imlib.model.Conversation.obtain(item.getConversationTypeToRongCloud(), item.getConversationId(), item.getConversationName());
                            conversations.add(conversation);
                        }
                    }
                    // Header and rows are added only when at least one conversation exists.
                    if (conversations != null && conversations.size() > 0) {
                        GroupManagerBean groupManagerBean = new GroupManagerBean();
                        groupManagerBean.setViewType(0);
                        groupManagerBean.setGroupTitle("我的讨论组");
                        mGroupManagerBeanList.add(groupManagerBean);
                        for (io.rong.imlib.model.Conversation conversation : conversations) {
                            GroupManagerBean newGroupManagerBean = new GroupManagerBean();
                            newGroupManagerBean.setConversation(conversation);
                            newGroupManagerBean.setViewType(1);
                            mGroupManagerBeanList.add(newGroupManagerBean);
                        }
                    }
                    // Every path of this step, including exceptions and failure, ends the refresh,
                    // so the list never stays in its loading state.
                    listview.onFinishRequest(false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    listview.onFinishRequest(false, false);
                }

            }

            @Override
            public void onFail(ApiException e) {
                listview.onFinishRequest(false, false);
            }
        });
    }

    /**
     * 加载部门群组信息
     */
    private void loadDptGroupConversation() {
        ImServiceImpl.getAllDptGroupinfo(new AyResponseCallback<List<DptGroup>>() {
            @Override
            public void onSuccess(List<DptGroup> body) {
                // Always clears, making this first step the reset for the rows of the previous
                // load.
                mGroupManagerBeanList.clear();
                if (body != null && body.size() > 0) {
                    GroupManagerBean groupManagerBean = new GroupManagerBean();
                    groupManagerBean.setViewType(0);
                    groupManagerBean.setGroupTitle("我的部门");
                    mGroupManagerBeanList.add(groupManagerBean);
                    for (final DptGroup dptGroup : body) {
                        GroupManagerBean newGroupManagerBean = new GroupManagerBean();
                        newGroupManagerBean.setDptGroup(dptGroup);
                        newGroupManagerBean.setViewType(2);
                        mGroupManagerBeanList.add(newGroupManagerBean);
                    }
                }
                // false keeps the department rows; the private groups are appended after them.
                loadPrivateGroupList(false);
            }

            @Override
            public void onFail(ApiException e) {
                // After a failure the list may still hold old rows, so true asks the next
                // successful step to clear it.
                loadPrivateGroupList(true);
            }
        });
    }


    @Override
    public void loadFirst() {
        // The chain runs in fixed order: departments, then private groups, then discussion
        // conversations, which also fixes the section order on screen.
        loadDptGroupConversation();
    }

    /**
     * Empty because the list is loaded in one pass and load-more is disabled by the swipe mode.
     */
    @Override
    public void loadNext() {

    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    /**
     * Inner class so it can read the activity's list and layout inflater; row kinds come from each
     * bean's view type.
     */
    public class GroupManagerAdapter extends BaseRecyclerAdapter {
        private ItemClickListener itemClickListener;

        public void setOnItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            // Guards a layout pass that comes before onCreate has built the list.
            if (mGroupManagerBeanList == null) {
                return 0;
            }
            return mGroupManagerBeanList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 gets the title layout; types 1, 2, 3 and any other value share the group row
            // layout.
            if (viewType == 0) {
                View convertView = getLayoutInflater().inflate(R.layout.item_group_manage_title, parent, false);
                return new TitleViewHolder(convertView);
            } else {
                View convertView = getLayoutInflater().inflate(R.layout.item_group_manager, parent, false);
                return new GroupManageViewHolder(convertView);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each call attaches a new click listener that captures this position's bean, so a
            // reused holder always sends its current row.
            final GroupManagerBean groupManagerBean = mGroupManagerBeanList.get(position);
            // Headers show only their title and get no click listener.
            if (holder instanceof TitleViewHolder) {
                ((TitleViewHolder) holder).titleTextView.setText(groupManagerBean.getGroupTitle());
                return;
            } else if (getItemViewType(position) == 1) {
                ((GroupManageViewHolder) holder).imageView.setImageUriWithRes(R.drawable.ic_address_icon_discussion);
                ((GroupManageViewHolder) holder).nameTextView.setText(groupManagerBean.getConversation().getConversationTitle());
                ((GroupManageViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onClick(groupManagerBean.getConversation());
                        }
                    }
                });
            } else if (getItemViewType(position) == 2) {
                ((GroupManageViewHolder) holder).imageView.setImageUriWithRes(R.drawable.ic_address_icon_department);
                ((GroupManageViewHolder) holder).nameTextView.setText(groupManagerBean.getDptGroup().getGroup().getGroupName());
                ((GroupManageViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onClick(groupManagerBean.getDptGroup());
                        }
                    }
                });
            } else if (getItemViewType(position) == 3) {
                // A private group with no avatar falls back to the department icon.
                if (!TextUtils.isEmpty(groupManagerBean.getGroup().getGroupAvatar())) {
                    ((GroupManageViewHolder) holder).imageView.setImageURI(groupManagerBean.getGroup().getGroupAvatar());
                } else {
                    ((GroupManageViewHolder) holder).imageView.setImageUriWithRes(R.drawable.ic_address_icon_department);
                }
                ((GroupManageViewHolder) holder).nameTextView.setText(groupManagerBean.getGroup().getGroupName());
                ((GroupManageViewHolder) holder).layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {

                            itemClickListener.onClick(groupManagerBean.getGroup());
                        }
                    }
                });
            }
        }

        /**
         * The view type is stored in the bean, which lets onCreateViewHolder and onBindViewHolder
         * pick the layout and the object to send.
         */
        @Override
        public int getItemViewType(int position) {
            return mGroupManagerBeanList.get(position).getViewType();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    /**
     * Holds the icon, name and clickable layout of one row; the adapter sets the click listener on
     * the layout, not the whole item view.
     */
    public static class GroupManageViewHolder extends RecyclerView.ViewHolder {
        private FbImageView imageView;
        public TextView nameTextView;
        private RelativeLayout layout;

        public GroupManageViewHolder(View view) {
            super(view);
            this.imageView = (FbImageView) view.findViewById(R.id.item_group_manager_iv);
            this.nameTextView = (TextView) view.findViewById(R.id.item_group_manager_name);
            this.layout = (RelativeLayout) view.findViewById(R.id.item_group_manager_layout);
        }
    }

    /**
     * Holds the section title text for view type 0 rows.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;

        public TitleViewHolder(View view) {
            super(view);
            this.titleTextView = (TextView) view.findViewById(R.id.item_group_manager_title);
        }

    }

}
