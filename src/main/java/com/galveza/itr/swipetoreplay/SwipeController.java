/*
 * Adds swipe-to-reply to a conversation RecyclerView. getMovementFlags looks up the row's message
 * in the fragment's MessageViewModel and allows a left swipe only for quotable messages.
 * onChildDraw moves the row up to a limit and draws a reply icon, which grows and fades in, in the
 * gap it leaves. A touch listener installed during the swipe flags the release, so
 * convertToAbsoluteDirection returns 0 and the row springs back; a release near the limit also
 * fires the reply callback. The row view, last dX, progress and haptic flags are shared across
 * these calls.
 */
package com.galveza.itr.swipetoreplay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.R;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.model.UiMessage;
import io.rong.imlib.model.Message;
import io.rong.message.RecallNotificationMessage;

public class SwipeController extends ItemTouchHelper.Callback {

    private Context mContext;
    private float mDx = 0;
    private float mReplyButtonProgress = 0;
    private long mLastReplyButtonAnimationTime = 0;
    /**
     * Drag limit in dp; the row stops following the finger here, and a release within 5 dp of it
     * triggers the reply.
     */
    private static int  MAX_OFFSET_X = 70;// 默认70
    /**
     * Translation in dp past which the icon grows, fades in and the haptic tick fires.
     */
    private static int SHOW_OFFSET_X = 30;
    /**
     * Quotable object names, matched against a message's object name with String.contains.
     */
    private static String canQuoteMsgNames = "RC:TxtMsg | RC:ImgMsg | RC:GIFMsg | AY:QuoteMsg | RC:FileMsg | QY:SightMsg | RC:ImgTextMsg";
    /**
     * Set by the touch listener on release or cancel, and consumed once by
     * convertToAbsoluteDirection.
     */
    private boolean mSwipeBack = false;

    /**
     * Limits haptic feedback to one tick per swipe; cleared when the row returns to 0.
     */
    private boolean mIsVibrating = false;
    /**
     * Set once onChildDraw has moved the row; haptic feedback needs it.
     */
    private boolean mStartTracking = false;
    private ISwipeControllerActions mSwipeControllerActions;

    private int  mBackgroundColor = 0x33444444;
    /**
     * Half-sizes in dp of the background and the icon at progress 1; the drawn bounds scale with
     * progress.
     */
    private int  mReplyBackgroundOffset = 12;
    private int mReplyIconXOffset = 9;
    private int mReplyIconYOffset = 9;
    private Drawable mReplyIcon;
    private Drawable mReplyIconBackground;
    private Fragment fragment;

    public SwipeController(Fragment conversationFragment, ISwipeControllerActions swipeControllerActions) {
        this.fragment = conversationFragment;
        mContext = conversationFragment.getActivity();
        mSwipeControllerActions = swipeControllerActions;

        mReplyIcon = mContext.getResources().getDrawable(R.drawable.ic_reply_black_24dp);
        mReplyIconBackground = mContext.getResources().getDrawable(R.drawable.ic_round_shape);
    }

    /**
     * Rounds up. Example: density 2.75 and 70 dp gives ceil(192.5) = 193 px.
     */
    public static int getDP(float value, Context context) {
        if (value == 0) return 0;
        return (int) (Math.ceil(context.getResources().getDisplayMetrics().density * value));
    }


    private int dpToPx(int dp) {
        return getDP(dp, mContext);
    }

    private View mView;
    private RecyclerView.ViewHolder mCurrentViewHolder;

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * The reply is started from the touch listener, so nothing happens here.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // Returning 0 once after release stops ItemTouchHelper from completing the swipe, so the
        // row animates back. Clearing the flag restores the normal directions.
        if (mSwipeBack) {
            mSwipeBack = false;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;

        // Kept for drawReplyButton and the touch listener, which read this row's translation.
        mView = viewHolder.itemView;
        // Gets the fragment's own MessageViewModel so the list lines up with adapter positions.
        MessageViewModel messageViewModel = new ViewModelProvider(fragment).get(MessageViewModel.class);

        if (canQuoteMsgNames != null &&
                messageViewModel.getUiMessages() != null &&
                messageViewModel.getUiMessages().size() > viewHolder.getAdapterPosition()) {
            UiMessage message = messageViewModel.getUiMessages().get(viewHolder.getAdapterPosition());
            if (message == null || TextUtils.isEmpty(message.getObjectName())) return 0;
            boolean quotableType = canQuoteMsgNames.contains(message.getObjectName());
            boolean notRecalled = !(message.getContent() instanceof RecallNotificationMessage);
            // Received messages always qualify; sent ones only with status SENT or READ.
            boolean sendSuccess = message.getMessageDirection() == Message.MessageDirection.RECEIVE ||
                    (message.getMessageDirection() == Message.MessageDirection.SEND &&
                            (message.getSentStatus() == Message.SentStatus.READ || message.getSentStatus() == Message.SentStatus.SENT));

            if (quotableType&&notRecalled&&sendSuccess) {// 发送失败、撤回的消息不能引用
                // Only left swipes are allowed.
                return makeMovementFlags(0, ItemTouchHelper.LEFT);
            }

        }
        // 0 disables swiping when the list is unavailable or the position is out of range.
        return swipeFlags;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Re-sets the listener on every swipe frame, replacing the previous one, so it holds the
        // current holder.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            setTouchListener(recyclerView, viewHolder);
        }
        // The row moves only while short of the limit or while dragged back right. Example:
        // density 2 gives a 140 px limit. At -140 with mDx -140, a dX of -160 is ignored, while
        // -120 moves the row back.
        if (mView.getTranslationX() > -dpToPx(MAX_OFFSET_X) || dX > mDx) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            mDx = dX;
            mStartTracking = true;

