/*
 * Collects the inputs for a calculation: a pressure and a temperature, either of which can be
 * replaced by a choice from a list, plus an equation choice from a spinner and a checkbox flag.
 * onCreate restores the form from the intent extras. The same Bundle is then filled again and sent
 * back to the caller by back(), or on to componentes by foward(). Both are reached from buttons
 * and from horizontal swipes on the scroll view, and back() is also reached from the back key. The
 * getters read the widgets at call time and use -1 for pressure, -2000 for temperature and 10 for
 * the list code to mean "not given".
 */
package com.obdenor.ecuaciones.data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.obdenor.ecuaciones.R;

import java.util.ArrayList;
import java.util.Arrays;

public class datos extends Activity {
	private Bundle bundle;
	private ListView list;
	private ListView list2;
	private EditText dato1,dato2,dato3;
	private CheckBox check;
	private RadioButton radio,radio2;
	private Button buttonon, buttonres,buttonpor;
	private RadioGroup grupo,grupo2;
	/**
	 * P and T cache the last getP and getT results. Pa and Ta hold the values received in the
	 * extras; only Pa above -1 and Ta above -2000 are copied into the fields.
	 */
	double P,T,Pa,Ta;
	/**
	 * phase is 10 when no list row applies. am stays -1 until getBS sees exactly one radio in list
	 * mode. bs is the mode code received in the extras.
	 */
	int phase=10,am=-1,bs=-1; 
	private Spinner eofs;
	/**
	 * Text of the spinner's selected item. It is set only by the spinner listener and stays null
	 * until that listener has fired once.
	 */
	private String Id;
	ScrollView datos_2;
	float downXValue,downYValue;
	private boolean checked = false;
	private ArrayAdapter<String> listAdapter,listAdapter2;
	/**
	 * Shown when the user tries to switch the second value to its list while the first already
	 * comes from a list.
	 */
	public void toast(){
		Context context = getApplicationContext();
		CharSequence text = getResources().getString(R.string.texto7);
		int duration = Toast.LENGTH_SHORT;
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();
	}
	/**
	 * Finds the views and puts the form in its default state: both values typed, fields at 0.0,
	 * lists hidden, first spinner item, checkbox off. It runs once from onCreate before any
	 * listener is attached, and again from the reset button. On the reset call, the listeners set
	 * in onCreate react to these check and setChecked changes, which re-enables the fields and
	 * clears checked.
	 */
	public void Init(){
		check=(CheckBox)findViewById(R.id.checkBox1);
		radio=(RadioButton) findViewById(R.id.rdsr);
		radio2=(RadioButton) findViewById(R.id.rdsr3);
		dato1=(EditText) findViewById(R.id.text2);
		dato2=(EditText) findViewById(R.id.text1);
		dato3=(EditText) findViewById(R.id.editText1);
		list= (ListView)findViewById(R.id.list);
		list2= (ListView)findViewById(R.id.list2);
		eofs=(Spinner) findViewById(R.id.eos);
		grupo=(RadioGroup)findViewById(R.id.RadioGroup1);
		grupo2=(RadioGroup)findViewById(R.id.RadioGroup2);
		buttonres=(Button) findViewById(R.id.Button02);
		buttonon=(Button) findViewById(R.id.Button01);
		buttonpor=(Button) findViewById(R.id.Button2);	
		grupo.check(R.id.rdsr);
		grupo2.check(R.id.rdsr3);
		dato1.setText("0.0");
		dato2.setText("0.0");
		list.setVisibility(View.INVISIBLE);  
		list2.setVisibility(View.INVISIBLE);
		eofs.setSelection(0);
		check.setChecked(false);
		dato3.requestFocus();
		// The first event (repeat count 0) of D-pad centre or Enter hides the keyboard and
		// consumes the key. Both the down and the up event have repeat count 0, so both are
		// consumed; held repeats and other keys fall through to default handling.
		dato1.setOnKeyListener(new OnKeyListener(){
			@Override
			public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
				if(arg1==KeyEvent.KEYCODE_DPAD_CENTER)
				{ 
					if(arg2.getRepeatCount()==0) {
						InputMethodManager imm = (InputMethodManager) 
					    getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(dato1.getWindowToken(), 0); 
					    return true; 
					}
				}
				if(arg1==KeyEvent.KEYCODE_ENTER)
				{ 
					if(arg2.getRepeatCount()==0)  {
						InputMethodManager imm = (InputMethodManager) 
					    getSystemService(Context.INPUT_METHOD_SERVICE);
					    imm.hideSoftInputFromWindow(dato1.getWindowToken(), 0); 
					    return true;
					}
				}
				return false;	
			}});
		
