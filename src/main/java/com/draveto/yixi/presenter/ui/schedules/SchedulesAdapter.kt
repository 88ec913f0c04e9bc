/*
 * Displays schedules in a RecyclerView. Each row shows the period, date, place and the lecture
 * titles joined by newlines. Text inside corner brackets in those titles is styled and made
 * clickable, and a click passes the matched text to the OnItemClick set by the owner. getLecture
 * turns that text back into a lecture. Holders capture the listener when they are created, so
 * setOnItemClick must run before the first rows are inflated.
 */
package com.draveto.yixi.presenter.ui.schedules

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.apradanas.simplelinkabletext.Link
import com.apradanas.simplelinkabletext.LinkableTextView
import com.draveto.yixi.R
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.domain.Schedule
import com.draveto.yixi.presenter.ui.base.BaseAdapter
import com.draveto.yixi.util.core.ext.resToColor
import ru.noties.debug.Debug
import java.util.regex.Pattern

class SchedulesAdapter : BaseAdapter<Schedule, SchedulesAdapter.ScheduleHolder>() {

    /**
     * The pattern is greedy and does not cross newlines, so on the line "「A」和「B」" the match runs
     * from the first 「 to the last 」, and one click yields the whole span.
     */
    private val linkHashtag = Link(Pattern.compile("「.*」")).apply {
        setUnderlined(false)
        setTextColor(resToColor(R.color.md_red_300))
    }

    private var onItemClick: OnItemClick? = null

    /**
     * Returns the first lecture, in schedule order, whose title contains the text, or null when
     * none does; because clicked text is a piece of a title, contains rather than equality is
     * needed.
     */
    fun getLecture(title: String): Lecture? {
        Debug.d("title: $title")
        objects.forEach {
            it.lectureList.forEach {
                if (it.title.contains(title))
                    return it
            }
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_schedule, parent, false)
        // The listener is passed by value here, so holders created before setOnItemClick keep a
        // null listener.
        return ScheduleHolder(view, linkHashtag, onItemClick)
    }

    override fun onBindViewHolder(holder: ScheduleHolder, position: Int) {
        val schedule = get(position)
        holder.bind(schedule)
    }

    fun setOnItemClick(onItemClick: OnItemClick) {
        this.onItemClick = onItemClick
    }

    class ScheduleHolder(itemView: View, internal val linkHashtag: Link, internal val onItemClick: OnItemClick?)
        : RecyclerView.ViewHolder(itemView), Link.OnClickListener {

        private val tvPeriodical = itemView.findViewById(R.id.tv_periodical) as TextView
        private val tvDate = itemView.findViewById(R.id.tv_date) as TextView
        private val tvPlace = itemView.findViewById(R.id.tv_place) as TextView
        private val tvSpeakers = itemView.findViewById(R.id.tv_speakers) as LinkableTextView

        init {
            // Every holder shares one Link, and each holder sets itself as that Link's listener,
            // so the holder created last receives all clicks; this works because every holder
            // forwards to onItemClick.
            linkHashtag.setClickListener(this)
            tvSpeakers.addLink(linkHashtag)
        }

        fun bind(schedule: Schedule) {
            tvPeriodical.text = schedule.sessions
            tvDate.text = schedule.date
            tvPlace.text = schedule.place
            val builder = StringBuilder().apply {
                schedule.lectureList.forEach {
                    append(it.title).append("\n")
                }
            }
            // Drops the trailing newline: titles "A" and "B" give "A\nB\n", which becomes "A\nB";
            // a schedule with no lectures leaves an empty string.
            if (builder.isNotEmpty())
                builder.deleteCharAt(builder.lastIndex)
            // build() is called after setText so the links are applied to the new text.
            tvSpeakers.setText(builder.toString()).build()
        }

        override fun onClick(text: String) {
            onItemClick?.onClick(text)
        }

    }

    interface OnItemClick {
        fun onClick(text: String)
    }
}
