package com.obdenor.ecuaciones.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Wraps the Componente table of the "compprueba" database. Call abrir before any query. Every
 * query method returns an open Cursor that is left to the caller.
 */
public class SQLite {

	// base de datos
	private SQLiteDatabase db;
	private SQLiteHelper sqliteHelper; 
	private final Context myContext;

	// Nombre de la base de datos
	private static final String __DATABASE = "compprueba";
	
	// Path de la base de ddatos
	private static final String __PATH = "/data/data/com.obdenor.ecuaciones/databases/";

	// Identificador de campo con código auto incremento
	public final String __campo_id = "_id"; // identificador

	// Constructor de la clase
	public SQLite(Context context){
		// Creamos el helper de la base de datos
		sqliteHelper = new SQLiteHelper(context); 
		myContext = context;
	}

	// --------- Abre la conexión con la base de datos --------------- //
	public void abrir() throws IOException {
		 boolean dbExist = false; 

	        SQLiteDatabase checkDB = null;
	        
	        // This same path is probed first and, if absent, written by the asset copy below.
	        String myPath = __PATH + __DATABASE;
	 
	        try {
	        	// This is only a probe. A SQLiteException means the file is missing or cannot be
	        	// opened, and the asset copy runs.
	        	checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);      
	        } catch (SQLiteException e) {
	        	// la base de datos no existe
	        }
	 
	        // si existe 
	        if (checkDB != null) {
	        	// The probe connection is closed at once; queries use db, opened through the
	        	// helper.
	        	checkDB.close();
	        	dbExist = true;      
	        }
	        
