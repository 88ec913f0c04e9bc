/*
 * Checks for what a user types into the account forms.
 */
package com.draveto.yixi.util.core.ext

import android.util.Patterns

@JvmName("isEmail")
fun String.validateEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun validateEmail(s: String): Boolean = s.validateEmail()

fun validatePassword(s: String): Boolean = s.length >= 6
