/*
 * Checks the calculation flow from datos to componentes to resultados, and the numbers resultados
 * prints. Helpers either walk the real screens or build the resultados intent directly with
 * calcular. They then wait on the results text and pull numbers from it with numero, or read
 * fields by reflection. Expected values carry tolerances rather than exact figures wherever a
 * computed property is checked.
 */
package com.obdenor.ecuaciones;

import static android.os.Looper.getMainLooper;
import static com.obdenor.ecuaciones.Ayuda.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.obdenor.ecuaciones.data.componentes;
import com.obdenor.ecuaciones.data.datos;
import com.obdenor.ecuaciones.results.resultados;
import com.obdenor.ecuaciones.tools.EOS;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Las condiciones, los componentes, los resultados y los parámetros de interacción. */
@RunWith(RobolectricTestRunner.class)
public class CalculoTest {

	/**
	 * Text of an unused component slot; comp fills every slot it is not given with it.
	 */
	static final String N = "PLEASE SELECT...";

	// datos abierto como lo abre el botón Data del menú
	static datos datosDesdeMenu() {
		return abrir(datos.class, desdeMenu(R.id.Btnp));
	}

	private Intent siguientePara(android.app.Activity a) {
		// datos starts componentes for a result, so that intent is read from the for-result queue.
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	// Los seis huecos de componentes, como los envía componentes
	static String[] comp(String... nombres) {
		String[] c = new String[6];
		// Example: comp("PROPANE") gives PROPANE followed by five N entries. More than six names
		// would overflow arraycopy.
		Arrays.fill(c, N);
		System.arraycopy(nombres, 0, c, 0, nombres.length);
		return c;
	}

	static double[] fr(double... f) {
		// copyOf pads with zeros, so fr(0.5, 0.5) is {0.5, 0.5, 0, 0, 0, 0}.
		return Arrays.copyOf(f, 6);
	}

	static resultados calcular(double estado, double P, double T, int eofs, boolean kij, String[] comp,
			double[] fr) throws Exception {
		// The keys match those datos and componentes send, so resultados sees the same input as
		// after the real screens; the "j" count is not set here.
		Bundle b = new Bundle();
		b.putDouble("estado", estado);
		b.putDouble("presion", P);
		b.putDouble("temperatura", T);
		b.putInt("EOFS", eofs);
		b.putBoolean("a", kij);
		b.putStringArray("comp", comp);
		b.putDoubleArray("fr", fr);
		return esperarResultados(new Intent().putExtras(b));
	}

	static resultados esperarResultados(Intent intent) throws Exception {
		resultados r = abrir(resultados.class, intent);
		// text002 stays empty until resultados is done, then holds the reference-point note or "No
		// enough data".
		esperar(() -> texto(r, R.id.text002).length() > 0, 60000);
		return r;
	}

	// El número que sigue a la etiqueta en el texto de resultados
	static double numero(String texto, String etiqueta) {
		// Example: for "Z gas = 0.9876", numero(texto, "Z gas =") returns 0.9876. Only the first
		// match counts, and exponent notation is not matched.
		Matcher m = Pattern.compile(Pattern.quote(etiqueta) + "\\s*(-?[0-9.]+)").matcher(texto);
		assertTrue(etiqueta + " en " + texto, m.find());
		return Double.parseDouble(m.group(1));
	}

	static String salida(resultados r) {
		return texto(r, R.id.textre05);
	}

	@Test
	public void datosEnviaPresionTemperaturaEcuacionYKij() {
		datos d = datosDesdeMenu();
		// The pressure field starts at "0.0", and the state list stays hidden until a state option
		// is chosen.
		assertEquals("0.0", texto(d, R.id.text2));
		assertEquals(View.INVISIBLE, d.findViewById(R.id.list).getVisibility());
		escribir(d, R.id.text2, "5");
		escribir(d, R.id.text1, "25");
		((Spinner) d.findViewById(R.id.eos)).setSelection(2);
		pulsar(d, R.id.checkBox1);
		pulsar(d, R.id.Button01);
		Intent i = siguientePara(d);
		assertEquals(componentes.class.getName(), i.getComponent().getClassName());
		Bundle b = i.getExtras();
		assertEquals(5.0, b.getDouble("presion"), 0);
		assertEquals(25.0, b.getDouble("temperatura"), 0);
		// With both values typed, estado is 10. Spinner position 2 is sent as EOFS 2, which the
		// header checks below tie to the PR equation.
		assertEquals(10.0, b.getDouble("estado"), 0);
		assertEquals(2, b.getInt("EOFS"));
		assertTrue(b.getBoolean("a"));
		// Deslizar a la izquierda hace lo mismo que Next
		deslizar(d.findViewById(R.id.datos), 300, 10, 20);
		assertEquals(25.0, siguientePara(d).getExtras().getDouble("temperatura"), 0);
	}

	@Test
	public void datosTomaUnEstadoYSoloUnoALaVez() {
		datos d = datosDesdeMenu();
		// rdsr4 shows list2 and disables the temperature field; its item 1 sends temperatura -2000
		// with estado 0.
		pulsar(d, R.id.rdsr4);
		ListView estados = d.findViewById(R.id.list2);
		assertEquals(View.VISIBLE, estados.getVisibility());
		assertFalse(d.findViewById(R.id.text1).isEnabled());
		shadowOf(estados).performItemClick(1);
		pulsar(d, R.id.Button01);
		Bundle b = siguientePara(d).getExtras();
		assertEquals(-2000.0, b.getDouble("temperatura"), 0);
		assertEquals(0.0, b.getDouble("estado"), 0);

		// Presión también de un estado: aviso y la temperatura vuelve a escribirse
		pulsar(d, R.id.rdsr2);
		assertEquals(d.getString(R.string.texto7), ShadowToast.getTextOfLatestToast());
		// rdsr3 being checked is how temperature goes back to typed input. The pressure list then
		// offers item 0, sent as presion -1 with estado 1.
		assertTrue(((RadioButton) d.findViewById(R.id.rdsr3)).isChecked());
		assertEquals(View.VISIBLE, d.findViewById(R.id.list).getVisibility());
		shadowOf((ListView) d.findViewById(R.id.list)).performItemClick(0);
		pulsar(d, R.id.Button01);
		b = siguientePara(d).getExtras();
		assertEquals(-1.0, b.getDouble("presion"), 0);
		assertEquals(1.0, b.getDouble("estado"), 0);
	}

	@Test
	public void datosReiniciaYDevuelveLosValores() {
		datos d = datosDesdeMenu();
		escribir(d, R.id.text2, "7");
		((Spinner) d.findViewById(R.id.eos)).setSelection(3);
		pulsar(d, R.id.checkBox1);
		pulsar(d, R.id.rdsr2);
		// Button02 restores the defaults: "0.0" pressure, rdsr selected, the list hidden and the
		// checkbox cleared.
		pulsar(d, R.id.Button02);
		assertEquals("0.0", texto(d, R.id.text2));
		assertTrue(((RadioButton) d.findViewById(R.id.rdsr)).isChecked());
		assertEquals(View.INVISIBLE, d.findViewById(R.id.list).getVisibility());
		assertFalse(((CheckBox) d.findViewById(R.id.checkBox1)).isChecked());

		escribir(d, R.id.text2, "2");
		escribir(d, R.id.text1, "-10");
		((Spinner) d.findViewById(R.id.eos)).setSelection(1);
		shadowOf(getMainLooper()).idle();
		pulsar(d, R.id.Button2);
		assertTrue(d.isFinishing());
		// Button2 finishes and returns the values under pa and ta instead of presion and
		// temperatura.
		Bundle b = shadowOf(d).getResultIntent().getExtras();
		assertEquals(2.0, b.getDouble("pa"), 0);
		assertEquals(-10.0, b.getDouble("ta"), 0);
		assertEquals(1, b.getInt("EOFS"));
		assertFalse(b.getBoolean("a"));
	}

	// Recorre el menú, datos y componentes como un usuario y devuelve lo que componentes envía
	private Intent haciaResultados() throws Exception {
		datos d = datosDesdeMenu();
		escribir(d, R.id.text2, "5");
		escribir(d, R.id.text1, "50");
		((Spinner) d.findViewById(R.id.eos)).setSelection(2);
		pulsar(d, R.id.Button01);
		componentes c = abrir(componentes.class, siguientePara(d));
		assertEquals(View.INVISIBLE, c.findViewById(R.id.edit2).getVisibility());
		escribir(c, R.id.texx, "2");
		// Typing 2 and pressing button1 shows exactly two name slots, edit and edit2.
		pulsar(c, R.id.button1);
		assertEquals(View.VISIBLE, c.findViewById(R.id.edit2).getVisibility());
		assertEquals(View.INVISIBLE, c.findViewById(R.id.edit3).getVisibility());
		elegir((AutoCompleteTextView) c.findViewById(R.id.edit), "PROPANE");
		elegir((AutoCompleteTextView) c.findViewById(R.id.edit2), "n-PENTANE");
		escribir(c, R.id.text2, "0.5");
		escribir(c, R.id.text3, "0.5");
		// The swipe at y = 450 on the componentes view starts resultados with a plain
		// startActivity, so siguiente finds it.
		deslizar(c.findViewById(R.id.componentes), 300, 10, 450);
		return siguiente(c);
	}

	@Test
	public void componentesEnviaNombresFraccionesYNumero() throws Exception {
		Intent i = haciaResultados();
		assertEquals(resultados.class.getName(), i.getComponent().getClassName());
		Bundle b = i.getExtras();
		assertArrayEquals(comp("PROPANE", "n-PENTANE"), b.getStringArray("comp"));
		assertArrayEquals(fr(0.5, 0.5), b.getDoubleArray("fr"), 0);
		// j carries the chosen count, 2, next to the padded name and fraction arrays.
		assertEquals(2, b.getInt("j"));
		assertEquals(5.0, b.getDouble("presion"), 0);
	}

	@Test
	public void componentesDevuelveLoElegidoYReinicia() throws Exception {
		datos d = datosDesdeMenu();
		pulsar(d, R.id.Button01);
		componentes c = abrir(componentes.class, siguientePara(d));
		// Un hueco a la vista cuenta como un componente, y el nombre escrito entero vale sin
		// tocar la sugerencia
		escribir(c, R.id.edit, "PROPANE");
		pulsar(c, R.id.button03);
		Bundle adelante = siguiente(c).getExtras();
		assertEquals(1, adelante.getInt("j"));
		assertEquals("PROPANE", adelante.getStringArray("comp")[0]);
		// Un número de componentes vacío cuenta como 0
		escribir(c, R.id.texx, "");
		pulsar(c, R.id.button1);
		// With a count of 0, even edit is hidden. A count of 9 is then clamped to 6 slots and
		// written back into texx.
		assertEquals(View.INVISIBLE, c.findViewById(R.id.edit).getVisibility());
		escribir(c, R.id.texx, "9");
		pulsar(c, R.id.button1);
		assertEquals("6", texto(c, R.id.texx));
		assertEquals(View.VISIBLE, c.findViewById(R.id.edit6).getVisibility());
		elegir((AutoCompleteTextView) c.findViewById(R.id.edit3), "WATER");
		escribir(c, R.id.text4, "1");
		pulsar(c, R.id.question);
		WebView ayuda = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webview5);
		assertEquals("file:///android_asset/help2.html", shadowOf(ayuda).getLastLoadedUrl());
		// button01 finishes and returns the choices under compn rather than comp, together with fr
		// and j.
		pulsar(c, R.id.button01);
		assertTrue(c.isFinishing());
		Bundle b = shadowOf(c).getResultIntent().getExtras();
		assertEquals("WATER", b.getStringArray("compn")[2]);
		assertEquals(1.0, b.getDoubleArray("fr")[2], 0);
		assertEquals(6, b.getInt("j"));

		// Al volver a entrar con lo devuelto, los huecos se rellenan
		componentes otra = abrir(componentes.class, new Intent().putExtras(b));
		assertEquals("WATER", texto(otra, R.id.edit3));
		assertEquals(View.VISIBLE, otra.findViewById(R.id.edit3).getVisibility());
		// button02 sets every slot back to N and every fraction to "0.0".
		pulsar(otra, R.id.button02);
		assertEquals(N, texto(otra, R.id.edit3));
		assertEquals("0.0", texto(otra, R.id.text4));
	}

