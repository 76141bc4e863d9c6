/*
 * Shows a list of users with their statistics, plus a search mode that replaces the list with
 * search results. Data arrives asynchronously: the activity queues StatisticsJob or SearchUsersJob
 * on the app job manager. It receives StatisticsEvent or SearchUsersEvent on the main thread
 * through the event bus, and it is registered with the bus only between onStart and onStop. Both
 * handlers refill the single users list that the adapter was built with, then call refresh. A text
 * watcher on the search field switches between search and full statistics, and searchMode decides
 * whether back closes the search bar or leaves the screen.
 */
package com.tallarix.nasapatrola.gui.view.statistics;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.birbit.android.jobqueue.TagConstraint;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.franmontiel.localechanger.LocaleChanger;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.pluscubed.recyclerfastscroll.RecyclerFastScroller;
import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.User;
import com.tallarix.nasapatrola.event.result.SearchUsersEvent;
import com.tallarix.nasapatrola.event.result.StatisticsEvent;
import com.tallarix.nasapatrola.event.app.UserUpdatedEvent;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.job.statistics.SearchUsersJob;
import com.tallarix.nasapatrola.job.statistics.StatisticsJob;
import com.tallarix.nasapatrola.gui.adapter.statistics.StatisticsAdapter;
import com.tallarix.nasapatrola.gui.adapter.statistics.StatisticsAdapterContract;
import com.tallarix.nasapatrola.gui.view.chat.ChatActivity;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class StatisticsActivity extends AppCompatActivity implements StatisticsAdapterContract.OnStatisticsActionListener {


    RecyclerView rvStatistics;

    RecyclerFastScroller fastScroller;

    CardView searchBar;

    ImageButton searchClose;

    EditText searchEdit;

    ImageView ivSearch;

    ImageView ivBack;

    TextView tvTitle;

    ProgressBar progressBar;

    RelativeLayout mainProgressBar;

    ImageView imageLoader;

    private StatisticsAdapter adapter;
    /**
     * Handed to the adapter in onCreate and afterwards only changed in place with clear and
     * addAll, each change followed by an adapter refresh; openProfile and openChat index into it
     * by row position.
     */
    private List<User> users;
    /**
     * Total from the last StatisticsEvent; the list scrolls to the signed-in user only when this
     * exceeds 3.
     */
    private int userCount;

    /**
     * True from showSearchBar until hideSearchBar; onBackPressed reads it.
     */
    private boolean searchMode = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Same locale-then-font wrapping as SafeDriverActivity, applied before the views are
        // inflated.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_statistics);

        // Fills the view fields through StatisticsActivity_ViewBinding, which also wires the close
        // and back buttons; every field use below depends on this.
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }

        users = new ArrayList<>();
        adapter = new StatisticsAdapter(this, users, PatrolApp.getSession());
        adapter.setListener(this);
        adapter.setShowActions(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvStatistics.setLayoutManager(layoutManager);
        rvStatistics.setAdapter(adapter);
        fastScroller.attachRecyclerView(rvStatistics);

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchBar();
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A search starts at three characters. Typing "ab" does nothing; "abc" cancels any
                // pending search or statistics job and then queues a search for "abc", so an older
                // query or a statistics load is dropped before the new search.
                if (s.length() > 2) {
                    PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, SearchUsersJob.TAG);
                    PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, StatisticsJob.TAG);
                    PatrolApp.getInstance().getJobManager().addJobInBackground(new SearchUsersJob(s.toString()));
                    // Only the small search spinner is shown here; the full-screen loader is used
                    // for statistics loads.
                    progressBar.setVisibility(View.VISIBLE);
                } else if (s.length() == 0 && before > 0) {
                    showProgress();
                    PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, SearchUsersJob.TAG);
                    PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, StatisticsJob.TAG);
                    PatrolApp.getInstance().getJobManager().addJobInBackground(new StatisticsJob());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Initial load; the pulsing loader stays until onStatisticsEvent or onSearchUsersEvent
        // calls hideProgress.
        showProgress();
        PatrolApp.getInstance().getJobManager().addJobInBackground(new StatisticsJob());
    }

    /**
     * Restores the title row, then slides the search bar out. Clearing the field goes through the
     * watcher, so if it held text, the full statistics are reloaded.
     */
    private void hideSearchBar() {
        searchMode = false;
        ivBack.setVisibility(View.VISIBLE);
        ivSearch.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        YoYo.AnimationComposer animationSmallPicture = YoYo.with(Techniques.SlideInLeft);
        animationSmallPicture.duration(200L).playOn(ivBack);

        YoYo.AnimationComposer animationSmallPicture2 = YoYo.with(Techniques.SlideInLeft);
        animationSmallPicture2.duration(200L).playOn(ivSearch);

        YoYo.AnimationComposer animationSmallPicture3 = YoYo.with(Techniques.SlideInLeft);
        animationSmallPicture3.duration(200L).playOn(tvTitle);


        // Cancelled before the field is cleared, so a pending search cannot replace the statistics
        // that the watcher reloads when the text is removed.
        PatrolApp.getInstance().getJobManager().cancelJobsInBackground(null, TagConstraint.ANY, SearchUsersJob.TAG);
        searchEdit.setText("");

        YoYo.AnimationComposer animationSmallPicture4 = YoYo.with(Techniques.SlideOutRight);
        animationSmallPicture4.duration(200L).withListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        searchBar.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                        // Runs only after the bar has slid away; it re-attaches the adapter and
                        // refreshes it so the list shows whatever users holds at that moment.
                        rvStatistics.setAdapter(adapter);
                        adapter.refresh();

                        // Scroll so the signed-in user appears a few rows below the top
                        if (userCount > 3) {
                            for (int i = 0; i < users.size(); i++) {
                                if (users.get(i).getUsername().equals(PatrolApp.getSession().getUsername())) {
                                    // Example: with the signed-in user at index 10, the list
                                    // scrolls to 7, leaving three rows above. The loop does not
                                    // stop at a match, so the last match wins.
                                    rvStatistics.scrollToPosition(i- 3);
                                }
                            }
                        }

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                }
        ).playOn(searchBar);

    }


    private void showSearchBar() {
        searchMode = true;
        // Clearing here means the watcher's reload branch fires only if the field still held text.
        searchEdit.setText("");
        // Made visible before the slide-in so the animation can play on it; the title row is
        // hidden only when the slide ends.
        searchBar.setVisibility(View.VISIBLE);
        YoYo.AnimationComposer animationSmallPicture = YoYo.with(Techniques.SlideInRight);
        animationSmallPicture.duration(200L).withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivBack.setVisibility(View.GONE);
                ivSearch.setVisibility(View.GONE);
                tvTitle.setVisibility(View.GONE);
                // Focus comes first so that showSoftInput opens the keyboard on the search field.
                searchEdit.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.showSoftInput(searchEdit, 0);
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        }).playOn(searchBar);

        YoYo.AnimationComposer animationSmallPicture2 = YoYo.with(Techniques.SlideOutLeft);
        animationSmallPicture2.duration(200L).playOn(ivBack);

        YoYo.AnimationComposer animationSmallPicture3 = YoYo.with(Techniques.SlideOutLeft);
        animationSmallPicture3.duration(200L).playOn(ivSearch);

        YoYo.AnimationComposer animationSmallPicture4 = YoYo.with(Techniques.SlideOutLeft);
        animationSmallPicture4.duration(200L).playOn(tvTitle);
    }

    public void closeBtn() {
        hideSearchBar();
    }

    private void showProgress() {
        mainProgressBar.setVisibility(View.VISIBLE);
        // Opacity runs from 0 to 1 over 400 ms and reverses forever, so the loader pulses until
        // hideProgress stops it.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(400);
        anim.setStartOffset(0);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        imageLoader.startAnimation(anim);
    }

    private void hideProgress() {
        // The repeat count is infinite, so the animation must be cleared explicitly, not only
        // hidden.
        imageLoader.clearAnimation();
        mainProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAcceptClick(View view) {
        // Removing every tooltip first means a tap replaces any tooltip already showing; all four
        // tooltip handlers use id 101.
        Tooltip.removeAll(this);

        // Appears 300 ms after the tap, above the tapped view, and closes by itself after 3000 ms
        // at the latest; the text is the confirms string in upper case.
        Tooltip.Builder tooltip = new Tooltip.Builder(101)
                .withStyleId(R.style.TooltipLayout)
                .anchor(view, Tooltip.Gravity.TOP)
                .closePolicy(new Tooltip.ClosePolicy()
                        .insidePolicy(true, false).outsidePolicy(true, false), 3000L)
                .activateDelay(800L)
                .showDelay(300L)
                .text(getString(R.string.confirms).toUpperCase())
                .maxWidth(500)
                .withArrow(true)
                .withOverlay(false)
                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                .build();


        Tooltip.make(this, tooltip)
                .show();
    }

    @Override
    public void onDenyClick(View view) {
        // Same tooltip as onAcceptClick, with the negation text.
        Tooltip.removeAll(this);

        Tooltip.Builder tooltip = new Tooltip.Builder(101)
                .withStyleId(R.style.TooltipLayout)
                .anchor(view, Tooltip.Gravity.TOP)
                .closePolicy(new Tooltip.ClosePolicy()
                        .insidePolicy(true, false).outsidePolicy(true, false), 3000L)
                .activateDelay(800L)
                .showDelay(300L)
                .text(getString(R.string.negation).toUpperCase())
                .maxWidth(500)
                .withArrow(true)
                .withOverlay(false)
                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                .build();


        Tooltip.make(this, tooltip)
                .show();
    }

    public void onBackClicked() {
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // In search mode, back (the hardware key, or ivBack through onBackClicked) closes the
        // search bar and restores the statistics instead of leaving the screen.
        if (searchMode) {
            hideSearchBar();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sticky, so a CloseAllEvent posted before this activity registered is still delivered on
     * registration and closes it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCloseAllEvent(CloseAllEvent event) {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    public void onReliabilityClick(View view) {
        Tooltip.removeAll(this);

        Tooltip.Builder tooltip = new Tooltip.Builder(101)
                .withStyleId(R.style.TooltipLayout)
                .anchor(view, Tooltip.Gravity.TOP)
                .closePolicy(new Tooltip.ClosePolicy()
                        .insidePolicy(true, false).outsidePolicy(true, false), 3000L)
                .activateDelay(800L)
                .showDelay(300L)
                .text(getString(R.string.reliability).toUpperCase())
                .maxWidth(500)
                .withArrow(true)
                .withOverlay(false)
                .floatingAnimation(Tooltip.AnimationBuilder.SLOW)
                .build();


        Tooltip.make(this, tooltip)
                .show();
    }

    @Override
    public void onReportClick(View view) {
        Tooltip.removeAll(this);

        Tooltip.Builder tooltip = new Tooltip.Builder(101)
                .withStyleId(R.style.TooltipLayout)
                .anchor(view, Tooltip.Gravity.TOP)
                .closePolicy(new Tooltip.ClosePolicy()
                        .insidePolicy(true, false).outsidePolicy(true, false), 3000L)
                .activateDelay(800L)
                .showDelay(300L)
                .text(getString(R.string.reports).toUpperCase())
                .maxWidth(500)
                .withArrow(true)
                .withOverlay(false)
                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                .build();


        Tooltip.make(this, tooltip)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchUsersEvent(SearchUsersEvent event) {
        // Both loaders are hidden whether or not the result has users; a null list leaves the
        // current list unchanged.
        progressBar.setVisibility(View.INVISIBLE);
        hideProgress();

        if (event.users != null) {
            users.clear();
            // userCount and the adapter's count keep the values from the last statistics load.
            users.addAll(event.users);
            adapter.refresh();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so results posted while the screen is stopped are
        // not delivered here.
        PatrolApp.getEventBus().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatisticsEvent(StatisticsEvent event) {
        hideProgress();
        progressBar.setVisibility(View.INVISIBLE);
        // A null list empties users and refreshes the adapter.
        if (event.users != null) {
            users.clear();
            users.addAll(event.users);
            adapter.setUserCount(event.userCount);
            adapter.refresh();
            // Stored after the refresh and used right below to decide whether to scroll.
            userCount = event.userCount;

            if (userCount > 3) {
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).getUsername().equals(PatrolApp.getSession().getUsername())) {
                        // Same scroll as after closing search: three rows stay above the signed-in
                        // user.
                        rvStatistics.scrollToPosition(i - 3);
                    }
                }
            }
        } else {
            users.clear();
            adapter.refresh();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PatrolApp.getEventBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserUpdated(UserUpdatedEvent event) {
        // Finds the row whose id matches the session user and copies the session's reliability,
        // name and picture fields into it. It then redraws only that row, and the break stops at
        // the first match.
        for (int i = 0; i < users.size(); i++) {
            User user = users.get(i);
            if (user.getId() == PatrolApp.getSession().getId()) {
                user.setReliability(PatrolApp.getSession().getReliability());
                user.setUsername(PatrolApp.getSession().getUsername());
                user.setPictureFilePath(PatrolApp.getSession().getPictureFilePath());
                user.setPictureUrl(PatrolApp.getSession().getPictureUrl());
                adapter.refreshItem(i);
                break;
            }
        }
    }

    @Override
    public void openProfile(View anchorView, int position, boolean isInitial) {
        // position is used directly as an index into users, so it must match the order in which
        // the rows were filled from that list.
        User user = users.get(position);

        Intent intent = new Intent(this, ProfileActivity.class);
        // The user goes as a Parcelable extra under the key "user", the same key openChat uses.
        intent.putExtra("user", (Parcelable) user);
        startActivity(intent);
    }

    @Override
    public void openChat(View anchorView, int position, boolean isInitial) {
        User user = users.get(position);

        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("user", (Parcelable) user);
        startActivity(intent);
    }
}
