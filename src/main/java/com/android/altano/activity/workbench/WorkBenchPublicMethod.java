/*
 * Renders and handles taps on work-bench notification items held in WorkBenchNewsItemEntity.
 * newsDataRender chooses the text and visibility of up to five views by notice type and app, and
 * builds HTML strings with highlighted font spans. newsJumpData branches on the same notice type
 * to route through ARouter to workflow detail or info pages, using the private jumpWorkFlow and
 * jumpInfo, which read parts of the underscore-separated app key. It can also open message-center
 * activities directly. readUnreadMessageById is a separate call that reports one item as read to
 * the home-page service, and the class keeps no state between calls.
 */
package com.android.altano.activity.workbench;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.altano.activity.workbench.models.WorkBenchNewsItemEntity;
import com.android.altano.proce.interfImpl.HomePageDataServiceImpl;
import com.altano.appresource.view.AYTextView;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.messagecenter.MessageCenterJobChangeActivity;
import com.galveza.messagecenter.MessageCenterSystemMessageActivity;
import com.galveza.util.ToastUtil;
import com.galveza.view.ScaleImageView.FbImageView;

public class WorkBenchPublicMethod {

	private void loadPhoto(String sall, FbImageView img) {
	}


	public void newsDataRender(WorkBenchNewsItemEntity dataItem, FbImageView Iv_logo, AYTextView tv_one,
			AYTextView tv_two, TextView tv_three, TextView tv_four, TextView tv_five) {
		// Visibility is reset first so every notice type starts from the same state: tv_two
		// hidden, tv_four and tv_five shown, and the branches below change only what differs. A
		// notice type that matches no branch keeps just this state and the logo call, and its
		// texts are left untouched.
		tv_two.setVisibility(View.GONE); 
		tv_four.setVisibility(View.VISIBLE);
		tv_five.setVisibility(View.VISIBLE);
		String sendUserName = dataItem.getSend_user_name();
		String actionTitle = dataItem.getAction_title();
		String appTitle = dataItem.getApp_title();
		// Drops the first 5 and last 3 characters of the created time, so a 19-character value
		// keeps characters 5 to 15, 11 in all. The value needs at least 8 characters, because a
		// shorter one gives an end index below 5 and substring throws
		// StringIndexOutOfBoundsException.
		String createTime = dataItem.getCreated_time().substring(5,dataItem.getCreated_time().length()-3);
		int count = dataItem.getCount();
		String moduleTitle = dataItem.getModule_title();
		String app = dataItem.getApp();
		String sendUser = dataItem.getSend_user();
		String commentContent = dataItem.getComment_content();
		String reason = dataItem.getReason();

		loadPhoto(sendUser, Iv_logo);

		String fieldName = dataItem.getField_name();
		String fieldContent = dataItem.getField_content();

		// The notice type and each getApp value are compared by calling equals on the entity
		// value, so a null there throws NullPointerException.
		if (dataItem.getNotice_type().equals("consign")) {
			tv_three.setText(createTime);
			// Html.fromHtml turns the font tag into a coloured span, so the action title shows
			// highlighted right after the sender's name.
			tv_one.setText(Html.fromHtml(sendUserName + "<font color=" + '\"' + "#4680ff" + '\"' + ">" + actionTitle
					+ "</font>" + "了一项工作给您"));
			tv_four.setText(Html.fromHtml("<font color=" + '\"' + "#4680ff" + '\"' + ">" + appTitle + "</font>"));
			tv_five.setVisibility(View.GONE);

		} else if (dataItem.getNotice_type().equals("comment")) {
			if (dataItem.getApp().equals("comment")) {
				tv_two.setVisibility(View.VISIBLE);
				tv_three.setText(createTime);
				tv_one.setText(Html.fromHtml(sendUserName + "<font color=" + '\"' + "#4680ff" + '\"' + ">@</font>我:"));

				// Only the comment and textat apps make tv_two visible. The comment body passes
				// through AYTextView's getSpannableString before it is set.
				tv_two.setText(tv_two.getSpannableString(commentContent));
				tv_four.setText(Html.fromHtml("<font color=" + '\"' + "#4680ff" + '\"' + ">" + appTitle + "</font>"));
				tv_five.setVisibility(View.GONE);
			} else if (dataItem.getApp().equals("textat")) {
				tv_two.setVisibility(View.VISIBLE);
				tv_three.setText(createTime);
				tv_one.setText(Html.fromHtml(sendUserName + "<font color=" + '\"' + "#4680ff" + '\"' + ">@</font>我:"));
				tv_four.setText(
						Html.fromHtml("<font color=" + '\"' + "#4680ff" + '\"' + ">" + moduleTitle + "</font>"));
				tv_five.setText(Html.fromHtml("<font color=" + '\"' + "#4680ff" + '\"' + ">" + fieldName
						+ ":</font>" + fieldContent));
			}
		} else if (dataItem.getNotice_type().equals("other")) {
			tv_three.setText(createTime);
			if (app.equals("cc")) {
				tv_one.setText(Html.fromHtml(sendUserName + "<font color=" + '\"' + "#4680ff" + '\"' + ">" + actionTitle
						+ "</font>" + "了一项工作给您"));
				tv_four.setText(Html.fromHtml("<font color=" + '\"' + "#4680ff" + '\"' + ">" + appTitle + "</font>"));
				tv_five.setVisibility(View.GONE);

			} else if (app.equals("resume")) {
				tv_one.setText(Html.fromHtml(sendUserName + "<font color=" + '\"' + "#4680ff" + '\"' + ">" + actionTitle
						+ "</font>" + "了工作"));
				tv_four.setText(Html.fromHtml("<font color=" + '\"' + "#4680ff" + '\"' + ">" + appTitle + "</font>"));
				// Here the reason line is hidden when reason is null; otherwise it keeps the
				// visibility set at the start of the method.
				if (reason == null) {
					tv_five.setVisibility(View.GONE);
				} else {
					tv_five.setText("原因:" + reason);
				}
			} else if (app.equals("interrupt")) {
				tv_one.setText(Html.fromHtml(sendUserName + "<font color=" + '\"' + "#4680ff" + '\"' + ">" + actionTitle
						+ "</font>" + "了工作"));
				tv_four.setText(Html.fromHtml("<font color=" + '\"' + "#4680ff" + '\"' + ">" + appTitle + "</font>"));
				// Unlike the resume branch, interrupt sets tv_five visible explicitly when a
				// reason exists.
				if (reason != null) {
					tv_five.setVisibility(View.VISIBLE);
					tv_five.setText("原因:" + reason);
				} else {
					tv_five.setVisibility(View.GONE);
				}
			}
		} else if (dataItem.getNotice_type().equals("information")) {
			tv_three.setText(createTime);
			// Information and jobchange notices use only tv_one and tv_three.
			tv_four.setVisibility(View.GONE);
			tv_five.setVisibility(View.GONE);
			if (dataItem.getApp().equals("share")) {
				// count picks between an aggregate line and a single-item line. With count 3 the
				// text names the module title and a highlighted 3, while 1 or less uses the
				// single-item wording built from the app and action titles.
				if (count > 1) {
					tv_one.setText(Html.fromHtml(sendUserName + "在<font color=" + '\"' + "#4680ff" + '\"' + ">"
							+ moduleTitle + "</font>中共享了<font color=" + '\"' + "#4680ff" + '\"' + ">" + count
							+ "</font>条数据给您"));
				} else {
					tv_one.setText(Html.fromHtml(sendUserName + "已将<font color=" + '\"' + "#4680ff" + '\"' + ">"
							+ appTitle + "</font>数据<font color=" + '\"' + "#4680ff" + '\"' + ">" + actionTitle
							+ "</font>给您"));
				}
			} else if (dataItem.getApp().equals("transfer")) {
				if (count > 1) {
					tv_one.setText(Html.fromHtml(sendUserName + "在<font color=" + '\"' + "#4680ff" + '\"' + ">"
							+ moduleTitle + "</font>中移交了<font color=" + '\"' + "#4680ff" + '\"' + ">" + count
							+ "</font>条数据给您"));
				} else {
					tv_one.setText(Html.fromHtml(sendUserName + "已将<font color=" + '\"' + "#4680ff" + '\"' + ">"
							+ appTitle + "</font>数据<font color=" + '\"' + "#4680ff" + '\"' + ">" + actionTitle
							+ "</font>给您"));
				}
			} else if (dataItem.getApp().equals("remind")) {
				if (count > 1) {
					tv_one.setText(Html.fromHtml("您在<font color=" + '\"' + "#4680ff" + '\"' + ">" + moduleTitle
							+ "</font>中有<font color=" + '\"' + "#4680ff" + '\"' + ">" + count + "</font>条数据待查看"));
				} else {
					tv_one.setText(Html.fromHtml(
							"您在<font color=" + '\"' + "#4680ff" + '\"' + ">" + appTitle + "</font>" + "中有数据待查看"));
				}
			} else if (dataItem.getApp().equals("rulesengine")) {
				// rulesengine shows the entity body as the whole highlighted line, with no sender
				// name.
				tv_one.setText(Html.fromHtml("<font color=" + '\"' + "#4680ff" + '\"' + ">" + dataItem.getBody() + "</font>"));
			}
		} else if (dataItem.getNotice_type().equals("jobchange")) {
			tv_three.setText(createTime);
			tv_four.setVisibility(View.GONE);
			tv_five.setVisibility(View.GONE);
			tv_one.setText(Html.fromHtml("您的岗位有变动,请点击<font color=" + '\"' + "#4680ff" + '\"' + ">查看详情</font>"));
		}

	}