	@Test
	public void resultadosDeUnFlashDosFases() throws Exception {
		resultados r = esperarResultados(haciaResultados());
		String s = salida(r);
		assertEquals("Using PR equation", texto(r, R.id.textre2));
		assertEquals("Pressure (atm)= 5", texto(r, R.id.textre02));
		assertEquals("Temperature (ºC)= 50", texto(r, R.id.textre03));
		double beta = numero(s, "Vapor fraction=");
		// A vapor fraction strictly between 0 and 1 shows that the feed splits into two phases at
		// 5 atm and 50 ºC.
		assertTrue(s, beta > 0 && beta < 1);
		// El propano, más ligero, se enriquece en el vapor
		Matcher m = Pattern.compile("\tPROPANE, x= ([0-9.]+), y= ([0-9.]+)").matcher(s);
		assertTrue(s, m.find());
		assertTrue(s, Double.parseDouble(m.group(2)) > 0.5 && Double.parseDouble(m.group(1)) < 0.5);
		assertTrue(s, s.contains("Z gas") && s.contains("Density liquid (g/l)"));
		assertEquals("Reference point : P=1atm, T=0ºC, H=S=0 as ideal gas.", texto(r, R.id.text002));
	}

	@Test
	public void presionYTemperaturaDeSaturacionDeUnPuro() throws Exception {
		// Propano: 9.40 atm a 25 ºC y ebullición normal a -42.1 ºC
		resultados r = calcular(1, -1, 25, 2, false, comp("PROPANE"), fr(1));
		assertEquals(r.getString(R.string.estado), texto(r, R.id.textre02));
		assertEquals(9.40, numero(salida(r), "P(atm) sat="), 0.3);
		// En la saturación el gas y el líquido tienen la misma G
		assertEquals((double) ReflectionHelpers.getField(r, "G"), ReflectionHelpers.getField(r, "Gl"), 1);
		// The temperature case uses SRK (EOFS 1), with -2000 as temperature and estado 0. A pure
		// component's liquid has x = 1 exactly.
		r = calcular(0, 1, -2000, 1, false, comp("PROPANE"), fr(1));
		assertEquals(-42.1, numero(salida(r), "T(ºC) sat="), 1.5);
		assertEquals(1.0, numero(salida(r), "PROPANE, x="), 0);
	}

