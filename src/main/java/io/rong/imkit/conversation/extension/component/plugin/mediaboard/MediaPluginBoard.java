/*
 * Shows the chat input board with a horizontal strip of up to 20 recent photos and videos, a send
 * bar and a row of plugin buttons. Taps toggle items in a shared selection list; the send bar can
 * preview, mark as original or send them. Dragging a thumbnail upward past its own height sends
 * that single item. Dragging shows an overlay added to the activity's decor view, which is removed
 * when the release animation ends. refresh() reloads the media on an IO thread and clears the
 * selection, and refreshView() redraws the send bar, the original icon and the strip from that
 * shared state.
 */
package io.rong.imkit.conversation.extension.component.plugin.mediaboard;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.util.TipsUtils;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import io.reactivex.Observable;
import com.bumptech.glide.request.transition.Transition;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.galveza.export.fileimage.FileImageServiceUtil;
import com.galveza.export.fileimage.bean.MediaItem;
import com.galveza.itr.QiChatConfig;
import com.wkjack.rxresultx.RxResultInfo;

import io.rong.imkit.R;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.extension.InputMode;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.utils.KitStorageUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近媒体组件界面
 */
public class MediaPluginBoard {
    private final String TAG = getClass().getSimpleName();

    /**
     * Root of the inflated board layout. Every other view here is looked up inside it, and
     * getView() returns it for the caller to attach.
     */
    private ViewGroup mViewContainer;
    private View sendLayout;//选择图片后显示的一行操作栏 预览-原图-发送
    private RecyclerView mediaListView;//最近图片列表
    private MediaItemAdapter mediaItemAdapter;
    /**
     * Applied to each selected item by onOriginClick and to each tapped item by onItemSelect. It
     * is reset to false after every send.
     */
    public boolean isOrigin = false;//是否选择原图/压缩 false压缩 true原图
    private RecyclerView pluginListView;//插件列表


    /**
     * Backs the thumbnail strip, and the adapter receives this same list instance. loadRecentMedia
     * replaces its contents only when the query returns items.
     */
    private ArrayList<MediaItem> nearlyMediaList = new ArrayList<>();//最近图片数据列表
    /**
     * Shared with MediaItemAdapter so it can mark selected rows. Membership is tested with
     * contains/remove, so it depends on MediaItem equality.
     */
    private ArrayList<MediaItem> selectMediaList = new ArrayList<>();//点击选中的图片数据列表
    private List<IPluginModule> mPluginModules = new ArrayList<>();//自定义插件列表

    private ConversationFragment mFragment;
    private ViewGroup mRoot;

    private io.rong.imlib.model.Conversation.ConversationType mConversationType;
    private String mTargetId;

    /**
     * The fragment is cast to ConversationFragment without a check, so any other Fragment type
     * throws here. The view is built right away, but media is not loaded until refresh() is
     * called.
     */
    public MediaPluginBoard(Fragment fragment, ViewGroup root, Conversation.ConversationType conversationType, String targetId) {
        this.mFragment = (ConversationFragment) fragment;
        this.mRoot = root;
        this.mConversationType = conversationType;
        this.mTargetId = targetId;
        initView(fragment.getContext(), mRoot);
    }

    /**
     * Set lazily to the activity's decor view on the first drag. The drag overlay and the floating
     * thumbnail are added here so they draw above the whole window.
     */
    public FrameLayout contentParent;


    /**
     * 预览界面返回后的回调
     *
     * @param rxResultInfo
     */
    private void onSendResult(RxResultInfo rxResultInfo) {
        // getData() is read before the result code is checked, so a result returned with no data
        // intent counts as not sent.
        boolean isSend = rxResultInfo.getData() != null && rxResultInfo.getData().getBooleanExtra("send", false);
        // 回调函数逻辑
        if (rxResultInfo.getResultCode() == Activity.RESULT_OK && isSend) {

            // The extra holds the selection as it stood when the preview screen returned. A copy
            // of it is what gets sent, not selectMediaList.
            ArrayList<MediaItem> select_data = rxResultInfo.getData().getParcelableArrayListExtra("selectList");
            ArrayList<MediaItem> selectList = new ArrayList<>(select_data);//预览选中的列表
            //把图片消息发送
            RongExtensionManager.getInstance().getExtensionConfig().onMediaSelect(mFragment.getActivity(), selectList, mConversationType, mTargetId);
            // Same reset as after a direct send: original flag off, selection emptied, and the
            // send bar hidden by refreshView.
            isOrigin = false;
            selectMediaList.clear();
            refreshView();
        }
    }


