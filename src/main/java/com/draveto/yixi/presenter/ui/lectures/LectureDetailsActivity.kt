/*
 * Shows one lecture's detail screen: a collapsing header with a cover image and play button, a
 * toolbar with share, favorite and like actions, and a tabbed pager of about, related and comment
 * pages. The lecture comes in as a parcelable intent extra in onCreate, which fills the header at
 * once. The LCE base then calls loadData, and the presenter hands the full lecture back through
 * setData, which replaces the stored lecture and builds the menu, pager and play handler. Like and
 * favorite results come back through the mark and failure callbacks, which update the stored flags
 * and toolbar icons. Playing attaches a player fragment that the back button removes first.
 */
package com.draveto.yixi.presenter.ui.lectures

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View

import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.ParcelableDataLceViewState
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialIcons
import com.draveto.cirsium.util.fabIcon
import com.draveto.yixi.DummyFragment
import com.draveto.yixi.R
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseLceActivity
import com.draveto.yixi.presenter.ui.setup.LoginActivity
import com.draveto.yixi.util.imageUri
import com.draveto.yixi.util.YixiDataUtils
import com.draveto.yixi.util.core.ext.Duration
import com.draveto.yixi.util.core.ext.colorRes
import com.draveto.yixi.util.core.ext.isOnVersionOrNewer
import com.draveto.yixi.util.core.ext.isTablet
import com.draveto.yixi.util.core.ext.materialActionBarHeight
import com.draveto.yixi.util.core.ext.resToString
import com.draveto.yixi.util.core.ext.startActivity
import com.draveto.yixi.util.core.ext.textRes

import kotlinx.android.synthetic.main.activity_lecture_details.*

import org.jetbrains.anko.image
import org.jetbrains.anko.onClick
import org.jetbrains.anko.toast
import org.jetbrains.anko.support.v4.withArguments

class LectureDetailsActivity : BaseLceActivity<ViewPager, Lecture, LectureDetailsView, LectureDetailsPresenter>(), LectureDetailsView {

    /**
     * Set in onCreate before anything reads it, then replaced by setData with the loaded copy;
     * menu handlers and new pager pages read this field when they run, so they see the latest
     * flags.
     */
    private lateinit var lecture: Lecture

    private var isLandscape: Boolean = false

