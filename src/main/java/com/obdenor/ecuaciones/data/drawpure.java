/*
 * Lets the user pick one component from the SQLite database, enter a start and an end value, and
 * open a plot. With pvt checked, the range is sent as temperatures to Lienzop1; otherwise it is
 * sent as pressures to Lienzop3. The component names are loaded once in Init and serve both the
 * autocomplete suggestions and afterTextChanged's check of typed text. The incoming intent Bundle
 * is extended with the chosen values and forwarded, while the back button sends it to graphic
 * instead.
 */
package com.obdenor.ecuaciones.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.obdenor.ecuaciones.R;
import com.obdenor.ecuaciones.paint.Lienzop1;
import com.obdenor.ecuaciones.paint.Lienzop3;
import com.obdenor.ecuaciones.sql.SQLite;

import java.io.IOException;
import java.util.ArrayList;

public class drawpure extends Activity implements TextWatcher {
	private AutoCompleteTextView edit;
	private ArrayAdapter<String> listAdapter;
	// nombres de todos los componentes de la base de datos
	private ArrayList<String> nombres;
	private EditText inicial;
	private EditText finale;
	private Button gra,back;
	private RadioButton pvt;
	private Bundle bundle;
	private float startValue;
	private float endValue;
	private String item;
	private SQLite sqlite;
	double eosIndex;
	double fraction;
	/**
	 * index is not assigned anywhere in this class, so getj returns its default of 0.
	 */
	int index;
	public void Init(){
		// Keeps the keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		sqlite = new SQLite(this);
		// If opening the database throws IOException, the error is printed and the query below
		// still runs.
		try {
			sqlite.abrir();
		} catch (IOException error) {
			error.printStackTrace();
		}
		Cursor cursor=sqlite.getRegistrosComponentes();
		ArrayList<String> optionlista = sqlite.getFormatList0(cursor);	
		// nombres must be set before the watcher is added below, because setText fires
		// afterTextChanged, which reads it.
		nombres = optionlista;
		cursor.close();
		sqlite.cerrar();
		listAdapter= new ArrayAdapter<String>(this, R.layout.list,optionlista);
		edit= (AutoCompleteTextView)findViewById(R.id.editd);
		inicial= (EditText)findViewById(R.id.sub0);
		finale= (EditText)findViewById(R.id.subf);
		pvt= (RadioButton)findViewById(R.id.pvt);
		gra= (Button)findViewById(R.id.Btngra);
		back= (Button)findViewById(R.id.bback);
		// This placeholder stays until the field holds a component name, picked from the
		// suggestions or typed in full (see afterTextChanged).
		item="PLEASE SELECT...";
		// The watcher is added before setText, so setting the placeholder already runs
		// afterTextChanged. That leaves item at the placeholder unless the placeholder is itself a
		// list entry.
		edit.addTextChangedListener(this);
		edit.setAdapter(listAdapter);
		edit.setText("PLEASE SELECT...");
		edit.setSingleLine(true);
		// Unlike the other two fields, this consumes only the ACTION_DOWN of D-pad centre or
		// Enter; the matching up event goes to default handling.
		edit.setOnKeyListener( new OnKeyListener(){
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				if(arg1==KeyEvent.KEYCODE_DPAD_CENTER)
				{ 
					if(arg2.getAction() == KeyEvent.ACTION_DOWN) {
						InputMethodManager imm = (InputMethodManager) 
					    getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); 
					    return true;
					}
				}
				if(arg1==KeyEvent.KEYCODE_ENTER)
				{ 
					if(arg2.getAction() == KeyEvent.ACTION_DOWN)  {
						InputMethodManager imm = (InputMethodManager) 
					    getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); 
					    return true;
					}
				}
				return false;	
			}
			});
		inicial.setOnKeyListener(new OnKeyListener(){
			
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				if(arg1==KeyEvent.KEYCODE_DPAD_CENTER)
				{ 
					if(arg2.getRepeatCount()==0) {
						// edit's token belongs to the same window, so it hides the keyboard
						// here too.
						InputMethodManager imm = (InputMethodManager) 
					    getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); 
					    return true;
					}
				}
				if(arg1==KeyEvent.KEYCODE_ENTER)
				{ 
					if(arg2.getRepeatCount()==0)  {
						InputMethodManager imm = (InputMethodManager) 
					    getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); 
					    return true;
					}
				}
				return false;	
			}
			});
		// Same keyboard handling as inicial.
		finale.setOnKeyListener(new OnKeyListener(){

			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				if(arg1==KeyEvent.KEYCODE_DPAD_CENTER)
				{ 
					if(arg2.getRepeatCount()==0) {
						InputMethodManager imm = (InputMethodManager) 
					    getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); 
					    return true;
					}
				}
				if(arg1==KeyEvent.KEYCODE_ENTER)
				{ 
					if(arg2.getRepeatCount()==0)  {
						InputMethodManager imm = (InputMethodManager) 
					    getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(edit.getWindowToken(), 0); 
					    return true;
					}
				}
				return false;	
			}
			});
		inicial.setText("0.0");
		finale.setText("0.0");
		inicial.setSingleLine(true);
		finale.setSingleLine(true);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.drawpuro);
		super.onCreate(savedInstanceState);
		Init();
		bundle=this.getIntent().getExtras();
		// EOFS is stored as a double here, and the whole Bundle, this key included, is passed on
		// unchanged.
		eosIndex= bundle.getInt("EOFS");
		edit.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Picking a suggestion sets item directly; the text change it causes also reaches
				// afterTextChanged.
				item = arg0.getItemAtPosition(arg2).toString();	
			}
		});
		gra.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// In PVT mode, inicial and finale give the temperature range, and presion -1 marks
				// the pressure as not given, the same marker datos uses.
				if(pvt.isChecked()==true)
				{
					
					Intent show =new Intent(drawpure.this , Lienzop1.class);
					
					bundle.putStringArray("comp", getComp());
					bundle.putFloat("tinicial", getDatai());
					bundle.putFloat("tfinal", getDataf());
					bundle.putDouble("presion", -1);
					bundle.putDouble("estado", 1);
					bundle.putDoubleArray("fr",getFr());
					bundle.putInt("j", getj());
					show.putExtras(bundle);
					// finish() only schedules teardown, so startActivity on the next line still
					// runs from this activity.
					finish();
					startActivity(show);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}else{
					
					// In the other mode, the same two fields are read as the pressure range, and
					// temperatura -2000 marks the temperature as not given. No j key is added on
					// this path.
					Intent show =new Intent(drawpure.this , Lienzop3.class);
					bundle.putStringArray("comp", getComp());
					bundle.putFloat("pinicial", getPai());
					bundle.putFloat("pfinal", getPaf());
					bundle.putDouble("temperatura", -2000);
					bundle.putDoubleArray("fr",getFr());
					bundle.putDouble("estado", 1);
					show.putExtras(bundle);
					finish();
					startActivity(show);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}

			}}
			);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes to graphic with the temperature-range keys, whatever mode is selected.
				Intent back = new Intent(drawpure.this, graphic.class);
				bundle.putStringArray("comp", getComp());
				bundle.putFloat("tinicial", getDatai());
				bundle.putFloat("tfinal", getDataf());
				bundle.putDouble("estado", 1);
				bundle.putDoubleArray("fr",getFr());
				bundle.putInt("j", getj());
				back.putExtras(bundle);
				startActivity(back);
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			}
		});
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		// Lo escrito es el componente si es un nombre de la lista, se toque la sugerencia o no
		item = nombres.contains(arg0.toString()) ? arg0.toString() : "PLEASE SELECT...";
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start,
            int count, int after) {
		
}
	@Override
