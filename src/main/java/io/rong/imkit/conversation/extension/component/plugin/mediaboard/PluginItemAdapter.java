/*
 * Binds the plugin module list shared with MediaPluginBoard to rows showing each module's icon
 * text and title. A tap calls that module's onClick with the fragment and its extension, but only
 * when the fragment is a ConversationFragment; otherwise the tap does nothing.
 */
package io.rong.imkit.conversation.extension.component.plugin.mediaboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galveza.fontlib.IconTextView;

import io.rong.imkit.R;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件界面的插件列表
 */
public class PluginItemAdapter extends RecyclerView.Adapter<PluginItemAdapter.ViewHolder> {
    private Context context;
    private Fragment mFragment;
    private List<IPluginModule> mPluginModules = new ArrayList<>();

    public PluginItemAdapter(Context context, Fragment fragment, List<IPluginModule> pluginModules) {
        this.context = context;
        mFragment = fragment;
        // Keeps the caller's list instance, so changes made to it show up after the next notify.
        mPluginModules = pluginModules;
    }

    private void onItemClick(int position, View v) {
        IPluginModule pluginModule = mPluginModules.get(position);
        if (mFragment instanceof ConversationFragment) {
            pluginModule.onClick(mFragment, ((ConversationFragment) mFragment).getRongExtension(), position);
        }
    }

    @Override
    public int getItemCount() {
        return mPluginModules.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // The listener keeps the position from bind time, as the lint suppression allows. A row
        // moved without rebinding would report its old index.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(position, v));
        IPluginModule pluginModule = mPluginModules.get(position);
        viewHolder.iconView.setText(pluginModule.obtainIconText(context));
        viewHolder.textView.setText(pluginModule.obtainTitle(context));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item layout's root layout params are not applied.
        View icon_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_ext_plugin_item, null, false);
        return new ViewHolder(icon_view);
    }


    @Override
    public long getItemId(int position) {
        // Item IDs are the positions. They are used only if stable IDs are enabled elsewhere.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public IconTextView iconView;
        public TextView textView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.rc_ext_plugin_icon);
            textView = itemView.findViewById(R.id.rc_ext_plugin_title);
        }
    }
}
