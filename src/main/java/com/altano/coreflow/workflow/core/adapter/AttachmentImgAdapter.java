/*
 * Shows a field's attachments as image thumbnails, each with a delete icon. For each row, getView
 * builds a download address from the base URL, the ent id, the field's schema and the image name,
 * then loads it into the image view. It wires one click listener: the image opens the preview over
 * every attachment, and the delete icon goes to the action listener. Editable rows and taps on
 * read-only images both read the permissions, so they must be set through setPermissions first.
 */
package com.altano.coreflow.workflow.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.util.ContentUtils;
import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.R2;
import com.altano.coreflow.contract.EntIdProvider;
import com.altano.coreflow.info.AttachmentImgPreviewActivity;
import com.altano.coreflow.utils.AttachmentNameUtils;
import com.altano.coreflow.workflow.attachment.AttachmentInfoParser;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.view.AttachmentView;
import com.galveza.fontlib.IconFontManager;
import com.galveza.fontlib.IconTextView;
import com.galveza.view.ScaleImageView.FbImageView;

import java.util.ArrayList;
import java.util.List;

public class AttachmentImgAdapter extends BaseAdapter {

    private Context context;

    private boolean editable;

    private Field field;

    private List<String> permissions;

    /**
     * Filled once by copying the constructor's list; nothing here changes it afterwards.
     */
    private List<String> attachments = new ArrayList();

    private AttachmentView.AttachmentActionListener listener;

    public AttachmentImgAdapter(Context context, boolean editable, Field field, List<String> attachments) {
        this.context = context;
        this.editable = editable;
        this.field = field;
        this.attachments.addAll(attachments);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImgHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_attachment_img, null);
            holder = new ImgHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImgHolder) convertView.getTag();
        }
        holder.deleteView.setText(IconFontManager.getInstance().getIcon("guanbi"));
        // Delete shows only on editable rows whose value is readable and changeable and that hold
        // "delete"; each bind sets the visibility again because rows are recycled.
        if (!editable) {
            holder.deleteView.setVisibility(View.GONE);
        } else {
            boolean delete = permissions.contains("delete");
            if (field.getValue().isAccess_readable() && field.getValue().isAccess_changeable() && delete) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }
        }
        final String path = attachments.get(position);

        String imgPath = AttachmentNameUtils.toImageName(AttachmentInfoParser.getFileName(path));


        String schemaId = field.getSchema().getBelongs();
        String fieldId = field.getSchema().getId();
        String entId = AttachmentInfoParser.getEntId(path);
        // fall back to the host's ent id when the attachment carries none
        if(TextUtils.isEmpty(entId)) {
            entId = ((EntIdProvider) context).getEntId();
        }
        StringBuffer urlBuilder = new StringBuffer();
        // The address has the form base + "space-" + entId + "/" + REQ_ATTACH_DOWN + belongs + "/"
        // + fieldId + "/-1/". The encoded image name is appended to it, and the head alone is
        // reused for the preview.
        urlBuilder.append(com.altano.base.httplib.RetrofitManager.getRetrofitBuilder().getBaseUrl())
                .append("space-")
                .append(entId)
                .append("/")
                .append(BaseInfo.REQ_ATTACH_DOWN)
                .append(schemaId)
                .append("/")
                .append(fieldId)
                .append("/")
                .append("-1")
                .append("/");

        String headUrl = urlBuilder.toString();
        // ParseUtils.encode is applied to the image name alone, and formatUrl then gets the joined
        // address.
        imgPath = ContentUtils.formatUrl(headUrl+ ParseUtils.encode(imgPath));
        holder.contentImg.setImageUriWithHttp(imgPath);
        View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if(id == R.id.item_attachment_img_contentImg){
					// Download in the preview is allowed only on read-only adapters holding
					// "download"; editable adapters never allow it.
					boolean allowDown = false;
					if (!editable) {
						allowDown = permissions.contains("download");
					} 
					ArrayList<String> appPics = new ArrayList<String>();
					ArrayList<String> allPics = new ArrayList<String>();
					// Every attachment goes to the preview, image or not, so position is simply
					// this row's index. The loop's path hides the row's path, which the delete
					// branch below still uses.
					for (String path : attachments) {
						String fileName  = AttachmentInfoParser.getFileName(path);
						String imageName = AttachmentNameUtils.toImageName(fileName);
						appPics.add(imageName);
						
						allPics.add(path);
					}
					Intent intent = new Intent(context, AttachmentImgPreviewActivity.class);
					intent.putExtra("pics", appPics);
					intent.putExtra("position", position);
					intent.putExtra("headUrl", headUrl);
					intent.putExtra("allowDown", allowDown);
					intent.putExtra("names", allPics);
					context.startActivity(intent);
				}else if(id == R.id.item_attachment_img_deleteImg){
					if (listener != null) {
						// Deletion is left to the listener; the adapter's own list stays as it is.
						listener.onDelete(path);
					}
				}
			}
        };
        // Creating a new listener on each bind keeps the captured position and path in step with
        // the row being shown.
        holder.contentImg.setOnClickListener(clickListener);
        holder.deleteView.setOnClickListener(clickListener);
        return convertView;
    }



    public static class ImgHolder {
    	@BindView(R2.id.item_attachment_img_contentImg)
        public FbImageView contentImg;

        @BindView(R2.id.item_attachment_img_deleteImg)
        public IconTextView deleteView;


        public ImgHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