	@Test
	public void burbujaYRocioDeUnaMezcla() throws Exception {
		String[] c = comp("ETHANE", "PROPANE");
		resultados burbuja = calcular(0, -1, 0, 2, false, c, fr(0.5, 0.5));
		resultados rocio = calcular(1, -1, 0, 2, false, c, fr(0.5, 0.5));
		// En la burbuja el líquido es la alimentación
		assertEquals(0.5, numero(salida(burbuja), "ETHANE, x="), 0);
		// At 0 ºC the bubble pressure must exceed the dew pressure by more than 3 atm. At 10 atm
		// the bubble temperature must lie below the dew temperature, both within -40 to 40 ºC.
		assertTrue(numero(salida(burbuja), "P(atm) sat=") > numero(salida(rocio), "P(atm) sat=") + 3);
		burbuja = calcular(0, 10, -2000, 2, false, c, fr(0.5, 0.5));
		rocio = calcular(1, 10, -2000, 2, false, c, fr(0.5, 0.5));
		double tb = numero(salida(burbuja), "T(ºC) sat="), td = numero(salida(rocio), "T(ºC) sat=");
		assertTrue(tb + " " + td, tb > -40 && tb < td && td < 40);
		// El rocío con PR da sus propiedades con PR (tipo 1)
		String[] f = { "Tcd", "Pcd", "wd", "ca", "cb", "cc", "cd" };
		double[][] v = new double[7][];
		for (int i = 0; i < 7; i++) {
			v[i] = ReflectionHelpers.getField(rocio, f[i]);
		}
		// The EOS is rebuilt at 10 atm from the dew run's own arrays and Tb, read by reflection.
		// Its Z(1) must match the printed "Z gas =" to within 1e-4.
		EOS pr = new EOS(fr(0.5, 0.5), v[0], v[1], v[2], v[3], v[4], v[5], v[6],
				ReflectionHelpers.getField(rocio, "Tb"), 10, new double[6][6], 1, 0);
		assertEquals(pr.Z(1), numero(salida(rocio), "Z gas ="), 1e-4);
	}

