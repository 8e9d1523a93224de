package com.obdenor.ecuaciones.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.obdenor.ecuaciones.R;
import com.obdenor.ecuaciones.results.resultados;
import com.obdenor.ecuaciones.sql.SQLite;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

//Esta clase es la Componentes de PFC_Ecuaciones

public class componentes extends Activity implements TextWatcher{

	/**
	 * These are written only by getFr and hold the last parsed values.
	 */
	private double frequency1;
	private double frequency2;
	private double frequency3;
	private double frequency4;
	private double frequency5;
	private double frequency6;
	private EditText currentValue;
	private int count = 1;
	private ArrayAdapter<String> listAdapter;
	// nombres de todos los componentes de la base de datos
	private ArrayList<String> nombres;
	private Button button3;
	private Button button4;
	private Button button5;
	private Button button6;
	private EditText countField;
	private EditText dato3;
	private EditText dato4;
	private EditText dato5;
	private EditText dato6;
	private EditText dato7;
	private EditText dato8;
	private EditText editText;
	private AutoCompleteTextView edit;
	private AutoCompleteTextView edit2;
	private AutoCompleteTextView edit3;
	private AutoCompleteTextView edit4;
	private AutoCompleteTextView edit5;
	private AutoCompleteTextView edit6;
	private AutoCompleteTextView currentEdit;
	private String item;
	private String item2; 
	private String item3;
	private String item4;
	private String item5;
	private String item6;
	private Bundle bundle;
	ScrollView componentes_2;
	private ImageView question;
	private SQLite sqlite;

	//pone el toast con la pregunta de ayuda.
	public void toast() {	

		//crea el layout
		LayoutInflater shiftDialog= LayoutInflater.from(componentes.this);
		View alertDialogView=shiftDialog.inflate(R.layout.help_dialog,null);

		//dirige a la pagina correspondiente en el assets.
		WebView mWebView = (WebView) alertDialogView.findViewById(R.id.webview5); 

		mWebView.loadUrl("file:///android_asset/help2.html"); 

		//crea el cuadro de dialogo.
		AlertDialog.Builder help=new AlertDialog.Builder(this);
		help.setView(alertDialogView);
		help.setPositiveButton("Ok",null);
		help.setCancelable(true);

		//muestro el cuadro de dialogo.
		final AlertDialog dlg=help.create();
		dlg.setTitle("HELP");
		dlg.show();

		final Timer t = new Timer();

		// The help dialog closes on its own after 60 seconds. The timer is cancelled once it fires
		// so its thread ends.
		t.schedule(new TimerTask() {
			public void run() {

				//cierra el cuadro de dialogo y el timer.
				dlg.dismiss(); 
				t.cancel(); 
			}
		}, 60000); 								//60seg.
	}

