/*
 * Dialog without a title bar whose content comes from dialog_layout; callers attach a click
 * handler to its submit image button.
 */
package com.melverio.basketball;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

public class SubmitDialog extends Dialog {
    
    public SubmitDialog(Context context) {
        super(context, R.style.Theme_Dialog_NoTitle);
        init();
    }
    
    private void init() {
        setContentView(R.layout.dialog_layout);
    }
    
    /**
     * The constructor has already set the content, so the button lookup succeeds once the layout
     * contains dialog_submit_btn.
     */
    public void setOnSubmitBtnClickListener(View.OnClickListener listener) {
        ImageButton btnSubmit = (ImageButton) findViewById(R.id.dialog_submit_btn);
        btnSubmit.setOnClickListener(listener);
    }
}
