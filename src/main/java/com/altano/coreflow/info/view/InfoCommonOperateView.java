/*
 * Popup menu shown over an Activity that lists Bean entries, each a text label with an optional
 * font icon, laid out either as a vertical ListView or as a horizontal RecyclerView depending on
 * the vertical flag. The constructor builds the content view, sizes the window, makes it focusable
 * and closable by outside touches, and dims the host window to 0.7 alpha; the dismiss listener
 * restores full opacity. showPopupWindow toggles, showing the popup under its anchor when hidden
 * and dismissing it when shown. Choosing an entry in either layout first dismisses the popup and
 * then passes the position and Bean to the caller's listener, if one is set.
 */
package com.altano.coreflow.info.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.base.utils.DensityUtil;
import com.altano.coreflow.R;
import com.galveza.fontlib.FontIconUtil;
import com.galveza.fontlib.IconTextView;

import java.util.List;

public class InfoCommonOperateView extends PopupWindow implements AdapterView.OnItemClickListener {


    private Activity context;
    private List<Bean> data;
    private View conentView;
    /**
     * Caller's callback for a chosen entry; when null, a click only dismisses the popup.
     */
    private OnItemClickListener itemClickListener;
    /**
     * True selects the vertical ListView layout, false the horizontal RecyclerView one; the
     * three-argument constructor passes true.
     */
    private boolean vertical;

    public InfoCommonOperateView(Activity context, List<Bean> data, OnItemClickListener itemClickListener) {
        this(context, data, itemClickListener, true);
    }

    public InfoCommonOperateView(Activity context, List<Bean> data, OnItemClickListener itemClickListener, boolean vertical) {
        this.context = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
        this.vertical = vertical;
        initPopupWindow();

    }

    /**
     * initVer or initHor runs first because it fills conentView, which setContentView needs. In
     * the vertical case the width is a third of the screen plus 20 pixels, e.g. 1080 / 3 + 20 =
     * 380 on a 1080-pixel-wide display; the horizontal case wraps its content.
     */
    private void initPopupWindow() {
        int screenWidth = context.getWindowManager().getDefaultDisplay()
                .getWidth();
        int screenHeight = context.getWindowManager().getDefaultDisplay()
                .getHeight();

        if (vertical) {
            initVer();
            setWidth(screenWidth / 3 + 20);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            initHor();
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体外部可点击
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 弹出时使背景变暗
        backgroundAlpha(0.7f);
        // 监听关闭事件
        setOnDismissListener(new PopOnDismissListener());

    }

    /**
     * Undoes the dimming applied at construction each time the popup closes, whatever closed it.
     */
    class PopOnDismissListener implements OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(1.0f);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Object obj);
    }

    /**
     * Anchors to the window's top-right. The vertical popup sits 10 px in from the right edge with
     * its top at the anchor's bottom edge, its screen y plus its height, e.g. 300 + 120 = 420. The
     * horizontal popup sits 10 dp in and 25 dp below the anchor's top.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 在parent下方靠右显示popupwindow
            int posi[] = new int[2];
            parent.getLocationOnScreen(posi);

            if (vertical) {
                this.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, 10, posi[1] + parent.getHeight());
            } else {

                this.showAtLocation(parent, Gravity.TOP | Gravity.RIGHT, DensityUtil.dip2px(context, 10), posi[1] + DensityUtil.dip2px(context, 25));
            }
        } else {
            this.dismiss();
        }
    }

    /**
     * Vertical layout: a ListView whose clicks come back to this window's onItemClick.
     */
    private void initVer() {
        conentView = View.inflate(context, R.layout.view_info_operate, null);
        ListView mListView = conentView.findViewById(R.id.infoOperate_ListView);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(new InfoOperateVerAdapter(data));
    }

    /**
     * Horizontal layout: a LinearLayoutManager set to horizontal, with an adapter listener that
     * dismisses the popup before forwarding the click.
     */
    private void initHor() {
        conentView = View.inflate(context, R.layout.view_flowoperate3, null);
        RecyclerView rcv = conentView.findViewById(R.id.rcv);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv.setLayoutManager(manager);
        InfoOperateHorAdapter adapter = new InfoOperateHorAdapter(data, context);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position, Object obj) {

                dismiss();

                if (InfoCommonOperateView.this.itemClickListener != null) {
                    InfoCommonOperateView.this.itemClickListener.onItemClick(position, obj);
                }

            }
        });

        rcv.setAdapter(adapter);
    }



    /**
     * Click handler for the vertical layout; position indexes data directly because the adapter
     * shows data in order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, data.get(position));
        }
    }

    public static class VerHolder {
        @BindView(R.id.item_info_operate_img)
        IconTextView iconImg;
        @BindView(R.id.item_info_operate_name)
        TextView nameTv;

        public VerHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adapter over the Bean list; a null list shows no rows.
     */
    public class InfoOperateVerAdapter extends BaseAdapter {

        private List<Bean> list;

        public InfoOperateVerAdapter(List<Bean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            if (list == null) {
                return 0;
            }
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            if (list == null) {
                return null;
            }
            return list.get(position);
        }

        /**
         * Every row reports id 0, so ids cannot tell rows apart.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses a recycled row and the VerHolder stored in its tag, and inflates and tags a new
         * row only when convertView is null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VerHolder holder;
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(),
                        R.layout.item_info_common_operate, null);
                holder = new VerHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (VerHolder) convertView.getTag();
            }

            Bean bean = list.get(position);
            holder.nameTv.setText(bean.name);
            // An empty or null imgName hides the icon entirely, which also clears an icon left on
            // a recycled row.
            if (!TextUtils.isEmpty(bean.imgName)) {
                holder.iconImg.setVisibility(View.VISIBLE);
                holder.iconImg.setText(FontIconUtil.getInstance().getIcon(bean.imgName));
            } else {
                holder.iconImg.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    public static class HorHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_icon)
        IconTextView iconImg;
        @BindView(R.id.tv_title)
        TextView nameTv;

        public HorHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * RecyclerView adapter for the horizontal layout; list must be non-null because getItemCount
     * calls size on it.
     */
    public class InfoOperateHorAdapter extends RecyclerView.Adapter {

        private List<Bean> list;
        private Context context;

        public InfoOperateHorAdapter(List<Bean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        private OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_flowoperate_item, parent, false);
            return new HorHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            //为item绑定监听事件
            final Bean bean = list.get(position);
            // The listener is set anew on each bind and reports the position and Bean captured at
            // bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, bean);
                    }

                }
            });
            HorHolder horHolder = (HorHolder) holder;

            horHolder.nameTv.setText(bean.name);
            // Same icon rule as the vertical adapter: the icon comes from the font only when
            // imgName is non-empty.
            if (!TextUtils.isEmpty(bean.imgName)) {
                horHolder.iconImg.setVisibility(View.VISIBLE);
                horHolder.iconImg.setText(FontIconUtil.getInstance().getIcon(bean.imgName));
            } else {
                horHolder.iconImg.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Changes the alpha of the host Activity's whole window, from 0.0 transparent to 1.0 opaque;
     * this popup sets 0.7 at construction and 1.0 after dismissal.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }


    /**
     * Menu entry: name is the shown text, and imgName, when non-empty, is the key looked up in
     * FontIconUtil for the icon; the one-argument constructor leaves it null, so no icon appears.
     */
    public static class Bean {
        String name;
        String imgName;

        public Bean(String name) {
            this.name = name;
        }

        public Bean(String name, String imageName) {
            this.name = name;
            this.imgName = imageName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImgName() {
            return imgName;
        }

        public void setImgName(String imgName) {
            this.imgName = imgName;
        }
    }


}
