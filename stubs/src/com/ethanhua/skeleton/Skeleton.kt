// Stand-in for com.ethanhua:skeleton: while loading, a placeholder layout stands in for a view (or
// fills a RecyclerView with placeholder rows); hide() brings the real content back. The shimmer
// angle and colour are accepted but not animated.
package com.ethanhua.skeleton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface SkeletonScreen {
    fun show()
    fun hide()
}

object Skeleton {
    @JvmStatic
    fun bind(view: View): ViewSkeletonScreen.Builder = ViewSkeletonScreen.Builder(view)

    @JvmStatic
    fun bind(recyclerView: RecyclerView): RecyclerViewSkeletonScreen.Builder = RecyclerViewSkeletonScreen.Builder(recyclerView)
}

/** Replaces the view in its parent by the placeholder layout. */
class ViewSkeletonScreen private constructor(private val view: View, private val layout: Int) : SkeletonScreen {

    private var placeholder: View? = null

    override fun show() {
        if (placeholder != null) return
        val parent = view.parent as? ViewGroup ?: return
        val skeleton = LayoutInflater.from(view.context).inflate(layout, parent, false)
        parent.addView(skeleton, parent.indexOfChild(view), view.layoutParams)
        // The real view stays in the parent, hidden as GONE beside the placeholder inserted at its
        // index; the library's replacer instead takes the view out of the parent while the
        // skeleton shows and puts it back on hide.
        view.visibility = View.GONE
        placeholder = skeleton
    }

    override fun hide() {
        val skeleton = placeholder ?: return
        (skeleton.parent as? ViewGroup)?.removeView(skeleton)
        view.visibility = View.VISIBLE
        placeholder = null
    }

    class Builder internal constructor(private val view: View) {
        private var layout = 0
        fun load(layout: Int) = apply { this.layout = layout }
        fun angle(angle: Int) = this
        fun color(color: Int) = this
        fun show(): ViewSkeletonScreen = ViewSkeletonScreen(view, layout).also { it.show() }
    }
}

/** Shows [count] placeholder rows instead of the list's adapter. */
class RecyclerViewSkeletonScreen private constructor(
    private val recyclerView: RecyclerView,
    private val actualAdapter: RecyclerView.Adapter<*>?,
    private val layout: Int,
    private val count: Int
) : SkeletonScreen {

    private class PlaceholderAdapter(val layout: Int, val count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        override fun getItemCount(): Int = count
    }

    override fun show() {
        recyclerView.adapter = PlaceholderAdapter(layout, count)
    }

    override fun hide() {
        recyclerView.adapter = actualAdapter
    }

    class Builder internal constructor(private val recyclerView: RecyclerView) {
        private var adapter: RecyclerView.Adapter<*>? = null
        private var layout = 0
        private var count = 10
        fun adapter(adapter: RecyclerView.Adapter<*>) = apply { this.adapter = adapter }
        fun load(layout: Int) = apply { this.layout = layout }
        fun angle(angle: Int) = this
        fun color(color: Int) = this
        fun show(): RecyclerViewSkeletonScreen =
            RecyclerViewSkeletonScreen(recyclerView, adapter, layout, count).also { it.show() }
    }
}
