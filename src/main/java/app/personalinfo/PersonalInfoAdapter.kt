/*
 * Builds a view holder for each personal information row, picking it by view type. The view type
 * is compared against layout resource ids. There are three holder kinds: a delete-account row, an
 * image row, and a default row for any other type. The default and image holders look up their
 * views once when they are built. They return those views through the properties they override
 * from ItemViewHolder and ImageItemViewHolder.
 */
package app.personalinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.apps.mydoro.senior.R

abstract class PersonalInfoAdapter constructor(
    items: List<PersonalInformationItem>,
    onItemClickListener: (PersonalInformationItem) -> Unit
) : PersonalInformationAdapter(items, onItemClickListener) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The view type is matched as a layout resource id, so one constant serves as both the
        // type key and the layout to inflate. Any unmatched type falls back to item_personal_info.
        return when (viewType) {
            R.layout.item_personal_info_delete_account -> {
                // Inflating with attachToRoot false leaves attaching the row to RecyclerView,
                // while passing parent still gives the row its layout params.
                DeleteAccountViewHolder(
                    inflater.inflate(
                        R.layout.item_personal_info_delete_account,
                        parent,
                        false
                    )
                )
            }

            R.layout.item_personal_information_image_text -> {
                ImageViewHolder(
                    inflater.inflate(
                        R.layout.item_personal_information_image_text,
                        parent,
                        false
                    )
                )
            }

            else -> {
                DefaultViewHolder(inflater.inflate(R.layout.item_personal_info, parent, false))
            }
        }
    }

    inner class DefaultViewHolder(view: View) : ItemViewHolder(view) {

        private val imageView: ImageView = view.findViewById(R.id.image_personal_info_list_item)

        private val titleView: TextView =
            view.findViewById(R.id.text_personal_into_list_item_title)

        private val contentView: TextView =
            view.findViewById(R.id.text_personal_info_list_item_content)

        private val helpView: ImageView =
            view.findViewById(R.id.image_personal_information_listitem_help)

        /**
         * The mapping is crossed: the primary text is the content view and the secondary text is
         * the title view.
         */
        override val primaryTextView: TextView get() {
            return contentView
        }

        override val iconView: ImageView get() {
            return imageView
        }

        override val infoIconView: ImageView get() {
            return helpView
        }

        override val secondaryTextView: TextView get() {
            return titleView
        }
    }

    inner class ImageViewHolder(view: View) : ImageItemViewHolder(view) {

        /**
         * Looked up once at construction, so the overridden imageView property returns this cached
         * view instead of searching again.
         */
        private val imageView2: ImageView = view.findViewById(R.id.image_personal_information)

        override val imageView: ImageView get() {
            return imageView2
        }

    }

    inner class DeleteAccountViewHolder(view: View) : ClickableViewHolder(view) {

        private val labelView: TextView = view.findViewById(R.id.text_personal_info_delete_account_textview)
    }

}
