package com.tallarix.nasapatrola.gui.adapter.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.AutoCompleteItem;

import java.util.List;

/**
 * The address suggestions of the main screen's search (autocomplete results or saved places).
 * It shows the caller's list itself, so the caller notifies it after each change to that list.
 */
public class AddressSuggestionAdapter extends RecyclerView.Adapter<AddressSuggestionAdapter.ViewHolder> {
    private final Context context;
    private final List<AutoCompleteItem> items;
    private OnSafeWayClickListener listener;

    public AddressSuggestionAdapter(Context context, List<AutoCompleteItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnSafeWayClickListener(OnSafeWayClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the list again after it was refilled.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_suggestion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvAddress.setText(items.get(position).desc);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddress;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A row tapped while it is being removed has no position any more.
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onSafeWayClick(view, position, items.get(position));
                    }
                }
            });
        }
    }

    public interface OnSafeWayClickListener {
        void onSafeWayClick(View view, int position, AutoCompleteItem entry);
    }
}
