// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), which no registry serves and whose
// engine is native. Written from the callers: no audio is recorded and nothing is recognised;
// the dictation dialog shows an empty window; a test hands the heard text in with heard().
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;

public class RecognizerDialog extends Dialog {
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        TextView link = new TextView(context);
        link.setTag("textlink");
        setContentView(link);
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the SDK's dialog passes each parameter to its recogniser.
     */
    public void setParameter(String key, String value) {
    }

    /** Stand-in only: the engine's JSON result for what was heard, delivered as the last result. */
    public void heard(String resultJson) {
        if (listener != null) {
            listener.onResult(new RecognizerResult(resultJson), true);
        }
    }
}
