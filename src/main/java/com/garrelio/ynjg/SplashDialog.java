package com.garrelio.ynjg;

import android.app.Dialog;
import android.content.Context;

import com.lanrenix.jiugong.R;

/** The splash screen shown over the game while it starts; the game hides it (hideSplash). */
public class SplashDialog extends Dialog {
	public SplashDialog(Context context) {
		super(context, R.style.Splash);
		setContentView(R.layout.splash_screen);
		setCancelable(false);
	}
}