	@Test
	public void cadaEcuacionDaSuCabeceraYUnGasCasiIdeal() throws Exception {
		String[] cabeceras = { "Using VdW equation", "Using SRK equation", "Using PR equation",
				"Using t-PR equation" };
		for (int e = 0; e < 4; e++) {
			// Index e is both the EOFS value and the header position: 0 VdW, 1 SRK, 2 PR and 3
			// t-PR.
			resultados r = calcular(10, 1, 25, e, false, comp("PROPANE"), fr(1));
			assertEquals(cabeceras[e], texto(r, R.id.textre2));
			double z = numero(salida(r), "Z gas =");
			// At 1 atm and 25 ºC, propane must be a single vapor phase with Z just under 1.
			assertTrue(cabeceras[e] + " " + z, z > 0.97 && z < 1);
			assertEquals(1.0, numero(salida(r), "Vapor fraction="), 0);
		}
	}

	@Test
	public void fraccionesQueNoSumanUnoSeNormalizan() throws Exception {
		// Fractions 1 and 3 sum to 4, so they become 0.25 and 0.75, and the texto19 toast is
		// shown.
		resultados r = calcular(10, 1, 25, 2, false, comp("METHANE", "PROPANE"), fr(1, 3));
		assertEquals(r.getString(R.string.texto19), ShadowToast.getTextOfLatestToast());
		assertTrue(texto(r, R.id.textre04), texto(r, R.id.textre04).contains("METHANE(0.25)."));
	}

