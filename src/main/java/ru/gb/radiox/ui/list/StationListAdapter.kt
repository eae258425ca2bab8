/*
 * Drives a RecyclerView that shows either one placeholder row for the loading, error or empty
 * state, or one row per station when the list state is Success. The current ListUiState alone sets
 * both the view type and the item count, so all positions share one view type at a time. Station
 * rows show the name and country in the theme's accent color, load a flag and a logo through
 * Glide, and highlight the row equal to the selected station with the theme's select color. The
 * update methods replace the state, selection or theme and redraw every row, and a click on a
 * station row passes that station to the callback.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import ru.gb.radiox.R
import ru.gb.radiox.models.Station
import ru.gb.radiox.models.ThemeModel
import ru.gb.radiox.utils.UserData

class StationListAdapter(
    private var theme: ThemeModel? = UserData.defaultTheme,
    private var uiState: ListViewModel.ListUiState,
    private var selected: Station?,
    private val onItemClickListener: (Station) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_LOADING = 0
        private const val TYPE_ERROR = 1
        private const val TYPE_DATA = 2
        private const val TYPE_EMPTY = 3 // Новый тип представления для случая, когда данные пусты
    }

    /**
     * The position is ignored. For example, under Error the count is 1 and that row is TYPE_ERROR,
     * while under Success every row is TYPE_DATA.
     */
    override fun getItemViewType(position: Int): Int {
        return when (uiState) {
            is ListViewModel.ListUiState.Loading -> TYPE_LOADING
            is ListViewModel.ListUiState.Error -> TYPE_ERROR
            is ListViewModel.ListUiState.Success -> TYPE_DATA
            is ListViewModel.ListUiState.Empty -> TYPE_EMPTY
        }
    }

    /**
     * The else branch is reached only if a view type other than the four constants arrives.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> {
                val loadingView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_loading, parent, false)
                LoadingViewHolder(loadingView)
            }

            TYPE_ERROR -> {
                val errorView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_error, parent, false)
                ErrorViewHolder(errorView)
            }

            TYPE_DATA -> {
                val dataView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_station, parent, false)
                DataViewHolder(dataView)
            }

            TYPE_EMPTY -> {
                val emptyView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_empty, parent, false)
                EmptyViewHolder(emptyView)
            }

            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (uiState) {
            is ListViewModel.ListUiState.Loading -> {
                // Для состояния Loading привязывать нечего
            }

            is ListViewModel.ListUiState.Error -> {
                // Для состояния Error привязывать нечего
            }

            is ListViewModel.ListUiState.Success -> {

                // The theme property is nullable, so each bind falls back to
                // UserData.defaultTheme.
                val theme = theme ?: UserData.defaultTheme
                val data = holder as DataViewHolder
                // The position indexes straight into the list because getItemCount returns
                // data.size under Success.
                val station = (uiState as ListViewModel.ListUiState.Success).data[position]

                val imageFlagUrl: String =
                    "http://radio-api.example:5000/country/" + station.country_image + ".png"
                val imageLogoUrl: String =
                    "http://radio-api.example:5000/radiologos/" + station.code + ".png"

                data.text_center.text = station.name
                data.text_right.text = station.country_name

                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // both theme colors must be valid color strings such as "#RRGGBB".
                val selectColor = Color.parseColor(theme.select_color)
                val accent_color = Color.parseColor(theme.accent_color)

                data.text_center.setTextColor(accent_color)
                data.text_right.setTextColor(accent_color)

                // The flag is requested at the ImageView's current width and height. The error and
                // placeholder drawables are the same, so a failed load looks like a pending one.
                Glide.with(data.image_right)
                    .load(imageFlagUrl)
                    .override(
                        data.image_right.width,
                        data.image_right.height
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.ic_empty_country)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_empty_country))
                    .into(data.image_right)

                // The logo gets the same sizing and fallbacks as the flag, plus corners rounded
                // with an 8 pixel radius.
                Glide.with(data.image_left)
                    .load(imageLogoUrl)
                    .override(
                        data.image_left.width,
                        data.image_left.height
                    )
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.ic_empty_station)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_empty_station))
                    .apply(RequestOptions.bitmapTransform(RoundedCorners(8))) // Закругленные углы для обычных изображений
                    .into(data.image_left)



                // The check uses Station's equals. A null selection matches no row.
                if (station == selected) {

                    data.linearLayout_station.setBackgroundResource(R.drawable.rounded_background)
                    // Перекрасим фон выделенного элемента в цвет выделения из темы
                    val drawable = data.linearLayout_station.background as? GradientDrawable
                    // The safe cast skips the recolor if the background resource is not a
                    // GradientDrawable, and the drawable's own color stays.
                    drawable?.setColor(selectColor)
                } else {
                    // Holders are recycled, so a row that was once selected must be reset here or
                    // it would keep the highlight.
                    data.linearLayout_station.setBackgroundColor(Color.TRANSPARENT)
                }


                // The listener is set on every bind, so the captured station always belongs to the
                // row's current position.
                holder.itemView.setOnClickListener {
                    onItemClickListener.invoke(station)
                }

            }

            ListViewModel.ListUiState.Empty -> {
                // Для состояния Empty привязывать нечего
            }
        }
    }

    override fun getItemCount(): Int {

        // Non-Success states report one row so their single placeholder appears. A Success with an
        // empty list reports zero rows.
        return if (uiState is ListViewModel.ListUiState.Success) {
            (uiState as ListViewModel.ListUiState.Success).data.size
        } else {
            1
        }
    }

    fun updateState(newState: ListViewModel.ListUiState) {
        uiState = newState
        // notifyDataSetChanged rebinds every visible row, which also makes view types and the
        // count be read again from the new state.
        notifyDataSetChanged()
    }


    fun updateSelected(newStation: Station?) {
        // Every row is rebound, so the old row loses its highlight and the new one gains it.
        selected = newStation
        notifyDataSetChanged()
    }

    fun updateTheme(newTheme: ThemeModel) {
        // The redraw applies the new accent and select colors to all visible station rows.
        theme = newTheme
        notifyDataSetChanged()
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * The child views are looked up once when the holder is created and reused on every bind.
     */
    class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image_left: ImageView = itemView.findViewById(R.id.image_left)
        val text_center: TextView = itemView.findViewById(R.id.text_center)
        var image_right: ImageView = itemView.findViewById(R.id.image_right)
        var linearLayout_station: LinearLayout =
            itemView.findViewById(R.id.linearLayout_station)
        var text_right: TextView = itemView.findViewById(R.id.text_right)
    }
}
