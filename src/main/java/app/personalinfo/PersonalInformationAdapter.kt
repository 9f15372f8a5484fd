/*
 * Binds a list of personal-information items into a RecyclerView, picking a row layout by position
 * and filling each row according to the item's subtype. The caller swaps the whole list through
 * updateItems, and getItemViewType hands back a layout resource that the concrete subclass
 * inflates into its own holders. onBindViewHolder then routes each item to whichever of the three
 * holder kinds it receives. All rows report taps to the same click callback, passing their item.
 * The profile-image row stores its image-loading subscription in a field that the adapter disposes
 * on detach.
 */
package app.personalinfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.getCountryName
import app.core2.ImageLoader
import app.core2.LabelMaps
import com.valsalia.apps.mydoro.senior.R
import functional.UnaryFunction
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale

abstract class PersonalInformationAdapter(
        private var items: List<PersonalInformationItem>,
        private val onItemClickListener: UnaryFunction<PersonalInformationItem, Unit>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Last subscription handed back by the image loader; it is overwritten on each profile-image
     * bind and disposed when the adapter leaves its RecyclerView.
     */
    private var disposable: Disposable? = null

    fun updateItems(personalInformationItemList: List<PersonalInformationItem>) {
        // The list is replaced, not copied or diffed, so every visible row is rebound.
        items = personalInformationItemList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Layout IDs double as view types. With five items, position 0 is the image row, 4 the
        // delete-account row and 1 to 3 plain rows; with a single item, position 0 takes the image
        // layout because that branch is checked first.
        return when (position) {
            0 -> R.layout.item_personal_information_image_text
            (items.size - 1) -> R.layout.item_personal_info_delete_account
            else -> R.layout.item_personal_info
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // A holder of none of these kinds is left unbound.
        if (holder is ItemViewHolder) holder.bind(item)
        else if (holder is ImageItemViewHolder) holder.bind(item)
        else if (holder is ClickableViewHolder) holder.bind(item)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        disposable?.dispose()
    }

    abstract inner class ItemViewHolder internal constructor(
            view: View
    ) : RecyclerView.ViewHolder(view) {
        protected abstract val primaryTextView: TextView
        protected abstract val iconView: ImageView
        protected abstract val infoIconView: ImageView
        protected abstract val secondaryTextView: TextView

        fun bind(personalInformationItem: PersonalInformationItem) {
            itemView.setOnClickListener { onItemClickListener(personalInformationItem) }
            // Reset on every bind because holders are recycled; only the Email and Phone branches
            // make it visible again.
            infoIconView.visibility = View.INVISIBLE
            if (personalInformationItem.iconRes != null)
                iconView.setImageResource(personalInformationItem.iconRes)
            secondaryTextView.setText(personalInformationItem.titleRes)

            when (personalInformationItem) {
                is PersonalInformationItem.Name -> {
                    val fullName = itemView.resources.getString(
                            R.string.full_name,
                            personalInformationItem.firstName,
                            personalInformationItem.lastName
                    )
                    primaryTextView.text = fullName
                    primaryTextView.setTextColor(itemView.context.getColor(R.color.black))
                }
                is PersonalInformationItem.Address -> {
                    // Lines after a break start with "|" so trimMargin() strips their indentation
                    val sb = StringBuilder()
                    if (!personalInformationItem.street.isBlank()) {
                        sb.append(personalInformationItem.street)
                        sb.append("\n")
                        sb.append("|")
                    }

                    if (!personalInformationItem.postalCode.isBlank()) {
                        sb.append(personalInformationItem.postalCode)
                        sb.append(" ")
                    }

                    if (!personalInformationItem.city.isBlank()) {
                        sb.append(personalInformationItem.city)
                    }

                    if (!personalInformationItem.country.isBlank()) {
                        sb.append("\n")
                        sb.append("|")
                        sb.append(getCountryName(personalInformationItem.country))
                    }

                    // Example: street "Main St 1", postal code "12345", city "Town" and a country
                    // give "Main St 1\n|12345 Town\n|" plus the country name; trimMargin drops
                    // each leading "|", leaving three lines. With a blank street and no country,
                    // only "12345 Town" remains.
                    primaryTextView.text = sb.toString().trimMargin()
                }
                is PersonalInformationItem.Email -> {
                    primaryTextView.text = personalInformationItem.email
                    infoIconView.setImageResource(personalInformationItem.infoIconRes)
                    infoIconView.visibility = View.VISIBLE
                }
                is PersonalInformationItem.Phone -> {
                    primaryTextView.text = personalInformationItem.phone
                    primaryTextView.setTextColor(itemView.context.getColor(R.color.black))
                    infoIconView.setImageResource(personalInformationItem.infoIconRes)
                    infoIconView.visibility = View.VISIBLE
                }
                is PersonalInformationItem.Birthday -> {
                    // Fixed pattern with Locale.US, so a date shows as e.g. 2000-01-31 in ASCII
                    // digits whatever the device locale.
                    val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                    primaryTextView.text = dateFormatter.format(personalInformationItem.date)
                }
                is PersonalInformationItem.Gender -> {
                    // The !! requires the label map to know every gender bound here; an unmapped
                    // value throws.
                    primaryTextView.text = itemView.context.getString(
                            LabelMaps.getGenderLabelRes(personalInformationItem.gender)!!
                    )
                }
                else -> {}
            }
        }
    }

    abstract inner class ImageItemViewHolder
    internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        protected abstract val imageView: ImageView

        fun bind(personalInformationItem: PersonalInformationItem) {
            itemView.setOnClickListener {
                onItemClickListener(personalInformationItem)
            }
            if (personalInformationItem is PersonalInformationItem.ProfileImage) {
                val imageLoader = ImageLoader.getInstance(itemView.context)
                // The loader reports its subscription through this callback so the adapter can
                // dispose it later.
                imageLoader.loadProfileThumbnail(
                        personalInformationItem.userId,
                        imageView,
                        personalInformationItem.clearCache
                ) { disposable = it }
            }
        }
    }

    abstract inner class ClickableViewHolder
    internal constructor(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(personalInformationItem: PersonalInformationItem) {
            itemView.setOnClickListener { onItemClickListener(personalInformationItem) }
        }
    }
}
