/*
 * Loads an image URL into a Fresco view; a null URL clears it.
 */
package com.draveto.yixi.util

import com.facebook.drawee.view.SimpleDraweeView

fun SimpleDraweeView.imageUri(url: String?) = setImageURI(url)

@JvmName("imageUriOf")
fun imageUri(view: SimpleDraweeView, url: String?) = view.imageUri(url)
