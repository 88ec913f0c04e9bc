package com.draveto.yixi.presenter.ui.lectures

import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.ui.base.BaseRxPtrlmPresenter

/**
 * Base of the presenters that feed a lecture list; each subclass picks the request.
 */
open class BaseLecturesListPresenter : BaseRxPtrlmPresenter<List<Lecture>, BaseLecturesListView>()
