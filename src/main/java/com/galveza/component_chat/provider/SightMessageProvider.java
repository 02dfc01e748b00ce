/*
 * Renders short-video chat messages in the conversation list and opens a player when one is
 * tapped. The chat framework calls newView for each new row, which inflates the layout and caches
 * its child views in a ViewHolder stored as the view's tag. bindView reads that tag back for each
 * message and sets the bubble, thumbnail, duration label and which of three indicators is visible.
 * onItemClick checks media and storage permission before launching QYSightPlayerActivity with the
 * message passed as extras. getSightDuration and unitFormat turn a count of seconds into the
 * clock-style label.
 */
package com.galveza.component_chat.provider;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altano.appresource.entity.QYSightMessage;
import com.galveza.component_chat.QYSightPlayerActivity;
import com.galveza.component_chat.R;
import com.galveza.component_chat.view.AsyncImageViewEx;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utils.RongOperationPermissionUtils;
import io.rong.imkit.widget.CircleProgressView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.utils.BitmapUtil;

/**
 * 小视频provider
 */

@ProviderTag(
        messageContent = QYSightMessage.class,
        showProgress = false,
        showReadState = true
)
public class SightMessageProvider extends IContainerItemProvider.MessageProvider<QYSightMessage> {

    private static final String TAG = "Sight-SightMessageItemProvider";

