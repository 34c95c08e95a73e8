package com.velvenor.app.ui.lockCategories

import app.ui.auth.active.BaseActivity

/** Where the parental lock's categories are chosen, opened from settings behind the password. */
class LockCategoriesActivity : BaseActivity()
