/*
 * Renders voice messages in the chat list, plays them on tap, and turns them into text on demand.
 * newView builds a ViewHolder that bindView and the click handlers read back from the view tag.
 * Playback goes through the shared AudioPlayManager, and a VoiceMessagePlayListener redraws the
 * bubble through setLayout on start, stop and completion. Speech-to-text state lives in the
 * message's extra field: onItemLongClickAction sets a loading marker and starts voice2text, whose
 * callback replaces it with the recognized text or an empty string. setLayout reads that field on
 * every bind to show a spinner or the text. ViewHolder.message records which message a recycled
 * row currently shows.
 */
package com.galveza.component_chat.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.altano.appresource.entity.ShareMsgEntity;
import com.altano.appresource.speechtotext.SpeechToTextCallback;
import com.altano.appresource.speechtotext.SpeechToTextUtil;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.util.ClipboardUtil;
import com.altano.base.utils.DensityUtils;
import com.galveza.component_chat.ChatAddressListActivity;
import com.galveza.component_chat.R;
import com.galveza.component_chat.event.VoiceToTextEvent;

import io.rong.common.RLog;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.manager.IAudioPlayListener;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.destruct.MessageBufferPool;
import io.rong.imlib.model.Message;
import io.rong.message.DestructionCmdMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 语音消息
 */
@ProviderTag(messageContent = VoiceMessage.class, showReadState = true)
public class QYVoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<VoiceMessage> {

    /**
     * View references cached per row so bindView and the callbacks avoid repeated lookups. The
     * first five fields draw the bubble, duration label and unread dot.
     */
    private static class ViewHolder {
        LinearLayout voiceLayout;
        TextView left;
        TextView right;
        ImageView img;
        ImageView unread;

        /**
         * Speech-to-text panel: a container holding a spinner shown while recognition runs and a
         * text view for the result.
         */
        RelativeLayout v2tRl;
        ProgressBar progressBar;
        TextView textView;
        /**
         * The message this row was last bound to. The asynchronous recognition callback compares
         * it with its own message before touching the views, because the row may have been
         * recycled for another item.
         */
        UIMessage message;
    }

    /**
     * Receives playback events from AudioPlayManager for one message and keeps that message's row
     * in step. bindView may create a new instance when a recycled row shows the message that is
     * already playing.
     */
    private class VoiceMessagePlayListener implements IAudioPlayListener {
        private Context context;
        private UIMessage message;
        private ViewHolder holder;
        private boolean listened;
        private int position;

        public VoiceMessagePlayListener(Context context, UIMessage message, ViewHolder holder, boolean listened, int position) {
            this.context = context;
            this.message = message;
            this.holder = holder;
            this.listened = listened;
            this.position = position;
        }

        @Override
        public void onStart(Uri uri) {
            // Clears the auto-play flag so later rebinds of this row don't call startPlay again
            // for audio that is already running.
            message.continuePlayAudio = false;

            message.setListening(true);
            message.getReceivedStatus().setListened();
            // Persists the listened status through the client, so the unread dot stays hidden
            // after the list reloads.
            RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
            setLayout(context, holder, message, true, position);

            // Other components learn this message was heard through this event.
            EventBus.getDefault().post(new Event.AudioListenedEvent(message.getMessage()));
        }

        @Override
        public void onStop(Uri uri) {
            if (message.getContent() instanceof VoiceMessage) {
                message.setListening(false);
                setLayout(context, holder, message, false, position);
            }
        }

