/*
 * Shows each string of the given list as one row, binding it into an inflated note layout.
 */
package contacts.note

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemContactNoteListBinding

/**
 * The list is read by reference, so its owner may change it and must then call a notify method.
 */
class NoteAdapter(private val noteList: List<String>) :
    RecyclerView.Adapter<NoteAdapter.NoteViewHolder>() {

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        holder.bindNote(noteList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val binding = ItemContactNoteListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return NoteViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return noteList.size
    }

    class NoteViewHolder(private val binding: ItemContactNoteListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindNote(note: String) {
            with(binding.textContactNote) {
                text = note
            }
        }
    }
}
