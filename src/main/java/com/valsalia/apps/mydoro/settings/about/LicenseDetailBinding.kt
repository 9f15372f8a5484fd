package com.valsalia.apps.mydoro.settings.about

import android.widget.TextView
import app.databinding.OosDetailBinding

/** The project's web page row (text_oos_detail_web) of the licence detail screen. */
val OosDetailBinding.textOosDetailWeb: TextView get() = webText
