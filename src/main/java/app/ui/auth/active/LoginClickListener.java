/*
 * Forwards each click to the activity's submitActiveCode and keeps a reference to the activity for
 * as long as the view holds this listener.
 */
package app.ui.auth.active;

import android.view.View;

import com.velvenor.app.ui.auth.active.AuthActiveActivity;

/** Submits the typed active code. */
public final class LoginClickListener implements View.OnClickListener {
    public final AuthActiveActivity activity;

    public LoginClickListener(AuthActiveActivity authActiveActivity) {
        this.activity = authActiveActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.submitActiveCode();
    }
}
