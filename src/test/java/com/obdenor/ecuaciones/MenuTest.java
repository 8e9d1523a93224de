/*
 * Checks the start screen, each menu button and swipe, the help dialog, how values typed in datos
 * come back, and the exit path that ends the process. menu() always calls api20() before it opens
 * MainActivity. Without that call, under the SDK 35 the runner reports here, the activity shows a
 * toast and finishes at once. Each destination is read from the Intent that the activity started.
 * Delayed steps are awaited through esperar with a limit of 5000.
 */
package com.obdenor.ecuaciones;

import static android.os.Looper.getMainLooper;
import static com.obdenor.ecuaciones.Ayuda.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebView;

import com.obdenor.ecuaciones.data.datos;
import com.obdenor.ecuaciones.data.graphic;
import com.obdenor.ecuaciones.data.listcomp;
import com.obdenor.ecuaciones.texts.license;
import com.obdenor.ecuaciones.texts.tabla;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** El arranque, el menú principal y la salida. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private MainActivity menu() {
		api20();
		return abrir(MainActivity.class, new Intent());
	}

	private String destino(Activity a) {
		return siguiente(a).getComponent().getClassName();
	}

	// Desliza el dedo por la parte vacía de la pantalla, de x0 a x1.
	private void deslizar(Activity a, float x0, float x1) {
		Ayuda.deslizar(a.findViewById(R.id.main), x0, x1, 450);
	}

	@Test
	public void arranqueMuestraLaPresentacionYAbreElMenu() throws Exception {
		api20();
		Activity inicio = Robolectric.buildActivity(InicialLabel.class).setup().get();
		assertEquals("Ecuaciones\n", pantalla(inicio.getWindow().getDecorView()));
		// Nothing starts at once; the menu opens only after a delay, and then the start screen
		// finishes.
		assertNull(shadowOf(inicio).peekNextStartedActivity());
		esperar(() -> shadowOf(inicio).peekNextStartedActivity() != null, 5000);
		assertEquals(MainActivity.class.getName(), destino(inicio));
		assertTrue(inicio.isFinishing());
	}

	@Test
	public void botonesDelMenuAbrenSusPantallas() throws Exception {
		MainActivity m = menu();
		pulsar(m, R.id.Btnp2);
		assertEquals(tabla.class.getName(), destino(m));
		pulsar(m, R.id.button1);
		assertEquals(listcomp.class.getName(), destino(m));
		pulsar(m, R.id.button3);
		assertEquals(graphic.class.getName(), destino(m));
		pulsar(m, R.id.licence);
		assertEquals(license.class.getName(), destino(m));
		pulsar(m, R.id.Btnp);
		// Btnp starts datos for a result, so its Intent is taken from the for-result queue, and it
		// must carry extras.
		Intent d = shadowOf(m).getNextStartedActivityForResult().intent;
		assertEquals(datos.class.getName(), d.getComponent().getClassName());
		assertNotNull(d.getExtras());
	}

	@Test
	public void ayudaMuestraHelpHtml() throws Exception {
		MainActivity m = menu();
		pulsar(m, R.id.question);
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dlg.isShowing());
		assertEquals("HELP", shadowOf(dlg).getTitle().toString());
		WebView web = dlg.findViewById(R.id.webview5);
		assertEquals("file:///android_asset/help.html", shadowOf(web).getLastLoadedUrl());
		try (InputStream in = m.getAssets().open("help.html")) {
			String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
			assertTrue(html.contains("Data") && html.contains("Swipe"));
		}
	}

	@Test
	public void deslizarAbreDatosOComponentes() throws Exception {
		MainActivity m = menu();
		// A swipe from right to left, 300 to 10, opens datos; one from left to right opens
		// listcomp.
		deslizar(m, 300, 10);
		assertEquals(datos.class.getName(), destino(m));
		deslizar(m, 10, 300);
		assertEquals(listcomp.class.getName(), destino(m));
		// Un recorrido corto no es un gesto
		deslizar(m, 100, 80);
		assertNull(shadowOf(m).getNextStartedActivity());
	}

	@Test
	public void losValoresQueDevuelveDatosVuelvenALaSiguienteApertura() throws Exception {
		MainActivity m = menu();
		pulsar(m, R.id.Btnp);
		Intent aDatos = shadowOf(m).getNextStartedActivityForResult().intent;
		datos d = abrir(datos.class, aDatos);
		escribir(d, R.id.text2, "3.5");
		escribir(d, R.id.text1, "40");
		pulsar(d, R.id.Button2);
		assertTrue(d.isFinishing());
		// onActivityResult is called directly with RESULT_CANCELED, and the values are still
		// expected back the next time datos opens.
		m.onActivityResult(0, Activity.RESULT_CANCELED, shadowOf(d).getResultIntent());
		pulsar(m, R.id.Btnp);
		datos otra = abrir(datos.class, shadowOf(m).getNextStartedActivityForResult().intent);
		assertEquals("3.5", texto(otra, R.id.text2));
		// 40 comes back as 40.0, which shows it is stored as a number, while 3.5 reads back
		// unchanged.
		assertEquals("40.0", texto(otra, R.id.text1));
	}

	@Test
	public void porEncimaDeLaApi20AvisaYSeCierra() {
		// The runner reports SDK 35 here, and api20() is not called, so MainActivity refuses to
		// run.
		assertEquals(35, Build.VERSION.SDK_INT);
		MainActivity m = abrir(MainActivity.class, new Intent());
		assertEquals("The SDK Version is higher than the required!", ShadowToast.getTextOfLatestToast());
		assertTrue(m.isFinishing());
	}

	@Test
	public void salirCierraElMenuYLaPantallaFinalTerminaElProceso() throws Exception {
		MainActivity m = menu();
		pulsar(m, R.id.button2);
		assertTrue(m.isFinishing());
		Intent aCerrar = siguiente(m);
		assertEquals(closer.class.getName(), aCerrar.getComponent().getClassName());
		SinSalida guardia = new SinSalida();
		// SinSalida records the exit status in estado; it is removed in the finally block so later
		// tests run without it.
		System.setSecurityManager(guardia);
		try {
			closer c = abrir(closer.class, aCerrar);
			assertEquals("Ecuaciones\n", pantalla(c.getWindow().getDecorView()));
			// Because no exit has happened yet, the closing screen must wait before it ends the
			// process with status 0.
			assertNull(guardia.estado);
			esperar(() -> guardia.estado != null, 5000);
			assertEquals(Integer.valueOf(0), guardia.estado);
			assertTrue(c.isFinishing());
		} finally {
			System.setSecurityManager(null);
		}
	}
}