			// Same keyboard handling as dato1, applied to the temperature field.
			dato2.setOnKeyListener(new OnKeyListener(){
				@Override
				public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
					if(arg1==KeyEvent.KEYCODE_DPAD_CENTER)
					{ 
						if(arg2.getRepeatCount()==0) {
							InputMethodManager imm = (InputMethodManager) 
						    getSystemService(Context.INPUT_METHOD_SERVICE);
						    imm.hideSoftInputFromWindow(dato2.getWindowToken(), 0); 
						    return true;
						}
					}
					if(arg1==KeyEvent.KEYCODE_ENTER)
					{ 
						if(arg2.getRepeatCount()==0)  {
							InputMethodManager imm = (InputMethodManager) 
						    getSystemService(Context.INPUT_METHOD_SERVICE);
						    imm.hideSoftInputFromWindow(dato2.getWindowToken(), 0); 
						    return true;
						}
					}
					return false;	
				}});
		}
@Override
public void onCreate(Bundle savedInstanceState) {
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
	WindowManager.LayoutParams.FLAG_FULLSCREEN);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.datos);
	Init();
	datos_2=(ScrollView) findViewById(R.id.datos);
	ArrayList<String> optionlist = new ArrayList<String>();
	String[] estados = getResources().getStringArray(R.array.texto4);
	optionlist.addAll( Arrays.asList(estados));
	// listAdapter holds the rows of R.array.texto4 and serves both lists. listAdapter2 holds
	// R.array.eos and serves only the spinner.
	listAdapter= new ArrayAdapter<String>(this, R.layout.rowlist,optionlist);	
	ArrayList<String> optionlist2 = new ArrayList<String>();
	String[] eos = getResources().getStringArray(R.array.eos);
	optionlist2.addAll( Arrays.asList(eos));
	listAdapter2= new ArrayAdapter<String>(this, R.layout.rowlist,optionlist2);
	
	
	list.setAdapter(listAdapter);
	list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	
	list2.setAdapter(listAdapter);
	list2.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	
	eofs.setAdapter(listAdapter2);
	
	// This Bundle is both the input read below and the object that back() and foward() add to, so
	// keys this form never sets pass through unchanged.
	bundle= getIntent().getExtras();
	Pa=this.bundle.getDouble("pa");
	Ta=this.bundle.getDouble("ta");
	// back() and foward() store estado as a double, so it is cast back to int here.
	int st=(int) this.bundle.getDouble("estado");
	int eo=this.bundle.getInt("EOFS");
	bs=this.bundle.getInt("BS");
	if(Pa>-1){
	dato1.setText(String.valueOf(Pa));
	}
	if(Ta>-2000){
		dato2.setText(String.valueOf(Ta));
		}
	// The radio listeners are attached further down, so checking rdsr2 here triggers nothing; this
	// branch disables the field and shows the list itself.
	if(bs==1){
		grupo.check(R.id.rdsr2);
		dato1.setEnabled(false);
		list.setVisibility(android.view.View.VISIBLE);
		
		// list rows are in the opposite order of the phase codes
		if (st==0)
		{
			st=1;
		}else if(st==1)
		{
			st=0;
		}
		// Because of the swap, a stored code of 1 checks row 0. This matches getE, which turns row
		// 0 back into 1.
		list.setItemChecked(st , true);
	}
	// Same restore for temperature, using grupo2 and list2.
	if(bs==2){
		grupo2.check(R.id.rdsr4);
		dato2.setEnabled(false);
		list2.setVisibility(android.view.View.VISIBLE);
		if (st==0)
		{
			st=1;
		}else if(st==1)
		{
			st=0;
		}
		list2.setItemChecked(st , true);
		
	}
	
	// eo is the code produced by getEos and is used directly as a spinner position.
	eofs.setSelection(eo);
	checked=this.bundle.getBoolean("a");
	check.setChecked(checked);
	check.setOnCheckedChangeListener(new OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
			if(arg1==true){
				checked=true;
			}else{
				checked=false;
			}
					
		}
					
	});
	// When radio is checked, pressure is typed and the list is hidden. When it is cleared,
	// pressure comes from the list and its old choice is cleared. If temperature already comes
	// from list2, a toast is shown and grupo2 is forced back to rdsr3, so at most one value comes
	// from a list. That check also runs radio2's listener, which re-enables dato2 and hides list2.
	radio.setOnCheckedChangeListener(new OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked){
				dato1.setEnabled(true);
				list.setVisibility(android.view.View.INVISIBLE);  
				
			}
			else{
				boolean sin=radio2.isChecked();
				if(!sin){
				list.setEnabled(true);
				toast();
				grupo2.check(R.id.rdsr3);
				list.setVisibility(android.view.View.VISIBLE);
				dato1.setEnabled(false);
				list.setItemChecked(0,false);
				list.setItemChecked(1,false);
				}
				else{
					list.setEnabled(true);
					dato1.setEnabled(false);
					list.setVisibility(android.view.View.VISIBLE);
					list.setItemChecked(0,false);
					list.setItemChecked(1,false);
				}
				}
			}
					
	});
	// Mirror of radio's listener. Clearing radio2 while pressure comes from its list forces grupo
	// back to rdsr, which in turn hides the pressure list.
	radio2.setOnCheckedChangeListener(new OnCheckedChangeListener()
	{
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked){
				dato2.setEnabled(true);
				list2.setVisibility(android.view.View.INVISIBLE);
			}
			else{
				boolean sin=radio.isChecked();
				if(!sin){
				list2.setEnabled(true);
				toast();
				grupo.check(R.id.rdsr);
				list2.setVisibility(android.view.View.VISIBLE);
				dato2.setEnabled(false);
				list2.setItemChecked(0,false);
				list2.setItemChecked(1,false);
				}
				else {
					list2.setEnabled(true);
					dato2.setEnabled(false);
					list2.setVisibility(android.view.View.VISIBLE);
					list2.setItemChecked(0,false);
					list2.setItemChecked(1,false);
				}
			}
			}
					
	});
	eofs.setOnItemSelectedListener(new OnItemSelectedListener(){
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,  long id){
			switch(parent.getId()){
			case R.id.eos:
				Id=parent.getItemAtPosition(pos).toString();
			}
		}
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}});
	
	buttonres.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View arg0) {	
				Init();
		}});
	buttonpor.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View arg0) {	
		back();	
		}});
	buttonon.setOnClickListener(new OnClickListener(){
		@Override
		public void onClick(View arg0) {	
		foward();
		}});
	// Returning false lets the ScrollView still receive the touch and scroll; move only watches
	// for swipes.
	datos_2.setOnTouchListener(new View.OnTouchListener() {
		
		@Override
		public boolean onTouch(View v, MotionEvent arg1) {
			move(v, arg1);
			return false;
			
		}

	});
}


