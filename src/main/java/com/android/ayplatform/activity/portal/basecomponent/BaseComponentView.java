/*
 * A card view for one portal component: a shared frame with a header (type icon, title, share
 * icon, add and arrow buttons), a status overlay and a content area whose layout each subclass
 * supplies. Construction inflates the frame, inflates the subclass's layout into a ViewStub, then
 * runs initContent. Callers bind the header alone through bindPreData, or the header and content
 * through bindFullData, which route to the subclass's bindHeader and renderData. setViewState
 * switches the overlay between a blank, loading, failed, warning, unsupported and empty look, and
 * hides it once loading is complete.
 */
package com.android.ayplatform.activity.portal.basecomponent;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

import com.android.ayplatform.R;
import com.altano.base.cache.CacheManager;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.fontlib.IconTextView;

/**
 * T is the data type that renderData receives. It is reached only through an unchecked cast in
 * bindFullData.
 */
public abstract class BaseComponentView<T extends BaseComponentData> extends FrameLayout {


    private LinearLayout typeIconLayout;
    private DynamicIconTextView typeIconView;
    private TextView titleView;
    private ViewStub contentStub;
    private View contentView;
    private View statusLayout;
    private IconTextView statusIconView;
    private TextView statusDescView;

    private ContentLoadingProgressBar loadingBar;

    private DynamicIconTextView arrowView;
    private DynamicIconTextView addView;

    /**
     * 右侧布局
     */
    private LinearLayout rightLayout;

    private RelativeLayout leftLayout;

    private IconTextView shareIconView;

    /**
     * Read when setViewState builds the failed or empty overlay, so it must be set before that
     * call. A later setOnFailedClick does not change an overlay that is already shown.
     */
    private View.OnClickListener failedClickListener;


    public void setOnFailedClick(View.OnClickListener onFailedClick) {
        this.failedClickListener = onFailedClick;
    }

