/*
 * Lists the languages in the shared PatrolApp.languages list as rows, each with a flag image and a
 * name, and puts a checkmark on the row whose langCode matches selectedLangCode. The row count and
 * every row's data are read straight from that shared list on each bind. A tap records the row's
 * langCode as the new selection, then reports the chosen Language to the OnCountrySelectedListener
 * if one is set.
 */
package com.tallarix.nasapatrola.gui.adapter.lang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.Language;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {
    private Context context;
    /**
     * Each language's langCode is compared with this value case-insensitively. If it is null, no
     * row matches and none shows a checkmark.
     */
    private String selectedLangCode;
    private OnCountrySelectedListener listener;

    public CountryAdapter(Context context, String selectedLangCode) {
        this.context = context;
        this.selectedLangCode = selectedLangCode;

    }

    public void setOnCountrySelectedListener(OnCountrySelectedListener listener) {
       this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(context).load(PatrolApp.languages.get(position).img).into(holder.ivImage);

        // For example, a selection of "en" marks a row whose langCode is "EN". INVISIBLE rather
        // than GONE keeps the checkmark's space, so a recycled row never keeps a stale mark and
        // the layout stays the same.
        if (PatrolApp.languages.get(position).langCode.equalsIgnoreCase(selectedLangCode)) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.INVISIBLE);
        }
        holder.tvCountry.setText(PatrolApp.languages.get(position).lang);
    }

    @Override
    public int getItemCount() {
        return PatrolApp.languages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        TextView tvCountry;
        ImageView ivSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onCountryClick(View view) {
            // The selection is stored before the listener runs, so a listener that rebinds the
            // list sees the new checkmark. Rows already on screen show the change only when they
            // are bound again.
            selectedLangCode = PatrolApp.languages.get(getAdapterPosition()).langCode;

            // Without a listener, a tap still changes the stored selection.
            if (listener != null) {
                listener.onCountrySelected(view, getAdapterPosition(), PatrolApp.languages.get(getAdapterPosition()));
            }
        }
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(View view, int position, Language language);
    }
}