/**
 * Returns the typed pressure when radio is checked, or 0.0 if the text does not parse, for example
 * when it is empty. Otherwise returns -1 to mark that the pressure comes from the list.
 */
public double getP(){
	if(radio.isChecked()){
		try {
			P=Double.parseDouble(dato1.getText().toString());
		} catch (NumberFormatException nfe) {
			P=0.0;
		};
	}
	else{
		P = -1;
	}
	return P;
}
/**
 * Parses the field whatever the mode, returning 0.0 on bad text. back() returns this value, so the
 * typed pressure is restored on the next visit even in list mode.
 */
public double getPa(){
	double Pp=0.0;
	try {
		Pp=Double.parseDouble(dato1.getText().toString());
	} catch (NumberFormatException nfe) {
		
	};
	return Pp;
}
public double getTa(){
	double Tp=0.0;
	try {
		Tp=Double.parseDouble(dato2.getText().toString());
	} catch (NumberFormatException nfe) {
			 
	};
	return Tp;
}
/**
 * Same as getP for temperature, but the list-mode marker is -2000.
 */
public double getT(){
	
		if(radio2.isChecked()){
			try {
				T=Double.parseDouble(dato2.getText().toString());
			} catch (NumberFormatException nfe) {
				T=0.0;
			};
		}
		else{
			T = -2000;
			
		}
	
	return T;
}
/**
 * Uses the pressure list when radio is cleared, otherwise the temperature list when radio2 is
 * cleared. Row 0 gives 1, row 1 gives 0, and no checked row or both values typed gives 10.
 * Example: pressure typed and list2 row 1 checked returns 0.
 */
public double getE(){
	if(radio.isChecked()==false){
			if(list.isItemChecked(0)){
				
				phase=1;
			}else if(list.isItemChecked(1)){
				
				phase=0;
			}else
			{
				phase=10;
			}
		}
	else{
		phase=10;
		if(radio2.isChecked()==false)
		{
			if(list2.isItemChecked(0)){
				
				phase=1;
				}else if(list2.isItemChecked(1)){
				
				phase=0;
				}else
				{
					phase=10;
				}
		}else{
			phase=10;
		}
	}
	return phase;
}