    /**
     * 点击预览查看大图
     *
     * @param view 预览按钮
     */
    private void onPreviewClick(View view) {
        FragmentActivity activity = mFragment.getActivity();
        // The current selection is passed as both list arguments, with its size. The result comes
        // back through onSendResult.
        FileImageServiceUtil.navigatePreviewMedia(activity, selectMediaList, selectMediaList, selectMediaList.size(), "发送", result -> onSendResult(result));
    }

    /**
     * 监听原图按钮选择
     *
     * @param view 原图按钮view
     */
    private void onOriginClick(View view) {
        // Toggles the flag and stamps it on every item already selected. Items selected later pick
        // it up in onItemSelect.
        isOrigin = !isOrigin;
        //点击原图后给已选择的图片设置原图/压缩
        for (MediaItem mediaItem : selectMediaList) {
            mediaItem.setOrigin(isOrigin);
        }
        refreshView();
    }

    /**
     * 发送点击事件
     *
     * @param view
     */
    private void onSendClick(View view) {
        // Sends whatever is selected right now, then clears the selection. It then switches the
        // extension back to text input and focuses the edit box.
        RongExtensionManager.getInstance().getExtensionConfig().onMediaSelect(mFragment.getActivity(), selectMediaList, mConversationType, mTargetId);
        isOrigin = false;
        selectMediaList.clear();
        refreshView();
        //切回输入界面
        mFragment.getRongExtension().updateInputMode(InputMode.TextInput);
        mFragment.getRongExtension().getInputEditText().requestFocus();
    }

    /**
     * 监听中间缩略图列表item点击
     *
     * @param layoutManager
     * @param position      当前item在列表的position
     */
    private void onItemSelect(LinearLayoutManager layoutManager, int position) {
        // Tapping an item that is already selected removes it. Tapping any other item adds it.
        MediaItem mediaItem = nearlyMediaList.get(position);
        //取消选中
        if (selectMediaList.contains(mediaItem)) {
            selectMediaList.remove(mediaItem);
        }//选择一个元素时列表往左移一位
        else {
            selectMediaList.add(mediaItem);
            // If the added item is the last one that is fully visible, the strip scrolls one
            // further. For example, with items 0–3 fully shown, tapping 3 scrolls to item 4 so the
            // next thumbnail comes into view.
            int visibleLast = layoutManager.findLastCompletelyVisibleItemPosition();
            if (visibleLast == position && position < nearlyMediaList.size()) {
                int finalPos = position + 1;
                mediaListView.smoothScrollToPosition(finalPos);
            }
        }
        //标志是否选择原图
        nearlyMediaList.get(position).setOrigin(isOrigin);
        refreshView();
    }

    //初始化获取修改的插件列表
    private void initPlugins(io.rong.imlib.model.Conversation.ConversationType conversationType) {
        // Modules are fetched from the extension config only while the list is empty, so later
        // calls keep the first result.
        if (mPluginModules != null && !mPluginModules.isEmpty()) {
            return;
        }
        mPluginModules = RongExtensionManager.getInstance().getExtensionConfig().getPluginModules(mConversationType, mTargetId);
    }

    /**
     * 初始化界面
     *
     * @param context
     * @param container
     */
    private void initView(Context context, ViewGroup container) {

        // Inflated with attachToRoot false, so the container only supplies layout params. Plugins
        // are resolved before the plugin adapter is built at the end.
        mViewContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.rc_ext_plugin_media, container, false);
        initPlugins(mConversationType);

        //预览按钮
        mViewContainer.findViewById(R.id.pre_view).setOnClickListener(v -> {
            onPreviewClick(v);
        });

        //原图按钮
        mViewContainer.findViewById(R.id.origin_select).setOnClickListener(v -> {
            onOriginClick(v);
        });

        //发送按钮
        mViewContainer.findViewById(R.id.send_media).setOnClickListener(v -> {
            onSendClick(v);
        });

        //发送按钮布局 默认gone
        sendLayout = mViewContainer.findViewById(R.id.send_layout);


        //图片列表
        mediaListView = mViewContainer.findViewById(R.id.media_list);
        LinearLayoutManager itemLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mediaListView.setLayoutManager(itemLayoutManager);
        // The item animator is turned off, so the notifyDataSetChanged calls used for every
        // selection change redraw rows without change animations.
        mediaListView.setItemAnimator(null);
        mediaItemAdapter = new MediaItemAdapter(context, mediaListView, nearlyMediaList, selectMediaList, position -> onItemSelect(itemLayoutManager, position));

