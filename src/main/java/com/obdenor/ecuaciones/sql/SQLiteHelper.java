/*
 * Builds and seeds the component database that the SQLite class reads. SQLiteOpenHelper calls
 * onCreate only when the database file does not exist yet, so the seeding loop runs once per
 * install. Later opens find the rows already there, including user additions and deletions.
 */
package com.obdenor.ecuaciones.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdenor.ecuaciones.data.Database;

/**
 * Crea la base de datos "compprueba" con la tabla Componente y la llena con los 78 componentes de
 * data.Database, en orden de ID, de modo que cada _id coincide con su ID.
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	// Nombre y versión de la base de datos
	private static final String __DATABASE = "compprueba";
	private static final int __VERSION = 1;

	public SQLiteHelper(Context context) {
		super(context, __DATABASE, null, __VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT makes SQLite give each new row an _id above every id used before. After
		// the 78 seeded rows, the first added component therefore gets 79, even if rows were
		// deleted.
		db.execSQL("CREATE TABLE Componente (_id INTEGER PRIMARY KEY AUTOINCREMENT, Nombre TEXT, "
				+ "CT REAL, CP REAL, AF REAL, ZC REAL, MW REAL, ca REAL, cb REAL, cc REAL, cd REAL)");

		// Se copian los componentes de la clase Database
		Database base = new Database();
		for (int i = 1; i <= base.getTotalRows(); i++) {
			ContentValues valores = new ContentValues();
			valores.put("Nombre", base.getName(i));
			valores.put("CT", base.get_Tc(i));
			valores.put("CP", base.get_Pc(i));
			valores.put("AF", base.get_w(i));
			valores.put("ZC", base.get_Zc(i));
			valores.put("MW", base.get_MW(i));
			valores.put("ca", base.get_Ca(i));
			valores.put("cb", base.get_Cb(i));
			valores.put("cc", base.get_Cc(i));
			valores.put("cd", base.get_Cd(i));
			db.insert("Componente", null, valores);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Solo existe la versión 1
	}
}
