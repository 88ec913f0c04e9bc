/*
 * RecyclerView helpers: padding, item margins and item clicks.
 */
package com.draveto.yixi.util.core.recycler

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

fun RecyclerView.padding(px: Int) = setPadding(px, px, px, px)

/**
 * Gives every item [horizontal] on both sides and [vertical] above and below, the first item
 * [top] above it and the last item [bottom] below it.
 */
fun RecyclerView.marginDecoration(horizontal: Int, vertical: Int, top: Int, bottom: Int) =
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                outRect.set(horizontal, if (position == 0) top else vertical,
                        horizontal, if (position == state.itemCount - 1) bottom else vertical)
            }
        })

fun RecyclerView.marginHorizontalDecoration(horizontal: Int) = marginDecoration(horizontal, 0, 0, 0)

@JvmName("marginHorizontalDecorationOf")
fun marginHorizontalDecoration(rv: RecyclerView, horizontal: Int) = rv.marginHorizontalDecoration(horizontal)

/**
 * Calls [listener] with the adapter position of a tapped row. A later call replaces the listener
 * set before; rows that handle their own clicks (such as a load-more footer) are left alone.
 */
fun RecyclerView.onItemClick(listener: (RecyclerView, Int, View) -> Unit) {
    val support = tag as? ItemClickSupport ?: ItemClickSupport(this).also { tag = it }
    support.listener = listener
}

private class ItemClickSupport(private val recyclerView: RecyclerView) :
        RecyclerView.OnChildAttachStateChangeListener, View.OnClickListener {

    var listener: ((RecyclerView, Int, View) -> Unit)? = null

    init {
        for (i in 0 until recyclerView.childCount) onChildViewAttachedToWindow(recyclerView.getChildAt(i))
        recyclerView.addOnChildAttachStateChangeListener(this)
    }

    override fun onChildViewAttachedToWindow(view: View) {
        if (!view.hasOnClickListeners()) view.setOnClickListener(this)
    }

    override fun onChildViewDetachedFromWindow(view: View) {}

    override fun onClick(v: View) {
        val position = recyclerView.getChildAdapterPosition(v)
        if (position != RecyclerView.NO_POSITION) listener?.invoke(recyclerView, position, v)
    }
}
