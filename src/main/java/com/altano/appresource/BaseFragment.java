package com.altano.appresource;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.altano.appresource.util.ToastUtil;

import java.util.List;

/**
 * The base of the app's fragments. A subclass sets its layout in {@link #onCreateView(Bundle)} with
 * setContentView, then finds its views with findViewById; the fragment's view is that content.
 */
public class BaseFragment extends Fragment {

    /** A main-thread handler for subclasses' delayed work. */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    private LayoutInflater inflater;
    private ViewGroup container;
    private View contentView;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // Stored before the subclass runs, so setContentView inflates with the framework's
        // inflater and container.
        this.inflater = inflater;
        this.container = container;
        onCreateView(savedInstanceState);
        return contentView;
    }

    /**
     * Where a subclass sets its content.
     */
    protected void onCreateView(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutResID) {
        // Outside onCreateView it falls back to the context's inflater; requireContext throws when
        // the fragment is not attached.
        LayoutInflater layoutInflater = inflater != null ? inflater : LayoutInflater.from(requireContext());
        // attachToRoot false: the framework adds the view itself, and the container only supplies
        // layout params.
        contentView = layoutInflater.inflate(layoutResID, container, false);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    public <T extends View> T findViewById(int id) {
        // Returns null before the content is set instead of throwing.
        if (contentView == null) {
            return null;
        }
        return contentView.findViewById(id);
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException when the host is not a BaseActivity, and returns null when the
        // fragment is detached.
        return (BaseActivity) getActivity();
    }

    public void showToast(String message) {
        ToastUtil.getInstance().showShortToast(message);
    }

    public void showToast(int message) {
        ToastUtil.getInstance().showShortToast(message);
    }

    public void post(Runnable runnable) {
        // Runs on the main thread even when called from another thread.
        mHandler.post(runnable);
    }

    /**
     * Shows the head's drop-down menu of the given actions under the anchor; a pick goes to
     * {@link #popupMenuClick(String)}.
     */
    public void showAddLayout(View anchor, List<String> options) {
        // No menu is shown for a missing anchor or an empty list.
        if (anchor == null || options == null || options.isEmpty()) {
            return;
        }
        PopupMenu menu = new PopupMenu(anchor.getContext(), anchor);
        for (String option : options) {
            menu.getMenu().add(option);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The title is passed as the action, so two options with the same text cannot be
                // told apart.
                popupMenuClick(String.valueOf(item.getTitle()));
                return true;
            }
        });
        menu.show();
    }

    /**
     * An action picked from the head's menu.
     */
    public void popupMenuClick(String action) {
    }

    /** Whether the camera may be used; a screen that scans overrides it. */
    public boolean requestCameraPermission() {
        return false;
    }

    /**
     * Called when the signed-in user's avatar changed; screens showing it re-read the user.
     */
    public void updateUserAvatar() {
    }
}
