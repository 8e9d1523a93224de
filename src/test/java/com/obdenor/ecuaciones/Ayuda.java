/*
 * Static helpers shared by the Robolectric tests. They run the main looper after each action, so
 * posted work finishes before the next assertion, and they read the activities' started intents to
 * follow navigation.
 */
package com.obdenor.ecuaciones;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Utilidades de las pruebas: abrir pantallas, pulsar, escribir y esperar como lo haría un usuario.
 */
public final class Ayuda {

	private Ayuda() {
	}

	/** MainActivity solo funciona hasta la API 20: se le hace ver la 20. */
	public static void api20() {
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
	}

	public static <T extends Activity> T abrir(Class<T> clase, Intent intent) {
		return Robolectric.buildActivity(clase, intent).setup().get();
	}

	/** Deja correr el hilo principal hasta que se cumpla la condición, como mucho ms milisegundos. */
	public static void esperar(BooleanSupplier condicion, long ms) throws InterruptedException {
		// The deadline is fixed before the first idle. On timeout the loop returns silently, so
		// callers must assert the outcome themselves.
		long fin = System.currentTimeMillis() + ms;
		// Idling once before the first check lets work that is already posted satisfy the
		// condition without any sleep.
		shadowOf(getMainLooper()).idle();
		while (!condicion.getAsBoolean() && System.currentTimeMillis() < fin) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
	}

	/** La pantalla que abre el botón del menú principal (visto como API 20). */
	public static Intent desdeMenu(int boton) {
		// Sets the API level itself, so callers need not call api20 first; the menu is built with
		// an empty intent.
		api20();
		MainActivity m = abrir(MainActivity.class, new Intent());
		pulsar(m, boton);
		return siguiente(m);
	}

	/** La siguiente actividad que abrió la pantalla. */
	public static Intent siguiente(Activity a) {
		// getNextStartedActivity removes the intent from the shadow's queue. A second call for the
		// same start finds nothing, and the assertion fails.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull("no se abrió ninguna pantalla", intent);
		return intent;
	}

	public static void pulsar(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** Desliza el dedo sobre la vista, en horizontal, de x0 a x1 a la altura y. */
	public static void deslizar(View v, float x0, float x1, float y) {
		long t = SystemClock.uptimeMillis();
		// Only DOWN and UP events are sent, 100 ms apart, with no MOVE between them; deslizar(v,
		// 300, 10, y) is a leftward swipe of 290 px.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y + 2, 0));
		shadowOf(getMainLooper()).idle();
	}

	public static void escribir(Activity a, int id, String texto) {
		((EditText) a.findViewById(id)).setText(texto);
	}

	public static String texto(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Escribe el nombre y elige la primera sugerencia, como al tocarla en la lista. */
	public static void elegir(AutoCompleteTextView campo, String nombre) throws InterruptedException {
		campo.requestFocus();
		campo.setText(nombre);
		// The wait accepts 1 to 9 suggestions, so it passes only once filtering has cut the full
		// list of 78 down.
		esperar(() -> campo.getAdapter().getCount() > 0 && campo.getAdapter().getCount() < 10, 2000);
		campo.showDropDown();
		shadowOf(getMainLooper()).idle();
		// The popup's list is read from the private mPopup field so its first row can be clicked
		// like a touch.
		ListView lista = ((ListPopupWindow) ReflectionHelpers.getField(campo, "mPopup")).getListView();
		lista.performItemClick(lista.getChildAt(0), 0, lista.getItemIdAtPosition(0));
		shadowOf(getMainLooper()).idle();
	}

	/** Todos los textos visibles de la pantalla, en orden. */
	public static String pantalla(View v) {
		StringBuilder sb = new StringBuilder();
		// Views that are INVISIBLE or GONE return nothing, and neither do their children.
		// Otherwise text is collected depth-first, parent before children.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				sb.append(pantalla(g.getChildAt(i)));
			}
		}
		return sb.toString();
	}

	/** Gestor de seguridad que, en vez de dejar salir a la JVM, anota el System.exit. */
	public static class SinSalida extends SecurityManager {
		public volatile Integer estado;

		@Override
		public void checkExit(int status) {
			// Recording the status and then throwing turns System.exit into an exception the test
			// can catch. volatile makes the recorded value visible across threads.
			estado = status;
			throw new SecurityException("System.exit(" + status + ")");
		}

		/**
		 * Leaving this empty grants every other permission, including the one needed to remove
		 * this manager afterwards.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}
	}
}
