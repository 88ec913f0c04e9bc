/*
 * Lists replies, each row showing time, content and a title that names the replier and the
 * lecture. The title is rendered from HTML so the lecture name appears in color. A click listener
 * can be registered through OnReplyClick and is stored in replyClickListener.
 */
package com.draveto.yixi.presenter.ui.lectures

import android.support.v7.widget.RecyclerView
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.draveto.yixi.R
import com.draveto.yixi.domain.Reply
import com.draveto.yixi.presenter.ui.base.BaseAdapter

class ReplyAdapter : BaseAdapter<Reply, ReplyAdapter.ReplyHolder>() {

    /**
     * Null until OnReplyClick is called. A later call replaces the previous listener.
     */
    private var replyClickListener: OnReplyClickListener? = null

    interface OnReplyClickListener {
        fun onReplyClick(v: View, reply: Reply);
    }

    /**
     * Declared as nullable, but it always returns a new holder for the inflated reply row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplyHolder? {
        var view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_reply, parent, false)

        return ReplyHolder(view)
    }

    override fun onBindViewHolder(holder: ReplyHolder, position: Int) {
        var reply = get(position)
        holder.bind(reply)
    }

    fun OnReplyClick(listener: OnReplyClickListener) {
        this.replyClickListener = listener
    }

    inner class ReplyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvTitle: TextView
        private val tvTime: TextView
        private val tvContent: TextView

        init {
            tvTitle = itemView.findViewById(R.id.tv_title) as TextView
            tvTime = itemView.findViewById(R.id.tv_time) as TextView
            tvContent = itemView.findViewById(R.id.tv_content) as TextView
        }

        /**
         * Each bind overwrites all three texts, so recycled rows show only the current reply.
         */
        fun bind(reply: Reply) {
            tvTime.text = reply.time
            tvContent.text = reply.content
            // Html.fromHtml turns the font tag into a colored span. For example, user "A" and
            // lecture "B" give "A 在 <font color='#f36c60'>B</font> 回复了你", with B in color and A
            // plain.
            tvTitle.text = Html.fromHtml(StringBuilder()
                    .append(reply.user.username)
                    .append(" 在 ")
                    .append("<font color='#f36c60'>")
                    .append(reply.lecture.title)
                    .append("</font>")
                    .append(" 回复了你")
                    .toString())
        }

    }
}
