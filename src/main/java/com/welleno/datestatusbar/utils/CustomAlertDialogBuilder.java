/*
 * Builds alert dialogs whose title and message areas are custom inflated layouts: a fixed title
 * layout with a text view and an icon, and a caller-given message layout whose text view id is
 * passed in. The overridden setTitle, setMessage and setIcon write straight into these views and
 * return this for chaining. Because the views are inflated in the constructor, the setters can be
 * called in any order before the dialog is created.
 */
package com.welleno.datestatusbar.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.datestatusbar.R;

public class CustomAlertDialogBuilder extends AlertDialog.Builder {
    private TextView mTitle;
    private TextView mMessage;
    private ImageView mIcon;

    public CustomAlertDialogBuilder(final Context context, int layout, int messageViewId) {
        super(context);

        //set custom title layout
        View titleView = View.inflate(context, R.layout.alert_dialog_title, null);
        mTitle = titleView.findViewById(R.id.alertTitle);
        mIcon = titleView.findViewById(R.id.alertIcon);
        setCustomTitle(titleView);

        //set custom message view
        View messageView = View.inflate(context, layout, null);
        // If messageViewId is not in the layout this is null, and a later setMessage call throws.
        mMessage = messageView.findViewById(messageViewId);
        // 8 taps within 4 seconds show an image dialog
        messageView.setOnTouchListener(new View.OnTouchListener() {
            private int count = 0;
            private long t1 ;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(count==0)
                        t1 = System.currentTimeMillis();
                    count++;
                    if(count==8)
                    {
                        // The time is measured from the first tap of the current group, so a group
                        // ending at 3.5 seconds shows the dialog while one ending at 5 seconds
                        // does not; either way the count resets below and the next tap starts a
                        // new group.
                        if(System.currentTimeMillis()-t1<4000)
                        {
                            Dialog dialog = new Dialog(context);
                            // The no-title feature must be requested before setContentView, or the
                            // window rejects it.
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

                            // Include image_layout.xml file
                            dialog.setContentView(View.inflate(context,R.layout.image_layout,null));
                            dialog.show();
                        }
                        count=0;
                    }
                }

                // Returning true consumes every event, which is what lets the listener keep
                // receiving events after ACTION_DOWN.
                return true;
            }
        });
        setView(messageView);
    }

    @Override
    public CustomAlertDialogBuilder setTitle(int resId) {
        mTitle.setText(resId);
        return this;
    }

    @Override
    public CustomAlertDialogBuilder setTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    @Override
    public CustomAlertDialogBuilder setMessage(int resId) {
        mMessage.setText(resId);
        return this;
    }

    @Override
    public CustomAlertDialogBuilder setMessage(CharSequence message) {
        mMessage.setText(message);
        return this;
    }

    @Override
    public CustomAlertDialogBuilder setIcon(int resId) {
        mIcon.setImageResource(resId);
        return this;
    }

    @Override
    public CustomAlertDialogBuilder setIcon(Drawable icon) {
        mIcon.setImageDrawable(icon);
        return this;
    }
}
