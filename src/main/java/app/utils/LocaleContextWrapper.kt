package app.utils

import android.content.Context
import android.content.ContextWrapper

/** Carries a context whose configuration holds the chosen locale. */
class LocaleContextWrapper(base: Context) : ContextWrapper(base)