    public BaseComponentView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public BaseComponentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BaseComponentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Called from every constructor, so a subclass's getLayoutResId and initContent run before
     * that subclass's own field initializers and constructor body. They must not rely on those
     * fields.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.parent_base_component, this);
        typeIconLayout = findViewById(R.id.type_icon_layout);
        typeIconView = findViewById(R.id.type_icon);
        titleView = findViewById(R.id.title);
        shareIconView = findViewById(R.id.share);
        contentStub = findViewById(R.id.contentPanel);
        statusLayout = findViewById(R.id.statusLayout);
        statusIconView = findViewById(R.id.statusView);
        statusDescView = findViewById(R.id.statusDesc);
        loadingBar = findViewById(R.id.loadingBar);

        rightLayout = findViewById(R.id.right_layout);
        addView = findViewById(R.id.add);
        arrowView = findViewById(R.id.arrow);

        leftLayout = findViewById(R.id.left_layout);

        int resId = getLayoutResId();
        // A ViewStub can be inflated only once, so each instance gets exactly one content layout.
        // contentView becomes the root of that inflated layout.
        contentStub.setLayoutResource(resId);
        contentView = contentStub.inflate();

        // Runs after contentView is set, so subclasses can find their views through
        // getContentView.
        initContent();

    }

    protected abstract int getLayoutResId();

    protected abstract void initContent();


    protected abstract void bindHeader(ComponentAdapter adapter, BaseComponentData componentData);

    protected abstract void renderData(ComponentAdapter adapter, T componentData);

    /** Before the card's data has come: the header only (title, icon, header buttons). */
    public void bindPreData(ComponentAdapter adapter, BaseComponentData componentData) {
        bindHeader(adapter, componentData);
    }

    /** After a successful load: the header and the card's content. */
    @SuppressWarnings("unchecked")
    public void bindFullData(ComponentAdapter adapter, BaseComponentData componentData) {
        bindHeader(adapter, componentData);
        // The cast is not checked here. A data object of the wrong subtype fails only when the
        // subclass's renderData receives it.
        renderData(adapter, (T) componentData);
    }

    /** A reused card starts with its status overlay as tall as its content. */
    public void matchStatusLayoutHeight() {
        syncStatusHeight();
    }

    public void syncStatusHeight() {
        // Posting waits until after layout, when heights are measured; before the first layout
        // getHeight returns 0. Example: content 300px and overlay 120px give the overlay a minimum
        // of 300px. When the two heights are equal, nothing is changed.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (contentView.getHeight() != statusLayout.getHeight()) {
                    statusLayout.setMinimumHeight(contentView.getHeight());
                }
            }
        });
    }

    /**
     * Each branch sets the visibility of the icon, loading bar, description and overlay. Values
     * outside ComponentStatus 0 to 6 reach default and leave the previous look in place.
     */
    public void setViewState(int state) {
        switch (state) {
            case ComponentStatus.STATE_PRE_LOAD:
                statusIconView.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                statusDescView.setVisibility(GONE);
                statusLayout.setVisibility(VISIBLE);
                break;
            case ComponentStatus.STATE_LOADING:
                loadingBar.show();
                statusIconView.setVisibility(GONE);
                statusDescView.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
                statusLayout.setVisibility(VISIBLE);
                break;
            case ComponentStatus.STATE_COMPLETE:
                statusIconView.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                statusLayout.setVisibility(GONE);
                break;
            case ComponentStatus.STATE_FAILED:
                // The failed, warning and empty branches clear the icon's background, so an image
                // set by the unsupported branch does not linger on a reused card.
                statusIconView.setBackground(null);
                statusIconView.setText("组件加载失败");
                statusDescView.setText("点击重试");
                // The retry listener goes on the description text, so only that text triggers a
                // retry.
                statusDescView.setOnClickListener(failedClickListener);

                statusIconView.setTextColor(0xffb5c5d4);
                statusDescView.setTextColor(0xff4a84fd);

                statusIconView.setVisibility(VISIBLE);
                statusDescView.setVisibility(VISIBLE);
                loadingBar.setVisibility(GONE);
                statusLayout.setVisibility(VISIBLE);
                break;
            case ComponentStatus.STATE_WARNING:
                statusIconView.setBackground(null);
                statusIconView.setVisibility(VISIBLE);
                statusDescView.setVisibility(VISIBLE);
                // The warning state takes no tap action, so any retry listener set earlier is
                // removed.
                statusDescView.setOnClickListener(null);

                statusIconView.setTextColor(0xfffd8c3e);
                statusDescView.setTextColor(0xfffd8c3e);

                statusIconView.setText("&#xe629;");
                statusDescView.setText("应用数据权限错误");
                loadingBar.setVisibility(GONE);
                statusLayout.setVisibility(VISIBLE);
                break;
            case ComponentStatus.STATE_NO_SUPPORT:
                statusDescView.setText("");
                statusIconView.setBackgroundResource(R.drawable.icon_no_support_componet);
                statusDescView.setVisibility(VISIBLE);
                statusDescView.setTextColor(0xFFFC4448);
                statusDescView.setText("不支持的组件类型");
                statusDescView.setOnClickListener(null);
                statusIconView.setVisibility(VISIBLE);
                loadingBar.setVisibility(GONE);
                statusLayout.setVisibility(VISIBLE);
                break;
            case ComponentStatus.STATE_EMPTY_DATA:
                statusIconView.setBackground(null);
                statusIconView.setText("暂无新内容");
                statusDescView.setText("重新加载");
                statusDescView.setOnClickListener(failedClickListener);
                statusIconView.setTextColor(0xffb5c5d4);
                statusDescView.setTextColor(0xff4a84fd);
                statusIconView.setVisibility(VISIBLE);
                statusDescView.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                statusLayout.setVisibility(VISIBLE);
                break;
            // Unknown states change nothing.
            default:

                break;
        }
    }

    public void setTitleShow(boolean show) {
        // GONE frees the header's space. setTitleLayoutShow below uses INVISIBLE and keeps that
        // space.
        leftLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitleLayoutShow(boolean show) {
        leftLayout.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setShareIconShow(boolean show) {
        // The cached value is unboxed to boolean, so a null from the cache throws here. When it is
        // false, the icon stays hidden whatever show is and its click listener is dropped.
        if ((boolean) CacheManager.get("hasChat"))
            shareIconView.setVisibility(show ? VISIBLE : INVISIBLE);
        else {
            shareIconView.setVisibility(INVISIBLE);
            shareIconView.setOnClickListener(null);
        }
    }

    public IconTextView getShareIconTextView() {
        return shareIconView;
    }

    public void setTitleTypeIconShow(boolean show) {
        typeIconLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setIcon(String icon) {
        // The icon is drawn at size 25, or at size 16 in setIconWithBackground.
        typeIconView.setIconText(icon, 25);
    }

    public void setIconWithTint(String icon, String color) {
        typeIconView.setIconText(icon, 25, color);
    }

    public void setIconWithBackground(String icon, String bgColor) {
        // The drawable is cast to GradientDrawable, so this resource must be a shape drawable.
        // mutate gives this view its own copy, so setColor does not recolor other views using the
        // same resource.
        typeIconView.setBackground(getResources().getDrawable(R.drawable.base_component_view_icon_bg));
        GradientDrawable drawable = (GradientDrawable) typeIconView.getBackground().mutate();
        // parseColor throws IllegalArgumentException on a string it cannot read, such as an empty
        // one.
        drawable.setColor(Color.parseColor(bgColor));
        typeIconView.setBackground(drawable);
        typeIconView.setIconText(icon, 16);
    }

    /**
     * 获取右箭头按钮
     */
    public DynamicIconTextView getArrowView() {
        return arrowView;
    }

    public DynamicIconTextView getAddView() {
        return addView;
    }

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    public DynamicIconTextView getTypeIconView() {
        return typeIconView;
    }

    public TextView getTypeTitleView() {
        return titleView;
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public static int dpToPx(Context context, float dpValue) {
        // The cast truncates. Example: 10dp at density 2.625 gives 26.25, which returns 26.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
        int pxInt = (int) px;
        return pxInt;
    }

    protected View getContentView() {
        return contentView;
    }
}
