/*
 * Binds each Record held by the base adapter to a row inflated from list_item_record, filling its
 * cover image, title and brief text.
 */
package com.draveto.yixi.presenter.ui.records

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.draveto.yixi.R
import com.draveto.yixi.domain.Record
import com.draveto.yixi.presenter.ui.base.BaseAdapter
import com.draveto.yixi.util.imageUri

class RecordAdapter : BaseAdapter<Record, RecordAdapter.RecordHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordHolder {
        return RecordHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_record, parent, false))
    }

    override fun onBindViewHolder(holder: RecordHolder, position: Int) {
        // get comes from BaseAdapter and returns the record at this adapter position.
        val record = get(position)
        holder.bind(record)
    }

    class RecordHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivRecordCover: SimpleDraweeView
        private val tvTitle : TextView
        private val tvBrief : TextView

        /**
         * Looks up the three child views once per holder, so that recycled rows only get new
         * values in bind.
         */
        init {
            ivRecordCover = itemView.findViewById(R.id.iv_record_cover) as SimpleDraweeView
            tvTitle = itemView.findViewById(R.id.tv_title) as TextView
            tvBrief = itemView.findViewById(R.id.tv_brief) as TextView
        }

        fun bind(record: Record) {
            // Sets the cover through the imageUri extension, using the record's background URL.
            ivRecordCover.imageUri(record.backgroundUrl)
            tvTitle.text = record.title
            tvBrief.text = record.desc
        }
    }
}
