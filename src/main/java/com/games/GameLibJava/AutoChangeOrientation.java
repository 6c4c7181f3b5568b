/*
 * Follows the device's physical tilt and switches the activity between its two landscape
 * orientations. start stores the activity, builds the sensor listener once and enables it. Each
 * reading is mapped to an orientation, and setRequestedOrientation is called only when that result
 * differs from the last one applied. stop disables the listeners, and start can enable them again.
 */
package com.games.GameLibJava;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

@SuppressLint("InlinedApi")
public class AutoChangeOrientation {
	
	private static AutoChangeOrientation instance = new AutoChangeOrientation();
	
	public static AutoChangeOrientation getInstance() {
		return instance;
	}
	
	private OrientationEventListener mOrEventListener;
	private OrientationEventListener mOrEventListener1;
	private Activity mActivity;
	/**
	 * Last orientation applied; it starts at 0, the value of SCREEN_ORIENTATION_LANDSCAPE, so a
	 * first landscape reading counts as no change.
	 */
	private int mOrientation;
	private int mOrientation1;
	
	public void start(Activity a) {
		
		mActivity = a;
        if (mOrEventListener == null) {
            initListener();
        }

        mOrEventListener.enable();
	}
	public void stop() {
		if(mOrEventListener != null)
			mOrEventListener.disable();
		if(mOrEventListener1 != null)
			mOrEventListener1.disable();
	}
	
	private void initListener() {
		mOrEventListener = new OrientationEventListener(mActivity) {

            @Override
            public void onOrientationChanged(int o) {
            	if (o == ORIENTATION_UNKNOWN) {
                    return;
                }
            	
            	int newOrientation = convert2Orientation(o);
        		
            	// Readings near upright or upside-down map to -1 and leave the current orientation
            	// as it is.
            	if(newOrientation < 0) {
        			return;
            	}
            	if(newOrientation == mOrientation) {
            		return;
            	}
            	mOrientation = newOrientation;
            	mActivity.setRequestedOrientation(mOrientation);
            }
        };
	}
	
	public boolean isPortrait() {
		if(mOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || 
				mOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
			return true;
		}
		return false;
	}
	
	public int getOrientation() {
		return mOrientation;
	}
	
	private int convert2Orientation(int degrees)
	{
		// Only two 90-degree bands map to an orientation: 100 degrees gives REVERSE_LANDSCAPE and
		// 270 gives LANDSCAPE, while 0, 45, 180 or 316 give -1.
		int result = -1;

        if(degrees > 45 && degrees <= 135)
        {
        	result = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        else if(degrees > 225 && degrees <= 315)
        {
        	result = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        
        return result;
	}
}