	        if(!dbExist) {
	        	
	        	// la base de datos no existe: se crea vacía y se copia la de los assets
	        	db = sqliteHelper.getWritableDatabase();
	            
	        	//open your local db as the input stream
	        	InputStream myInput = myContext.getAssets().open(__DATABASE);
	        	// se cierra la conexión antes de sobrescribir el fichero
	        	sqliteHelper.close();
	        	
	            // Path to the just created empty db
	        	String outFileName = __PATH + __DATABASE;
	        	 
	            //open the empty db as the output stream
	        	OutputStream myOutput = new FileOutputStream(outFileName);
	        	 
	            //transfer bytes from the inputfile to the outputfile
	            byte[] buffer = new byte[1024];
	            int length;
	            // read returns -1 at end of stream, which stops the loop. Each pass writes only
	            // the bytes actually read.
	            while ((length = myInput.read(buffer))>0){
	            	myOutput.write(buffer, 0, length);
	            }
	        	 
	        	//Close the streams
	        	myOutput.close();
	        	myOutput.flush();
	        	myInput.close();
	        	// y se abre de nuevo sobre la base de datos copiada
	        	db = sqliteHelper.getWritableDatabase();
	            
	        } else { 	
	        	// la base de datos ya existe: abrimos la conexión
		        db = sqliteHelper.getWritableDatabase();    	
	        }   
	}

	// --------- Cierra la conexión con la base de datos ------------ //
	public void cerrar() {
		// Cerramos la base de datos
		sqliteHelper.close();
	}
		
	// ---------------- Añade un nuevo registro ------------------- //
	public boolean addRegistro(String nombre, String CT, String CP,
			String AF, String ZC, String MW, String ca, String cb, String cc, String cd) {
			// Solo agregamos registros que sean diferentes de vacíos
			if (nombre.length() > 0 ){ 
				
			// Creamos el objeto ContentValues, que toma pares de clave-valor,
			// donde las claves son los nombres de columnas, y los valores son
			// los valores de columnas (fila)
			ContentValues contentValues = new ContentValues();
			// Enlazamos valores iniciales para la clave, que es el nombre de la
			// columna, y el valor, que es el contenido introducido por el usuario.
			contentValues.put("Nombre", nombre);
			// Every field is stored as typed, empty strings included. Only the name is checked.
			contentValues.put("CT", CT);
			contentValues.put("CP", CP);
			contentValues.put("AF", AF);
			contentValues.put("ZC", ZC);
			contentValues.put("MW", MW);
			contentValues.put("ca", ca);
			contentValues.put("cb", cb);
			contentValues.put("cc", cc);
			contentValues.put("cd", cd);

			// Se realiza la sentencia en el objeto db, de tipo SQLiteDatabase
			// en donde paramos el nombre de la tabla, el objeto contentvalues y
			// null para la clausula.
			Log.i("SQLite", "Nuevo registro ");
			// insert returns the new row id, or -1 on failure, so true means exactly one row was
			// added.
			return (db.insert("Componente", null, contentValues) != -1);
		} else {
			// An empty name writes nothing.
			return false;
		}
	}

	// ---------------- Borra un registro de la tabla ------------------- //
	public boolean borrar_registro(int id) {
		// Realizamos el borrado con el objeto db, de tipo SQLiteDatabase,
		// filtrando por la columna id.
		return db.delete("Componente", __campo_id + " = " + id, null) > 0;
	}
	
	// --------- Obtiene los nombres de todos los registros de la tabla --------------- //
	public Cursor getRegistrosComponentes() {
		// SELECT Nombre FROM Componente
		return db.query("Componente", new String[] { "Nombre" }, null,
				null, null, null, null);
	}
	/**
	 * Returns every row as (_id, Nombre) in _id order, the column shape getFormatList expects.
	 */
	public Cursor getRegistros() {
		// SELECT _id, Nombre FROM Componente ORDER BY _id
		return db.query("Componente", new String[] { __campo_id, "Nombre" }, null,
				null, null, null, __campo_id);
	}
	
	//--------- Obtiene el id del compuesto de la tabla --------------- //
	public Cursor getID(String nombre) {
		// SELECT _id FROM Componente WHERE Nombre = ?
		return db.query("Componente", new String[] { __campo_id }, "Nombre" + "=?" , 
												new String[] {nombre},null,null,null);
	}
	
	// --------- Obtiene el campo Temperatura critica del registro --------------- //
		public Cursor getTC(int select) {
			// Each single-column getter yields zero rows when no record has this id. The id is an
			// int, so only a number enters the where clause.
			return db.query("Componente", new String[] { "CT"}, __campo_id + " = " + select, null,null,null,null);		
		}
		
		// --------- Obtiene el campo Presion critica del registro --------------- //
		public Cursor getPC(int select) {
			return db.query("Componente", new String[] { "CP"}, __campo_id + " = " + select, null,null,null,null);		
		}
		
		// --------- Obtiene el campo Factor de compresibilidad critica del registro --------------- //
		public Cursor getZC(int select) {
			return db.query("Componente", new String[] { "ZC"}, __campo_id + " = " + select, null,null,null,null);		
		}
		
		// --------- Obtiene el campo factor acentrico del registro --------------- //
		public Cursor getw(int select) {
			return db.query("Componente", new String[] { "AF"}, __campo_id + " = " + select, null,null,null,null);		
		}
		
		// --------- Obtiene el campo Peso Molecular del registro --------------- //
		public Cursor getMW(int select) {
			return db.query("Componente", new String[] { "MW"}, __campo_id + " = " + select, null,null,null,null);		
		}
		
		// --------- Obtiene la constante a del registro --------------- //
		public Cursor getca(int select) {
			return db.query("Componente", new String[] { "ca"}, __campo_id + " = " + select, null,null,null,null);		
		}
		
		// --------- Obtiene la constante b del registro --------------- //
		public Cursor getcb(int select) {
			return db.query("Componente", new String[] { "cb"}, __campo_id + " = " + select, null,null,null,null);		
		}
		
		// --------- Obtiene la constante c del registro --------------- //
		public Cursor getcc(int select) {
			return db.query("Componente", new String[] { "cc"}, __campo_id + " = " + select, null,null,null,null);		
		}
		
		// --------- Obtiene la constante d del registro --------------- //
		public Cursor getcd(int select) {
			return db.query("Componente", new String[] { "cd"}, __campo_id + " = " + select, null,null,null,null);		
		}
		
		// ----------- Obtiene el ultimo ID de la lista ------------------ //
		public int getUltimoID() {
			// Valor del ultimo id inicilizado inexistente
			int ultimo_id = -1;
			// Queremos solamente el ultimo ID de la lista, para ello necesitamos
			// una sentencia que ordene la lista empezando desde el mayor. 
			String sortOrder = __campo_id + " DESC ";
			// En la sentencia tambien pedimos solo cargar un unico ID.
			Cursor cursor = db.query("Componente", new String[] { __campo_id }, null, null, null,
					null, sortOrder, "1");
			// Cargamos el id obtenido de la base de datos en la variable que previamente
			// inicializamos.
			if (cursor.moveToFirst()) {
				do {
					// With the limit of 1 this runs at most once. An empty table leaves -1.
					ultimo_id = cursor.getInt(0);

				} while (cursor.moveToNext());
			}
			cursor.close();
			return ultimo_id;
		}
		
	// --------- Obtiene un registros de la tabla --------------- //
	public Cursor getRegistro(int id) {
		return db.query("Componente", new String[] { __campo_id, "Nombre",
				"CT", "CP", "AF", "ZC", "MW" }, __campo_id + " = " + id, null, null, null, null);
	}

	// ---------- Formatea un tipo Cursor desde la tabla a una lista de string 0 -------------//
	public ArrayList<String> getFormatList0(Cursor cursor){
		ArrayList<String> listData0 = new ArrayList<String>();
		String item = "";
		if (cursor.moveToFirst()){
			do {			
				// A null column value turns into the text "null", because "" + null gives "null".
				item += cursor.getString(0);
				listData0.add(item);
				item = "";
			}while (cursor.moveToNext());
		}
		return listData0;	
	}
	
	// ---------- Formatea un tipo Cursor desde la tabla a una lista de componentes -------------//
	public ArrayList<String> getFormatList(Cursor cursor){
		ArrayList<String> listData = new ArrayList<String>();
		String item = "";
		if (cursor.moveToFirst()){
			do {
				// Example: _id 3 with Nombre "Water" gives "[3] -> Water".
				item += "[" + cursor.getInt(0) + "] -> ";
				item += cursor.getString(1);
				listData.add(item);
				item = "";
			}while (cursor.moveToNext());
		}
		return listData;	
	}
	
	// ---------- Formatea un tipo Cursor desde la tabla a una lista de string 2 -------------//
	public ArrayList<String> getFormatList2(Cursor cursor){
		ArrayList<String> listData2 = new ArrayList<String>();
		String item = "";
		if (cursor.moveToFirst()){
			do {
				// Column positions must match getRegistro: _id, Nombre, CT, CP, AF, ZC, MW.
				item += "ID: [" + cursor.getInt(0) + "]\r\n";
				item += "Component: " + cursor.getString(1) + "\r\n";
				item += "Critical Temperature: " + cursor.getString(2) + "\r\n";
				item += "Critical Preassure: " + cursor.getString(3) + "\r\n";
				item += "Acentric Factor: " + cursor.getString(4) + "\r\n";
				item += "Critical Compressibility Factor: " + cursor.getString(5) + "\r\n";
				item += "Molecular Weight: " + cursor.getString(6);
				listData2.add(item);
				item = "";
			}while (cursor.moveToNext());
		}
		return listData2;	
	}
	
	// ---------- Formatea un tipo Cursor desde la tabla a int -------------//
		public int getFormatList3(Cursor cursor){
			int item = 0;
			if (cursor.moveToFirst()){
				do {
					// Keeps the first column of the last row. An empty cursor returns 0, the same
					// as a stored 0.
					item = cursor.getInt(0);
				}while (cursor.moveToNext());
			}
			return item;	
		}
		
	// ---------- Formatea un tipo Cursor desde la tabla a double -------------//
		public double getFormatList4(Cursor cursor){
			double item = 0;
			if (cursor.moveToFirst()){
				do {
					// Works like getFormatList3 but reads a double. With no rows it returns 0.
					item = cursor.getDouble(0);
				}while (cursor.moveToNext());
			}
			return item;	
		}
}
