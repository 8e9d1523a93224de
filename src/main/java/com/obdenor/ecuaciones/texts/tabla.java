/*
 * Builds one text block from the in-memory Database rather than from the SQLite table, so rows the
 * user adds or deletes never appear here.
 */
package com.obdenor.ecuaciones.texts;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdenor.ecuaciones.R;
import com.obdenor.ecuaciones.data.Database;

/**
 * Tabla de los componentes de data.Database: nombre, Tc (K), Pc (bar), w, Zc y MW.
 */
public class tabla extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabla);

		Database base = new Database();
		StringBuilder texto = new StringBuilder("ID. Component: Tc (K), Pc (bar), w, Zc, MW\n");
		for (int i = 1; i <= base.getTotalRows(); i++) {
			// Each row reads "index. name: Tc, Pc, w, Zc, MW"; for example, the first row starts
			// "1. METHANE: 190.6, 46.04".
			texto.append(i + ". " + base.getName(i) + ": " + base.get_Tc(i) + ", "
					+ base.get_Pc(i) + ", " + base.get_w(i) + ", " + base.get_Zc(i) + ", "
					+ base.get_MW(i) + "\n");
		}
		((TextView) findViewById(R.id.txtTabla)).setText(texto);
	}
}
