package com.tallarix.nasapatrola.gui.view.livechat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import c.a.a.f_2;
import c.a.a.j;
import c.c.a.c_2;

import com.github.chrisbanes.photoview.PhotoView;
import com.tallarix.nasapatrola.R;
import com.tallarix.nasapatrola.model.ImageContent;
import com.tallarix.nasapatrola.helper.DateUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Full-screen view of one chat image with its sender's username, caption and time. It expects a
 * parcelable "imageContent" extra.
 */
public class ImageActivity extends AppCompatActivity {

    PhotoView ivImage;

    ImageView ivBack;

    TextView tvContent;

    TextView tvUsername;

    TextView tvTime;

    ImageContent imageContent;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(c_2.a(base)));
    }

    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        c_2.a();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // Binding must run before any view field is used, because only ImageActivity_ViewBinding
        // fills these fields.
        ButterKnife.bind(this);

        // The key must match the one used in LiveChatActivity.onMessageImageClick. The following
        // lines read imageContent without a null check, so the extra is required.
        imageContent = getIntent().getParcelableExtra("imageContent");

        tvTime.setText(DateUtils.formatDate(this, imageContent.date));
        tvContent.setText(imageContent.content);
        tvUsername.setText(imageContent.username);

        f_2 requestBuilder = j.a(this).a(imageContent.image);

        requestBuilder.a_9(c.a.a.q.i.b_2.ALL);

        requestBuilder.a(ivImage);
    }
}
