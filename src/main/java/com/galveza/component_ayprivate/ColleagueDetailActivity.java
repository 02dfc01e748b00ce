/*
 * Shows a colleague's profile page with name, signature, sex icon, job, phone and email, plus
 * entry points to dynamics, message search, more info and private chat. It reads the target login
 * id, name and enterprise id from the launching Intent. onCreate then sends the logged-in user's
 * own id to account settings, closes on an empty id, or sets up the views and starts loading.
 * loadOtherUserInfo zips two network chains whose steps write shared fields (user, imUserId,
 * colleagueJobs, jobs, mainJobShow, isFriend) off the main thread, and updateViews reads them on
 * the main thread once both finish. Most click targets first check that user or the loaded ids are
 * present.
 */
package com.galveza.component_ayprivate;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.StatusBarParams;
import com.altano.appresource.entity.User;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.BitmapUtils;
import com.altano.base.utils.ClipboardUtil;
import com.altano.base.utils.ContextUtil;
import com.altano.base.utils.QYConfigUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.galveza.component_ayprivate.bean.ColleagueEntJob;
import com.galveza.component_ayprivate.bean.WatchWorkWorldEvent;
import com.galveza.component_ayprivate.databinding.ActivityColleagueDetailBinding;
import com.galveza.component_ayprivate.impl.UserInfoApi;
import com.galveza.component_ayprivate.view.JobListDialog;
import com.galveza.db.entity.AyUserInfo;
import com.galveza.db.entity.PictureEntity;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.galveza.export.chat.ChatServiceUtil;
import com.galveza.export.chat.IChatApiService;
import com.galveza.export.fileimage.FileImageServiceUtil;
import com.galveza.export.fileimage.ImageViewerService;
import com.galveza.export.workworld.WorkWorldServiceUtil;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.shimmer.Shimmer;
import com.galveza.fontlib.IconFontManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path, so other modules open the page by route string rather
 * than by class.
 */
