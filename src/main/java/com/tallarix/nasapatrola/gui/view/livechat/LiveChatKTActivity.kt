/*
 * Shows a live chat screen: it styles the status bar and toolbar, then watches lists of
 * ChatMessage from a LiveChatViewModel and shows each list in a RecyclerView through a
 * LiveChatAdapter that also gets the app session. The first update attaches the shared layout
 * manager, and each update sets a new adapter built from that list.
 */
package com.tallarix.nasapatrola.gui.view.livechat

import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife

import com.tallarix.nasapatrola.PatrolApp
import com.tallarix.nasapatrola.R
import com.tallarix.nasapatrola.model.ChatMessage
import com.tallarix.nasapatrola.gui.adapter.livechat.LiveChatAdapter

import timber.log.Timber

class LiveChatKTActivity : AppCompatActivity() {


    /**
     * Made with the activity and attached to the list only on the first update, where it is also
     * set to stack from the end.
     */
    val layoutManager: LinearLayoutManager = LinearLayoutManager(this)


    /**
     * Null until the first update arrives, which selects the setup branch.
     */
    var adapter: LiveChatAdapter?=null



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_chat)
        ButterKnife.bind(this)

        // ViewModelProviders scopes the view model to this activity, so the same instance is
        // returned after a configuration change.
        val mModelView:LiveChatViewModel= ViewModelProviders.of(this).get(LiveChatViewModel::class.java)

        // Window.statusBarColor exists only from API 21, so older devices keep the theme colour.
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBar)
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // The up button uses a custom arrow and the title is blanked.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("")

        supportActionBar?.setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.drawable.arrow_left))

        mModelView.c().observe(this, object : Observer<List<ChatMessage>?> {
            override fun onChanged(messages: List<ChatMessage>?) {

                // The list setup happens only on the first update; later updates replace the adapter
                if (adapter == null) {
                    // Built from a copy of the first list. Later updates get a new adapter in the
                    // branch below. A null first list is passed as null.
                    adapter = LiveChatAdapter(this@LiveChatKTActivity, messages?.toList(), PatrolApp.getSession())
                    findViewById<RecyclerView>(R.id.rvChatMessages).setLayoutManager(layoutManager)
                    findViewById<RecyclerView>(R.id.rvChatMessages).setAdapter(adapter)
                    // Makes the list fill from the bottom, so the last messages show first.
                    layoutManager.setStackFromEnd(true)
                } else {
                    // The layout manager and stack-from-end setting stay from the first update.
                    adapter = LiveChatAdapter(this@LiveChatKTActivity, messages?.toList(), PatrolApp.getSession())
                    findViewById<RecyclerView>(R.id.rvChatMessages).setAdapter(adapter)
                }

                Timber.d("LIVE MESSAGES OBSERVER")
                // Logs "null" when the list is null, because a null Int? turns into that text.
                Timber.d(messages?.size.toString())
            }
        })

        // Called after the observer is registered.
        mModelView.b()



    }
}
