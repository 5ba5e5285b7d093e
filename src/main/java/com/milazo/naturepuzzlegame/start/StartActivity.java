/*
 * Shows a splash image loaded by Glide, then runs splashTask after the delay given by the
 * splashDuration integer resource. onDestroy removes the task if it is still pending.
 */
package com.milazo.naturepuzzlegame.start;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.util.launch.SplashTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ApplicationVersionSignature;
import com.milazo.kidspuzzlegames.R;

public class StartActivity extends AppCompatActivity {

    public boolean backPressed = false;
    public ImageView img;
    /**
     * The Handler binds to the thread that creates the activity, so the posted task runs on that
     * thread's looper.
     */
    public Handler handler = new Handler();
    public SplashTask splashTask = new SplashTask(this);
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.activity_start);

        img = (ImageView)findViewById(R.id.imageloading);

        Glide.with(this)
                .load(R.drawable.splas)
                .apply(RequestOptions.signatureOf(ApplicationVersionSignature.obtain(this)))
                .into(img);
        
        backPressed=false;
       // The task runs once, after the resource value in milliseconds, unless it is removed first.
       handler.postDelayed(splashTask,getResources().getInteger(R.integer.splashDuration));
    }
    
    @Override
    public void onBackPressed() {
        // Super is not called, so back alone does not close the splash; the press is only passed
        // to BackHandler and recorded.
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
