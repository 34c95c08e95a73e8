package com.velvenor.app.ui.live

import app.ui.auth.active.BaseActivity

/** The live player, opened once an account is active. */
class LiveZalPlayer : BaseActivity()
