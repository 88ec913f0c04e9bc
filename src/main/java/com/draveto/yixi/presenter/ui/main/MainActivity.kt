/*
 * Hosts the home screen. Once the presenter delivers a Homepage, setData stores it, animates the
 * app bar in, builds the toolbar menu, and wires up a five-tab ViewPager and a header carousel of
 * lectures. The stored homepage is read back by getData for the parcelable view state and by the
 * first tab's fragment arguments, so it must be assigned before the tab adapter is created.
 * Loading starts in onNewViewStateInstance when there is no saved state. Menu items route to
 * search, to the profile or login screen, or to logout.
 */
package com.draveto.yixi.presenter.ui.main

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.ParcelableDataLceViewState
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialIcons
import com.draveto.yixi.R
import com.draveto.yixi.data.store.UserManager
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.domain.home.Homepage
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.support.ElevationTransformer
import com.draveto.yixi.presenter.ui.albums.AlbumsListFragment
import com.draveto.yixi.presenter.ui.base.BaseLceActivity
import com.draveto.yixi.presenter.ui.lectures.HomeLecturesListFragment
import com.draveto.yixi.presenter.ui.lectures.LectureDetailsActivity
import com.draveto.yixi.presenter.ui.profile.UserProfileActivity
import com.draveto.yixi.presenter.ui.records.RecordListFragment
import com.draveto.yixi.presenter.ui.schedules.SchedulesListFragment
import com.draveto.yixi.presenter.ui.search.SearchActivity
import com.draveto.yixi.presenter.ui.setup.LoginActivity
import com.draveto.yixi.util.ErrorUtils
import com.draveto.yixi.util.core.ext.Internals
import com.draveto.yixi.util.core.ext.colorRes
import com.draveto.yixi.util.core.ext.dimenRes
import com.draveto.yixi.util.core.ext.isLandscape
import com.draveto.yixi.util.core.ext.isOnVersionOrNewer
import com.draveto.yixi.util.core.ext.resToString
import com.draveto.yixi.util.core.ext.textRes

import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.home_header_pager_slide.view.*

import org.jetbrains.anko.imageURI
import org.jetbrains.anko.onClick
import org.jetbrains.anko.support.v4.withArguments

/**
 * 首页
 */
class MainActivity : BaseLceActivity<ViewPager, Homepage, MainView, MainPresenter>(), MainView {

    /**
     * Holds the last Homepage passed to setData; it stays null until the first load finishes, and
     * getData hands it to the view state for saving.
     */
    private var homepage: Homepage? = null

