/*
 * Click handler, bound to one activation screen, that hands a view's text to the keyboard dialog
 * and takes its reply.
 */
package app.ui.auth.active;

import android.view.View;
import android.widget.TextView;

import com.velvenor.app.ui.auth.active.AuthActiveActivity;
import com.velvenor.app.ui.keyboard.KeyboardDF;

/**
 * TV: the code field opens the on-screen keyboard, seeded with the field's text. The entered text
 * fills the field.
 */
public final class ActiveCodeClickListener implements View.OnClickListener {
    public final AuthActiveActivity activity;

    public ActiveCodeClickListener(AuthActiveActivity authActiveActivity) {
        this.activity = authActiveActivity;
    }

    @Override
    public final void onClick(View view) {
        // The cast throws ClassCastException if this listener is set on anything but a TextView.
        TextView field = (TextView) view;
        // setText is the callback, so OK overwrites the field; closing the dialog without OK
        // leaves it unchanged.
        KeyboardDF.newInstance(field.getText().toString(), field::setText).show(activity.getSupportFragmentManager(), null);
    }
}
