package com.valbevel.TqmySN;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbevel.TqmySN.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends TvTest {

    @Test
    public void homeLoads() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        ImageView last = main.findViewById(R.id.id_page2_image8);
        waitFor(() -> last.getDrawable() instanceof BitmapDrawable);
        TextView name = main.findViewById(R.id.id_main1_history_name);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("哆啦A梦", name.getText().toString());
    }
}
