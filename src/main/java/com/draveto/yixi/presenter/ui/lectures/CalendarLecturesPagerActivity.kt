/*
 * Shows the lecture dates as swipeable tabs, one page per date, each page the lectures of that
 * date. The last list received is kept so the view state can store it and restore the pages.
 */
package com.draveto.yixi.presenter.ui.lectures

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import com.draveto.yixi.R
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseLceActivity
import com.draveto.yixi.presenter.ui.base.ptrlm.data.ArrayListStringLceViewState
import com.draveto.yixi.util.core.ext.textRes
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialIcons
import org.jetbrains.anko.support.v4.withArguments

/**
 * The presenter loads the date list, setData builds one tab per date, and getData hands the list
 * to the view state so the pages can be rebuilt after recreation.
 */
class CalendarLecturesPagerActivity : BaseLceActivity<ViewPager, List<String>, CalendarLecturesPagerView,
        CalendarLecturesPagerPresenter>(), CalendarLecturesPagerView {

    /**
     * Null until the first list arrives.
     */
    private var calendarlist: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because contentView and the toolbar are looked up in it.
        setContentView(R.layout.activity_lectures_calendar)
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.title = textRes(R.string.action_view_lectures_time)
        toolbar.navigationIcon = IconDrawable(toolbar.context, MaterialIcons.md_clear)
                .colorRes(R.color.white)
                .actionBarSize()
        // Closes the activity with its reverse transition.
        toolbar.setNavigationOnClickListener {
            supportFinishAfterTransition()
        }
    }

    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(pullToRefresh)
    }

    override fun setData(data: List<String>?) {
        // A null list leaves the current pages as they are.
        data ?: return
        calendarlist = data
        // Each call installs a fresh adapter, so all pages are rebuilt from this list; the tabs
        // are then tied to the pager and take their titles from getPageTitle.
        contentView.adapter = SectionsPagerAdapter(supportFragmentManager, data)
        (findViewById(R.id.tabs) as TabLayout).setupWithViewPager(contentView)
    }

    override fun getData(): List<String>? = calendarlist

    override fun createViewState(): LceViewState<List<String>, CalendarLecturesPagerView> = ArrayListStringLceViewState()

    override fun createPresenter() = CalendarLecturesPagerPresenter()

    class SectionsPagerAdapter(fm: FragmentManager, internal val calendarList: List<String>) : FragmentStatePagerAdapter(fm) {

        // Each page is a new list fragment whose argument is the date at that position.
        override fun getItem(position: Int): Fragment =
                CalendarLecturesListFragment().withArguments(Constants.ARGS_QUERY_LECTURE_TYPE to calendarList[position])

        // The tab title is the date string itself.
        override fun getPageTitle(position: Int): CharSequence? = calendarList[position]

        // An empty list gives a pager with no pages.
        override fun getCount(): Int = calendarList.size
    }
}
