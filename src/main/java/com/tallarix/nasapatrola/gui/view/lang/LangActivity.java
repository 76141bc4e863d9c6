/*
 * Shows a list of languages and returns the one the user taps. onCreate reads the current code
 * from the intent, gives it to CountryAdapter, and registers a selection listener. On a tap, the
 * activity applies the locale through LocaleChanger, puts the Language into the result and
 * finishes. attachBaseContext and onConfigurationChanged keep LocaleChanger's locale applied to
 * this screen.
 */
package com.tallarix.nasapatrola.gui.view.lang;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.franmontiel.localechanger.LocaleChanger;

import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.Language;
import com.tallarix.nasapatrola.gui.adapter.lang.CountryAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Lets the user pick a language. The choice is applied through LocaleChanger and returned to the
 * caller with RESULT_OK as a Language under the extra "lang".
 */
public class LangActivity extends AppCompatActivity {

    /**
     * Package-private so that ButterKnife.bind can fill it from R.id.rvLang; it is null until that
     * call.
     */
    RecyclerView recyclerView;
    /**
     * Starts as the caller's extra, which is null if none was sent, and is replaced by the tapped
     * language's code.
     */
    String selectedLangCode;
    CountryAdapter adapter;

    @Override
    protected void attachBaseContext(Context newBase){
        // LocaleChanger wraps first, so the Calligraphy wrapper sits outside the localized context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets LocaleChanger reapply its chosen locale when the system configuration changes.
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);

        // Must come after setContentView so that rvLang exists in the view tree; otherwise the
        // required lookup throws.
        ButterKnife.bind(this);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // getStringExtra returns null when the extra is absent, and the adapter receives that
        // value unchanged.
        selectedLangCode = getIntent().getStringExtra("selectedLangCode");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        adapter = new CountryAdapter(this, selectedLangCode);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The only exit that sets RESULT_OK; leaving any other way returns without a result.
        adapter.setOnCountrySelectedListener(new CountryAdapter.OnCountrySelectedListener() {
            @Override
            public void onCountrySelected(View view, int position, Language lang) {
                selectedLangCode = lang.langCode;
                // Applies the locale before finish, so the change happens even if the caller
                // ignores the result.
                LocaleChanger.setLocale(lang.locale);
                Intent i = new Intent();
                // putExtra accepts this only because Language is Serializable or Parcelable; the
                // caller reads it back under "lang".
                i.putExtra("lang", lang);
                setResult(RESULT_OK, i);
                finish();
            }
        });
    }
}
