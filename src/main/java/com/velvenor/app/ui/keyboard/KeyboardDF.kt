/*
 * Dialog fragment: newInstance stores the seed text in arguments and the callback in a field, then
 * onCreateDialog builds an AlertDialog around one EditText. The text survives recreation through
 * arguments, but the listener is a plain field and is null on a recreated instance, so OK then
 * calls nothing.
 */
package com.velvenor.app.ui.keyboard

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.liveb2.pp.R

/** On-screen text entry for TV: a field seeded with the given text, and an OK that hands it back. */
class KeyboardDF : DialogFragment() {
    fun interface KeyboardListener {
        fun onTextEntered(characters: String)
    }

    private var listener: KeyboardListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog_keyboard layout's root must be an EditText, or this cast throws.
        val input = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_keyboard, null) as EditText
        input.setText(requireArguments().getString(TEXT))
        return AlertDialog.Builder(requireContext())
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onTextEntered(input.text.toString()) }
            .create()
    }

    companion object {
        private const val TEXT = "text"

        @JvmStatic
        fun newInstance(text: String, listener: KeyboardListener) = KeyboardDF().apply {
            arguments = Bundle().apply { putString(TEXT, text) }
            this.listener = listener
        }
    }
}
