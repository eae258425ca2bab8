/*
 * Shows a country list whose whole content follows one CountryUiState. Loading and Error each show
 * a single placeholder row, while Success shows one row per entry in its data list.
 * getItemViewType maps the state to a view type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills data rows with a name, a Glide-loaded flag, theme colours and a
 * highlight for the selected code. updateState, updateSelected and updateTheme replace the shared
 * fields and redraw every row. A tap on a row passes its country code to the supplied callback.
 */
package ru.gb.radiox.ui.list

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import ru.gb.radiox.R
import ru.gb.radiox.models.ThemeModel
import ru.gb.radiox.utils.UserData

class CountryStatusAdapter(
    private var theme: ThemeModel? = UserData.defaultTheme,
    private var uiState: ListViewModel.CountryUiState,
    private var selected: String?,
    private val onItemClickListener: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These view type ids are returned by getItemViewType and switched on in onCreateViewHolder,
     * so both must use the same three values.
     */
    companion object {
        private const val TYPE_LOADING = 0
        private const val TYPE_ERROR = 1
        private const val TYPE_DATA = 2
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    }

    class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView_country: TextView = itemView.findViewById(R.id.textView_country)
        val imageView_country: ImageView = itemView.findViewById(R.id.imageView_country)
        var linearLayout_country: LinearLayout =  itemView.findViewById(R.id.linearLayout_country)
    }

    /**
     * The type depends only on the current state, not on the row, so every position gets the same
     * type; a Success with 5 countries gives TYPE_DATA for positions 0 to 4.
     */
    override fun getItemViewType(position: Int): Int {
        return when (uiState) {
            is ListViewModel.CountryUiState.Loading -> TYPE_LOADING
            is ListViewModel.CountryUiState.Error -> TYPE_ERROR
            is ListViewModel.CountryUiState.Success -> TYPE_DATA
        }
    }

    /**
     * Any other viewType throws, so a new state needs a new constant here and a new branch in
     * getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
            TYPE_ERROR -> ErrorViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_error, parent, false))
            TYPE_DATA -> DataViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false))
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    /**
     * Only Success rows are bound; the loading and error layouts are shown as inflated, with
     * nothing to fill.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (uiState) {
                is ListViewModel.CountryUiState.Error -> {
                }
                is ListViewModel.CountryUiState.Loading -> {

                }
                is ListViewModel.CountryUiState.Success -> {
                    // The mutable property cannot be smart-cast, hence the explicit cast; position
                    // indexes straight into data, whose size getItemCount reported.
                    val state = uiState as ListViewModel.CountryUiState.Success
                    // Falls back to the default theme when theme is null.
                    val currentTheme = theme ?: UserData.defaultTheme
                    val dataHolder = holder as DataViewHolder
                    val item = state.data[position]
                    dataHolder.textView_country.setText(item.name)

                    val url = "http://radiox.example:5000/country/" + item.image + ".png"

                    // Color.parseColor throws IllegalArgumentException on a colour string it
                    // cannot parse.
                    val colorSelect = Color.parseColor(currentTheme.select_color)
                    val colorAccent = Color.parseColor(currentTheme.accent_color)
                    dataHolder.textView_country.setTextColor(colorAccent)

                    // Glide cross-fades the flag into the view and shows ic_empty_country if
                    // loading fails.
                    Glide.with(dataHolder.imageView_country)
                        .load(url)
                        .override(dataHolder.imageView_country.width, dataHolder.imageView_country.height)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.ic_empty_country)
                        .into(dataHolder.imageView_country)

                    // The row whose code equals selected gets the rounded background tinted with
                    // the select colour. Other rows are reset to transparent, because a recycled
                    // view keeps the previous row's background.
                    if (item.code == selected) {
                        dataHolder.linearLayout_country.setBackgroundResource(R.drawable.rounded_background)
                        // The safe cast leaves the background untinted if the drawable is not a
                        // GradientDrawable.
                        val background = dataHolder.linearLayout_country.background as? GradientDrawable
                        background?.setColor(colorSelect)
                    } else {
                        dataHolder.linearLayout_country.setBackgroundColor(Color.TRANSPARENT)
                    }

                    // The listener is set anew on each bind, so a recycled view reports the code
                    // of the item it now shows.
                    holder.itemView.setOnClickListener {
                        onItemClickListener(item.code)
                    }
                }
        }
    }

    /**
     * Placeholder states report one row so that the loading or error layout is visible.
     */
    override fun getItemCount(): Int {
        return when (uiState) {
            is ListViewModel.CountryUiState.Loading -> 1
            is ListViewModel.CountryUiState.Error -> 1
            is ListViewModel.CountryUiState.Success -> (uiState as ListViewModel.CountryUiState.Success).data.size
        }
    }

    /**
     * A state change can alter both the row count and every row's view type, so all rows are
     * redrawn.
     */
    fun updateState(newState: ListViewModel.CountryUiState) {
        this.uiState = newState
        this.notifyDataSetChanged()
    }

    /**
     * Redrawing all rows removes the old highlight and draws the new one.
     */
    fun updateSelected(newCode: String) {
        this.selected = newCode
        this.notifyDataSetChanged()
    }

    fun updateTheme(newTheme: ThemeModel) {
        this.theme = newTheme
        this.notifyDataSetChanged()
    }
}
