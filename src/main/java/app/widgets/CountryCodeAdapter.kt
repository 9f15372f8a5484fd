/*
 * Adapts a fixed list of country entries for a spinner. The selected item shows only a flag, and
 * each drop-down row shows a flag, name and dial code. Both view methods reuse a recycled view
 * when given one and keep a holder in the view's tag, so findViewById runs once per inflated view.
 * Flags are decoded from asset files named after the country code on every bind.
 */
package app.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.valsalia.apps.mydoro.senior.R

/**
 * getItem and getCount read the values list directly, so ArrayAdapter's own item storage is not
 * filled here.
 */
class CountryCodeAdapter(context: Context, private val values: List<CountryCode>) :
    ArrayAdapter<CountryCodeAdapter.CountryCode>(context, R.layout.spinner_item_country) {

    class ItemViewHolder {
        lateinit var imageViewHolder: ImageView
    }

    class DropDownViewHolder {

        lateinit var imageFlag: ImageView

        lateinit var textName: TextView

        lateinit var textDialCode: TextView
    }

    class CountryCode(val countryCode: String, val dialCode: Int, val countryName: String)

    init {
        /**
         * getDropDownView below inflates spinner_country_dropdownitem itself rather than this
         * resource.
         */
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    /**
     * Reads flags/<code>.png from assets; for example, code FR reads flags/FR.png. If the file is
     * missing, open throws an IOException.
     */
    private fun loadFlag(countryCode: String, view: ImageView) {
        view.setImageDrawable(
            Drawable.createFromResourceStream(
                context.resources, TypedValue(),
                context.resources.assets.open("flags/$countryCode.png"), null
            )
        )
    }

    /**
     * The position must lie within values, or the list access throws.
     */
    override fun getItem(position: Int) = values[position]

    override fun getCount(): Int = values.size

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        val country = values[position]

        val view: View
        val holder: DropDownViewHolder

        if (convertView == null) {

            view = (parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.spinner_country_dropdownitem, parent, false)

            holder = DropDownViewHolder()
            view.tag = holder
            holder.imageFlag = view.findViewById(R.id.image_spinnercountrydropdown_flag)
            holder.textName = view.findViewById(R.id.text_countryspinnerdropdown_countryname)
            holder.textDialCode = view.findViewById(R.id.text_countryspinnerdropdown_countrydialcode)

        } else {

            view = convertView
            // The cast assumes the recycled view was inflated by this method. A view tagged with
            // another holder type would throw ClassCastException.
            holder = view.tag as DropDownViewHolder
        }

        loadFlag(country.countryCode, holder.imageFlag)
        holder.textName.text = country.countryName
        // The dial code is prefixed with a plus sign, so 44 shows as +44.
        holder.textDialCode.text = "+" + country.dialCode

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val country = values[position]

        val view: View
        val holder: ItemViewHolder

        if (null == convertView) {

            view = (parent.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.spinner_item_country, parent, false)

            holder = ItemViewHolder()
            holder.imageViewHolder = view.findViewById(R.id.image_countryspinner_item);

            view.tag = holder

        } else {

            view = convertView
            // Same tag contract as the drop-down path, but with ItemViewHolder.
            holder = view.tag as ItemViewHolder
        }

        loadFlag(country.countryCode, holder.imageViewHolder)

        return view
    }
}
