/*
 * Lists theme wallpapers for picking one. What it draws comes from a DesignUiState: while Loading
 * it shows a single loading row, on Success one image row per item in state.data. Each image row
 * loads its picture with Glide, shows a check icon if its item equals selected, and passes clicks
 * to onItemClickListener. updateState and updateSelected replace the stored state or choice and
 * redraw every row.
 */
package ru.gb.radiox.ui.design

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestOptions
import ru.gb.radiox.R
import ru.gb.radiox.models.ThemeModel

/**
 * selected may be null, in which case every row shows the plain circle.
 */
class DesignAdapter (
    private var uiState: DesignUiState,
    private var selected: ThemeModel?,
    private val onItemClickListener: (ThemeModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        private const val TYPE_LOADING = 0
        private const val TYPE_DATA = 2
    }

    /**
     * The type depends only on the current state, not on position, so all rows share one type at a
     * time.
     */
    override fun getItemViewType(position: Int): Int {
        return when (uiState) {
            is DesignUiState.Loading -> TYPE_LOADING
            is DesignUiState.Success -> TYPE_DATA
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_LOADING -> LoadingViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
            )
            TYPE_DATA -> DataViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false)
            )
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val state = uiState) {
            is DesignUiState.Loading -> {
            }
            is DesignUiState.Success -> {
                // The cast holds because under Success every row gets TYPE_DATA and so a
                // DataViewHolder; position stays below data.size as getItemCount reports.
                val dataHolder = holder as DataViewHolder
                val dataItem = state.data[position]
                val baseURL = "http://wallpapers.example:5000/wallpaper/sm_"
                // The image name is appended to the base path, so an image "a.jpg" loads from the
                // path ending in "sm_a.jpg".
                val url = "$baseURL${dataItem.image}"

                // The same placeholder drawable shows while loading and on a failed load.
                val requestOptions = RequestOptions()
                    .placeholder(R.drawable.background_placeholder)
                    .error(R.drawable.background_placeholder)


                // An item whose image is "default" is loaded from the bundled background_0 instead
                // of the network.
                if(dataItem.image=="default"){
                    Glide.with(dataHolder.imageView)
                        .load(R.drawable.background_0)
                        .override(dataHolder.imageView.width, dataHolder.imageView.height)
                        .transition(withCrossFade())
                        .apply(requestOptions)
                        .into(dataHolder.imageView)
                } else {
                    Glide.with(dataHolder.imageView)
                        .load(url)
                        .override(dataHolder.imageView.width, dataHolder.imageView.height)
                        .transition(withCrossFade())
                        .apply(requestOptions)
                        .into(dataHolder.imageView)
                }

                // Uses ==, so the match goes by ThemeModel's equals rather than by position.
                if(dataItem == selected){
                    dataHolder.selectedView.setImageResource(R.drawable.ic_circle_check)
                } else {
                    dataHolder.selectedView.setImageResource(R.drawable.ic_circle)
                }

                // Установка обработчика нажатий
                holder.itemView.setOnClickListener {
                    onItemClickListener(dataItem)
                }

            }
        }
    }

    override fun getItemCount(): Int {
        // Loading counts as one item so the single loading row appears; Success with empty data
        // shows no rows.
        return when (val state = uiState) {
            is DesignUiState.Loading -> 1
            is DesignUiState.Success -> state.data.size
        }
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.imageViewWallpaper)
        val selectedView: ImageView = itemView.findViewById(R.id.imageViewSelected)
    }

    fun updateState(newState: DesignUiState) {
        uiState = newState
        // A full refresh is needed because a new state can change both the view type and the row
        // count.
        notifyDataSetChanged()
    }

    fun updateSelected(newTheme: ThemeModel) {
        selected = newTheme
        // A new choice changes two rows, the old and the new one, and a full refresh redraws both.
        notifyDataSetChanged()
    }
}
