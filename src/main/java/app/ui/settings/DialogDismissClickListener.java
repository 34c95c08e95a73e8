/*
 * Click listener that cancels its dialog; the change-password dialog's Close button uses it, and
 * cancel() both dismisses the dialog and runs any cancel listener.
 */
package app.ui.settings;

import android.content.DialogInterface;
import android.view.View;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final DialogInterface dialog;

    public DialogDismissClickListener(DialogInterface dialogInterface) {
        this.dialog = dialogInterface;
    }

    @Override
    public final void onClick(View view) {
        DialogInterface dialogInterface = this.dialog;
        dialogInterface.cancel();
    }
}
