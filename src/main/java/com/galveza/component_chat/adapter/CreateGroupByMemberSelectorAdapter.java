/*
 * Shows the members already chosen, each with an avatar, a name and a delete button. It draws the
 * list handed to the constructor directly, and getList returns that same list, so the caller edits
 * it and then notifies the adapter. Tapping delete only passes the bean to OnMemberDelListener;
 * the adapter removes nothing itself.
 */
package com.galveza.component_chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveza.component_chat.R;
import com.galveza.component_chat.models.AtMemberBean;
import com.galveza.view.ScaleImageView.FbImageView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

/**
 * 新建群组--根据成员已选成员adapter
 */
public class CreateGroupByMemberSelectorAdapter extends BaseRecyclerAdapter<CreateGroupByMemberSelectorAdapter
        .MemberSelectorHolder> {

    private Context context;
    /**
     * Held as given, not copied, and must not be null because getItemCount reads its size.
     */
    private List<AtMemberBean.MemberBean> list;

    public List<AtMemberBean.MemberBean> getList() {
        return list;
    }

    class MemberSelectorHolder extends BaseHolder{
        private TextView userName;
        private ImageView userDel;
        private FbImageView userAvatar;

        public MemberSelectorHolder(View itemView) {
            super(itemView);
            userAvatar= (FbImageView) itemView.findViewById(R.id.item_user_avatar);
            userDel = (ImageView) itemView.findViewById(R.id.item_user_avatar_del);
            userName = (TextView) itemView.findViewById(R.id.item_user_name);
        }
    }

    public CreateGroupByMemberSelectorAdapter(Context context, List<AtMemberBean.MemberBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MemberSelectorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the layout's own root layout_ attributes are not applied, and the
        // RecyclerView assigns default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_selector, null);
        return new MemberSelectorHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberSelectorHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final AtMemberBean.MemberBean memberBean = list.get(position);
        String userAvatar = memberBean.getAvatar();
        holder.userAvatar.setImageURI(userAvatar);
        holder.userName.setText(memberBean.getMemberName());
        // The listener field is read at tap time, so a listener set after binding still receives
        // the call.
        holder.userDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnMemberDelListener){
                    mOnMemberDelListener.onDel(memberBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 移除某个成员接口
     */
    private OnMemberDelListener mOnMemberDelListener;

    /**
     * Only one delete listener is kept; setting another replaces it.
     */
    public void setOnMemberDelListener(OnMemberDelListener onMemberDelListener) {
        this.mOnMemberDelListener = onMemberDelListener;
    }

    public interface OnMemberDelListener{
        void onDel(AtMemberBean.MemberBean memberBean);
    }
}
