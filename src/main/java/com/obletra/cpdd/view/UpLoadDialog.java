package com.obletra.cpdd.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.obletra.cpdd.R;

/**
 * Offers the newer version: confirm starts the update, whose download progress the bar then shows.
 */
public class UpLoadDialog extends Dialog {
    private final ProgressBar progressBar;
    private UpLoadListener upLoadListener;

    public UpLoadDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_upload);
        progressBar = findViewById(R.id.upload_progress);
        findViewById(R.id.upload_confirm).setOnClickListener(v -> upLoadListener.confirm());
    }

    public void setUpLoadListener(UpLoadListener upLoadListener) {
        this.upLoadListener = upLoadListener;
    }

    /**
     * The share downloaded, in percent.
     */
    public void setProgress(double percent) {
        progressBar.setProgress((int) percent);
    }

    public interface UpLoadListener {
        void confirm();
    }
}
