// A small stand-in for the Anko library, written for this project, with the members this app calls.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

fun View.onClick(l: (v: View?) -> Unit) {
    setOnClickListener { v -> l(v) }
}

var ImageView.imageURI: Uri?
    get() = throw UnsupportedOperationException("imageURI can only be set")
    set(value) = setImageURI(value)

var ImageView.image: Drawable?
    get() = drawable
    set(value) = setImageDrawable(value)

fun Context.toast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
