/*
 * Binds bookmarked lectures to rows inflated from list_item_bookmark, each showing the cover
 * image, title, time and speaker name. onCreateViewHolder builds a holder that looks up its views
 * once, and onBindViewHolder takes the lecture at the position from BaseAdapter and hands it to
 * bind. bind sets every field on each call, so recycled rows show nothing from earlier items.
 */
package com.draveto.yixi.presenter.ui.albums

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.draveto.yixi.R
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.presenter.ui.base.BaseAdapter
import com.draveto.yixi.util.imageUri

class BookmarkAdapter : BaseAdapter<Lecture, BookmarkAdapter.BookmarkViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder? {
        // Inflates with attachToRoot false, because RecyclerView attaches item views itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_bookmark, parent, false)
        return BookmarkViewHolder(view)
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) {
        val lecture = get(position)
        holder.bind(lecture)
    }

    inner class BookmarkViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Each lookup runs once per holder, and the views are reused on every rebind.
         */
        private val ivLectureCover = itemView.findViewById(R.id.iv_lecture_cover) as SimpleDraweeView

        private val tvTitle = itemView.findViewById(R.id.tv_title) as TextView
        private val tvTime = itemView.findViewById(R.id.tv_time) as TextView
        private val tvUsername = itemView.findViewById(R.id.tv_username) as TextView

        /**
         * Loads the cover through imageUri, then fills in the title, the time and the speaker's
         * name.
         */
        fun bind(lecture: Lecture) {
            imageUri(ivLectureCover, lecture.videoCoverUrl)
            tvTitle.text = lecture.title
            tvTime.text = lecture.time
            tvUsername.text = lecture.speaker.name
        }
    }

}
