/*
 * Draws the settings sections as rows with an icon and a title, both tinted with the theme's
 * accent colour. The selected row gets a rounded background in the select colour. A tap only
 * passes the item to the callback. The owner decides the new selection and sends it back through
 * updateState, while updateTheme swaps the colours; both calls redraw every row.
 */
package ru.gb.radiox.ui.Settings

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.gb.radiox.R
import ru.gb.radiox.models.ThemeModel
import ru.gb.radiox.models.updateIcon
import ru.gb.radiox.utils.UserData

class SettingsAdapter(
    private var selected: ItemModel,
    private val itemList: List<ItemModel>,
    private var theme: ThemeModel? = UserData.defaultTheme,
    private val onItemClickListener: (ItemModel) -> Unit
) :
    RecyclerView.Adapter<SettingsAdapter.ItemViewHolder>() {
    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // inflates the setting_row_item view
        // that is used to hold list item
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.setting_row_item, parent, false)
        return ItemViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        val currentItem = itemList[position]
        // An explicit null theme passed to the constructor skips the default argument, so the
        // fallback to the default theme is applied here, on every bind.
        val theme = theme ?: UserData.defaultTheme
        // Color.parseColor throws IllegalArgumentException if the theme holds a colour string it
        // cannot parse.
        val selectColor = Color.parseColor(theme.select_color)
        val accentColor = Color.parseColor(theme.accent_color)
        holder.textView.text = currentItem.name
        holder.textView.setTextColor(accentColor)
        holder.imageView.updateIcon(currentItem.imageResId,accentColor, holder.itemView.context)
        // Selection is matched by name, not by id, so any item whose name equals the selected one
        // is highlighted.
        if (currentItem.name == selected.name)
        {
            // The background is reset on every bind because recycled rows may still carry the
            // transparent background. The tint only applies if the resource inflates to a
            // GradientDrawable.
            holder.linearLayout.setBackgroundResource(R.drawable.rounded_background)
            val drawable = holder.linearLayout.background as? GradientDrawable
            drawable?.setColor(selectColor)
        }
        else
        {
            holder.linearLayout.setBackgroundColor(Color.TRANSPARENT)
        }
        // The listener captures this bind's item, so a rebound row always reports its current
        // item.
        holder.itemView.setOnClickListener {
            onItemClickListener(currentItem)
        }
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return itemList.size
    }

    // Holds the views for adding it to image and text
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.itemTitleTextView)
        val imageView: ImageView = itemView.findViewById(R.id.imageView2)
        val linearLayout: LinearLayout = itemView.findViewById(R.id.linear_setting_row)
    }
    /**
     * The adapter does not change the selection on a tap; only this call moves the highlight.
     */
    fun updateState(newState: ItemModel)
    {
        selected = newState
        // Уведомите адаптер об изменении состояния
        notifyDataSetChanged()
    }
    fun updateTheme(newTheme: ThemeModel) {
        theme = newTheme
        notifyDataSetChanged()  // Переинициализация данных
    }
}
