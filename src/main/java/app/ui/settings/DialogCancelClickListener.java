/*
 * Click listener that cancels the dialog it was given, which dismisses it and runs any cancel
 * listener; the single-password dialog's Close button uses it.
 */
package app.ui.settings;

import android.content.DialogInterface;
import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final DialogInterface dialog;

    public DialogCancelClickListener(DialogInterface dialogInterface) {
        this.dialog = dialogInterface;
    }

    @Override
    public final void onClick(View view) {
        DialogInterface dialogInterface = this.dialog;
        dialogInterface.cancel();
    }
}
