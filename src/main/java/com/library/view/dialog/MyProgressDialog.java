/*
 * Wraps an Android Dialog styled with R.style.MyDialog whose window holds a progress bar and a
 * message text. The constructor builds the dialog and looks up both views right away, so
 * setMessage, setProgressBar, show and dismiss can be called as soon as it returns.
 */
package com.library.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nfmedia.yq.R;

public class MyProgressDialog {

    private Context mContext = null;
    public Dialog dialog = null;
    public ProgressBar progress = null;
    public TextView message = null;

    public MyProgressDialog(Context context) {
        // Starts with an empty message.
        this(context, "");
    }

    public MyProgressDialog(Context context, String text) {
        this.mContext = context;
        initView(text);
    }

    private void initView(String text) {
        this.dialog = new Dialog(this.mContext, R.style.MyDialog);
        Window window = this.dialog.getWindow();
        window.setContentView(R.layout.a_my_progress_dialog);
        this.progress = ((ProgressBar) window.findViewById(R.id.progress));
        this.message = ((TextView) window.findViewById(R.id.message));
        setMessage(text);
    }

    public void dismiss() {
        this.dialog.dismiss();
    }

    public void setMessage(String text) {
        this.message.setText(text);
    }

    /**
     * Each long is narrowed to int by the cast, so values beyond the int range keep only their low
     * 32 bits.
     */
    public void setProgressBar(long max, long current) {
        this.progress.setMax((int) max);
        this.progress.setProgress((int) current);
    }

    public void show() {
        this.dialog.show();
    }
}
