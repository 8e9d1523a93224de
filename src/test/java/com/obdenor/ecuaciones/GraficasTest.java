/*
 * Drives the graph path of the app under Robolectric with native graphics. The menu opens graphic,
 * a list row picks the equation and sends it on as EOFS, drawpure takes the component and the
 * interval, and Lienzop1 or Lienzop3 computes and draws the curve. The helpers chain these screens
 * in order: each one opens the next activity from the Intent the previous one started, so every
 * test begins again from the menu. Computed points are read from fields by reflection, and the
 * drawing is checked by rendering it into a bitmap and by capturing drawText calls.
 */
package com.obdenor.ecuaciones;

import static com.obdenor.ecuaciones.Ayuda.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.obdenor.ecuaciones.data.drawpure;
import com.obdenor.ecuaciones.data.graphic;
import com.obdenor.ecuaciones.paint.Lienzop1;
import com.obdenor.ecuaciones.paint.Lienzop3;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** La elección de la gráfica y del componente puro, y las dos gráficas. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraficasTest {

	// graphic abierto desde el botón Graphics del menú
	private graphic graficaDesdeMenu() {
		return abrir(graphic.class, desdeMenu(R.id.button3));
	}

	// drawpure abierto desde graphic con Peng-Robinson (fila 1)
	private drawpure puroDesdeGrafica() {
		graphic g = graficaDesdeMenu();
		// The row index plus one is what graphic sends as EOFS: row 2 gives 3 and row 0 gives 1 in
		// the tests below, so row 1 sends 2.
		shadowOf((ListView) g.findViewById(R.id.list)).performItemClick(1);
		pulsar(g, R.id.Btn);
		return abrir(drawpure.class, siguiente(g));
	}

	// Elige el propano y el intervalo, marca el tipo de gráfica y pulsa dibujar
	private Intent dibujar(boolean pt, String desde, String hasta) throws Exception {
		drawpure d = puroDesdeGrafica();
		elegir((AutoCompleteTextView) d.findViewById(R.id.editd), "PROPANE");
		escribir(d, R.id.sub0, desde);
		escribir(d, R.id.subf, hasta);
		// The P-T graph is the default; for T-P the second child of the radio group that holds pvt
		// is clicked, and the graph then opens in Lienzop3.
		if (!pt) {
			((RadioGroup) d.findViewById(R.id.pvt).getParent()).getChildAt(1).performClick();
		}
		pulsar(d, R.id.Btngra);
		// Drawing finishes drawpure, so the Intent returned is the one for the graph screen.
		assertTrue(d.isFinishing());
		return siguiente(d);
	}

	private static double[] valores(Activity a, String... campos) {
		double[] v = new double[campos.length];
		for (int i = 0; i < v.length; i++) {
			// getField looks the field up by name and the assignment unboxes it, so each named
			// field must hold a double; the result keeps the order of campos.
			v[i] = ReflectionHelpers.getField(a, campos[i]);
		}
		return v;
	}

	// Dibuja la vista de la gráfica y cuenta los píxeles rojos (las líneas) y los del título
	private static int[] lienzo(Activity a) {
		ViewGroup capa = a.findViewById(R.id.layout1);
		// The graph is the last child of layout1; the bitmap is a fixed 700 by 900, so anything
		// drawn outside it is not counted.
		View grafica = capa.getChildAt(capa.getChildCount() - 1);
		Bitmap b = Bitmap.createBitmap(700, 900, Bitmap.Config.ARGB_8888);
		grafica.draw(new Canvas(b));
		int[] cuenta = new int[2];
		for (int x = 0; x < 700; x++) {
			for (int y = 0; y < 900; y++) {
				int p = b.getPixel(x, y);
				// Opaque pixels with strong red and little green count as curve pixels; white
				// fails the green test and black fails the red test.
				if (Color.alpha(p) > 200 && Color.red(p) > 200 && Color.green(p) < 80) {
					cuenta[0]++;
				}
				// Every opaque pixel in the top 80 rows counts toward the title band, whatever its
				// colour.
				if (y < 80 && Color.alpha(p) > 200) {
					cuenta[1]++;
				}
			}
		}
		return cuenta;
	}

	// Los rótulos que dibuja la gráfica, como "texto x y"
	private static List<String> rotulos(Activity a) {
		ViewGroup capa = a.findViewById(R.id.layout1);
		List<String> rotulos = new ArrayList<>();
		// The anonymous Canvas replaces drawText, so text is recorded instead of rendered, with
		// its coordinates truncated to ints, as in "T 600 860".
		capa.getChildAt(capa.getChildCount() - 1).draw(new Canvas(Bitmap.createBitmap(700, 900, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String texto, float x, float y, Paint p) {
				rotulos.add(texto + " " + (int) x + " " + (int) y);
			}
		});
		return rotulos;
	}

	private static void crecen(double[] v) {
		for (int i = 1; i < v.length; i++) {
			// The rise must be strict, and the failure message shows the whole array; arrays with
			// zero or one value always pass.
			assertTrue(java.util.Arrays.toString(v), v[i] > v[i - 1]);
		}
	}

	@Test
	public void graficaEligeLaEcuacionYAbreElComponentePuro() {
		graphic g = graficaDesdeMenu();
		ListView filas = g.findViewById(R.id.list);
		assertEquals(3, filas.getAdapter().getCount());
		assertEquals("Soave-Redlich-Kwong.", filas.getAdapter().getItem(0));
		shadowOf(filas).performItemClick(2);
		pulsar(g, R.id.Btn);
		assertTrue(g.isFinishing());
		Intent i = siguiente(g);
		assertEquals(drawpure.class.getName(), i.getComponent().getClassName());
		assertEquals(3, i.getExtras().getInt("EOFS"));
	}

	@Test
	public void graficaDevuelveLaEcuacionYSinPuroNoDibuja() {
		graphic g = graficaDesdeMenu();
		shadowOf((ListView) g.findViewById(R.id.list)).performItemClick(0);
		pulsar(g, R.id.buttonback);
		assertTrue(g.isFinishing());
		Bundle b = shadowOf(g).getResultIntent().getExtras();
		assertEquals(1, b.getInt("EOFS"));
		assertFalse(b.getBoolean("a"));

		g = graficaDesdeMenu();
		((RadioGroup) g.findViewById(R.id.RadioGroupg)).getChildAt(1).performClick();
		assertEquals(View.INVISIBLE, g.findViewById(R.id.Btn).getVisibility());
		assertEquals(g.getString(R.string.noim), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void puroAbreCadaGraficaConSuIntervaloYVuelve() throws Exception {
		Bundle pt = dibujar(true, "0", "50").getExtras();
		assertArrayEquals(new String[] { "PROPANE" }, pt.getStringArray("comp"));
		// The interval typed in sub0 and subf reaches the graph screen as floats, here 0 and 50.
		assertEquals(0f, pt.getFloat("tinicial"), 0);
		assertEquals(50f, pt.getFloat("tfinal"), 0);
		assertEquals(2, pt.getInt("EOFS"));
		// For T-P the upper end arrives as pfinal, here 20, and temperatura is expected to be
		// -2000.0.
		Intent tp = dibujar(false, "1", "20");
		assertEquals(Lienzop3.class.getName(), tp.getComponent().getClassName());
		assertEquals(20f, tp.getExtras().getFloat("pfinal"), 0);
		assertEquals(-2000.0, tp.getExtras().getDouble("temperatura"), 0);

		// El nombre escrito entero, sin tocar la sugerencia, también vale
		drawpure d = puroDesdeGrafica();
		escribir(d, R.id.editd, "PROPANE");
		pulsar(d, R.id.Btngra);
		assertArrayEquals(new String[] { "PROPANE" }, siguiente(d).getExtras().getStringArray("comp"));

		d = puroDesdeGrafica();
		pulsar(d, R.id.bback);
		// bback goes back to graphic, not to the menu.
		assertEquals(graphic.class.getName(), siguiente(d).getComponent().getClassName());
	}

	@Test
	public void presionesDeRocioDelPropanoContraT() throws Exception {
		Intent i = dibujar(true, "0", "50");
		assertEquals(Lienzop1.class.getName(), i.getComponent().getClassName());
		Lienzop1 l = abrir(Lienzop1.class, i);
		// P1 a 0 ºC, P3 a P6 cada 10 ºC y P2 a 50 ºC; el propano hierve a 4.7 atm y 16.9 atm
		double[] p = valores(l, "P1", "P3", "P4", "P5", "P6", "P2");
		crecen(p);
		assertEquals(4.70, p[0], 0.25);
		assertEquals(16.9, p[5], 0.8);
		// La estimación de partida de Pd es la del último punto, a 40 ºC, no la de 0 ºC
		assertEquals(p[4], l.Psatp(0), 0.05 * p[4]);
		int[] dibujo = lienzo(l);
		// The check needs both more than 100 red pixels and more than 1000 opaque pixels in the
		// top band.
		assertTrue(dibujo[0] > 100 && dibujo[1] > 1000);
		// T at (600, 860) labels the horizontal axis and P at (110, 220) the vertical one;
		// Lienzop3 swaps them.
		assertTrue(rotulos(l).containsAll(List.of("T 600 860", "P 110 220")));
		pulsar(l, R.id.atrass);
		assertTrue(l.isFinishing());
		assertEquals(drawpure.class.getName(), siguiente(l).getComponent().getClassName());
	}

	@Test
	public void temperaturasDeSaturacionDelPropanoContraP() throws Exception {
		Intent i = dibujar(false, "1", "20");
		Lienzop3 l = abrir(Lienzop3.class, i);
		// El propano hierve a -42.1 ºC a 1 atm y a unos 57 ºC a 20 atm
		double[] t = valores(l, "T1", "T3", "T4", "T5", "T6", "T2");
		crecen(t);
		// Kelvin is expected: -42.1 ºC becomes 231.05 K, which is accepted within 1.5 K, and the
		// 20 atm end is accepted within 2.5 K.
		assertEquals(-42.1 + 273.15, t[0], 1.5);
		assertEquals(57.0 + 273.15, t[5], 2.5);
		// Para un puro las temperaturas de burbuja (estado 0) son las mismas
		Bundle b = new Bundle(i.getExtras());
		b.putDouble("estado", 0);
		Lienzop3 burbuja = abrir(Lienzop3.class, new Intent().putExtras(b));
		// Dew and bubble temperatures must agree within 0.01 at every point.
		assertArrayEquals(t, valores(burbuja, "T1", "T3", "T4", "T5", "T6", "T2"), 0.01);
		int[] dibujo = lienzo(l);
		assertTrue(dibujo[0] > 100 && dibujo[1] > 1000);
		// La presión va en el eje horizontal y la temperatura en el vertical
		assertTrue(rotulos(l).containsAll(List.of("P 600 860", "T 110 220")));
		pulsar(l, R.id.atrass);
		assertEquals(drawpure.class.getName(), siguiente(l).getComponent().getClassName());
	}
}
