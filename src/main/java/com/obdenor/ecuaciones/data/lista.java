/*
 * Lists the fixed names in the componentes string array, one row each in the nombreslista layout;
 * setTextFilterEnabled narrows the rows to those matching typed text.
 */
package com.obdenor.ecuaciones.data;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdenor.ecuaciones.R;
import com.obdenor.ecuaciones.sql.SQLite;

@SuppressWarnings("deprecation")
public class lista extends ListActivity{
	
	// clase SQLite
	private SQLite sqlite;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        String[] componentes = getResources().getStringArray(R.array.componentes);
		setListAdapter(new ArrayAdapter<String>(this, R.layout.nombreslista, componentes));

		
		ListView lv = getListView();
		lv.setTextFilterEnabled(true);
	}	
}
