/*
 * Form for creating or editing a service notice filter. bind resets the inputs and starts a load
 * chain: getEntList fetches entities, then getNoticeTypeList fetches notice types. These fill
 * entList and noticeTypeList, which the dropdown popups then show and from which the summary texts
 * are rebuilt. The OK button validates the name, selected types, entities and time range, then
 * writes them into filterTag as strings and a list and hands it to the listener. Cancel hands back
 * null. loadView covers the form from bind until the chain succeeds or a request fails.
 */
package com.galveza.component_chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.EntListBean;
import com.altano.appresource.entity.SwitchUserAndEntData;
import com.altano.appresource.request.EntRequest;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.R;
import com.galveza.component_chat.api.FavoriteApi;
import com.galveza.component_chat.models.NoticeTypeBean;
import com.galveza.component_chat.models.ServiceNoticeFilterTag;
import com.galveza.component_datapicker.bottomsheet.datetime.DateTimeListener;
import com.galveza.component_datapicker.bottomsheet.datetime.DateTimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NoticeFilterDetailView extends LinearLayout implements View.OnClickListener {

	/**
	 * filterTag is null when the user cancelled; otherwise it is the filled tag, and isEditing
	 * tells whether it came from bind.
	 */
	public interface FilterActionListener {
		void onAction(boolean isEditing, ServiceNoticeFilterTag filterTag);
	}

	private TextView actionTitle, noticeTypeSpanner, cancelBtn, okBtn, startTime, endTime, entSpanner;
	private LinearLayout customTimeLayout;
	private EditText filterNameInput;
	private RadioGroup timeGroup;
	private View loadView;


	private FilterActionListener filterActionListener;
	/**
	 * Tag passed to bind when editing, or a fresh instance otherwise; OK mutates it and returns
	 * the same object.
	 */
	private ServiceNoticeFilterTag filterTag;
	private boolean editing = false;

	public NoticeFilterDetailView(Context context) {
		super(context);
		init();
	}

	public NoticeFilterDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NoticeFilterDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void setFilterActionListener(FilterActionListener filterActionListener) {
		this.filterActionListener = filterActionListener;
	}


	/**
	 * The two lists are created here because the popups and the network callbacks all share these
	 * same instances; bind must not run before init has.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_notice_filter_detail, this);


		actionTitle = findViewById(R.id.action_title);
		filterNameInput = findViewById(R.id.tv_filter_name);
		entSpanner = findViewById(R.id.ent_spanner);
		noticeTypeSpanner = findViewById(R.id.notice_type_spanner);
		timeGroup = findViewById(R.id.time_group);
		startTime = findViewById(R.id.start_time);
		endTime = findViewById(R.id.end_time);
		customTimeLayout = findViewById(R.id.custom_time_layout);
		cancelBtn = findViewById(R.id.action_cancel);
		okBtn = findViewById(R.id.action_ok);
		loadView = findViewById(R.id.load_view);

		entSpanner.setOnClickListener(this);
		noticeTypeSpanner.setOnClickListener(this);
		startTime.setOnClickListener(this);
		endTime.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);

		timeGroup.setOnCheckedChangeListener((group, checkedId) -> customTimeLayout.setVisibility(checkedId == R.id.custom_time ? VISIBLE : GONE));

		entList = new ArrayList<>();
		noticeTypeList = new ArrayList();
	}

	/**
	 * Passing null starts a new filter; a non-null tag is edited in place.
	 */
	public void bind(ServiceNoticeFilterTag filterTag) {
		loadView.setVisibility(VISIBLE);

		editing = filterTag != null;
		if (editing) {
			this.filterTag = filterTag;
		} else {
			this.filterTag = new ServiceNoticeFilterTag();
		}


		actionTitle.setText(editing ? "编辑" : "新建");
		filterNameInput.setText(editing ? filterTag.getFilterName() : "");

		entSpanner.setText("");
		noticeTypeSpanner.setText("");
		startTime.setText("");
		endTime.setText("");



		// Each contains check is independent, and a later check() replaces an earlier one. A
		// stored {"type":"today",...} matches "day" and selects near_day. For "custom", the JSON
		// is parsed to restore value.start and value.end. getCreatedTime must be non-null here.
		if (editing) {
			if (filterTag.getCreatedTime().contains("all")) {
				timeGroup.check(R.id.time_all);
			}

			if (filterTag.getCreatedTime().contains("month")) {
				timeGroup.check(R.id.near_month);
			}
			if (filterTag.getCreatedTime().contains("week")) {
				timeGroup.check(R.id.near_week);
			}
			if (filterTag.getCreatedTime().contains("day")) {
				timeGroup.check(R.id.near_day);
			}


			if (filterTag.getCreatedTime().contains("custom")) {
				timeGroup.check(R.id.custom_time);
				JSONObject object = JSON.parseObject(filterTag.getCreatedTime());
				startTime.setText(object.getJSONObject("value").getString("start"));
				endTime.setText(object.getJSONObject("value").getString("end"));
			}

		} else {
			timeGroup.check(R.id.time_all);
		}

		// Starts the entity fetch; the notice type fetch is chained from its success.
		getEntList();
	}

	@Override
	public void onClick(View v) {

		// Nothing happens on OK while no listener is set, and validation stops at the first
		// failing rule with a warning toast.
		if (v.getId() == R.id.action_ok) {
			if (filterActionListener != null) {

				if (TextUtils.isEmpty(filterNameInput.getText().toString())) {
					ToastUtil.getInstance().showWithType("请输入筛选名称", ToastUtil.TOAST_TYPE.WARNING);
					return;
				}

				filterTag.setFilterName(filterNameInput.getText().toString());

				// 获取提醒类型
				JSONArray typeArray = new JSONArray();
				for (Object noticeType : noticeTypeList) {
					if (noticeType instanceof NoticeTypeBean.FirstBean.IncludeBean) {
						NoticeTypeBean.FirstBean.IncludeBean noticeTypeBean = (NoticeTypeBean.FirstBean.IncludeBean) noticeType;
						if (noticeTypeBean.isCheck()) {
							typeArray.add(noticeTypeBean.getApp());
						}
					}
				}

				if (typeArray.size() == 0) {
					ToastUtil.getInstance().showWithType("请选择提醒类型", ToastUtil.TOAST_TYPE.WARNING);
					return;
				}

				filterTag.setNoticeType(typeArray.toJSONString());

				// 获取空间Id
				List<ServiceNoticeFilterTag.EntIdBean> entIdsList = new ArrayList<>();
				for (EntListBean bean : entList) {
					if (bean.isCheck()) {
						ServiceNoticeFilterTag.EntIdBean entIdBean = new ServiceNoticeFilterTag.EntIdBean();
						entIdBean.setEntId(bean.getEid());
						entIdBean.setEntName(bean.getValue());
						entIdsList.add(entIdBean);
					}
				}

				if (entIdsList.size() == 0) {
					ToastUtil.getInstance().showWithType("请选择空间", ToastUtil.TOAST_TYPE.WARNING);
					return;
				}

				filterTag.setEntId(entIdsList);

				// 获取时间参数
				JSONObject timeObject = new JSONObject();
				JSONObject valueObject = new JSONObject();

				if (timeGroup.getCheckedRadioButtonId() == R.id.time_all) {
					timeObject.put("type", "all");
				}
				if (timeGroup.getCheckedRadioButtonId() == R.id.near_month) {
					timeObject.put("type", "month");
				}
				if (timeGroup.getCheckedRadioButtonId() == R.id.near_week) {
					timeObject.put("type", "week");
				}
				if (timeGroup.getCheckedRadioButtonId() == R.id.near_day) {
					timeObject.put("type", "today");
				}
				if (timeGroup.getCheckedRadioButtonId() == R.id.custom_time) {
					timeObject.put("type", "custom");

					// 判断时间格式
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					try {
						Date startDate = format.parse(startTime.getText().toString());
						Date endDate = format.parse(endTime.getText().toString());

						// Date.compareTo returns -1, 0 or 1, so equal start and end times, at
						// minute precision, are rejected along with reversed ones.
						int order = startDate.compareTo(endDate);
						if (order != -1) {
							ToastUtil.getInstance().showWithType("结束时间必须大于起始时间！", ToastUtil.TOAST_TYPE.WARNING);
							return;
						}
					} catch (ParseException e) {
						e.printStackTrace();
						ToastUtil.getInstance().showWithType("请选择起始时间和结束时间", ToastUtil.TOAST_TYPE.WARNING);
						return;
					}

					valueObject.put("start", startTime.getText().toString());
					valueObject.put("end", endTime.getText().toString());
				}

				timeObject.put("value", valueObject);


				filterTag.setCreatedTime(timeObject.toJSONString());

				filterActionListener.onAction(editing, filterTag);
			}
		} else if (v.getId() == R.id.action_cancel && filterActionListener != null) {
			// Cancel reports the current editing flag with a null tag.
			filterActionListener.onAction(editing, null);

		} else if (v.getId() == R.id.ent_spanner) {
			showEntPopup();
		} else if (v.getId() == R.id.notice_type_spanner) {
			showNoticeTypePopup();
		} else if (v.getId() == R.id.start_time) {
			// A null date leaves the dialog open and the text unchanged. The picked time is also
			// stored as epoch millis in the view's tag.
			showDatePicker("开始时间", new DateTimeListener() {
				@Override
				public void onDateTimeSet(DialogFragment dialog, Date date) {
					if (date == null) {
						return;
					}

					dialog.dismiss();
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					startTime.setText(format.format(date));
					startTime.setTag(date.getTime());
				}
			});
		} else if (v.getId() == R.id.end_time) {
			showDatePicker("结束时间", new DateTimeListener() {
				@Override
				public void onDateTimeSet(DialogFragment dialog, Date date) {
					if (date == null) {
						return;
					}

					dialog.dismiss();
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					endTime.setText(format.format(date));
					endTime.setTag(date.getTime());

				}
			});
		}
	}


	/**
	 * 打开时间选择
	 */
	private void showDatePicker(String title, DateTimeListener dataPickListener) {
		// The cast requires this view to live in a BaseActivity, since the picker needs its
		// fragment manager; the picker opens on the current time.
		new DateTimePicker.Builder(((BaseActivity) getContext()).getSupportFragmentManager())
				.setTitle(title)//设置标题
				.setListener(dataPickListener)//自定义监听
				.setInitialDate(new Date())//设置默认时间
				.build().show(); //注意:创建完了需要调用此方法
	}


	/**
	 * Shared with EntListPopup; after each check change the summary text is rebuilt from the
	 * beans' check flags.
	 */
	private List<EntListBean> entList;

	private void showEntPopup() {
		View customerView = LayoutInflater.from(getContext()).inflate(R.layout.view_pop_list, null);
		EntListPopup popup = new EntListPopup(customerView, entSpanner.getWidth(), entSpanner.getWidth(), true, entList);
		popup.setOnCheckChangeListener(new CheckListPopup.OnCheckChangeListener() {
			@Override
			public void onCheckChanged() {
				// 获取选中空间
				updateEntText();
			}
		});

		popup.showAsDropDown(entSpanner);
	}

	/**
	 * Raw list because it holds the notice-type sort list as returned, which code here filters by
	 * type at use.
	 */
	private List noticeTypeList;

	private void showNoticeTypePopup() {
		View customerView = LayoutInflater.from(getContext()).inflate(R.layout.view_pop_list, null);
		NoticeTypePopup popup = new NoticeTypePopup(customerView, noticeTypeSpanner.getWidth(), noticeTypeSpanner.getWidth(), true, noticeTypeList);
		popup.setOnCheckChangeListener(new CheckListPopup.OnCheckChangeListener() {
			@Override
			public void onCheckChanged() {
				// 获取选中提醒类型
				updateNoticeTypeText();
			}
		});

		popup.showAsDropDown(noticeTypeSpanner);
	}

	private void updateEntText() {
		// The entity row is hidden when at most one entity was loaded.
		findViewById(R.id.ent_layout).setVisibility(entList.size() > 1 ? VISIBLE : GONE);
		// 获取选中空间
		String entName = "";
		// Checked names are joined with commas and the trailing comma is cut, so A and B checked
		// gives "A,B"; with none checked the text is "".
		for (EntListBean bean : entList) {
			if (bean.isCheck()) {
				entName = entName + bean.getValue() + ",";
			}
		}
		if (!TextUtils.isEmpty(entName)) {
			entName = entName.substring(0, entName.length() - 1);
		}
		entSpanner.setText(entName);
	}

	private void updateNoticeTypeText() {
		// 获取选中提醒类型
		String typeName = "";
		// Uses the same IncludeBean filter and comma joining as updateEntText, with the type's
		// name as the label.
		for (Object type : noticeTypeList) {
			if (type instanceof NoticeTypeBean.FirstBean.IncludeBean) {
				NoticeTypeBean.FirstBean.IncludeBean noticeTypeBean = (NoticeTypeBean.FirstBean.IncludeBean) type;
				if (noticeTypeBean.isCheck()) {
					typeName = typeName + noticeTypeBean.getName() + ",";
				}
			}
		}
		if (!TextUtils.isEmpty(typeName)) {
			typeName = typeName.substring(0, typeName.length() - 1);
		}
		noticeTypeSpanner.setText(typeName);
	}


	private void getEntList() {
		// Both requests use the entity id cached under this key; a non-String cached value would
		// throw at the cast.
		String entId = (String) CacheManager.get("CacheKey_USER_ENT_ID");
		EntRequest.getSwitchUserAndEntData(entId, new AyResponseCallback<SwitchUserAndEntData>(null) {
			@Override
			public void onSuccess(SwitchUserAndEntData switchUserAndEntData) {
				bindEntList(switchUserAndEntData);
			}
			public void bindEntList(SwitchUserAndEntData switchUserAndEntData) {
				// getNoticeTypeList runs only after a non-empty entity list. With a null or empty
				// list, only the toast is shown.
				if (switchUserAndEntData.getEntList() != null && switchUserAndEntData.getEntList().size() > 0) {
					entList.clear();
					if (editing) {
						for (EntListBean data : switchUserAndEntData.getEntList()) {
							// When editing, an entity is pre-checked if its eid appears as a
							// substring of the stored id string.
							data.setCheck(filterTag.getEntIdsString().contains(data.getEid()));
							entList.add(data);
						}
					} else {
						// A new filter keeps whatever check state the server objects arrive with.
						entList.addAll(switchUserAndEntData.getEntList());
					}

					updateEntText();

					getNoticeTypeList();
				} else {
					ToastUtil.getInstance().show("获取企业失败");
				}
			}

			@Override
			public void onFail(ApiException e) {
				loadView.setVisibility(INVISIBLE);
				ToastUtil.getInstance().show(e.message);
			}

		});
	}

	private void getNoticeTypeList() {
		String entId = (String) CacheManager.get("CacheKey_USER_ENT_ID");
		FavoriteApi.getNoticeTypes(entId, "serviceRemind", new AyResponseCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject response) {
				bindNoticeTypes(response);
			}

			public void bindNoticeTypes(JSONObject response) {
				super.onSuccess(response);
				noticeTypeList.clear();
				NoticeTypeBean noticeTypeBean = JSON.parseObject(response.toJSONString(), NoticeTypeBean.class);
				if (editing) {
					// When editing, only IncludeBean items are kept, and each is pre-checked if
					// its app value appears as a substring of the stored noticeType JSON. A new
					// filter keeps the whole sort list unchanged.
					for (Object type : noticeTypeBean.getSortList()) {
						if (type instanceof NoticeTypeBean.FirstBean.IncludeBean) {
							NoticeTypeBean.FirstBean.IncludeBean includeBean = (NoticeTypeBean.FirstBean.IncludeBean) type;
							includeBean.setCheck(filterTag.getNoticeType().contains(includeBean.getApp()));
							noticeTypeList.add(type);
						}
					}
				} else {
					noticeTypeList.addAll(noticeTypeBean.getSortList());
				}

				updateNoticeTypeText();
				// This is the success end of the load chain, so the loading cover is removed here.
				loadView.setVisibility(INVISIBLE);
			}

			@Override
			public void onFail(ApiException e) {
				super.onFail(e);
				loadView.setVisibility(INVISIBLE);
				ToastUtil.getInstance().show(e.message);
			}
		});
	}



}