	//inicia los parametros que seran utilizados.
	public void Init() {

		///asigno los componentes a los objetos por identificadores.//
		//ocultando el teclado cuando se inicia.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//creo la instancia para acceder al SQLite.
		sqlite = new SQLite(this);

		// If opening fails, the error is only printed and the query below still runs.
		try {
			//abro el SQLite.
			sqlite.abrir();

		} catch (IOException e) {
			e.printStackTrace();
		}

		//llamo al metodo que consigue los nombres de componentes de la BBDD del sistema.
		Cursor cursor = sqlite.getRegistrosComponentes();

		//guardo los nombres de componentes en una lista.
		ArrayList<String> optionlista = sqlite.getFormatList0(cursor);
		nombres = optionlista;
		cursor.close();
		sqlite.cerrar();

		//creo un ArrayAdapter y lo envio a una vista para que me lo pinte en pantalla.
		listAdapter = new ArrayAdapter<String>(this, R.layout.list, optionlista);

		//Asigno a los objetos los campos del componentes.xml.
		//nombres componentes.
		edit = (AutoCompleteTextView) findViewById(R.id.edit);
		edit2 = (AutoCompleteTextView) findViewById(R.id.edit2);
		edit3 = (AutoCompleteTextView) findViewById(R.id.edit3);
		edit4 = (AutoCompleteTextView) findViewById(R.id.edit4);
		edit5 = (AutoCompleteTextView) findViewById(R.id.edit5);
		edit6 = (AutoCompleteTextView) findViewById(R.id.edit6);

		//campo que recibe el foco al iniciar.
		editText = (EditText) findViewById(R.id.editText2);

		//cuenta componentes.
		countField = (EditText) findViewById(R.id.texx);

		//icono de ayuda.
		question = (ImageView) findViewById(R.id.question);

		//datos de componentes.
		dato3 = (EditText) findViewById(R.id.text2);
		dato4 = (EditText) findViewById(R.id.text3);
		dato5 = (EditText) findViewById(R.id.text4);
		dato6 = (EditText) findViewById(R.id.text5);
		dato7 = (EditText) findViewById(R.id.text6);
		dato8 = (EditText) findViewById(R.id.text7);

		//botones.
		button5 = (Button) findViewById(R.id.button03);
		button4 = (Button) findViewById(R.id.button02);
		button3 = (Button) findViewById(R.id.button01);
		button6 = (Button) findViewById(R.id.button1);

		//variables a utilizar.
		item="PLEASE SELECT...";
		item2="PLEASE SELECT...";
		item3="PLEASE SELECT...";
		item4="PLEASE SELECT...";
		item5="PLEASE SELECT...";
		item6="PLEASE SELECT...";
		// count is 1 after Init, as the field shows, with the first slot visible. The "j" extra or
		// the count button change it.
		count = 1;

		//recargo los datos.
		countField.setText("1");
		countField.setSingleLine(true);

		//cierro el teclado cuando pulso intro.
		countField.setOnKeyListener(new OnKeyListener() {

			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// This test passes on both the down and the up event of a non-repeated key, so
				// each press runs it twice.
				if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && (event.getRepeatCount() == 0)) {

					InputMethodManager imm = (InputMethodManager)

							getSystemService(Context.INPUT_METHOD_SERVICE);

					// Any view in this window yields the same token, so using currentEdit still
					// closes the keyboard opened from the count field.
					imm.hideSoftInputFromWindow(currentEdit.getWindowToken(), 0);

					return true;
				}

				if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getRepeatCount() == 0)) {

					InputMethodManager imm = (InputMethodManager)

							getSystemService(Context.INPUT_METHOD_SERVICE);

					imm.hideSoftInputFromWindow(currentEdit.getWindowToken(), 0);

					return true;
				}

