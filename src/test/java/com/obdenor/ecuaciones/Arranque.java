/*
 * Starts the launcher screen, waits for it to open the next screen and prints each screen's
 * visible text instead of asserting on it.
 */
package com.obdenor.ecuaciones;

import static com.obdenor.ecuaciones.Ayuda.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Arranque de la aplicación en Robolectric, su anfitrión aquí: abre InicialLabel, espera a que
 * abra MainActivity (vista como API 20) y escribe lo que muestra cada pantalla.
 * Se lanza con: mvn -q test -Dtest=Arranque
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

	@Test
	public void arrancar() throws Exception {
		api20();
		Activity inicio = Robolectric.buildActivity(InicialLabel.class).setup().get();
		System.out.println("[InicialLabel]\n" + pantalla(inicio.getWindow().getDecorView()));
		// Waits up to 4 s for a started activity. peek leaves the intent queued so siguiente can
		// still take it; if nothing starts in time, siguiente's assertion fails.
		esperar(() -> shadowOf(inicio).peekNextStartedActivity() != null, 4000);
		Activity menu = abrir(MainActivity.class, siguiente(inicio));
		System.out.println("[MainActivity]\n" + pantalla(menu.getWindow().getDecorView()));
	}
}