    /**
     * Builds one reusable row; bindView depends on the tag set here, so any view added to the
     * layout must also be looked up and stored in the holder here.
     */
    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the root element's layout attributes are not applied
        // against the list container.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sight_message, null);
        ViewHolder holder = new ViewHolder();
        holder.operationButton = (RelativeLayout) view.findViewById(R.id.rc_sight_operation);
        holder.operationIcon = (ImageView) view.findViewById(R.id.rc_sight_operation_icon);
        holder.message = (FrameLayout) view.findViewById(R.id.rc_message);
        holder.compressProgress = (ProgressBar) view.findViewById(R.id.compressVideoBar);
        holder.loadingProgress = (CircleProgressView) view.findViewById(R.id.rc_sight_progress);
        holder.thumbImg = (AsyncImageViewEx) view.findViewById(R.id.rc_sight_thumb);
        holder.tagImg = (ImageView) view.findViewById(R.id.rc_sight_tag);
        holder.duration = (TextView) view.findViewById(R.id.rc_sight_duration);
        view.setTag(holder);
        return view;
    }

    /**
     * Refreshes a recycled row for one message; each indicator's visibility is set in every branch
     * so state left from a previous message does not carry into this row.
     */
    @Override
    public void bindView(View v, int position, QYSightMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Sent messages get the right-hand bubble and the 12 dimen as right padding on the
        // duration; received ones get the left-hand bubble and the 6 dimen, also as right padding.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_no_right);
            int dimenRight = (int) v.getContext().getResources().getDimension(io.rong.imkit.R.dimen.rc_dimen_size_12);
            holder.duration.setPadding(0, 0, dimenRight, 0);
        } else {
            holder.message.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_no_left);
            int dimenLeft = (int) v.getContext().getResources().getDimension(io.rong.imkit.R.dimen.rc_dimen_size_6);
            holder.duration.setPadding(0, 0, dimenLeft, 0);
        }

        int progress = message.getProgress();
        Message.SentStatus status = message.getSentStatus();

        // Self-destructing messages show a blurred thumbnail: the image is loaded synchronously on
        // the calling thread, then blurred with radius 5 at 0.25 scale; if loading returns null
        // the thumbnail view is left unchanged.
        if (content.isDestruct()) {
            Bitmap bitmap = ImageLoader.getInstance().loadImageSync(content.getThumbUri().toString());
            if (bitmap != null) {
                float radius = 5;
                float scales = 0.25f;
                Bitmap blur = BitmapUtil.getBlurryBitmap(v.getContext(), bitmap, radius, scales);
                holder.thumbImg.setBitmap(blur);
            }
        } else {
            // Otherwise the image view is handed the thumbnail URI and loads it itself.
            holder.thumbImg.setResource(content.getThumbUri());
        }
        holder.duration.setText(getSightDuration(content.getDuration()));

        // A progress of 1 to 99 shows the circular progress, e.g. 40 draws 40 percent; otherwise a
        // SENDING status shows the bar; any other case, including progress 0 or 100, shows the tag
        // icon.
        if (progress > 0 && progress < 100) {
            holder.loadingProgress.setProgress(progress, true);
            holder.tagImg.setVisibility(View.GONE);
            holder.loadingProgress.setVisibility(View.VISIBLE);
            holder.compressProgress.setVisibility(View.GONE);
        } else if (status.equals(Message.SentStatus.SENDING)) {
            holder.tagImg.setVisibility(View.GONE);
            holder.loadingProgress.setVisibility(View.GONE);
            holder.compressProgress.setVisibility(View.VISIBLE);
        } else {
            holder.tagImg.setVisibility(View.VISIBLE);
            holder.loadingProgress.setVisibility(View.GONE);
            holder.compressProgress.setVisibility(View.GONE);
        }
    }

    /**
     * The context-free overload gives no summary; the overload below builds it from a string
     * resource.
     */
    @Override
    public Spannable getContentSummary(QYSightMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, QYSightMessage data) {
        return new SpannableString(context.getResources().getString(io.rong.imkit.R.string.rc_message_content_sight));
    }

    /**
     * Taps are ignored when content is null or media operations are not permitted. Without storage
     * write permission it only requests it with request code 100, so the player opens on a later
     * tap once permission is granted. The view's context is cast to Activity for both the request
     * and the launch.
     */
    @Override
    public void onItemClick(View view, int position, QYSightMessage content, UIMessage message) {
        if (content == null) {
            return;
        }

        if (!RongOperationPermissionUtils.isMediaOperationPermit(view.getContext())) {
            return;
        }


        String[] permissionList = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (!PermissionCheckUtil.checkPermissions(view.getContext(), permissionList)) {
            PermissionCheckUtil.requestPermissions((Activity) view.getContext(), permissionList,
                    100);

        } else {
            Intent intent = new Intent(view.getContext(), QYSightPlayerActivity.class);
            // Keeps the intent inside this app's own package; resolveActivity below then decides
            // between launching and showing a toast.
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra("SightMessage", content);
            intent.putExtra("Message", message.getMessage());
            intent.putExtra("Progress", message.getProgress());
            intent.putExtra("fromSightListImageVisible", false);

            if (intent.resolveActivity(view.getContext().getPackageManager()) != null) {
                Activity activity = (Activity) view.getContext();
                activity.startActivity(intent);
                // Fades the player in with in_alpha_scale; 0 gives this screen no exit animation.
                activity.overridePendingTransition(R.anim.in_alpha_scale, 0);
            } else {
                Toast.makeText(view.getContext(), "Sight Module does not exist.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Formats seconds as MM:SS below an hour and HH:MM:SS from an hour up; zero or negative gives
     * "00:00". For 75, minute is 1 and second 15, giving "01:15". For 3725, minute is 62, so hour
     * is 1, minute becomes 2 and second is 3725 - 3600 - 120 = 5, giving "01:02:05".
     */
    private String getSightDuration(int duration) {
        if (duration <= 0) {
            return "00:00";
        }
        String durationStr = "00:00";
        int minute = duration / 60;
        if (minute < 60) {
            int second = duration % 60;
            durationStr = unitFormat(minute) + ":" + unitFormat(second);

        } else {
            int hour = minute / 60;
            // A duration of 360000 yields 100 hours, so any hour count above 99 returns the fixed
            // label.
            if (hour > 99) {
                return "99:59:59";
            }
            minute = minute % 60;
            int second = duration - hour * 3600 - minute * 60;
            durationStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
        }
        return durationStr;
    }

    /**
     * Pads 0 to 9 to two digits, e.g. 7 becomes "07"; 10 and above, and negatives, are printed as
     * they are.
     */
    private String unitFormat(int value) {
        String retStr;
        if (value >= 0 && value < 10) {
            retStr = "0" + Integer.toString(value);
        } else {
            retStr = "" + value;
        }
        return retStr;
    }

    /**
     * Cache of the row's child views, filled in newView and read back in bindView through the view
     * tag.
     */
    private static class ViewHolder {
        RelativeLayout operationButton;
        ImageView operationIcon;
        FrameLayout message;
        CircleProgressView loadingProgress;
        ProgressBar compressProgress;
        AsyncImageViewEx thumbImg;
        ImageView tagImg;
        TextView duration;
    }
}
