/*
 * Shows a scrollable, letter-indexed list of colleagues, used both to browse contacts and to pick
 * a recipient for forwarding a message. On creation the views and header clicks are wired up. On
 * activity creation a cached JSON copy is shown if it parses; otherwise, and on every
 * pull-to-refresh, recent private conversations are read from RongIM and their target ids are
 * excluded from a server member fetch. dealData turns the response into flat rows in
 * mMemberBeanList and configViews binds them. The host sets mType and the matching forward payload
 * through the setters before a row is tapped; a tap then either opens a detail screen or confirms
 * and sends via ShareMessageAction, whose outcome is toasted through mHandler.
 */
package com.galveza.component_chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseFragment;
import com.altano.appresource.config.ShareMessageAction;
import com.altano.appresource.entity.ORGDepartment;
import com.altano.appresource.entity.ORGUser;
import com.altano.appresource.entity.QuoteTextMessage;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FileUtil;
import com.galveza.component_chat.adapter.ColleagueListNewAdapter;
import com.galveza.component_chat.interimpl.ImServiceImpl;
import com.galveza.component_chat.listenerInterface.IItemClickListener;
import com.galveza.component_chat.listenerInterface.ILoadMoreListener;
import com.galveza.component_chat.models.AtMemberBean;
import com.galveza.component_chat.models.ColleagueBean;
import com.galveza.component_chat.view.AyIndexBar;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.organizationstructure.NewOrgActivity;
import com.galveza.organizationstructure.proce.interfImpl.OrgServiceImpl;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.FileMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColleagueListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ProgressDialogCallBack {
    /**
     * Index labels for the index bar: entry 0 is the search icon glyph, followed by one entry per
     * letter group; the recent-contacts group is never added. loadMoreData uses an entry as its
     * search keyword.
     */
    private List<String> mIndexList = new ArrayList<>();
    /**
     * Flat row list shared with the adapter and the index bar; it is rebuilt only by dealData, and
     * dealMoreData appends to rows in place.
     */
    private List<AtMemberBean> mMemberBeanList = new ArrayList<>();
    /**
     * Target ids of recent private chats, at most five, rebuilt on each refresh and sent to the
     * server as ids to exclude.
     */
    private List<String> mRecentMemeberImIds = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private AyIndexBar indexBar;
    private LinearLayoutManager mLinearLayoutManager;
    private ColleagueListNewAdapter mColleagueListNewAdapter;
    /**
     * Set to PRIVATE in init and passed unchanged to every ShareMessageAction.
     */
    private Conversation.ConversationType mConversationType;

    private Uri mImageUri;
    private String mText;
    private Uri mFileUri;
    private FileMessage mFileNetUri;
    /**
     * Selects which forward field a tap sends; -1 means plain browsing. The host must set the
     * matching field through its setter, and types 1 and 3 both read mText.
     */
    private int mType = -1; //0 图片   1文字  2语音 3文件 4网络文件 5引用
    private VoiceMessage mVoiceMessage;
    private QuoteTextMessage mQuoteMessage;

    /**
     * Filled only by the request callback: department to users map, plus departments in server
     * order that have at least one user.
     */
    private Map<ORGDepartment, List<ORGUser>> childs = Collections.synchronizedMap(new HashMap<ORGDepartment,
            List<ORGUser>
            >());
    private List<ORGDepartment> parents = Collections.synchronizedList(new ArrayList<ORGDepartment>());

    /**
     * Used when the search screen is launched; onActivityResult reacts only to REQ_CODE_ORG.
     */
    public static int REQ_CODE_SEARCH = 0X1601;

    /**
     * An OK result for this request closes the host activity.
     */
    public static int REQ_CODE_ORG = 5634;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_colleague_list);
        // init must run before register, because register installs its listener on the adapter
        // that init creates.
        init();
        register();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading here, after onCreateView, means swipeRefreshLayout and recyclerView are already
        // bound when loadLocalData uses them.
        loadLocalData();
    }

    /**
     * Wires the three header rows: position 0 opens search, 1 opens the organization picker, 2
     * opens group management. The current forward type and any non-null payload go into the
     * intent, so the next screen can send the same content.
     */
    private void register() {
        mColleagueListNewAdapter.setOnHeaderViewClickListener(new ColleagueListNewAdapter.OnHeaderViewClickListener() {

            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("type", mType);
                if (mImageUri != null) {
                    intent.putExtra("image_uri", mImageUri);
                }
                if (mText != null) {
                    intent.putExtra("text", mText);
                }
                if (mVoiceMessage != null) {
                    intent.putExtra("voice", mVoiceMessage);
                }
                if (mFileUri != null) {
                    intent.putExtra("file_uri", mFileUri);
                }
                if (mFileNetUri != null) {
                    intent.putExtra("file_net_uri", mFileNetUri);
                }
                if (mQuoteMessage != null) {
                    intent.putExtra("quote", mQuoteMessage);
                }
                switch (position) {
                    case 0:
                        intent.setClass(getActivity(), ColleagueSearchActivity.class);
                        // Launched through the host activity's helper rather than the fragment,
                        // with a bottom-to-top slide animation.
                        getBaseActivity().startActivityForResultWithNoAnim(intent, REQ_CODE_SEARCH);
                        getBaseActivity().overridePendingTransition(R.anim.downtoup, R.anim.alpha_in);
                        break;
                    case 1:
                        // The organization picker gets its own intent from createIntent, so the
                        // same extras are copied into it again.
                        Intent orgIntent = NewOrgActivity.createIntent(getBaseActivity());
                        orgIntent.putExtra("type", mType);
                        if (mImageUri != null) {
                            orgIntent.putExtra("image_uri", mImageUri);
                        }
                        if (mText != null) {
                            orgIntent.putExtra("text", mText);
                        }
                        if (mVoiceMessage != null) {
                            orgIntent.putExtra("voice", mVoiceMessage);
                        }
                        if (mFileUri != null) {
                            orgIntent.putExtra("file_uri", mFileUri);
                        }
                        if (mFileNetUri != null) {
                            orgIntent.putExtra("file_net_uri", mFileNetUri);
                        }
                        if (mQuoteMessage != null) {
                            orgIntent.putExtra("quote", mQuoteMessage);
                        }
                        // Started from the fragment so the result reaches this fragment's
                        // onActivityResult with REQ_CODE_ORG.
                        startActivityForResult(orgIntent, REQ_CODE_ORG);
                        break;
                    case 2:
                        intent.setClass(getActivity(), GroupManagerActivity.class);
                        // Group management is started without expecting a result.
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发送结束, 关闭当前页面
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE_ORG) {
            getActivity().finish();
        }
    }

    private void init() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recyclerView = (RecyclerView) findViewById(R.id.fragment_colleague_rcv);
        indexBar = (AyIndexBar) findViewById(R.id.fragment_colleague_index_bar);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Color ints cycled by the refresh spinner.
        swipeRefreshLayout.setColorSchemeColors(-9585445, -14305555, -1001904, -44210, -4270275, -16465985
                , -44275, -10372026);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLinearLayoutManager);
        // Tells RecyclerView that item changes do not alter its size, which lets it skip relayout
        // of the container.
        recyclerView.setHasFixedSize(true);
        mColleagueListNewAdapter = new ColleagueListNewAdapter(getActivity());
        mConversationType = Conversation.ConversationType.PRIVATE;
    }

    @Override
    public void onRefresh() {
        getRecentChatMembers();
    }

    /**
     * Reads the file cache_dpt_user, takes its "result" field as a ColleagueBean and shows it,
     * returning without a network call. A missing or empty file, or any exception while parsing or
     * building rows, falls through to the remote load below.
     */
    private void loadLocalData() {
        if (FileUtil.isFileExists(getBaseActivity(), "cache_dpt_user")) {
            String res = FileUtil.get(getBaseActivity(), "cache_dpt_user");
            if (res != null && !res.isEmpty()) {
                try {
                    JSONObject jsonObject = JSON.parseObject(res);
                    if (jsonObject != null) {
                        String result = jsonObject.getString("result");
                        ColleagueBean colleagueBean = JSON.parseObject(result, ColleagueBean.class);
                        //显示联系人列表
                        dealData(colleagueBean);
                        configViews();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Posted to the view's queue so the spinner is switched on after the layout has been
        // attached, before the remote chain starts.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true); //显示加载中
                //请求远端数据
                getRecentChatMembers();
            }
        });
    }

    private void request(boolean remote) {
        // Loads departments and users; the remote flag is passed straight to the service. datas[0]
        // is expected to hold the department-to-users map and datas[1] the ordered department
        // list.
        OrgServiceImpl.getAllDptsAndUser(remote, new AyResponseCallback<Object[]>() {
            @Override
            public void onSuccess(Object[] datas) {
                Map<ORGDepartment, List<ORGUser>> map = (Map<ORGDepartment, List<ORGUser>>) datas[0];
                List<ORGDepartment> list = (List<ORGDepartment>) datas[1];
                swipeRefreshLayout.setRefreshing(false);
                //加载数据
                if (map != null && map.size() > 0) {
                    childs.clear();
                    childs.putAll(map);
                    parents.clear();
                    // Example: the list is [A, B, C], A has 2 users, B has 0, and C is missing
                    // from the map; parents becomes [A].
                    for (ORGDepartment group : list) {
                        if (childs.containsKey(group)) {
                            List<ORGUser> groupUsers = childs.get(group);
                            if (groupUsers.size() == 0) {
                                continue;
                            }
                            parents.add(group);
                        }
                    }
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                swipeRefreshLayout.setRefreshing(false); //关闭加载中
            }
        });
    }


    /**
     * 从服务端请求所有成员的数据,
     *
     * @param excludeUserIds 需要排除的成员，包含那些人在最近联系人里面
     * @param searchKeyword  查询数据的关键字
     * @param offset         分页查询偏移量
     */
    private void loadData(List<String> excludeUserIds, String searchKeyword, int offset) {
        // Offset 0 requests the first page with no keyword; excludeUserIds holds the recent-chat
        // ids gathered in getRecentChatMembers.
        ImServiceImpl.getAllMemberList(getBaseActivity(), true, false, excludeUserIds, searchKeyword, offset,
                new AyResponseCallback<ColleagueBean>() {
                    @Override
                    public void onSuccess(ColleagueBean data) {
                        //处理数据和显示
                        dealData(data);
                        configViews();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        swipeRefreshLayout.setRefreshing(false);
                        // On failure the adapter is still attached, so any rows already in it stay
                        // visible and the spinner stops.
                        recyclerView.setAdapter(mColleagueListNewAdapter);
                    }
                });
    }

    /**
     * 显示数据
     */
    private void configViews() {
        // Runs after every successful load, whether from cache or server, and reattaches the
        // adapter with the current rows.
        swipeRefreshLayout.setRefreshing(false);
        mColleagueListNewAdapter.setData(mMemberBeanList);
        recyclerView.setAdapter(mColleagueListNewAdapter);
        // The index bar receives the same list instance as the adapter, so row positions match
        // between the two.
        indexBar.setDatas((ArrayList) mMemberBeanList);
        //为RecyclerView添加滚动监听，让IndexBar随着RecyclerView的滚动而变化
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取第一个可见view的位置
                int firstVisibleItem = 0;
                if (null != mLinearLayoutManager) {
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                }
                indexBar.setSelection(firstVisibleItem);
                // Pull-to-refresh is enabled only while the first row is fully visible, so a
                // downward drag in mid-list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });

        mColleagueListNewAdapter.setOnItemClickListener(new IItemClickListener() {
            @Override
            public void onClick(AtMemberBean.MemberBean member) {
                // Only the user id and real name are copied from the tapped member; both are all
                // that later steps use.
                final ORGUser contact = new ORGUser();
                contact.setUserId(member.getUserId());
                contact.setUserName(member.getRealName());
                // In browse mode the detail screen is opened by class name, with extras login_id
                // and name.
                if (mType == -1) {
                    Intent intent = new Intent();
                    intent.putExtra("login_id", contact.getUserId());
                    intent.putExtra("name", contact.getUserName());
                    intent.setClassName(getBaseActivity(), "com.galveza.component_ayprivate.ColleagueDetailActivity");
                    startActivity(intent);
                } else {
                    // The positive slot carries the cancel label and only dismisses; the negative
                    // slot carries the confirm label and the send action chosen below.
                    final AlertDialog alertDialog = new AlertDialog(getActivity());
                    alertDialog.setTipTextGravity(Gravity.LEFT);
                    alertDialog.setMessage("发送给" + contact.getUserName());
                    alertDialog.setPositiveButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                        }
                    });
                    View.OnClickListener oklistener;
                    // Each case previews the payload in the dialog, then builds a listener that
                    // dismisses and sends to the tapped user's id. An unknown type returns before
                    // any confirm action is attached.
                    switch (mType) {
                        case 0:
                            alertDialog.setMessageForwardWithImage(mImageUri);
                            oklistener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    // ShareMessageAction posts to mHandler, whose what values 0
                                    // and 1 become failure and success toasts.
                                    new ShareMessageAction(getBaseActivity(), mHandler, mConversationType,
                                            mImageUri).rongGetImIdRunnable(contact.getUserId());
                                }
                            };
                            break;
                        case 1:
                            alertDialog.setMessageForwardWithText(mText);
                            oklistener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    new ShareMessageAction(getBaseActivity(), mHandler, mConversationType,
                                            mText).rongGetImIdRunnable(contact.getUserId());
                                }
                            };
                            break;
                        case 2:
                            // Voice content is previewed only as a fixed label, not as the audio
                            // itself.
                            alertDialog.setMessageForwardWithText("语音消息");
                            oklistener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    new ShareMessageAction(getBaseActivity(), mHandler, mConversationType,
                                            mVoiceMessage).rongGetImIdRunnable(contact.getUserId());
                                }
                            };
                            break;
                        case 3:
                            // For local files, mText holds the file name stored by setForwardFile,
                            // and it is passed alongside the Uri.
                            alertDialog.setMessageForwardWithText("[文件] "+mText);
                            oklistener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    new ShareMessageAction(getBaseActivity(), mHandler, mConversationType,
                                            mFileUri,mText).rongGetImIdRunnable(contact.getUserId());
                                }
                            };
                            break;
                        case 4:
                            // Reads the name from mFileNetUri, so type 4 requires
                            // setForwardNetFile to have been called first.
                            alertDialog.setMessageForwardWithText("[文件] "+ mFileNetUri.getName());
                            oklistener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    new ShareMessageAction(getBaseActivity(), mHandler, mConversationType,
                                            mFileNetUri).rongGetImIdRunnable(contact.getUserId());
                                }
                            };
                            break;
                        case 5:
                            // Quoted messages are previewed only as a fixed label.
                            alertDialog.setMessageForwardWithText("引用消息");
                            oklistener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    new ShareMessageAction(getBaseActivity(), mHandler, mConversationType,
                                            mQuoteMessage).rongGetImIdRunnable(contact.getUserId());
                                }
                            };
                            break;
                        default:
                            return;

                    }
                    alertDialog.setNegativeButton("确定", oklistener);
                }
            }
        });

        // Only the two-argument variant loads data; the one-argument callback does nothing.
        mColleagueListNewAdapter.setOnLoadMoreListener(new ILoadMoreListener() {
            @Override
            public void loadMore(final int groupPosition) {
            }

            @Override
            public void loadMore(final int groupPosition, final int position) {
                loadMoreData(groupPosition, position);
            }
        });

        indexBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Maps the touch Y to an index entry; a negative result means no entry and the
                // event is ignored. Scrolling happens only when the selection changes, so moving
                // within one letter does not rescroll.
                int position = indexBar.getPositionForPointY(event.getY());
                if (position >= 0) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            if (position != indexBar.getSelectionPosition()) {
                                indexBar.setSelectionPosition(position);
                                // Entry 0 is the search glyph, so it scrolls to the very top;
                                // other entries scroll to the first row of that letter's group.
                                if (position == 0) {
                                    if (null != mLinearLayoutManager) {
                                        mLinearLayoutManager.scrollToPositionWithOffset(0, 0);
                                    }
                                } else {
                                    if (null != mLinearLayoutManager) {
                                        mLinearLayoutManager.scrollToPositionWithOffset(indexBar
                                                .getFirstRecyclerViewPositionBySelection(), 0);
                                    }
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        default:
                            break;
                    }
                }
                // Returns true for every event, so the index bar consumes all touches itself.
                return true;
            }
        });
    }

    /**
     * 加载某个分组下面的更多数据
     *
     * @param groupPos 字母所在的分组位置
     * @param pos      需要加载某一组的数据
     */
    private void loadMoreData(final int groupPos, final int pos) {
        ImServiceImpl.getAllMemberList(getBaseActivity(), false, true, new ArrayList<String>(),
                mIndexList.get(groupPos), mMemberBeanList.get(pos).getMembers().size(),
                new AyResponseCallback<ColleagueBean>(this) {
                    @Override
                    public void onSuccess(ColleagueBean datas) {
                        // Hides progress explicitly on success as well as through the callback.
                        getBaseActivity().hideProgress();
                        dealMoreData(datas, pos);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                        // Falls back to a generic error text when the exception carries no
                        // message.
                        ToastUtil.getInstance().showToast(TextUtils.isEmpty(e.message) ? "加载出错" : e.message,
                                ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }


    /**
     * @param colleagueBean 需要加载的更多数据
     * @param position      加载某个组offset之后的50条
     */
    private void dealMoreData(ColleagueBean colleagueBean, int position) {
        List<ColleagueBean.AllUserBean> allUserBeans = new ArrayList<>();
        allUserBeans.addAll(colleagueBean.getAllUsers());
        for (ColleagueBean.AllUserBean userBean : allUserBeans) {
            mMemberBeanList.get(position).getMembers().addAll(userBean.getList());
            mMemberBeanList.get(position).setHasMore(Integer.valueOf(mMemberBeanList.get(position).getTotal()) >
                    mMemberBeanList.get(position).getMembers().size());
            mColleagueListNewAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 处理映射聊天列表数据
     *
     * @param colleagueBean 同事联系人列表
     * @return 处理后的数据结构结果
     */
    private List<AtMemberBean> dealData(ColleagueBean colleagueBean) {

        List<AtMemberBean> atMemberListBeans = new ArrayList<>();
        List<ColleagueBean.AllUserBean> allUserBeans = new ArrayList<>();
        boolean isRecentDepartment = false;
        if (!colleagueBean.getRecent().isEmpty()) {
            // Wraps the recent list as a pseudo group so it is processed with the letter groups;
            // it is added first, so it always sits at index 0.
            ColleagueBean.AllUserBean recentUserBeans = new ColleagueBean.AllUserBean();
            recentUserBeans.setLetter("最近联系人");
            recentUserBeans.setCount(colleagueBean.getRecent().size());
            recentUserBeans.setList(colleagueBean.getRecent());
            allUserBeans.add(recentUserBeans);
        }
        allUserBeans.addAll(colleagueBean.getAllUsers());

        // With nothing to show it returns before clearing, so the previously displayed rows and
        // index stay intact.
        if (allUserBeans.isEmpty()) {
            return atMemberListBeans;
        }

        if (!mIndexList.isEmpty()) {
            mIndexList.clear();
        }
        if (!mMemberBeanList.isEmpty()) {
            mMemberBeanList.clear();
        }

        //构建字母index索引
        mIndexList.add(FontIconUtil.getInstance().getIcon("search_bold"));
        AtMemberBean atMemberBean = new AtMemberBean();
        atMemberBean.setGroupName(mIndexList.get(0));
        atMemberBean.setIndex(mIndexList.get(0));
        atMemberBean.setViewType(0);
        atMemberBean.setMemberTitleIndex(0);
        atMemberListBeans.add(atMemberBean);
        //构建聊天列表数据
        for (ColleagueBean.AllUserBean allUserBean : allUserBeans) {
            // The recent group is recognized by its label. It gets title index 1 and an empty
            // index string, so it adds no index bar entry.
            if (!allUserBean.getLetter().contains("最近联系人")) {
                mIndexList.add(allUserBean.getLetter());
            } else {
                AtMemberBean atMembersBean = new AtMemberBean();
                atMembersBean.setGroupName("最近联系人");
                atMembersBean.setIndex("");
                atMembersBean.setViewType(1);
                atMembersBean.setMemberTitleIndex(1);
                atMemberListBeans.add(atMembersBean);


                // Safe only because the recent group was added first to allUserBeans.
                ColleagueBean.AllUserBean allUsers = allUserBeans.get(0);
                AtMemberBean memberListBean = new AtMemberBean();
                int count = Integer.valueOf(allUsers.getCount());
                memberListBean.setMemberTitleIndex(1);
                memberListBean.setIndex("");
                memberListBean.setGroupName("");
                memberListBean.setViewType(2);
                memberListBean.setMembers(allUsers.getList());
                memberListBean.setTotal(allUsers.getCount() + "");
                // 50 is treated as the page size: a group with more than 50 members offers load
                // more.
                memberListBean.setHasMore(count > 50);
                atMemberListBeans.add(memberListBean);

                isRecentDepartment = true;
            }
        }
        // mIndexList lacks the recent group, so the group offset depends on it. Example: recent
        // plus letters A and B gives mIndexList [icon, A, B] and allUserBeans [recent, A, B], so
        // index 1 reads get(1) = A; without recent, allUserBeans is [A, B] and index 1 reads
        // get(0) = A.
        for (int index = 1; index < mIndexList.size(); index++) {
            AtMemberBean atMembersBean = new AtMemberBean();
            atMembersBean.setGroupName(mIndexList.get(index));
            atMembersBean.setIndex(mIndexList.get(index));
            atMembersBean.setViewType(1);
            atMembersBean.setMemberTitleIndex(index);
            atMemberListBeans.add(atMembersBean);

            ColleagueBean.AllUserBean allUsers;
            if (isRecentDepartment) {
                allUsers = allUserBeans.get(index);
            } else {
                allUsers = allUserBeans.get(index - 1);
            }
            AtMemberBean memberListBean = new AtMemberBean();
            int count = Integer.valueOf(allUsers.getCount());
            memberListBean.setMemberTitleIndex(index);
            memberListBean.setIndex(mIndexList.get(index));
            memberListBean.setGroupName(mIndexList.get(index));
            memberListBean.setViewType(2);
            memberListBean.setMembers(allUsers.getList());
            memberListBean.setTotal(allUsers.getCount() + "");
            memberListBean.setHasMore(count > 50);
            atMemberListBeans.add(memberListBean);
        }

        mMemberBeanList.addAll(atMemberListBeans);

        return atMemberListBeans;
    }

    /**
     * The forward setters only store values; the host must call them before rows are tapped, with
     * setType matching the payload that was set.
     */
    public void setType(int type) {
        mType = type;
    }

    public void setForwardText(String forwardText) {
        mText = forwardText;
    }

    public void setForwardImage(Uri forwardImage) {
        mImageUri = forwardImage;
    }

    public void setForwardVoice(VoiceMessage voiceMessage) {
        mVoiceMessage = voiceMessage;
    }

    public void setForwardQuote(QuoteTextMessage quoteMessage) {
        mQuoteMessage = quoteMessage;
    }

    /**
     * Stores the file name in mText, the same field that text forwarding uses.
     */
    public void setForwardFile(Uri forwardFile, String fileName) {
        mFileUri = forwardFile;
        mText = fileName;
    }

    public void setForwardNetFile(FileMessage forwardNetFile) {
        mFileNetUri = forwardNetFile;
    }

    /**
     * Reads private conversations from the RongIM SDK and keeps, in returned order, the first five
     * target ids that start with the fixed prefix. On error the list is emptied, so the member
     * load still runs with no exclusions.
     */
    private void getRecentChatMembers() {

        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (!mRecentMemeberImIds.isEmpty()) {
                    mRecentMemeberImIds.clear();
                }
                if (conversations != null && conversations.size() > 0) {
                    for (Conversation conversation : conversations) {
                        // Checked before adding, so the list stops at exactly five ids.
                        if (mRecentMemeberImIds.size() >= 5) {
                            break;
                        }
                        if (conversation.getTargetId().startsWith("im0000")) {
                            mRecentMemeberImIds.add(conversation.getTargetId());

                        }
                    }
                }

                loadData(mRecentMemeberImIds, "", 0);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (!mRecentMemeberImIds.isEmpty()) {
                    mRecentMemeberImIds.clear();
                }
                loadData(mRecentMemeberImIds, "", 0);
            }
        }, Conversation.ConversationType.PRIVATE);
    }


    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * constructs the fragment. what 0 shows a failure toast, 1 a success toast, and other codes
     * are ignored.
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
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * ProgressDialogCallBack methods delegate to the host activity; this fragment is passed as
     * that callback by loadMoreData.
     */
    @Override
    public void showProgressDialog() {
        getBaseActivity().showProgress();
    }

    @Override
    public void hideProgressDialog() {
        getBaseActivity().hideProgress();
    }
}
