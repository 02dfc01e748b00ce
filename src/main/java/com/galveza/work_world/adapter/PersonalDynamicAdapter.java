/*
 * Binds a timeline of one user's posts, showing each post's day and month, its praise and comment
 * counts, and a delete button only on the viewer's own posts. The adapter reads posts either from
 * a list handed in, or, through the one-argument constructor, from a live view over dataList that
 * skips rows without a post. Row clicks and clicks inside the post body are forwarded to the
 * PersonalDynamicInterface set through setPdi, which must be set before the user can tap a row.
 */
package com.galveza.work_world.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.db.entity.PostItem;
import com.galveza.work_world.R;
import com.galveza.work_world.view.WorkworldBasicInfoView;
import com.seapeak.recyclebundle.BaseHolder;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import com.altano.base.cache.Cache;
import com.galveza.entity.User;
import com.galveza.work_world.activity.PersonalDynamicItem;

public class PersonalDynamicAdapter extends BaseRecyclerAdapter<PersonalDynamicAdapter.Holder> {
    private Context                context;
    private List<PostItem>         posts;
    private PersonalDynamicInterface pdi;
    private BasicInfoImp basicInfoImp;
    private String userid;

    /**
     * Every delete, row and body click calls this object, so a null pdi fails at the first tap.
     */
    public void setPdi(PersonalDynamicInterface pdi) {
        this.pdi = pdi;
    }

    /**
     * 个人动态页用：按年、按月排好的行。年份行没有动态，列表只显示带动态的行。
     */
    public final List<PersonalDynamicItem> dataList = new ArrayList<>();

    /**
     * Delegates with a null list and then replaces posts with a read-only view over dataList.
     * Changes to dataList therefore show up on the next getItemCount or bind without reassigning
     * posts, though the caller still has to notify the adapter.
     */
    public PersonalDynamicAdapter(Context context) {
        this(context, null, currentUserId());
        this.posts = new AbstractList<PostItem>() {
            @Override
            public PostItem get(int index) {
                // Walks dataList and counts only rows with a post: for [year, A, B, year, C],
                // index 2 returns C, and index 3 throws. Each call is linear, and a bind calls get
                // several times.
                int i = -1;
                for (PersonalDynamicItem item : dataList) {
                    if (item.post != null && ++i == index) {
                        return item.post;
                    }
                }
                throw new IndexOutOfBoundsException("index " + index);
            }

            @Override
            public int size() {
                // Counts post-bearing rows, so the example list above has size 3 and year rows
                // never become list items.
                int n = 0;
                for (PersonalDynamicItem item : dataList) {
                    if (item.post != null) {
                        n++;
                    }
                }
                return n;
            }
        };
    }

    /**
     * Falls back to an empty id when the cache has no User under "CacheKey_USER", so delete then
     * shows only for posts whose userid is also empty.
     */
    private static String currentUserId() {
        Object user = Cache.get("CacheKey_USER");
        return user instanceof User ? ((User) user).getUserid() : "";
    }

    public PersonalDynamicAdapter(Context context, List<PostItem> posts, String userid) {
        this.context = context;
        this.posts = posts;
        this.userid = userid;
        // A single BasicInfoImp is shared by every row, since it holds no per-row state.
        basicInfoImp = new BasicInfoImp();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_personal_dynamic, null);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Sender photo and name are hidden because every row belongs to the same user.
        holder.basicInfo.getSenderPhoto().setVisibility(View.GONE);
        holder.basicInfo.getSenderName().setVisibility(View.GONE);
        holder.basicInfo.setBasicInfoInterface(basicInfoImp);
        holder.basicInfo.update(posts.get(position));
        // createTime must have the month in chars 0–1 and the day in chars 3–4: "06-15 10:30"
        // shows "15 " and "06月". Strings shorter than five characters throw.
        holder.dayView.setText(posts.get(position).getCreateTime().substring(3,5) + " ");
        holder.monthView.setText(posts.get(position).getCreateTime().substring(0,2) + "月");
        // Both branches set visibility explicitly because recycled holders keep the last row's
        // state.
        if (posts.get(position).getPraise().size() == 0) {
            holder.praiseNum.setVisibility(View.GONE);
            holder.praiseIcon.setVisibility(View.GONE);
        } else {
            holder.praiseNum.setVisibility(View.VISIBLE);
            holder.praiseIcon.setVisibility(View.VISIBLE);
            holder.praiseNum.setText(posts.get(position).getPraise().size() + "");
        }
        if (posts.get(position).getComment().size() == 0) {
            holder.commentIcon.setVisibility(View.GONE);
            holder.commentNum.setVisibility(View.GONE);
        } else {
            holder.commentIcon.setVisibility(View.VISIBLE);
            holder.commentNum.setVisibility(View.VISIBLE);
            holder.commentNum.setText(posts.get(position).getComment().size() + "");
        }
        // userid must be non-null; the delete button appears only when it matches the post's
        // owner.
        if (!userid.equals(posts.get(position).getUserid())) {
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.VISIBLE);
        }
        // Both listeners capture the position from this bind and look the post up again when
        // tapped.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdi.delete(posts.get(position));
            }
        });
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pdi.postSearch(posts.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder extends BaseHolder {
        TextView           dayView;
        TextView           monthView;
        WorkworldBasicInfoView basicInfo;
        ImageView          praiseIcon;
        TextView           praiseNum;
        ImageView          commentIcon;
        TextView           commentNum;
        ImageView          delete;
        LinearLayout container;

        public Holder(View view) {
            super(view);
            dayView = (TextView) view.findViewById(R.id.item_personal_dynamic_day);
            monthView = (TextView) view.findViewById(R.id.item_personal_dynamic_month);
            basicInfo = (WorkworldBasicInfoView) view.findViewById(R.id.item_personal_dynamic_basicinfo);
            praiseIcon = (ImageView) view.findViewById(R.id.item_personal_dynamic_praise);
            praiseNum = (TextView) view.findViewById(R.id.item_personal_dynamic_praise_num);
            commentIcon = (ImageView) view.findViewById(R.id.item_personal_dynamic_comment);
            commentNum = (TextView) view.findViewById(R.id.item_personal_dynamic_comment_num);
            delete = (ImageView) view.findViewById(R.id.item_personal_dynamic_delete);
            container = (LinearLayout) view.findViewById(R.id.item_personal_dynamic_container);
        }
    }

    /**
     * Forwards link, picture and detail clicks to pdi; photo, status and menu clicks do nothing on
     * this page.
     */
    class BasicInfoImp implements WorkworldBasicInfoView.WorkworldBasicInfoInterface {
        @Override
        public void userPhotoClick(PostItem postItem) {

        }

        @Override
        public void urlPosterClick(String url, String title, int searchType) {
            pdi.urlSearch(url, title,searchType);
        }

        @Override
        public void statusPosterClick(PostItem postItem) {

        }

        @Override
        public void picPosterClick(PostItem postItem, int searchType) {
            pdi.picSearch(postItem,searchType);
        }

        @Override
        public void showPosterDetail(PostItem postItem) {
            pdi.postSearch(postItem);
        }

        @Override
        public void postMenu(PostItem postItem) {
        }
    }

    /**
     * Implemented by the host screen to act on deletes and to open posts, links and pictures.
     */
    public interface PersonalDynamicInterface {
        void delete(PostItem postItem);
        void postSearch(PostItem postItem);
        void urlSearch(String url, String title, int searchType);
        void picSearch(PostItem postItem,int searchType);
    }
}
