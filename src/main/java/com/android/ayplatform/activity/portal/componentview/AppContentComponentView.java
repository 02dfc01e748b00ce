/*
 * Renders a portal app-content component in one of two modes chosen by appStyle. Styles 1, 2 and 4
 * show a tabbed ViewPager with one AppContentLayout page per tab, and style 3 shows a short to-do
 * list fetched straight from the server. initContent binds views and click handlers once, while
 * renderData runs on each bind: it rebuilds the tab pages, replaces the page-change listener and
 * registers a reload listener on the data object. The selected tab is kept both in currentTab and
 * in the data object, so it survives rebinding. labelId ties page height reports to the visible
 * tab.
 */
package com.android.ayplatform.activity.portal.componentview;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.ayplatform.R;
import com.android.ayplatform.activity.portal.AppContentLayout;
import com.android.altano.activity.portal.adapter.AppContentPagerAdapter;
import com.android.altano.activity.portal.adapter.TodoAppAdapter;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentView;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.componentdata.AppContentComponentData;
import com.android.ayplatform.activity.portal.componentdata.TodoAppComponentData;
import com.android.altano.activity.portal.data.AppContentData;
import com.android.altano.activity.portal.data.TodoAppData;
import com.android.ayplatform.activity.portal.detail.TodoAppComponentDetailActivity;
import com.android.ayplatform.proce.search.PortalApi;
import com.android.ayplatform.view.CupRecyclerView;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.DensityUtils;
import com.google.android.material.tabs.TabLayout;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.fontlib.IconTextView;
import com.seapeak.recyclebundle.listener.OnItemHeightChangedListener;

import java.util.ArrayList;
import java.util.List;

public class AppContentComponentView extends BaseComponentView<AppContentComponentData> {
    private RelativeLayout styleOneLayout;
    private TabLayout tabLayout;
    private DynamicIconTextView addView2, arrowView2;
    private ViewPager viewPager;
    private View tabRightView;
    private RelativeLayout topLayout;
    private LinearLayout rightLayout2;
    private FrameLayout tabLabelLayout;

    /**
     * Replaced on each renderData by the data object's value, which may be null; the click
     * handlers always read the current value.
     */
    private AppContentData appContentData;
    /**
     * One page per tab, rebuilt on each render; index i is both the ViewPager position and the tab
     * position.
     */
    private List<AppContentLayout> layoutList = new ArrayList<>();
    /**
     * Label of the selected page. Height reports from other pages are ignored, and the more-arrow
     * passes this label to the list screen.
     */
    private String labelId = "";
    private AppContentPagerAdapter tabAdapter;
    /**
     * Mirrors the data object's selectTabPosition, so the same tab is reopened after a rebind.
     */
    private int currentTab = 0;
    private ContentLoadingProgressBar loadingProgressBar;

    // 代办事项（todo）
    private LinearLayout styleThreeLayout;
    private FrameLayout loadingFrame;
    private View emptyFrame;
    private LinearLayout todoFullScreenLayout;
    private IconTextView todoFullScreenView;
    private CupRecyclerView todoRecycler;
    private TodoAppAdapter todoAdapter;
    private List<TodoAppData> todoAppDataList = new ArrayList<>();
    private String componentId = "";
    /**
     * Resolved in renderData, with a fallback to the cached enterprise id; used by all navigation
     * targets and by the to-do request.
     */
    private String entId = "";

    public AppContentComponentView(Context context) {
        super(context);
    }

