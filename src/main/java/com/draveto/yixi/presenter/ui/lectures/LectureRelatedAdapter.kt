/*
 * Binds lectures to rows that show a title, a time, a place and a cover image loaded from the
 * video cover URL. The base adapter holds the list and its indexed access. This class only
 * inflates the row layout and fills each holder.
 */
package com.draveto.yixi.presenter.ui.lectures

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

class LectureRelatedAdapter : BaseAdapter<Lecture, LectureRelatedAdapter.LectureRelatedHolder>() {
    override fun onBindViewHolder(holder: LectureRelatedHolder, position: Int) {
        var lecture = this[position]
        holder.bind(lecture)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LectureRelatedHolder {
        // attachToRoot is false because the RecyclerView attaches each row itself. The parent is
        // still passed so the row's layout params apply.
        var view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.list_item_lecture_related, parent, false)

        return LectureRelatedHolder(view)
    }

    /**
     * The holder finds its four views once, in init, so bind on a recycled row only sets values.
     */
    inner class LectureRelatedHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivLectureCover: SimpleDraweeView
        private val tvTitle: TextView
        private val tvDate: TextView
        private val tvPlace: TextView

        init {
            // The fragment looks up this same id as the shared element when a row is clicked.
            ivLectureCover = itemView.findViewById(R.id.iv_cover_thumb) as SimpleDraweeView
            tvTitle = itemView.findViewById(R.id.tv_title) as TextView
            tvDate = itemView.findViewById(R.id.tv_date) as TextView
            tvPlace = itemView.findViewById(R.id.tv_place) as TextView
        }

        /**
         * Every field is overwritten on each bind, so no stale text or image carries over from the
         * row's previous lecture.
         */
        fun bind(lecture: Lecture) {
            tvTitle.text = lecture.title
            tvDate.text = lecture.time
            tvPlace.text = lecture.place
            ivLectureCover.imageUri(lecture.videoCoverUrl)
        }
    }
}
