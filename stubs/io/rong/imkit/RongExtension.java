/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Toast;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;

/** The chat input bar: it knows its conversation and runs the plugins' requests through its fragment. */
public class RongExtension extends LinearLayout {
    private Fragment fragment;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private IPluginModule pendingPlugin;
    private IPluginRequestPermissionResultCallback pendingPermission;

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(Fragment fragment) { this.fragment = fragment; }

    public Fragment getFragment() { return fragment; }

    public void setConversation(Conversation.ConversationType type, String targetId) {
        this.conversationType = type;
        this.targetId = targetId;
    }

    public Conversation.ConversationType getConversationType() { return conversationType; }

    public String getTargetId() { return targetId; }

    /**
     * Without a fragment, Context.startActivity drops the request code, so no result ever reaches
     * the plugin.
     */
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        pendingPlugin = plugin;
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else getContext().startActivity(intent);
    }

    public void requestPermissionForPluginResult(String[] permissions, int requestCode, IPluginRequestPermissionResultCallback callback) {
        pendingPermission = callback;
        if (fragment != null) fragment.requestPermissions(permissions, requestCode);
    }

    /** Called by the hosting fragment with a plugin's activity result. */
    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        if (pendingPlugin != null) pendingPlugin.onActivityResult(requestCode, resultCode, data);
    }

    /** Called by the hosting fragment with the answer to a plugin's permission request. */
    public boolean onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        return pendingPermission != null && pendingPermission.onRequestPermissionResult(fragment, this, requestCode, permissions, grantResults);
    }

    public void showRequestPermissionFailedAlter(String content) {
        Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
    }
}
