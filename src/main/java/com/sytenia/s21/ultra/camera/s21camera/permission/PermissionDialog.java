/*
 * A title-less dialog that cannot be cancelled. Its layout, its Grant and Later buttons and its
 * message view are looked up by resource name when it is created. Clicks on the two buttons pass
 * through onClick to the registered PermissionDialogListener, which decides what happens next. The
 * setters touch views that are only found in onCreate, so they work only after show() or create()
 * has run onCreate.
 */
package com.sytenia.s21.ultra.camera.s21camera.permission;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    private TextView mTextMessage;
    private Button mGrantButton;
    /**
     * May stay null; in that case both buttons do nothing.
     */
    private PermissionDialogListener listener;
    /**
     * Resolved in onCreate and compared in onClick to tell the two buttons apart.
     */
    private int viewGrantId;
    private int viewLaterId;

    public PermissionDialog(Context context) {
        super(context);
    }

    public PermissionDialog setListener(PermissionDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContext().getResources().
                getIdentifier("_dialog_permission", "layout", getContext().getPackageName()));
        viewGrantId = getContext().getResources().
                getIdentifier("grant_button", "id", getContext().getPackageName());
        viewLaterId = getContext().getResources().
                getIdentifier("later_button", "id", getContext().getPackageName());
        findViewById(viewGrantId).setOnClickListener(this);
        mGrantButton = findViewById(viewGrantId);
        mGrantButton.setOnClickListener(this);
        findViewById(viewLaterId).setOnClickListener(this);
        mTextMessage = findViewById(getContext().getResources().
                getIdentifier("text_message", "id", getContext().getPackageName()));
        // Back presses and outside touches no longer close the dialog, so the listener callbacks
        // are the only intended way out.
        setCancelable(false);
    }

    public PermissionDialog setTextMessage(String text) {
        mTextMessage.setText(text);
        return this;
    }

    public PermissionDialog setGrantButtonMessage(String text) {
        mGrantButton.setText(text);
        return this;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap is ignored and the dialog stays open, because it is not
        // cancellable.
        if (v.getId() == viewGrantId) {
            if (listener != null) {
                listener.onGrant(this);
            }
        } else if (v.getId() == viewLaterId) {
            if (listener != null) {
                listener.onLater(this);
            }
        }
    }

    @Override
    public void show() {
        try {
            // A transparent window background lets the layout draw its own shape without the
            // default dialog frame; failures are only printed.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.show();

        try {
            // Applied after super.show(), once the window exists, to stretch the dialog to full
            // width and height.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
