/*
 * Shows the chat tab: a RongIM conversation list with a search header and custom previews for
 * at-mention messages, plus two ways to start a group chat. The create-group button opens a bottom
 * sheet that launches either a member picker or an organization picker for a result.
 * onActivityResult sends each request code to one of three creation paths. Each path calls
 * GroupServiceImpl behind a progress indicator, then on success caches the group info and opens
 * the group chat. init runs from onActivityCreated, after onCreateView has set the layout that its
 * findViewById calls need.
 */
package com.android.altano.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.altano.R;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.OrgColleaguesEntity;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.altano.appresource.util.FlowCCUtil;
import com.altano.appresource.util.ORGUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.ChatSearchActivity;
import com.galveza.component_chat.CreateGroupByMemberActivity;
import com.galveza.component_chat.MemberListActivity;
import com.galveza.component_chat.core.IMBaseFragment;
import com.galveza.component_chat.interimpl.GroupServiceImpl;
import com.galveza.component_chat.models.FlowAtChatMessage;
import com.galveza.component_chat.models.TextAtChatMessage;
import com.galveza.component_chat.provider.FlowAtMessageProvider;
import com.galveza.component_chat.provider.TextAtChatMessageProvider;
import com.galveza.component_chat.view.SearchSuperView;
import com.galveza.fontlib.IconTextView;
import com.galveza.organizationstructure.OrganizationStructureActivity;
import com.galveza.util.ToastUtil;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeChatFragment extends IMBaseFragment {

    /**
     * Request code for OrganizationStructureActivity; its result carries whiteList and blackList
     * extras that become a group built from the organization selection.
     */
    public static final int REQ_ORG_DATA = 100;
    /**
     * Request code for CreateGroupByMemberActivity; its result carries a group name and a list of
     * selected members.
     */
    public static final int REQ_MEMBER_DATA = 101;
    private IconTextView addressList;

    /**
     * Child fragment that shows the conversations; every activity result is also forwarded to it,
     * so its own requests still complete.
     */
    private ConversationListFragmentEx listFragment;
    /**
     * Raw list of entries (OrganizationStructureEntity or OrgColleaguesEntity) from the latest
     * organization result; it is cleared and refilled on each result, and the group name and CC
     * string are derived from it.
     */
    private List whiteList = new ArrayList();
    /**
     * Entries from the same result that are passed together with whiteList to
     * ORGUtils.putIntoWhiteList.
     */
    private List blackList = new ArrayList();
    private IconTextView createGroup;

    public HomeChatFragment() {
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_home_chat);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        listFragment = new ConversationListFragmentEx();
        Uri uri = Uri.parse("rong://" + getBaseActivity().getApplicationInfo().packageName).buildUpon().appendPath("conversationlist").appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .build();
        listFragment.setUri(uri);

        // The adapter only changes the preview text for the two at-mention message types; every
        // other row keeps the binding done by super.bindView.
        ConversationListAdapter adapter = new ConversationListAdapter(RongContext.getInstance()) {
            @Override
            protected void bindView(View v, int position, UIConversation data) {
                super.bindView(v, position, data);
                // A conversation with no latest message keeps the default preview.
                if (data == null || data.getMessageContent() == null) {
                    return;
                }
                MessageContent content = data.getMessageContent();
                if (content instanceof FlowAtChatMessage) {
                    final TextView contentView = v.findViewById(R.id.rc_conversation_content);
                    // Rows without the content TextView keep what super bound.
                    if (contentView == null) return;
                    FlowAtChatMessage flowChatMessage = (FlowAtChatMessage) content;
                    // The flag is true only when nothing is unread: 0 unread gives true, 3 unread
                    // gives false. The summary is stored on the UIConversation as well as shown,
                    // so the model and the row match.
                    data.setConversationContent(FlowAtMessageProvider.getSumaryContent(flowChatMessage, data.getUnReadMessageCount() == 0));
                    contentView.setText(FlowAtMessageProvider.getSumaryContent(flowChatMessage, (data.getUnReadMessageCount() == 0) ? true : false));
                } else if (content instanceof TextAtChatMessage) {
                    final TextView contentView = v.findViewById(R.id.rc_conversation_content);
                    if (contentView == null) return;
                    TextAtChatMessage textChatMessage = (TextAtChatMessage) content;
                    // Same handling as the flow message above, using the text provider's summary.
                    data.setConversationContent(TextAtChatMessageProvider.getSumaryContent(textChatMessage, data.getUnReadMessageCount() == 0));
                    contentView.setText(TextAtChatMessageProvider.getSumaryContent(textChatMessage, (data.getUnReadMessageCount() == 0) ? true : false));
                }
            }
        };
        listFragment.setAdapter(adapter);
        createGroup = findViewById(R.id.create_group);
        addressList = findViewById(R.id.address_list);
        // commitAllowingStateLoss lets the transaction commit even after state has been saved; the
        // list fragment fills the fragment_home_chat_viewpager container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_home_chat_viewpager, listFragment).commitAllowingStateLoss();

        createGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateGroupBottomDialog();
            }
        });

        addressList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates by route path string, so the path must match the route registered for
                // that activity.
                ARouter.getInstance().build("/chat/ChatAddressListActivity").navigation();
            }
        });
    }

    private void showCreateGroupBottomDialog() {
        // A new sheet is built on each click; each option below dismisses it before acting.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
        bottomSheetDialog.setContentView(R.layout.create_group_bottom_sheet_dialog_layout);
        bottomSheetDialog.show();
        bottomSheetDialog.findViewById(R.id.create_group_select_member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(getActivity(), CreateGroupByMemberActivity.class);
                // The result returns under REQ_MEMBER_DATA and is handled by createGroupByMember.
                startActivityForResult(intent, REQ_MEMBER_DATA);
            }
        });

        bottomSheetDialog.findViewById(R.id.create_group_select_org).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(getActivity(), OrganizationStructureActivity.class);
                // These flags are read by OrganizationStructureActivity; the result returns under
                // REQ_ORG_DATA.
                intent.putExtra("canCheck", true);
                intent.putExtra("orgIsRadio", false);
                intent.putExtra("canJumpColleagues", true);
                intent.putExtra("isRadio", false);
                intent.putExtra("canCheckRole", true);
                startActivityForResult(intent, REQ_ORG_DATA);
            }
        });

        bottomSheetDialog.findViewById(R.id.create_group_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
    }

    /**
     * Handles results for MemberListActivity.ACTION_CREATE. Any result code other than
     * Activity.RESULT_OK is ignored silently.
     */
    private void createPrivateGroup(int resultCode, Intent data) {
        getBaseActivity();
        if (resultCode == Activity.RESULT_OK) {
            // targets only decides whether to go on, which needs more than one entry, while
            // userIdTargets is what is sent. Two targets proceed; one target or none shows the
            // failure toast.
            List<String> targets = data.getStringArrayListExtra("targets");
            List<String> userIdTargets = data.getStringArrayListExtra("userIdTargets");
            final String groupName = data.getStringExtra("discussName");

            if (targets != null && targets.size() > 1) {
                getBaseActivity().showProgress();
                GroupServiceImpl.createPrivateGroup(groupName, userIdTargets, new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String res) {
                        getBaseActivity().hideProgress();
                        // The response must be JSON whose "result" object holds "groupId"; a
                        // missing object or key is handled like a failed request.
                        JSONObject jsonObject = JSON.parseObject(res);
                        JSONObject result = jsonObject.getJSONObject("result");
                        if (result != null && result.containsKey("groupId")) {
                            String groupId = result.getString("groupId");
                            Group group = new Group(groupId, groupName, null);
                            // The group's id and name are cached before the chat opens, so RongIM
                            // can show the name right away.
                            RongIM.getInstance().refreshGroupInfoCache(group);
                            RongIM.getInstance().startGroupChat(getActivity(), groupId, groupName);
                        } else {
                            showToast("群组创建失败！");
                        }
                    }

                    @Override
                    public void onFail(ApiException ex) {
                        getBaseActivity().hideProgress();
                        showToast("群组创建失败！");
                    }
                });
            } else {
                showToast("群组创建失败！");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This request code is checked before resultCode, so createPrivateGroup handles non-OK
        // results itself.
        if (requestCode == MemberListActivity.ACTION_CREATE) {
            createPrivateGroup(resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQ_ORG_DATA) {
            if (data != null) {
                whiteList.clear();
                // A missing or empty extra leaves the cleared list empty, so results never add to
                // a previous selection.
                if (data.getParcelableArrayListExtra("whiteList") != null && data.getParcelableArrayListExtra("whiteList").size() > 0) {
                    whiteList.addAll(data.getParcelableArrayListExtra("whiteList"));
                }
                blackList.clear();
                if (data.getParcelableArrayListExtra("blackList") != null && data.getParcelableArrayListExtra("blackList").size() > 0) {
                    blackList.addAll(data.getParcelableArrayListExtra("blackList"));
                }

                // Runs on both lists before the CC string is derived from whiteList, so the order
                // of these two calls matters.
                ORGUtils.putIntoWhiteList(null, whiteList, blackList);
                // The assigned string is built from whiteList and later sent under the "assigned"
                // key.
                StringBuffer ccAssigned = FlowCCUtil.getCCAssigned(whiteList);

                // Group name is built from the first three selected names
                String groupName = "";
                List<String> list = new ArrayList<>();
                for (Object object : whiteList) {
                    // Stops after three names: five selected entries still give three names.
                    if (list.size() >= 3) {
                        break;
                    }
                    if (object instanceof OrganizationStructureEntity) {
                        // Concatenating with "" gives a String even when getName returns null,
                        // which becomes the text "null".
                        list.add("" + ((OrganizationStructureEntity) object).getName());
                    } else if (object instanceof OrgColleaguesEntity) {
                        OrgColleaguesEntity colleaguesEntity = (OrgColleaguesEntity) object;
                        // A colleague holds a list of names; only the first is used. Entries with
                        // no names are skipped and do not count toward the three.
                        if (colleaguesEntity.getName() != null && colleaguesEntity.getName().size() > 0) {
                            list.add("" + colleaguesEntity.getName().get(0));
                        }
                    }
                }

                // Joins the names with U+3001: "A", "B", "C" give "A、B、C". An empty list leaves
                // groupName as "".
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        groupName = list.get(i);
                    } else {
                        groupName = groupName + "\u3001" + list.get(i);
                    }
                }

                // The request body starts with "assigned"; createGroupByOrg adds "groupName" to
                // the same map.
                HashMap<String, String> map = new HashMap<>();
                map.put("assigned", ccAssigned.toString());
                createGroupByOrg(groupName, map);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQ_MEMBER_DATA) {
            if (data != null) {
                String groupName = data.getStringExtra("groupName");
                List<String> list = data.getStringArrayListExtra("selectedMembers");
                createGroupByMember(groupName, list);
            }
        }

        // Forwarded for every request and result code, including those handled above.
        this.listFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Here the response body itself is the group id, with no JSON parsing, unlike the member path;
     * an empty body counts as failure.
     */
    private void createGroupByOrg(final String groupName, final HashMap<String, String> map) {
        getBaseActivity().showProgress();
        // Adds to the caller's map, so the map passed in is changed.
        map.put("groupName", groupName);
        GroupServiceImpl.createGroupByOrg(map, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                // The progress indicator is hidden before the body is checked, so it closes on
                // both branches.
                getBaseActivity().hideProgress();

                if (!TextUtils.isEmpty(data)) {
                    Group group = new Group(data, groupName, null);
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    RongIM.getInstance().startGroupChat(getActivity(), data, groupName);
                } else {
                    ToastUtil.getInstance().showToast("群组创建失败！", ToastUtil.TOAST_TYPE.ERROR);
                }
            }

            @Override
            public void onFail(ApiException ex) {
                super.onFail(ex);
                getBaseActivity().hideProgress();
                ToastUtil.getInstance().showToast("群组创建失败！", ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    private void createGroupByMember(final String groupName, List<String> list) {
        getBaseActivity().showProgress();
        // Sends the selected member list as is; the reply is parsed as JSON like in
        // createPrivateGroup.
        GroupServiceImpl.createPrivateGroup(groupName, list, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                getBaseActivity().hideProgress();

                JSONObject jsonObject = JSON.parseObject(data);
                JSONObject result = jsonObject.getJSONObject("result");
                if (result != null && result.containsKey("groupId")) {
                    // The data parameter is reused to hold the parsed group id for the calls
                    // below.
                    data = result.getString("groupId");
                    Group group = new Group(data, groupName, null);
                    RongIM.getInstance().refreshGroupInfoCache(group);
                    RongIM.getInstance().startGroupChat(getActivity(), data, groupName);
                } else {
                    ToastUtil.getInstance().showToast("群组创建失败！", ToastUtil.TOAST_TYPE.ERROR);
                }
            }

            @Override
            public void onFail(ApiException ex) {
                super.onFail(ex);
                getBaseActivity().hideProgress();
                ToastUtil.getInstance().showToast("群组创建失败！", ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Public static with a no-argument constructor, which the framework needs to recreate the
     * fragment.
     */
    public static class ConversationListFragmentEx extends ConversationListFragment {
        public ConversationListFragmentEx() {
        }

        @Override
        protected List<View> onAddHeaderView() {
            // Keeps the headers from super and appends the search view after them.
            List<View> list = super.onAddHeaderView();
            SearchSuperView view = new SearchSuperView(getActivity());
            view.linear.setBackground(view.getContext().getResources().getDrawable(R.drawable.new_search_bg));
            // The edit text and inner layout are disabled so taps reach the outer view's listener,
            // which makes the header act as a button.
            view.editText.setClickable(false);
            view.editText.setEnabled(false);
            view.linear.setClickable(false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ChatSearchActivity with request code 2333 and no default animation,
                    // then applies the downtoup and alpha_in transition.
                    Intent intent = new Intent(getActivity(), ChatSearchActivity.class);
                    ((BaseActivity) getActivity()).startActivityForResultWithNoAnim(intent, 2333);
                    ((BaseActivity) getActivity()).overridePendingTransition(R.anim.downtoup, R.anim.alpha_in);
                }
            });
            list.add(view);
            return list;
        }
    }
}
