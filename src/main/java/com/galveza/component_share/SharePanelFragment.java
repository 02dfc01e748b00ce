/*
 * Shows a bottom-anchored dialog with a grid of five share targets and reports the tapped one to a
 * caller-supplied listener. onCreateDialog builds and styles the dialog window, then initView
 * finds the grid, fills shareList and installs GridAdapter, which reads shareList for its count,
 * items and rows. A tap looks up the ShareItem through the adapter and passes it to
 * ShareClickListener.share if one was set with setShareClickListener; with no listener a tap does
 * nothing. Each ShareItem carries a label, a drawable resource and the SHARE_MEDIA value that
 * names the target to the share SDK.
 */
package com.galveza.component_share;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class SharePanelFragment extends DialogFragment {

    /**
     * Filled in initView, which runs from onCreateDialog; every new dialog clears this list
     * and refills it with all five entries.
     */
    private List<ShareItem> shareList = new ArrayList<>();
    /**
     * Assigned in initView after the click listener is installed, but taps can only arrive once
     * initView has returned, so the click handler always finds it set.
     */
    private GridAdapter adapter;

    /**
     * Null until setShareClickListener is called; the click handler reads it at tap time, so it
     * may be set before or after the dialog is created.
     */
    private ShareClickListener shareClickListener;
    private GridView gridView;

    /**
     * Takes no arguments; the caller sets the listener and shows the fragment itself.
     */
    public static SharePanelFragment newInstance() {
        SharePanelFragment fragment = new SharePanelFragment();
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.ShareBottomDialog);
        // The title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_share);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        // Pins the window to the bottom edge at full width and content height, and dims what lies
        // behind it by 0.4.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.4f;
        window.setAttributes(attributes);
        // initView needs the content view set above, since it finds the grid by id inside the
        // dialog.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        gridView = (GridView) dialog.findViewById(R.id.dialog_share_gv);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the adapter, whose count is shareList.size(), so it always
                // indexes an existing entry.
                ShareItem item = (ShareItem) adapter.getItem(position);
                if(shareClickListener != null){
                    shareClickListener.share(item);
                }
            }
        });
        // Without this clear, each later onCreateDialog would append another five entries and the
        // grid would show duplicates.
        shareList.clear();
        shareList.add(new ShareItem("新浪微博", R.drawable.share_weibo, SHARE_MEDIA.SINA));
        shareList.add(new ShareItem("微信好友", R.drawable.share_weixin, SHARE_MEDIA.WEIXIN));
        shareList.add(new ShareItem("朋友圈", R.drawable.share_weixin_circle, SHARE_MEDIA.WEIXIN_CIRCLE));
        shareList.add(new ShareItem("QQ好友", R.drawable.share_qq, SHARE_MEDIA.QQ));
        shareList.add(new ShareItem("QQ空间", R.drawable.share_qq_zone, SHARE_MEDIA.QZONE));
        // getView reads shareList directly, so later changes to the list show only after
        // notifyDataSetChanged or a new adapter.
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shareList.size();
        }

        @Override
        public Object getItem(int position) {
            return shareList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A row is inflated only when there is none to recycle; its Holder is stored as the
            // tag so later binds skip findViewById.
            if(convertView == null){
                convertView = View.inflate(getContext(), R.layout.item_share, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }else{
                holder = ((Holder)convertView.getTag());
            }
            // Both branches leave holder set, so each bind rewrites icon and label and clears
            // whatever a recycled row showed.
            ShareItem item = shareList.get(position);
            holder.iconView.setImageResource(item.resId);
            holder.nameView.setText(item.name);
            return convertView;
        }
    }

    /**
     * Caches one row's icon and label views; being static, it holds no reference to the fragment.
     */
    static class Holder{
        ImageView iconView;
        TextView nameView;
        public Holder(View itemView){
            iconView = (ImageView) itemView.findViewById(R.id.item_share_img);
            nameView = (TextView) itemView.findViewById(R.id.item_share_name);
        }
    }

    /**
     * Passed to the listener on each tap; the adapter reads name and resId, and the listener can
     * read action to choose the target.
     */
    public static class ShareItem{
        private String name;
        private int resId;
        private SHARE_MEDIA action;
        public ShareItem(String name, int resId, SHARE_MEDIA action){
            this.name = name;
            this.resId = resId;
            this.action = action;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public SHARE_MEDIA getAction() {
            return action;
        }

        public void setAction(SHARE_MEDIA action) {
            this.action = action;
        }
    }

    public void setShareClickListener(ShareClickListener listener){
        this.shareClickListener = listener;
    }

    /**
     * Called on the main thread from the grid's item click, once per tap; the dialog stays open
     * unless the implementation dismisses it.
     */
    public interface ShareClickListener{
        void share(ShareItem item);
    }
}
