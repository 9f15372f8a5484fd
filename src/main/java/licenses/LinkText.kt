package licenses

import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView

/**
 * Shows "label: link" with the link underlined, as a tappable link reads.
 */
fun TextView.setLinkText(link: String, label: String) {
    val text = SpannableString("$label: $link")
    // The span starts where the link starts, so the label and colon stay plain: "Site: a.b"
    // underlines 6..9.
    text.setSpan(UnderlineSpan(), text.length - link.length, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = text
}
