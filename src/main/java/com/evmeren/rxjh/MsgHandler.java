/*
 * Runs dialog requests on the thread of its Looper for MainRXJHActivity, chosen by the message's
 * what code: a plain alert with an OK button, an edit-box dialog, or closing that edit box.
 * msg.obj carries a DialogMessage or EditBoxMessage payload. The activity is held weakly, so
 * requests arriving after it is gone are skipped. The handler tracks the one current EditBoxDialog
 * and passes itself as that dialog's close listener, so the reference is cleared when the dialog
 * closes on its own.
 */
package com.evmeren.rxjh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MsgHandler extends Handler implements EditBoxDialog.EditBoxDialogCloseListener {
    public static final int HANDLER_SHOW_DIALOG = 1;
    public static final int HANDLER_SHOW_EDITBOX_DIALOG = 2;
    public static final int HANDLER_CLOSE_EDITBOX_DIALOG = 3;

    private WeakReference<MainRXJHActivity> mActivity;
    private EditBoxDialog mEditboxDialog;

    /**
     * Handler() binds to the Looper of the constructing thread, so messages are handled on that
     * thread.
     */
    public MsgHandler(MainRXJHActivity activity) {
        mEditboxDialog = null;
        mActivity = new WeakReference<MainRXJHActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        // Unknown what codes are ignored.
        switch (msg.what) {
            case HANDLER_SHOW_DIALOG:
                showDialog(msg);
                break;
            case HANDLER_SHOW_EDITBOX_DIALOG:
                showEditBoxDialog(msg);
                break;
            case HANDLER_CLOSE_EDITBOX_DIALOG:
                closeEditBoxDialog();
                break;
        }
    }

    private void showDialog(Message msg) {
        MainRXJHActivity activity = mActivity.get();
        if (activity == null)
            return;
        // obj must be a DialogMessage; any other type throws ClassCastException here.
        DialogMessage message = (DialogMessage) msg.obj;
        new AlertDialog.Builder(activity).setTitle(message.titile)
                .setMessage(message.message)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int whichButton) {
                            }
                        }).create().show();
    }
    private void showEditBoxDialog(Message msg)
    {
        // The cast happens before the activity check, so a wrong payload throws even when the
        // activity is gone.
        EditBoxMessage message = (EditBoxMessage) msg.obj;
        MainRXJHActivity activity = mActivity.get();
        if (activity == null)
            return;
        // Only the newest dialog is tracked, and a second show replaces the stored reference.
        mEditboxDialog = new EditBoxDialog(this, activity, message.title, message.content,
                message.inputMode, message.inputFlag, message.returnType, message.maxLength);
        mEditboxDialog.show();
    }
    private void closeEditBoxDialog()
    {
        if (mEditboxDialog != null)
        {
            // The keyboard is closed through the dialog before the reference is dropped; nothing
            // happens when no dialog is tracked.
            mEditboxDialog.closeEditBoxKeyboard();
            mEditboxDialog = null;
        }
    }

    @Override
    public void onEditBoxDialogClose(EditBoxDialog dialog) {
        // An identity check, so a close report from an older, already replaced dialog leaves the
        // current one tracked.
        if (mEditboxDialog == dialog)
            mEditboxDialog = null;
    }

    public static class DialogMessage {
        public DialogMessage(String titile, String message) {
            this.titile = titile;
            this.message = message;
        }

        public String titile;
        public String message;
    }

    public static class EditBoxMessage {
        public EditBoxMessage(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
            this.content = content;
            this.title = title;
            this.inputMode = inputMode;
            this.inputFlag = inputFlag;
            this.returnType = returnType;
            this.maxLength = maxLength;
        }

        public String title;
        public String content;
        public int inputFlag;
        public int inputMode;
        public int returnType;
        public int maxLength;
    }
}
