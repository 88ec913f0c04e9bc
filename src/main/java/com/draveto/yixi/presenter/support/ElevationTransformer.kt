/*
 * Page transformer for the home header carousel: the centred page sits highest and full size,
 * pages beside it sink and shrink a little.
 */
package com.draveto.yixi.presenter.support

import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.view.View

class ElevationTransformer : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val offset = Math.min(Math.abs(position), 1f)
        ViewCompat.setElevation(page, (1 - offset) * 8 * page.resources.displayMetrics.density)
        page.scaleX = 1 - offset * 0.1f
        page.scaleY = 1 - offset * 0.1f
    }
}