    public AppContentComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppContentComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initContent() {
        // Default icon, used until renderData applies the app's own icon and color for the tabbed
        // styles.
        setIconWithBackground("\u5e94\u7528\u7ec4\u4ef62", "#fe8456");

        // Gives the click handlers an object to read before the first renderData.
        appContentData = new AppContentData();
        styleOneLayout = findViewById(R.id.app_content_styleI_II_layout);
        tabLayout = findViewById(R.id.app_content_tab_layout);
        addView2 = findViewById(R.id.app_content_add_view);
        arrowView2 = findViewById(R.id.app_content_arrow_view);
        viewPager = findViewById(R.id.app_content_vp);
        tabRightView = findViewById(R.id.app_content_tab_right_view);
        topLayout = findViewById(R.id.app_content_top_layout);
        rightLayout2 = findViewById(R.id.app_content_right_layout);
        tabLabelLayout = findViewById(R.id.app_content_tab_label_layout);
        loadingProgressBar = findViewById(R.id.content_loading_pb);

        // 绑定跳转事件
        addView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // 跳转到信息详情或者创建流程页面
                if (appContentData != null) {
                    if (appContentData.getApp_type().equals("information")) {
                        ARouter.getInstance().build("/coreflow/info/detail")
                                .withString("entId", entId)
                                .withString("appId", appContentData.getApp_id())
                                .withString("infoTitle", "")
                                .withInt("action", 1)
                                .navigation();
                    } else if (appContentData.getApp_type().equals("workflow")) {
                        ARouter.getInstance().build("/coreflow/flow/detail")
                                .withString("entId", entId)
                                .withString("workflowId", appContentData.getApp_id())
                                .withString("workTitle", "")
                                .withInt("action", 1)
                                .navigation();
                    }

                }

            }
        });
        // In-body more-arrow, used when the header is hidden. It opens the app's list screen
        // filtered by the current tab's label; any other app type does nothing.
        arrowView2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到更多应用内容
                if (appContentData != null) {
                    if ("information".equals(appContentData.getApp_type())) {
                        ARouter.getInstance().build("/coreflow/info")
                                .withString("labelId", labelId)
                                .withString("appId", appContentData.getApp_id())
                                .withString("entId", entId)
                                .navigation();
                    } else if ("workflow".equals(appContentData.getApp_type())) {
                        ARouter.getInstance().build("/coreflow/flow")
                                .withString("labelId", labelId)
                                .withString("appId", appContentData.getApp_id())
                                .withString("entId", entId)
                                .navigation();
                    }

                }
            }
        });
        // Header copy of the add handler, active when the title row is shown.
        getAddView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到信息详情或者创建流程页面
                if (appContentData != null) {
                    if (appContentData.getApp_type().equals("information")) {
                        ARouter.getInstance().build("/coreflow/info/detail")
                                .withString("entId", entId)
                                .withString("appId", appContentData.getApp_id())
                                .withString("infoTitle", "")
                                .withInt("action", 1)
                                .navigation();
                    } else if (appContentData.getApp_type().equals("workflow")) {
                        ARouter.getInstance().build("/coreflow/flow/detail")
                                .withString("entId", entId)
                                .withString("workflowId", appContentData.getApp_id())
                                .withString("workTitle", "")
                                .withInt("action", 1)
                                .navigation();
                    }

                }
            }
        });
        // Header copy of the more-arrow handler, passing the same label, app id and enterprise id.
        getArrowView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到更多应用内容
                if (appContentData != null) {
                    if ("information".equals(appContentData.getApp_type())) {
                        ARouter.getInstance().build("/coreflow/info")
                                .withString("labelId", labelId)
                                .withString("appId", appContentData.getApp_id())
                                .withString("entId", entId)
                                .navigation();
                    } else if ("workflow".equals(appContentData.getApp_type())) {
                        ARouter.getInstance().build("/coreflow/flow")
                                .withString("labelId", labelId)
                                .withString("appId", appContentData.getApp_id())
                                .withString("entId", entId)
                                .navigation();
                    }

                }
            }
        });

        styleThreeLayout = findViewById(R.id.app_content_styleIII_layout);
        loadingFrame = findViewById(R.id.loadingFrame);
        emptyFrame = findViewById(R.id.emptyFrame);
        todoFullScreenLayout = findViewById(R.id.app_todo_fullScreen_layout);
        todoFullScreenView = findViewById(R.id.app_todo_fullScreen_view);
        todoRecycler = findViewById(R.id.todoWorkRecycler);
        todoFullScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen needs the component id, so a tap is ignored until renderData
                // supplies a non-empty one.
                if (!TextUtils.isEmpty(componentId)) {
                    Intent intent = new Intent(getContext(), TodoAppComponentDetailActivity.class);
                    intent.putExtra("componentId", componentId);
                    intent.putExtra("entId", entId);
                    getContext().startActivity(intent);
                }
            }
        });
        todoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        todoRecycler.setHasFixedSize(true);
        // Created once here; it is attached to the recycler only when a to-do load returns
        // entries.
        todoAdapter = new TodoAppAdapter(getContext());
    }

    @Override
    protected void renderData(ComponentAdapter adapter, final AppContentComponentData data) {
        componentId = data.getComponentId();
        // An empty or null enterprise id on the component falls back to the cached user enterprise
        // id.
        entId = TextUtils.isEmpty(data.getEntId()) ? (String) CacheManager.get("CacheKey_USER_ENT_ID") : data.getEntId();
        // 门户应用组件获取数据
        appContentData = data.getAppContentData();
        currentTab = data.getSelectTabPosition();

        // 每次重新绑定数据时，先将新增的TAB数据清空
        if (!layoutList.isEmpty()) {
            layoutList.clear();
        }
        // 清除OnPageChangeListener
        viewPager.clearOnPageChangeListeners();
        final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int position) {
                // The spinner stays visible until the selected page reports its height through
                // onHeightChanged.
                loadingProgressBar.setVisibility(VISIBLE);
                currentTab = position;
                data.setSelectTabPosition(position);
                // labelId is updated before loadData, so that this page's height report passes the
                // label check and the other pages' reports are ignored.
                labelId = layoutList.get(position).getLabelId();
                AppContentLayout appContentLayout = layoutList.get(currentTab);
                appContentLayout.loadData();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (appContentData != null) {
            // Styles 1, 2 and 4 share the tabbed layout and style 3 uses the to-do list. Any other
            // style leaves both layouts as they were and only registers the reload listener.
            if ("1".equals(appContentData.getAppStyle()) || "2".equals(appContentData.getAppStyle()) || "4".equals(appContentData.getAppStyle())) {
                setIconWithBackground(appContentData.getIcon(), appContentData.getColor());
                styleOneLayout.setVisibility(VISIBLE);
                styleThreeLayout.setVisibility(GONE);
                List<String> tabNames = appContentData.getApp_tabNames();
                List<String> appTabs = appContentData.getAppTab();
                if (tabNames != null && appTabs != null) {
                    // A value of 0 shows the standard header with its own add and arrow buttons.
                    // Any other value hides the header and uses the in-body copies inside
                    // rightLayout2.
                    if (data.getIsHidden() == 0) {
                        // 显示标题
                        getLeftLayout().setVisibility(VISIBLE);
                        getRightLayout().setVisibility(VISIBLE);
                        // 更多
                        getArrowView().setIconText("\u53f3\u4fa7\u7bad\u5934", 16f, "#ffb3bdcf");
                        // 添加
                        getAddView().setIconText("\u95e8\u6237+", 16f, "#ff4680ff");
                        getAddView().setVisibility(appContentData.isShowAdd() ? VISIBLE : GONE);
                        // With several tabs the tab strip is shown and the in-body buttons are
                        // hidden, since the header already has them. With one tab the whole top
                        // row is hidden.
                        if (tabNames.size() > 1) {
                            topLayout.setVisibility(VISIBLE);
                            tabLabelLayout.setVisibility(VISIBLE);
                            rightLayout2.setVisibility(GONE);

                        } else {
                            topLayout.setVisibility(GONE);
                        }

                    } else {
                        // 隐藏标题
                        getLeftLayout().setVisibility(GONE);
                        getRightLayout().setVisibility(GONE);
                        // 更多
                        arrowView2.setIconText("\u53f3\u4fa7\u7bad\u5934", 16f, "#ffb3bdcf");
                        // 添加
                        addView2.setIconText("\u95e8\u6237+", 16f, "#ff4680ff");
                        addView2.setVisibility(appContentData.isShowAdd() ? VISIBLE : GONE);
                        // With the header hidden the top row stays visible so that addView2 and
                        // arrowView2 remain reachable; the tab strip appears only when there is
                        // more than one tab.
                        if (tabNames.size() > 1) {
                            topLayout.setVisibility(VISIBLE);
                            tabLabelLayout.setVisibility(VISIBLE);
                            rightLayout2.setVisibility(VISIBLE);
                        } else {
                            topLayout.setVisibility(VISIBLE);
                            tabLabelLayout.setVisibility(GONE);
                            rightLayout2.setVisibility(VISIBLE);
                        }

                    }
                    // Names and tab ids are paired by index, so unequal lengths or no tabs clear
                    // the pager instead of building pages. For example, 3 names and 2 ids lead to
                    // resetTabs.
                    if (tabNames.size() != appTabs.size() || tabNames.isEmpty()) {
                        resetTabs();
                    } else {
                        for (int i = 0; i < tabNames.size(); i++) {
                            AppContentLayout tabPage = new AppContentLayout(getContext());
                            tabPage.setEntId(entId);
                            tabPage.setTitle(tabNames.get(i));
                            tabPage.bindData(appContentData, appTabs.get(i));
                            tabPage.setupAdapter();
                            // Each page reports its content height, and only the page whose label
                            // matches labelId resizes the pager. A height of 0 or less falls back
                            // to 200dp.
                            tabPage.setOnItemHeightChanged(new OnItemHeightChangedListener() {
                                @Override
                                public void onHeightChanged(Object o, int totalHeight) {
                                    final AppContentLayout appContent = (AppContentLayout) o;
                                    if (appContent.getLabelId().equals(labelId)) {
                                        loadingProgressBar.setVisibility(GONE);
                                        // The cast requires the pager's parent in the layout to be
                                        // a RelativeLayout.
                                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
                                        if (totalHeight > 0) {
                                            layoutParams.height = totalHeight;
                                        } else {
                                            layoutParams.height = DensityUtils.dpToPx(getContext(), 200f);
                                        }
                                        viewPager.requestLayout();
                                    }
                                }
                            });
                            layoutList.add(tabPage);
                        }
                        tabAdapter = new AppContentPagerAdapter(getContext(), layoutList);
                        viewPager.setAdapter(tabAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                        // After setAdapter the pager already sits at 0, and its listener fires
                        // only when the item changes, so tab 0 is selected by calling the listener
                        // directly. Any other saved tab goes through setCurrentItem without
                        // animation, which runs the listener.
                        if (currentTab == 0) {
                            pageChangeListener.onPageSelected(0);
                        } else {
                            viewPager.setCurrentItem(currentTab, false);
                        }
                        // Custom tab views are set after setupWithViewPager, because that call
                        // rebuilds the tabs from the adapter. The current tab gets the selected
                        // variant.
                        setupTabViews(tabAdapter, currentTab);
                        // Run after the tabs get their custom views, so the delayed width check
                        // measures the final strip.
                        updateTabArrow();
                    }
                } else {
                    resetTabs();
                }
            } else if ("3".equals(appContentData.getAppStyle())) {
                styleThreeLayout.setVisibility(VISIBLE);
                styleOneLayout.setVisibility(GONE);
                getLeftLayout().setVisibility(GONE);
                getRightLayout().setVisibility(GONE);
                loadTodoList();
            }
            // Lets the data object ask for a refresh. Tabbed styles reload the current page
            // through the same listener path, which also shows the spinner, and style 3 fetches
            // the to-do list again.
            data.setOnReloadChildDataListener(new AppContentComponentData.OnReloadChildDataListener() {
                @Override
                public void onReload() {
                    if ("1".equals(appContentData.getAppStyle()) || "2".equals(appContentData.getAppStyle()) || "4".equals(appContentData.getAppStyle())) {
                        //门户应用组件加载数据，重新刷新
                        if (layoutList != null && !layoutList.isEmpty()) {
                            pageChangeListener.onPageSelected(currentTab);
                        }

                    } else if ("3".equals(appContentData.getAppStyle())) {
                        loadTodoList();
                    }

                }
            });
        } else {
            // Without app data the pager is cleared instead of showing stale pages.
            resetTabs();
        }
    }

    /**
     * Detaches the adapter and syncs the tab strip to the empty pager, so no stale pages or tabs
     * remain. It also hides the overflow marker and the spinner.
     */
    private void resetTabs() {

        viewPager.setAdapter(null);
        tabLayout.setupWithViewPager(viewPager);
        tabRightView.setVisibility(GONE);
        loadingProgressBar.setVisibility(GONE);
    }

    /**
     * Posted with a 100 ms delay so the tab strip has been laid out. hasSpace is true when the
     * tabs plus padding are wider than the strip; for example, a 300px strip with 320px of tabs
     * shows the right-side marker.
     */
    private void updateTabArrow() {
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                View child = tabLayout.getChildAt(0);
                if (child != null) {
                    int childWidth = child.getWidth();
                    int parentWidth = tabLayout.getWidth();

                    boolean hasSpace = parentWidth < childWidth + tabLayout.getPaddingLeft() + tabLayout.getPaddingRight();
                    if (hasSpace) {
                        tabRightView.setVisibility(VISIBLE);
                    } else tabRightView.setVisibility(GONE);

                } else
                    tabRightView.setVisibility(GONE);
            }
        }, 100);
    }

    /**
     * Each tab first gets its normal custom view, then the current tab's view is replaced with the
     * selected variant. Setting null first drops the view a tab may still hold from an earlier
     * render.
     */
    private void setupTabViews(AppContentPagerAdapter tabPagerAdapter, int currentPosition) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            assert tab != null;
            tab.setCustomView(null);
            tab.setCustomView(tabPagerAdapter.getTabView(i));
        }

        // current selected view
        TabLayout.Tab tab = tabLayout.getTabAt(currentPosition);
        assert tab != null;
        tab.setCustomView(null);
        tab.setCustomView(tabPagerAdapter.getSelectedTabView(currentPosition));
    }

    @Override
    protected void bindHeader(ComponentAdapter adapter, BaseComponentData data) {
        // Uses the portal position plus one as the pager's id, so pagers of different components
        // never share one; for example, position 0 gets id 1.
        viewPager.setId(data.getPositionInPortal() + 1);
    }

    /**
     * Style 3 fetch: the first page of 3 entries of the multiple to-do list for this component.
     * The loading frame covers the area until either callback hides it.
     */
    private void loadTodoList() {
        loadingFrame.setVisibility(VISIBLE);
        PortalApi.getMultipleTodoList(entId, "multiple", componentId, 1, 3, new AyResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                TodoAppComponentData data = (TodoAppComponentData) o;
                super.onSuccess(data);
                todoAppDataList.clear();
                todoAppDataList.addAll(data.getTodoAppDataList());
                // With no entries the empty frame is shown and the full-screen button and list are
                // hidden. Otherwise the adapter receives the list and the enterprise id and is
                // attached again.
                if (todoAppDataList == null || todoAppDataList.isEmpty()) {
                    emptyFrame.setVisibility(VISIBLE);
                    todoFullScreenLayout.setVisibility(GONE);
                    todoRecycler.setVisibility(GONE);
                } else {
                    emptyFrame.setVisibility(GONE);
                    todoFullScreenLayout.setVisibility(VISIBLE);
                    todoRecycler.setVisibility(VISIBLE);

                    todoAdapter.setData(todoAppDataList);
                    todoAdapter.setEntId(entId);
                    todoRecycler.setAdapter(todoAdapter);
                }
                loadingFrame.setVisibility(GONE);
            }

            @Override
            public void onFail(ApiException e) {
                // A failure shows the same empty state as a response without entries.
                super.onFail(e);
                loadingFrame.setVisibility(GONE);
                emptyFrame.setVisibility(VISIBLE);
                todoFullScreenLayout.setVisibility(GONE);
                todoRecycler.setVisibility(GONE);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        // The layout must contain every id looked up in initContent for both display modes.
        return R.layout.layout_app_content_component;
    }
}
