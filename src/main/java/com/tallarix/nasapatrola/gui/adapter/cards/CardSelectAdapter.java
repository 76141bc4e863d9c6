/*
 * Shows saved cards for picking one, each row with a brand image and a masked card number. A tap
 * on a row is reported to one listener with the position and the Card at that position. The
 * adapter keeps the caller's list, and addCardAt only announces an insertion, so the card must
 * already be in that list. Rows are inflated from the parent's context, while brand drawables come
 * from the context given to the constructor.
 */
package com.tallarix.nasapatrola.gui.adapter.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.Card;

import timber.log.Timber;

import java.util.ArrayList;

public class CardSelectAdapter extends RecyclerView.Adapter<CardSelectAdapter.ViewHolder> {

	private Context context;
	private OnCardSelectListener listener;
	private ArrayList<Card> cards;

	// the String argument is not used
	public CardSelectAdapter(Context context, String application_id, ArrayList<Card> cards) {
		super();
		this.context = context;
		this.cards = cards;
	}

	/**
	 * Shows the card that was just added to the list at the given position.
	 */
	public void addCardAt(int position) {
		// notifyItemInserted adds one row without rebinding the others. The position must be where
		// the card now sits in cards, or the rows shown fall out of step with the list.
		notifyItemInserted(position);
	}

	public void setListener(OnCardSelectListener listener) {
		this.listener = listener;
	}

	public interface OnCardSelectListener {
		void onCardSelect(View v, int position, Card card);
	}


	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_card_select, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Card card = cards.get(position);
		Timber.d("Adapter Card: " + card.getBrand());
		// Brand is compared regardless of case, and unmatched brands get the generic card icon. A
		// null brand would make equalsIgnoreCase throw, so every card needs a brand.
		if (card.getBrand().equalsIgnoreCase("Visa"))
			holder.ivImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.visa));
		else if (card.getBrand().equalsIgnoreCase("MasterCard"))
			holder.ivImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.mastercard));
		else if (card.getBrand().equalsIgnoreCase("AmericanExpress"))
			holder.ivImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.american_express));
		else holder.ivImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_credit_card_black));
		// For example, last digits "4242" show as "**** **** **** 4242", with single spaces
		// between groups.
		holder.tvCardSelect.setText("**** **** **** " + card.getLastDigits());
	}

	@Override
	public int getItemCount() {
		return cards.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		ImageView ivImage;
		TextView tvCardSelect;

		public ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * The card is taken from the same list the row was bound from, at the index given by
		 * getAdapterPosition().
		 */
		public void onItemClick(View view) {
			int position = getAdapterPosition();
			if (listener != null && position != RecyclerView.NO_POSITION)
				listener.onCardSelect(view, position, cards.get(position));

		}

	}

}
