/*
 * Shows the favorite stations list in a RecyclerView that switches between a loading row, an error
 * row, an empty row and real station rows, depending on the current Favorites.ListUiState. Row
 * count and row type are both derived from that one state, so a state change swaps the whole list
 * at once. Station rows get their text and accent colors from the theme, load a logo and a country
 * flag with Glide, and highlight the row equal to the selected station. The owner pushes new
 * state, selection and theme through the update methods, and each of these redraws every row.
 */
package ru.gb.radiox.ui.favorite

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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import ru.gb.radiox.R
import ru.gb.radiox.models.Station
import ru.gb.radiox.models.ThemeModel
import ru.gb.radiox.utils.Favorites
import ru.gb.radiox.utils.UserData

/**
 * The theme may be null, in which case binding falls back to UserData.defaultTheme. Clicking a
 * station row passes that row's Station to onItemClickListener.
 */
class FavoriteAdapter(private var theme: ThemeModel? = UserData.defaultTheme,
                      private var uiState: Favorites.ListUiState,
                      private var selected: Station?,
                      private val onItemClickListener: (Station) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {
        private const val TYPE_LOADING = 0
        private const val TYPE_ERROR = 1
        private const val TYPE_DATA = 2
        private const val TYPE_EMPTY = 3
    }

    /**
     * Ignores position, so every row shares one type for the current state. For example, Success
     * with 5 stations gives 5 rows of TYPE_DATA.
     */
    override fun getItemViewType(position: Int): Int {
        return when (uiState) {
            is Favorites.ListUiState.Loading -> TYPE_LOADING
            is Favorites.ListUiState.Error -> TYPE_ERROR
            is Favorites.ListUiState.Success -> TYPE_DATA
            is Favorites.ListUiState.Empty -> TYPE_EMPTY
        }
    }

    /**
     * Any code outside the four constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> LoadingViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loading, parent, false)
            )
            TYPE_ERROR -> ErrorViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_error, parent, false)
            )
            TYPE_DATA -> DataViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_station, parent, false)
            )
            TYPE_EMPTY -> EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty, parent, false)
            )

            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    /**
     * Only Success binds anything; the placeholder rows are static layouts. The cast to
     * DataViewHolder holds because getItemViewType maps Success to TYPE_DATA from the same
     * uiState.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (uiState) {
            is Favorites.ListUiState.Loading -> {}
            is Favorites.ListUiState.Error -> {}
            is Favorites.ListUiState.Success -> {
                // A null theme property falls back to the default, so the color parsing below
                // always has a ThemeModel.
                val theme = theme?: UserData.defaultTheme
                val data = holder as DataViewHolder
                val item = (uiState as Favorites.ListUiState.Success).data[position]
                // Both image URLs are built from station fields: the logo from item.code and the
                // flag from item.country_image.
                val radionow_url =
                    "http://radiox.example:5000/radiologos/" + item.code + ".png"
                val country_image =
                    "http://radiox.example:5000/country/" + item.country_image + ".png"
                // Color.parseColor throws IllegalArgumentException if the theme holds a malformed
                // color string.
                val select_color: Int = Color.parseColor(theme.select_color)
                val accent_color: Int = Color.parseColor(theme.accent_color)
                data.text_center.text = item.name
                data.text_right.text = item.country_name
                data.text_center.setTextColor(accent_color)
                data.text_right.setTextColor(accent_color)

                // Загрузка изображения для image_right
                Glide.with(data.image_right)
                    .load(country_image)
                    .override(data.image_right.width, data.image_right.height) // Задаем размер изображения
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.ic_empty_country)
                    .apply(
                        RequestOptions.placeholderOf(R.drawable.ic_empty_country)
                    )
                    .into(data.image_right)

                // Загрузка изображения для image_left
                Glide.with(data.image_left)
                    .load(radionow_url)
                    .override(data.image_left.width, data.image_left.height) // Задаем размер изображения
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.ic_empty_station)
                    .apply(
                        RequestOptions.placeholderOf(R.drawable.ic_empty_station)
                    )
                    .apply(
                        RequestOptions.bitmapTransform(RoundedCorners(8))
                    )
                    .into(data.image_left)

                // Compared with equals against the station the owner last passed in. Views are
                // recycled, so the else branch has to clear the highlight on rows that are no
                // longer selected.
                if (item == selected) {
                    data.linearLayout_station.setBackgroundResource(R.drawable.rounded_background)
                    val drawable = data.linearLayout_station.background
                    // The background is tinted with select_color only when the resource inflates
                    // to a GradientDrawable.
                    if (drawable is GradientDrawable) {
                        drawable.setColor(select_color)
                    }
                } else {
                    data.linearLayout_station.setBackgroundColor(Color.TRANSPARENT)
                }
                // The listener is replaced on every bind, so a recycled view always reports the
                // item it currently shows.
                holder.itemView.setOnClickListener {
                    onItemClickListener.invoke(item)
                }
            }
            is Favorites.ListUiState.Empty -> {}
        }
    }

    /**
     * Placeholder states show exactly one row. Success shows one row per station, so Success with
     * an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return when (uiState) {
            is Favorites.ListUiState.Loading, is Favorites.ListUiState.Error, is Favorites.ListUiState.Empty -> 1
            is Favorites.ListUiState.Success -> (uiState as Favorites.ListUiState.Success).data.size
        }
    }

    // ViewHolder классы
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    /**
     * Holds the views that onBindViewHolder fills for a station row, looked up once when the
     * holder is created.
     */
    class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image_left: ImageView = itemView.findViewById(R.id.image_left)
        val text_center: TextView = itemView.findViewById(R.id.text_center)
        var image_right: ImageView = itemView.findViewById(R.id.image_right)
        var linearLayout_station: LinearLayout = itemView.findViewById(R.id.linearLayout_station)
        var text_right: TextView = itemView.findViewById(R.id.text_right)
    }
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Метод для обновления состояния
    fun updateState(newState: Favorites.ListUiState) {
        /**
         * Both row count and row types come from the new state, so the whole data set is
         * invalidated.
         */
        uiState = newState
        notifyDataSetChanged()
    }

    /**
     * A null station clears the highlight on every row.
     */
    fun updateSelected(newStation: Station?) {
        selected = newStation
        notifyDataSetChanged()
    }

    fun updateTheme(newTheme: ThemeModel) {
        theme = newTheme
        notifyDataSetChanged()
    }

}
