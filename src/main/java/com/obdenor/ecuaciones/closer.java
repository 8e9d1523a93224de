package com.obdenor.ecuaciones;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

public class closer extends Activity {

	@ Override
	protected void onCreate(Bundle savedInstanceState) {

		// Elimina la barra de título de la ventana y coloca la ventana en
		// pantalla completa.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.closer);
		// After one second the activity finishes and System.exit(0) ends the whole process; both
		// sit in finally, so an interrupted sleep exits as well.
		Thread leaving = new Thread() {
			@ Override
			public void run() {
				try {
					sleep(1000); // Duración de la pantalla de cierre
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally { // "Finally" se ejecuta en cualquier caso
					finish();
					System.exit(0);
				}

			}
		};
		// Fin (Thread leaving)
		leaving.start();
	}
}
// Fin (closer)
