/*
 * Shows note strings as tappable rows and forwards each tap, with the row position, to a
 * NoteTextClickListener. getNote maps that position back to the note text. The adapter works on
 * the list the caller passed in, so notes added or removed there show only after a notify call on
 * this adapter.
 */
package com.zenvevex.restaurant_express_handle.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvevex.restaurant_express_handle.R;

import java.util.ArrayList;
import java.util.List;

public class NotesRecyclerViewAdapter extends RecyclerView.Adapter<NotesRecyclerViewAdapter.ViewHolder> {

    private static final String TAG = "NotesRecyclerViewAdapter";
    private List<String> notesList = new ArrayList<>();
    private LayoutInflater mInflater;
    private NoteTextClickListener mClickListener;

    /**
     * The list is held by reference, and the empty list from the field initializer is discarded
     * here.
     */
    public NotesRecyclerViewAdapter(Context context, List<String> notesList) {
        this.notesList = notesList;
        this.mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public NotesRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.notes_listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotesRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.txtNote.setText(notesList.get(position));
    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }

    public String getNote(int position) {
        return notesList.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtNote;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder and reused each time the holder is bound to another note.
            txtNote = itemView.findViewById(R.id.txtNotesNotes);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a listener the tap does nothing. The position can be
            // RecyclerView.NO_POSITION while the list is changing, and getNote with that value
            // would throw.
            if (mClickListener != null) {
                mClickListener.onNoteTextClick(v, getAdapterPosition());
            }
        }
    }

    public void setNoteTextClickListener(NoteTextClickListener listener) {
        this.mClickListener = listener;
    }

    public interface NoteTextClickListener {
        void onNoteTextClick(View view, int position);
    }
}
