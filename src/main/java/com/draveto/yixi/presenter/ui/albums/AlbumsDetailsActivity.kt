/*
 * Shows one album: its cover (the shared element from the list), then, once loaded by the id in
 * the album's home URL, its date, brief, content and its lecture; tapping the lecture opens it.
 */
package com.draveto.yixi.presenter.ui.albums

import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.text.Html
import android.view.View
import com.draveto.yixi.R
import com.draveto.yixi.domain.Album
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseLceActivity
import com.draveto.yixi.presenter.ui.lectures.LectureDetailsActivity
import com.draveto.yixi.util.YixiDataUtils
import com.draveto.yixi.util.core.ext.startActivity
import com.draveto.yixi.util.imageUri
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.ParcelableDataLceViewState
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialIcons
import kotlinx.android.synthetic.main.activity_albums_details.*
import org.jetbrains.anko.onClick

class AlbumsDetailsActivity : BaseLceActivity<View, Album, AlbumsDetailsView, AlbumsDetailsPresenter>(), AlbumsDetailsView {

    /**
     * The album from the list; its home URL gives the id to load.
     */
    private lateinit var album: Album

    /**
     * The loaded album, kept for the view state; null until it arrives.
     */
    private var details: Album? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_albums_details)
        album = intent.getParcelableExtra(Constants.ARGS_ALBUMS)

        with(toolbar) {
            title = album.title
            navigationIcon = IconDrawable(context, MaterialIcons.md_arrow_back).colorRes(R.color.white).actionBarSize()
            setNavigationOnClickListener { supportFinishAfterTransition() }
        }
        ViewCompat.setTransitionName(iv_album_cover, Constants.SHARED_ELEMENT_IMAGE)
        iv_album_cover.imageUri(album.backgroundUrl)
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(YixiDataUtils.extractId(album.homeUrl), pullToRefresh)
    }

    override fun setData(data: Album) {
        details = data
        iv_album_cover.imageUri(data.backgroundUrl)
        tv_date.text = data.date
        tv_brief.text = data.brief
        tv_content.text = Html.fromHtml(data.content)
        iv_lecture_cover.imageUri(data.lecture.videoCoverUrl)
        tv_title.text = data.lecture.title
        tv_username.text = data.lecture.speaker?.name
        layout_lecture.onClick {
            startActivity<LectureDetailsActivity>(Constants.ARGS_LECTRUE to data.lecture)
        }
    }

    override fun getData(): Album? = details

    override fun createViewState(): LceViewState<Album, AlbumsDetailsView> = ParcelableDataLceViewState()

    override fun createPresenter(): AlbumsDetailsPresenter = AlbumsDetailsPresenter()
}
