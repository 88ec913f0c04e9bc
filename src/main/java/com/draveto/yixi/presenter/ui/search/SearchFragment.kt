/*
 * Shows search suggestions and search results in one RecyclerView, switching between them with a
 * flag. On first creation it asks the presenter for suggestions, which come back through
 * setSuggestion. Tapping a suggestion, or the toolbar search action, calls presenter.search, and
 * the results come back through setData. The showSearchSuggestion flag decides whether setData
 * shows suggestions or lectures. Tapping a lecture opens the lecture details screen.
 */
package com.draveto.yixi.presenter.ui.search

import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.RetainingFragmentLceViewState
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialIcons
import com.draveto.yixi.R
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.albums.LecturesAdapter
import com.draveto.yixi.presenter.ui.base.BaseLceFragment
import com.draveto.yixi.presenter.ui.lectures.LectureDetailsActivity
import com.draveto.yixi.util.core.ext.Internals
import com.draveto.yixi.util.core.recycler.marginHorizontalDecoration
import com.draveto.yixi.util.core.recycler.onItemClick

class SearchFragment : BaseLceFragment<RecyclerView, List<Lecture>, SearchView, SearchPresenter>(), SearchView {
    /**
     * Supplies the lectures currently held by the adapter as the data the LCE view reports.
     */
    override fun getData(): List<Lecture>? {
        return lecturesAdapter.objects
    }

    override fun createPresenter(): SearchPresenter {
        return SearchPresenter()
    }

    override fun createViewState(): LceViewState<List<Lecture>, SearchView> {
        return RetainingFragmentLceViewState(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_search
    }

    private lateinit var lecturesAdapter: LecturesAdapter

    /**
     * True while the list shows suggestions. setData reads it to choose which adapter to attach.
     */
    private var showSearchSuggestion = true

    private lateinit var suggestionAdapter: SuggestionAdapter


    /**
     * Every suggestion delivery resets the flag and builds a fresh adapter, so earlier suggestions
     * are replaced.
     */
    override fun setSuggestion(data: List<String>) {
        showSearchSuggestion = true
        suggestionAdapter = SuggestionAdapter(data)
        setSearchSuggestionAdapter()
    }

    /**
     * 设置搜索建议适配器和点击事件
     */
    private fun setSearchSuggestionAdapter() {
        showContent()
        contentView.adapter = suggestionAdapter
        contentView.onItemClick { recyclerView, position, v ->
            //设置搜索关键字然后搜索
            presenter.search(suggestionAdapter.get(position))
            //这时显示的是搜索显示的数据而不是搜索建议数据
            showSearchSuggestion = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            navigationIcon = IconDrawable(context, MaterialIcons.md_arrow_back).colorRes(R.color.white).actionBarSize()
            inflateMenu(R.menu.search_menu)
            menu.findItem(R.id.action_search).icon = IconDrawable(context, MaterialIcons.md_search).colorRes(R.color.white).actionBarSize()
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_search -> handleSearch()
                }
                true
            }
            setNavigationOnClickListener {
                ActivityCompat.finishAfterTransition(activity)
            }
        }

        lecturesAdapter = LecturesAdapter()
        contentView.apply {
            layoutManager = LinearLayoutManager(this@SearchFragment.context)
            marginHorizontalDecoration(1)
        }
        // Suggestions are requested only on first creation, so a recreated view does not fetch
        // them again.
        if (savedInstanceState == null) {
            //加载搜索建议数据
            presenter.searchSuggestion()
        }

    }

    private fun handleSearch() {
        // Blank input is ignored, so an empty key never reaches the presenter.
        val searckKey = view!!.findViewById<EditText>(R.id.et_search).text.toString()
        showSearchSuggestion = false
        if (!TextUtils.isEmpty(searckKey))
            presenter.search(searckKey)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * While the flag is set, the lecture data passed in is not shown, and the suggestion adapter
     * is attached again in its place.
     */
    override fun setData(data: List<Lecture>) {
        if (showSearchSuggestion) {
            setSearchSuggestionAdapter()
        } else {
            // The adapter is cleared before adding, so new results replace earlier ones instead of
            // adding to them.
            lecturesAdapter.clear()
            lecturesAdapter.addAll(data)
            contentView.adapter = lecturesAdapter
            // The tapped row's cover image view and the tapped lecture are passed to the details
            // activity under these two string keys.
            contentView.onItemClick { recyclerView, position, v ->
                Internals.internalStartActivity(activity, LectureDetailsActivity::class.java,
                        Constants.SHARED_ELEMENT_IMAGE to (v.findViewById(R.id.iv_lecture_cover) as View),
                        Constants.ARGS_LECTRUE to lecturesAdapter.get(position))
            }
        }

    }

    /**
     * Left empty, because data arrives only through the suggestion and search calls.
     */
    override fun loadData(pullToRefresh: Boolean) {

    }


}
