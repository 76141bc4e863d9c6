/*
 * Lists saved payment cards. For each card it shows the expiry as month/year, the holder name, a
 * masked number ending in the last digits, and a brand logo loaded with Glide. The adapter reads
 * the caller's list directly by position. The row holder reports taps on the card image and on the
 * delete icon to one listener, together with the row's position.
 */
package com.tallarix.nasapatrola.gui.adapter.blockedusers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.Card;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.BlockedUsersHolder> {

	private Context context;
	private List<Card> cards;
	private OnCardActionListener listener;

	public CardAdapter(Context context, List<Card> cards) {
		this.context = context;
		this.cards = cards;

	}

	@Override
	public void onBindViewHolder(BlockedUsersHolder holder, int position) {
		Card user = cards.get(position);
		// Month and year are joined with a slash exactly as returned, with no padding, so a month
		// of 3 shows as a single digit.
		holder.tvCardDate.setText(user.getExpMonth() + "/" + user.getExpYear());
		holder.tvCardName.setText(user.getName());
		// Only the last digits come from the card; the three masked groups are fixed text
		// separated by four spaces.
		holder.tvCardNumber.setText("****    ****    ****    " + user.getLastDigits());
		// Brand names match regardless of case, so "VISA" and "visa" both pick the Visa logo. Any
		// brand not listed gets the generic card icon. A null brand would make equalsIgnoreCase
		// throw, so getBrand must return a value.
		if (user.getBrand().equalsIgnoreCase("Visa"))
			Glide.with(context).load(R.drawable.visa).into(holder.ivCardImage);
		else if (user.getBrand().equalsIgnoreCase("MasterCard"))
			Glide.with(context).load(R.drawable.mastercard).into(holder.ivCardImage);
		else if (user.getBrand().equalsIgnoreCase("American Express"))
			Glide.with(context).load(R.drawable.american_express).into(holder.ivCardImage);
		else Glide.with(context).load(R.drawable.ic_credit_card_black).into(holder.ivCardImage);
	}

	@Override
	public BlockedUsersHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_card, parent, false);
		return new BlockedUsersHolder(view);
	}

	@Override
	public int getItemCount() {
		return cards.size();
	}

	/**
	 * Non-static so both click handlers read the adapter's listener at the time of the tap.
	 */
	public class BlockedUsersHolder extends RecyclerView.ViewHolder {

		ImageView ivCardImage;
		TextView tvCardName;
		TextView tvCardNumber;
		TextView tvCardDate;
		ImageView ivDelete;
		public BlockedUsersHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void onCardClick(View view) {
			if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
				listener.onDeleteClick(view, getAdapterPosition());
			}
		}

		/**
		 * Wired to the delete icon, and reports onCardClick. Both handlers drop clicks when there
		 * is no listener or the position is NO_POSITION.
		 */
		public void onUnblockButtonClick(View view) {
			if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
				listener.onCardClick(view, getAdapterPosition());
			}
		}


}

	/**
	 * Replaces any earlier listener; passing null makes both row handlers ignore taps.
	 */
	public void setListener(OnCardActionListener listener) {
		this.listener = listener;
	}


	public interface OnCardActionListener {

		public void onDeleteClick(View view, int position);

		public void onCardClick(View view, int position);
	}
}
