/*
 * Offers a menu of label actions and carries out the chosen one with a server call. show builds
 * the menu from the caller's texts, and choose maps the tapped text to an action, so the texts
 * must match the cases in choose exactly. Default and cancel-default run at once; rename and
 * delete first go through a confirm dialog. Each success shows a toast and then calls the listener
 * with the label's id or the list position given at construction; each failure shows the server's
 * message. The setters must be called before show, because the requests read formId, moduleType
 * and the listener when they run.
 */
package com.altano.coreflow.info.view;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseAppFragment;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.coreflow.proce.interfImpl.InfoServiceImpl;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;

import java.util.List;

/**
 * The "more" menu of a label in the list's label drop-down: set or cancel it as the app's default
 * label, rename it or delete it on the server, then tell the listener (the label list) to show
 * the change. The entries are the texts the caller passes ("设为默认"/"取消默认", "重命名", "删除").
 */
public class LabelMenuDialog {
    private final BaseActivity activity;
    private final BaseAppFragment host;
    private final List<String> types;
    private final String labelId;
    private final String labelName;
    /**
     * The label's index in the caller's list, passed back unchanged to renameLabel and
     * deleteLabel.
     */
    private final int position;
    private String formId;
    /**
     * Sent with the default and rename requests; setModuleType keeps this value when given null or
     * an empty string.
     */
    private String moduleType = "information";
    private String viewId;
    private LabelMenuListener listener;
    private android.app.AlertDialog menu;

    public LabelMenuDialog(BaseActivity activity, BaseAppFragment host, List<String> types, String labelId, String labelName, int position) {
        this.activity = activity;
        this.host = host;
        this.types = types;
        this.labelId = labelId;
        // A null name is stored as "", so the rename prefill can take its length safely.
        this.labelName = labelName == null ? "" : labelName;
        this.position = position;
    }

    /** The app the label belongs to. */
    public LabelMenuDialog setFormId(String formId) {
        this.formId = formId;
        return this;
    }

    public LabelMenuDialog setModuleType(String moduleType) {
        if (!TextUtils.isEmpty(moduleType)) {
            this.moduleType = moduleType;
        }
        return this;
    }

    public LabelMenuDialog setViewId(String viewId) {
        this.viewId = viewId;
        return this;
    }

    public LabelMenuDialog setListener(LabelMenuListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // No menu is shown once the hosting fragment has been detached; a null host skips this
        // check.
        if (host != null && !host.isAdded()) {
            return;
        }
        menu = new android.app.AlertDialog.Builder(activity)
                .setItems(types.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The menu closes before the action, so a confirm dialog does not open on
                        // top of it.
                        dialog.dismiss();
                        choose(types.get(which));
                    }
                })
                .create();
        menu.show();
    }

    public android.app.AlertDialog getMenu() {
        return menu;
    }

    void choose(String type) {
        switch (type) {
            case "设为默认":
                setDefault("1");
                break;
            case "取消默认":
                setDefault("0");
                break;
            case "重命名":
                confirm(true, "设置标签名称");
                break;
            case "删除":
                confirm(false, "确定要删除该标签吗？");
                break;
            // Any text not listed above does nothing.
            default:
                break;
        }
    }

    private void setDefault(final String value) {
        InfoServiceImpl.setDefaultLabel(moduleType, formId, labelId, value, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                boolean set = "1".equals(value);
                ToastUtil.getInstance().showToast(set ? "标签设为默认成功" : "标签取消默认成功", ToastUtil.TOAST_TYPE.SUCCESS);
                if (listener != null) {
                    // The listener gets the label's id when it was set as default, or "" when the
                    // default was cleared.
                    listener.applyDefaultLabel(set ? labelId : "");
                }
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    private void confirm(final boolean rename, String message) {
        final AlertDialog dialog = new AlertDialog(activity);
        dialog.setTipTextGravity(Gravity.CENTER);
        dialog.setMessage(message);
        if (rename) {
            dialog.setTipTextGravity(Gravity.LEFT);
            dialog.isVisible(true);
            // Names are capped at 8 characters; a 10-character name is prefilled with its first 8.
            dialog.setMaxLength(8);
            dialog.setHint("设置标签名称(不超过8个字)");
            dialog.setMsg(labelName.length() > 8 ? labelName.substring(0, 8) : labelName);
        }
        // In this dialog the positive slot holds "取消" and the negative slot holds "确定".
        dialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rename) {
                    String name = dialog.getMsg();
                    // An empty name leaves the dialog open with a prompt and sends no request.
                    if (TextUtils.isEmpty(name)) {
                        activity.showToast("请填写标签名称");
                        return;
                    }
                    rename(name);
                } else {
                    delete();
                }
                // The dialog closes as soon as the request is sent, before the server answers.
                dialog.dismiss();
            }
        });
    }

    private void rename(final String name) {
        InfoServiceImpl.renameInfoLabel(moduleType, formId, labelId, name, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.getInstance().showToast("标签重命名成功", ToastUtil.TOAST_TYPE.SUCCESS);
                if (listener != null) {
                    listener.renameLabel(position, name);
                }
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    private void delete() {
        // Only the label id is sent; moduleType and formId play no part in deleting.
        InfoServiceImpl.deleteInfoLabel(labelId, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.getInstance().showToast("标签删除成功", ToastUtil.TOAST_TYPE.SUCCESS);
                if (listener != null) {
                    listener.deleteLabel(position);
                }
            }

            @Override
            public void onFail(ApiException e) {
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * Implemented by the label list, which updates its own items: removing or renaming at the
     * position, or marking the default by id, with "" meaning no default.
     */
    public interface LabelMenuListener {
        void deleteLabel(int position);

        void renameLabel(int position, String name);

        void applyDefaultLabel(String labelId);
    }
}
