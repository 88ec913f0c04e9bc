/*
 * Shows a lecture's comments as a paged grid and drives a comment-entry panel that lives in the
 * host activity's window rather than in this fragment's layout. The lecture comes from the
 * arguments; loadData and loadMoreData pass its id and a page number to
 * LectureCommentListPresenter, which answers through setData, setEndlessData and the two
 * markComment callbacks. The panel slides below its resting place on downward scrolls or when the
 * fragment is hidden, and slides back on upward scrolls, when the fragment becomes visible, or
 * when data first arrives. Sending a comment shows it at the top at once; a failure removes it
 * again and puts its text back in the input.
 */
package com.draveto.yixi.presenter.ui.lectures

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.view.ViewCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText
import android.widget.TextView

import com.draveto.yixi.R
import com.draveto.yixi.data.store.UserManager
import com.draveto.yixi.domain.Comment
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.component.SendCommentButton
import com.draveto.yixi.presenter.event.CheckUserAccessEvent
import com.draveto.yixi.presenter.support.Constants
import com.draveto.yixi.presenter.ui.base.BaseAdapter
import com.draveto.yixi.presenter.ui.base.BaseLcemFragment
import com.draveto.yixi.util.core.ext.Duration
import com.draveto.yixi.util.core.ext.hideKeyboard
import com.draveto.yixi.util.core.ext.intRes
import com.draveto.yixi.util.core.ext.textRes

import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