public void onTextChanged(CharSequence s, int start, int before,
        int count) {
		
		
	
}
	/**
	 * Returns a one-element array that holds the placeholder text when no known component is
	 * chosen.
	 */
	public String[] getComp()
	{
		return new String[]{item};
	}
	/**
	 * Returns 0 when the text is not a number, for example when it is empty. getPai parses the
	 * same field, so tinicial and pinicial carry the same number.
	 */
	public float getDatai(){
		try {
			startValue = Float.parseFloat(inicial.getText().toString());
		} catch (NumberFormatException nfe) {
			   startValue = 0;
		};
		return startValue;
	}
	public float getDataf(){
		try {
			endValue = Float.parseFloat(finale.getText().toString());
		} catch (NumberFormatException nfe) {
			   endValue = 0;
		};
		return endValue;
	}
	/**
	 * Returns one fraction of 1.0, matching the one-element array from getComp.
	 */
	public double[] getFr(){
		try {
			fraction = Double.parseDouble("1.0");
		} catch (NumberFormatException nfe) {
			   fraction=1;
		};
		return new double[]{fraction};
	}
	public int getj(){
		return index;
	}
	public float getPai(){
		float Pp=0.0f;
		try {
			Pp=Float.parseFloat(inicial.getText().toString());
		} catch (NumberFormatException nfe) {
				  Pp=0;
		};
		return Pp;
	}
	public float getPaf(){
		float Pp=0.0f;
		try {
			Pp=Float.parseFloat(finale.getText().toString());
		} catch (NumberFormatException nfe) {
				  Pp=0;
		};
		return Pp;
	}
}
