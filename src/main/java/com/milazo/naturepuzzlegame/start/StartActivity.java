package com.milazo.naturepuzzlegame.start;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import app.core.util.launch.SplashTask;

import b.b.k.l;

import c.b.a.j;
import c.b.a.s.f;

import com.milazo.kidspuzzlegames.R;

/**
 * Splash screen: shows the loading image, then runs SplashTask after the splashDuration resource
 * in milliseconds.
 */
public class StartActivity extends l {

    public boolean backPressed = false;
    public ImageView img;
    public Handler handler = new Handler();
    public SplashTask splashTask = new SplashTask(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_start);

        img = (ImageView)findViewById(R.id.imageloading);

        j imageRequest = c.b.a.b_2.b(this).a(this)
                .c();
        
               imageRequest.a(Integer.valueOf(R.drawable.splas));
               imageRequest.a(f.b(c.b.a.t.a_2.a(imageRequest.B)))
                .a(img);
        
        // Reset before the splash task is scheduled, so every creation starts with back not
        // pressed.
        backPressed=false;
       handler.postDelayed(splashTask,getResources().getInteger(R.integer.splashDuration));
    }
    
    @Override
    public void onBackPressed() {
        // Super is not called, so back does not finish this activity by default.
        BackHandler.handle();
        backPressed=true;
    }
    
    @Override
    public void onDestroy() {
      super.onDestroy();
      // A splash destroyed early, e.g. recreated, runs no task of its own.
      handler.removeCallbacks(splashTask);
    }

}
