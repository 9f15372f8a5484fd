package databinding

/** The About screen's binding is the one generated for fragment_about. */
typealias AboutFragmentBinding = app.databinding.AboutBinding
