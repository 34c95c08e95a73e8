package app.ui.settings;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.liveb2.pp.R;

import java.util.Objects;

/**
 * Sets up the password prompt: one visible input per device type, plus the OK and close handlers.
 */
public final class PasswordDialogShowListener implements DialogInterface.OnShowListener {
    public final View layout;
    public final SettingsFragment settings;
    public final AlertDialog dialog;

    public PasswordDialogShowListener(View view, SettingsFragment settingsFragment, AlertDialog alertDialog) {
        this.layout = view;
        this.settings = settingsFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        View layout = this.layout;
        SettingsFragment settingsFragment = this.settings;
        AlertDialog dialog = this.dialog;
        EditText editText = (EditText) layout.findViewById(R.id.et_pass);
        TextView textView = (TextView) layout.findViewById(R.id.tv_close);
        TextView textView2 = (TextView) layout.findViewById(R.id.tv_ok);
        TextView textView3 = (TextView) layout.findViewById(R.id.et_passTv);
        // This listener is attached on every device, but it only fires on devices where the
        // TextView is visible and can take focus.
        textView3.setOnFocusChangeListener(new PasswordFieldFocusListener(textView3, settingsFragment, editText));
        if (Objects.equals(settingsFragment.deviceType, "mobile")) {
            // Phones type straight into the EditText.
            editText.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.GONE);
            editText.requestFocus();
        } else {
            textView3.setVisibility(View.VISIBLE);
            textView3.requestFocus();
            Window window = dialog.getWindow();
            window.setLayout(settingsFragment.dpToPx(450), ViewGroup.LayoutParams.WRAP_CONTENT);
            editText.setVisibility(View.GONE);
        }
        // Confirmation always reads the EditText. On TV it is hidden, but the keyboard callback
        // fills it.
        textView2.setOnClickListener(new PasswordConfirmClickListener(editText, settingsFragment, dialog));
        textView.setOnClickListener(new DialogCancelClickListener(dialogInterface));
    }
}
