/*
 * Lists search suggestions and history entries, one SearchType per row. The type string of each
 * entry decides how the row looks: app and colleague matches get a tag labelled 应用 (app) or 同事
 * (colleague), document entries show a history hint icon and a close icon, and any other type
 * hides both tag and close icon. Taps go out through OnItemClickListener: a tap on the value text
 * reports onItemClickListener and a tap on the close icon reports onChildClickListener, both with
 * the bound position.
 */
package com.android.altano.activity.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.altano.R;
import com.android.qy_global_search.models.SearchType;
import com.galveza.fontlib.IconTextView;

import java.util.List;

public class GlobalSearchAutoTextAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SearchType> types;

    public GlobalSearchAutoTextAdapter(Context context, List<SearchType> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from createHolder, so the cast to AutoTextHolder holds.
        bindViewHolder((AutoTextHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public AutoTextHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_global_search_autotext, null);
        return new AutoTextHolder(view);
    }

    public void bindViewHolder(AutoTextHolder holder, final int position) {
        holder.valueView.setText(types.get(position).getName());
        // The type string must match exactly; an unlisted type falls to default, which hides the
        // tag and the close icon but leaves hintView's text as it was.
        switch (types.get(position).getType()) {
            case "appSearch":
                holder.tagView.setVisibility(View.VISIBLE);
                holder.closeView.setVisibility(View.GONE);
                holder.hintView.setText(context.getString(R.string.icon_search_autotext));
                holder.tagView.setBackgroundResource(R.drawable.global_search_history_app);
                holder.tagView.setText("应用");
                break;
            case "colleagueSearch":
                holder.tagView.setVisibility(View.VISIBLE);
                holder.closeView.setVisibility(View.GONE);
                holder.hintView.setText(context.getString(R.string.icon_search_autotext));
                holder.tagView.setBackgroundResource(R.drawable.global_search_history_staff);
                holder.tagView.setText("同事");
                break;
            // History rows hide the tag, show the close icon instead and use a different hint icon
            // from the search-match rows.
            case "document":
                holder.tagView.setVisibility(View.GONE);
                holder.closeView.setVisibility(View.VISIBLE);
                holder.hintView.setText(context.getString(R.string.icon_search_shijian_logo));
                holder.closeView.setText(context.getString(R.string.icon_search_close_history_logo));
                break;
            default:
                holder.tagView.setVisibility(View.GONE);
                holder.closeView.setVisibility(View.GONE);
                break;
        }
        // This listener is bound on every row even when closeView is GONE; a gone view takes no
        // touches, so only document rows can fire onChildClickListener.
        holder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onChildClickListener(v, position);
            }
        });
        // The position is captured at bind time, so the list must be renotified after changes for
        // both callbacks to report the right index.
        holder.valueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClickListener(v, position);
            }
        });
    }

    class AutoTextHolder extends RecyclerView.ViewHolder {
        TextView valueView;
        IconTextView closeView;
        TextView tagView;
        IconTextView hintView;

        public AutoTextHolder(View itemView) {
            super(itemView);
            valueView = itemView.findViewById(R.id.tv_autotext_value);
            closeView = itemView.findViewById(R.id.itv_close_history);
            tagView = itemView.findViewById(R.id.tv_history_tag);
            hintView = itemView.findViewById(R.id.itv_hint_search);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both methods are callbacks despite their names: onChildClickListener is the close-icon tap
     * and onItemClickListener is the value-text tap.
     */
    public interface OnItemClickListener {
        void onChildClickListener(View v, int position);

        void onItemClickListener(View v, int position);
    }
}
