/*
 * Renders chat search results as a flat list in which String entries are section titles and
 * ChatSearchActivity.SearchItem entries are result rows. The view type is picked per entry by
 * instanceof, so titles can sit anywhere in the list. Result rows show the item's name and either
 * its avatar URI or a default picture chosen by conversation type. The caller's list is held by
 * reference, and row ids are simply positions.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveza.component_chat.ChatSearchActivity;
import com.galveza.component_chat.R;
import com.galveza.view.ScaleImageView.FbImageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import io.rong.imlib.model.Conversation;

import java.util.List;

public class ChatSearchAdapter extends BaseRecyclerAdapter<BaseHolder> {
    private List data;
    private Context context;
    /**
     * The two codes only need to differ; getItemViewType produces them and onCreateViewHolder
     * reads them back.
     */
    private static final int TYPE_ITEM = 17;
    private static final int TYPE_TITLE = 18;

    public ChatSearchAdapter(Context context, List data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        if (data.get(position) instanceof String) {
            return TYPE_TITLE;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // The base adapter's binding runs before the row-specific binding below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemHolder) {
            // Any entry that is not a String must be a SearchItem, or this cast throws.
            ChatSearchActivity.SearchItem item = (ChatSearchActivity.SearchItem) data.get(position);
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.nameView.setText(item.itemName);
            // TextUtils.isEmpty treats null and "" alike; private conversations then get the user
            // placeholder and every other conversation type, such as a group, the group
            // placeholder.
            if(TextUtils.isEmpty(item.avatar)) {
                if(item.type == Conversation.ConversationType.PRIVATE) {
                    itemHolder.photoView.setImageUriWithRes(R.drawable.user_photo);
                } else {
                    itemHolder.photoView.setImageUriWithRes(R.drawable.rc_default_group_portrait);
                }
            } else {
                itemHolder.photoView.setImageURI(item.avatar);
            }
        } else if (holder instanceof TitleHolder) {
            String title = (String) data.get(position);
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.title.setText(title);
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_colleague_search_title, parent, false));
        } else {
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_search_item, parent, false));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so inserting or removing an entry changes the id of every row after
        // it.
        return position;
    }

    /**
     * Holds the single text view of a section title row.
     */
    class TitleHolder extends BaseHolder {
        TextView title;

        public TitleHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }

    /**
     * Holds the photo and name views of a result row.
     */
    class ItemHolder extends BaseHolder {
        FbImageView photoView;
        TextView nameView;

        public ItemHolder(View view) {
            super(view);
            photoView = (FbImageView) view.findViewById(R.id.item_ayprivate_alluser_photo);
            nameView = (TextView) view.findViewById(R.id.item_ayprivate_alluser_name);
        }
    }

}
