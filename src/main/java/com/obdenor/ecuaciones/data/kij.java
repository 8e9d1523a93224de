/*
 * Looks up a fixed table of binary interaction coefficients by component ID. srk and pr differ
 * only in the column index they pass to one shared linear search.
 */
package com.obdenor.ecuaciones.data;

/**
 * Parámetros de interacción binaria kij para SRK y PR. Los componentes se dan por su ID de la base
 * de datos (1 metano, 2 etano, 3 propano, 66 nitrógeno, 68 dióxido de carbono, 69 sulfuro de
 * hidrógeno). Un par que no está en la tabla, un componente consigo mismo o un hueco vacío (ID 0)
 * dan 0.
 */
public class kij {

	// {id1, id2, kij SRK, kij PR}
	private static final double[][] pares = {
			{ 1, 66, 0.028, 0.031 },
			{ 1, 68, 0.093, 0.092 },
			{ 1, 69, 0.080, 0.085 },
			{ 2, 66, 0.041, 0.052 },
			{ 2, 68, 0.136, 0.132 },
			{ 3, 66, 0.076, 0.085 },
			{ 3, 68, 0.129, 0.124 },
			{ 66, 68, -0.032, -0.017 },
			{ 68, 69, 0.099, 0.097 } };

	public double srk(int id1, int id2) {
		return buscar(id1, id2, 2);
	}

	public double pr(int id1, int id2) {
		return buscar(id1, id2, 3);
	}

	// El orden de los dos ID no importa
	private double buscar(int id1, int id2, int columna) {
		for (double[] par : pares) {
			// Example: srk(68, 1) finds no row written as {68, 1}, but the swapped test matches
			// {1, 68} and returns column 2, which is 0.093.
			if ((par[0] == id1 && par[1] == id2) || (par[0] == id2 && par[1] == id1)) {
				return par[columna];
			}
		}
		return 0;
	}
}
