/*
 * Binds a list of suggestion strings to RecyclerView rows. Each row is inflated from the
 * suggestion item layout and shows its string in a single text view.
 */
package com.draveto.yixi.presenter.ui.search

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draveto.yixi.R
import com.draveto.yixi.presenter.ui.base.BaseAdapter

class SuggestionAdapter(data: List<String>) : BaseAdapter<String, SuggestionAdapter.ViewHolder>(data) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder? {
        // Passing false for attachToRoot leaves it to the RecyclerView to attach the row.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_search_suggestion, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val s = get(position)
        holder.bind(s)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The text view is looked up once per holder, so each bind only sets the text.
         */
        private val tvSuggestion = itemView.findViewById(R.id.tv_suggestion) as TextView
        fun bind(title:String){
            tvSuggestion.text = title
        }
    }
}
