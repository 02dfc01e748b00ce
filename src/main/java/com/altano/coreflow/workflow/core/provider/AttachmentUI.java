/*
 * Shows a workflow form's attachment field as a list with an add button, and keeps the field's
 * value as a JSON array of server file paths. buildUI must run first, since the read and write
 * builders and the check methods use the adapter, the add button and the metadata it sets up. In
 * write mode, a tap opens a picker. Camera and gallery images go through a preview screen before
 * upload, while other files upload at once. Each upload or delete rewrites the JSON value and
 * rechecks the required rule, then broadcasts the change to related fields through notifyChange.
 */
package com.altano.coreflow.workflow.core.provider;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.upload.UploadServiceImpl;
import com.altano.appresource.util.Utils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.FastClickUtil;
import com.altano.base.utils.NetUtil;
import com.altano.coreflow.R;
import com.altano.coreflow.util.AttachUtil;
import com.altano.coreflow.view.FileImgDialog;
import com.altano.coreflow.view.NoScrollListView;
import com.altano.coreflow.workflow.core.adapter.AttachmentAdapter;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.AttachmentMode;
import com.altano.coreflow.workflow.core.utils.ConditionUtil;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.core.utils.MetaDataDecodeUtil;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.galveza.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AttachmentUI extends AbstractWorkUI implements View.OnClickListener {
	/**
	 * Each instance draws its own request codes from 0 to 65534, and onActivityResult tells its
	 * launches apart by them.
	 */
	private final int TAKE_PHOTO_WITH_DATA = new Random().nextInt(0xFFFF);
	private final int SELECTOR_PHOTO_WITH_DATA = new Random().nextInt(0xFFFF);
	private final int SELECTOR_FILE_WITH_DATA = new Random().nextInt(0xFFFF);
	private final int EDIT_PHOTO_WITH_DATA = new Random().nextInt(0xFFFF);
	NoScrollListView listView;
	ImageView addView;
	View view;
	AttachmentMode metadata;
	private AttachmentAdapter attachmentAdapter;

	@Override
	protected void checkStatus() {
		// A display value of 0 hides the whole row. The warn icon shows only when require is
		// non-zero and the metadata marks the field as required for this table.
		display = MetaDataDecodeUtil.isDisplayable(metadata, field.getTable_id());
		if (display == 0) {
			formDisplay(false);
		} else {
			formDisplay(true);
			if (require == 0) {
				getUiShow().setWarnIcon(false);
			} else {
				int isRequired = MetaDataDecodeUtil.isRequired(metadata, field.getTable_id());
				if (isRequired == 1)
					getUiShow().setWarnIcon(true);
				else
					getUiShow().setWarnIcon(false);
			}
		}
	}

	@Override
	public void buildUI(Activity activity) {
		// An empty mode replaces missing metadata, so later MetaDataDecodeUtil and ConditionUtil
		// calls always get a non-null object.
		metadata = SchemaUtil.getMetaDataModel(field.getSchema(), AttachmentMode.class);
		if (metadata == null)
			metadata = new AttachmentMode();
		// Inflating with valueLayout as the root attaches the layout, so the lookups below search
		// within valueLayout.
		view = View.inflate(activity, R.layout.view_attach_ui, valueLayout);
		getUiShow().setOriention(true);
		getUiShow().showArrow(false);
		listView = (NoScrollListView) view.findViewById(R.id.attach_ui_listview);
		addView = (ImageView) view.findViewById(R.id.attach_ui_add);
		attachmentAdapter = new AttachmentAdapter(this.activity, isWrite, field);
		attachmentAdapter.setAttachDeleteListener(new AttachmentAdapter.AttachDeleteListener() {
			@Override
			public void deleteSuccess(String path) {
				// The path leaves the stored value before the list redraws. The required check
				// runs again because the value may now be empty.
				deleteFile(path);
				attachmentAdapter.notifyDataSetChanged();
				checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.getTable_id()));
				notifyChange();
			}
		});
		listView.setAdapter(attachmentAdapter);
	}

	@Override
	public void finishReadBuild() {
		checkForReadUI(metadata);
	}

	@Override
	public void buildReadUI(Activity activity, LinearLayout valueLayout, Field field) {
		addView.setVisibility(View.GONE);
		// The row is made visible only when the adapter holds attachments. With no attachments its
		// visibility is left unchanged.
		if (attachmentAdapter.getCount() > 0) this.valueLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void finishWriteBuild() {
		super.finishWriteBuild();
		check();
		// The required check reads the display value as it stands after check() returns.
		checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.getTable_id()));
	}

	@Override
	public void buildWriteUI(Activity activity, LinearLayout valueLayout, Field field) {
		addView.setVisibility(View.VISIBLE);
		addView.setOnClickListener(this);
		notifyChange();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// After a camera shot, the captured image opens in the preview screen with takePhoto
			// set. Its result comes back under EDIT_PHOTO_WITH_DATA.
			if (requestCode == TAKE_PHOTO_WITH_DATA) {
				String path = FileImgDialog.getCameraImgPath();
				ArrayList<String> mPhotos = new ArrayList<>();
				mPhotos.add(path);
				ARouter.getInstance().build("/fileImagePath/previewPic").withStringArrayList("picList", mPhotos)
						.withBoolean("takePhoto", true).navigation(activity, EDIT_PHOTO_WITH_DATA);
			} else if (requestCode == SELECTOR_PHOTO_WITH_DATA) {
				ArrayList<String> mPhotos = data.getStringArrayListExtra("fileList");
				if (mPhotos != null && !mPhotos.isEmpty())
					ARouter.getInstance().build("/fileImagePath/previewPic")
							.withStringArrayList("picList", mPhotos).navigation(activity, EDIT_PHOTO_WITH_DATA);

			} else if (requestCode == EDIT_PHOTO_WITH_DATA) {
				// A result carrying takePhoto means the user asked to pick again. This reopens the
				// camera (true) or the gallery (false) and returns without uploading.
				if (data.hasExtra("takePhoto")) {
					boolean takePhoto = data.getBooleanExtra("takePhoto", true);
					if (takePhoto) {
						FileImgDialog.takePhoto(activity, TAKE_PHOTO_WITH_DATA);
					} else {
						FileImgDialog.choosePic(activity, SELECTOR_PHOTO_WITH_DATA);
					}
					return;
				}
				List<String> files = data.getStringArrayListExtra("path");
				if (files != null && !files.isEmpty())
					uploadFile(files);
			} else if (requestCode == SELECTOR_FILE_WITH_DATA) {
				// Files picked through the file option skip the preview and upload directly.
				List<String> files = data.getStringArrayListExtra("fileList");
				if (files != null && !files.isEmpty())
					uploadFile(files);
			}
		}
	}

	/**
	 * When the display and required lists are both non-empty, notifySlaveChange is called twice.
	 */
	private void notifyChange(){
		sendFieldChange(field);
		//通知下一流程用户变化
		if (fowCall != null && field.isNextStepRelation) {
			fowCall.notifyNextUserChange(field, null);
		}
		//通知字段显隐变化
		if (fowCall != null && field.display != null && field.display.size() > 0) {
			fowCall.notifySlaveChange(field, null);
		}
		//通知字段必填变化
		if (fowCall != null && field.required != null && field.required.size() > 0) {
			fowCall.notifySlaveChange(field, null);
		}
	}


	private void checkRequire(int required) {
		if (display == 1) {
			if (require == 1 && required == 1) {
				// Only this branch sets isCheck to false and writes errorMessage. A passing check
				// leaves any earlier errorMessage in place.
				if (FieldFilterUtil.isFieldEmpty(field.getValue().getValue())) {
					field.isCheck = false;
					field.errorMessage = "【" + field.getSchema().getTitle() + "】不能为空！";
				} else {
					field.isCheck = true;
				}
			} else
				field.isCheck = true;
		} else {
			field.isCheck = true;
		}
	}

	@Override
	public void onClick(View view) {

		// Rapid repeat taps are ignored, so the picker dialog is not stacked.
		if (FastClickUtil.isFastDoubleClick()) {
			return;
		}
		FileImgDialog.createImageDialog(activity, field.getSchema().getTitle(), TAKE_PHOTO_WITH_DATA,
				SELECTOR_PHOTO_WITH_DATA, SELECTOR_FILE_WITH_DATA, false);
	}

	private void uploadFile(final List<String> files) {
		if (NetUtil.isNetworkAvailable(activity)) {
			((BaseActivity) activity).showProgress();
			// The URL is REQ_ATTACH_UPLOAD + table id + "/" + schema id. For example, table "t1"
			// and schema "f9" give REQ_ATTACH_UPLOAD + "t1/f9".
			UploadServiceImpl.upload("-1", files, BaseInfo.REQ_ATTACH_UPLOAD + field.getTable_id() + "/" + field
					.getSchema().getId()).map(new Function<Object[], List<String>>() {
				@Override
				public List<String> apply(Object[] objects) throws Exception {
					// Element 0 is compared with the string "200". On a match, element 1 is read
					// as the list of server paths.
					Object code = objects[0];
					if ("200".equals(code)) {
						@SuppressWarnings("unchecked") List<String> list = (List<String>) objects[1];
						for (int i = 0, size = list.size(); i < size; i++) {
							// Server path i is paired with local file i, and each local file is
							// copied to the local attachment location for its returned path.
							Utils.copyFileByasync(files.get(i), AttachUtil.getLocalAttach(list.get(i)));
						}
						return list;
					}
					// Any other code raises ApiException, which ends in onFail.
					throw new ApiException("上传失败");
				}
			}).observeOn(AndroidSchedulers.mainThread())
					.subscribe(new AyResponseCallback<List<String>>() {
						@Override
						public void onSuccess(List<String> result) {
							((BaseActivity) AttachmentUI.this.activity).hideProgress();
							addFile(result);
							attachmentAdapter.notifyDataSetChanged();
							// The returned paths are appended before the required check runs
							// again, so a newly uploaded file can clear the empty-value error.
							checkRequire(MetaDataDecodeUtil.isRequired(metadata, AttachmentUI.this.field.table_id));
							notifyChange();
						}

						@Override
						public void onFail(ApiException e) {
							((BaseActivity) AttachmentUI.this.activity).hideProgress();
							ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.WARNING);
						}
					});
		} else
			((BaseActivity) activity).showToast("无法连接服务器");
	}

	private void deleteFile(String path) {
		List<String> files = new ArrayList<>();
		try {
			// The stored value is parsed, and only the first entry equal to path is removed. For
			// example, ["a","b"] with path "a" becomes ["b"]. A value that fails to parse is
			// written back as an empty array.
			List<String> storedFiles = JSON.parseArray(field.getValue().getValue(), String.class);
			if (storedFiles != null)
				files.addAll(storedFiles);
			files.remove(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
		field.getValue().setValue(JSON.toJSONString(files));
	}

	private void addFile(List<String> select) {
		List<String> files = new ArrayList<>();
		try {
			List<String> storedFiles = JSON.parseArray(field.getValue().getValue(), String.class);
			if (storedFiles != null)
				files.addAll(storedFiles);
			// New paths are appended after the stored ones, and duplicates are kept. For example,
			// ["a"] plus ["b","c"] becomes ["a","b","c"].
			files.addAll(select);
		} catch (Exception e) {
			e.printStackTrace();
		}

		field.getValue().setValue(JSON.toJSONString(files));
	}

	@Override public void receiveFieldChange(Field changeField){
		String fieldId = changeField.getSchema().getId();
		// Display and required state are reevaluated only when this field's metadata rules refer
		// to the changed field's schema id.
		if (ConditionUtil.matchRule(metadata,fieldId)) {
			check();
			checkRequire(MetaDataDecodeUtil.isRequired(metadata, field.getTable_id()));
		}
	}
}
