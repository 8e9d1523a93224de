/*
 * Shows a single-choice list built from the eosg string array, and passes on the bundle that came
 * with the launching Intent. Both buttons write the chosen code under "EOFS" (from getec) and the
 * flag "a" (from getCh) into that same bundle before leaving. The back button returns the bundle
 * as a RESULT_CANCELED result; the draw button closes this screen and opens drawpure with it.
 * Unchecking the radio button hides the draw button and shows a notice.
 */
package com.obdenor.ecuaciones.data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.obdenor.ecuaciones.R;

import java.util.ArrayList;
import java.util.Arrays;

public class graphic extends Activity {
  
	private ListView list;

	private Button btn1;

	private Button btn2;

	private Button btn3;

	private RadioGroup radio;

	private RadioButton puro;

	private ArrayAdapter<String> listAdapter;

	private Bundle ecuacion;

	/**
	 * Last code computed by getec; it starts at 10, the same code getec gives when no row is
	 * checked.
	 */
	int ec = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.graficas);
		
		super.onCreate(savedInstanceState);
		
		
				
		list=(ListView) findViewById(R.id.list);
		radio=(RadioGroup) findViewById(R.id.RadioGroupg);
		puro=(RadioButton) findViewById(R.id.pure);
		btn1=(Button) findViewById(R.id.Btn);
		btn3=(Button) findViewById(R.id.buttonback);
		
		// Both click handlers add keys to this bundle rather than build a new one, so every
		// incoming extra travels on with the added keys.
		this.ecuacion=getIntent().getExtras();		


		ArrayList<String> optionlist = new ArrayList<String>();

		String[] eos = getResources().getStringArray(R.array.eosg);
		optionlist.addAll(Arrays.asList(eos));

		this.listAdapter= new ArrayAdapter<String>(this, R.layout.rowlist, optionlist);

		list.setAdapter(listAdapter);
		// Single choice mode means at most one position is checked, which is what getec relies on.
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		btn1.setVisibility(View.VISIBLE);
		   
		   btn3.setVisibility(View.VISIBLE);
		   
		   puro.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			   public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
			   if (isChecked) {
				   btn1.setVisibility(View.VISIBLE);
				   
			   } else{
				   btn1.setVisibility(View.INVISIBLE);
				   Toast toast = Toast.makeText(getApplicationContext(),getResources().getString(R.string.noim),Toast.LENGTH_LONG);
				   toast.show();
			   }
		   }
		 });
		   
		   btn3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent datosg = new Intent();
					
					ecuacion.putInt("EOFS",graphic.this.getec());
					
					ecuacion.putBoolean("a",graphic.this.getCh());

					datosg.putExtras(graphic.this.ecuacion);

					// The caller gets the filled extras even though the result code is
					// RESULT_CANCELED.
					graphic.this.setResult(Activity.RESULT_CANCELED, datosg);

					graphic.this.finish();
					overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

				}
			});
		   
		    btn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent draw = new Intent(graphic.this, drawpure.class);
					
					ecuacion.putInt("EOFS",graphic.this.getec());
					
					ecuacion.putBoolean("a",graphic.this.getCh());

					draw.putExtras(graphic.this.ecuacion);
					
					// Because finish is called before startActivity, this screen is not kept
					// behind drawpure.
					graphic.this.finish();

					startActivity(draw);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

				}
			});


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request code 0 replaces the shared bundle with the returned extras.
		if (requestCode==0){

			this.ecuacion = data.getExtras();
			

		}
	}


	/**
	 * Maps the checked row to a code: row 0 gives 1, row 1 gives 2, row 2 gives 3, and no checked
	 * row gives 10. For example, choosing the third row returns 3.
	 */
	public int getec(){
		
		if(list.isItemChecked(0))
			ec= 1;
		else if(list.isItemChecked(1))
			ec= 2;
		else if (list.isItemChecked(2))
			ec= 3;
		else ec=10;
		
		
		return ec;
	}
	
	public boolean getCh(){		
		
		return false;
	}

	
}