    /**
     * Built in setData, so it is only initialised once data has arrived; reading it earlier
     * throws.
     */
    private lateinit var sectionsPagerAdapter: SectionsPagerAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }


    override fun setData(data: Homepage) {
        if (data == null) return
        // Must be stored before the adapters below are built, because tab 0 and the header
        // carousel read homepage with !!.
        homepage = data

        val color = colorRes(R.color.transparent)
        window?.apply {
            // statusBarColor exists only from Lollipop on, so older versions keep their default
            // status bar colour.
            if (isOnVersionOrNewer(Build.VERSION_CODES.LOLLIPOP)) statusBarColor = color
        }

        // Slides the app bar into place: it starts 0.7 of the cover height lower at 70% opacity,
        // then animates to offset 0 and full opacity over 500 ms; for a 200 px cover it starts 140
        // px down.
        appbar.run {
            // initial start position
            translationY = dimenRes(R.dimen.image_header_cover_height) * 0.7f
            visibility = View.VISIBLE
            alpha = 0.7f

            // animate
            animate().translationY(0f).alpha(1f).setDuration(500).setInterpolator(LinearInterpolator()).start()
        }

        toolbar_layout.run {
            setStatusBarScrimColor(colorRes(R.color.primary_dark))
            setContentScrimColor(colorRes(R.color.primary))
            title = textRes(R.string.app_name)
            // The expanded title is transparent, so the app name shows only once the toolbar has
            // collapsed.
            setExpandedTitleColor(colorRes(R.color.transparent))
            setCollapsedTitleTextColor(colorRes(R.color.white))

        }

        toolbar.run {
            inflateMenu(R.menu.menu_main)
            menu.findItem(R.id.action_search).setIcon(
                    IconDrawable(context, MaterialIcons.md_search)
                            .colorRes(R.color.white)
                            .actionBarSize())

            // The icon reflects login state only at the moment setData runs: a filled person when
            // logged in, an outline otherwise.
            menu.findItem(R.id.action_person).setIcon(if (UserManager.isLogin()) {
                IconDrawable(context, MaterialIcons.md_person)
                        .colorRes(R.color.white)
                        .actionBarSize()
            } else {
                IconDrawable(context, MaterialIcons.md_person_outline)
                        .colorRes(R.color.white)
                        .actionBarSize()
            })

            // Returns true for every item, so all clicks count as handled, including ids not
            // matched here.
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_search -> handleSearch()
                    R.id.action_person -> handleActionProfile()
                    R.id.action_logout -> handleLogout()
                }
                true
            }
        }

        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        sectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)
        // Set up the ViewPager with the sections adapter.
        contentView.adapter = sectionsPagerAdapter
        // Tab titles come from the adapter's getPageTitle, so the tabs must be set up after the
        // adapter is attached.
        tab_layout.setupWithViewPager(contentView)

        // The carousel is set up only when the homepage has header slides; otherwise the header
        // pager gets no adapter.
        if (homepage?.headerSlide != null) {
            header_view_pager.adapter = HeaderSlidePagerAdapter(homepage!!.headerSlide)
            circle_indicator.setViewPager(header_view_pager)

            if (isLandscape) {
                header_view_pager.run {
                    setPageTransformer(true, ElevationTransformer())
                    // In landscape, pages get the elevation transform, a 2-pixel gap between them,
                    // and up to three pages kept alive on each side of the current one.
                    pageMargin = 2
                    offscreenPageLimit = 3
                }
            }
        }
    }


    /**
     * Mosby's parcelable LCE view state keeps the data returned by getData across recreation, so
     * the restored content is shown again without a new load.
     */
    override fun createViewState(): LceViewState<Homepage, MainView> {
        return ParcelableDataLceViewState()
    }


    /**
     * Supplies the view state with what to save; this is null before the first successful load.
     */
    override fun getData(): Homepage? {
        return homepage
    }


    override fun createPresenter() = MainPresenter()

    /**
     * Delegates the wording to ErrorUtils, which also receives whether the failure came from a
     * pull-to-refresh.
     */
    override fun getErrorMessage(e: Throwable, pullToRefresh: Boolean): String {
        return ErrorUtils.getErrorMessage(e, pullToRefresh)
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(pullToRefresh)
    }

    /**
     * Runs only when no saved view state exists, so the first load is a full load rather than a
     * pull-to-refresh.
     */
    override fun onNewViewStateInstance() {
        presenter.loadData(false)
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
         * position, so each tab is normally built once; tab 0 receives the stored homepage as an
         * argument.
         */
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> HomepageFragment().withArguments(Constants.ARGS_HOMEPAGE to homepage!!)
                1 -> AlbumsListFragment()
                2 -> HomeLecturesListFragment()
                3 -> SchedulesListFragment()
                4 -> RecordListFragment()
                else -> PlaceholderFragment.newInstance(position + 1)
            }
        }

        /**
         * Five tabs, matching the five named cases in getItem and getPageTitle.
         */
        override fun getCount(): Int = 5

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> resToString(R.string.home_tabs_title_homepage)
                1 -> resToString(R.string.home_tabs_title_albums)
                2 -> resToString(R.string.home_tabs_title_lectures)
                3 -> resToString(R.string.home_tabs_title_schedule)
                4 -> resToString(R.string.home_tabs_title_record)
                else -> null
            }
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    class PlaceholderFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val rootView = inflater!!.inflate(R.layout.fragment_main, container, false)
            (rootView.findViewById(R.id.section_label) as TextView).text = getString(R.string.section_format, arguments.getInt(ARG_SECTION_NUMBER))
            return rootView
        }

        companion object {
            /**
             * The fragment argument representing the section number for a
             * fragment.
             */
            private val ARG_SECTION_NUMBER = "section_number"

            /**
             * Returns a new instance of this fragment for the given section
             * number.
             */
            fun newInstance(sectionNumber: Int): PlaceholderFragment {
                val fragment = PlaceholderFragment()
                val args = Bundle()
                args.putInt(ARG_SECTION_NUMBER, sectionNumber)
                fragment.arguments = args
                return fragment
            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }


    private fun handleLogout() {
        // Logout only clears the stored user data through UserManager.
        UserManager.clear()
    }

    private fun handleSearch() {
        Internals.internalStartActivity(this, SearchActivity::class.java, emptyArray())
    }


    private fun handleActionProfile() {
        // Logged-in users open their profile; everyone else is sent to the login screen.
        if (UserManager.isLogin()) {
            Internals.internalStartActivity(this, UserProfileActivity::class.java, emptyArray())
        } else {
            Internals.internalStartActivity(this, LoginActivity::class.java, emptyArray())
        }
    }

    inner class HeaderSlidePagerAdapter(private val headerSlide: List<Lecture>) : PagerAdapter() {


        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // The page is inflated without attaching and then added explicitly, because the pager
            // expects instantiateItem to place the page in the container itself.
            val pageView = layoutInflater.inflate(R.layout.home_header_pager_slide, container, false)
            container.addView(pageView)

            // This local shadows the list property; from here on, headerSlide is the single
            // lecture for this page.
            val headerSlide = headerSlide[position]

            val ivImageCover = pageView.iv_cover
            val tvTitle = pageView.tv_title
            val tvBreif = pageView.tv_brief
            val ivAvatar = pageView.iv_avatar

            tvTitle.text = headerSlide.title
            tvBreif.text = headerSlide.brief
            ivImageCover.imageURI = Uri.parse(headerSlide.backgroundUrl)
            // If the speaker or its avatar URL is null, the avatar's image URI is set to null.
            ivAvatar.imageURI = headerSlide?.speaker?.avatarUrl?.let { Uri.parse(it) }

            pageView.onClick {
                // Opens lecture details, passing this page's lecture under the given key.
                Internals.internalStartActivity(this@MainActivity, LectureDetailsActivity::class.java,
                        arrayOf(Constants.ARGS_LECTRUE to headerSlide))
            }

            // The returned view itself is the page key, which is why isViewFromObject compares by
            // identity and destroyItem removes it as a View.
            return pageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
            container.removeView(o as View)
        }


        override fun isViewFromObject(view: View, o: Any): Boolean {
            return view === o
        }

        override fun getCount() = headerSlide.size
    }

}
