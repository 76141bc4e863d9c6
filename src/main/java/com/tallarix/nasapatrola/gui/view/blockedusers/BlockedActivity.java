/*
 * Screen that lists the users blocked by the current user and lets them open a profile or unblock
 * someone. The adapter shows the list held by PatrolApp.getPushRegistrar(), and every change goes
 * to that list before adapter.refresh redraws it. A job started in onStart fetches the list from
 * the server, and its BlockedUsersEvent replaces the local copy. Unblocking queues a server job,
 * removes the user locally and posts BlockedUsersChangedEvent so other screens can update. The
 * activity listens on the event bus only while it is started.
 */
package com.tallarix.nasapatrola.gui.view.blockedusers;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.franmontiel.localechanger.LocaleChanger;

import com.tallarix.nasapatrola.PatrolApp;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.events.api.block.BlockedUsersEvent;
import com.tallarix.nasapatrola.events.local.BlockedUsersChangedEvent;
import com.tallarix.nasapatrola.bus.events.CloseAllEvent;
import com.tallarix.nasapatrola.jobs.user.GetBlockedUsersRequest;
import com.tallarix.nasapatrola.jobs.user.UnblockUserRequest;
import com.tallarix.nasapatrola.gui.adapter.blockedusers.BlockedUsersAdapter;
import com.tallarix.nasapatrola.gui.view.profile.ProfileActivity;

import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/*
 * Blocked Users Activity
 */
public class BlockedActivity extends AppCompatActivity {

    /**
     * Assigned by BlockedActivity_ViewBinding during ButterKnife.bind in onCreate and nulled by
     * its unbind.
     */
    Toolbar toolbar;

    RecyclerView rvBlockedUsers;

    /**
     * Its positions match the indices of the registrar's blocked user list.
     */
    private BlockedUsersAdapter adapter;

    @Override
    protected void attachBaseContext(Context base) {
        // The locale wrapper is applied first and the Calligraphy font wrapper around it, so both
        // apply to every resource this activity loads.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(base)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * As a sticky subscriber it also receives a CloseAllEvent posted before registration and
     * closes as soon as it starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCloseAllEvent(CloseAllEvent o) {
        finish();
    }

    /** The server's blocked users replace those the data manager held. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedUsersEvent(BlockedUsersEvent event) {
        PatrolApp.getPushRegistrar().setBlockedUsers(event.users);
        // Runs on the main thread because of ThreadMode.MAIN, so the adapter is refreshed where
        // the view can be touched.
        adapter.refresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked);

        ButterKnife.bind(this);

        // Status bar colour can only be set from Lollipop on, so older devices keep the theme
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.statusBar));
        }

        setSupportActionBar(toolbar);
        // The empty title leaves only the custom back arrow in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left));

        adapter = new BlockedUsersAdapter(this, PatrolApp.getPushRegistrar().getBlockedUsers());
        adapter.setListener(new BlockedUsersAdapter.OnBlockedUserActionListener() {
            @Override
            public void onPhotoClick(View view, final int position) {
                Intent intent = new Intent(BlockedActivity.this, ProfileActivity.class);
                // The position from the adapter indexes the registrar's list directly, so both
                // must hold the same list.
                intent.putExtra("user", (Serializable) PatrolApp.getPushRegistrar().getBlockedUsers().get(position));
                startActivity(intent);
            }

            @Override
            public void onUnblockClick(View view, final int position) {
                // The user id is read before unblockUser removes the entry, since the removal
                // shifts later users down one position.
                PatrolApp.getInstance().getJobManager()
                        .addJobInBackground(new UnblockUserRequest(PatrolApp.getPushRegistrar().getBlockedUsers().get(position).getId()));
                // The user is removed locally at once, without waiting for the server job, so the
                // list updates immediately.
                PatrolApp.getPushRegistrar().unblockUser(PatrolApp.getPushRegistrar().getBlockedUsers().get(position));
                adapter.refresh();
                // The event carries no data, so subscribers read the new state from the registrar.
                PatrolApp.getEventBus().post(new BlockedUsersChangedEvent());
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvBlockedUsers.setLayoutManager(layoutManager);
        rvBlockedUsers.setAdapter(adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity is subscribed only between onStart and onStop. The sticky close event
        // covers anything posted outside that window. The blocked users are loaded once it listens.
        PatrolApp.getEventBus().register(this);
        PatrolApp.getInstance().getJobManager().addJobInBackground(new GetBlockedUsersRequest());
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop, mirroring the registration after super.onStart.
        PatrolApp.getEventBus().unregister(this);
        super.onStop();
    }
}
