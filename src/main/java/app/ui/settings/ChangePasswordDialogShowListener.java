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

public final class ChangePasswordDialogShowListener implements DialogInterface.OnShowListener {
    public final View layout;
    public final SettingsFragment settings;
    public final AlertDialog dialog;

    public ChangePasswordDialogShowListener(View view, SettingsFragment settingsFragment, AlertDialog alertDialog) {
        this.layout = view;
        this.settings = settingsFragment;
        this.dialog = alertDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        View layout = this.layout;
        SettingsFragment settingsFragment = this.settings;
        AlertDialog dialog = this.dialog;
        TextView textView = (TextView) layout.findViewById(R.id.text_header);
        EditText editText = (EditText) layout.findViewById(R.id.et_pass);
        EditText editText2 = (EditText) layout.findViewById(R.id.et_new_pass);
        EditText editText3 = (EditText) layout.findViewById(R.id.et_confirm_pass);
        TextView textView2 = (TextView) layout.findViewById(R.id.tv_close);
        TextView textView3 = (TextView) layout.findViewById(R.id.tv_ok);
        TextView textView4 = (TextView) layout.findViewById(R.id.et_passTv);
        TextView textView5 = (TextView) layout.findViewById(R.id.et_new_passTv);
        TextView textView6 = (TextView) layout.findViewById(R.id.et_confirm_passTv);
        textView4.setOnFocusChangeListener(new PasswordInputFocusListener(editText, settingsFragment, textView4));
        textView5.setOnFocusChangeListener(new NewPasswordFocusListener(editText2, settingsFragment, textView5));
        textView6.setOnFocusChangeListener(new ConfirmPasswordFocusListener(editText3, settingsFragment, textView6));
        if (Objects.equals(settingsFragment.deviceType, "mobile")) {
            textView4.setVisibility(View.VISIBLE);
            textView5.setVisibility(View.VISIBLE);
            textView6.setVisibility(View.VISIBLE);
            Window window = dialog.getWindow();
            window.setLayout(settingsFragment.dpToPx(450), ViewGroup.LayoutParams.WRAP_CONTENT);
            editText.setVisibility(View.GONE);
            editText2.setVisibility(View.GONE);
            editText3.setVisibility(View.GONE);
            textView4.requestFocus();
        } else {
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
            textView6.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText2.setVisibility(View.VISIBLE);
            editText3.setVisibility(View.VISIBLE);
            editText.requestFocus();
        }
        // Both dialogs use the same layouts. This header and hint are what turn the layout into
        // the change form.
        textView.setText("Change password");
        editText.setHint("Old Password");
        if (Objects.equals(settingsFragment.deviceType, "mobile")) {
            Window window2 = dialog.getWindow();
            window2.setLayout(settingsFragment.dpToPx(450), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        textView3.setOnClickListener(new ChangePasswordSubmitListener(editText, settingsFragment, editText2, editText3, dialog));
        // The close button calls cancel(), not dismiss().
        textView2.setOnClickListener(new DialogDismissClickListener(dialogInterface));
    }
}
