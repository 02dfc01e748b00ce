/*
 * Feeds a scrolling list of workbench search results built from one flat list of mixed item
 * objects: section titles, "more" rows, application entries with or without a parent menu, work
 * entries and staff entries. getItemViewType picks a row type from each object's class,
 * createHolder inflates the matching layout into a holder, and onBindViewHolder casts both back
 * and fills them. The keyword given to setData is kept for work rows, and the click handlers set
 * during binding forward to one optional OnClickListener. Callers replace or extend the list with
 * setData or appendData and must refresh the list themselves, since neither method sends a change
 * notification.
 */
package com.android.altano.activity.workbench.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.altano.R;
import com.android.altano.activity.workbench.models.WorkBenchSearchAppEntity;
import com.android.altano.activity.workbench.models.WorkBenchSearchStaffEntity;
import com.android.altano.activity.workbench.models.WorkBenchSearchWorkEntity;
import com.android.altano.activity.workbench.view.WorkBenchSearchMyKeywordTextView;
import com.android.altano.activity.workbench.view.WorkBenchSearchWorkView;
import com.galveza.fontlib.DynamicIconTextView;
import com.galveza.view.ScaleImageView.FbImageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchSearchResultAdapter extends BaseRecyclerAdapter {

    /**
     * These view type codes are returned by getItemViewType and consumed by createHolder and
     * onBindViewHolder. Their values only need to be distinct.
     */
    public final static int TYPE_TITLE=0;
    public final static int TYPE_MORE=1;
    public final static int TYPE_APP=2;
    public final static int TYPE_APP_WITH_SUBMENU=3;
    public final static int TYPE_WORK=4;
    public final static int TYPE_STAFF=5;
    /**
     * Owned list of items. setData and appendData copy elements in, so later changes to the
     * caller's list do not reach it, but getData hands out this same list.
     */
    private List<Object> data=new ArrayList<>();
    private Context context;
    /**
     * Search keyword from the last setData call, passed to each work row's view. appendData leaves
     * it unchanged.
     */
    private String keyword;
    /**
     * May be null, in which case every click handler set in onBindViewHolder does nothing.
     */
    private OnClickListener listener;
    /**
     * Fallback palette of eight color strings, indexed by adapter position modulo its length. For
     * example, position 10 gets entry 2, and adjacent positions always get different entries.
     */
    private String[] colors = new String[]{"#4680ff", "#f0b650", "#ff534e", "#bed73d", "#04bfbf", "#ff530d", "#61bc46", "#6dbcdb"};

    public WorkBenchSearchResultAdapter(Context context){
        this.context=context;
    }

    /**
     * Replaces all items and the keyword. A null or empty list leaves the adapter empty.
     */
    public void setData(List<Object> data,String keyword){
        this.keyword=keyword;
        this.data.clear();
        if(data!=null&&!data.isEmpty()) {
            this.data.addAll(data);
        }
    }

    /**
     * Adds items after the existing ones and keeps the current keyword. Null or empty input is
     * ignored.
     */
    public void appendData(List<Object> data){
        if(data!=null&&!data.isEmpty()) {
            this.data.addAll(data);
        }
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it alter what the adapter
     * shows and which type each position gets.
     */
    public List<Object> getData(){
        return data;
    }

    public OnClickListener getOnClickListener() {
        return listener;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same count that getItemCount reports.
     */
    public int getDataSize(){
        return data.size();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inflates the layout for the requested row type without attaching it to the parent, leaving
     * attachment to the list. It wraps the view in the matching holder, whose constructor binds
     * the holder's views.
     */
    public BaseHolder createHolder(ViewGroup parent, int viewType) {
        View item=null;
        BaseHolder viewHolder=null;
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        switch (viewType){
            case TYPE_TITLE:
                item=from.inflate(R.layout.item_workbench_search_result_title,parent,false);
                viewHolder=new TitleHolder(item);
                break;
            case TYPE_MORE:
                item=from.inflate(R.layout.item_workbench_search_result_more,parent,false);
                viewHolder=new MoreHolder(item);
                break;
            case TYPE_APP:
                item = from.inflate(R.layout.item_workbench_search_result_app, parent, false);
                viewHolder=new AppHolder(item);
                break;
            case TYPE_APP_WITH_SUBMENU:
                item = from.inflate(R.layout.item_workbench_search_result_app_with_submenu, parent, false);
                viewHolder=new AppWithSubmenuHolder(item);
                break;
            case TYPE_WORK:
                item = from.inflate(R.layout.item_workbench_search_listview_work, parent, false);
                viewHolder=new WorkHolder(item);
                break;
            case TYPE_STAFF:
                item= from.inflate(R.layout.item_workbench_search_result_staff, parent, false);
                viewHolder=new StaffHolder(item);
                break;
            // Any unknown type code falls back to a title row.
            default:
                item=from.inflate(R.layout.item_workbench_search_result_title,parent,false);
                viewHolder=new TitleHolder(item);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {
        // position indexes data directly, so it must lie within 0 to getItemCount() minus 1 for
        // the list as it is now.
        final Object item=data.get(position);
        int type = getItemViewType(position);
        SpannableStringBuilder summary;
        // Each case casts the item and holder to the pair chosen for this type. The casts hold
        // because getItemViewType and createHolder map types the same way.
        switch (type){
            case TYPE_TITLE:
                TitleItem titleItem= (TitleItem) item;
                TitleHolder titleHolder= (TitleHolder) holder;
                titleHolder.titleTv.setText(titleItem.title);
                break;
            case TYPE_MORE:
                final MoreItem moreItem= (MoreItem) item;
                MoreHolder moreHolder = (MoreHolder) holder;
                // A hidden MoreItem uses GONE, so the control takes no space while the row is
                // still present.
                moreHolder.more.setVisibility(moreItem.visible?View.VISIBLE:View.GONE);
                // The listener is replaced on every bind because holders are reused, and it
                // receives the MoreItem itself.
                moreHolder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            listener.onClickMore(item);
                        }
                    }
                });
                break;

            case TYPE_APP:
                AppHolder appHolder= (AppHolder) holder;
                AppItem appItem1= (AppItem) item;
                // The built text is turned into a plain String, so any span styling is absent from
                // appStr. The spanned form is shown only when no marker is found.
                summary =appHolder.menuTv.buildKeywordText(appItem1.app.getName());
                String appStr =String.valueOf(summary);
                // text with <em> markup is rendered by the keyword view itself
                if(appStr.contains("<em>")){
                    appHolder.menuTv.setKeywordText(appStr,appHolder.menuTv);
                }else{
                    appHolder.menuTv.setText(summary);
                }

                // Without an icon name, the row gets the default icon and a palette color. With
                // one, an explicit icon color wins over the palette. For example, position 3 with
                // an icon name but no icon color takes colors[3].
                if (TextUtils.isEmpty(appItem1.app.getIcon_name())) {
                    // The cast assumes the background view's drawable is a GradientDrawable. Its
                    // color is set on the view's own mutated copy.
                    GradientDrawable background = (GradientDrawable) appHolder.background.getBackground().mutate();
                    background.setColor(Color.parseColor(colors[position % colors.length]));
                    appHolder.background.setBackground(background);
                    appHolder.image.setIcon("qy-earth", 25);
                }else{
                    if(!TextUtils.isEmpty(appItem1.app.getIcon_color())){
                        // parseColor throws IllegalArgumentException for a color string in a
                        // format it does not accept, so the entity's icon color must be a valid
                        // color string.
                        GradientDrawable background = (GradientDrawable) appHolder.background.getBackground().mutate();
                        background.setColor(Color.parseColor(appItem1.app.getIcon_color()));
                        appHolder.background.setBackground(background);
                    }else{
                        GradientDrawable background = (GradientDrawable) appHolder.background.getBackground().mutate();
                        background.setColor(Color.parseColor(colors[position % colors.length]));
                        appHolder.background.setBackground(background);
                    }

                    // Icons are drawn at size 25 in both branches.
                    appHolder.image.setIcon(appItem1.app.getIcon_name(), 25);
                }
                // The alpha applies to the whole background view and is set on every bind,
                // whichever icon branch ran.
                appHolder.background.setAlpha((float) 0.8);
                // Divider visibility is set both ways on each bind because a reused holder may
                // have shown it for an earlier item.
                if (appItem1.showDivider) {
                    appHolder.lineView.setVisibility(View.VISIBLE);
                } else {
                    appHolder.lineView.setVisibility(View.GONE);
                }
                // The position reported is the one captured at bind time. If items are inserted or
                // removed without rebinding, it can differ from the item's current index.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            listener.onClickData(item, position);
                        }
                    }
                });
                break;

            case TYPE_APP_WITH_SUBMENU:
                AppWithSubmenuHolder appSubHolder= (AppWithSubmenuHolder) holder;
                AppItem appSubItem= (AppItem) item;

                // Same keyword rendering as plain app rows, done once for the entry name and once
                // for its parent menu name.
                summary =appSubHolder.menuTv.buildKeywordText(appSubItem.app.getName());
                String appSubStr =String.valueOf(summary);
                if(appSubStr.contains("<em>")){
                    appSubHolder.menuTv.setKeywordText(appSubStr,appSubHolder.menuTv);
                }else{
                    appSubHolder.menuTv.setText(summary);
                }
                // getTopMenu() is non-null here because getItemViewType returns this type only
                // when the top menu exists and has a non-empty id.
                summary =appSubHolder.rootMenuTv.buildKeywordText(appSubItem.app.getTopMenu().getName());
                String rootAppStr =String.valueOf(summary);
                if(rootAppStr.contains("<em>")){
                    appSubHolder.rootMenuTv.setKeywordText(rootAppStr,appSubHolder.rootMenuTv);
                }else{
                    appSubHolder.rootMenuTv.setText(summary);
                }

                // Same color and icon rules as the plain app case, with the branches in the
                // opposite order: an icon name present is checked first, and the default icon is
                // used only when none is set.
                if (!TextUtils.isEmpty(appSubItem.app.getIcon_name())) {
                    if(!TextUtils.isEmpty(appSubItem.app.getIcon_color())){
                        GradientDrawable background = (GradientDrawable) appSubHolder.background.getBackground().mutate();
                        background.setColor(Color.parseColor(appSubItem.app.getIcon_color()));
                        appSubHolder.background.setBackground(background);
                    }else{
                        GradientDrawable background = (GradientDrawable) appSubHolder.background.getBackground().mutate();
                        background.setColor(Color.parseColor(colors[position % colors.length]));
                        appSubHolder.background.setBackground(background);
                    }

                    appSubHolder.image.setIcon(appSubItem.app.getIcon_name(), 25);
                }else{
                    GradientDrawable background = (GradientDrawable) appSubHolder.background.getBackground().mutate();
                    background.setColor(Color.parseColor(colors[position % colors.length]));
                    appSubHolder.background.setBackground(background);
                    appSubHolder.image.setIcon("qy-earth", 25);
                }
                appSubHolder.background.setAlpha((float) 0.8);
                if (appSubItem.showDivider) {
                    appSubHolder.lineView.setVisibility(View.VISIBLE);
                } else {
                    appSubHolder.lineView.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            listener.onClickData(item, position);
                        }
                    }
                });
                break;

            case TYPE_WORK:
                WorkHolder workHolder = (WorkHolder) holder;
                WorkItem workItem = (WorkItem) item;
                // The work view receives the stored keyword and the position. No click listener is
                // attached to work rows in this adapter.
                workHolder.searchWorkView.bindWork(workItem.work, position, keyword);

                if (workItem.showDivider) {
                    workHolder.lineView.setVisibility(View.VISIBLE);
                } else {
                    workHolder.lineView.setVisibility(View.GONE);
                }

                break;

            case TYPE_STAFF:
                StaffHolder staffHolder = (StaffHolder) holder;
                StaffItem staffItem = (StaffItem) item;
                // The plain name is set first and stays when the built text has no <em> marker.
                // Only when a marker is found does the keyword view replace it.
                staffHolder.nameTv.setText(staffItem.staff.getUserName());
                SpannableStringBuilder nameText = staffHolder.nameTv.buildKeywordText(staffItem.staff.getUserName());
                String bstr = String.valueOf(nameText);
                if(bstr.contains("<em>")){
                    staffHolder.nameTv.setKeywordText(bstr,staffHolder.nameTv);
                }
                // Only the main job name is shown, as a single TextView created in code.
                String mainJob = staffItem.staff.getMainJobName();

                if (!TextUtils.isEmpty(mainJob)) {
                    staffHolder.jobLayout.setVisibility(View.VISIBLE);
                    // Clearing first matters because the holder is reused. Without it, each rebind
                    // would append another job label.
                    staffHolder.jobLayout.removeAllViews();
                    TextView text = new TextView(context);
                    text.setText(mainJob);
                    text.setBackgroundColor(Color.WHITE);
                    text.setTextColor(context.getResources().getColor(R.color.gray));
                    // setPadding takes pixels, here 4 on the right only, and setTextSize with a
                    // plain number takes scaled pixels.
                    text.setPadding(0, 0, 4, 0);
                    text.setTextSize(11);
                    text.setSingleLine(true);
                    staffHolder.jobLayout.addView(text);
                } else {
                    staffHolder.jobLayout.setVisibility(View.GONE);
                }

                if (staffItem.showDivider) {
                    staffHolder.lineView.setVisibility(View.VISIBLE);
                } else {
                    staffHolder.lineView.setVisibility(View.GONE);
                }


                // A row tap reports the item and its bind-time position, while the message and
                // call controls report only the StaffItem.
                staffHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null){
                            listener.onClickData(item, position);
                        }
                    }
                });

                staffHolder.sendMsgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onSendMsg(item);
                        }
                    }
                });
                staffHolder.callPhoneView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCallphone(item);
                        }
                    }
                });
                break;

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type follows the object's class, checked in this order. Objects of any other class
        // are reported as title rows.
        Object o = data.get(position);
        if(o instanceof TitleItem){
            return TYPE_TITLE;
        }
        if(o instanceof MoreItem){
            return TYPE_MORE;
        }
        if(o instanceof AppItem){
            AppItem item = (AppItem) o;
            // An app counts as having a parent menu only when getTopMenu() is non-null and its id
            // is non-empty. A top menu with an empty id yields a plain app row.
            if(item.app.getTopMenu()!=null&&!TextUtils.isEmpty(item.app.getTopMenu().getId())){
                return TYPE_APP_WITH_SUBMENU;
            }else{
                return TYPE_APP;
            }
        }
        if(o instanceof WorkItem){
            return TYPE_WORK;
        }
        if(o instanceof StaffItem){
            return TYPE_STAFF;
        }
        return TYPE_TITLE;
    }

    /**
     * Section header row whose title is shown as given.
     */
    public static class TitleItem{
        public String title;
        public TitleItem(String title){
            this.title=title;
        }
    }

    /**
     * Row offering more results. When visible is false, the row's control is collapsed. visible is
     * package-private, so code outside this package can set it only through the constructor.
     */
    public static class MoreItem{
        public String text;
        boolean visible;
        public MoreItem(String text,boolean visible){
            this.text=text;
            this.visible=visible;
        }
    }

    /**
     * Application result. The one-argument constructor hides the divider.
     */
    public static class AppItem{
        public WorkBenchSearchAppEntity app;
        public boolean showDivider;

        public AppItem(WorkBenchSearchAppEntity app){
            this(app,false);
        }

        public AppItem(WorkBenchSearchAppEntity app, boolean showDivider){
            this.app=app;
            this.showDivider = showDivider;
        }
    }

    /**
     * Work result. The divider is hidden unless requested.
     */
    public static class WorkItem{
        public WorkBenchSearchWorkEntity work;
        public boolean showDivider;

        public WorkItem(WorkBenchSearchWorkEntity work){
            this(work,false);
        }

        public WorkItem(WorkBenchSearchWorkEntity work, boolean showDivider){
            this.work=work;
            this.showDivider = showDivider;
        }
    }

    /**
     * Staff result carrying the person entity. The divider defaults to hidden.
     */
    public static class StaffItem{
        public WorkBenchSearchStaffEntity staff;
        public boolean showDivider;

        public StaffItem(WorkBenchSearchStaffEntity staff) {
            this(staff, false);
        }

        public StaffItem(WorkBenchSearchStaffEntity staff, boolean showDivider) {
            this.staff = staff;
            this.showDivider = showDivider;
        }
    }

    /**
     * Holder fields are package-private and filled by ButterKnife.bind in each constructor, so
     * they are ready before the first bind.
     */
    public static class TitleHolder extends BaseHolder{
        @BindView(R.id.item_workbench_search_result_title_name)
        TextView titleTv;
        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    public static class MoreHolder extends BaseHolder{
        @BindView(R.id.item_workbench_search_result_more_more)
        TextView more;
        public MoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

    }

    /**
     * background is a TextView that serves as a colored shape behind image. Its drawable must be a
     * GradientDrawable for the casts in onBindViewHolder to succeed.
     */
    public static class AppHolder extends BaseHolder {
        @BindView(R.id.item_workbench_search_result_app_name)
        WorkBenchSearchMyKeywordTextView menuTv;
        @BindView(R.id.item_workbench_search_result_app_line)
        View lineView;
        @BindView(R.id.item_workbench_search_result_app_img)
        DynamicIconTextView image;
        @BindView(R.id.item_workbench_search_result_app_background)
        TextView background;

        public AppHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Like AppHolder but with a second keyword view, rootMenuTv, for the parent menu name.
     */
    public static class AppWithSubmenuHolder extends BaseHolder {
        @BindView(R.id.item_workbench_search_result_app_with_submenu_menu)
        WorkBenchSearchMyKeywordTextView menuTv;
        @BindView(R.id.item_workbench_search_result_app_with_submenu_rootMenu)
        WorkBenchSearchMyKeywordTextView rootMenuTv;
        @BindView(R.id.item_workbench_search_result_app_with_submenu_line)
        View lineView;
        @BindView(R.id.item_workbench_search_result_app_with_submenu_img)
        DynamicIconTextView image;
        @BindView(R.id.item_workbench_search_result_app_with_submenu_background)
        TextView background;

        public AppWithSubmenuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    public static class WorkHolder extends BaseHolder{
        @BindView(R.id.workbench_search_work_view)
        WorkBenchSearchWorkView searchWorkView;
        @BindView(R.id.workbench_search_work_line)
        View lineView;

        public WorkHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * sendMsgView and callPhoneView only receive click listeners, so they are held as plain View.
     */
    public static class StaffHolder extends BaseHolder {
        @BindView(R.id.item_workbench_search_result_staff_img)
        FbImageView photoView;
        @BindView(R.id.item_workbench_search_result_staff_name)
        WorkBenchSearchMyKeywordTextView nameTv;
        @BindView(R.id.item_workbench_search_result_staff_post)
        LinearLayout jobLayout;
        @BindView(R.id.item_workbench_search_result_staff_line)
        View lineView;
        @BindView(R.id.item_workbench_search_result_staff_sendMsg)
        View sendMsgView;
        @BindView(R.id.item_workbench_search_result_staff_callphone)
        View callPhoneView;

        public StaffHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for taps on rows. Each receives the raw data object from the list, so an
     * implementation casts it according to the row type it expects.
     */
    public interface OnClickListener{
        /**
         * Fired for app and staff row taps with the bind-time position.
         */
        void onClickData(Object o, int position);
        void onClickMore(Object o);
        void onSendMsg(Object o);
        void onCallphone(Object o);
    }

}
