/*
 * Builds the white icon drawable shown on a floating action button.
 */
package com.draveto.cirsium.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.joanzapata.iconify.Icon
import com.joanzapata.iconify.IconDrawable

fun Context.fabIcon(icon: Icon): Drawable = IconDrawable(this, icon).color(Color.WHITE).sizeDp(24)
