/*
 * Shows a list of title/value text pairs in a RecyclerView, with one inflated row layout per item.
 */
package ru.gb.radiox.ui.systeminfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.gb.radiox.R

class SystemInfoAdapter(
    private val itemList: List<SystemInfoItem>
) : RecyclerView.Adapter<SystemInfoAdapter.ItemViewHolder>() {

    /**
     * Looks up both TextViews once per row so that rebinding a recycled row does not search the
     * view tree again.
     */
    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.item_title)
        val valueTextView: TextView = view.findViewById(R.id.item_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_systeminfo, parent, false)
        return ItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = itemList[position]
        holder.titleTextView.text = item.title
        holder.valueTextView.text = item.value
    }

    /**
     * The list size sets the valid positions that onBindViewHolder indexes into.
     */
    override fun getItemCount(): Int = itemList.size
}
