package com.obdenor.ecuaciones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdenor.ecuaciones.data.datos;
import com.obdenor.ecuaciones.data.graphic;
import com.obdenor.ecuaciones.data.listcomp;
import com.obdenor.ecuaciones.texts.license;
import com.obdenor.ecuaciones.texts.tabla;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Actividad principal: Aquí se gobierna todo el flujo de la aplicación, se ofrece la 
 * posibilidad de ejecutar las demás clases.
 */

public class MainActivity extends Activity {

	private RelativeLayout main;
	private Button button02, button01, button03, button04, button05;
	private ImageView question, licence;

	private Bundle bundle;

	float downXValue, downYValue;

	/**
	 * Shows help.html from the assets in a cancellable dialog, and a Timer closes it by itself
	 * after 60000 ms, one minute.
	 */
	public void toast() { // layout para el tutorial
		AlertDialog dlg;

		LayoutInflater inflater = LayoutInflater.from(this);
		View alertDialogView = inflater.inflate(R.layout.help_dialog, null);
		WebView mWebView = (WebView) alertDialogView.findViewById(R.id.webview5);
		mWebView.loadUrl("file:///android_asset/help.html");
		AlertDialog.Builder help = new AlertDialog.Builder(this);
		help.setView(alertDialogView);
		help.setPositiveButton("Ok", null);
		help.setCancelable(true);
		dlg = help.create();
		dlg.setTitle("HELP");
		dlg.show();

		// The TimerTask runs on the Timer's own thread; cancel() afterwards ends that thread so it
		// does not outlive the dialog.
		final Timer t = new Timer();
		t.schedule(new TimerTask() {
			public void run() {
				dlg.dismiss(); // Cuando se acaba el tiempo, se cierra el
								// cuadro de diálogo
				t.cancel(); // y se termina la tarea
			}
		}, 60000); // tiempo máximo

	}

	@ Override
	public void onCreate(Bundle savedInstanceState) {

		// Elimina la barra de título de la ventana y coloca la ventana en
		// pantalla completa.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main); // se crea el layout en el
												// main que sale
												// al inicio

		int currentapiVersion = Build.VERSION.SDK_INT;

		// Only API levels 20 and below get the rest of this screen; on newer versions the activity
		// closes at once and none of the listeners below are attached.
		if (currentapiVersion > 20) {
			Toast.makeText(this,
					"The SDK Version is higher than the required!",
					Toast.LENGTH_LONG).show();
			finish();
		} else {

			// Asociación de los elementos a botones concretos
			button02 = (Button) findViewById(R.id.Btnp); // Btnp es el identificador
												// informático del elemento

			button01 = (Button) findViewById(R.id.Btnp2);
			button04 = (Button) findViewById(R.id.button2);
			button03 = (Button) findViewById(R.id.button1);
			button05 = (Button) findViewById(R.id.button3);
			main = (RelativeLayout) findViewById(R.id.main);
			question = (ImageView) findViewById(R.id.question);
			licence = (ImageView) findViewById(R.id.licence);

			// Starts empty so foward() and the graphic button always pass a non-null Bundle, even
			// before any result has come back.
			bundle = new Bundle();

			button02.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					foward();

				}
			});

			button01.setOnClickListener(new OnClickListener() { 
				
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, tabla.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});

			button03.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					back();
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});

			button04.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					// finish() runs first so the closing screen is the last one left and nothing
					// returns here before the process exits.
					Intent exit = new Intent(MainActivity.this, closer.class);
					finish();
					startActivity(exit);
				}

			});

			button05.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent draw = new Intent(MainActivity.this, graphic.class);
					draw.putExtras(bundle);
					startActivity(draw);
					overridePendingTransition(R.anim.push_left_in,
							R.anim.push_left_out);
				}
			});

			// Returning true consumes ACTION_DOWN, which is what lets the later ACTION_UP reach
			// move() at all.
			main.setOnTouchListener(new OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					move(v, event);
					return true;
				}
			});

			question.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					toast(); // Launches HELP

				}
			});

			licence.setOnClickListener(new OnClickListener() { // Botón de
																// licencia

						public void onClick(View v) {
							Intent intent = new Intent(MainActivity.this,
									license.class);
							startActivity(intent);
						}
					});

		}

	}
	// Fin (onCreate)

	@ Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 is the one foward() uses; the extras returned by datos replace the shared
		// bundle, so the next datos or graphic launch receives them.
		if (requestCode == 0) {
			bundle = data.getExtras();
		}} 
	

	public void back() {
		Intent intent = new Intent(MainActivity.this, listcomp.class);
		startActivity(intent);
	}

	public void foward() {
		Intent intent = new Intent(MainActivity.this, datos.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * A swipe counts only when the finger travels more than 20% of the width in dp while drifting
	 * less than 2.5% of the height. Example: 480x800 px at density 1.5 gives 320x533 dp, so more
	 * than 64 dp (96 px) across and under about 13.3 dp vertically.
	 */
	public void move(View v, MotionEvent event) { // Con gesto touch se permite
													// el movimiento entre
													// pestañas

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			downXValue = event.getX(); // Guardamos la coordenada inicial del
										// toque
			downYValue = event.getY();

			break;

		case MotionEvent.ACTION_UP:
			float currentX = event.getX(); // Nueva coordenada del toque
			float currentY = event.getY();

			// Bloque para conocer el tamaño de la ventana
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);

			float density = getResources().getDisplayMetrics().density;
			float dpHeight = outMetrics.heightPixels / density;
			float dpWidth = outMetrics.widthPixels / density;

			// Mover a la izquierda:

			if ((downXValue - currentX) / density > 0.2 * dpWidth
					&& Math.abs(downYValue - currentY) / density < 0.025 * dpHeight) {
				// Swiping left does the same as button02.
				foward();
			}
			// Mover a la derecha:

			if ((currentX - downXValue) / density > 0.2 * dpWidth
					&& Math.abs(downYValue - currentY) / density < 0.025 * dpHeight) {
				// Swiping right opens the component list, with the right-side animation instead of
				// the left one used by button03.
				back();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}

			break;
		}
	}

}
// Fin (MainActivity)
