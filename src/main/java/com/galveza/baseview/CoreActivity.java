/*
 * Base screen that subclasses extend to get a shared frame: the titled setContentView wraps their
 * content in a root layout with an optional head bar (back button, title, function button) and a
 * foot area. Every setContentView variant then wires the back and function buttons to Back() and
 * doing(). Each screen registers with AppManager and is removed by finish() or onDestroy, reports
 * resume and pause to the analytics agent, and uses slide animations when opening and finishing
 * screens. Subclasses receive handler messages in doMessage and run work on a shared pool,
 * returning to the main thread with post.
 */
package com.galveza.baseview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.appresource.util.ToastUtil;
import com.galveza.view.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CoreActivity extends AppCompatActivity {
    public Display display;// 屏幕
    public ImageView backView;// 返回键
    public ImageView doingView;// 功能键
    public TextView titleView;// 标题栏
    private LinearLayout bodyParent;// 内容区
    private LinearLayout headParent, headLeft, headRight;// 头部区
    private LinearLayout footParent;// 尾部区
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity, the main thread, so doMessage and posted runnables run there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CoreActivity.this.doMessage(msg);
        }
    };
    protected CustomProgressDialog mProgressDialog = null;// 进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity here. finish() unregisters it, and onDestroy does for a screen
        // destroyed without finish(), so finishWithTopToButtom and finishWithNoAnim leave it
        // registered until it is destroyed.
        AppManager.getAppManager().addActivity(this);
        display = this.getWindowManager().getDefaultDisplay();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 接收消息
     *
     * @param msg
     */
    protected abstract void doMessage(Message msg);

    @Override
    protected void onResume() {
        super.onResume();
        // Requests garbage collection on every resume; the analytics onResume here is paired with
        // onPause below.
        System.gc();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each override runs the hook after the layout is in place, so listeners go to whatever
        // backView and doingView hold at that moment; unless a head was built or a subclass
        // assigned them, they are null and nothing is wired.
        this.onAfterSetContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onAfterSetContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onAfterSetContentView();
    }

    /**
     * 带有head 和foot的界面
     *
     * @param layoutID 内容区域资源ID
     * @param title    标题栏
     */
    public void setContentView(int layoutID, String title) {
        View view = View.inflate(this, layoutID, null);
        this.setContentView(view, title);
    }

    public void setContentView(View view, String title) {
        // Head, body and foot are filled before the root is attached. The root goes through
        // super.setContentView, bypassing the overrides above, so onAfterSetContentView runs once,
        // from the explicit call that follows.
        View rootView = View.inflate(this, R.layout.root_layout, null);
        headParent = (LinearLayout) rootView.findViewById(R.id.root_layout_head);
        bodyParent = (LinearLayout) rootView.findViewById(R.id.root_layout_body);
        footParent = (LinearLayout) rootView.findViewById(R.id.root_layout_foot);
        buildHeadView(headParent, title);
        // params is the shared MATCH_PARENT instance; field initializers run at construction, so
        // it is set before any setContentView call despite its place in the class.
        bodyParent.addView(view, params);
        buildFootView(footParent);
        super.setContentView(rootView);
        this.onAfterSetContentView();
    }

    public LinearLayout getBodyParent() {
        return bodyParent;
    }

    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,// 父窗口：全屏显示
            LinearLayout.LayoutParams.MATCH_PARENT);// 父窗口：全屏显示

    protected void onAfterSetContentView() {
        if (this.backView != null) {
            this.backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Back();
                }
            });
        }
        if (this.doingView != null) {
            this.doingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doing();
                }
            });
        }
    }

    public void doing() {
        // not to do this....
    }

    /**
     * createHeadView is called even when hideHeadView returns true, so backView, titleView and
     * doingView are still assigned and later wired; only the container is hidden.
     */
    private void buildHeadView(LinearLayout headParent, String title) {
        View headView = createHeadView(title);
        if (headView != null && !hideHeadView()) {
            headParent.setVisibility(View.VISIBLE);
            headParent.addView(headView, params);
        } else {
            headParent.setVisibility(View.GONE);
        }

    }

    /**
     * hideFootView returns true by default, so the foot stays GONE unless a subclass overrides it
     * to return false.
     */
    private void buildFootView(LinearLayout footParent) {
        View footView = createFootView();
        if (footView != null && !hideFootView()) {
            footParent.setVisibility(View.VISIBLE);
            footParent.addView(footView, params);
        } else {
            footParent.setVisibility(View.GONE);
        }
    }

    /**
     * 可以重写
     */
    public View createHeadView(String title) {
        // Assigns the head fields that setHeadLeftView, setHeadRightView and onAfterSetContentView
        // rely on; an override that builds its own view must set them itself, or those calls find
        // null.
        View view = View.inflate(this, R.layout.head_layout,
                null);
        headLeft = (LinearLayout) view.findViewById(R.id.head_left);
        headRight = (LinearLayout) view.findViewById(R.id.head_right);
        backView = (ImageView) view.findViewById(R.id.back);
        titleView = (TextView) view.findViewById(R.id.title);
        doingView = (ImageView) view.findViewById(R.id.doing);
        titleView.setText(title);

        /**
         * 功能键是否显示
         */
        if (hasShowDoingView()) {
            // Only made visible here; when hasShowDoingView is false, its visibility is whatever
            // head_layout declares.
            doingView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public boolean hasShowDoingView() {
        return false;
    }


    /**
     * 可以重写
     */
    public View createFootView() {
        return View.inflate(this, R.layout.foot_layout,
                null);
    }

    /**
     * 替换 head 右侧视图
     */
    public void setHeadRightView(View v) {
        this.setHeadRightView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setHeadRightView(View v, LinearLayout.LayoutParams params) {
        // Requires the default head to have been built, since headRight is assigned only in
        // createHeadView; existing children are removed before the new view is added.
        headRight.removeAllViews();
        headRight.addView(v,
                params);
    }

    /**
     * 替换 head 左侧视图
     */
    public void setHeadLeftView(View v) {
        this.setHeadLeftView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void setHeadLeftView(View v, LinearLayout.LayoutParams params) {
        // Same precondition as the right side: headLeft comes from createHeadView.
        headLeft.removeAllViews();
        headLeft.addView(v,
                params);
    }

    /**
     * 获取footer
     */
    public View getFootParentView() {
        return this.footParent;
    }

    /**
     * 获取头部布局
     */
    public View getHeadParentView() {
        return this.headParent;
    }

    /**
     * 是否隐藏头部显示
     */
    public boolean hideHeadView() {
        return false;
    }

    /**
     * 是否隐藏尾部显示
     */
    public boolean hideFootView() {
        return true;
    }

    /**
     * 功能按钮
     */
    public View getDoingView() {
        return this.doingView;
    }

    public TextView getTitleView() {
        return titleView;
    }


    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * Both the head back button and the system back key come here, so overriding Back changes
     * both.
     */
    public void Back() {
        finish();
    }

    /**
     * Static, so its four threads are shared by every CoreActivity instance and outlive any single
     * screen; runnables run off the main thread and should use post to touch views.
     */
    private static final ExecutorService BACKGROUND_POOL = Executors.newFixedThreadPool(4);

    /**
     * 提交后台操作
     */
    public void submit(Runnable runnable) {
        // All calls share one pool of 4 threads.
        BACKGROUND_POOL.submit(runnable);
    }

    public void post(Runnable runnable) {
        // Queues the runnable on mHandler, so it runs on the main thread after the messages
        // already queued.
        mHandler.post(runnable);
    }


    @Override
    public void onBackPressed() {
        this.Back();
    }

    /**
     * 设置整体背景颜色，除头部区域
     *
     * @param color
     */
    public void setBackgroundColor(int color) {
        // bodyParent is assigned only by the titled setContentView variants, so this method and
        // setBackground need one of those to have run first.
        this.bodyParent.setBackgroundColor(color);
    }

    /**
     * 设置整体背景图片，除头部区域
     *
     * @param id
     */
    public void setBackground(int id) {
        this.bodyParent.setBackgroundResource(id);
    }

    /**
     * 收起软键盘
     */
    public void closeSoftKeyboard() {
        // peekDecorView returns null before the window's decor exists, and in that case nothing is
        // done.
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 弹出软键盘 输入板
     */
    public void showSoftKeyboard() {

        View view = this.getWindow().peekDecorView();

        if (view != null) {

            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
            // closeSoftKeyboard.
            inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);

        }
    }

    public void startActivityWithNoAnim(Intent intent) {
        // Calls super directly to skip the slide animation that the startActivity override adds.
        super.startActivity(intent);
    }

    public void startActivityForResultWithNoAnim(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // The new screen slides in from the right while this one leaves to the left; finish plays
        // the reverse pair.
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        super.startActivityFromFragment(fragment, intent, requestCode);
    }

    @Override
    public void finish() {
        // The keyboard is closed while the window is still attached, and the screen is
        // unregistered from AppManager before super.finish.
        closeSoftKeyboard();
        AppManager.getAppManager().removeActivity(this);
        super.finish();
        this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public void finishWithTopToButtom() {
        closeSoftKeyboard();
        // Uses the bottom-edge animations instead of the sideways pair used by finish.
        super.finish();
        this.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_from_bottom);
    }

    public void finishWithNoAnim() {
        closeSoftKeyboard();
        super.finish();

    }

    /**
     * 获取 状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the system has no such dimension, and the method then
        // returns 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void showProgress() {
        try {
            // The dialog is created once and reused; the isShowing check stops repeated calls from
            // showing it again, and any exception is swallowed, so callers never see one.
            if (mProgressDialog == null) {
                mProgressDialog = CustomProgressDialog.createDialog(this);
            }
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {

        }
    }

    public void hideProgress() {
        try {
            if (mProgressDialog != null) {
                // Dismisses without clearing mProgressDialog, so the next showProgress reuses the
                // same dialog.
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }

    }

    /**
     * All three variants show a short toast through the shared ToastUtil instance.
     */
    public void showToast(int message) {

        ToastUtil.getInstance().showShortToast(message);
    }

    public void showToast(String message) {
        ToastUtil.getInstance().showShortToast(message);
    }

    public void showToast(String message, int duration) {
        ToastUtil.getInstance().showShortToast(message);
    }

}