    public void newsJumpData(WorkBenchNewsItemEntity dataItem, final Context context) {
		// The app key is split before any branch, so it must be non-null for every notice type,
		// including jobchange and system.
		String apkKey = dataItem.getApp_key();
		String[] handleAppKey = apkKey.split("_");
		String appId = handleAppKey[0];
		if (dataItem.getNotice_type().equals("consign")) {//消息抄送

			String nodeStatus = dataItem.getNodeStatus();
			String label ="";
			// The defaults match the untreated case: action 2, an empty label and node judging on.
			// accept switches to action 0 without node judging. refuse shows a toast and still
			// opens the flow with action 2, node judging on, and the same label literal that
			// jumpWorkFlow compares with the action title. Any other node status does nothing, and
			// a null status throws.
			int act = 2;
			boolean nodeJud = true;
			if (nodeStatus.equals("untreated")){//未处理

				jumpWorkFlow(dataItem, act, label,nodeJud, context);


			}else if (nodeStatus.equals("accept")){//已接受

				 act = 0;
				 label ="";
				 nodeJud = false;

				jumpWorkFlow(dataItem, act, label,nodeJud, context);


			}else if (nodeStatus.equals("refuse")){//已拒绝

				ToastUtil.getInstance().showShortToast("已被您拒绝,无权操作");
				 act = 2;
				 label ="抄送";
				 nodeJud = true;

				jumpWorkFlow(dataItem, act, label,nodeJud, context);

			}
				
							

		} else if (dataItem.getNotice_type().equals("comment")) {
			if (dataItem.getApp().equals("comment")) {
				// For both comment and textat, workflow items open the flow detail with action 2
				// and no node judging. Store items under comment only show a toast, and all other
				// items go to jumpInfo.
				if (dataItem.getApp_type().equals("workflow")) {
					jumpWorkFlow(dataItem, 2, "",false, context);
				} else if (dataItem.getApp_type().equals("store")) {
					ToastUtil.getInstance().showShortToast("文档暂不支持查看");
				} else {
					jumpInfo(dataItem, context);
				}
			} else if (dataItem.getApp().equals("textat")) {
				if (dataItem.getApp_type().equals("workflow")) {
					jumpWorkFlow(dataItem, 2, "",false, context);
				} else {
					jumpInfo(dataItem, context);
				}
			}
		} else if (dataItem.getNotice_type().equals("other")) {
			// The label literal is passed only when the action title equals it, and that same
			// match makes jumpWorkFlow add the cc id.
			if (dataItem.getAction_title().equals("抄送")){
				jumpWorkFlow(dataItem, 2, "抄送",false, context);
			}else {
				jumpWorkFlow(dataItem, 2, "",false, context);
			}

		} else if (dataItem.getNotice_type().equals("information")) {
			jumpInfo(dataItem, context);
		} else if (dataItem.getNotice_type().equals("jobchange")) {
			// Jobchange and system notices start their message-center activities by class, not by
			// an ARouter route.
			Intent intent = new Intent();
			intent.setClass(context, MessageCenterJobChangeActivity.class);
			context.startActivity(intent);
		} else if (dataItem.getNotice_type().equals("system")) {
			context.startActivity(new Intent(context, MessageCenterSystemMessageActivity.class));
		}

	}