/**
 * Returns 1 when only pressure comes from its list and 2 when only temperature does. When both are
 * typed, am keeps its previous value, which is -1 if it was never set. onCreate reads this back as
 * bs.
 */
public int getBS(){
	if(radio.isChecked()==false && radio2.isChecked()==true )
	{
		am=1;
	}else if(radio2.isChecked()==false && radio.isChecked()==true )
	{
		am=2;
	}
	return am;
}

/**
 * Maps the spinner text to 0, 1 or 2 for the three named equations and to 3 for any other text.
 * The match is exact, trailing period included.
 */
public int getEos(){
	int res=-1;
	if(Id.equals("Van der Waals.")){
		res= 0;
	}else if(Id.equals("Soave-Redlich-Kwong.")){
		res =  1;
	}else if(Id.equals("Peng-Robinson.")){
		res= 2;
	}else {
		res= 3;
	}
	return res;
}
public boolean getCh(){
	return checked;
}
/**
 * Returns true for the back key, so its default handling never runs. Back goes through back(),
 * which returns the values. Other keys keep their default handling.
 */
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
		
		back();
	}
return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
}
/**
 * Request 0 is the componentes screen started by foward(). Its returned extras replace bundle, so
 * the next back() or foward() carries its values on.
 */
@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if(requestCode==0){
		bundle = data.getExtras();
	}
}

/**
 * Writes the current form into bundle and finishes with RESULT_CANCELED; the caller still receives
 * the intent with its extras. pa and ta carry the raw field values rather than the -1 and -2000
 * markers, and BS records which value came from a list.
 */
public void back(){
	Intent intent = new Intent();
	this.bundle.putDouble("estado", this.getE());
	this.bundle.putDouble("pa", this.getPa());
	this.bundle.putDouble("ta", this.getTa());
	this.bundle.putBoolean("a", this.getCh());
	this.bundle.putInt("EOFS", this.getEos());
	this.bundle.putInt("BS", this.getBS());
	intent.putExtras(bundle);
	setResult(RESULT_CANCELED, intent);
	this.finish();
	overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	
}
/**
 * Sends the marker-aware values (presion -1 or temperatura -2000 when taken from a list) to
 * componentes and waits for request 0 in onActivityResult. pa, ta and BS are not written here.
 */
public void foward(){
	Intent intent = new Intent(this, componentes.class);
	this.bundle.putDouble("estado", this.getE());
	this.bundle.putDouble("presion", this.getP());
	this.bundle.putDouble("temperatura", this.getT());
	this.bundle.putBoolean("a", this.getCh());
	this.bundle.putInt("EOFS", this.getEos());
	intent.putExtras(bundle);
	startActivityForResult(intent, 0);
	overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	
}
/**
 * A left swipe goes forward and a right swipe goes back. Horizontal travel must exceed 0.2*dpWidth
 * and vertical travel stay under 0.025*dpHeight, both in dp. On a 360x640 dp screen that means
 * more than 72 and less than 16.
 */
public void move(View v,MotionEvent movement){
	switch (movement.getAction()) {

    case MotionEvent.ACTION_DOWN: 

            // The start point is kept in fields until ACTION_UP arrives.
            downXValue = movement.getX();
            downYValue = movement.getY();
     

            break;
    case MotionEvent.ACTION_MOVE: 

            break;
    case MotionEvent.ACTION_UP: 

            float currentX = movement.getX();
            float currentY = movement.getY();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics ();
            display.getMetrics(outMetrics);
            // density converts pixel travel into dp, the same unit as dpWidth and dpHeight.
            float density  = getResources().getDisplayMetrics().density;
            float dpHeight = outMetrics.heightPixels / density;
            float dpWidth  = outMetrics.widthPixels / density;
            // The two tests need opposite signs of the X travel, so at most one of them fires per
            // gesture.
            if ((downXValue - currentX)/density > 0.2*dpWidth 
            		&& Math.abs(downYValue - currentY)/density< 0.025*dpHeight) {
                    this.foward();
                }
            if ((currentX - downXValue)/density > 0.2*dpWidth
            		&& Math.abs(downYValue - currentY)/density<0.025*dpHeight ) {
            	this.back();
            }
            



            break;
	    }
}
}