class LectureCommentListFragment : BaseLcemFragment<Comment, List<Comment>, LectureCommentListView,
        LectureCommentListPresenter>(), LectureCommentListView {

    /**
     * Bundle key under which onSaveInstanceState stores page, read back in onViewCreated.
     */
    val KEY_PAGE = "com.draveto.yixi.presenter.ui.PAGE"

    override fun getLayoutRes(): Int = R.layout.fragment_lcem_list

    /**
     * Assigned from the arguments in onViewCreated; loadData, loadMoreData and publishComment all
     * read its lectureId.
     */
    private lateinit var lecture:Lecture
    private var etComment:EditText? = null
    private var vCommentPanel:View? = null

    /**
     * Last page delivered to the list: reset to 1 by loadData, advanced only in setEndlessData.
     */
    private var page = 1

    @Suppress("UNCHECKED_CAST")
    override fun createAdapter(): BaseAdapter<Comment, RecyclerView.ViewHolder>? =
            LectureCommentAdapter() as BaseAdapter<Comment, RecyclerView.ViewHolder>

    override fun createPresenter(): LectureCommentListPresenter = LectureCommentListPresenter()

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lecture = arguments.getParcelable(Constants.ARGS_LECTRUE)
        savedInstanceState?.let {
            page = it.getInt(KEY_PAGE)
        }


        (activity?.window?.decorView?.findViewById(R.id.viewstub_write_comment) as? ViewStub)?.inflate()
        // After the stub is inflated, the panel, input and send button are looked up in the
        // activity's decor view, so they stay null if the activity lacks them.
        vCommentPanel = activity?.window?.decorView?.findViewById(R.id.layout_comment_containers)
        etComment = activity?.window?.decorView?.findViewById(R.id.et_comment) as? EditText
        contentView.layoutManager = GridLayoutManager(activity, this.intRes(R.integer.comment_span_count))
        (activity?.window?.decorView?.findViewById(R.id.btn_send_comment) as? SendCommentButton)?.setOnSendClickListener(object : SendCommentButton.OnSendClickListener{
            override fun onSendClickListener(v: View?) {
                publishComment()
            }
        })

        // Moves of 4 pixels or less in either direction are ignored, so small jitters don't toggle
        // the panel.
        contentView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(dy > 4){
                    vCommentPanel?.let {
                        // The view's animator is reused across calls, so any listener left on it
                        // is cleared before the slide-out starts.
                        ViewCompat.animate(it).setListener(null)
                        ViewCompat.animate(it)
                                .translationY((it.height + (it.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin).toFloat())
                                .setDuration(100)
                                .start()
                    }
                }
                else if(dy < 0 && Math.abs(dy) > 4){
                    // Each qualifying upward scroll snaps the panel to its hidden offset and
                    // slides it back to 0.
                    vCommentPanel?.let {
                        val duration = Duration.DURATION_MEDIUM

                        // Hidden offset is height plus bottom margin, e.g. 120 + 16 = 136 pixels,
                        // which puts the panel fully past its resting place.
                        ViewCompat.setTranslationY(it, (it.height + (it.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin).toFloat())

                        if (it.visibility != View.VISIBLE) {
                            it.visibility = View.VISIBLE
                        }

                        ViewCompat.animate(it)
                                .translationY(0f)
                                .setDuration(duration)
                                .start()
                    }
                }
            }
        })
    }

    /**
     * Hides the keyboard first; a user who isn't logged in triggers a CheckUserAccessEvent and
     * nothing is sent.
     */
    private fun publishComment(){
        this.hideKeyboard()
        if(!UserManager.isLogin()){
            EventBus.getDefault().post(CheckUserAccessEvent())
            return
        }
        val content = etComment?.text.toString()
        // Empty input sends nothing and leaves the field as it is.
        if(!StringUtils.isEmpty(content)){
            val comment = Comment()
            comment.user = UserManager.getUser()
            comment.lectureId = lecture.lectureId
            comment.toUserId = "0"
            comment.content = content
            // The presenter adds the comment to the list before the request finishes, via
            // markCommentAsSuccessful.
            presenter.publishComment(comment)

            (activity?.window?.decorView?.findViewById(R.id.btn_send_comment) as? SendCommentButton)?.setCurrentState(SendCommentButton.STATE_DONE)
            // The input is cleared right away; markCommentAsFailed restores the text if sending
            // fails.
            etComment?.setText(null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        outState?.putInt(KEY_PAGE, page)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // This hint can arrive before the view exists; then the panel has not been looked up yet,
        // so nothing is animated.
        if(view == null){
            return
        }

        if(isVisibleToUser){
            vCommentPanel?.let {
                val duration = Duration.DURATION_MEDIUM

                ViewCompat.setTranslationY(it, (it.height + (it.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin).toFloat())

                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }

                ViewCompat.animate(it)
                        .translationY(0f)
                        .setDuration(duration)
                        .start()
            }
        }
        else{
            // Slides out in 100 ms and then marks the panel INVISIBLE, which lets setData tell
            // that it needs to be shown again.
            vCommentPanel?.let {
                ViewCompat.animate(it).setListener(null)
                ViewCompat.animate(it)
                        .translationY((it.height + (it.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin).toFloat())
                        .setDuration(100)
                        .withEndAction(Runnable {
                            vCommentPanel?.let {
                                if(it.visibility != View.INVISIBLE){
                                    it.visibility = View.INVISIBLE
                                }
                            }
                        })
                        .start()
            }
        }
    }

    /**
     * A fresh load or pull-to-refresh always restarts from page 1.
     */
    override fun loadData(pullToRefresh: Boolean) {
        page = 1
        presenter.loadData(lecture.lectureId, page, pullToRefresh)
    }

    override fun loadMoreData() {
        // Asks for the next page without changing page; for example, with page 2 this requests 3,
        // and page becomes 3 only when setEndlessData receives the result.
        presenter.loadMoreData(lecture.lectureId, page + 1)
    }

    override fun setEndlessData(data: List<Comment>?) {
        super.setEndlessData(data)
        page ++
    }

    override fun setData(data: List<Comment>?) {
        super.setData(data)

        // Shows the panel when data arrives only if it is currently hidden and the fragment is the
        // one the user sees.
        if(vCommentPanel?.visibility != View.VISIBLE && userVisibleHint){
            vCommentPanel?.let {
                val duration = Duration.DURATION_MEDIUM

                ViewCompat.setTranslationY(it, (it.height + (it.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin).toFloat())

                if (it.visibility != View.VISIBLE) {
                    it.visibility = View.VISIBLE
                }

                ViewCompat.animate(it)
                        .translationY(0f)
                        .setDuration(duration)
                        .start()
            }
        }
    }

    /**
     * Called before the server answers; the new comment goes to position 0 and the list scrolls
     * there so it is visible.
     */
    override fun markCommentAsSuccessful(comment: Comment) {
        wrappedAdapter.add(0, comment)
        contentView.scrollToPosition(0)
    }

    override fun markCommentAsFailed(comment: Comment) {
        // Takes back the comment inserted by markCommentAsSuccessful, shows a red short Snackbar,
        // and restores the text with the cursor at its end.
        wrappedAdapter.remove(comment)

        val snackBarView = Snackbar.make(view!!, this.textRes(R.string.publish_comment_failure), Snackbar.LENGTH_SHORT)
        (snackBarView.view.findViewById(R.id.snackbar_text) as TextView).setTextColor(Color.RED)
        snackBarView.show()

        etComment?.setText(comment.content)
        etComment?.setSelection(comment.content.length)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
