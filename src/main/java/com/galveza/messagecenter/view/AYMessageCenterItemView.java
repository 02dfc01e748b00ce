package com.galveza.messagecenter.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.MessageCenterDataItemEntity;
import com.altano.appresource.view.AYTextView;
import com.altano.base.utils.ConfigUtil;
import com.galveza.messagecenter.R;
import com.galveza.view.ScaleImageView.FbImageView;

/**
 * Android list item that renders one message-center entry; setText(entity) stores the entry and
 * rebinds every child view, so one instance can be reused for many entries.
 */
public class AYMessageCenterItemView extends LinearLayout {
	private FbImageView avatarView;
	private TextView userNameView;
	private TextView timeView;
	private AYTextView contentView;
	private TextView workflowTitleView;
	private TextView workflowStartNameView;
	private TextView workflowTimeView;
	private TextView workflowTypeView;
	private MessageCenterDataItemEntity data;
	private LinearLayout operateLayout;
	private ExternalInterface listener;

	private View commentReplyView = null;
	private Context context;


	private RelativeLayout subLayout;

	public AYMessageCenterItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.messagecenter_item_view, this);
		this.context = context;

		centerMessageLayout = (RelativeLayout) findViewById(R.id.centerMessage);
		systemMessageLayout = (RelativeLayout) findViewById(R.id.systemMessage);

		avatarView = (FbImageView) findViewById(R.id.ay_message_item_view_img);
		userNameView = (TextView) findViewById(R.id.ay_message_item_view_username);
		timeView = (TextView) findViewById(R.id.ay_message_item_view_time);

		operateLayout = (LinearLayout) findViewById(R.id.ay_message_item_view_operate);

		contentView = (AYTextView) findViewById(R.id.ay_message_item_view_content);

		workflowTitleView = (TextView) findViewById(R.id.ay_message_item_view_workflow_title);
		workflowStartNameView = (TextView) findViewById(R.id.ay_message_item_view_workflow_startname);
		workflowTimeView = (TextView) findViewById(R.id.ay_message_item_view_workflow_time);
		workflowTypeView = (TextView) findViewById(R.id.ay_message_item_view_workflow_type);

		subLayout = (RelativeLayout) findViewById(R.id.ay_message_item_view_sub_layout);
	}

	public void bindData() {
		/*
		 * (都有) status:是否已读 send_user_name:消息发送者名称 send_user:消息发送者摘要
		 * created_time:消息创建时间
		 */
		int status = data.getStatus();
		String send_user_name = data.getSend_user_name();
		String send_user = data.getSend_user();
		String field_name = data.getField_name();
		String field_content = data.getField_content();
		// Drops the first five and last three characters of created_time. For "2023-05-06
		// 12:34:56" this yields "05-06 12:34". It assumes the string is at least eight characters
		// long; a null value throws here.
		String shortenedCreatedTime = data.getCreated_time().substring(5,
				data.getCreated_time().length() - 3);
		String app_title = data.getApp_title();
		String created_by = data.getCreated_by();
		String created_at;
		// created_at is optional. It is cut the same way as created_time, and null becomes "",
		// which later hides the workflow detail row.
		if (data.getCreated_at() != null) {
			created_at = data.getCreated_at().substring(5,
					data.getCreated_at().length() - 3);
		} else {
			created_at = "";
		}
		String node_title = data.getNode_title();
		String app = data.getApp();
		subLayout.setVisibility(View.VISIBLE);
		centerMessageLayout.setVisibility(View.VISIBLE);
		systemMessageLayout.setVisibility(View.GONE);
		operateLayout.removeAllViews();
		// 如果是托管信息，则进行特殊处理。托管信息会被当做系统消息处理。
		if (data.getNotice_type().equals("consign")) {

			if (app.equals("trust") || app.equals("untrust")) {
				// bindSystemNotice always returns null, so the getApp_title fallback is what ends
				// up in contentView. The real text goes to the system-message views inside that
				// method.
				SpannableStringBuilder text = bindSystemNotice();
				// 系统消息
				if (text != null)
					contentView.setText(text);
				else
					contentView.setText(data.getApp_title());

			} else {
				// The center layout is made visible again at the top of bindData after a system
				// notice has hidden it; this branch sets it once more.
				subLayout.setVisibility(View.VISIBLE);
				centerMessageLayout.setVisibility(View.VISIBLE);
				systemMessageLayout.setVisibility(View.GONE);
				// 中心消息
				userNameView.setText(send_user_name);
				avatarView.setImageURI(data.getAvatar_url());
				String rMsg = data.getrMsg();
				contentView.setText(rMsg);
				// For a consign entry that is not a trust notice, the operate area is rebuilt from
				// the node status on every bind. This keeps old buttons from a reused view out of
				// it.
				updateConsignButtons(data.getNodeStatus());
			}

		} else if (data.getNotice_type().equals("other")) {
			if (app.equals("share") || app.equals("transfer")
					|| app.equals("remind") || app.equals("rulesengine")) {
				if(app.equals("rulesengine")){
					userNameView.setText("数据提醒");
					avatarView.setImageURI("");
				}else if(app.equals("remind")) {
					userNameView.setText("系统通知");
					avatarView.setImageURI("");
				}else {
					userNameView.setText(send_user_name);
					avatarView.setImageURI(data.getAvatar_url());
				}
				// Share, transfer, remind and rules-engine notices hide the sub layout. The
				// generic bind below still writes a title and workflow details into it.
				subLayout.setVisibility(View.GONE);
				showShareNotice();
			} else {
				userNameView.setText(send_user_name);
				avatarView.setImageURI(data.getAvatar_url());
				// Starts empty, so an app not listed in this chain leaves the content text blank
				// rather than keeping text from an earlier bind.
				String cc = "";
				if (data.getApp().equals("cc")) {
					if (!TextUtils.isEmpty(data.getReason())) {
						cc = "抄送了一项工作给你: " + data.getReason();
					} else {
						cc = "抄送了一项工作给你.";
					}
				} else if (data.getApp().equals("interrupt")) {
					if (!TextUtils.isEmpty(data.getReason())) {
						cc = data.getAction_title() + "了工作: " + data.getReason();
					} else {
						cc = data.getAction_title() + "了工作.";
					}
				} else if (data.getApp().equals("urge")) {
					userNameView.setText(send_user_name);
					workflowTitleView.setText(app_title);
					if (data.getUrge_content() == null
							|| data.getUrge_content().isEmpty()) {
						cc = "催您办理工作";
					} else {
						cc = "催您办理工作: " + data.getUrge_content();
					}
				} else if (data.getApp().equals("resume")) {
					if (!TextUtils.isEmpty(data.getReason())) {
						cc = data.getAction_title() + "了工作: " + data.getReason();
					} else {
						cc = data.getAction_title() + "了工作.";
					}
				}
				contentView.setText(cc);

			}
		} else if (data.getNotice_type().equals("comment")) {
			if (data.getApp().equals("comment")) {
				userNameView.setText(send_user_name);
				avatarView.setImageURI(data.getAvatar_url());
				// Each of these checks returns early from bindData. The time, title, detail row
				// and bold/normal styling below are then skipped, so a reused view keeps whatever
				// values they had from the previous entry.
				if (data.getCommentContent() == null
						|| contentView.toDisplayText(data.getCommentContent()) == null)
					return;
				if (contentView == null)
					return;
				String content = data.getCommentContent();
				if (content == null)
					return;
				if (contentView == null
						|| contentView.toDisplayText(content) == null)
					return;
				contentView.setText(contentView.toDisplayText(content));

				showCommentReply();
			} else {
				userNameView.setText(send_user_name);
				avatarView.setImageURI(data.getAvatar_url());
				timeView.setText(shortenedCreatedTime);
				workflowTitleView.setText(app_title);
				if (app.equals("textat")) {
					contentView.setText(field_content);
				} else {
					// Comment notices that are neither "comment" nor "textat" display the app
					// value itself through toDisplayText.
					contentView.setText(contentView.toDisplayText(app));
				}
				showCommentReply();
			}

		} else if (data.getNotice_type().equals("information")) {
			// 资讯消息只显示发送者，内容为空
			userNameView.setText(send_user_name);
			avatarView.setImageURI(data.getAvatar_url());
			contentView.setText("");
		} else if (data.getNotice_type().equals("system")) {
			SpannableStringBuilder text = bindSystemNotice();
			// 系统消息
			if (text != null)
				contentView.setText(text);
			else
				contentView.setText(data.getApp_title());
		}

		// Time and title are set for every notice type, after the branches above. This overrides
		// the workflow title that the urge and comment branches set.
		timeView.setText(shortenedCreatedTime);
		workflowTitleView.setText(app_title);


		// The detail row (starter, time, node) is shown only when all three values are non-empty.
		// When it is hidden, the title takes the full height.
		if (TextUtils.isEmpty(created_by) || TextUtils.isEmpty(created_at) || TextUtils.isEmpty(node_title)) {
			workflowStartNameView.setVisibility(GONE);
			workflowTimeView.setVisibility(GONE);
			workflowTypeView.setVisibility(GONE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT
			);
			// The margins are in raw pixels, not dp.
			params.setMargins(10, 5, 0, 0);
			workflowTitleView.setLayoutParams(params);
		}else {
			workflowStartNameView.setVisibility(View.VISIBLE);
			workflowTimeView.setVisibility(View.VISIBLE);
			workflowTypeView.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT
			);
			params.setMargins(10, 5, 0, 0);
			workflowTitleView.setLayoutParams(params);
			workflowStartNameView.setText(created_by);
			workflowTimeView.setText(created_at);
			workflowTypeView.setText(node_title);
		}


		// A status of 0 marks an unread entry, shown in bold. Every other value counts as read.
		// The typeface is reset on each bind so a reused view does not keep bold text.
		if (status == 0) {
			userNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			contentView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			workflowTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			timeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			userNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			contentView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			workflowTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			timeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		this.postInvalidate();
	}

	/**
	 * Builds the content line for share, transfer, remind and rules-engine notices. A count above
	 * 1 gives the summary form with the module title; otherwise the single-item form with the app
	 * title is used.
	 */
	private void showShareNotice() {
		String send_user_name = data.getSend_user_name();
		String moduleTitle = data.getModule_title();
		String app_title = data.getApp_title();
		int count = data.getCount();
		String body = data.getBody();
		if (data.getApp().equals("share")) {
			if (count > 1) {
				contentView.setText(Html
						.fromHtml("在<font color='#4680ff'>" + moduleTitle
								+ "</font>中共享了<font color='#4680ff'>" + count
								+ "</font>条数据给您"));
			} else {
				contentView.setText(Html.fromHtml("已将<font color='#4680ff'>"
						+ app_title + "</font>数据共享给您"));
			}
		} else if (data.getApp().equals("transfer")) {
			if (count > 1) {
				contentView.setText(Html
						.fromHtml("在<font color='#4680ff'>" + moduleTitle
								+ "</font>中移交了<font color='#4680ff'>" + count
								+ "</font>条数据给您"));
			} else {
				contentView.setText(Html.fromHtml("已将<font color='#4680ff'>"
						+ app_title + "</font>数据移交给您"));
			}
		} else if (data.getApp().equals("remind")) {

			if (count > 1) {
				contentView.setText(Html
						.fromHtml("您在<font color='#4680ff'>" + moduleTitle
								+ "</font>中有<font color='#4680ff'>" + count
								+ "</font>条数据待查看"));
			} else {
				contentView.setText(Html.fromHtml("您在<font color='#4680ff'>"
						+ app_title + "</font>中有数据待查看"));
			}
		}else if(data.getApp().equals("rulesengine")) {
			// The body is placed inside Html.fromHtml as it is, so any markup in it is
			// interpreted.
			contentView.setText(Html.fromHtml("<font color='#4680ff'>" + data.getBody() + "</font>"));
		}
	}

	private TextView newUserView;
	private TextView newTimeView;
	private TextView newsView;
	private RelativeLayout systemMessageLayout;
	private RelativeLayout centerMessageLayout;

	/**
	 * Switches the item to the system-message layout and fills its own title, time and text views.
	 * It always returns null, so callers fall back to the app title for contentView.
	 */
	private SpannableStringBuilder bindSystemNotice() {
		subLayout.setVisibility(View.GONE);

		centerMessageLayout.setVisibility(View.GONE);
		systemMessageLayout.setVisibility(View.VISIBLE);

		// These views are looked up again on every call and not cached.
		newUserView = (TextView) findViewById(R.id.new_user);
		newTimeView = (TextView) findViewById(R.id.new_time);
		newsView = (TextView) findViewById(R.id.tv_news);
		/*
		 * app:消息分类 send_user:消息发送者摘要 send_user_name:消息发送者名称
		 * new_user:新用户摘要 new_user_name:新用户名称 trusted_user: 被托管人摘要
		 * trusted_user_name:被托管人名称 trust_user:托管人摘要 trust_user_name:托管人名称
		 * action_title:处理行为
		 */
		String app = data.getApp();
		String created_time = data.getCreated_time();
		String shortenedCreatedTime = created_time.substring(5,
				created_time.length() - 3);
		String new_user_name = data.getNew_user_name();
		String to_user = data.getTo_user();
		String new_user = data.getNew_user();
		String send_user = data.getSend_user();
		String send_user_name = data.getSend_user_name();
		String trusted_user = data.getTrusted_user();
		String trust_user = data.getTrust_user();
		String trust_user_name = data.getTrust_user_name();
		String trusted_user_name = data.getTrusted_user_name();
		String action_title = data.getAction_title();
		String day = data.getDay();//到期天数，cost
		String date = data.getDate();//续缴月数，ent_pay
		String price = data.getPrice();//奖励金额，ent_share
		String rule_type = data.getRule_type();
		String trust_content = data.getTrust_content();
		int status = data.getStatus();
		newUserView.setText(new_user_name);
		newTimeView.setText(shortenedCreatedTime);
		if (status == 0) {
			newUserView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			newsView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			newTimeView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		} else {
			newUserView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			newsView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			newTimeView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		// The app checks below form several independent if chains. Only the first matching one
		// applies, because the values they test are distinct strings.
		if (app.equals("register")) {
			if (to_user.equals(new_user)) {

				newUserView.setText("欢迎新用户");
				newsView.setText(new_user_name + "您好，欢迎加入企业云，我们将竭诚为您服务！");
			} else {
				newUserView.setText("欢迎新用户");
				newsView.setText(Html.fromHtml("您的新同事<font color='#4680ff'>"
						+ new_user_name
						+ "</font><font color='#808080'>已加入，快去结识吧！</font>"));
			}
		}

		if (app.equals("trust")) {
			newUserView.setText("帐号托管");
			// The wording depends on the recipient's role. If the sender is the trusted user and
			// is not the recipient, the recipient received the trust. If the recipient is the
			// trusted user, their own account was handed to someone else. Otherwise a third
			// party's account was handed to the recipient.
			if (trusted_user.equals(send_user) && !trusted_user.equals(to_user)) {
				newsView.setText(Html.fromHtml("<font color='#4680ff'>"
						+ send_user_name + "</font>已将帐号托管给您"));
			} else if (trusted_user.equals(to_user)) {
				newsView.setText(Html.fromHtml("<font color='#4680ff'>"
						+ send_user_name + "</font>已将您的帐号托管给<font color='#4680ff'>"
						+ trust_user_name + "</font>"));
			} else {
				newsView.setText(Html.fromHtml("<font color='#4680ff'>"
						+ send_user_name + "</font>已将<font color='#4680ff'>"
						+ trusted_user_name + "</font>" + "的帐号托管给您"));
			}
		}
		if (app.equals("untrust")) {
			newUserView.setText("帐号托管");
			if (trusted_user.equals(send_user) && !trusted_user.equals(to_user)) {
				newsView.setText(Html.fromHtml("<font color='#4680ff'>"
						+ send_user_name + "</font>取消了对您的帐号托管!"));
			} else if (trusted_user.equals(to_user)) {
				newsView.setText(Html.fromHtml("<font color='#4680ff'>"
						+ send_user_name + "</font>取消了您对<font color='#4680ff'>"
						+ trust_user_name + "</font>帐号的托管!"));
			} else {
				newsView.setText(Html.fromHtml("<font color='#4680ff'>"
						+ send_user_name + "</font>取消了您对<font color='#4680ff'>"
						+ trusted_user_name + "</font>帐号的托管!"));
			}
		}
		if (app.equals("audit")) {
			newUserView.setText("用户邀请");
			newsView.setText(Html.fromHtml("<font color='#4680ff'>"
					+ send_user_name + "</font>" + "申请加入企业"
					+ "<font color='#4680ff'>" + "点击" + "</font>"
					+ "前往处理"));
		} else if (app.equals("accept_invite")) {
			newUserView.setText("用户邀请");
			newsView.setText(send_user_name + "接受了您的邀请，且管理员已将其加入企业!");
		} else if (app.equals("refuse_invite")) {
			newUserView.setText("用户邀请");
			newsView.setText(Html.fromHtml("您的好友" + send_user_name
					+ "<font color='#4680ff'>" + "拒绝" + "</font>"
					+ "了您的邀请!"));
		}
		if (app.equals("cost")) {
			newUserView.setText("费用到期");
			newsView.setText(Html.fromHtml("您好,您的"
					+ ConfigUtil.getString("system_message")
					+ "平台还有"
					+ "<font color='#4680ff'>" + day + "天" + "</font>"
					+ "到期，为了保证您的企业正常使用，请尽快缴纳相关费用!"));
		} else if (app.equals("ent_pay")) {
			newUserView.setText("费用续缴");
			newsView.setText(Html.fromHtml("您好!您已成功续缴"
					+ "<font color='#4680ff'>" + date + "</font>"
					+ "个月平台使用期的费用,欢迎继续使用，"
					+ ConfigUtil.getString("system_message") + "将一如既往竭诚为您服务!"));
		}

		if (app.equals("ent_share")) {
			newUserView.setText("用户分享");
			newsView.setText(Html.fromHtml(send_user_name + "已通过您的分享加入了"
					+ ConfigUtil.getString("system_message") + "，您因此获得"
					+ "<font color='#4680ff'>" + price + "</font>"
					+ "元的分享好礼，快去领取吧！"));
		}

		// Content is parsed for every system notice, even though only update, offLine and
		// pwdsecureremind read from it. For those three a null parse result throws at getString.
		JSONObject jsonObject = JSON.parseObject(data.getContent());

		if (data.getApp().equals("update")) {
			newUserView.setText("升级公告");
			newsView.setText(jsonObject.getString("introduce"));
		}

		if (data.getApp().equals("offLine")) {
			newUserView.setText("下线通知");
			newsView.setText(jsonObject.getString("introduce"));
		}

		if (data.getApp().equals("pwdsecureremind")) {
			newUserView.setText("密码过期提醒");
			newsView.setText(jsonObject.getString("introduce"));
		}
		if(data.getApp().equals("submit_approve")){
			newUserView.setText("提交审批");
			// A rule type of "user_trust" shows the trust content as it is, with null shown as "".
			// Any other rule type builds a "grants X to view Y's app" sentence from the monitor
			// fields.
			if (!TextUtils.isEmpty(rule_type) && rule_type.equals("user_trust")) {
				newsView.setText(TextUtils.isEmpty(trust_content) ? "" : trust_content);
			} else {
				StringBuffer content = new StringBuffer();
				content.append(data.getSend_user_name()).append(" ( " + data.getSend_user() + " ) ").append("赋予").append(data.getMonitor()).append(" 查看 ")
						.append(data.getBeMonitor()).append("的 ").append(data.getMonitorApp());

				newsView.setText(content.toString());
			}

		}
		if(data.getApp().equals("approve_result")){
			newUserView.setText("审批结果");
			if (!TextUtils.isEmpty(rule_type) && rule_type.equals("user_trust")) {
				newsView.setText(!TextUtils.isEmpty(trust_content) ? trust_content : "");
			} else {
				StringBuffer content = new StringBuffer();
				content.append(data.getSend_user_name());
				content.append(" ( " + data.getSend_user() + " ) ");
				// A rule status of 1 means approved; every other value is shown as not approved.
				if (data.getRule_status() == 1) {
					content.append(" 同意 赋予");
				} else {
					content.append(" 不同意 赋予");
				}
				content.append(data.getMonitor()).append(" 查看 ").append(data.getBeMonitor()).append("的 ").append(data.getMonitorApp());

				newsView.setText(content.toString());
			}

		}
		return null;
	}

	/**
	 * Replaces the operate area with one layout chosen by the node status. Only "untreated" gets
	 * accept and refuse buttons. Any unknown status or null falls through to the cancel layout.
	 */
	private void updateConsignButtons(String nodeStatus) {
		operateLayout.removeAllViews();
		View child;
		if ("untreated".equals(nodeStatus)) {
			child = inflate(context, R.layout.messagecenter_consign_unread,
					null);
			TextView acceptButton = (TextView) child
					.findViewById(R.id.consign_unread_accept);
			TextView refuseButton = (TextView) child
					.findViewById(R.id.consign_unread_refuse);
			acceptButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read when the button is clicked, not when it is bound, so
					// setEi must be called before the user can click.
					listener.acceptEntrust(data);
				}
			});
			refuseButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.refuseEntrust(data);
				}
			});
		} else if ("accept".equals(nodeStatus)) {
			child = inflate(context, R.layout.messagecenter_consign_accept,
					null);
		} else if ("refuse".equals(nodeStatus)) {
			child = inflate(context, R.layout.messagecenter_consign_refuse,
					null);
		} else {
			child = inflate(context, R.layout.messagecenter_consign_cancel,
					null);
		}
		operateLayout.addView(child);
	}

	private void showCommentReply() {
		// The reply view is inflated once and reused on later binds. Its click handler is replaced
		// each time so that it reports the current data.
		if (commentReplyView == null) {
			commentReplyView = inflate(context,
					R.layout.messagecenter_comment_reply, null);
		}
		TextView replyTextView = (TextView) commentReplyView
				.findViewById(R.id.workflow_comment_reply_tv);
		replyTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.workflowReply(data);
			}
		});
		// The reply view is detached from the operate layout before it is added again. Adding a
		// view that still has a parent would throw.
		operateLayout.removeAllViews();
		operateLayout.addView(commentReplyView);
	}

	public MessageCenterDataItemEntity getText() {
		return data;
	}

	public void setText(MessageCenterDataItemEntity text) {
		this.data = text;
		bindData();
	}

	public TextView getUserName() {
		return userNameView;
	}

	public AYTextView getContent() {
		return contentView;
	}

	/**
	 * Swapping the content view here does not place the new view in the layout. Later binds write
	 * to the given view instead.
	 */
	public void setContent(AYTextView commentTextView) {
		this.contentView = commentTextView;
	}

	public void setEi(ExternalInterface ei) {
		this.listener = ei;
	}

	public interface ExternalInterface {
		void acceptEntrust(MessageCenterDataItemEntity text);

		void refuseEntrust(MessageCenterDataItemEntity text);

		void workflowReply(MessageCenterDataItemEntity text);
	}
}
