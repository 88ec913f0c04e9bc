/*
 * Turns a Homepage into a RecyclerView list of mixed rows: section titles, albums, lectures and
 * user sayings. The row count and each position's view type come straight from the Homepage.
 * onCreateViewHolder picks a layout and holder for that type, and onBindViewHolder casts the
 * position's itemData to whatever that holder expects. Each nested holder looks up its views once,
 * when it is created, and binding only copies fields into them. The Homepage is read on every
 * call, so its item types and item data must stay consistent with each other.
 */
package com.draveto.yixi.presenter.ui.main

import android.net.Uri
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.draveto.yixi.R
import com.draveto.yixi.domain.Album
import com.draveto.yixi.domain.Lecture
import com.draveto.yixi.domain.home.Homepage
import com.draveto.yixi.domain.home.Sayings
import com.draveto.yixi.presenter.ui.base.BaseAdapter

class HomePageAdapter(private val homepage: Homepage): BaseAdapter<Homepage, RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = homepage.itemCount

    override fun getItemViewType(position: Int): Int = homepage.getItemType(position)

    /**
     * Any view type other than album, sayings or lecture gets the single-text section layout, so a
     * new Homepage type with no branch here shows up as a section row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            Homepage.TYPE_ALBUM -> AlbumHolder(inflater.inflate(R.layout.list_item_home_album, parent, false))
            Homepage.TYPE_SAYINGS -> SayingsHolder(inflater.inflate(R.layout.list_item_home_sayings, parent, false))
            Homepage.TYPE_LECTURE -> LectureHolder(inflater.inflate(R.layout.list_item_home_lecture, parent, false))
            else -> SectionHolder(inflater.inflate(R.layout.list_item_section_singletext, parent, false))
        }
    }

    /**
     * The holder's class decides the cast, so itemData at a section position has to be a String,
     * at an album position an Album, and so on. A mismatch fails with a ClassCastException, and a
     * holder of none of these classes is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SectionHolder) {
            holder.bind(homepage.get(position).itemData as String)
        }
        else if (holder is AlbumHolder) {
            holder.bind(homepage.get(position).itemData as Album)
        }
        else if (holder is SayingsHolder) {
            holder.bind(homepage.get(position).itemData as Sayings)
        }
        else if (holder is LectureHolder) {
            holder.bind(homepage.get(position).itemData as Lecture)
        }
    }

    class SectionHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * The view lookups run once per holder, and bind reuses them each time the row is
         * recycled.
         */
        private val tvSection = itemView.findViewById(R.id.tv_section) as TextView
        fun bind(title: String) {
            tvSection.text = title
        }
    }

    class AlbumHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val ivAlbumCover = itemView.findViewById(R.id.iv_album_cover) as SimpleDraweeView
        private val ivAvatar = itemView.findViewById(R.id.iv_avatar) as SimpleDraweeView
        private val tvTitle = itemView.findViewById(R.id.tv_title) as TextView
        private val tvBrief = itemView.findViewById(R.id.tv_brief) as TextView
        fun bind(album: Album) {
            // A missing cover, lecture or speaker leaves its image unset instead of parsing null.
            ivAlbumCover.setImageURI(album.backgroundUrl?.let { Uri.parse(it) }, itemView.context)
            // The avatar comes from the album's lecture's speaker, so an album with no lecture or
            // speaker gets no avatar.
            ivAvatar.setImageURI(album.lecture?.speaker?.avatarUrl?.let { Uri.parse(it) }, itemView.context)
            tvTitle.text = album.title
            tvBrief.text = album.brief
        }
    }

    class LectureHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val ivLectureCover = itemView.findViewById(R.id.iv_lecture_cover) as SimpleDraweeView
        private val ivAvatar = itemView.findViewById(R.id.iv_avatar) as SimpleDraweeView
        private val tvTitle = itemView.findViewById(R.id.tv_title) as TextView
        fun bind(lecture: Lecture) {
            // Same as the album row: a missing cover or speaker leaves its image unset.
            ivLectureCover.setImageURI(lecture.backgroundUrl?.let { Uri.parse(it) }, itemView.context)
            ivAvatar.setImageURI(lecture.speaker?.avatarUrl?.let { Uri.parse(it) }, itemView.context)
            tvTitle.text = lecture.title
        }
    }

    class SayingsHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val tvSayings = itemView.findViewById(R.id.tv_sayings) as TextView
        private val tvUsername = itemView.findViewById(R.id.tv_username) as TextView
        /**
         * Both texts are overwritten on each bind, so a recycled row never keeps the previous
         * quote or name.
         */
        fun bind(sayings: Sayings) {
            tvSayings.text = sayings.content
            tvUsername.text = sayings.username
        }
    }


}
