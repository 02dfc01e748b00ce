/*
 * Shows the chat as message bubbles from a list the adapter holds by reference. getItemCount marks
 * which item is last. onBindViewHolder then aligns each bubble right or left by its direction and
 * shows a loading bar, a menu of apps or a list of people. For a single app or a sign message, it
 * instead opens another screen after a short delay. Branches that navigate first turn the message
 * into plain text, so a later rebind of the same item does not navigate again. openApp picks a
 * route by the app's type, and both delayed navigation and menu clicks go through it.
 */
package com.android.ayplatform.smartai.messagelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.ayplatform.smartai.MorePersonActivity;
import com.android.ayplatform.smartai.R;
import com.android.ayplatform.smartai.data.AiAppItem;
import com.android.ayplatform.smartai.data.AiMessageItem;
import com.android.ayplatform.smartai.data.AiMessageType;
import com.android.ayplatform.smartai.data.AiPersonItem;
import com.android.ayplatform.smartai.data.MessageDirection;
import com.android.ayplatform.smartai.view.ItemAppView;
import com.android.ayplatform.smartai.view.ItemMoreView;
import com.android.ayplatform.smartai.view.ItemPersonView;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;

public class AiMessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
    /**
     * The caller's list, stored as passed; elements added to or removed from it show up on the
     * next count and bind.
     */
    private ArrayList<AiMessageItem> messageList;
    private Context context;

    /**
     * The raw list must hold AiMessageItem elements, or the cast added when binding throws
     * ClassCastException.
     */
    public AiMessageAdapter(Context context, ArrayList messages) {
        this.context = context;
        this.messageList = messages;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ai_message_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list means an empty chat.
        if (messageList == null) {
            return 0;
        }
        // Recomputes the last flag on every count, so after items are appended only the current
        // tail has isLast set; binding reads it to show the bottom offset.
        for (int i = 0; i < messageList.size(); i++) {
            AiMessageItem messageItem = messageList.get(i);
            messageItem.setLast(i == messageList.size() - 1);
        }
        return messageList.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(@NonNull final MessageViewHolder holder, int position) {
        //获取消息类型符合对应的业务流程
        AiMessageItem messageItem = messageList.get(position);
        // A null entry is skipped, so the holder keeps whatever it last displayed.
        if (messageItem == null)
            return;
        // The bubble's parent in the layout must be a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.main_content.getLayoutParams();
        if (messageItem.getDirection() == MessageDirection.SEND_DIRECTION) {
            // The opposite rule is removed first because holders are recycled, and a bubble bound
            // earlier in the other direction would otherwise keep both alignments.
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.main_content.setLayoutParams(layoutParams);
            // The larger 18 dp padding goes on the side the bubble is aligned to; for example, at
            // density 2.0 this gives 24, 12, 36 and 12 px.
            holder.main_content.setPadding(dpToPx(context, 12), dpToPx(context, 6), dpToPx(context, 18), dpToPx(context, 6));
            holder.main_content.setBackgroundResource(R.drawable.ai_message_send_bg);
            holder.main_content.setTextColor(Color.WHITE);
        } else {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.main_content.setLayoutParams(layoutParams);
            holder.main_content.setPadding(dpToPx(context, 18), dpToPx(context, 6), dpToPx(context, 12), dpToPx(context, 6));
            holder.main_content.setBackgroundResource(R.drawable.ai_message_receiver_bg);
            holder.main_content.setTextColor(Color.DKGRAY);
        }
        // Only the last message gets the extra space below it.
        holder.bottom_offset.setVisibility(messageItem.isLast() ? View.VISIBLE : View.GONE);
        holder.main_content.setText(messageItem.getContent());
        // These resets clear loading and extra views left from a recycled holder before the type
        // branches add their own.
        holder.loading_bar.setVisibility(View.GONE);
        holder.multi_content_layout.setVisibility(View.GONE);
        holder.multi_content_layout.removeAllViews();
        if (messageItem.getType() == AiMessageType.TYPE_LOADING) {
            holder.loading_bar.setVisibility(View.VISIBLE);
        } else if (messageItem.getType() == AiMessageType.TYPE_APP) {
            //app类型
            holder.multi_content_layout.setVisibility(View.VISIBLE);
            // An app message with no apps falls back to text; its extra layout stays visible but
            // empty.
            if (messageItem.getExtra() == null || messageItem.getExtra().size() == 0) {
                messageItem.setType(AiMessageType.TYPE_TEXT);
            } else {
                // With exactly one app, the type becomes text before the delayed open, so
                // scrolling back to this item shows text instead of opening the app again.
                if (messageItem.getExtra().size() == 1) {
                    final AiAppItem appItem = (AiAppItem) messageItem.getExtra().get(0);
                    messageItem.setType(AiMessageType.TYPE_TEXT);
                    // The Handler uses the binding thread's looper, normally the main thread, and
                    // opens the app 600 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openApp(appItem);

                        }
                    }, 600);
                } else {
                    // Two or more apps are listed as a tappable menu.
                    addAppItemViews(holder.multi_content_layout, messageItem);
                }
            }
        } else if (messageItem.getType() == AiMessageType.TYPE_PERSON) {
            //联系人信息
            holder.multi_content_layout.setVisibility(View.VISIBLE);
            addPersonItemViews(holder.multi_content_layout, messageItem);
        } else if (messageItem.getType() == AiMessageType.TYPE_SIGN) {
            //签到信息
            messageItem.setType(AiMessageType.TYPE_TEXT);
            // The cast requires the adapter's context to be an Activity, because the sign screen
            // is opened for a result with request code 1383.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ARouter.getInstance().build("/sign/AYCameraSignActivity")
                            .navigation((Activity) context, 1383);
                }
            }, 600);
        }
    }

    //多个app时显示大量餐单
    private void addAppItemViews(ViewGroup parentView, AiMessageItem messageItem) {
        // The extras must be AiAppItem objects here.
        final ArrayList<AiAppItem> appList = (ArrayList<AiAppItem>) messageItem.getExtra();
        for (final AiAppItem appItem : appList) {
            // A child count of zero means this is the first row, so separators appear only between
            // rows.
            if (parentView.getChildCount() != 0) {
                View line = new View(context);
                line.setBackgroundColor(0xFFDDDDDD);
                parentView.addView(line, -1, 2);
            }
            ItemAppView itemAppView = new ItemAppView(context);
            // The index passed is the child position, separators included: the first app gets 0,
            // the second gets 2, the third gets 4.
            itemAppView.setApp(appItem, parentView.getChildCount());
            itemAppView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openApp(appItem);
                }
            });
            parentView.addView(itemAppView);

        }
    }

    private void openApp(AiAppItem appItem) {
        // A missing app id is reported with a toast instead of navigating.
        if (TextUtils.isEmpty(appItem.getAppId())) {
            ToastUtil.getInstance().showShortToast("应用出错！");
        } else if (appItem.getAppType().equals("workflow")) {
            //值为流程
            ARouter.getInstance().build("/coreflow/flow")
                    .withString("title", appItem.getAppName())
                    .withString("currentURL", appItem.getAppId())
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        } else if (appItem.getAppType().equals("information")) {
            //值为表单
            ARouter.getInstance().build("/coreflow/info")
                    .withString("title", appItem.getAppName())
                    .withString("tableId", appItem.getAppId())
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        } else {
            // App types other than workflow and information only show an unsupported-feature
            // toast.
            ToastUtil.getInstance().showShortToast("移动端暂不支持此功能！");
        }
    }

    //多个人员
    private void addPersonItemViews(ViewGroup parentView, final AiMessageItem messageItem) {
        // The extras must be AiPersonItem objects here.
        ArrayList<AiPersonItem> itemList = (ArrayList<AiPersonItem>) messageItem.getExtra();
        for (AiPersonItem item : itemList) {
            if (parentView.getChildCount() != 0) {
                View line = new View(context);
                line.setBackgroundColor(0xFFDDDDDD);
                parentView.addView(line, -1, 2);
            }
            // Separators count as children: people 1 to 3 bring the count to 1, 3 and 5, and the
            // separator before person 4 makes it 6. So at most three people are shown, and a
            // "more" row appears only when a fourth exists.
            if (parentView.getChildCount() == 6) {
                ItemMoreView itemMoreView = new ItemMoreView(context);
                itemMoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //显示更多
                        Intent intent = new Intent(context, MorePersonActivity.class);
                        // The whole message, with its full person list, is passed under "data" for
                        // the complete list.
                        intent.putExtra("data", messageItem);
                        context.startActivity(intent);
                    }
                });
                parentView.addView(itemMoreView);
                break;
            }
            ItemPersonView itemPersonView = new ItemPersonView(context);
            itemPersonView.setPerson(item);
            parentView.addView(itemPersonView);
        }
    }

    /**
     * The cast truncates toward zero, so 12.5 dp at density 1.0 becomes 12 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
