/*
 * Lets an EditText run an action with its full text after every change, as a non-null String.
 */
package app.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

inline fun EditText.addAfterTextChangedAction(
    crossinline textChangedAction: (String) -> Unit,
) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A null Editable is passed on as "". Each call adds another listener, and earlier
            // ones stay registered.
            val text = s?.toString() ?: ""
            textChangedAction(text)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    })
}
