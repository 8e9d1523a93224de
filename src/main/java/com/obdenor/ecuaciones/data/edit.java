package com.obdenor.ecuaciones.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.obdenor.ecuaciones.R;
import com.obdenor.ecuaciones.sql.SQLite;

import java.io.IOException;

/**
 * Form screen that stores one Componente row from the ten text fields, then opens carcomp for that
 * row.
 */
public class edit extends Activity implements View.OnClickListener {

	// campos de texto
	private EditText txtName;
	private EditText txttc;
	private EditText txtpc;
	private EditText txtfa;
	private EditText txtfc;
	private EditText txtpm;
	private EditText txtca;
	private EditText txtcb;
	private EditText txtcc;
	private EditText txtcd;

	// botones
	private Button btnRegistrar;
	private Button btnCancelar;
	private Button btnRegistros;

	// clase SQLite
	private SQLite sqlite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insertarnuevo);

		// Enlazamos campos de texto y botones
		txtName = (EditText) findViewById(R.id.txtName);
		btnRegistrar = (Button) findViewById(R.id.btnRegistrar);
		btnRegistrar.setOnClickListener(this);
		btnCancelar = (Button) findViewById(R.id.btnCancelar);
		btnCancelar.setOnClickListener(this);
		btnRegistros = (Button) findViewById(R.id.btnRegistros);
		btnRegistros.setOnClickListener(this);

		txttc = (EditText) findViewById(R.id.txttc);
		txtpc = (EditText) findViewById(R.id.txtpc);
		txtfa = (EditText) findViewById(R.id.txtfa);
		txtfc = (EditText) findViewById(R.id.txtfc);
		txtpm = (EditText) findViewById(R.id.txtpm);
		txtca = (EditText) findViewById(R.id.txtca);
		txtcb = (EditText) findViewById(R.id.txtcb);
		txtcc = (EditText) findViewById(R.id.txtcc);
		txtcd = (EditText) findViewById(R.id.txtcd);

		// Inicializamos la clase SQLite y abrimos la conexión
		sqlite = new SQLite(this);
		try {
			// If opening fails, the error is only printed and the form is still shown.
			sqlite.abrir();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRegistrar:
			// Values are passed as raw text. addRegistro rejects only an empty name, so the other
			// fields may be empty.
			boolean result = sqlite.addRegistro(txtName.getText().toString(),
					txttc.getText().toString(), txtpc.getText().toString(), txtfa.getText()
							.toString(), txtfc.getText().toString(), txtpm.getText()
							.toString(), txtca.getText().toString(), txtcb.getText()
							.toString(), txtcc.getText().toString(), txtcd.getText()
							.toString());
			
			if (result) {
				// The highest _id in the table, taken as the id of the row just inserted. It
				// travels to carcomp under the key "id".
				int id = sqlite.getUltimoID();
				Bundle bundle = new Bundle();		
				bundle.putInt("id", id);

				// Creamos un Intent hacia carcomp
				Intent intent = new Intent(edit.this, carcomp.class);
				// Inlcuimos el bundle
				intent.putExtras(bundle);
				// Iniciamos carcomp a través del intent
				startActivity(intent);
	
			} else {
				// Shown both when the name is empty and when the insert itself fails.
				Toast.makeText(getBaseContext(),
						"Error: Compruebe que los datos sean correctos", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.btnRegistros:
			// Creamos un Intent hacia la lista de registros
			Intent iRegs = new Intent(this, listcomp.class);
			startActivity(iRegs);
			break;
		case R.id.btnCancelar:
			// Al cancelar el registro cerramos la conexion
			sqlite.cerrar();
			finish();
			break;
		}
	}

	// Al salir de la pantalla por cualquier camino también se cierra la conexión
	@Override
	protected void onDestroy() {
		sqlite.cerrar();
		super.onDestroy();
	}
}
