/*
 * Shows lecture comments in a RecyclerView. The adapter inflates a comment row for each holder and
 * binds the item at each position. The holder fills in the author name, date and avatar. When the
 * comment answers another user, the text gets a prefix with that user's name.
 */
package com.draveto.yixi.presenter.ui.lectures

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.draveto.yixi.R
import com.draveto.yixi.domain.Comment
import com.draveto.yixi.presenter.ui.base.BaseAdapter
import com.draveto.yixi.util.imageUri

class LectureCommentAdapter : BaseAdapter<Comment, LectureCommentAdapter.LectureCommentHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LectureCommentHolder? {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_comment, parent, false)
        return LectureCommentHolder(view)
    }

    override fun onBindViewHolder(holder: LectureCommentHolder, position: Int) {
        val item = get(position)
        holder.bind(item)
    }

    inner class LectureCommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val ivAvatar = itemView.findViewById(R.id.iv_avatar) as SimpleDraweeView
        private val tvUsername = itemView.findViewById(R.id.tv_username) as TextView
        private val tvTime = itemView.findViewById(R.id.tv_time) as TextView
        private val tvContent = itemView.findViewById(R.id.tv_content) as TextView

        fun bind(comment: Comment) {
            // The user may be null; then the name view gets null and the avatar call gets a null
            // URL.
            val username = comment.user?.username
            tvUsername.text = username
            tvTime.text = comment.date
            val stringBuilder = StringBuilder()
            // For example, replying to user A with content hi gives 回复「A」:hi; without replayUser
            // the content shows as it is.
            if (comment.replayUser!=null){
                stringBuilder.append("回复「")
                        .append(comment.replayUser?.username)
                        .append("」:")
            }
            stringBuilder.append(comment.content)
            tvContent.text = stringBuilder.toString()
            ivAvatar.imageUri(comment.user?.avatarUrl)
        }

    }
}
