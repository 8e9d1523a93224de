package com.obdenor.ecuaciones;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

public class InicialLabel extends Activity {

	@ Override
	protected void onCreate(Bundle savedInstanceState) {

		// Elimina la barra de título de la ventana y coloca la ventana en
		// pantalla completa.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iniciallabel);
		// Runs on its own thread so the 2.5 s wait never blocks the UI; finally opens MainActivity
		// even if interrupted, and finish() keeps this screen off the back stack.
		Thread timer = new Thread() {
			@ Override
			public void run() {
				try {
					sleep(2500); // Duración de la pantalla de presentación
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally { // "Finally" se ejecuta en cualquier caso
					// Se convoca al siguiente "Activity"
					Intent Starter = new Intent(InicialLabel.this,
							MainActivity.class);
					finish();
					startActivity(Starter);
				}

			}
		};
		// Fin (Thread timer)
		timer.start();
	}

	// Fin (onCreate)

}
