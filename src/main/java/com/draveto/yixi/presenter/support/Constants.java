/*
 * Groups string constants, each prefixed with the same package path, used as argument keys and
 * shared-element names so keys from different screens cannot clash.
 */
package com.draveto.yixi.presenter.support;

public class Constants {

    public static final String ARGS_HOMEPAGE = "com.draveto.yixi.presenter.ui.HOMEPAGE";
    public static final String ARGS_QUERY_LECTURE_TYPE = "com.draveto.yixi.presenter.ui.QUERY_LECTURE_TYPE";
    public static final String ARGS_LECTRUE = "com.draveto.yixi.presenter.ui.LECTRUE";
    public static final String ARGS_ALBUMS = "com.draveto.yixi.presenter.ui.ALBUMS";

    public static final String ARGS_PARAM1 = "com.draveto.yixi.presenter.ui.ARGS_PARAM1";
    public static final String ARGS_PARAM2 = "com.draveto.yixi.presenter.ui.ARGS_PARAM2";
    public static final String ARGS_PARAM3 = "com.draveto.yixi.presenter.ui.ARGS_PARAM3";
    public static final String ARGS_PARAM4 = "com.draveto.yixi.presenter.ui.ARGS_PARAM4";

    public static final String SHARED_ELEMENT_FAB = "com.draveto.yixi.presenter.ui.SHARED_ELEMENT_FAB";

    /**
     * The value ends in ELEMENT_IMAGE rather than SHARED_ELEMENT_IMAGE, so code matching the raw
     * string must use the value, not the constant name.
     */
    public static final String SHARED_ELEMENT_IMAGE = "com.draveto.yixi.presenter.ui.ELEMENT_IMAGE";

}
