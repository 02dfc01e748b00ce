/*
 * Screen that builds the rule list for a custom filter and submits it. With the title "新建筛选", or
 * when the label has no usable cached rules, one default rule is made for each cached filter
 * field. Otherwise the label's cached rules are copied and a field is made from each one that
 * still resolves. A CustomFilterAdapter edits the rules in place. On submit they are checked,
 * stored in LabelCache, and the result list is opened for a result. That result is passed back to
 * this screen's caller, and every activity result is also passed to the registered observers.
 */
package com.altano.coreflow.customfilter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.core.IActivityObserver;
import com.altano.base.utils.FastClickUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.customfilter.adapter.CustomFilterAdapter;
import com.altano.coreflow.customfilter.model.FilterField;
import com.altano.coreflow.customfilter.model.FilterRule;
import com.altano.coreflow.customfilter.util.CustomFilterRuleUtil;
import com.altano.coreflow.customfilter.util.DeepCloneUtil;
import com.altano.coreflow.customfilter.util.FilterDatetimeUtil;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.provider.IWorkActivityObservable;
import com.galveza.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Stack;

/**
 * 自定义筛选页面
 *
 */
public class CustomFilterActivity extends BaseActivity implements IWorkActivityObservable {

    @BindView(R.id.activity_custom_filter_expListView)
    ExpandableListView expandableListView;
    @BindView(R.id.activity_custom_filter_submit)
    TextView submit_btn;

    /**
     * Chosen once when the class loads, from 0 to 65534. This keeps it within the 16 bits that
     * startActivityForResult accepts, and it stays fixed for the life of the process.
     */
    private static final int REQ_ADD_LABLE_RESULT = new Random().nextInt(0xffff);

    private String title;
    private String type;
    private String appId;
    private String tableId;
    private String labelId;
    private String labelName;
    private int groupPosition;
    private int childPosition;

