/*
 * Draws one work search result and opens its detail screen when it is tapped. bindWork stores the
 * entity and calls fillViews, which copies the entity's fields into this view and fills in the
 * title, snippet, creator, time and state texts. The click handler then reads those copied fields
 * to build an ARouter route to a workflow or information detail. bindWork has to run before the
 * first tap, because the handler depends on the type and link that it sets.
 */
package com.android.altano.activity.workbench.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.altano.R;
import com.android.altano.activity.workbench.models.WorkBenchSearchWorkEntity;
import com.altano.appresource.util.ToastUtil;

/**
 * 搜索——工作项
 */

public class WorkBenchSearchWorkView extends RelativeLayout {

    private final WorkBenchSearchMyKeywordTextView titleView, contentView;
    private TextView nameView,timeView,stateView;
    private Context context;
    private String[] linkParts;




    private String[] navs;
	public WorkBenchSearchWorkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Inflating with this view as root returns this view, so the local contentView, which
		// shadows the field, is the whole item, and the click listener below covers all of it.
		View contentView = View.inflate(getContext(), R.layout.view_workbench_search_listview_work,this);

		nameView = (TextView) contentView.findViewById(R.id.search_work_name);
        titleView = (WorkBenchSearchMyKeywordTextView) contentView.findViewById(R.id.search_work_title);
        this.contentView = (WorkBenchSearchMyKeywordTextView) contentView.findViewById(R.id.search_work_content);
        timeView = (TextView) contentView.findViewById(R.id.search_work_time);
		stateView = (TextView) contentView.findViewById(R.id.search_work_state);

		// Workflow items always open. Info items open only when link is non-empty; otherwise a
		// toast says the item needs no navigation to be viewed. Other types ignore the tap.
		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                //打开流程或信息
                if(type.equals("workflow")) {
                    openFlowDetail();
                }else if(type.equals("info")) {
                    if(link != null && !link.isEmpty()) {
                        openInfoDetail();
                    }else {
                        ToastUtil.getInstance().show("该信息无需跳转查看");
                    }
                }
			}
		});
        // 获取“关键字”
        SharedPreferences sp = this.context.getSharedPreferences("KeyWord", Context.MODE_PRIVATE);
        // The default is empty when nothing is stored, and bindWork overwrites this value.
        keyword = sp.getString("keyWord","");

   }


    /**
     * 渲染UI
     */
    private void fillViews(){
        // Only the last ">>" segment is shown as the state, e.g. "A>>B>>C" shows "C"; navs is also
        // kept for the fallback title in openFlowDetail.
        navs = entity.getNavs().split(">>");
        workId = entity.getId();
        type = entity.getType();
        this.link = entity.getLink();
        // The link is split on "-" once here so both detail routes can index the parts, e.g.
        // "w-12-s-34" gives workflowId "12" and instanceId "34".
        linkParts = entity.getLink().split("-");
        this.nodeId = entity.getNodeid();
        creatorId = entity.getCreatorid();
        mainColumn = entity.getMaincolumn();
        creatorName = entity.getCreatorname();
        this.highlight = entity.getHighlight();
        this.lastModified = entity.getLast_modified();
        this.stepId = entity.getStep_id();
        this.createdAt = entity.getCreatedAt();

        // If the formatted snippet still holds <em>, the keyword view colours it; otherwise the
        // raw highlight is shown without spans.
        StringBuffer buffer = contentView.formatHighlight(highlight);
        String sb= String.valueOf(buffer);

        if (!sb.contains("<em>")){
            contentView.setText(highlight);
        } else{
            contentView.highlightKeyword(sb,contentView);
        }

        if(TextUtils.isEmpty(mainColumn)) {
            titleView.setText("业务数据");
        }else {
            // 只截取显示用的标题，不修改原字段
            String title = mainColumn;
            // Everything from the first "#@" is dropped, e.g. "Report#@x" shows "Report"; an empty
            // main column shows 业务数据 (business data) instead.
            if(title.contains("#@")) {
                title = mainColumn.substring(0,mainColumn.indexOf("#@"));
            }
            if (!title.contains("<em>")){
                titleView.setText(title);
            } else{
                titleView.highlightKeyword(title,titleView);
            }
        }
        nameView.setText(creatorName);
        timeView.setText(lastModified);
        stateView.setText(navs[navs.length-1]);
    }

    /**
     * 打开流程详情
     */
    private void openFlowDetail() {
        Postcard postcard = ARouter.getInstance().build("/coreflow/flow/detail");
        if(!TextUtils.isEmpty(mainColumn)) {
            // The route title strips the <em> tags but, unlike the row, keeps any "#@" suffix.
            // With no main column it takes the second breadcrumb segment, or 未知 (unknown) when
            // there is none.
            postcard.withString("workTitle", mainColumn.replace("<em>","").replace("</em>",""));
        }else {
            if(navs != null && navs.length > 1) {
                postcard.withString("workTitle", navs[1]);
            }else {
                postcard.withString("workTitle", "未知");
            }
        }
        postcard.withString("workflowId",linkParts[1])
                .withString("instanceId", linkParts[3])
                .withString("stepid", this.stepId);

        // A null nodeId sends action 2 with nodeJudge true; any other nodeId, even an empty one,
        // is passed on with action 0 and nodeJudge false.
        if(nodeId == null) {
            postcard.withInt("action",2)
                    .withBoolean("nodeJudge",true);
        }else {
            postcard.withString("nodeId", this.nodeId)
                    .withInt("action",0)
                    .withBoolean("nodeJudge",false);
        }
        postcard.withTransition(0,0).navigation();

    }

	/**
	 * 打开信息详情
	 * */
	private void openInfoDetail() {
		// Uses parts 1 and 2 of the link, while the flow route uses parts 1 and 3.
		ARouter.getInstance().build("/coreflow/info/detail")
				.withString("appId",linkParts[1])
				.withString("instanceId",linkParts[2])
				.withInt("action",2)
				.withTransition(0,0)
				.navigation();
	}

	private int position;
    private String workId;
    private String type;
    private String link;
    private String nodeId;
    private String creatorId;
    private String mainColumn;
    private String creatorName;
    private String highlight;
    private String stepId;
    private String lastModified;
    private String createdAt;
    private String keyword;
    private WorkBenchSearchWorkEntity entity;
	/**
	 * The keyword passed in here replaces the one read from preferences in the constructor.
	 */
	public void bindWork(WorkBenchSearchWorkEntity workEntity, int position, String keyword) {
        this.position = position;
        this.entity = workEntity;
        this.keyword = keyword;
		fillViews();
	}
}