				return false;
			}
		});

		//inicializa todos los campos de componentes.
		for(int i=0;i<6;i++){

			//asigna al campo correspondiente.
			if (i==0){
				currentEdit=edit;
				currentValue=dato3;
			}
			else if (i==1){
				currentEdit=edit2;
				currentValue=dato4;
			}
			else if (i==2){
				currentEdit=edit3;
				currentValue=dato5;
			}
			else if (i==3){
				currentEdit=edit4;
				currentValue=dato6;
			}
			else if (i==4){
				currentEdit=edit5;
				currentValue=dato7;
			}
			else if (i==5){
				currentEdit=edit6;
				currentValue=dato8;
			}

			//añado el array a los datos.
			currentEdit.addTextChangedListener(this);
			currentEdit.setAdapter(listAdapter);
			currentEdit.setText("PLEASE SELECT...");
			currentEdit.setSingleLine(true);
			
			//cierro el teclado cuando pulso intro o centro.
			//nombres componentes.
			currentEdit.setOnKeyListener(new OnKeyListener() {

				public boolean onKey(View v, int keyCode, KeyEvent event) {

					// Unlike the other fields, the name fields react only on key down.
					if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

						InputMethodManager imm = (InputMethodManager)

								getSystemService(Context.INPUT_METHOD_SERVICE);

						imm.hideSoftInputFromWindow(currentEdit.getWindowToken(), 0);

						return true;
					}

					if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

						InputMethodManager imm = (InputMethodManager)

								getSystemService(Context.INPUT_METHOD_SERVICE);

						imm.hideSoftInputFromWindow(currentEdit.getWindowToken(), 0);

						return true;
					}

					return false;
				}
			});
			
			//datos componentes.
			currentValue.setOnKeyListener(new OnKeyListener() {

				public boolean onKey(View v, int keyCode, KeyEvent event) {

					if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && (event.getRepeatCount() == 0)) {

						InputMethodManager imm = (InputMethodManager)

								getSystemService(Context.INPUT_METHOD_SERVICE);

						imm.hideSoftInputFromWindow(currentEdit.getWindowToken(), 0);

						return true;
					}

					if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getRepeatCount() == 0)) {

						InputMethodManager imm = (InputMethodManager)

								getSystemService(Context.INPUT_METHOD_SERVICE);

						imm.hideSoftInputFromWindow(currentEdit.getWindowToken(), 0);

						return true;
					}

					return false;
				}
			});

			// A slot starts at "0.0" and "PLEASE SELECT..." and is hidden until the count asks for
			// it.
			currentValue.setText("0.0");
			currentEdit.setVisibility(EditText.INVISIBLE);
			currentValue.setSingleLine(true);
			currentValue.setVisibility(EditText.INVISIBLE);

		}

		//hago visible un cuadro de opcion.
		edit.setVisibility(EditText.VISIBLE);
		dato3.setVisibility(EditText.VISIBLE);

	}

	//ejecuta el intent Componentes.
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Fullscreen is requested before the content view is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//asigno a la clase la interfaz componentes.
		setContentView(R.layout.componentes);

		super.onCreate(savedInstanceState);


		//asigno a la Componentes la perspectiva que desee.
		componentes_2 = (ScrollView) findViewById(R.id.componentes);

		//ejecuta el metodo Init para inicializar las variables o constantes.
		Init();

		//cargo el intento, si lo hay, desde el Resultados o cualquier otro.
		bundle = this.getIntent().getExtras();

		//cargo los valores.
		count = bundle.getInt("j");

		//Compruebo que parte de componentes tengo que dejar visibles.
		for(int i=0; i<count;i++){

			if (i==0){
				currentEdit=edit;
				currentValue=dato3;
			}
			else if (i==1){
				currentEdit=edit2;
				currentValue=dato4;
			}
			else if (i==2){
				currentEdit=edit3;
				currentValue=dato5;
			}
			else if (i==3){
				currentEdit=edit4;
				currentValue=dato6;
			}
			else if (i==4){
				currentEdit=edit5;
				currentValue=dato7;
			}
			else if (i==5){
				currentEdit=edit6;
				currentValue=dato8;
			}

			//muestra el numero de componentes y hace visibles sus campos.
			countField.setText(String.valueOf(count));
			currentEdit.setVisibility(EditText.VISIBLE);
			currentValue.setVisibility(EditText.VISIBLE);

		}

		//cargo las variables a manejar.
		double [] F = bundle.getDoubleArray("fr");
		String[] com1 = bundle.getStringArray("compn");

		//inicializo los parametros
		if ((F==null)&&(com1==null)){

			Init();
		}
		else {

			//Si no, cargo el array de frecuencias en el de componentes.
			dato3.setText(String.valueOf(F[0]));
			dato4.setText(String.valueOf(F[1]));
			dato5.setText(String.valueOf(F[2]));
			dato6.setText(String.valueOf(F[3]));
			dato7.setText(String.valueOf(F[4]));
			dato8.setText(String.valueOf(F[5]));

			// The item fields are filled from the extras; setText below gives them the same names
			// through afterTextChanged.
			item=com1[0];
			item2=com1[1];
			item3=com1[2];
			item4=com1[3];
			item5=com1[4];
			item6=com1[5];

			edit.setText(com1[0]);
			edit2.setText(com1[1]);
			edit3.setText(com1[2]);
			edit4.setText(com1[3]);
			edit5.setText(com1[4]);
			edit6.setText(com1[5]);

		}

		//permite la entrada de datos en el campo correspondiente.
		editText.requestFocus();

		//compruebo si algun componente a sido seleccionado mediante cuadro de opcion. 
		//es para ver que componentes debo mostrar.
		if (item==null){

			Init();
		}

		//guarda el componente seleccionado en cada campo.
		edit.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) { 

				// This records the picked suggestion for slot 1, as afterTextChanged does for the
				// text it puts in the field.
				item = arg0.getItemAtPosition(arg2).toString(); 

			}
		});
		edit2.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) { 

				item2 = arg0.getItemAtPosition(arg2).toString(); 
			}
		});
		edit3.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) { 

				item3 = arg0.getItemAtPosition(arg2).toString(); 
			}
		});
		edit4.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) { 

				item4 = arg0.getItemAtPosition(arg2).toString(); 
			}
		});
		edit5.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) { 

				item5 = arg0.getItemAtPosition(arg2).toString(); 
			}
		});
		edit6.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) { 

				item6 = arg0.getItemAtPosition(arg2).toString(); 
			}
		});

		//si pulso el icono de abrir la ayuda.	
		question.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				//ejecuta el metodo para abrir la ayuda.
				toast();

			}
		});

		//boton para atras.
		button3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				//ejecuta el metodo para volver a la clase anterior. 
				back();

			}
		});

		//boton para actualizar el numero de componentes.
		button6.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				//cuando se va a pulsar tengo que coger las nuevas variables para saber 
				//que y cuantos componentes tenemos.
				countField.requestFocus();

				// count comes straight from the text of the count field; a text that is no number
				// counts as 0.
				try{

					count = Integer.parseInt(countField.getText().toString());
				}catch(NumberFormatException e){

					count = 0;
				}

				//si hay mas de 6 no se puede meter
				if (count>6){

					countField.setText("6");
					count=6;

				}

				// Walks down from slot 6 to the slot just above count, hiding and resetting each
				// one. With count 3 it resets slots 6, 5 and 4 and leaves 1 to 3 untouched.
				for(int n=6;n>count;n--){

					//asigna al componente correspondiente.
					if (n==1){
						currentEdit=edit;
						currentValue=dato3;
						item="PLEASE SELECT...";
					}
					else if (n==2){
						currentEdit=edit2;
						currentValue=dato4;
						item2="PLEASE SELECT...";
					}
					else if (n==3){
						currentEdit=edit3;
						currentValue=dato5;
						item3="PLEASE SELECT...";
					}
					else if (n==4){
						currentEdit=edit4;
						currentValue=dato6;
						item4="PLEASE SELECT...";
					}
					else if (n==5){
						currentEdit=edit5;
						currentValue=dato7;
						item5="PLEASE SELECT...";
					}
					else if (n==6){
						currentEdit=edit6;
						currentValue=dato8;
						item6="PLEASE SELECT...";
					}

					//oculta y reinicia el campo correspondiente. 
					currentEdit.setVisibility(EditText.INVISIBLE); 
					currentEdit.setText("PLEASE SELECT...");
					currentValue.setVisibility(EditText.INVISIBLE);
					currentValue.setText("0.0");
				}

				//comprueba los nuevos valores de componentes y su numero.
				for(int i=0;i<count;i++){

					//asigna al campo correspondiente.
					if (i==0){
						currentEdit=edit;
						currentValue=dato3;
					}
					else if (i==1){
						currentEdit=edit2;
						currentValue=dato4;
					}
					else if (i==2){
						currentEdit=edit3;
						currentValue=dato5;
					}
					else if (i==3){
						currentEdit=edit4;
						currentValue=dato6;
					}
					else if (i==4){
						currentEdit=edit5;
						currentValue=dato7;
					}
					else if (i==5){
						currentEdit=edit6;
						currentValue=dato8;
					}

					//hacer visible un campo para nuevas entradas.
					currentEdit.setVisibility(EditText.VISIBLE);
					currentValue.setVisibility(EditText.VISIBLE);
				}

			}
		});

		//boton para ir hacia los resultados.
		button5.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				//ejecucion del metodo para mostrar los resultados.
				foward();

			}
		});

		//boton para borrar contenido.
		button4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				//inicializo parametros.
				Init();
			}
		});

		componentes_2.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				//ejecuto el metodo para trabajar con gestos.
				move(v,event);

				// Returning false leaves the touch unconsumed, so the scroll view still scrolls
				// normally.
				return false;
			}
		});

	}

	//lo escrito es el componente de su campo si es un nombre de la lista, se toque la sugerencia o no.
	public void afterTextChanged(Editable arg0) {

		String nombre = nombres.contains(arg0.toString()) ? arg0.toString() : "PLEASE SELECT...";
		if (arg0 == edit.getText()) { item = nombre; }
		else if (arg0 == edit2.getText()) { item2 = nombre; }
		else if (arg0 == edit3.getText()) { item3 = nombre; }
		else if (arg0 == edit4.getText()) { item4 = nombre; }
		else if (arg0 == edit5.getText()) { item5 = nombre; }
		else if (arg0 == edit6.getText()) { item6 = nombre; }
	}

	//no se hace nada al cambiar el texto. (nombre componentes).
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	//no se hace nada al cambiar el texto.	(nombre componentes).
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	//retorna un array con todos los componentes.
	public String[] getComp(){

		// The order matches slots edit to edit6. Hidden slots hold "PLEASE SELECT..." once reset.
		return new String[]{item,item2,item3,item4,item5,item6};
	}

	//retorna un array con todas las frecuencias.
	public double[] getFr(){

		//compruebo si se escribio una frecuencia y si no es un numero valido 
		//el campo lo dejo en 0.

		try{

			frequency1=Double.parseDouble(dato3.getText().toString());
		}catch(NumberFormatException e){

			frequency1=0;
		}

		try{

			frequency2=Double.parseDouble(dato4.getText().toString());
		}catch(NumberFormatException e){

			frequency2=0;
		}

		try{

			frequency3=Double.parseDouble(dato5.getText().toString());
		}catch(NumberFormatException e){

			frequency3=0;
		}

		try{

			frequency4=Double.parseDouble(dato6.getText().toString());
		}catch(NumberFormatException e){

			frequency4=0;
		}

		try{

			frequency5=Double.parseDouble(dato7.getText().toString());
		}catch(NumberFormatException e){

			frequency5=0;
		}

		try{

			frequency6=Double.parseDouble(dato8.getText().toString());
		}catch(NumberFormatException e){

			frequency6=0;
		}
		// Entries follow the slot order dato3 to dato8, which pairs with edit to edit6.
		return new double[]{frequency1,frequency2,frequency3,frequency4,frequency5,frequency6};
	}

	//retorna la cantidad de componentes que se eligieron.
	public int getj(){

		return count;
	}

	//vuelve a la activity anterior.
	public void back(){

		Intent intent = new Intent();

		//cargo los valores en el intento y se los envio a la activity anterior.
		bundle.putDoubleArray("fr", getFr());
		bundle.putStringArray("compn",  getComp());
		bundle.putInt("j", getj());

		//guardo los cambios realizados.
		intent.putExtras(bundle);

		//manda un valor por si se volvera a utilizar el intento.
		setResult(RESULT_CANCELED, intent);

		//cierro la activity.
		this.finish();

		//genera la transicion de vuelta hacia atras.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	//avanza a la activity siguiente.
	public void foward(){

		Intent myIntent = new Intent(this, resultados.class);

		//guarda los datos en el intento y se los envia a resultados.
		bundle.putStringArray("comp", getComp());
		bundle.putDoubleArray("fr",  getFr());
		bundle.putInt("j", getj());

		myIntent.putExtras(bundle);
		startActivity(myIntent);

		//genera la transicion hacia delante.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 
	}

	//genero una crtl para si hay onKey.
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

			back();

		}
		// The back key is consumed here; only a first, non-repeated press calls back(). Other keys
		// keep their default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	//ejecucion de gestos de componentes.
	float downXValue;
	float downYValue;
	public void move(View v,MotionEvent e){

		//obtengo el tipo de evento generado en esta clase y segun sea,
		//lo gestiono con el case que más se acomode a la acción.
		switch (e.getAction()){ 

		//si hay un inicio de toque por parte del usuario.
		case MotionEvent.ACTION_DOWN: 

			//me quedo con la coordenada de la pantalla para cuando sea necesario.
			downXValue = e.getX(); 
			downYValue = e.getY(); 

			break; 

			//si hay un final del toque por parte del usuario.
		case MotionEvent.ACTION_UP:{ 

			//asigno la coordenada de la ultima posicion donde se termino el toque (fin del gesto).
			float currentX = e.getX(); 
			float currentY = e.getY();

			// método para conocer resolución de la pantalla.

			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics ();
			display.getMetrics(outMetrics);

			//obtengo una densidad coherente.
			float density = getResources().getDisplayMetrics().density;
			float dpHeight = outMetrics.heightPixels / density;
			float dpWidth = outMetrics.widthPixels / density;


			//si el gesto ha sido desde la derecha hasta la izquierda uso la condicion del if.
			if ((downXValue - currentX)/density > dpWidth*0.20 && (Math.abs(downYValue - currentY))/density < dpHeight*0.025){

				//avanzo hacia los resultados.
				foward();

			}

			//si el gesto ha sido desde la izquierda hasta la derecha uso la condicion del if.
			if ((currentX -  downXValue)/density > dpWidth*0.20 && (Math.abs(downYValue - currentY))/density < dpHeight*0.025) {

				//vuelvo a la activity anterior. 
				back();
			}

			break;
		}
		}
	}
}
