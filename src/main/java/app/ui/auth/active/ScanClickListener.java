/*
 * Starts a ZXing barcode scan from the activation screen on each click.
 */
package app.ui.auth.active;

import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.velvenor.app.ui.auth.active.AuthActiveActivity;

/** Starts the barcode scanner; its result comes back to onActivityResult with request code 49374. */
public final class ScanClickListener implements View.OnClickListener {
    public final AuthActiveActivity activity;

    public ScanClickListener(AuthActiveActivity authActiveActivity) {
        this.activity = authActiveActivity;
    }

    @Override
    public final void onClick(View view) {
        // The integrator is built on the activity, so the scan result is delivered to that
        // activity and never reaches this listener.
        new IntentIntegrator(activity).initiateScan();
    }
}
