/*
 * Username-and-password screen that calls AuthActiveViewModel.login and reacts to its authState
 * LiveData. The observer is registered before any click can happen, and LiveData delivers states
 * only while this activity is at least started.
 */
package app.ui.login

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.activity.viewModels
import app.ui.auth.active.BaseActivity
import app.utils.AuthState
import app.utils.ContextUtils
import com.liveb2.pp.R
import com.velvenor.app.ui.auth.active.AuthActiveViewModel
import com.velvenor.app.ui.live.LiveZalPlayer

/** Signs in with a user name and password; a valid account is stored and the player opens. */
class LoginActivity : BaseActivity() {
    private val viewModel: AuthActiveViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        viewModel.authState.observe(this) { authState ->
            when (authState) {
                // Loading changes nothing on screen, so the button stays active and another click
                // starts a second request.
                AuthState.Loading -> {}
                is AuthState.Success -> {
                    startActivity(Intent(this, LiveZalPlayer::class.java))
                    finish()
                }
                is AuthState.Error -> authState.message?.let { ContextUtils.showToast(this, it) }
                AuthState.ConnectionError -> ContextUtils.showToast(this, getString(R.string.connection_error))
            }
        }
        findViewById<Button>(R.id.loginBtn).setOnClickListener {
            // The user name is trimmed, but the password is sent exactly as typed, with any
            // spaces.
            viewModel.login(findViewById<EditText>(R.id.userNameEt).text.toString().trim(),
                findViewById<EditText>(R.id.passwordEt).text.toString())
        }
    }
}
