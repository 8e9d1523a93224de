/*
 * Opens the license and the component table from their menu buttons and checks the text each one
 * shows.
 */
package com.obdenor.ecuaciones;

import static com.obdenor.ecuaciones.Ayuda.*;
import static org.junit.Assert.*;


import com.obdenor.ecuaciones.texts.license;
import com.obdenor.ecuaciones.texts.tabla;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** La licencia y la tabla de componentes. */
@RunWith(RobolectricTestRunner.class)
public class TextosTest {

	@Test
	public void elIconoDeLicenciaMuestraLaNota() {
		license l = abrir(license.class, desdeMenu(R.id.licence));
		String nota = pantalla(l.getWindow().getDecorView());
		assertTrue(nota, nota.startsWith("Ecuaciones") && nota.contains("without warranty"));
	}

	@Test
	public void laTablaListaLos78Componentes() {
		tabla t = abrir(tabla.class, desdeMenu(R.id.Btnp2));
		String[] filas = texto(t, R.id.txtTabla).split("\n");
		// There are 79 lines: one line comes before the 78 numbered rows, so row n sits at index
		// n.
		assertEquals(79, filas.length);
		assertEquals("1. METHANE: 190.6, 46.04, 0.011, 0.288, 16.0", filas[1]);
		assertEquals("78. WATER: 647.3, 221.2, 0.344, 0.233, 18.0", filas[78]);
	}
}
