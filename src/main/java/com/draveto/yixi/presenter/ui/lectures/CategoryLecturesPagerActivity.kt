/*
 * Shows lecture categories as swipeable tabs, one page per category. The presenter loads the
 * category list, and setData builds a pager adapter and links the tab bar to it. Each page is a
 * list fragment that gets its category id as an argument. The last list received is kept in a
 * field so the Mosby view state can store it and restore the pages after recreation.
 */
package com.draveto.yixi.presenter.ui.lectures

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.CastedArrayListLceViewState
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialIcons
import com.draveto.yixi.R
import com.draveto.yixi.domain.Category
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseLceActivity
import com.draveto.yixi.util.core.ext.textRes
import org.jetbrains.anko.support.v4.withArguments

class CategoryLecturesPagerActivity : BaseLceActivity<ViewPager, List<Category>,CategoryLecturesPagerView
        , CategoryLecturesPagerPresenter>(), CategoryLecturesPagerView {

    // Holds the list last passed to setData, and getData returns it for the view state; it stays
    // null until the first successful load.
    private var categoryList:List<Category>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lectures_calendar)
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        toolbar.title = textRes(R.string.action_view_lectures_category)
        val drawer = IconDrawable(toolbar.context, MaterialIcons.md_clear)
                .colorRes(R.color.white)
                .actionBarSize()
        toolbar.navigationIcon = drawer
        toolbar.setNavigationOnClickListener {
            supportFinishAfterTransition()
        }

    }

    // The pull-to-refresh flag is passed to the presenter unchanged.
    override fun loadData(pullToRefresh: Boolean) {
        presenter.loadData(pullToRefresh)
    }

    override fun setData(data: List<Category>?) {
        // A null list returns early, so any pages already shown stay as they are.
        data?:return
        categoryList  = data
        // Create the adapter that will return a fragment for each category.
        contentView.adapter = SectionsPagerAdapter(supportFragmentManager,data)
        (findViewById(R.id.tabs) as TabLayout).setupWithViewPager(contentView)
    }

    override fun getData(): List<Category>? {
        return categoryList
    }

    // The casted array-list view state keeps the category list across configuration changes, and
    // that list is handed back through setData.
    override fun createViewState(): LceViewState<List<Category>, CategoryLecturesPagerView> {
        return CastedArrayListLceViewState()
    }

    override fun createPresenter(): CategoryLecturesPagerPresenter {
        return CategoryLecturesPagerPresenter()
    }

    // FragmentStatePagerAdapter creates pages on demand and may destroy pages that are off screen,
    // so getItem must be able to rebuild any position from the list alone.
    class SectionsPagerAdapter(fm: FragmentManager, internal val categoryList:List<Category>) : FragmentStatePagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // A new list fragment is made each time, and only the category id at this position
            // goes in through its arguments.
            return CategoryLecturesListFragment().withArguments(Constants.ARGS_QUERY_LECTURE_TYPE to categoryList[position].categoryId)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return categoryList[position].title
        }

        override fun getCount(): Int {
            return categoryList.size
        }
    }
}
