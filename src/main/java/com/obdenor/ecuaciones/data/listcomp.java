/*
 * Lists every component row and routes to the detail and creation screens. onCreate opens the
 * database and wires both listeners, while onResume fetches a fresh cursor and rebuilds the
 * adapter from it. The item listener reads that same cursor field, so a click always uses the
 * cursor loaded at the last resume.
 */
package com.obdenor.ecuaciones.data;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.obdenor.ecuaciones.R;
import com.obdenor.ecuaciones.sql.SQLite;

import java.io.IOException;

/**
 * Lista de los componentes de la tabla Componente ("[1] -> METHANE"). Al pulsar una fila se abre
 * su ficha (carcomp) y el botón abre el formulario de un componente nuevo (nuevo).
 */
public class listcomp extends Activity {

	private ListView lista;
	private Button btnNuevo;
	private Cursor cursor;

	// clase SQLite
	private SQLite sqlite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listcomp);

		lista = (ListView) findViewById(R.id.listaComponentes);
		btnNuevo = (Button) findViewById(R.id.btnNuevo);

		sqlite = new SQLite(this);
		try {
			sqlite.abrir();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// La fila pulsada ocupa la misma posición en el cursor, de donde sale su _id
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Example: on the freshly seeded table, clicking position 2 sends id 3. After
				// methane is deleted, position 0 sends id 2, not 1.
				cursor.moveToPosition(position);
				Bundle bundle = new Bundle();
				bundle.putInt("id", cursor.getInt(0));
				Intent intent = new Intent(listcomp.this, carcomp.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		btnNuevo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(listcomp.this, nuevo.class));
			}
		});
	}

	// La lista se vuelve a leer cada vez que se muestra, tras añadir o borrar un componente
	@Override
	protected void onResume() {
		super.onResume();
		// This is the cursor the click listener later reads. onResume always runs before any click
		// can arrive, so the cursor is never null when the listener runs.
		cursor = sqlite.getRegistros();
		lista.setAdapter(new ArrayAdapter<String>(this, R.layout.list, sqlite.getFormatList(cursor)));
	}
}