	private void jumpInfo(WorkBenchNewsItemEntity dataItem, Context context) {

		// Callers here pass comment and information notices. Comment notices open the info detail
		// route built from parts of the app key, and information notices open the info route keyed
		// by the last segment of a link.
		if (dataItem.getNotice_type().equals("comment")) {
			// A null app key skips navigation entirely. The parts are read by position: for a key
			// a_b_c_d, the app id is b, the table id c and the instance id d, so the key needs at
			// least four parts or an ArrayIndexOutOfBoundsException follows.
			if (dataItem.getApp_key() != null) {
				String[] handleAppKey = dataItem.getApp_key().split("_");
				ARouter.getInstance().build("/coreflow/info/detail")
						.withString("appId", handleAppKey[1])
						.withString("instanceId", handleAppKey[3])
						.withString("infoTitle", dataItem.getModule_title())
						.withString("tableId", handleAppKey[2])
						.withString("init", "init")
						.withInt("action", 2)
						.withTransition(0, 0)
						.navigation();
			}
		} else {
			Postcard postcard = ARouter.getInstance().build("/coreflow/info");
			String[] handleLink;
			// The table id is the last path segment, so x/y/z yields z. The link is used when an
			// app title exists and the url otherwise, and whichever is chosen must be non-null.
			if (dataItem.getApp_title() != null) {
				handleLink = dataItem.getLink().split("/");
				postcard.withString("tableId",handleLink[handleLink.length - 1]);
			} else {
				handleLink = dataItem.getUrl().split("/");
				postcard.withString("tableId", handleLink[handleLink.length - 1]);
			}
			postcard.withString("title", dataItem.getApp_title());
			// withTransition(0, 0) passes no enter or exit animation.
			postcard.withTransition(0, 0).navigation();
		}

	}

