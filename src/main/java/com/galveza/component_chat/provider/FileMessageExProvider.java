/*
 * Renders a FileMessage as a plain text bubble of name and readable size, and summarises it by
 * name. A tap hands the file to another app through an ACTION_VIEW intent. A long press passes the
 * conversation and message to MessageActionPopUtils.
 */
package com.galveza.component_chat.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveza.util.ToastUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.FileMessage;

/**
 * The app's file bubble (in place of IMKit's): the file's name and size; a tap opens the file
 * (the local copy, else its URL) with the viewer the device has; a long press offers the file
 * message's actions (forward, delete, ...).
 */
@ProviderTag(messageContent = FileMessage.class, showProgress = false, showReadState = true)
public class FileMessageExProvider extends IContainerItemProvider.MessageProvider<FileMessage> {

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // A bare TextView with no layout file; bindView rewrites its two lines whenever the row is
        // reused.
        TextView view = new TextView(context);
        view.setTextColor(0xff333333);
        view.setPadding(24, 12, 24, 12);
        return view;
    }

    @Override
    public void bindView(View view, int position, FileMessage data, UIMessage message) {
        ((TextView) view).setText(data.getName() + "\n" + Formatter.formatFileSize(view.getContext(), data.getSize()));
    }

    @Override
    public Spannable getContentSummary(FileMessage data) {
        return new SpannableString("[文件] " + data.getName());
    }

    @Override
    public void onItemClick(View view, int position, FileMessage data, UIMessage message) {
        // The local copy is used when it exists; otherwise the remote URL is opened, so a file not
        // yet downloaded goes to the viewer by its address.
        Uri file = data.getLocalPath() != null ? data.getLocalPath() : data.getFileUrl();
        if (file == null) {
            return;
        }
        // The wildcard MIME type leaves the choice of viewer to the system, and the
        // read-permission flag lets the chosen app read a content URI it receives.
        Intent open = new Intent(Intent.ACTION_VIEW).setDataAndType(file, "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            view.getContext().startActivity(open);
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed activity accepts the intent; a short toast is shown instead
            // of letting the exception end the app.
            ToastUtil.getInstance().showShortToast("没有可以打开此文件的应用");
        }
    }

    @Override
    public void onItemLongClick(View view, int position, FileMessage data, UIMessage message) {
        com.galveza.component_chat.MessageActionPopUtils.showFileMessageOperation(view.getContext(), message.getTargetId(), message.getMessage());
    }
}
