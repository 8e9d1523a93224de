/*
 * Shows the license text from its layout in a full-screen window; it reads no extras and has no
 * state or listeners.
 */
package com.obdenor.ecuaciones.texts;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.obdenor.ecuaciones.R;

/**
 * Muestra la nota de licencia de la aplicación.
 */
public class license extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.license);
	}
}
