// Stand-in for Stripe's CardInputWidget (card payments need Stripe's servers): fields for a card's number, expiry and CVC.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

/**
 * Three fields, card number, expiry (MM/YY) and CVC, filled by the user or by the setters.
 * getCard returns the card only when all three are filled in and valid, else null; the widget
 * starts empty, so there is no card until one is entered.
 */
public class CardInputWidget extends LinearLayout {

    private final EditText numberField;
    private final EditText expiryField;
    private final EditText cvcField;

    public CardInputWidget(Context context) {
        this(context, null);
    }

    public CardInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        numberField = field(context, "1234 1234 1234 1234", 3f, InputType.TYPE_CLASS_NUMBER);
        expiryField = field(context, "MM/YY", 1.5f, InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
        cvcField = field(context, "CVC", 1f, InputType.TYPE_CLASS_NUMBER);
    }

    private EditText field(Context context, String hint, float weight, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setInputType(inputType);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    /**
     * The entered card, or null when a field is empty or invalid.
     */
    public Card getCard() {
        String expiry = expiryField.getText().toString().trim();
        if (!expiry.matches("(0?[1-9]|1[0-2])/?([0-9]{2})")) {
            return null;
        }
        String digits = expiry.replace("/", "");
        int month = Integer.parseInt(digits.substring(0, digits.length() - 2));
        int year = 2000 + Integer.parseInt(digits.substring(digits.length() - 2));
        Card card = new Card(numberField.getText().toString(), month, year, cvcField.getText().toString());
        return card.validateCard() ? card : null;
    }

    public void setCardNumber(String cardNumber) {
        numberField.setText(cardNumber);
    }

    public void setExpiryDate(int month, int year) {
        expiryField.setText(String.format("%02d/%02d", month, year % 100));
    }

    public void setCvcCode(String cvcCode) {
        cvcField.setText(cvcCode);
    }

    public void clear() {
        numberField.setText("");
        expiryField.setText("");
        cvcField.setText("");
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        numberField.setEnabled(enabled);
        expiryField.setEnabled(enabled);
        cvcField.setEnabled(enabled);
    }
}