        @Override
        public void onComplete(Uri uri) {
            // Continuous play is considered only for received messages that were still marked as
            // listening. The resource flag decides it, and a missing resource leaves
            // event.continuously at its obtained value.
            Event.PlayAudioEvent event = Event.PlayAudioEvent.obtain();
            event.messageId = message.getMessageId();
            if (message.isListening() && message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                try {
                    event.continuously = context.getResources().getBoolean(R.bool.rc_play_audio_continuous);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            // The PlayAudioEvent is posted only when continuous play is on. The receiver of that
            // event decides what plays next.
            if (event.continuously) {
                EventBus.getDefault().post(event);
            }
            // Listening is cleared after the event is built, because the check above reads
            // isListening.
            message.setListening(false);
            setLayout(context, holder, message, false, position);
        }
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflated with no parent. The list container attaches and sizes the row itself.
        View result = LayoutInflater.from(context).inflate(R.layout.item_qy_voice_message_layout, null);
        ViewHolder holder = new ViewHolder();

        holder.voiceLayout = (LinearLayout) result.findViewById(R.id.qy_layout);
        holder.left = (TextView) result.findViewById(R.id.rc_left);
        holder.right = (TextView) result.findViewById(R.id.rc_right);
        holder.img = (ImageView) result.findViewById(R.id.rc_img);
        holder.unread = (ImageView) result.findViewById(R.id.rc_voice_unread);
        holder.v2tRl = (RelativeLayout) result.findViewById(R.id.qy_v2t_rl);
        holder.progressBar = (ProgressBar) result.findViewById(R.id.qy_v2t_progress);
        holder.textView = (TextView) result.findViewById(R.id.qy_v2t_text);
        // The holder is stored as the view tag, and bindView, onItemClick and
        // onItemLongClickAction all cast it back.
        result.setTag(holder);
        return result;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void bindView(View v, int position, VoiceMessage content, final UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        // Marks the recycled row as now showing this message, which the pending voice2text
        // callbacks check.
        holder.message = message;

        // continuePlayAudio asks for this message to start playing as soon as it is bound.
        // Playback starts only if no audio is playing or a different URI is playing, so repeated
        // binds don't restart it.
        if (message.continuePlayAudio) {
            Uri uri = AudioPlayManager.getInstance().getPlayingUri();
            if (uri == null || !uri.equals(content.getUri())) {
                boolean listened = message.getMessage().getReceivedStatus().isListened();
                // Auto-playing counts as reading a burn-after-reading message, so the receipt is
                // sent before playback.
                sendDestructReceiptMessage(message);
                AudioPlayManager.getInstance().startPlay(v.getContext(), content.getUri(), new VoiceMessagePlayListener(v.getContext(), message, holder, listened, position));
            }
        } else {
            Uri uri = AudioPlayManager.getInstance().getPlayingUri();
            // This row's audio is already playing, for example after scrolling back to it. The
            // bubble shows the animation, and the player's listener is replaced so its callbacks
            // update this holder rather than the earlier one.
            if (uri != null && uri.equals(content.getUri())) {
                setLayout(v.getContext(), holder, message, true, position);
                boolean listened = message.getMessage().getReceivedStatus().isListened();
                AudioPlayManager.getInstance().setPlayListener(new VoiceMessagePlayListener(v.getContext(), message, holder, listened, position));
            } else {
                setLayout(v.getContext(), holder, message, false, position);
            }
        }
    }

    @Override
    public Spannable getContentSummary(Context context, VoiceMessage data) {
        // Summary text for conversation lists, taken from a string resource rather than the
        // message content.
        return new SpannableString(context.getString(R.string.rc_message_content_voice));
    }

    @Override
    public Spannable getContentSummary(VoiceMessage data) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, VoiceMessage content, UIMessage message) {
        RLog.d("VoiceMessageItemProvider", "Item index:" + position);
        if (content != null) {
            // Tapping counts as reading, so a receipt for a burn-after-reading message is sent
            // before the play/stop decision.
            sendDestructReceiptMessage(message);
            ViewHolder holder = (ViewHolder) view.getTag();

            // Tapping the message that is playing stops it and returns. Tapping another message
            // stops the current audio and then falls through to play this one.
            if (AudioPlayManager.getInstance().isPlaying()) {
                if (AudioPlayManager.getInstance().getPlayingUri().equals(content.getUri())) {
                    AudioPlayManager.getInstance().stopPlay();
                    return;
                } else {
                    AudioPlayManager.getInstance().stopPlay();
                }
            }

            // Playback is allowed in normal audio mode, or in any mode other than VoIP. During a
            // VoIP call in a non-normal mode the user gets a toast instead.
            if (AudioPlayManager.getInstance().isInNormalMode(view.getContext()) || !AudioPlayManager.getInstance().isInVOIPMode(view.getContext())) {
                // The unread dot is hidden right away instead of waiting for onStart to redraw the
                // row.
                holder.unread.setVisibility(View.GONE);
                boolean listened = message.getMessage().getReceivedStatus().isListened();
                AudioPlayManager.getInstance().startPlay(view.getContext(), content.getUri(), new VoiceMessagePlayListener(view.getContext(), message, holder, listened, position));
            } else {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.rc_voip_occupying), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean muteAudioFocus(Context context, boolean bMute) {
        if (context == null) {
            RLog.d("VoiceMessageItemProvider", "muteAudioFocus context is null.");
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            RLog.d("VoiceMessageItemProvider", "muteAudioFocus Android 2.1 and below can not stop music");
            return false;
        }

        boolean granted = false;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                granted = true;
            }
        } else {
            int result = am.abandonAudioFocus(null);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                granted = true;
            }
        }
        RLog.d("VoiceMessageItemProvider", "muteAudioFocus pauseMusic bMute=" + bMute + " result=" + granted);
        return granted;
    }