        mediaListView.setAdapter(mediaItemAdapter);
        // Only upward swipes are enabled, and no drag reordering is allowed. The callback's fields
        // hold one drag's state: whether the overlay is set up (isInit), whether the release
        // animation is running (isSwipe) and whether the send threshold has been crossed
        // (hasVibe).
        ItemTouchHelper.SimpleCallback itemTouchCb = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP) {
            public int itemHeight = 0;
            public View bg;
            public TextView sendTips;
            public boolean isInit = false;
            public boolean isSwipe = false;
            public boolean hasVibe = false;
            public ImageView temp;//拖动的临时缩略图

            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                        @NonNull RecyclerView.ViewHolder viewHolder) {
                // Returning no flags while the release animation runs keeps a new swipe from
                // starting until animateSwipe resets isSwipe.
                return isSwipe ? 0 : super.getMovementFlags(recyclerView, viewHolder);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
                return false;
            }

            @Override
            public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
                // With 0.99 of the item's extent required, a release almost never counts as a
                // swipe. onSwiped does nothing; sending is decided in animateSwipe from the
                // released dY.
                return 0.99f;
            }

            public int startX = 0;//拖动的缩略图起始位置x

            //松手后执行的动画
            private void animateSwipe(float dY, int pos, float endMarginX, float endMarginY, ValueAnimator valueAnimator) {
                // The animator runs from 0 to 1, and the overlay fades out along with it.
                float animatedValue = (float) valueAnimator.getAnimatedValue();
                bg.setAlpha(1 - animatedValue);
                // The last frame reaches exactly 1. Only then is the single item sent (if it was
                // released above -itemHeight), the rows rebound, the overlay views detached and
                // both flags reset for the next drag.
                if (animatedValue == 1) {
                    //图片拖动到上方时发送
                    if (dY < -1 * itemHeight) {
                        List<MediaItem> sendList = new ArrayList<>();
                        sendList.add(nearlyMediaList.get(pos));
                        RongExtensionManager.getInstance().getExtensionConfig().onMediaSelect(mFragment.getActivity(), sendList, mConversationType, mTargetId);
                    }
                    mediaItemAdapter.notifyDataSetChanged();
                    contentParent.removeView(bg);
                    contentParent.removeView(temp);
                    isInit = false;
                    isSwipe = false;
                    return;
                }


                if (dY < -1 * itemHeight) {
                    //发送时临时图片缩小移动并渐隐
                    temp.setAlpha((1 - animatedValue) * 0.5f);
                    //根据动画位移和滑动位置
                    temp.setTranslationX(endMarginX * animatedValue);
                    // endMarginY is the released dY. For example, with dY = -300 and itemHeight =
                    // 200, the Y offset grows to -(-300 + 200) = 100 px.
                    temp.setTranslationY(-(endMarginY + itemHeight) * animatedValue);
                    // Scale shrinks from 1 to 0.5 while alpha drops from 0.5 to 0. At a value of
                    // 0.5 the scale is 0.75 and the alpha is 0.25.
                    temp.setScaleX(0.5f + (1 - animatedValue) * 0.5f);
                    temp.setScaleY(0.5f + (1 - animatedValue) * 0.5f);
                }

            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                // ItemTouchHelper calls this on every frame, both while the finger is down and
                // while the item recovers after release (isCurrentlyActive false).
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                MediaItemAdapter.MediaViewHolder holder = (MediaItemAdapter.MediaViewHolder) viewHolder;

                if (itemHeight == 0) {
                    // The thumbnail height becomes the send threshold. Dragging higher than one
                    // item height (dY < -itemHeight) counts as a send.
                    itemHeight = holder.imageView.getHeight();
                }

                // Runs once per drag: it sets up the overlay and floating image and adds them to
                // the decor view. isInit is cleared again in animateSwipe.
                if (isCurrentlyActive && !isInit) {
                    isInit = true;

                    if (contentParent == null) {
                        contentParent = (FrameLayout) mFragment.getActivity().getWindow().getDecorView();
                    }
                    //遮罩顶部阴影
                    if (bg == null) {
                        bg = LayoutInflater.from(context).inflate(R.layout.rc_send_image_frame, null);
                        sendTips = bg.findViewById(R.id.send_tips);
                        // The overlay spans from 50dp below the status bar down to the top of this
                        // board. For example, a 2000px screen with an 800px board, 150px for 50dp
                        // and an 80px status bar gives a height of 970 and a top margin of 230.
                        FrameLayout.LayoutParams bgLayout = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context) - mViewContainer.getHeight() - ScreenUtils.dp2px(context, 50) - ImmersionBar.getStatusBarHeight(context));
                        bgLayout.topMargin = ScreenUtils.dp2px(context, 50) + ImmersionBar.getStatusBarHeight(context);
                        bg.setLayoutParams(bgLayout);
                    }
                    //初始化缩略图
                    if (temp == null) {
                        temp = new ImageView(context);
                    }

                    // The floating image is reused across drags, so the transforms left by the
                    // last release animation are reset here. It stays transparent until the image
                    // loads or a later frame sets its alpha.
                    temp.setAlpha(0f);
                    temp.setTranslationX(0);
                    temp.setTranslationY(0);
                    temp.setScaleX(1f);
                    temp.setScaleY(1f);
                    FrameLayout.LayoutParams tempLayout = new FrameLayout.LayoutParams(holder.imageView.getWidth(), holder.imageView.getHeight());
                    temp.setLayoutParams(tempLayout);
                    // The image is loaded at 450×450 into the floating view. The null checks cover
                    // callbacks that arrive when temp is null.
                    Glide.with(context).asDrawable().load(nearlyMediaList.get(position).getPath()).override(450, 450).into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            if (temp != null) {
                                temp.setImageDrawable(null);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (temp != null) {
                                temp.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                temp.setImageDrawable(resource);
                                temp.setAlpha(1f);
                            }
                        }
                    });

                    contentParent.addView(bg);
                    contentParent.addView(temp);
                }

                // The first frame after release starts a 250 ms animation, capturing this frame's
                // dY and the position. isSwipe stops a second animator from starting on later
                // frames.
                if (!isCurrentlyActive && temp != null && !isSwipe) {
                    isSwipe = true;
                    ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(250);
                    int w = ScreenUtils.getScreenWidth(context);
                    //终点的左边距离修正值
                    float endLeftMargin = QiChatConfig.getMessageViewMode() == 2 ? ScreenUtils.dp2px(context, 40) - startX + temp.getWidth() * 0.25f : w - startX - ScreenUtils.dp2px(context, 40) - temp.getWidth() * 0.75f;
                    float endTopMargin = dY;
                    animator.addUpdateListener(animation -> animateSwipe(dY, position, endLeftMargin, endTopMargin, animation));
                    animator.start();
                }

                // hasVibe makes the vibration and the "release to send" text happen once each time
                // the threshold is crossed. Moving back below the threshold resets it.
                if (dY < -1 * itemHeight && !hasVibe) {
                    hasVibe = true;
                    vibeHandler.sendEmptyMessage(0);
                    sendTips.setText("松开发送");
                }
                if (dY > -1 * itemHeight && hasVibe) {
                    hasVibe = false;
                    sendTips.setText("拖至此处");
                }

                // After a release past the threshold, the animator alone positions the image, so
                // these per-frame updates stop.
                if (temp == null || (dY <= -1 * itemHeight && isSwipe)) {
                    return;
                }

                //遮罩背景透明度：dY = 0 时 0，dY = -dh 时 1，dY < -dh 时 1
                float dh = itemHeight;
                // For example, with itemHeight 200 and dY = -100, the overlay alpha is 0.5 and
                // trans is (200 - 100) / 200 × 0.3 + 0.7 = 0.85.
                bg.setAlpha(dY < -1 * dh ? 1f : -1 * dY / dh);
                //trans: dY = 0 时 1f，dY = -dh 时 0.7，dY < -dh 时 0.7
                float trans = dY < -1 * dh ? 0.7f : (dh + dY) / dh * 0.3f + 0.7f;
                int[] loc = new int[2];
                //顶层RV里的缩略图
                holder.imageView.getLocationInWindow(loc);
                //遮罩顶层的临时图布局
                FrameLayout.LayoutParams tempLayout = (FrameLayout.LayoutParams) temp.getLayoutParams();
                // The floating image is pinned each frame to the thumbnail's window position. Its
                // X is saved for computing the end offset after release.
                startX = loc[0];
                //保持左边界一致
                tempLayout.leftMargin = loc[0];
                tempLayout.topMargin = loc[1];
                holder.imageView.setAlpha(trans);
                temp.setAlpha(trans);
                temp.setLayoutParams(tempLayout);
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCb);
        itemTouchHelper.attachToRecyclerView(mediaListView);

        //插件列表
        pluginListView = mViewContainer.findViewById(R.id.plugin_list);
        pluginListView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        PluginItemAdapter pluginItemAdapter = new PluginItemAdapter(context, mFragment, mPluginModules);
        pluginListView.setAdapter(pluginItemAdapter);
    }

    //震动一下
    private Handler vibeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mFragment != null) {
                Vibrator vibrator = (Vibrator) mFragment.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(60, 100));
                } else {
                    vibrator.vibrate(50);
                }
            }
        }
    };


    /**
     * 加载最近PIC VIDEO
     *
     * @param ready
     * @return String
     * @throws Exception
     */
    private String loadRecentMedia(Boolean ready) throws Exception {
        // Asks for up to 20 files with the listed extensions. An empty or null result leaves the
        // previous list as it was.
        List<MediaItem> images = KitStorageUtils.getSpecificTypeFiles(mFragment.getContext(), 20, new String[]{".heic", ".heif", ".hevc", ".jpg", ".gif", ".mp4", ".avi", ".png", ".jpeg"});
        if (images != null && images.size() > 0) {
            nearlyMediaList.clear();
            nearlyMediaList.addAll(images);
        }
        return "true";
    }

    /**
     * 使用RX异步加载最近的PIC-VIDEO
     */
    private void loadMedia() {
        // Runs the query on an IO scheduler and delivers the result on the main thread, where the
        // strip scrolls back to the start and redraws.
        Observable.just(Boolean.TRUE).subscribeOn(
                Rx.createIOScheduler()
        ).map(ready -> {
            return loadRecentMedia(ready);
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new AyResponseCallback<String>() {
                    @Override
                    public void onFail(ApiException e) {
                        super.onFail(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        mediaListView.scrollToPosition(0);
                        //刷新列表
                        if (mediaItemAdapter != null) {
                            mediaItemAdapter.refresh();
                            refreshView();
                        }
                    }
                });
    }

    private void showSwipeTips() {
        int[] loc = new int[2];
        // The rectangle passed in comes from the strip's screen Y and height h, using integer
        // division. For example, h = 150 gives 50, loc[1] + 75, 100 and 150.
        mediaListView.getLocationOnScreen(loc);
        TipsUtils.showOnceTipsRect(mediaListView.getContext(),
                mediaListView.getHeight() / 3,
                loc[1] + mediaListView.getHeight() / 2,
                mediaListView.getHeight() / 3 * 2,
                mediaListView.getHeight(),
                "可向上拖动图片进行快速发送");
    }

    //刷新界面 选择之后的发送View和是否选择原图状态
    private void refreshView() {
        // The send bar is shown only while something is selected. The original icon reflects
        // isOrigin, and the strip rebinds so the selection marks update.
        sendLayout.setVisibility(selectMediaList.size() == 0 ? View.GONE : View.VISIBLE);
        ((ImageView) mViewContainer.findViewById(R.id.origin_icon)).setImageResource(isOrigin ? R.drawable.chat_icon_select_on : R.drawable.icon_select_off);
        mediaItemAdapter.notifyDataSetChanged();
    }

    /**
     * 添加ViewPager
     *
     * @param view
     */
    public void addPager(View view) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Passing -1 sets the rule (a true verb) so the added view is centered in the board.
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mViewContainer.addView(view, rlp);
    }

    public IPluginModule getPluginModule(int position) {
        // Returns null for any index outside the list instead of throwing.
        if (position < 0 || position >= mPluginModules.size()) {
            return null;
        }

        return mPluginModules.get(position);
    }


    public List<IPluginModule> getPluginModules() {
        return mPluginModules;
    }

    public int getPluginPosition(IPluginModule pluginModule) {
        return mPluginModules.indexOf(pluginModule);
    }

    public ViewGroup getView() {
        return mViewContainer;
    }

    //重新加载最近的图片视频
    public void refresh() {
        // The tips rectangle reads the strip's location and height when the posted call runs, 100
        // ms later. Clearing the selection before reloading drops marks that belong to the old
        // list.
        mediaListView.postDelayed(this::showSwipeTips, 100);// 延迟显示
        selectMediaList.clear();
        loadMedia();
        refreshView();
    }


}
