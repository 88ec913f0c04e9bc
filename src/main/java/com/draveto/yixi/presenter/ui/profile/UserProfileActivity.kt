/*
 * Shows a user profile screen: a collapsing header with avatar, cover image and name, above a
 * ViewPager with bookmark and reply tabs. On load it asks UserProfilePresenter for the profile of
 * the user held by UserManager. When the User arrives, setData fills the header and then installs
 * the pager adapter and links the tab bar, so the tabs appear only after the profile is known. The
 * received User is kept in a field and returned by getData, which the parcelable LCE view state
 * uses to restore the screen.
 */
package com.draveto.yixi.presenter.ui.profile

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.hannesdorfmann.mosby.mvp.viewstate.lce.LceViewState
import com.hannesdorfmann.mosby.mvp.viewstate.lce.data.ParcelableDataLceViewState
import com.joanzapata.iconify.IconDrawable
import com.joanzapata.iconify.fonts.MaterialIcons
import com.draveto.yixi.R
import com.draveto.yixi.data.store.UserManager
import com.draveto.yixi.domain.User
import com.draveto.yixi.presenter.ui.base.BaseLceActivity
import com.draveto.yixi.presenter.ui.main.MainActivity
import com.draveto.yixi.util.core.ext.colorRes
import com.draveto.yixi.util.core.ext.isOnVersionOrNewer
import com.draveto.yixi.util.core.ext.resToString
import com.draveto.yixi.util.imageUri

class UserProfileActivity : BaseLceActivity<ViewPager, User, UserProfileView, UserProfilePresenter>(),
        UserProfileView {

    /**
     * Last profile passed to setData; null until data arrives.
     */
    private var user: User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)

        val color = colorRes(this, R.color.transparent)
        window?.apply {
            // statusBarColor can only be set from Lollipop on, hence the version check; the color
            // used is the transparent resource.
            if (isOnVersionOrNewer(Build.VERSION_CODES.LOLLIPOP)) {
                statusBarColor = color
            }
        }

        val toolbarLayout = findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout)

        // The title is hidden while the header is expanded and shown in white once it collapses.
        toolbarLayout.setExpandedTitleColor(Color.TRANSPARENT)
        toolbarLayout.setCollapsedTitleTextColor(Color.WHITE)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(
                IconDrawable(toolbar.context, MaterialIcons.md_arrow_back).colorRes(R.color.white).actionBarSize())
        // supportFinishAfterTransition lets a shared-element return transition run before the
        // activity closes.
        toolbar.setNavigationOnClickListener { supportFinishAfterTransition() }
    }

    override fun getData(): User? = user

    /**
     * Mosby's ParcelableDataLceViewState stores the value from getData in a Parcel, so User has to
     * be Parcelable.
     */
    override fun createViewState(): LceViewState<User, UserProfileView> = ParcelableDataLceViewState()

    override fun createPresenter(): UserProfilePresenter = UserProfilePresenter()

    override fun setData(data: User?) {
        user = data

        findViewById<AppBarLayout>(R.id.appbar).apply {
            // The app bar is made visible only once profile data has been set.
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
        }

        findViewById<CollapsingToolbarLayout>(R.id.toolbar_layout).apply {
            title = user?.username
        }

        findViewById<SimpleDraweeView>(R.id.iv_avatar).apply {
            imageUri(this, user?.avatarUrl)
        }

        findViewById<TextView>(R.id.tv_username).apply {
            text = user?.username
        }

        findViewById<SimpleDraweeView>(R.id.iv_user_cover).apply {
            imageUri(this, user?.backgroundUrl)
        }

        // Each setData call builds a new pager adapter and re-links the tab bar to it.
        contentView.adapter = SectionsPagerAdapter(supportFragmentManager)
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(contentView)
    }

    override fun loadData(pullToRefresh: Boolean) {
        // The profile shown is always that of the user stored in UserManager, and pullToRefresh is
        // not forwarded.
        presenter.loadUserProfile(UserManager.getUser().uid)
    }

    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return when (position) {
                0 -> UserBookmarkListFragment()
                1 -> UserReplyListFragment()
                else -> MainActivity.PlaceholderFragment.newInstance(position + 1)
            }
        }

        /**
         * Only two pages are reported, so the pager requests positions 0 and 1.
         */
        override fun getCount(): Int = 2

        override fun getPageTitle(position: Int): CharSequence? {
            val stringId = when (position) {
                0 -> R.string.profile_tabs_title_bookmark
                1 -> R.string.profile_tabs_title_reply
                else -> null
            }
            // A position with no title string gets a null title.
            return stringId?.let { resToString(it) }
        }
    }
}
