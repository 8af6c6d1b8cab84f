/*
 * Builds one radio button per ImageSize at construction and preselects a size and a format from
 * the values the caller passes in. On confirm, the checked button is mapped back to its ImageSize
 * by its index in sizeGroup. That mapping works because buttons are added only here, in list
 * order, so the button order matches the order of sizes.
 */
package com.base.common.save;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sytenia.s21.ultra.camera.s21camera.R;

import java.util.ArrayList;

/**
 * Asks how to save a picture: its size (one of sizes), its format (.jpg or .png) and whether to
 * ask again next time. The confirm button hands the choice to the callback; it works whether or
 * not the dialog is showing, so a caller that already knows the choice can press it from code.
 */
public class SaveDialog extends Dialog {

    public final Button confirmButton;
    final RadioGroup sizeGroup;
    final RadioGroup formatGroup;
    final CheckBox showNextTime;
    final ArrayList<ImageSize> sizes;

    public SaveDialog(Activity activity, String quality, String format, String path,
                      ArrayList<ImageSize> sizes, final SaveCallback callback) {
        super(activity);
        // A null list becomes an empty one; confirm then finds nothing checked and reports
        // onError.
        this.sizes = sizes == null ? new ArrayList<ImageSize>() : sizes;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_save);
        sizeGroup = findViewById(R.id.save_size_group);
        formatGroup = findViewById(R.id.save_format_group);
        showNextTime = findViewById(R.id.save_show_next_time);
        confirmButton = findViewById(R.id.save_confirm);
        ((TextView) findViewById(R.id.save_path)).setText(path);

        for (int i = 0; i < this.sizes.size(); i++) {
            RadioButton button = new RadioButton(activity);
            // Each button needs its own id so the RadioGroup can check it and track which one is
            // checked.
            button.setId(View.generateViewId());
            button.setText(this.sizes.get(i).label);
            sizeGroup.addView(button);
            // The first button is checked, then any later button whose quality matches takes over.
            // An unknown or null quality keeps the first size, and if several match, the last one
            // wins.
            if (i == 0 || this.sizes.get(i).quality.equals(quality)) {
                sizeGroup.check(button.getId());
            }
        }
        // Only ".png" selects PNG; any other value, including null, selects JPEG.
        formatGroup.check(".png".equals(format) ? R.id.save_format_png : R.id.save_format_jpg);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the groups are read; the views keep their checked
                // state, so reading them afterwards still works.
                dismiss();
                // getCheckedRadioButtonId is -1 when nothing is checked; findViewById(-1) then
                // returns null and indexOfChild returns -1.
                int checked = sizeGroup.indexOfChild(sizeGroup.findViewById(sizeGroup.getCheckedRadioButtonId()));
                if (checked < 0) {
                    callback.onError();
                    return;
                }
                String chosenFormat = formatGroup.getCheckedRadioButtonId() == R.id.save_format_png ? ".png" : ".jpg";
                callback.onConfirm(new SaveOptions(chosenFormat, SaveDialog.this.sizes.get(checked)), showNextTime.isChecked());
            }
        });
        findViewById(R.id.save_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; the callback gets neither onConfirm nor onError.
                dismiss();
            }
        });
    }
}
