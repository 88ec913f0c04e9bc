/*
 * Turns each Album into one grid row. onCreateViewHolder inflates the row layout and wraps it in
 * an AlbumHolder, which looks up its four views once. onBindViewHolder then hands the album that
 * BaseAdapter's get returns for the position to bind.
 */
package com.draveto.yixi.presenter.ui.albums

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draveto.yixi.R
import com.draveto.yixi.domain.Album
import com.draveto.yixi.presenter.ui.base.BaseAdapter
import com.draveto.yixi.util.imageUri
import com.facebook.drawee.view.SimpleDraweeView

/**
 * Album grid rows: cover, title, date and speaker.
 */
class AlbumsAdapter : BaseAdapter<Album, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            AlbumHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_album, parent, false))

    /**
     * The cast always holds, since onCreateViewHolder builds only AlbumHolder whatever the
     * viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AlbumHolder).bind(get(position))
    }

    class AlbumHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivAlbumCover = itemView.findViewById(R.id.iv_album_cover) as SimpleDraweeView
        private val tvTitle = itemView.findViewById(R.id.tv_title) as TextView
        private val tvDate = itemView.findViewById(R.id.tv_date) as TextView
        private val tvUsername = itemView.findViewById(R.id.tv_username) as TextView

        fun bind(album: Album) {
            ivAlbumCover.imageUri(album.backgroundUrl)
            tvTitle.text = album.title
            tvDate.text = album.date
            // A missing lecture or speaker sets the text to null, which shows empty and clears a
            // name left over from a recycled row.
            tvUsername.text = album.lecture?.speaker?.name
        }
    }
}
