/*
 * Click handler that moves code entry from the on-screen keyboard field to a second text field
 * served by the system input method.
 */
package app.ui.auth.active;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.liveb2.pp.R;
import com.velvenor.app.ui.auth.active.AuthActiveActivity;

/**
 * TV: swaps the code field for activeEt2, which takes the system keyboard. submitActiveCode reads
 * activeEt2 from then on, since activeEt is no longer visible.
 */
public final class ShowKeyboardClickListener implements View.OnClickListener {
    public final AuthActiveActivity activity;

    public ShowKeyboardClickListener(AuthActiveActivity authActiveActivity) {
        this.activity = authActiveActivity;
    }

    @Override
    public final void onClick(View view) {
        // GONE rather than INVISIBLE, so activeEt gives up its layout space to activeEt2.
        activity.findViewById(R.id.activeEt).setVisibility(View.GONE);
        EditText field = activity.findViewById(R.id.activeEt2);
        field.setVisibility(View.VISIBLE);
        // Focus must come first, because the input method shows only for the focused view;
        // SHOW_IMPLICIT is a request the system may decline.
        field.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
    }
}
