package com.tallarix.nasapatrola.gui.view.about;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallarix.nasapatrola.R;

/**
 * The pages of the about screen: instructions, terms of use and contact, in that order. Each page
 * is told by setUserVisibleHint whether it is the one shown, so the instructions video pauses when
 * the user moves to another page.
 */
public class AboutPagerAdapter extends FragmentPagerAdapter {

    private static final int PAGE_INSTRUCTIONS = 0;
    private static final int PAGE_TERMS = 1;
    private static final int PAGE_CONTACT = 2;

    private final Context context;
    /** The page shown, as last set by selectPage or by the pager. */
    private int selectedPage = PAGE_INSTRUCTIONS;

    @SuppressWarnings("deprecation")
    public AboutPagerAdapter(FragmentManager fragmentManager, Context context) {
        // The behaviour that calls setUserVisibleHint, which the instructions page listens to.
        super(fragmentManager);

        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case PAGE_TERMS:
                return new TermsOfUseAboutFragment();
            case PAGE_CONTACT:
                return new ContactAboutFragment();
            default:
                return new InstructionsAboutFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case PAGE_TERMS:
                return context.getString(R.string.terms_of_use);
            case PAGE_CONTACT:
                return context.getString(R.string.contact_us);
            default:
                return context.getString(R.string.instructions);
        }
    }

    /**
     * Marks the page the screen opens on as the one shown; the pager then keeps it up to date.
     */
    public void selectPage(int position) {
        selectedPage = position;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

        selectedPage = position;
    }
}
