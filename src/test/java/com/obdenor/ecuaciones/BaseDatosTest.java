/*
 * Drives the component screens through their real buttons and lists, against the SQLite table
 * seeded from Database. Tests reach each screen the way a user does, through desdeMenu and the
 * intents each screen starts, then open those intents with abrir. The counts of 78 and 79 rely on
 * each test starting from a freshly seeded database.
 */
package com.obdenor.ecuaciones;

import static com.obdenor.ecuaciones.Ayuda.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obdenor.ecuaciones.data.Database;
import com.obdenor.ecuaciones.data.carcomp;
import com.obdenor.ecuaciones.data.componentes;
import com.obdenor.ecuaciones.data.datos;
import com.obdenor.ecuaciones.data.drawpure;
import com.obdenor.ecuaciones.data.lista;
import com.obdenor.ecuaciones.data.listcomp;
import com.obdenor.ecuaciones.data.nuevo;
import com.obdenor.ecuaciones.results.resultados;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** La base de componentes, su lista, su ficha, los nuevos y la lista de nombres. */
@RunWith(RobolectricTestRunner.class)
public class BaseDatosTest {

	private listcomp listaDesdeMenu() {
		return abrir(listcomp.class, desdeMenu(R.id.button1));
	}

	private componentes componentesDesdeDatos() {
		datos d = CalculoTest.datosDesdeMenu();
		pulsar(d, R.id.Button01);
		// datos starts componentes for a result, so the intent sits in the for-result queue, not
		// the one siguiente reads.
		return abrir(componentes.class, shadowOf(d).getNextStartedActivityForResult().intent);
	}

	// Todas las sugerencias del campo, sin el filtro de lo que tenga escrito
	private static ListAdapter sugerencias(android.app.Activity a, int id) throws InterruptedException {
		ListAdapter nombres = ((AutoCompleteTextView) a.findViewById(id)).getAdapter();
		((ArrayAdapter<?>) nombres).getFilter().filter(null);
		esperar(() -> nombres.getCount() > 0, 2000);
		return nombres;
	}

	@Test
	public void lasSugerenciasSonLos78ComponentesYLlevanSusDatosAlCalculo() throws Exception {
		Database base = new Database();
		ListAdapter nombres = sugerencias(componentesDesdeDatos(), R.id.edit);
		assertEquals(78, nombres.getCount());
		// Suggestion i-1 must equal Database row i, so the suggestion list keeps the table's id
		// order.
		for (int i = 1; i <= 78; i++) {
			assertEquals(base.getName(i), nombres.getItem(i - 1));
		}
		drawpure dp = abrir(drawpure.class, new Intent().putExtra("EOFS", 2));
		assertEquals(78, sugerencias(dp, R.id.editd).getCount());
		assertEquals("WATER", sugerencias(dp, R.id.editd).getItem(77));

		resultados r = CalculoTest.calcular(10, 1, 25, 2, false, CalculoTest.comp("METHANE"),
				CalculoTest.fr(1));
		double[] tc = ReflectionHelpers.getField(r, "Tcd");
		double[] pc = ReflectionHelpers.getField(r, "Pcd");
		assertEquals(190.6, tc[0], 1e-9);
		// The expected Pc is the stored 46.04 divided by 1.013, the bar-to-atm factor, so the
		// calculation receives it in atm.
		assertEquals(46.04 / 1.013, pc[0], 1e-9);
		// Metano a 1 atm y 25 ºC: gas casi ideal de 16 g/mol, unos 0.654 g/l
		assertEquals(0.65, CalculoTest.numero(texto(r, R.id.textre05), "Density gas (g/l)="), 0.015);
	}

	@Test
	public void laListaMuestraCadaRegistroYAbreSuFichaOElFormulario() {
		listcomp l = listaDesdeMenu();
		ListView filas = l.findViewById(R.id.listaComponentes);
		assertEquals(78, filas.getAdapter().getCount());
		assertEquals("[1] -> METHANE", filas.getAdapter().getItem(0));
		assertEquals("[78] -> WATER", filas.getAdapter().getItem(77));
		// Position 2 is the third row, so the detail screen must receive id 3.
		shadowOf(filas).performItemClick(2);
		Intent ficha = siguiente(l);
		assertEquals(carcomp.class.getName(), ficha.getComponent().getClassName());
		assertEquals(3, ficha.getExtras().getInt("id"));
		pulsar(l, R.id.btnNuevo);
		assertEquals(nuevo.class.getName(), siguiente(l).getComponent().getClassName());
	}