    /**
     * Hides the play button once the app bar has scrolled up past one action bar height and shows
     * it again otherwise. The offset is zero when fully expanded and grows negative as it
     * collapses; with a 56-pixel bar, -60 shrinks the button to zero scale and -30 restores it.
     * The scale check skips starting an animation when the button already sits at the target
     * scale.
     */
    val appBarOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        if (verticalOffset < -materialActionBarHeight()) {
            with(fab_play) {
                if (scaleX != 0f) {
                    ViewCompat.animate(this).scaleX(0f).scaleY(0f).setDuration(Duration.DURATION_SHORT).start()
                }
            }
        } else {
            with(fab_play) {
                if (scaleX != 1f) {
                    ViewCompat.animate(this).scaleX(1f).scaleY(1f).setDuration(Duration.DURATION_LONG).start()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lecture_details)
        // The same key is used for the fragment arguments in SectionsPagerAdapter; the lateinit
        // field must be set here before the title, the cover and loadData use it.
        lecture = intent.getParcelableExtra(Constants.ARGS_LECTRUE)

        val statusBarColor = colorRes(R.color.transparent)
        // Status bar color can only be set from API 21; older versions keep the theme's color.
        if (window != null && isOnVersionOrNewer(Build.VERSION_CODES.LOLLIPOP)) {
            window.statusBarColor = statusBarColor
        }

        with(toolbar_layout) {
            setExpandedTitleColor(Color.TRANSPARENT)
            setCollapsedTitleTextColor(Color.WHITE)
        }

        with(toolbar) {
            title = lecture.title
            val drawable = IconDrawable(context, MaterialIcons.md_arrow_back).colorRes(R.color.white).actionBarSize()
            navigationIcon = drawable
            setNavigationOnClickListener { supportFinishAfterTransition() }
        }

        with(fab_play) {
            // An entering shared-element transition only pairs views whose transition names match
            // on both screens.
            ViewCompat.setTransitionName(this, Constants.SHARED_ELEMENT_FAB)
        }

        with(iv_lecture_cover) {
            ViewCompat.setTransitionName(this, Constants.SHARED_ELEMENT_IMAGE)
        }

        // Uses the cover url from the intent's lecture so the header shows an image before loading
        // finishes.
        setHeaderCoverBackground(lecture.videoCoverUrl)

        //设置FAB图标
        fab_play.image = fabIcon(MaterialIcons.md_play_arrow)

        // Keep the video container shown while a player fragment is attached
        if (supportFragmentManager.findFragmentById(R.id.fl_fullscreen_holder) != null) {
            // A player fragment can still be in the holder when the activity is recreated, so the
            // container is shown again to match it.
            with(cv_video_container) {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
        }

        if (isLandscape) {
            isLandscape = true
        }
    }

    private fun setHeaderCoverBackground(imageUrl: String?) {
        // Tablets get the large image variant and other devices the middle one, both derived from
        // the same url.
        if (isTablet()) {
            iv_lecture_cover.imageUri(YixiDataUtils.getLargeImageUrl(imageUrl))
        } else {
            iv_lecture_cover.imageUri(YixiDataUtils.getMiddleImageUrl(imageUrl))
        }
    }

    override fun onStart() {
        super.onStart()
        // The app bar drives the play button's scale through this listener while it is registered.
        appbar.addOnOffsetChangedListener(appBarOffsetChangedListener)
    }

    override fun onStop() {
        super.onStop()
        appbar.removeOnOffsetChangedListener(appBarOffsetChangedListener)
    }

    /**
     * Back first closes playback, reversing the play click: it removes the player fragment, hides
     * the container and shows the play button again. Only a back press with no player attached
     * leaves the screen.
     */
    override fun onBackPressed() {
        val fragmentManager = supportFragmentManager
        val fragment = fragmentManager.findFragmentById(R.id.fl_fullscreen_holder)
        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commit()
            with(cv_video_container) {
                if (visibility != View.INVISIBLE) {
                    visibility = View.INVISIBLE
                }
            }
            with(fab_play) {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
        } else {
            super.onBackPressed()
        }
    }


    override fun setData(data: Lecture) {
        if (data != null) {
            // The cover is replaced only when the intent's lecture had no cover url; otherwise the
            // header already shows it.
            if (TextUtils.isEmpty(lecture.videoCoverUrl)) {
                setHeaderCoverBackground(data.videoCoverUrl)
            }

            //更新内部Lecture
            lecture = data

            with(toolbar) {
                inflateMenu(R.menu.menu_lecture_details)
                val shareItem = toolbar.menu.findItem(R.id.action_share)
                var drawable = IconDrawable(context, MaterialIcons.md_share).colorRes(R.color.white).actionBarSize()
                shareItem.icon = drawable

                val favoriteItem = toolbar.menu.findItem(R.id.action_favorite)
                // Icons reflect the loaded flags: filled star or heart when set, outline
                // otherwise.
                drawable = IconDrawable(context, if (lecture.isFavorite) MaterialIcons.md_star else MaterialIcons.md_star_border)
                        .colorRes(R.color.white)
                        .actionBarSize()
                favoriteItem.icon = drawable

                val likeItem = toolbar.menu.findItem(R.id.action_like)
                drawable = IconDrawable(context, if (lecture.isLiked) MaterialIcons.md_favorite else MaterialIcons.md_favorite_border)
                        .colorRes(R.color.white)
                        .actionBarSize()
                likeItem.icon = drawable

                // Each toggle sends the negation of the current flag, so isFavorite false sends
                // true. The stored flag and icon change only when the presenter answers through a
                // mark callback. Returning true marks the click as handled.
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.action_share -> {
                            handleShare()
                        }
                        R.id.action_favorite -> {
                            presenter.favorite(lecture.lectureId, !lecture.isFavorite)
                        }
                        R.id.action_like -> {
                            presenter.liked(lecture.lectureId, !lecture.isLiked)
                        }
                    }

                    true
                }

                // contentView is the ViewPager content view of the LCE base; three titles give
                // three pages, and the tabs take their labels from getPageTitle.
                with(contentView) {
                    adapter = SectionsPagerAdapter(supportFragmentManager, listOf(textRes(R.string.lecture_details_tabs_about),
                            textRes(R.string.lecture_details_tabs_related),
                            textRes(R.string.lecture_details_tabs_comment)))

                    tabs.setupWithViewPager(this)
                }

                // Shows the video container, hides the button and replaces whatever is in the
                // fullscreen holder with a new player for this lecture's video; onBackPressed
                // undoes these steps.
                fab_play.onClick {
                    with(cv_video_container) {
                        if (visibility != View.VISIBLE) {
                            visibility = View.VISIBLE
                        }
                    }

                    with(fab_play) {
                        if (visibility != View.INVISIBLE) {
                            visibility = View.INVISIBLE
                        }
                    }

                    supportFragmentManager.beginTransaction()
                            .replace(R.id.fl_fullscreen_holder, MediaPlayerRetainFragment.newInstance(lecture.videoIdentifier))
                            .commit()
                }
            }
        }
    }

