package com.draveto.yixi.presenter.ui.lectures

import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.ui.base.ptrlm.MvpLcemView

/**
 * A lecture list that can load more.
 */
interface BaseLecturesListView : MvpLcemView<List<Lecture>>