    /**
     * Runs only for a received burn-after-reading message that has no read time yet and has a
     * server UId. Setting the read time below makes any later call skip it, so at most one receipt
     * goes out per message.
     */
    private void sendDestructReceiptMessage(final UIMessage uiMessage) {
        if (uiMessage.getContent().isDestruct() &&
                uiMessage.getMessageDirection() == Message.MessageDirection.RECEIVE &&
                uiMessage.getMessage().getReadTime() <= 0 &&
                !TextUtils.isEmpty(uiMessage.getUId())) {
            // The same timestamp goes to local storage through the client and to the in-memory
            // message, so both agree.
            long currentTime = System.currentTimeMillis();
            RongIMClient.getInstance().setMessageReadTime(uiMessage.getMessageId(), currentTime, null);
            uiMessage.getMessage().setReadTime(currentTime);
            DestructionCmdMessage destructionCmdMessage = new DestructionCmdMessage();
            destructionCmdMessage.addBurnMessageUId(uiMessage.getUId());
            // The destruction command naming this message's UId is queued in the buffer pool for
            // the same conversation rather than sent directly.
            MessageBufferPool.getInstance().putMessageInBuffer(Message.obtain(uiMessage.getTargetId(), uiMessage.getConversationType(), destructionCmdMessage));
            EventBus.getDefault().post(uiMessage.getMessage());
        }
    }

    /**
     * Redraws one row from the message and the playing flag. It handles the side (sent on the
     * right, received on the left), the duration label, unread dot, bubble background, voice
     * animation and the speech-to-text panel.
     */
    private void setLayout(Context context, ViewHolder holder, UIMessage data, boolean isPlaying, int position) {

        VoiceMessage voiceMessage = (VoiceMessage) data.getContent();

        String extra = data.getExtra();

        // The bubble width grows with the duration, and the text panel reuses the same width so
        // both line up.
        int minWidth = calcMinWidth(context, data);


        AnimationDrawable voiceAnimation;
        holder.img.getLayoutParams().width = minWidth;
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.voiceLayout.setGravity(Gravity.RIGHT);
            // Duration in seconds followed by a double quote, e.g. 7 shows as 7". Sent messages
            // show it on the left of the bubble, received ones on the right.
            holder.left.setText(String.format("%s\"", voiceMessage.getDuration()));
            holder.left.setVisibility(View.VISIBLE);
            holder.right.setVisibility(View.GONE);
            holder.unread.setVisibility(View.GONE);
            holder.img.setScaleType(ImageView.ScaleType.FIT_END);
            holder.img.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.rc_an_voice_sent);

