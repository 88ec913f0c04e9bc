/*
 * Refusals the site answers with: its result code and its message, shown to the user as is.
 */
package com.draveto.yixi.presenter.error

open class SiteError(val res: Int, val errorMessage: String) : Throwable(errorMessage)

class LoginError(res: Int, msg: String) : SiteError(res, msg)

class SignupError(res: Int, msg: String) : SiteError(res, msg)

class ResetPasswordError(res: Int, msg: String) : SiteError(res, msg)
