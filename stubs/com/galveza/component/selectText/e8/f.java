// Stand-in for the renamed share SDK wrapper's share panel (selectText.e8.f): a dialog with one
// button a platform (QQ, WeChat, Weibo); a tap hands the item to the listener.
package com.galveza.component.selectText.e8;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class f extends DialogFragment {
    private e listener;

    public static f e() {
        return new f();
    }

    public void f(e listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(requireContext());
        panel.setOrientation(LinearLayout.HORIZONTAL);
        String[][] items = {{g.c, "QQ"}, {g.b, "微信"}, {g.a, "微博"}};
        for (String[] item : items) {
            Button button = new Button(requireContext());
            button.setText(item[1]);
            button.setTag(item[0]);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.share(new f_2(item[0]));
                }
            });
            panel.addView(button);
        }
        return new AlertDialog.Builder(requireContext()).setView(panel).create();
    }

    /** Told which platform the user picked. */
    public interface e {
        void share(f_2 item);
    }

    /** One platform of the panel. */
    public static class f_2 {
        private final String platform;

        public f_2(String platform) {
            this.platform = platform;
        }

        public String c() {
            return platform;
        }
    }
}
