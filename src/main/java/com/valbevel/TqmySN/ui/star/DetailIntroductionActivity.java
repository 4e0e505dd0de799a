/*
 * Shows an introduction screen: an image loaded from the "star_image" URL and the text from
 * "star_name", both read in onCreate from the intent that DetailActivity starts.
 */
package com.valbevel.TqmySN.ui.star;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevel.TqmySN.R;

import org.kymjs.aframe.bitmap.KJBitmap;

//演员简介的
public class DetailIntroductionActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_introductionl);
        ImageView image_introduction = (ImageView) findViewById(R.id.image_introduction);
        TextView text_introduction2 = (TextView) findViewById(R.id.text_introduction2);

        // Both extras must be present and are read as strings through toString().
        String imageUrl = getIntent().getExtras().get("star_image").toString();
        String textName = getIntent().getExtras().get("star_name").toString();
        KJBitmap.create(true,20).display(image_introduction,imageUrl);
        text_introduction2.setText(textName);
    }
}
