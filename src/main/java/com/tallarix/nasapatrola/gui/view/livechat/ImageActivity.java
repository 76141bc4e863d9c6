/*
 * Shows one chat image full screen with its sender's name, the message text and a formatted date.
 * onCreate reads an ImageContent from the "imageContent" intent extra, fills the three text views
 * and loads the image into a zoomable PhotoView through Glide with disk caching. Views are bound
 * by ButterKnife, whose binding also wires the back arrow to onBackClick.
 */
package com.tallarix.nasapatrola.gui.view.livechat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.franmontiel.localechanger.LocaleChanger;

import com.github.chrisbanes.photoview.PhotoView;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.ImageContent;
import com.tallarix.nasapatrola.helper.DateUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ImageActivity extends AppCompatActivity {

    PhotoView ivImage;

    ImageView ivBack;

    TextView tvContent;

    TextView tvUsername;

    TextView tvTime;

    ImageContent imageContent;

    @Override
    protected void attachBaseContext(Context base) {
        // The base context gets the chosen locale first and is then wrapped for Calligraphy fonts,
        // so this screen's resources use both.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(LocaleChanger.configureBaseContext(base)));
    }

    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleChanger.onConfigurationChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // Must run after setContentView so the bound views exist; until then every view field is
        // null.
        ButterKnife.bind(this);

        // The caller must supply an ImageContent under this key, as LiveChatActivity does; without
        // it the lines below fail with a NullPointerException.
        imageContent = getIntent().getParcelableExtra("imageContent");

        tvTime.setText(DateUtils.formatDate(this, imageContent.date));
        tvContent.setText(imageContent.content);
        tvUsername.setText(imageContent.username);

        Glide.with(this)
             .load(imageContent.image)
             .diskCacheStrategy(DiskCacheStrategy.ALL)
             .into(ivImage);
    }
}