@Route(path = "/ayprivate/ColleagueDetailActivity")
public class ColleagueDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the Intent, except imUserId, which parseUserInfo fills, and mainJobShow, which
     * handleUserInfoResponse fills; updateViews replaces userName with the loaded real name.
     */
    public String loginId, userName, imUserId, entId, mainJobShow;
    /**
     * Passed unchanged to startPrivateChat.
     */
    public boolean needAction;
    /**
     * Replaced by a new User in parseUserInfo on every response and null before that; the avatar,
     * more-info, phone and email handlers check for null and ignore taps until it is set.
     */
    public User user;
    /**
     * Filled from the mainJob array; its size is passed to updateViews as hasEvent and to the
     * more-info page.
     */
    public List<ColleagueEntJob> colleagueJobs = new ArrayList<>();
    /**
     * Computed once in onCreate and read by initViews, updateViews and the more-info navigation.
     */
    public boolean hasChatEnabled = false;
    public boolean isFriend = false;
    /**
     * Set from the Boolean that parseUserInfo emits, which is false whenever that step succeeds.
     */
    public boolean hasPendingRequest = false;
    /**
     * Index 0 is shown as the main job and the rest as other jobs; null when the key is missing or
     * fails to parse.
     */
    public List<String> jobs;
    public ActivityColleagueDetailBinding binding;
    public IChatApiService chatApiService;
    /**
     * Scroll offset in pixels past which the title appears; initViews sets it to 240 dp converted
     * to pixels.
     */
    public int scrollThreshold = 0;

    /**
     * Uses INVISIBLE rather than GONE so the title keeps its space and nothing shifts while
     * scrolling. For example, with a threshold of 720 px (240 dp at density 3), scrollY 721 shows
     * the title and 720 hides it.
     */
    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        binding.colleagueTitle.setVisibility(scrollY > scrollThreshold ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The page supplies its own back buttons and title in the layout.
     */
    @Override
    public boolean hideHeadView() {
        return true;
    }

    /**
     * Lets content draw beneath the status bar; initViews offsets the scroll view and the floating
     * back button by statusBarHeight to compensate.
     */
    @Override
    public void configStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.navigation_bar)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityColleagueDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        // Missing string extras come back null. An empty or null login id takes the error branch
        // below.
        loginId = intent.getStringExtra("login_id");
        needAction = intent.getBooleanExtra("needAction", false);
        userName = intent.getStringExtra("name");
        entId = intent.getStringExtra("entId");
        intent.getBooleanExtra("menu", true);
        boolean canContinue = true;
        // Opening your own profile redirects to account settings instead. The cached logged-in
        // user's id is compared with the requested one.
        if (!TextUtils.isEmpty(loginId) && loginId.equals(((User) Cache.get("CacheKey_USER")).getUserid())) {
            finishWithNoAnim();
            AyPrivateServiceUtil.navigateAccountSettingsPageWithAnim("", R.anim.enter_anim, R.anim.exit_anim);
            canContinue = false;
        } else if (!TextUtils.isEmpty(loginId)) {
            if (TextUtils.isEmpty(entId)) {
                // Without an enterprise id from the caller, the cached one of the logged-in user
                // is used for both requests.
                entId = (String) Cache.get("CacheKey_USER_ENT_ID");
            }
        } else {
            ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(R.string.user_id_empty), ToastUtil.TOAST_TYPE.ERROR);
            finish();
            canContinue = false;
        }
        // Setup, loading and EventBus registration run only when the page stays open, so a
        // finishing activity starts no network calls.
        if (canContinue) {
            chatApiService = ChatServiceUtil.getChatApiService();
            // Chat requires all three: a chat service, the cached hasChat flag and the
            // configuration switch. Because initViews reads this value, it must be computed before
            // initViews runs.
            hasChatEnabled = chatApiService != null && (boolean) Cache.get("hasChat") && QYConfigUtils.hasChat();
            initViews();
            loadOtherUserInfo();
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Sets fixed card styling and click listeners before any data arrives; the dynamic,
     * message-search and info blocks start GONE, and updateViews reveals them.
     */
    public final void initViews() {
        // Content is pushed down by the status bar height because configStatusBar lets it draw
        // under the bar. The floating back button gets the same offset as its top margin.
        binding.colleagueScroll.setPadding(0, StatusBarParams.statusBarHeight, 0, 0);
        RelativeLayout.LayoutParams appBarLayoutParams = (RelativeLayout.LayoutParams) binding.colleagueFloatBack.getLayoutParams();
        appBarLayoutParams.topMargin = StatusBarParams.statusBarHeight;
        binding.colleagueFloatBack.setLayoutParams(appBarLayoutParams);

        // These corner styles are starting values. updateViews rewrites them depending on which
        // cards end up visible, so each visible group is rounded only at its outer ends.
        binding.colleagueDynamic.setCardBackgroundTopCorner(8);
        binding.colleagueDynamic.setLeftIcon(getResources().getString(R.string.icon_dynamic), getResources().getColor(R.color.menu_icon));
        binding.colleagueDynamic.setLeftLabel(R.string.dynamic);
        binding.colleagueDynamic.setShowRightArrow(true);

        binding.colleagueMessageSearch.setCardBackgroundNoCorner();
        binding.colleagueMessageSearch.setLeftIcon(getString(R.string.icon_message_search), getResources().getColor(R.color.menu_icon));
        binding.colleagueMessageSearch.setLeftLabel(R.string.message_search);
        binding.colleagueMessageSearch.setShowRightArrow(true);

        binding.colleagueMoreInfo.setCardBackgroundAllCorner(8);
        binding.colleagueMoreInfo.setLeftIcon(IconFontManager.getInstance().getIcon("genduoxingxi"), getResources().getColor(R.color.menu_icon));
        binding.colleagueMoreInfo.setLeftLabel(R.string.more_info);
        binding.colleagueMoreInfo.setShowRightArrow(true);

        binding.colleagueJob.setCardBackgroundTopCorner(8);
        binding.colleagueJob.setLeftIcon(IconFontManager.getInstance().getIcon("gangwei"), getResources().getColor(R.color.menu_icon));
        binding.colleagueJob.setLeftLabel(R.string.job);

        binding.colleaguePhone.setCardBackgroundNoCorner();
        binding.colleaguePhone.setLeftIcon(IconFontManager.getInstance().getIcon("拨打电话"), getResources().getColor(R.color.phone_icon));
        binding.colleaguePhone.setLeftLabel(R.string.phone);

        binding.colleagueEmail.setCardBackgroundBottomCorner(8);
        binding.colleagueEmail.setLeftIcon(IconFontManager.getInstance().getIcon("邮箱"), getResources().getColor(R.color.email_icon));
        binding.colleagueEmail.setLeftLabel(R.string.email);

        binding.colleaguePrivateChat.setCardBackgroundAllCorner(8);
        binding.colleaguePrivateChat.getLeftLabelTextView().setTextColor(getResources().getColor(R.color.menu_icon));
        binding.colleaguePrivateChat.setCenterIconAndLabel(IconFontManager.getInstance().getIcon("lpinlun1"), getResources().getColor(R.color.menu_icon), R.string.send_message);
        binding.colleagueAvatar.setOnClickListener(this);
        binding.colleagueBack.setOnClickListener(this);
        binding.colleagueDynamic.setOnClickListener(this);
        binding.colleagueMessageSearch.setOnClickListener(this);
        binding.colleagueMoreInfo.setOnClickListener(this);
        binding.colleagueJob.setOnClickListener(this);
        binding.colleaguePhone.setOnClickListener(this);
        binding.colleagueEmail.setOnClickListener(this);
        binding.colleaguePrivateChat.setOnClickListener(this);
        binding.colleagueFloatBack.setOnClickListener(this);
        // Shows the name passed in the Intent until the real name loads.
        binding.colleagueName.setText(userName);

        binding.colleagueDynamic.setVisibility(View.GONE);
        binding.colleagueMessageSearch.setVisibility(View.GONE);
        binding.colleagueInfoLayout.setVisibility(View.GONE);
        binding.colleaguePrivateChat.setVisibility(hasChatEnabled ? View.VISIBLE : View.GONE);

        // 40 * 6 = 240 dp, converted to pixels for comparison with scrollY.
        scrollThreshold = BitmapUtils.dip2px(this, 40 * 6);
        binding.colleagueScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
        });

        // With user still null, this binds the default avatar; updateViews loads again once the
        // URL is known.
        loadAvatar();

        // The highlight sweeps over 1500 ms while loading; both loadOtherUserInfo callbacks stop
        // the shimmer.
        Shimmer.ColorHighlightBuilder builder = new Shimmer.ColorHighlightBuilder();
        builder.setBaseColor(getResources().getColor(R.color.shimmer_base));
        builder.setHighlightColor(getResources().getColor(R.color.shimmer_highlight));
        Shimmer shimmer = builder.setDuration(1500).build();
        binding.shimmerLayout.setShimmer(shimmer);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.colleague_back) {
            finish();
        } else if (viewId == R.id.colleague_float_back) {
            finish();
        } else if (viewId == R.id.colleague_avatar) {
            // The viewer opens only once user is loaded. Its single picture uses the avatar URL as
            // both original and thumbnail and is shown at index 0.
            if (user != null) {
                ArrayList<PictureEntity> list = new ArrayList<>();
                PictureEntity pictureEntity = new PictureEntity();
                pictureEntity.setOriginal(user.getAvatar());
                pictureEntity.setThumbnail(user.getAvatar());
                list.add(pictureEntity);
                ImageViewerService imageViewerService = FileImageServiceUtil.getImageViewerService();
                if (imageViewerService != null)
                    imageViewerService.showPicViewer(binding.colleagueAvatar, list, 0, false);
            }
        } else if (viewId == R.id.colleague_dynamic) {
            navigateToDynamic();
        } else if (viewId == R.id.colleague_message_search) {
            // Needs the imUserId set by a successful parseUserInfo; otherwise the tap is ignored.
            if (!TextUtils.isEmpty(imUserId))
                ChatServiceUtil.navigateMessageSearch(imUserId, userName, entId, 1, false);
        } else if (viewId == R.id.colleague_more_info) {
            // The birthday comes from the second request, via handleUserInfoResponse.
            if (user == null) return;
            AyPrivateServiceUtil.navigateMoreInformationPage(loginId, imUserId, userName, entId, user.getBirthday(), colleagueJobs.size(), hasChatEnabled, isFriend);
        } else if (viewId == R.id.colleague_phone) {
            showPhoneDialog();
        } else if (viewId == R.id.colleague_email) {
            showEmailDialog();
        } else if (viewId == R.id.colleague_private_chat) {
            // Shows a toast instead when the IM id is unknown or no chat service exists.
            if (!TextUtils.isEmpty(imUserId) && chatApiService != null) {
                chatApiService.startPrivateChat(this, imUserId, userName, needAction);
            } else {
                showToast(AppResourceUtils.getResourceString(R.string.chat_unavailable));
            }
        } else if (viewId == R.id.colleague_job) {
            // The dialog shows a header and then the main job; when more jobs exist, it adds a
            // second header and then each other job with the extra true flag. For jobs [A, B, C]
            // the list is: main-job header, A, other-jobs header, B, C, which is five items.
            if (jobs != null && jobs.size() > 0) {
                ArrayList<JobListDialog.JobItem> dataList = new ArrayList<>();
                dataList.add(new JobListDialog.JobItem(true, getString(R.string.main_job)));
                dataList.add(new JobListDialog.JobItem(false, jobs.get(0)));
                if (jobs.size() > 1) {
                    dataList.add(new JobListDialog.JobItem(true, getString(R.string.other_jobs)));
                    for (int i = 1, length = jobs.size(); i < length; i++) {
                        dataList.add(new JobListDialog.JobItem(false, jobs.get(i), true));
                    }
                }
                JobListDialog dialog = new JobListDialog(this, dataList);
                // Shown only when JobListDialog created its alert dialog and that dialog is not
                // already visible.
                if (dialog.alertDialog != null && !dialog.alertDialog.isShowing()) {
                    dialog.alertDialog.show();
                }
            }
        }
    }

    /**
     * A remote avatar is circle-cropped, with the default drawable as a placeholder while it
     * loads. Without a URL, the default drawable is loaded without cropping.
     */
    public final void loadAvatar() {
        RequestBuilder<?> requestBuilder;
        if (this.user != null && (!TextUtils.isEmpty(this.user.getAvatar()))) {
            requestBuilder = Glide.with(this)
                    .load(this.user.getAvatar())
                    .circleCrop()
                    .placeholder(R.drawable.default_avatar);
        } else {
            requestBuilder = Glide.with(this)
                    .load(R.drawable.default_avatar);
        }
        // Called from both initViews and updateViews, so the avatar view is bound again after the
        // profile loads.
        requestBuilder.into(this.binding.colleagueAvatar);
    }

    /**
     * Does nothing when no email has loaded. Reuses the shared contact-action layout, which has
     * copy, action and cancel rows.
     */
    public final void showEmailDialog() {
        String email = user != null ? user.getEmail() : null;
        if (TextUtils.isEmpty(email)) return;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View bottomSheetView = View.inflate(this, R.layout.bottom_sheet_contact_action, null);
        bottomSheetView.findViewById(R.id.sheet_copy).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            ClipboardUtil.copyToClipboard(ColleagueDetailActivity.this, email);
            ToastUtil.getInstance().showToast(R.string.copy_success, ToastUtil.TOAST_TYPE.SUCCESS);
        });
        // The action row is hidden here, so only copy and cancel can be tapped, although its
        // listener is still wired to sendEmail.
        bottomSheetView.findViewById(R.id.sheet_action).setVisibility(View.GONE);
        bottomSheetView.findViewById(R.id.sheet_action).setOnClickListener(v -> {
            sendEmail(bottomSheetDialog, email, v);
        });
        bottomSheetView.findViewById(R.id.sheet_cancel).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.setContentView(bottomSheetView);
        // Skips showing when the activity is no longer usable, because the sheet needs a live
        // window.
        if (ContextUtil.activityAvaliable(this)) {
            bottomSheetDialog.show();
        }
    }

    /**
     * ACTION_SENDTO with a mailto URI limits handlers to mail apps. The chooser, titled with
     * choose_mail_app, lets the user pick one, and the subject and body start empty.
     */
    private void sendEmail(BottomSheetDialog bottomSheetDialog, String email, View view) {
        bottomSheetDialog.dismiss();
        Uri uri = Uri.parse("mailto:" + email);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(intent, AppResourceUtils.getResourceString(R.string.choose_mail_app)));
    }

    /**
     * Same sheet as showEmailDialog, keyed on the phone number. Here the action row stays visible
     * and dials.
     */
    public final void showPhoneDialog() {
        String phone = user != null ? user.getPhone() : null;
        if (TextUtils.isEmpty(phone)) return;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View bottomSheetView = View.inflate(this, R.layout.bottom_sheet_contact_action, null);
        bottomSheetView.findViewById(R.id.sheet_copy).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            ClipboardUtil.copyToClipboard(ColleagueDetailActivity.this, phone);
            ToastUtil.getInstance().showToast(R.string.copy_success, ToastUtil.TOAST_TYPE.SUCCESS);
        });
        bottomSheetView.findViewById(R.id.sheet_action).setOnClickListener(v -> {
            this.dialPhone(bottomSheetDialog, v);
        });
        bottomSheetView.findViewById(R.id.sheet_cancel).setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.setContentView(bottomSheetView);
        if (ContextUtil.activityAvaliable(this)) {
            bottomSheetDialog.show();
        }
    }

    /**
     * Dismisses the sheet first. The dialer opens with the number prefilled only when both users
     * are loaded and the viewed user differs from the logged-in one; ACTION_DIAL does not place
     * the call. When no app handles tel:, the exception is dropped and nothing happens.
     */
    public final void dialPhone(BottomSheetDialog bottomSheetDialog, View v) {
        bottomSheetDialog.dismiss();
        User loginUser = Cache.get("CacheKey_USER");
        if (loginUser != null && this.user != null && !loginUser.getUserId().equals(this.user.getUserId())) {
            if (!TextUtils.isEmpty(this.user.getPhone()) && this.user != null) {
                try {
                    Uri uri = Uri.parse("tel:" + this.user.getPhone());
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException ignored) {

                }
            }
        }
    }

    /**
     * Checks with ARouter before launching. A registered PretreatmentService may veto the route,
     * and when none is registered only the route check applies.
     */
    public final void navigateToDynamic() {
        PretreatmentService pretreatmentService = ARouter.getInstance().navigation(PretreatmentService.class);
        // the page opens only when pretreatment allows it and the route can be completed
        boolean canLaunch = true;
        if (pretreatmentService != null) {
            canLaunch = pretreatmentService.onPretreatment(this, ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity"));
        }
        try {
            // completion throws NoRouteFoundException when no route is registered for this path,
            // which blocks the launch.
            LogisticsCenter.completion(ARouter.getInstance().build("/workworld/PersonalDynamicNewActivity"));
        } catch (NoRouteFoundException ignored) {
            canLaunch = false;
        }
        if (canLaunch) {
            // Launched with the loaded user's id; the result callback does nothing.
            WorkWorldServiceUtil.navigatePersonalDynamicNewPage(this, user.getUserid(), info -> {});
        } else {
            ToastUtil.getInstance().showLongToast(R.string.dynamic_unavailable);
        }
    }

    /**
     * zip waits for one item from each chain and then runs handleUserInfoResponse, so that step
     * sees the user created by parseUserInfo. An error in either chain, including the ApiException
     * thrown by parseUserInfo, goes to onFail, and the combiner does not run.
     */
    public final void loadOtherUserInfo() {
        Observable.zip(buildUserInfoRequest(),AyPrivateServiceUtil.getAyPrivateApiService().getOtherUserInfo(entId, loginId), (entranceResult, otherUserInfo) -> handleUserInfoResponse(entranceResult,otherUserInfo))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AyResponseCallback<Object>() {
                    @Override
                    public void onFail(ApiException e) {
                        // Results can arrive after the activity is gone, so view updates are
                        // skipped then.
                        if (!ContextUtil.activityAvaliable(ColleagueDetailActivity.this))
                            return;
                        showToast(e.message);
                        binding.colleagueLoading.setVisibility(View.GONE);
                        binding.shimmerLayout.stop();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        if (!ContextUtil.activityAvaliable(ColleagueDetailActivity.this))
                            return;
                        // Whether colleagueJobs is non-empty is what decides hasEvent.
                        updateViews(colleagueJobs.size() > 0);
                        binding.colleagueLoading.setVisibility(View.GONE);
                        binding.shimmerLayout.stop();
                    }
                });
    }

    /**
     * Runs on the IO scheduler. The profile response is parsed, then its Boolean is passed to
     * requestFriendStatus, which chains the friend-status call. The item emitted at the end is the
     * value returned by parseFriendStatus.
     */
    public final Observable<Object> buildUserInfoRequest() {
        return RetrofitManager.create(UserInfoApi.class)
                .getSexEmail(entId, loginId)
                .subscribeOn(Rx.createIOScheduler())
                .map(this::parseUserInfo)
                .flatMap(this::requestFriendStatus);
    }

    /**
     * Only the second response is used, and entranceResult is ignored. A non-User result changes
     * nothing. Any exception is swallowed, leaving the fields set so far in place. Returning true
     * in every case keeps zip emitting.
     */
    private Object handleUserInfoResponse(Object entranceResult,Object otherUserInfo){
        try {
            if (!(otherUserInfo instanceof User)) {
                return true;
            }
            User userJob = (User) otherUserInfo;
            // userJob.result holds a JSON string. Its jobs value is read as a string and parsed a
            // second time as an array of strings.
            JSONObject jsonObject = JSON.parseObject(userJob.result);
            if (user != null) {
                user.setBirthday(userJob.getBirthday());
            }
            if (jsonObject.containsKey("jobs")) {
                try {
                    // A jobs value that fails to parse sets jobs to null, so the job card loses
                    // its arrow and ignores taps.
                    jobs = JSON.parseArray(jsonObject.getString("jobs"), String.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    jobs = null;
                }
            }
            // Read whether or not jobs exists; a missing key gives null, which updateViews shows
            // as not_set.
            mainJobShow = jsonObject.getString("mainjobshow");
        } catch (Exception ignored) {
        }
        return true;
    }
    /**
     * Both status and code must be 200. getIntValue returns 0 for a missing key, so a response
     * lacking either field fails. The new User is created before the check, so on failure user
     * still holds only the ids.
     */
    private Boolean parseUserInfo(String result) throws ApiException {
        JSONObject resultJson = JSON.parseObject(result);
        int status = resultJson.getIntValue("status");
        int code = resultJson.getIntValue("code");

        user = new User();
        user.setLoginId(loginId);
        // User id and login id are both set to the requested login id.
        user.setUserId(loginId);
        user.setEntId(entId);

        if (status == 200 && code == 200) {
            user.setRealName(resultJson.getJSONObject("result").getString("realName"));
            user.setSex(resultJson.getJSONObject("result").getString("sex"));
            user.setEmail(resultJson.getJSONObject("result").getString("email"));
            user.setPhone(resultJson.getJSONObject("result").getString("phone"));
            user.setAvatar(resultJson.getJSONObject("result").getString("avatar"));
            user.setSign(resultJson.getJSONObject("result").getString("sign"));
            imUserId = resultJson.getJSONObject("result").getString("imUserId");

            // Stores name, avatar and IM id locally and refreshes the chat module's copy, so chat
            // views show the same details as this profile.
            AyUserInfo ayUserInfo = new AyUserInfo(user.getUserid(), user.getRealName(), user.getAvatar(), imUserId);
            AyUserInfo.saveOrUpData(ayUserInfo);

            if (chatApiService != null) {
                chatApiService.refreshUserInfoCache(imUserId, user.getRealName(), user.getAvatar());
            }

            // Appends one ColleagueEntJob per mainJob entry, keeping only entId and entName.
            JSONArray jobArray = resultJson.getJSONObject("result").getJSONArray("mainJob");
            for (int i = 0, size = jobArray.size(); i < size; i++) {
                JSONObject jobJson = jobArray.getJSONObject(i);
                ColleagueEntJob colleagueJob = new ColleagueEntJob();
                colleagueJob.entId = jobJson.getString("entId");
                colleagueJob.entName = jobJson.getString("entName");
                colleagueJobs.add(colleagueJob);
            }
        } else {
            String msg = resultJson.getString("msg");
            // An exception thrown inside map becomes onError, and onFail shows msg.
            throw new ApiException(msg);
        }
        // This false is what requestFriendStatus receives as pending.
        return false;
    }

    /**
     * Uses the entId that parseUserInfo copied into user, which may be the cached fallback from
     * onCreate.
     */
    private ObservableSource<Object> requestFriendStatus(Boolean pending) {
        this.hasPendingRequest = pending;
        return RetrofitManager.create(UserInfoApi.class).getCoterieEntrance(user.getEntId()).map(this::parseFriendStatus);
    }

    /**
     * isFriend changes only when status is 200 and otherwise keeps its earlier value. result is
     * read as a boolean, and a missing value gives false.
     */
    private Object parseFriendStatus(String response) {
        JSONObject resultJson = JSON.parseObject(response);
        int status = resultJson.getInteger("status");
        if (status == 200) {
            isFriend = resultJson.getBooleanValue("result");
        }
        return true;
    }

    /**
     * Must run on the main thread after user is set. Examples of the corner rules: with friend,
     * event and chat all true, dynamic gets top corners, search none and more info bottom; with
     * chat only, search gets top and more info bottom; with neither, more info gets all corners.
     */
    public final void updateViews(boolean hasEvent) {
        String name = TextUtils.isEmpty(user.getRealName()) ? "" : user.getRealName();
        userName = name;
        binding.colleagueName.setText(name);
        binding.colleagueSign.setText(TextUtils.isEmpty(user.getSign()) ? AppResourceUtils.getResourceString(R.string.default_sign) : user.getSign().trim());
        // Sex "0" selects the zero icon; any other value, including null, selects the other one.
        binding.colleagueSex.setImageResource("0".equals(user.getSex()) ? R.drawable.ic_sex_zero : R.drawable.ic_sex_nonzero);

        binding.colleagueDynamic.setVisibility((isFriend && hasEvent) ? View.VISIBLE : View.GONE);
        binding.colleagueMessageSearch.setVisibility(hasChatEnabled ? View.VISIBLE : View.GONE);

        if (isFriend && hasEvent || hasChatEnabled) {
            if (hasChatEnabled && (!isFriend || !hasEvent)) {
                binding.colleagueMessageSearch.setCardBackgroundTopCorner(8);
            } else if (isFriend && hasEvent && hasChatEnabled) {
                binding.colleagueDynamic.setCardBackgroundTopCorner(8);
                binding.colleagueMessageSearch.setCardBackgroundNoCorner();
            } else {
                binding.colleagueDynamic.setCardBackgroundTopCorner(8);
            }
            binding.colleagueMoreInfo.setCardBackgroundBottomCorner(8);
        } else {
            binding.colleagueMoreInfo.setCardBackgroundAllCorner(8);
        }
        binding.colleagueInfoLayout.setVisibility(View.VISIBLE);

        binding.colleagueJob.setRightLabel(TextUtils.isEmpty(mainJobShow) ? getString(R.string.not_set) : mainJobShow);
        // The arrow appears under the same condition that makes the job card open its dialog.
        binding.colleagueJob.setShowRightArrow(jobs != null && jobs.size() > 0);
        binding.colleaguePhone.setRightLabel(TextUtils.isEmpty(user.getPhone()) ? AppResourceUtils.getResourceString(R.string.not_set) : user.getPhone());
        binding.colleagueEmail.setRightLabel(TextUtils.isEmpty(user.getEmail()) ? AppResourceUtils.getResourceString(R.string.not_set) : user.getEmail());

        loadAvatar();
    }

    /**
     * Pairs with the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. It shows or hides the dynamic entry according to the event's
     * watch state, then removes the event from sticky storage so it is not delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void workWorldStatusEvent(WatchWorkWorldEvent event) {
        if (event != null) {
            binding.colleagueDynamic.setVisibility(event.isWatch() ? View.VISIBLE : View.GONE);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

}
