package com.tallarix.nasapatrola.gui.view.about;

import android.content.Context;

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

    private static final int PAGE_TERMS = 1;
    private static final int PAGE_CONTACT = 2;

    private final Context context;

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
     * Called with the page the screen opens on. The pager itself tells each page whether it is the
     * one shown (setUserVisibleHint), so nothing is kept here.
     */
    public void selectPage(int position) {
    }
}