	@Test
	public void unComponenteNuevoSeGuardaSeMuestraYSeOfrece() throws Exception {
		listcomp l = listaDesdeMenu();
		pulsar(l, R.id.btnNuevo);
		nuevo n = abrir(nuevo.class, siguiente(l));
		String[][] campos = { { "txtName", "R-134A" }, { "txttc", "374.2" }, { "txtpc", "40.6" },
				{ "txtfa", "0.327" }, { "txtfc", "0.26" }, { "txtpm", "102.0" }, { "txtca", "19.4" },
				{ "txtcb", "0.258" }, { "txtcc", "-1.3E-4" }, { "txtcd", "0" } };
		for (String[] c : campos) {
			// Field ids are resolved by name at runtime, so the first string of each pair must
			// match a view id in the nuevo layout.
			escribir(n, n.getResources().getIdentifier(c[0], "id", n.getPackageName()), c[1]);
		}
		pulsar(n, R.id.btnRegistrar);
		Intent aFicha = siguiente(n);
		// 79 is the next id after the 78 seeded rows.
		assertEquals(79, aFicha.getExtras().getInt("id"));
		String ficha = texto(abrir(carcomp.class, aFicha), R.id.txtComponente);
		assertTrue(ficha, ficha.contains("Component: R-134A") && ficha.contains("Critical Temperature: 374.2"));

		// Sin nombre: aviso y nada se guarda
		escribir(n, R.id.txtName, "");
		pulsar(n, R.id.btnRegistrar);
		assertEquals("Error: Compruebe que los datos sean correctos", ShadowToast.getTextOfLatestToast());
		// The queue is already empty because siguiente took the earlier intent, so null here
		// proves the failed save started nothing.
		assertNull(shadowOf(n).getNextStartedActivity());
		ListAdapter nombres = sugerencias(componentesDesdeDatos(), R.id.edit);
		// A new componentes screen rebuilds its suggestions from the table, so the saved component
		// appears as entry 79 at index 78.
		assertEquals(79, nombres.getCount());
		assertEquals("R-134A", nombres.getItem(78));

		pulsar(n, R.id.btnRegistros);
		assertEquals(listcomp.class.getName(), siguiente(n).getComponent().getClassName());
		pulsar(n, R.id.btnCancelar);
		assertTrue(n.isFinishing());
	}

	@Test
	public void laFichaMuestraElRegistroYBorrarloLoQuitaDeLaLista() {
		// The controller is kept so the list can be paused and resumed like the real back stack,
		// which reruns listcomp.onResume.
		ActivityController<listcomp> pantalla = Robolectric.buildActivity(listcomp.class, desdeMenu(R.id.button1)).setup();
		listcomp l = pantalla.get();
		ListView filas = l.findViewById(R.id.listaComponentes);
		shadowOf(filas).performItemClick(0);
		pantalla.pause();
		carcomp c = abrir(carcomp.class, siguiente(l));
		String ficha = texto(c, R.id.txtComponente);
		assertTrue(ficha, ficha.startsWith("ID: [1]\r\nComponent: METHANE\r\nCritical Temperature: 190.6"));
		assertTrue(ficha, ficha.contains("Critical Preassure: 46.04"));
		pulsar(c, R.id.btnBorrar);
		assertTrue(c.isFinishing());
		// Al volver a la lista, el metano ya no está
		pantalla.resume();
		// onResume read a new cursor, so the list drops to 77 rows and starts at ETHANE with id 2;
		// ids are not renumbered.
		assertEquals(77, filas.getAdapter().getCount());
		assertEquals("[2] -> ETHANE", filas.getAdapter().getItem(0));
	}

	@Test
	public void laListaDeNombresMuestraYFiltra() throws Exception {
		lista l = Robolectric.buildActivity(lista.class).setup().get();
		ListView lv = l.getListView();
		assertEquals(78, lv.getAdapter().getCount());
		assertEquals("METHANE", lv.getAdapter().getItem(0));
		lv.setFilterText("METHY");
		// Waits until the filter has been applied; "METHY" leaves four names.
		esperar(() -> lv.getAdapter().getCount() < 78, 2000);
		assertEquals(4, lv.getAdapter().getCount());
		assertEquals("METHYLCYCLOPENTANE", lv.getAdapter().getItem(0));
		assertEquals("METHYL CHLORIDE", lv.getAdapter().getItem(3));
	}
}
