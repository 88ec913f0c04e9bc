/*
 * Has no fields; only its type carries meaning for whoever receives it.
 */
package com.draveto.yixi.presenter.event;

public class CheckUserAccessEvent {
}