    private fun handleShare() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"

        //Share text: the lecture title followed by its URL
        val shareUrl = lecture.title + YixiDataUtils.getLectureSharedUrl(lecture.lectureId)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
        // The chooser lets the user pick any app that accepts plain-text sends.
        startActivity(Intent.createChooser(shareIntent, resToString(R.string.action_share)));
    }

    override fun loadData(pullToRefresh: Boolean) {
        // Uses the stored lecture's id, so the intent extra must already be read; pullToRefresh is
        // passed through unchanged.
        presenter.loadData(lecture.lectureId, pullToRefresh)
    }

    override fun getData(): Lecture = lecture

    /**
     * The view state keeps the lecture returned by getData so it can be restored after recreation.
     */
    override fun createViewState(): LceViewState<Lecture, LectureDetailsView> = ParcelableDataLceViewState()

    override fun createPresenter(): LectureDetailsPresenter = LectureDetailsPresenter()

    override fun showUserAccess() {
        // Opens the login screen when the presenter asks for user access.
        startActivity<LoginActivity>()
    }

    override fun markAsLiked() {
        // Updating the flag first means the next like tap sends false; the icon switches to the
        // filled heart.
        lecture.setIsLiked(true)
        val menuItem = toolbar.menu.findItem(R.id.action_like)
        val drawable = IconDrawable(this, MaterialIcons.md_favorite).colorRes(R.color.white).actionBarSize()
        menuItem.icon = drawable
    }

    override fun markAsUnliked() {
        // The next like tap will send true again; the icon returns to the outline.
        lecture.setIsLiked(false)
        val menuItem = toolbar.menu.findItem(R.id.action_like)
        val drawable = IconDrawable(this, MaterialIcons.md_favorite_border).colorRes(R.color.white).actionBarSize()
        menuItem.icon = drawable
    }

    override fun onLikedFailed() {
        // Failure callbacks only show a toast; flag and icon stay as they were, so the next tap
        // resends the same value.
        toast(textRes(R.string.mark_liked_failure))
    }

    override fun onUnlikedFailed() {
        toast(textRes(R.string.mark_unliked_failure))
    }

    override fun onFavoritFailed() {
        toast(textRes(R.string.mark_favorite_failure))
    }

    override fun onUnfavoritFailed() {
        toast(textRes(R.string.mark_unfavorite_failure))
    }

    override fun markAsUnfavorite() {
        // The next favorite tap will send true; the icon returns to the star outline.
        lecture.setIsFavorite(false)
        val menuItem = toolbar.menu.findItem(R.id.action_favorite)
        val drawable = IconDrawable(this, MaterialIcons.md_star_border).colorRes(R.color.white).actionBarSize()
        menuItem.icon = drawable
    }

    override fun markAsFavorite() {
        // The next favorite tap sends false; the icon switches to the filled star.
        lecture.setIsFavorite(true)
        val menuItem = toolbar.menu.findItem(R.id.action_favorite)
        val drawable = IconDrawable(this, MaterialIcons.md_star).colorRes(R.color.white).actionBarSize()
        menuItem.icon = drawable
    }

    /**
     * The state pager adapter destroys and recreates off-screen pages, so each getItem call builds
     * a new fragment carrying the current lecture under the same key as the intent extra.
     * Positions past 2 give a DummyFragment, though the count equals the number of titles, which
     * is 3 here. getPageTitle indexes titles directly, so a position must stay below getCount.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager, internal val titles: List<String>) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment =
                when (position) {
                    0 -> {
                        LectureDetailsAboutFragment().withArguments(
                                Constants.ARGS_LECTRUE to lecture
                        )
                    }
                    1 -> {
                        LectureDetailsRelatedFragment().withArguments(
                                Constants.ARGS_LECTRUE to lecture
                        )
                    }
                    2 -> {
                        LectureCommentListFragment().withArguments(
                                Constants.ARGS_LECTRUE to lecture
                        )
                    }
                    else -> DummyFragment()
                }

        override fun getPageTitle(position: Int): String = titles[position]

        override fun getCount(): Int = titles.size
    }
}
