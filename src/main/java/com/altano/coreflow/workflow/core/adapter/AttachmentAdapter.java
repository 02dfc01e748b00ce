/*
 * Lists a form field's attachments as rows with a title plus delete, download, play and forward
 * controls. In the plain mode the caller supplies the list, the action listener and the
 * permissions. In the field mode the list is parsed from the field's value and parsed again on
 * each notifyDataSetChanged, the permissions are preview, download and delete, and
 * FieldAttachmentActions carries out the actions. getView decides for each row which controls
 * show, from the editable flag, the permissions and the file name. Each click passes the row's
 * path through AttachmentItemClickListener to the listener.
 */
package com.altano.coreflow.workflow.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.base.cache.CacheManager;
import com.altano.base.utils.ClickUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.R2;
import com.altano.coreflow.utils.AttachImageUtil;
import com.altano.coreflow.workflow.attachment.AttachmentInfoParser;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.view.AttachmentView;
import com.galveza.fontlib.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends BaseAdapter {

    private Context context;

    private boolean editable;

    private Field field;

    /**
     * Stays null until setPermissions or the field constructor sets it, and getView reads it for
     * every row, so it must be set before the list is shown.
     */
    private List<String> permissions;

    /**
     * The adapter's own list: the constructor copies the given elements into it, so later changes
     * to the caller's list do not show here.
     */
    private List<String> attachments = new ArrayList();

    private AttachmentView.AttachmentActionListener listener;

    public AttachmentAdapter(Context context, boolean editable, Field field, List<String> attachments) {
        this.context = context;
        this.editable = editable;
        this.field = field;
        this.attachments.addAll(attachments);
    }

    /**
     * The form row's way in (AttachmentUI): the list is the field's value (a JSON array of
     * attachments), read again on each notifyDataSetChanged; a delete removes the file on the
     * server, then tells the row.
     */
    public AttachmentAdapter(Context context, boolean editable, Field field) {
        this(context, editable, field, attachmentsOf(field));
        this.fromField = true;
        this.permissions = java.util.Arrays.asList("preview", "download", "delete");
        this.listener = new FieldAttachmentActions();
    }

    private boolean fromField;
    /**
     * Told of a path only after the server reports the delete as successful; it may stay null.
     */
    private AttachDeleteListener attachDeleteListener;

    public interface AttachDeleteListener {
        void deleteSuccess(String path);
    }

    public void setAttachDeleteListener(AttachDeleteListener attachDeleteListener) {
        this.attachDeleteListener = attachDeleteListener;
    }

    /** An image by its name's extension, as the row's icon tells it (AttachImageUtil). */
    static boolean isImage(String path) {
        // A path counts as an image only when the icon lookup returns the picture icon; any
        // extension that lookup does not map to that icon is handled as a plain file.
        return AttachImageUtil.getIconRes(com.altano.coreflow.utils.AttachmentNameUtils.toImageName(AttachmentInfoParser.getFileName(path))) == R.drawable.rc_file_icon_picture;
    }

    static List<String> attachmentsOf(Field field) {
        try {
            // A value that is not a JSON array of strings makes the parse fail, and that failure,
            // like a null parse result, gives an empty list instead of an exception.
            List<String> list = com.alibaba.fastjson.JSON.parseArray(field.getValue().getValue(), String.class);
            return list == null ? new ArrayList<String>() : list;
        } catch (Exception e) {
            return new ArrayList<String>();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Reloads before super so the list's following getCount and getView calls see the new
        // value. In the plain mode the list stays as it was copied at construction.
        if (fromField) {
            attachments.clear();
            attachments.addAll(attachmentsOf(field));
        }
        super.notifyDataSetChanged();
    }

    /**
     * The form row's actions: delete drops the file on the server, then from the value; an image
     * opens in the preview, any other file (and play) in the file detail; download fetches it from
     * the field's download address; forward shares it to a chat.
     */
    class FieldAttachmentActions implements AttachmentView.AttachmentActionListener {
        @Override
        public void onDelete(final String path) {
            // Only the file-name part of the path is sent. The adapter's list is not touched here,
            // so the row goes away only once the value changes and notifyDataSetChanged parses it
            // again.
            com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl.deleteWorkFlowAttach(field, AttachmentInfoParser.getFileName(path),
                    new com.altano.base.httplib.callback.AyResponseCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            if (attachDeleteListener != null) {
                                attachDeleteListener.deleteSuccess(path);
                            }
                        }
                    });
        }

        @Override
        public void onPlay(String path) {
            // The context must be an Activity here. The file shows under its name without the part
            // up to the first underscore and opens from its full download URL.
            com.galveza.export.fileimage.FileImageServiceUtil.getFileImageJumpService().openFileDetail((android.app.Activity) context, false,
                    new com.galveza.db.entity.AyFile(stripPrefix(fileName(path)), fileUrl(path), 0), 0);
        }

        /** The field's download address; another enterprise's file is under its space. */
        private String headUrl(String path) {
            // The ent id comes from the path first. Only when that is empty and the context
            // implements EntIdProvider is the host's id used. The result has the form base +
            // "space-" + entId + "/" + REQ_ATTACH_DOWN + tableId + "/" + schemaId + "/-1/".
            String entId = AttachmentInfoParser.getEntId(path);
            if (android.text.TextUtils.isEmpty(entId) && context instanceof com.altano.coreflow.contract.EntIdProvider) {
                entId = ((com.altano.coreflow.contract.EntIdProvider) context).getEntId();
            }
            return com.altano.base.httplib.RetrofitManager.getRetrofitBuilder().getBaseUrl() + "space-" + entId + "/"
                    + com.altano.appresource.config.BaseInfo.REQ_ATTACH_DOWN + field.getTable_id() + "/" + field.getSchema().getId() + "/-1/";
        }

        /** The stored file name: "fileId_name" without its "#@" marker. */
        private String fileName(String path) {
            return com.altano.coreflow.utils.AttachmentNameUtils.toImageName(AttachmentInfoParser.getFileName(path));
        }

        private String fileUrl(String path) {
            // formatPath is applied to the file name alone, and the joined string then goes
            // through getRealUrl.
            return com.altano.appresource.util.ContentUtils.getRealUrl(headUrl(path) + com.altano.base.utils.ParseUtils.formatPath(fileName(path)));
        }

        /** Images open in the swipeable preview with the field's other images; other files as play does. */
        @Override
        public void onPreview(String path) {
            if (!isImage(path)) {
                onPlay(path);
                return;
            }
            // Only image attachments go to the preview, in list order: pics holds their stored
            // file names and names holds their raw paths.
            java.util.ArrayList<String> pics = new java.util.ArrayList<>();
            java.util.ArrayList<String> names = new java.util.ArrayList<>();
            for (String attachment : attachments) {
                if (isImage(attachment)) {
                    pics.add(com.altano.coreflow.utils.AttachmentNameUtils.toImageName(AttachmentInfoParser.getFileName(attachment)));
                    names.add(attachment);
                }
            }
            // The head URL is built from the tapped path's ent id and is used for every image in
            // the preview.
            String headUrl = headUrl(path);
            android.content.Intent intent = new android.content.Intent(context, com.altano.coreflow.info.AttachmentImgPreviewActivity.class);
            intent.putStringArrayListExtra("pics", pics);
            // The start index is the tapped path's place among the images only. For example, with
            // [a.doc, b.png, c.jpg], tapping c.jpg gives 1. max turns the -1 that indexOf returns
            // for a missing path into 0.
            intent.putExtra("position", Math.max(0, names.indexOf(path)));
            intent.putExtra("headUrl", headUrl);
            intent.putExtra("allowDown", permissions.contains("download"));
            intent.putStringArrayListExtra("names", names);
            context.startActivity(intent);
        }

        @Override
        public void onDownload(String path) {
            // Saves the file under its stored name, prefix included, fetched from the same URL
            // that play uses.
            com.altano.appresource.util.FileDownloadHelper.download(context, fileUrl(path), fileName(path), null);
        }

        /** As the image preview forwards: the file by its id, to a chat chosen from the address list. */
        @Override
        public void onForward(String path) {
            String fileId = AttachmentInfoParser.getFileId(path);
            // Without a file id nothing is shared, and a toast is shown instead.
            if (android.text.TextUtils.isEmpty(fileId)) {
                com.altano.appresource.util.ToastUtil.getInstance().show("附件信息获取失败，稍后重试。");
                return;
            }
            com.altano.appresource.entity.ShareMsgEntity entity = new com.altano.appresource.entity.ShareMsgEntity();
            entity.setmType(4);
            entity.setmTitle(stripPrefix(fileName(path)));
            entity.setmFileId(fileId);
            entity.setmFrom("detail");
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/chat/ChatAddressListActivity")
                    .withParcelable("entity", entity).withString("entId", AttachmentInfoParser.getEntId(path)).navigation(context);
        }
    }

    public void setListener(AttachmentView.AttachmentActionListener listener) {
        this.listener = listener;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public int getCount() {
        return attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each branch below sets every control's visibility and the title's
        // drawable, color and listener again. Leaving one out would carry state over from another
        // row.
        Holder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_attachment_normal, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        String path = attachments.get(position);
        String name;
        // a "#@" suffix marks a name that is shown with a file-type icon
        boolean isPlatTip = false;
		
		name = AttachmentInfoParser.getFileName(path);

        // For example, a name "12_report.pdf#@" becomes "12_report.pdf" with a file-type icon, and
        // the title then shows "report.pdf". The cut is made at the last marker, so anything after
        // it is dropped too.
        if(name.contains("#@")){
            name = name.substring(0,name.lastIndexOf("#@"));
            isPlatTip = true;
        }

        if(isPlatTip){
            int icon = AttachImageUtil.getIconRes(name);
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(icon,0,0,0);
        }else{
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        holder.titleView.setText(stripPrefix(name));

        // One listener serves all five controls and dispatches on the clicked convertView's id.
        AttachmentItemClickListener clickListener = new AttachmentItemClickListener(path);
        holder.playView.setOnClickListener(clickListener);
        holder.downloadView.setOnClickListener(clickListener);
        holder.titleView.setOnClickListener(clickListener);
        holder.deleteView.setOnClickListener(clickListener);
        holder.forwardView.setOnClickListener(clickListener);
        if (!editable) {
            boolean canPreview = permissions.contains("preview");
            boolean canDownload = permissions.contains("download");
            // The preview permission turns the title into a link in the head_bg color and shows
            // play for playable names. Without it, the title listener set above is removed, so
            // these two steps must stay in this order.
            if (canPreview) {
                if (AttachImageUtil.canPlay(name)) {
                    holder.playView.setVisibility(View.VISIBLE);
                } else {
                    holder.playView.setVisibility(View.GONE);
                }
                holder.titleView.setTextColor(convertView.getResources().getColor(R.color.head_bg));
            } else {
                holder.playView.setVisibility(View.GONE);
                holder.titleView.setOnClickListener(null);
                holder.titleView.setTextColor(convertView.getResources().getColor(R.color.form_value));
            }
            holder.downloadView.setVisibility(canDownload ? View.VISIBLE : View.GONE);
            // The "hasChat" cache entry must hold a Boolean. Forward shows only when chat is
            // available and download is allowed.
            boolean hasChat = (Boolean) CacheManager.get("hasChat");
            if (hasChat) {
                holder.forwardView.setVisibility(canDownload ? View.VISIBLE : View.GONE);
            } else {
                holder.forwardView.setVisibility(View.GONE);
            }
            holder.deleteView.setVisibility(View.GONE);
        } else {
            // On editable rows, delete shows only when the value is readable and changeable and
            // "delete" is granted. Download and forward stay hidden, and the title keeps its
            // preview click.
            boolean delete = permissions.contains("delete");
            if (field.getValue().isAccess_readable() && field.getValue().isAccess_changeable() && delete) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
            // canPlay sees the name after the marker is cut but before the prefix is stripped.
            if (AttachImageUtil.canPlay(name)) {
                holder.playView.setVisibility(View.VISIBLE);
            } else {
                holder.playView.setVisibility(View.GONE);
            }
            holder.downloadView.setVisibility(View.GONE);
            holder.forwardView.setVisibility(View.GONE);
            holder.titleView.setTextColor(convertView.getResources().getColor(R.color.form_value));
        }
        return convertView;
    }

    private String stripPrefix(String name) {
        // Drops everything up to and including the first underscore, so "12_report.pdf" gives
        // "report.pdf". With no underscore, indexOf gives -1 and the whole name is kept.
        int index = name.indexOf("_");
        return name.substring(index + 1);
    }

    public static class Holder {
        @BindView(R2.id.view_attachment_workflow_ui_content)
        public TextView titleView;

        @BindView(R2.id.view_attachment_workflow_ui_delete)
        public IconTextView deleteView;

        @BindView(R2.id.view_attachment_workflow_ui_download)
        public IconTextView downloadView;

        @BindView(R2.id.view_attachment_workflow_ui_play)
        public IconTextView playView;

        @BindView(R2.id.view_attachment_workflow_ui_forward)
        public IconTextView forwardView;

        public Holder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public class AttachmentItemClickListener implements View.OnClickListener {

        /**
         * The row's path, fixed when getView creates the listener; each bind creates a new
         * listener, so a recycled row never acts on its old path.
         */
        public String path;

        public AttachmentItemClickListener(String path) {
            this.path = path;
        }

        @Override
        public void onClick(View view) {
            // A tap is ignored whenever ClickUtils.isFastClick reports a fast click.
            if (ClickUtils.isFastClick()) return;
            // The clicked view's id picks the action. A view with none of the five ids does
            // nothing, and so does any tap while listener is null.
            int id = view.getId();
            if (id == R.id.view_attachment_workflow_ui_delete) {
                if (listener != null) {
                    listener.onDelete(path);
                }
            } else if (id == R.id.view_attachment_workflow_ui_play) {
                if (listener != null) {
                    listener.onPlay(path);
                }
            } else if (id == R.id.view_attachment_workflow_ui_content) {
                if (listener != null) {
                    listener.onPreview(path);
                }
            } else if (id == R.id.view_attachment_workflow_ui_download) {
                if (listener != null) {
                    listener.onDownload(path);
                }
            } else if (id == R.id.view_attachment_workflow_ui_forward) {
                if (listener != null) {
                    listener.onForward(path);
                }
            }
        }
    }

}