    /**
     * Holds each observer at most once (addObserver checks first). Observers are notified in the
     * order they were pushed.
     */
    Stack<IActivityObserver> observers = new Stack<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_custom_filter, title);
        ButterKnife.bind(this);

        type = getIntent().getStringExtra("type");
        appId = getIntent().getStringExtra("appId");
        tableId = getIntent().getStringExtra("tableId");
        labelId = getIntent().getStringExtra("labelId");
        labelName = getIntent().getStringExtra("labelName");
        groupPosition = getIntent().getIntExtra("groupPosition", 0);
        childPosition = getIntent().getIntExtra("childPosition", 0);

        // Set only when the label's cached rules are used. It decides whether the groups start out
        // expanded.
        boolean hasEditFilter = false;
        List<FilterField> fields = new ArrayList<>();
        final List<FilterRule> rules = new ArrayList<>();
        if ("新建筛选".equals(title)) {
            newFilter(fields, rules);
        } else {
            List<FilterRule> editFilterRules = LabelCache.getInstance().getFilterRules(labelId);
            editFilterRules = DeepCloneUtil.<FilterRule>deepCopy(editFilterRules);
            // If the copied list is null or empty, the screen falls back to the defaults, just as
            // for a new filter.
            if (editFilterRules != null && editFilterRules.size() != 0) {
                hasEditFilter = true;
                rules.addAll(CustomFilterRuleUtil.formatRuleValue(editFilterRules));
                editFilter(fields, rules);
            } else {
                newFilter(fields, rules);
            }
        }

        // Without fields, no adapter or submit listener is ever set, so the screen stays blank and
        // inert.
        if (fields.size() == 0) {
            return;
        }

        // 获取更多里的内容
        List<FilterField> moreFields = CustomFilterRuleUtil.getMoreFieldsList(fields, type);
        // A "更多" entry with only a title is added as the last group. The adapter gets the extra
        // fields separately, and the expand loop below uses this title to leave that group closed.
        if (moreFields != null && moreFields.size() > 0) {
            FilterField filterField = new FilterField();
            filterField.setTitle("更多");
            fields.add(filterField);
        }

        final CustomFilterAdapter adapter = new CustomFilterAdapter(this, this, fields, rules, expandableListView, moreFields);
        expandableListView.setAdapter(adapter);
        if (hasEditFilter) {
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                if (!"更多".equals(adapter.getGroup(i).getTitle())) {
                    expandableListView.expandGroup(i);
                }
            }
        }

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a second tap that comes too soon, so the result list is not opened twice.
                if (FastClickUtil.isFastDoubleClick())
                    return;
                String checkMsg = checkValue(rules);
                if (!TextUtils.isEmpty(checkMsg)) {
                    ToastUtil.getInstance().showToast(checkMsg, ToastUtil.TOAST_TYPE.ERROR);
                    return;
                }

                // Rules reach LabelCache only after every check has passed. A failed check leaves
                // the cache as it was.
                LabelCache.getInstance().addAllRules(rules);
                // 跳转到展示数据列表
                jumpToDataList();
            }
        });
    }

    /**
     * Jump to the data list page
     */
    private void jumpToDataList() {
        // The extras are passed on unchanged so that the result screen can send the label and
        // positions back. They arrive in onActivityResult under REQ_ADD_LABLE_RESULT.
        Intent intent = new Intent(CustomFilterActivity.this, CustomFilterResultListActivity.class);
        intent.putExtra("appId", appId);
        intent.putExtra("tableId", tableId);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        intent.putExtra("labelName", labelName);
        intent.putExtra("labelId", labelId);
        intent.putExtra("groupPosition", groupPosition);
        intent.putExtra("childPosition", childPosition);
        startActivityForResult(intent, REQ_ADD_LABLE_RESULT);
    }

    /**
     * 编辑筛选时
     *
     * @param fields       筛选字段列表
     * @param rules        筛选规则列表
     */
    private void editFilter(List<FilterField> fields, List<FilterRule> rules) {
        // The title comes from the custom field schema keyed "field_table". For the "workflow"
        // table it can also come from a system field. A rule that resolves to neither gets no
        // field, although it stays in rules.
        for (FilterRule rule : rules) {
            Schema schema = CustomFilterRuleUtil.getSchema(rule.getField()+"_"+rule.getTable());
            // 判断当前筛选规则是否有有效的自定义字段
            // 如果存在则获取自定义字段添加到列表
            // 以避免由于自定义字段删除后筛选规则中存有的字段还存在而报错
            String title;
            if (schema != null) {
                title = schema.getTitle();
            } else if ("workflow".equals(rule.getTable())) {
                // 获取系统字段
                FilterField systemField = LabelCache.getInstance().getWfSystemField(rule.getField());
                if (systemField != null) {
                    title = systemField.getTitle();
                } else {
                    // 如果系统字段也不存在，则表示错误数据，不对其进行处理
                    continue;
                }
            } else {
                // 如果自定义字段和系统字段都不存在，则表示错误数据，不对其进行处理
                continue;
            }

            rule.setTitle(title);

            // 生成筛选字段对象添加到筛选字段列表
            FilterField field = CustomFilterRuleUtil.getField(rule);
            fields.add(field);
        }
    }

    /**
     * 新建筛选时
     *
     * @param contents     筛选字段列表
     * @param filterRules  筛选规则列表
     */
    private void newFilter(List<FilterField> contents, List<FilterRule> filterRules) {
        // Builds exactly one rule for each cached field, in the same order, so field i and rule i
        // match up.
        List<FilterField> filterFields = LabelCache.getInstance().getFilterFields();
        contents.addAll(filterFields);
        for (FilterField field : contents) {
            FilterRule rule = CustomFilterRuleUtil.getRule(field);
            filterRules.add(rule);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the result list ends this screen. It copies label, type
        // and both positions back to the caller, or returns a bare RESULT_OK when there is no
        // data. Observers are notified for every result either way, even after finish().
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_ADD_LABLE_RESULT) {
                if (data != null) {
                    Intent intent = new Intent();
                    Parcelable labelInfo = data.getParcelableExtra("label");
                    intent.putExtra("label", labelInfo);
                    String labelType = data.getStringExtra("type");
                    intent.putExtra("type", labelType);
                    int groupPosition = data.getIntExtra("groupPosition", 0);
                    intent.putExtra("groupPosition", groupPosition);
                    int childPosition = data.getIntExtra("childPosition", 0);
                    intent.putExtra("childPosition", childPosition);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }
        }
        notifyAllObserver(requestCode, resultCode, data);
    }

    @Override
    public void addObserver(IActivityObserver observer) {
        if (!observers.contains(observer)) {
            observers.push(observer);
        }
    }

    @Override
    public void notifyAllObserver(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 检测筛选的数值是否合法
     *
     * @param rules 筛选规则列表
     * @return 错误信息，合法时为空字符串
     */
    private String checkValue(List<FilterRule> rules) {
        // Rules without a value object are skipped. Number rules with the "scope" symbol go to
        // checkNum, and rules with the "custom" symbol go to checkDate. The first non-empty
        // message is returned, so at most one error is shown at a time.
        String errorMsg = "";
        for (FilterRule rule : rules) {
            FilterRule.ValueBean valueBean = rule.getValueX();
            if (valueBean == null) {
                continue;
            }
            if ("number".equals(rule.getType()) && "scope".equals(rule.getSymbol())) {
                errorMsg = checkNum(valueBean, rule.getTitle());
            } else if ("custom".equals(rule.getSymbol())) {
                errorMsg = checkDate(rule);
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                return errorMsg;
            }
        }
        return errorMsg;
    }

    /**
     * 检测区间筛选的数字是否合法
     *
     * @param valueBean 值对象
     * @param fieldName 字段名称
     * @return 错误信息，合法时为空字符串
     */
    private String checkNum(FilterRule.ValueBean valueBean, String fieldName) {
        String errorMsg = "";
        try {
            // A missing bound takes a default: 65535 for max and -1 for min. Example: max "" with
            // min "70000" compares 65535 < 70000, which is an error, while max "5" with min ""
            // passes. Text that is not a number throws NumberFormatException, which yields the
            // "must be a number" message.
            double maxNum = 0xffff;
            String maxStr = valueBean.getMax();
            if (!TextUtils.isEmpty(maxStr)) {
                maxNum = Double.parseDouble(maxStr);
            }

            double minNum = -1;
            String minStr = valueBean.getMin();
            if (!TextUtils.isEmpty(minStr)) {
                minNum = Double.parseDouble(minStr);
            }

            if (maxNum < minNum) {
                errorMsg = "【"+fieldName+"】最大值必须大于等于最小值！";
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = "【"+fieldName+"】输入的值必须是个数字！";
        }
        return errorMsg;
    }

    /**
     * 检测自定义日期筛选是否合法
     *
     * @param rule 筛选规则对象
     * @return 错误信息，合法时为空字符串
     */
    private String checkDate(FilterRule rule) {
        String errorMsg = "";
        // FilterDatetimeUtil.getTimeFormat must run before the static timeFormat is read, because
        // it is what sets that value for this schema.
        String dateType = "yyyy-MM-dd HH:mm:ss";
        try {
            Schema schema = CustomFilterRuleUtil.getSchema(rule.getField()+"_"+rule.getTable());
            if (schema != null) {
                // 根据自定义字段的配置 判断返回的日期格式
                FilterDatetimeUtil.getTimeFormat(schema);
                dateType = FilterDatetimeUtil.timeFormat;
            }

            SimpleDateFormat sdf = new SimpleDateFormat(dateType);
            // These placeholders are used only when a bound is empty. SimpleDateFormat is lenient
            // by default, so month and day values out of range roll over instead of failing.
            Date maxDate = sdf.parse("9999-99-99 00:00:00");
            Date minDate = sdf.parse("0000-00-00 00:00:00");
            FilterRule.ValueBean valueBean = rule.getValueX();

            String maxStr = valueBean.getMax();
            if (!TextUtils.isEmpty(maxStr)) {
                maxDate = sdf.parse(maxStr);
            }

            String minStr = valueBean.getMin();
            if (!TextUtils.isEmpty(minStr)) {
                minDate = sdf.parse(minStr);
            }

            // Date.compareTo returns exactly -1 when the end is before the start. Any
            // ParseException is caught below and an empty message is returned, so a date that
            // cannot be parsed passes the check.
            if (maxDate.compareTo(minDate) == -1) {
                errorMsg = "【"+rule.getTitle()+"】结束时间必须大于等于开始时间！";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorMsg;
    }

}
