/*
 * Binds lectures to rows inflated from list_item_lecture, each showing the cover image, the title
 * and a brief line that joins the speaker's name and description. onCreateViewHolder builds a
 * holder that looks up its views once, and onBindViewHolder takes the lecture at the position from
 * BaseAdapter and calls bind. Holders are recycled, so bind has to set or clear each field on
 * every call.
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

class LecturesAdapter : BaseAdapter<Lecture, LecturesAdapter.LecturesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LecturesViewHolder? {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_lecture, parent, false)
        return LecturesViewHolder(view)
    }

    override fun onBindViewHolder(holder: LecturesViewHolder, position: Int) {
        val lecture = get(position)
        holder.bind(lecture)
    }

    inner class LecturesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivLectureCover = itemView.findViewById(R.id.iv_lecture_cover) as SimpleDraweeView
        private val tvTitle = itemView.findViewById(R.id.tv_title) as TextView
        /**
         * Holds the brief line that combines the speaker's name and description.
         */
        private val tvBrief = itemView.findViewById(R.id.tv_brief_speaker) as TextView

        fun bind(lecture: Lecture) {
            imageUri(ivLectureCover, lecture.videoCoverUrl)
            tvTitle.text = lecture.title

            val sb = StringBuffer()
            // The speaker line is written only when the lecture has a speaker, else cleared.
            if (lecture.speaker != null) {
                // Name and description are joined by a hyphen. For example, a name of "A" and a
                // description of "B" give "A-B".
                tvBrief.text = sb.append(lecture.speaker.name).append("-")
                        .append(lecture.speaker.description)
            } else {
                // A recycled holder would otherwise keep the previous lecture's speaker line.
                tvBrief.text = null
            }

        }

    }

}
