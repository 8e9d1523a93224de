/*
 * Shows one stored component and lets the user delete it. onCreate reads the "id" extra, opens the
 * SQLite helper, looks up that row and appends each formatted line to the text view. The delete
 * button removes the same row and finishes, so listcomp, which rereads its list in onResume, no
 * longer shows it.
 */
package com.obdenor.ecuaciones.data;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obdenor.ecuaciones.R;
import com.obdenor.ecuaciones.sql.SQLite;

import java.io.IOException;

/**
 * Ficha de un componente, abierta con su _id bajo "id"; el botón lo borra de la tabla y cierra.
 */
public class carcomp extends Activity {

	private TextView txtComponente;
	private Button btnBorrar;

	// clase SQLite
	private SQLite sqlite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carcomp);

		// getExtras() returns null when the intent carries no extras, so every caller must send
		// "id".
		final int id = getIntent().getExtras().getInt("id");
		txtComponente = (TextView) findViewById(R.id.txtComponente);
		btnBorrar = (Button) findViewById(R.id.btnBorrar);

		sqlite = new SQLite(this);
		try {
			sqlite.abrir();
		} catch (IOException e) {
			e.printStackTrace();
		}

		for (String registro : sqlite.getFormatList2(sqlite.getRegistro(id))) {
			txtComponente.append(registro);
		}

		btnBorrar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sqlite.borrar_registro(id);
				finish();
			}
		});
	}
}