            // 时间标签保持原位，不随条目移动
            viewHolder.itemView.findViewById(R.id.rc_time).setTranslationX(-dX);
        }
        mCurrentViewHolder = viewHolder;
        // With a visible time label, the icon is drawn 12 dp lower.
        drawReplyButton
                (
                        c,
                        viewHolder.itemView.findViewById(R.id.rc_time).getVisibility() == View.VISIBLE ? true : false
                );

    }


    /**
     * 绘制回复icon
     */
    private void drawReplyButton(Canvas canvas, boolean hasOffset) {
        if (mCurrentViewHolder == null) return;
        float translationX = mView.getTranslationX();
        long newTime = System.currentTimeMillis();
        // Caps the frame step at 17 ms, so the first frame (last time 0) or a pause advances the
        // animation by at most one frame.
        long dt = Math.min(17, newTime - mLastReplyButtonAnimationTime);
        mLastReplyButtonAnimationTime = newTime;
        boolean showing = translationX < -dpToPx(SHOW_OFFSET_X);
        if (showing) {
            if (mReplyButtonProgress < 1.0f) {
                // Goes from 0 to 1 over 180 ms of frames, about 11 frames of 17 ms. invalidate
                // keeps frames coming until it reaches 1.
                mReplyButtonProgress += dt / 180.0f;
                if (mReplyButtonProgress > 1.0f) {
                    mReplyButtonProgress = 1.0f;
                } else {
                    mView.invalidate();
                }
            }
        } else if (translationX == 0) {
            // The row is back in place, so the next swipe animates and vibrates afresh.
            mReplyButtonProgress = 0;
            mStartTracking = false;
            mIsVibrating = false;
        } else {
            if (mReplyButtonProgress > 0.0f) {
                mReplyButtonProgress -= dt / 180.0f;
                // Snaps to 0 below 0.1 so a tiny icon does not linger.
                if (mReplyButtonProgress < 0.1f) {
                    mReplyButtonProgress = 0;
                }
            }

            mView.invalidate();
        }
        float progress;
        // Overshoot while showing: 0 to 0.8 maps to 0 to 1.2, then back down to 1.0. Example: 0.4
        // gives 0.6, and 0.9 gives 1.1.
        if (showing) {
            if (mReplyButtonProgress <= 0.8f) {
                progress = 1.2f * (mReplyButtonProgress / 0.8f);
            } else {
                progress = 1.2f - 0.2f * ((mReplyButtonProgress - 0.8f) / 0.2f);
            }
        } else {
            progress = mReplyButtonProgress;
        }

        // Alpha ramps over a second SHOW_OFFSET_X span. Example: density 2 puts the threshold at
        // 60 px, so translation -90 gives 255 * 30 / 60 = 127, and -120 or beyond gives 255.
        int alpha = translationX < -dpToPx(SHOW_OFFSET_X) ? (int) Math.min((255 * ((-translationX - dpToPx(SHOW_OFFSET_X) + 0) / (float) dpToPx(SHOW_OFFSET_X))), 255) : 0;

        mReplyIconBackground.setAlpha(alpha);
        mReplyIcon.setAlpha(alpha);

        if (mStartTracking) {
            // Fires once when a tracked swipe first crosses the show threshold.
            if (!mIsVibrating && mView.getTranslationX() <= -dpToPx(SHOW_OFFSET_X)) {
                mView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                mIsVibrating = true;
            }
        }

        // x is the middle of the uncovered strip. Example: width 1000 and translation -140 give
        // 1000 - 70 = 930.
        int x = (int) (mView.getWidth() + mView.getTranslationX() / 2);
        float y = mView.getTop() + mView.getMeasuredHeight() / 2.0f + (hasOffset ? dpToPx(12) : 0);
        mReplyIconBackground.setColorFilter(mBackgroundColor, PorterDuff.Mode.MULTIPLY);
        // A square of half-size 12 dp times progress around (x, y); at an overshoot of 1.2 it
        // reaches 14.4 dp.
        mReplyIconBackground.setBounds((int) (x - dpToPx(mReplyBackgroundOffset) * progress), (int) (y - dpToPx(mReplyBackgroundOffset) * progress), (int) (x + dpToPx(mReplyBackgroundOffset) * progress), (int) (y + dpToPx(mReplyBackgroundOffset) * progress));
        mReplyIconBackground.draw(canvas);

        mReplyIcon.setBounds((int) (x - dpToPx(mReplyIconXOffset) * progress), (int) (y - dpToPx(mReplyIconYOffset) * progress), (int) (x + dpToPx(mReplyIconXOffset) * progress), (int) (y + dpToPx(mReplyIconYOffset) * progress));
        mReplyIcon.draw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Replaces any earlier touch listener; returning false leaves every event to the
        // RecyclerView's normal handling.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    mSwipeBack = true;
                } else {
                    mSwipeBack = false;
                }
                // Example: density 2 gives a 140 px limit, so a release at 130 px or more (65 dp)
                // fires for the holder captured when this listener was set.
                if (mSwipeBack && Math.abs(mView.getTranslationX()) >= dpToPx(MAX_OFFSET_X -5)) {// 松手时接近滑动上限则触发回复
                    mSwipeControllerActions.onSwipePerformed(viewHolder.getAdapterPosition());
                }
                return false;
            }
        });
    }
}
