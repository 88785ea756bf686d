/*
 * Inflates dialog_alert, puts the content text in it and shows it in an AlertDialog. Both buttons
 * share one click listener that passes the caller the dialog and the pressed view. The caller
 * tells cancel from confirm by the view's id, and this class never dismisses the dialog, so the
 * callback has to.
 */
package com.app.funsnap.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.funsnap.R;

/**
 * A confirm dialog with cancel (R.id.btn_cancel) and confirm (R.id.btn_comfirm) buttons.
 */
public class DialogUtils {

    public interface ClickListener {
        void onClick(AlertDialog dialog, View v);
    }

    public void showAlert(Context context, String content, final ClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
        ((TextView) view.findViewById(R.id.dialog_alert_tv_content)).setText(content);
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is used without a null check, so a null listener fails only when a
                // button is clicked.
                listener.onClick(dialog, v);
            }
        };
        view.findViewById(R.id.btn_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.btn_comfirm).setOnClickListener(onClickListener);
        dialog.show();
    }
}