	@Test
	public void sinComponentesNoHayDatosSuficientes() throws Exception {
		// With every slot N and every fraction 0, resultados writes "No enough data" and leaves
		// the output empty.
		resultados r = calcular(10, 1, 25, 2, false, comp(), fr());
		assertEquals("No enough data", texto(r, R.id.text002));
		assertEquals("", salida(r));
	}

	@Test
	public void elBotonDeResultadosTerminaLaAplicacion() throws Exception {
		resultados r = calcular(10, 1, 25, 2, false, comp("PROPANE"), fr(1));
		// The manager is installed only after calcular, so the calculation runs without it. It is
		// removed in finally, so later tests run without it too.
		SinSalida guardia = new SinSalida();
		System.setSecurityManager(guardia);
		try {
			r.findViewById(R.id.bttonre01).performClick();
			// Reaching fail means the button returned without calling System.exit.
			fail("no salió");
		} catch (SecurityException e) {
			// The exit status must be 0, and finish must already have been called before the exit
			// threw.
			assertEquals(Integer.valueOf(0), guardia.estado);
			assertTrue(r.isFinishing());
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void losKijSaleDeLaTablaSoloConSrkYPrYLaCasilla() throws Exception {
		String[] c = comp("METHANE", "CARBON DIOXIDE");
		// METHANE and CARBON DIOXIDE are IDs 1 and 68, whose kij row gives 0.093 for SRK and 0.092
		// for PR.
		resultados sin = calcular(10, 50, -50, 2, false, c, fr(0.5, 0.5));
		resultados con = calcular(10, 50, -50, 2, true, c, fr(0.5, 0.5));
		double[][] k = ReflectionHelpers.getField(con, "kij");
		// The matrix is symmetric, its diagonal is 0, and the empty third slot gets 0.
		assertEquals(0.092, k[0][1], 0);
		assertEquals(0.092, k[1][0], 0);
		assertEquals(0, k[0][0], 0);
		assertEquals(0, k[0][2], 0);
		assertNotEquals(salida(sin), salida(con));
		// EOFS 1 picks the SRK column, 0.093.
		k = ReflectionHelpers.getField(calcular(10, 50, -50, 1, true, c, fr(0.5, 0.5)), "kij");
		assertEquals(0.093, k[1][0], 0);
		// VdW y t-PR no usan kij aunque la casilla esté marcada
		for (int e : new int[] { 0, 3 }) {
			resultados r = calcular(10, 50, -50, e, true, c, fr(0.5, 0.5));
			k = ReflectionHelpers.getField(r, "kij");
			assertEquals(0, k[0][1], 0);
			// Equal output with and without the checkbox shows that kij never enters the VdW or
			// t-PR calculation.
			assertEquals(salida(calcular(10, 50, -50, e, false, c, fr(0.5, 0.5))), salida(r));
		}
	}

	@Test
	public void laEntalpiaDeUnGasSigueSuCp() throws Exception {
		// Desde el gas ideal a 0 ºC: el nitrógeno (Cp de 29 J/molK) a 25 ºC y 50 atm, menos unos
		// 355 J/mol de desviación; el isopropanol (Cp medio de unos 98), la hidracina (unos 55) y el
		// cloruro de hidrógeno (unos 29) a 130 ºC y 1 atm, casi ideales
		resultados r = calcular(10, 50, 25, 2, false, comp("NITROGEN"), fr(1));
		// 29 J/molK over 25 K gives about 725 J/mol. Less the 355 J/mol deviation, that is about
		// 370, inside 375 ± 100.
		assertEquals(375, numero(salida(r), "H (J/mol)="), 100);
		// H y G son coherentes: H = -T² d(G/T)/dT, entre 25 y 26 ºC
		resultados r26 = calcular(10, 50, 26, 2, false, comp("NITROGEN"), fr(1));
		double g25 = ReflectionHelpers.getField(r, "G"), g26 = ReflectionHelpers.getField(r26, "G");
		double h25 = ReflectionHelpers.getField(r, "H"), h26 = ReflectionHelpers.getField(r26, "H");
		// 298.15 K and 299.15 K are 25 ºC and 26 ºC, and 298.65 K is their midpoint. The runs are
		// 1 K apart, so the difference of the quotients needs no division, and the average of the
		// two fields must match it to within 5.
		assertEquals((h25 + h26) / 2, -298.65 * 298.65 * (g26 / 299.15 - g25 / 298.15), 5);
		r = calcular(10, 1, 130, 2, false, comp("HYDROGEN CHLORIDE"), fr(1));
		// 29 × 130 K is about 3770 J/mol for the near-ideal gas.
		assertEquals(3770, (double) ReflectionHelpers.getField(r, "H"), 150);
		r = calcular(10, 1, 130, 2, false, comp("ISOPROPANOL"), fr(1));
		// 98 × 130 is about 12740 and 55 × 130 is about 7150, within 800 and 700 of the expected
		// values.
		assertEquals(12700, numero(salida(r), "H (J/mol)="), 800);
		r = calcular(10, 1, 130, 2, false, comp("HYDRAZINE(N2H4)"), fr(1));
		assertEquals(7200, numero(salida(r), "H (J/mol)="), 700);
	}
}
