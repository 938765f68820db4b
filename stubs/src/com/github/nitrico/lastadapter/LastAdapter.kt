// Stand-in for com.github.nitrico.lastadapter (LastAdapter): a RecyclerView adapter that maps each
// item class to a data binding layout, sets the item as the layout's binding variable and runs the
// onCreate / onBind / onClick actions given for that class.
package com.github.nitrico.lastadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A row: its binding and the item bound to it. */
class Holder<B : ViewDataBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root) {
    lateinit var item: Any

    @Suppress("UNCHECKED_CAST")
    fun <T> itemAs(): T = item as T
}

/** The actions of one mapped item class. */
class Type<B : ViewDataBinding>(val layout: Int) {
    internal var createAction: ((Holder<B>) -> Unit)? = null
    internal var bindAction: ((Holder<B>) -> Unit)? = null
    internal var clickAction: ((Holder<B>) -> Unit)? = null

    /** Runs once when a row of this type is created. */
    fun onCreate(action: (Holder<B>) -> Unit) = apply { createAction = action }

    /** Runs each time an item is bound to a row of this type. */
    fun onBind(action: (Holder<B>) -> Unit) = apply { bindAction = action }

    /** Runs when a row of this type is tapped. */
    fun onClick(action: (Holder<B>) -> Unit) = apply { clickAction = action }
}

/**
 * Changes to the list are not watched here; the library updates itself when given an
 * ObservableList.
 */
class LastAdapter(private val list: List<Any>, private val variable: Int) :
    RecyclerView.Adapter<Holder<ViewDataBinding>>() {

    private class Mapping(val itemClass: Class<*>, val type: Type<ViewDataBinding>)

    private val mappings = mutableListOf<Mapping>()

    /** Maps items of class [T] to [layout]; a later mapping of the same class replaces it. */
    inline fun <reified T : Any> map(layout: Int, setup: Type<ViewDataBinding>.() -> Unit = {}): LastAdapter =
        map(T::class.java, Type<ViewDataBinding>(layout).apply(setup))

    @Suppress("UNCHECKED_CAST")
    @JvmName("mapWithBinding")
    inline fun <reified T : Any, B : ViewDataBinding> map(layout: Int, setup: Type<B>.() -> Unit = {}): LastAdapter =
        map(T::class.java, Type<B>(layout).apply(setup) as Type<ViewDataBinding>)

    fun map(itemClass: Class<*>, type: Type<ViewDataBinding>): LastAdapter {
        mappings.removeAll { it.itemClass == itemClass }
        mappings.add(Mapping(itemClass, type))
        return this
    }

    /** Shows this adapter in [recyclerView] (as a vertical list when it has no layout manager). */
    fun into(recyclerView: RecyclerView): LastAdapter {
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        }
        recyclerView.adapter = this
        return this
    }

    private fun mappingIndex(item: Any): Int {
        val exact = mappings.indexOfFirst { it.itemClass == item.javaClass }
        if (exact >= 0) return exact
        val index = mappings.indexOfFirst { it.itemClass.isInstance(item) }
        require(index >= 0) { "LastAdapter: no layout mapped for ${item.javaClass.name}" }
        return index
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int = mappingIndex(list[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder<ViewDataBinding> {
        val type = mappings[viewType].type
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), type.layout, parent, false)
        val holder = Holder(binding)
        type.createAction?.invoke(holder)
        if (type.clickAction != null) {
            holder.itemView.setOnClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) type.clickAction?.invoke(holder)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder<ViewDataBinding>, position: Int) {
        val item = list[position]
        holder.item = item
        holder.binding.setVariable(variable, item)
        holder.binding.executePendingBindings()
        mappings[mappingIndex(item)].type.bindAction?.invoke(holder)
    }
}
