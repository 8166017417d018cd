// Stand-in for Android-PickerView 3.x (not served): the dialog shared by the pickers the app builds.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

public abstract class BasePickerView {
    final Context context;
    final LinearLayout root;
    final LinearLayout columns;
    private AlertDialog dialog;

    BasePickerView(Context context) {
        this.context = context;
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        columns = new LinearLayout(context);
        root.addView(columns);
    }

    NumberPicker addColumn() {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Called when the confirm button is pressed. */
    abstract void onConfirm();

    String title() {
        return null;
    }

    public void show() {
        if (dialog == null) {
            // The library draws its own panel with a confirm bar; this stub instead builds one
            // AlertDialog on the first show and reuses it.
            dialog = new AlertDialog.Builder(context).setTitle(title()).setView(root)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            onConfirm();
                        }
                    }).create();
        }
        dialog.show();
    }
}