	private void jumpWorkFlow(WorkBenchNewsItemEntity dataItem, int action, String label, boolean isNodeJudge,Context context) {
		// Indices are counted from the end: for a_b_c_d the workflow id is b and the instance id
		// is d, so the key needs at least three parts.
		String[] handleAppKey = dataItem.getApp_key().split("_");
		Postcard postcard = ARouter.getInstance().build("/coreflow/flow/detail");
		if (dataItem.getAction_title().equals("抄送")){
			// scId is added only for the cc action title. nodeId and stepId below both carry the
			// node key.
			postcard.withString("scId", dataItem.getCc_id());
		}
		postcard.withString("workTitle", dataItem.getApp_title())
				.withString("workflowId", handleAppKey[handleAppKey.length - 3])
				.withString("instanceId", handleAppKey[handleAppKey.length - 1])
				.withString("nodeId", dataItem.getNode_key())
				.withString("labelName", label)
				.withString("stepId", dataItem.getNode_key())
				.withInt("action", action)
				.withBoolean("nodeJudge",isNodeJudge)
				.withTransition(0, 0).navigation();

	}

	public void readUnreadMessageById(WorkBenchNewsItemEntity dataItem) {

		// The service takes an array of ids, so the single id is wrapped in a one-element array.
		String[] id = new String[1];
		id[0] = dataItem.getId();

		HomePageDataServiceImpl.readUnreadMessageById(id, new AyResponseCallback<String>() {
			// A success needs no handling here. Only a failure is shown, as an error toast with
			// the exception's message.
			@Override
			public void onSuccess(String result) {

			}

			@Override
			public void onFail(ApiException e) {
				ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);

			}
		});
	}
}