            if (isPlaying) {
                holder.img.setImageDrawable(voiceAnimation);
                if (voiceAnimation != null) {
                    voiceAnimation.start();
                }
            } else {
                holder.img.setImageDrawable(holder.img.getResources().getDrawable(R.drawable.rc_ic_voice_sent));
                if (voiceAnimation != null) {
                    voiceAnimation.stop();
                }
            }

        } else {
            holder.voiceLayout.setGravity(Gravity.LEFT);
            holder.right.setText(String.format("%s\"", voiceMessage.getDuration()));
            holder.right.setVisibility(View.VISIBLE);
            holder.left.setVisibility(View.GONE);

            // Only received messages carry an unread dot, and it stays until the message is marked
            // listened.
            if (!data.getReceivedStatus().isListened()) {
                holder.unread.setVisibility(View.VISIBLE);
            } else {
                holder.unread.setVisibility(View.GONE);
            }

            holder.img.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.rc_an_voice_receive);

            if (isPlaying) {
                holder.img.setImageDrawable(voiceAnimation);
                if (voiceAnimation != null)
                    voiceAnimation.start();
            } else {
                holder.img.setImageDrawable(holder.img.getResources().getDrawable(R.drawable.rc_ic_voice_receive));
                if (voiceAnimation != null) {
                    voiceAnimation.stop();
                }
            }
            holder.img.setScaleType(ImageView.ScaleType.FIT_START);
        }

        // An empty extra means no conversion was requested, and the panel is hidden. Any other
        // value is either the loading marker or recognized text.
        if (!TextUtils.isEmpty(extra)) {
            // The loading marker set in onItemLongClickAction. The spinner is pinned to the
            // bubble's side with a 4dp margin, and the panel is given the bubble width.
            if (extra.equals("qy-voice2text-loading")) {
                holder.v2tRl.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.progressBar.getLayoutParams();
                if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.leftMargin = 0;
                    lp.rightMargin = DensityUtils.dip2px(context, 4);
                } else {
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp.rightMargin = 0;
                    lp.leftMargin = DensityUtils.dip2px(context, 4);
                }

                holder.v2tRl.getLayoutParams().width = minWidth;

                holder.progressBar.setVisibility(View.VISIBLE);
                holder.textView.setVisibility(View.GONE);

                EventBus.getDefault().post(new VoiceToTextEvent(position, data, false));

                // Each bind that finds the loading marker calls voice2text again, which starts a
                // new recognition for this message.
                voice2text(context, holder, data, minWidth, position);

            } else {
                // Extra holds recognized text. The panel wraps that text, but it is never narrower
                // than the bubble.
                holder.v2tRl.setVisibility(View.VISIBLE);
                holder.v2tRl.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                holder.textView.setMinWidth(minWidth);
                holder.progressBar.setVisibility(View.GONE);
                holder.textView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) holder.textView.getLayoutParams();
                if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                    textParams.leftMargin = 0;
                    textParams.rightMargin = DensityUtils.dip2px(context, 4);
                } else {
                    textParams.rightMargin = 0;
                    textParams.leftMargin = DensityUtils.dip2px(context, 4);
                }
                holder.textView.setText(extra);
            }
        } else {
            // Hiding the panel matters for recycled rows that last showed another message's text.
            holder.v2tRl.setVisibility(View.GONE);
        }


    }

    @Override
    public void onItemLongClick(final View view, final int position, final VoiceMessage content, final UIMessage message) {

        // Actions registered for this message type with the shared manager. The list is sorted in
        // place before titles are taken from it, so dialog indexes match list indexes.
        final List<MessageItemLongClickAction> messageItemLongClickActions = RongMessageItemLongClickActionManager
                .getInstance().getMessageItemLongClickActions(message);
        // Sort the actions by priority, highest first
        Collections.sort(messageItemLongClickActions,
                new Comparator<MessageItemLongClickAction>() {
                    @Override
                    public int compare(MessageItemLongClickAction lhs,
                                       MessageItemLongClickAction rhs) {
                        // Descending order: an action with priority 5 comes before one with
                        // priority 2.
                        return rhs.priority - lhs.priority;
                    }
                });

        List<String> items = new ArrayList<>();
        for (MessageItemLongClickAction option : messageItemLongClickActions) {
            items.add(option.getTitle(view.getContext()));
        }

        OptionsPopupDialog dialog = OptionsPopupDialog
                .newInstance(view.getContext(), items.toArray(new String[items.size()]))
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        // The chosen action's listener returns whether it handled the click. When
                        // it returns false, the speech-to-text flow in onItemLongClickAction runs
                        // for this row.
                        boolean value = messageItemLongClickActions.get(which).listener.onMessageItemLongClick(view.getContext(), message);
                        if (!value)
                            onItemLongClickAction(view, position, message);
                    }
                });
        // The manager holds the open dialog and its message while it shows. The dismiss listener
        // clears both again.
        RongMessageItemLongClickActionManager.getInstance()
                .setLongClickDialog(dialog);
        RongMessageItemLongClickActionManager.getInstance().setLongClickMessage(message.getMessage());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RongMessageItemLongClickActionManager.getInstance()
                        .setLongClickDialog(null);
                RongMessageItemLongClickActionManager.getInstance()
                        .setLongClickMessage(null);
            }
        });
        dialog.show();
    }


    @Override
    public void onItemLongClickAction(View view, final int position, UIMessage message) {
        // Runs the base behaviour first, then starts converting this message to text.
        super.onItemLongClickAction(view, position, message);

        // Converting counts as listening, so the status is saved and the unread dot will not
        // return.
        message.getReceivedStatus().setListened();
        RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
        final ViewHolder holder = (ViewHolder) view.getTag();

        // Shows the panel in its loading state at once, with the spinner on the bubble's side and
        // the bubble's width, as setLayout does for the marker.
        holder.v2tRl.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.progressBar.getLayoutParams();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.leftMargin = 0;
            lp.rightMargin = DensityUtils.dip2px(view.getContext(), 4);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.rightMargin = 0;
            lp.leftMargin = DensityUtils.dip2px(view.getContext(), 4);
        }

        int minWidth = calcMinWidth(view.getContext(), message);
        holder.v2tRl.getLayoutParams().width = minWidth;

        holder.progressBar.setVisibility(View.VISIBLE);
        holder.textView.setVisibility(View.GONE);

        // The marker lets setLayout restore the loading state if the row is rebound before
        // recognition finishes.
        message.setExtra("qy-voice2text-loading");

        // Announces that conversion has started (flag false). voice2text posts the same event with
        // true once a result arrives.
        EventBus.getDefault().post(new VoiceToTextEvent(position, message, false));

        voice2text(view.getContext(), holder, message, minWidth, position);

        // An empty click listener makes the panel clickable, so taps on it are consumed there.
        holder.v2tRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Long-pressing the text panel opens a two-option menu: copy and forward.
        holder.v2tRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                List<String> items = new ArrayList<>();
                items.add("复制");
                items.add("转发");
                OptionsPopupDialog.newInstance(view.getContext(), items.toArray(new String[items.size()]))
                        .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                // Index 0 is the first option (copy) and index 1 is the second
                                // (forward). Both read whatever text the panel currently shows.
                                if (which == 0) {
                                    String textStr = holder.textView.getText().toString();
                                    ClipboardUtil.copy(view.getContext(), textStr);
                                    ToastUtil.getInstance().show("已复制", ToastUtil.TOAST_TYPE.SUCCESS);
                                } else if (which == 1) {
                                    String textStr = holder.textView.getText().toString();
                                    String targetId = message.getTargetId();
                                    // Forwarding opens the address list with a share entity of
                                    // type 1 carrying the text, plus the current conversation's
                                    // target id when there is one.
                                    Intent intent = new Intent(view.getContext(), ChatAddressListActivity.class);
                                    if (targetId != null) {
                                        intent.putExtra("target_id", targetId);
                                    }
                                    ShareMsgEntity entity = new ShareMsgEntity();
                                    entity.setmType(1);
                                    entity.setmText(textStr);
                                    intent.putExtra("entity", entity);
                                    view.getContext().startActivity(intent);
                                }
                            }
                        }).show();
                return true;
            }
        });

    }

    /**
     * Bubble width in pixels: 70dp plus a fixed step per second of duration, where the step splits
     * the 134dp between 70dp and 204dp across the recorder's maximum duration. Example at density
     * 2 with a maximum of 60: leftWidth 140, maxWidth 408, dv = 268/60 = 4 after integer division,
     * so 10 seconds gives 180px.
     */
    private int calcMinWidth(Context context, UIMessage data) {
        VoiceMessage voiceMessage = (VoiceMessage) data.getContent();

        float density = context.getResources().getDisplayMetrics().density;
        int leftWidth = (int) (70 * density + 0.5f);
        int maxWidth = (int) (204 * density + 0.5f);
        // Integer division drops the remainder, so the longest message ends slightly short of
        // maxWidth. The recorder's maximum duration must be positive.
        int dv = (maxWidth - leftWidth) / AudioRecordManager.getInstance().getMaxVoiceDuration();
        int minWidth = leftWidth + dv * voiceMessage.getDuration();
        return minWidth;
    }


    /**
     * Runs recognition on the voice file's local path with a fresh SpeechToTextUtil. The result
     * goes into data's extra field in every outcome, and the views change only if the holder still
     * shows this message.
     */
    private void voice2text(final Context context, final ViewHolder holder, final UIMessage data, final int minWidth, final int position) {
        final SpeechToTextUtil speechToTextUtility = new SpeechToTextUtil(context);
        speechToTextUtility.recognize(
                ((VoiceMessage) data.getContent()).getUri().getPath(),
                new SpeechToTextCallback() {
                    @Override
                    public void onResult(SpeechToTextCallback.SpeechToTextResult result) {
                        // Compared by message id, because by the time the result arrives the row
                        // may have been rebound to a different message.
                        boolean bound = holder.message != null && holder.message.getMessageId() == data.getMessageId();
                        if (result.isError()) {
                            if (bound) holder.v2tRl.setVisibility(View.GONE);
                            // Clearing extra on error or empty text hides the panel on later binds
                            // and stops setLayout from restarting recognition.
                            data.setExtra("");
                            ToastUtil.getInstance().show("转文字失败", ToastUtil.TOAST_TYPE.ERROR);
                        } else {
                            if (TextUtils.isEmpty(result.getText())) {
                                if (bound) holder.v2tRl.setVisibility(View.GONE);
                                data.setExtra("");
                                ToastUtil.getInstance().show("识别不到语音，转文字失败", ToastUtil.TOAST_TYPE.ERROR);
                            } else {
                                // Stored on the message first, so setLayout can show the text even
                                // when this row has been recycled.
                                data.setExtra(result.getText());
                                if (bound) {
                                    holder.v2tRl.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                    holder.textView.setMinWidth(minWidth);
                                    holder.progressBar.setVisibility(View.GONE);
                                    holder.textView.setVisibility(View.VISIBLE);
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.textView.getLayoutParams();
                                    if (data.getMessageDirection() == Message.MessageDirection.SEND) {
                                        lp.leftMargin = 0;
                                        lp.rightMargin = DensityUtils.dip2px(context, 4);
                                    } else {
                                        lp.rightMargin = 0;
                                        lp.leftMargin = DensityUtils.dip2px(context, 4);
                                    }
                                    holder.textView.setText(result.getText());
                                }
                            }
                        }
                        // Announces completion (flag true) for every outcome, then releases the
                        // recognizer. Each recognition creates its own instance.
                        EventBus.getDefault().post(new VoiceToTextEvent(position, data, true));
                        speechToTextUtility.release();
                    }
                }
        );
    }
}
