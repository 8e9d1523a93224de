/*
 * Computes a saturation curve for the mixture passed in the launching intent and draws it as a
 * temperature-versus-pressure chart. onCreate reads the composition, pressure range, phase flag
 * and EOS code from the extras, loads component properties and kij from SQLite, then calls Tb or
 * Td1 at six pressures: the two range ends first, then four interior points at fifths of the
 * range. The solvers share the activity's arrays (x, y, K, phigas, philiq), the eos instance, the
 * Tb field and eos_type. Tb and Td1 start from Tsatp, whose pressure is picked by the
 * saturationStep counter that every Tsatp call advances. The results land in T1..T6, which the
 * inner Lienzop4 view converts to Celsius and plots; the back button returns to drawpure with the
 * same extras.
 */
package com.obdenor.ecuaciones.paint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obdenor.ecuaciones.R;
import com.obdenor.ecuaciones.data.drawpure;
import com.obdenor.ecuaciones.data.kij;
import com.obdenor.ecuaciones.sql.SQLite;
import com.obdenor.ecuaciones.tools.EOS;
import com.obdenor.ecuaciones.tools.EoS_Utils;

import java.io.IOException;

/**
 * Solver inputs and intermediate results live in fields shared by every method, so each call to
 * Tb, Td1, Pd or standard overwrites what the previous call left in x, y, K, the fugacity arrays
 * and the property fields.
 */
public class Lienzop3 extends Activity 
{

	/**
	 * These Paint objects are configured inside onDraw on every draw rather than here: paint for
	 * axes and ticks, write for axis labels, write1 for the compound title, puntos for the six
	 * points and unir for the red segments joining them.
	 */
	Paint paint = new Paint();
	Paint write = new Paint();
	Paint write1 = new Paint();
	Paint puntos = new Paint();
	Paint unir = new Paint();
	private Lienzop4 but;
	private Bundle bundle;
	private SQLite sqlite;
	private Button atr;
	private kij k;
	/**
	 * Pressure range ends read as floats from the extras; onCreate replaces a zero end with 1e-6,
	 * and onDraw divides by data1 to place points.
	 */
	private float  data0 , data1;
	private EoS_Utils utils;
	private EOS eos;
	/**
	 * eos_type is translated from eosCode in onCreate and passed to every EOS; the solvers
	 * temporarily switch the value 3 to 1 and restore it afterwards. mr_type is set to 0 by every
	 * branch in onCreate.
	 */
	private int eos_type = -1;
	private int mr_type = -1;
	private int off;
	/**
	 * emptyCount and compoundCount are changed only by the check on the first compound in
	 * onCreate.
	 */
	private int eosCode ,dd, emptyCount,compoundCount=0;
	/**
	 * Per-component arrays, all sized to F.length in onCreate: Tcd, Pcd, wd, zc, Mw and the ca..cd
	 * coefficients come from SQLite, while Psat, x, y, x1, K and the fugacity coefficients are
	 * working vectors the solvers overwrite.
	 */
	private double[] Psat,Tcd, Pcd, wd, ca, cb, cc,cd,x1, F, y,x, K, philiq, phigas,NC,zc,Mw;
	private double[][] kij;

	
	/**
	 * T1..T6 hold saturation temperatures in kelvin for onDraw. H, S, V, U, G and B, with their
	 * l-suffixed partners, are filled by standard for roots Z1 and Z0. Tb is both the iteration
	 * variable of Tb and Td1 and their return value. frac is set to 0 by Tb and to 1 by Td1 and Pd
	 * on convergence.
	 */
	private double T,Te,p1,p2,P,pha,V,Vl,U,Ul,G,Gl,B,Bl,frac,Pb,T1,T2,T3,T4,T5,T6,Z0,Z1,DPH,H,Hl,DPH2,S,Sl,DPS,DPS2,Tb=1,sumF=0,Pm,Pmx,Pmy;
	private double lastTb,lastPb;
	private String[] compound;
	private String selectedCompound;
	 public Canvas canvas=null;
	 private boolean useKij;
	 private double[] A, y1,B2;
	/**
	 * Counts Tsatp calls; values 0 to 5 select which of the six chart pressures Tsatp uses, and
	 * any later call falls back to 10.0.
	 */
	int saturationStep=0;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		getWindow().setFlags(	WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graficapura1);
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout1);
		atr = (Button) findViewById(R.id.atrass);
		// The drawing view is added on top of the inflated layout; it reads T1..T6 when it draws,
		// which happens after onCreate has computed them.
		but = new Lienzop4(this);
		layout.addView(but);
		sqlite = new SQLite(this);
		try 
		{
			// A failed open is only printed; execution continues to the queries below.
			this.sqlite.abrir();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
		k = new kij();
		utils=new EoS_Utils();
			bundle = this.getIntent().getExtras();
			pha=bundle.getDouble("estado");
			Te=bundle.getDouble("temperatura");
			useKij = bundle.getBoolean("a");
			
			 // A zero end becomes 1e-6, so onDraw's division by data1 never has a zero divisor.
			 data0 = bundle.getFloat("pinicial");
			 data1 = bundle.getFloat("pfinal");
			 if(data0==0){
				 data0= 0.000001f;
			 }
			 if(data1==0){
				 data1=0.000001f;
			 }
			 compound = bundle.getStringArray("comp");
			 F = bundle.getDoubleArray("fr");
			 eosCode = bundle.getInt("EOFS");
			// Maps the screen's EOS code to the EOS type: 0 to 0, 2 to 1, 3 to 3, and any other
			// code, including 1, to 2.
			if (eosCode==0){
				eos_type=0;
				mr_type=0;
			}else if (eosCode==2){
				eos_type=1;
				mr_type=0;
			}else if (eosCode==3){
				eos_type=3;
				mr_type=0;
			}else{
				eos_type=2;
				mr_type=0;
			}
			// Only index 0 is examined: a placeholder first entry zeroes F[0] and sets off and
			// emptyCount, otherwise compoundCount is incremented. selectedCompound is therefore
			// compound[0].
			for (int i=0; i <compound.length; i++) { 
				if (i==0){ 
					selectedCompound = compound[i]; 
					if (selectedCompound.equals("PLEASE SELECT...")){
						F[i]=0;
						off=1;
						emptyCount++;
					} else { 
						off=0;
						compoundCount++;
					}
				} 
			}
			// Runs after the placeholder check, so a zeroed F[0] adds nothing to sumF.
			for (int i=0; i < F.length; i++) { 
					
					sumF=sumF+F[i]; 
			}
			
			// The database id of the first compound is looked up and stored in lc, which the
			// property loop below indexes by component.
			Cursor cursor = sqlite.getID(selectedCompound);
			
			int id1 = sqlite.getFormatList3(cursor);
			int[]lc={id1};
			
			 // Every per-component array is sized from F, so the composition array sets the
			 // component count for all solvers.
			 Tcd= new double[F.length];
			  Pcd= new double[F.length];
			  wd= new double[F.length];
			  ca= new double[F.length];
			  cb= new double[F.length];
			  cc= new double[F.length];
			  cd= new double[F.length];
			  kij=new double [F.length][F.length];
			  K= new double[F.length];
			  Psat= new double[F.length];
			  y= new double[F.length];
			  x= new double[F.length];
			  x1= new double[F.length];
			  phigas=new double[F.length];
			  philiq=new double[F.length];
			  zc=new double[F.length];
			  NC=new double[F.length];
			  Mw=new double[F.length];
			  A= new double [F.length];
			  y1= new double [F.length];
			  B2=new double [F.length];
			  

					// Loads each component's properties; phigas starts at 1 and philiq at 0 before
					// any solver fills them.
					for(int i=0;i<=F.length-1;i++){
						zc[i]=sqlite.getFormatList4(sqlite.getZC(lc[i]));
						 Tcd[i]=sqlite.getFormatList4(sqlite.getTC(lc[i]));
						 // The critical pressure is divided by 1.013 on load, to atm.
						 Pcd[i]=sqlite.getFormatList4(sqlite.getPC(lc[i]))/1.013;
						 wd[i]=sqlite.getFormatList4(sqlite.getw(lc[i]));
						 ca[i]=sqlite.getFormatList4(sqlite.getca(lc[i]));
						 cb[i]=sqlite.getFormatList4(sqlite.getcb(lc[i]));
						 cc[i]=sqlite.getFormatList4(sqlite.getcc(lc[i]));
						 cd[i]=sqlite.getFormatList4(sqlite.getcd(lc[i]));
						 Mw[i]=sqlite.getFormatList4(sqlite.getMW(lc[i]));
						 phigas[i]=1;
						 philiq[i]=0;
						}
					// With useKij, eosCode 1 takes values from k.srk and eosCode 2 from k.pr, each
					// keyed by the two compounds' database ids; every other case leaves a zero
					// matrix.
					if(useKij){
					if (eosCode==1){
						for (int i = 0; i < F.length; i++) {
							for (int j = 0; j < F.length; j++) {	
						kij[i][j] = k.srk(sqlite.getFormatList3(sqlite.getID(compound[i]))
								, sqlite.getFormatList3(sqlite.getID(compound[j])));

					}
				}
					} else if (eosCode==2){
						for (int i = 0; i < F.length; i++) {
							for (int j = 0; j < F.length; j++) {
						kij[i][j] = k.pr(sqlite.getFormatList3(sqlite.getID(compound[i]))
								, sqlite.getFormatList3(sqlite.getID(compound[j])));
							}
			} 
				} else {
					for (int i = 0; i < F.length; i++) {
						for (int j = 0; j < F.length; j++) {
					kij[i][j] = 0;
				}
			}
			}
			} else {
				for (int i = 0; i < F.length; i++) {
					for (int j = 0; j < F.length; j++) {
				kij[i][j] = 0;
			}
				}
			}
			// La base de datos ya no se usa en esta pantalla
			sqlite.cerrar();
				Log.d("sd", "aqui llega fijo");
				
				Log.d("sac", "meanwhile, en por debajo...");
					// Pm is the composition-weighted molar mass, sum F[i]*Mw[i]; for example F={1}
					// with Mw={18} gives 18.
					Pm=0;
					for(int i=0;i<F.length;i++){
						Pm=Pm+F[i]*Mw[i]; 
					}
			 p1=data0;
			 p2=data1;
					
			 Log.d("saf", "P1 vale " + p1);
			 Log.d("saf", "P2 vale " + p2);
			 // When pha is 0, temperatures come from Tb; otherwise they come from Td1, unless
			 // emptyCount is 5. The call order p1, p2, then the four interior points must stay
			 // as is, because Tsatp picks its pressure from how many times it has been called.
			 if (pha==0) {
				 // Interior pressures sit at fifths of the range: for p1=1 and p2=11 they are 3,
				 // 5, 7 and 9.
				 T1 = Tb(p1, F);
				 T2 = Tb(p2, F);
				 T3 = Tb(p1+(p2-p1)/5, F);
				 T4 = Tb(p1+2*((p2-p1)/5), F);
				 T5 = Tb(p1+3*((p2-p1)/5), F);
				 T6 = Tb(p1+4*((p2-p1)/5), F);

			 }  else {
			 
			// This branch uses Tb just as the pha==0 case does, then copies F into y.
			if(emptyCount==5){
				 T1 = Tb(p1, F);
				 T2 = Tb(p2, F);
				 T3 = Tb(p1+(p2-p1)/5, F);
				 T4 = Tb(p1+2*((p2-p1)/5), F);
				 T5 = Tb(p1+3*((p2-p1)/5), F);
				 T6 = Tb(p1+4*((p2-p1)/5), F);
				for(int i=0; i<F.length;i++){
					y[i]=F[i];
				}
			} else {
				 Log.d("asd", "aqui si");
				 T1 = Td1(p1, F);
				 Log.d("asd", "aqui?");
				 T2 = Td1(p2, F);
				 Log.d("asd", "y aqui?");
				 T3 = Td1(p1+(p2-p1)/5, F);
				 Log.d("asd", "y aqui?");
				 T4 = Td1(p1+2*((p2-p1)/5), F);
				 Log.d("asd", "y aqui?");
				 T5 = Td1(p1+3*((p2-p1)/5), F);
				 Log.d("asd", "y aqui?");
				 T6 = Td1(p1+4*((p2-p1)/5), F);
			}
		}
			 Log.d("afsa", "SACABÓOOOO");
				
			 Log.d("asfd", "tinicial de saturacion es: " + (T1-273.15));
			 Log.d("asfd", "tfinal de saturacion es: " + (T2-273.15));
			 Log.d("asd", "rango de " + data0 + " - " + data1);
			 Log.d("sad", "El componente es " + compound[0]);
			 
			 // The back button forwards the received extras, with EOFS rewritten from eosCode, to
			 // drawpure, and finishes this activity so it is not left on the back stack.
			 atr.setOnClickListener(new View.OnClickListener()
				{		
					@Override
					public void onClick(View v)
					{
						Intent in = new Intent (Lienzop3.this,
							drawpure.class);
						bundle.putInt("EOFS", eosCode);
						in.putExtras(bundle);
						startActivity(in);
						finish();
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
				});
	}
	/***********************************************************************************
	 * La clase <b>Lienzop4</b> es la clase donde se gestiona todo el dibujado de la 
	 * gráfica
	 ***********************************************************************************
	 */
	class Lienzop4 extends View 
	{
		public Lienzop4(Context ctext) 
		{
			super(ctext);
		}
		/**
		 * Draws axes, labels and six points at fixed pixel coordinates, reaching x=610 and y=860;
		 * nothing scales with the view size.
		 */
		@Override			 
		public void onDraw(Canvas canvas) 
		{
			paint.setColor(Color.BLACK);
			paint.setStrokeWidth(4);
			float[] pts=new float[50];
			float[] temp=new float[12];
			
			// paso1 is one fifth of the pressure range and paso2 one fifth of T2-T1. paso2
			// interpolates temperatures linearly for the temp labels and does not use T3..T6.
			float paso1=(data1-data0)/5;
			float paso2=(float) ((T2-T1)/5);
			float Pr1,Pr2, Pr3, Pr4, Pr5, Pr6;
			// Kelvin to Celsius; Pr3..Pr6 belong to the interior pressures in the order onCreate
			// computed them.
			Pr1= (float) (((float) T1-273.15));
			Pr2= (float) (((float) T2-273.15));
			Pr3= (float) (((float) T3-273.15));
			Pr4= (float) (((float) T4-273.15));
			Pr5= (float) (((float) T5-273.15));
			Pr6= (float) (((float) T6-273.15));
			
			// pts holds 12 segments as x0,y0,x1,y1 groups: the vertical axis at x=150 from y=190
			// to 810, the horizontal axis at y=810 from x=150 to 610, five ticks on the vertical
			// axis at y=290..690 in steps of 100, and five on the horizontal axis at x=230..550 in
			// steps of 80. pts[48] and pts[49] stay 0.
			pts[0]=150;
			pts[1]=190;
			pts[2]=150;
			pts[3]=810;
			
			pts[4]=150;
			pts[5]=810;
			pts[6]=610;
			pts[7]=810;
			
			pts[8]=140;
			pts[9]=290;
			pts[10]=160;
			pts[11]=290;
			
			pts[12]=140;
			pts[13]=390;
			pts[14]=160;
			pts[15]=390;
			
			pts[16]=140;
			pts[17]=490;
			pts[18]=160;
			pts[19]=490;
			
			pts[20]=140;
			pts[21]=590;
			pts[22]=160;
			pts[23]=590;
			
			pts[24]=140;
			pts[25]=690;
			pts[26]=160;
			pts[27]=690;
			
			pts[28]=230;
			pts[29]=800;
			pts[30]=230;
			pts[31]=820;
			
			pts[32]=310;
			pts[33]=800;
			pts[34]=310;
			pts[35]=820;
			
			pts[36]=390;
			pts[37]=800;
			pts[38]=390;
			pts[39]=820;
			
			pts[40]=470;
			pts[41]=800;
			pts[42]=470;
			pts[43]=820;
			
			pts[44]=550;
			pts[45]=800;
			pts[46]=550;
			pts[47]=820;
								
			
			// temp interleaves pressure and temperature labels for the six tick positions; only
			// temp[10] and temp[11] are drawn below.
			temp[0]=data0;
			temp[1]=Pr1;
			temp[2]=data0+paso1;
			temp[3]=Pr1+paso2;
			temp[4]=data0+2*paso1;
			temp[5]=Pr1+2*paso2;
			temp[6]=data0+3*paso1;
			temp[7]=Pr1+3*paso2;
			temp[8]=data0+4*paso1;
			temp[9]=Pr1+4*paso2;
			temp[10]=data1;
			temp[11]=Pr2;
			
			canvas.drawLines(pts,paint);
			
			
		write.setColor(Color.BLACK);
		write.setTextSize(25);
		write1.setTextSize(60);
		write1.setStrokeWidth(5);
		// Draws the axis letters, the origin label, the top of each range (data1 at the right, Pr2
		// near the top tick) and the first compound's name as a title.
		canvas.drawText("P", 600, 860, write);
		canvas.drawText("T", 110, 220, write);

		canvas.drawText("0", 110, 860, write);
		canvas.drawText(String.format("%.1f", temp[10]), 525, 860, write);
		canvas.drawText(String.format("%.1f", temp[11]), 75, 300, write);
		canvas.drawText(compound[0],30,70,write1);
		
			
			puntos.setStrokeWidth(4);
			
			float posx1,posx2,posx3,posx4,posx5,posx6,posy1,posy2,posy3,posy4,posy5,posy6;
			// Pressure maps to x = 150 + 400*P/data1, so data1 lands on the last tick at x=550 and
			// zero on the axis. For data0=1 and data1=11, the first point is at about x=186.4 and
			// the second (P=3) at about 259.1.
			posx1= 150+400*data0/data1;
			posx2= 150+400*(data0+paso1)/data1;
			posx3= 150+400*(data0+2*paso1)/data1;
			posx4= 150+400*(data0+3*paso1)/data1;
			posx5= 150+400*(data0+4*paso1)/data1;
			posx6= 150+400*data1/data1;
			
			// Temperature in Celsius maps to y = 810 - 510*T/Pr2, so Pr2 lands at y=300 and 0 °C
			// on the horizontal axis; with Pr1=50 and Pr2=100, posy1 is 555. A Pr2 of zero makes
			// these float divisions give infinity or NaN.
			posy1= 810-510*Pr1/Pr2;
			posy2= 810-510*Pr3/Pr2;
			posy3= 810-510*Pr4/Pr2;
			posy4= 810-510*Pr5/Pr2;
			posy5= 810-510*Pr6/Pr2;
			posy6= 810-510*Pr2/Pr2;
			
			canvas.drawPoint(posx1, posy1, puntos);
			canvas.drawPoint(posx2, posy2, puntos);
			canvas.drawPoint(posx3, posy3, puntos);
			canvas.drawPoint(posx4, posy4, puntos);
			canvas.drawPoint(posx5, posy5, puntos);
			canvas.drawPoint(posx6, posy6, puntos);
			
			// Red one-pixel segments join consecutive points in pressure order.
			unir.setStrokeWidth(1);
			unir.setColor(Color.RED);
			canvas.drawLine(posx1, posy1, posx2, posy2, unir);
			canvas.drawLine(posx2, posy2, posx3, posy3, unir);
			canvas.drawLine(posx3, posy3, posx4, posy4, unir);
			canvas.drawLine(posx4, posy4, posx5, posy5, unir);
			canvas.drawLine(posx5, posy5, posx6, posy6, unir);
			
		}
	}	

	/**
	 * Computes departure-corrected properties at (T,P) for mixture F and stores them in the shared
	 * fields. H and S are eos.hid() and eos.sid() minus DH and DS, V comes from V(Z), then U=H-PV,
	 * G=H-TS and B=H-PV-TS. Each is computed once for root Z1 and once for root Z0 (the l-suffixed
	 * fields).
	 */
	public void standard(double T,double P){
		// For eos_type 3, the energy and entropy fields come from a type-1 EOS, and a second
		// type-3 EOS then replaces only Z1, Z0, V and Vl. This branch ends with eos_type back at 3
		// and eos holding the type-3 instance.
		if (eos_type==3){
			eos_type=1;
				eos=new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,P,kij,eos_type,mr_type);
				Z1 = eos.Z(1);
				Z0 = eos.Z(0);
				  
				  DPH=eos.DH(Z1);
				  DPH2=eos.DH(Z0);
				  H =eos.hid()-DPH;
				  Hl=eos.hid()-DPH2;
				  DPS = eos.DS(Z1);
				  DPS2 = eos.DS(Z0);
				  S = eos.sid() - DPS;
				  Sl=eos.sid()-DPS2;
				  V=eos.V(Z1);
				  Vl=eos.V(Z0);
				  U=H-P*V;
				  Ul=Hl-P*Vl;
				  G=H-T*S;
				  Gl=Hl-T*Sl;
				  B=H-V*P-T*S;
				  Bl=Hl-Vl*P-T*Sl;
				  eos_type=3;
				  eos=new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,P,kij,eos_type,mr_type);
				  Z1 = eos.Z(1);
					Z0 = eos.Z(0);
					V=eos.V(Z1);
					  Vl=eos.V(Z0);
		
		} else {
		eos=new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,P,kij,eos_type,mr_type);
		Z1 = eos.Z(1);
		Z0 = eos.Z(0);

		  
		  DPH=eos.DH(Z1);
		  DPH2=eos.DH(Z0);
		  H =eos.hid()-DPH;
		  Hl=eos.hid()-DPH2;
		  DPS = eos.DS(Z1);
		  DPS2 = eos.DS(Z0);
		  S = eos.sid() - DPS;
		  Sl=eos.sid()-DPS2;
		  V=eos.V(Z1);
		  Vl=eos.V(Z0);
		  U=H-P*V;
		  Ul=Hl-P*Vl;
		  G=H-T*S;
		  Gl=Hl-T*Sl;
		  B=H-V*P-T*S;
		  Bl=Hl-Vl*P-T*Sl;
			}
	}
	
	/**
	 * Solves sum((K-1)z/(1+(K-1)r)) = 0 for r by Newton steps from r=0.5, at most 1000 of them,
	 * stopping when a step moves r by less than 1e-7. dff is the negated derivative, so r+ff/dff
	 * is the Newton update. For example K={2,0.5} with z={0.5,0.5} gives ff=0 at r=0.5, so 0.5 is
	 * returned.
	 */
	public double RF(double[]K, double[]z){
		double ff,dff,root=0.5,aaa=0.5,resta;
		for(int j=0;j<1000;j++){
		ff=0;
		dff=0;
		for(int i=0;i<F.length;i++){
			ff=ff+((K[i]-1)*z[i])/(1+(K[i]-1)*root);
			dff=dff+(Math.pow((K[i]-1), 2)*z[i])/(Math.pow(1+(K[i]-1)*root,2));
		}
		root =root+ff/dff;
		resta=root-aaa;
		if(Math.abs(resta)<1E-7){
			break;
		}
		aaa=root;
		}
		return root;
	}
	
	
	/**
	 * Finds a saturation pressure at temperature T for feed F taken as the vapour (y=F), returns
	 * it and leaves it in Pb. An ideal estimate from Psatp is refined by successive substitution
	 * on K=philiq/phigas, then by Newton on 1-sum(F/K) with a 1e-6 forward difference in pressure,
	 * for up to 1000 outer passes. On convergence, standard(T,Pb) fills the property fields, frac
	 * is 1 and x is cleared.
	 */
	public double Pd(double T, double[]F){
		for(int i=0;i<F.length;i++){
			y[i]=F[i];
		}
		// Both branches run the same steps; for eos_type 3 the work is done with type 1, and 3 is
		// restored before standard and on exit.
		if (eos_type==3){
			eos_type=1;
		
		// The guess adds F-weighted Psatp values to whatever Pb already holds; Psatp uses the
		// activity's Te, not the T argument.
		for(int i=0;i<F.length;i++){
			if(F[i]>0){
			Pb=Pb+F[i]*Psatp(i);
			}
		}
		
		Log.d("asd", "WASAA");
		// With K=Psat/Pb, 1-Pb*sum(F/Psat) is linear in Pb, so one step reaches Pb=1/sum(F/Psat).
		// For example F={0.5,0.5} with Psat={1,4} gives 1.6, and the next pass only confirms it.
		for(int j=0;j<1000;j++){

			double ff=0,dff=0,Pbant=Pb;
			 for(int i=0;i<F.length;i++){
				 if(F[i]>0.0){
				 Psat[i]=Psatp(i);
			 }else{
				 Psat[i]=1.0;
			 }
				 if(F[i]==0){
				 K[i]=1;
				 }else{
				 K[i]=Psat[i]/Pb;
				 }
				 x[i]=y[i]/K[i];
			 }
			 for(int n=0;n<F.length;n++){
				 ff=ff+(F[n]/K[n]);
				 dff=dff+(F[n]/Psat[n]);
			 }
			 ff=1-ff;
			 Pb=Pbant+(ff/dff);
			 lastPb=Pb;
			 if(Math.abs(Pb-Pbant)<0.000001) {
					 break;
			}
		}
		Log.d("asd", "WASAAAAAAAAAA");
		// Outer Newton loop on pressure; each pass first converges x at the current Pb.
		for(int k=0;k<1000;k++){
			double Pbant=Pb;
				// Successive substitution: fugacity coefficients from the EOS at (T,Pb) give K,
				// and x=F/K is repeated until the summed change in x falls below 1e-6 or 1000
				// passes end.
				for(int j=0;j<1000;j++){
					double[] A= new double [F.length];
					for(int i=0;i<F.length;i++){
						x1[i]=x[i];
				}
				eos=new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb,kij,eos_type,mr_type);
				
				for(int i=0;i<F.length;i++){

				if(y[i]==0){
					phigas[i]=1.0;
				}else{
					phigas[i]=eos.fhi(i,1);
				}

				if(F[i]==0){
					philiq[i]=0.0;
				}else{
				philiq[i]=eos.fhi(i,0);
				}

				if(F[i]==0){
				K[i]=1.0;
				}else{

				K[i]=philiq[i]/phigas[i];
				}

				x[i]=F[i]/K[i];
				A[i]=Math.abs((x[i]-x1[i]));
				}
			double dif=0;
			for(int n=0;n<F.length;n++){
				dif=dif+A[n];
			}
				if(dif<0.000001){
				    break;
				} 
			}
		Log.d("asef", "FOR PASADO!!!");
			// A second EOS at Pb+1e-6 gives K2, so dff is a forward-difference slope of sum(F/K).
			// Zero K entries are replaced by 1e-6 first to keep F/K finite.
			eos=new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb+1.0E-6,kij,eos_type,mr_type);
			double[] K2= new double [F.length];
				for(int i=0;i<F.length;i++){

				if(y[i]==0){
				phigas[i]=1.0;
				}else{
				phigas[i]=eos.fhi(i,1);
				}
				
				if(F[i]==0){
				philiq[i]=0.0;
				}else{
				philiq[i]=eos.fhi(i,0);
				}

				if(F[i]==0){
				K2[i]=1.0;
				}else{
				K2[i]=philiq[i]/phigas[i];
				}
				}
				double ff=0,dff=0;
				for(int n=0;n<F.length;n++){
					if(K[n]==0.0){
						K[n]=1.0E-6;
					}
					if(K2[n]==0.0){
						K2[n]=1.0E-6;
					}
					ff=ff+(F[n]/K[n]);
					dff=dff+((F[n]/K[n])-(F[n]/K2[n]))/1.0E-6;
				}
				ff=1-ff;
				Pb=Pbant-(ff/dff);
				Log.d("asd", "Pb es " + Pb);
				Log.d("asd", "Pbant es " + Pbant);
				// Converged when a step moves Pb by less than 1e-6; x is zeroed after standard has
				// run.
				if(Math.abs(Pb-Pbant)<1.0E-6){
				    eos_type=3;
					standard(T,Pb);
				    frac=1.0;
				    for(int i=0;i<F.length;i++){
					 x[i]=0.0;
				    }
				break;
					}
			}
			eos_type=3;
		}else {
		
			// Same procedure as the branch above, with eos_type left as given.
			for(int i=0;i<F.length;i++){
				if(F[i]>0){
				Pb=Pb+F[i]*Psatp(i);
				}
			}
			
			Log.d("asd", "WASAA");
			for(int j=0;j<1000;j++){

				double ff=0,dff=0,Pbant=Pb;
				 for(int i=0;i<F.length;i++){
					 if(F[i]>0.0){
					 Psat[i]=Psatp(i);
				 }else{
					 Psat[i]=1.0;
				 }
					 if(F[i]==0){
					 K[i]=1;
					 }else{
					 K[i]=Psat[i]/Pb;
					 }
					 x[i]=y[i]/K[i];
				 }
				 for(int n=0;n<F.length;n++){
					 ff=ff+(F[n]/K[n]);
					 dff=dff+(F[n]/Psat[n]);
				 }
				 ff=1-ff;
				 Pb=Pbant+(ff/dff);
				 lastPb=Pb;
				 if(Math.abs(Pb-Pbant)<0.000001) {
						 break;
				}
			}
			Log.d("asd", "WASAAAAAAAAAA");
			for(int k=0;k<1000;k++){
				double Pbant=Pb;
					for(int j=0;j<1000;j++){
						double[] A= new double [F.length];
						for(int i=0;i<F.length;i++){
						x1[i]=x[i];
					}
					eos=new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb,kij,eos_type,mr_type);
					for(int i=0;i<F.length;i++){

					if(y[i]==0){
					phigas[i]=1.0;
					}else{
					phigas[i]=eos.fhi(i,1);
					}

					if(F[i]==0){
					philiq[i]=0.0;
					}else{
					philiq[i]=eos.fhi(i,0);
					}

					if(F[i]==0){
					K[i]=1.0;
					}else{

					K[i]=philiq[i]/phigas[i];
					}

					x[i]=F[i]/K[i];
					A[i]=Math.abs((x[i]-x1[i]));
					}
				double dif=0;
				for(int n=0;n<F.length;n++){
				dif=dif+A[n];
				}
					if(dif<0.000001){
					    break;
					} 
				}
				Log.d("asef", "FOR PASADO!!!");
					eos=new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb+1.0E-6,kij,eos_type,mr_type);
					double[] K2= new double [F.length];
					
					for(int i=0;i<F.length;i++){

					if(y[i]==0){
					phigas[i]=1.0;
					}else{
					phigas[i]=eos.fhi(i,1);
					}
					
					if(F[i]==0){
					philiq[i]=0.0;
					}else{
					philiq[i]=eos.fhi(i,0);
					}

					if(F[i]==0){
					K2[i]=1.0;
					}else{
					K2[i]=philiq[i]/phigas[i];
					}
					}
					double ff=0,dff=0;
					for(int n=0;n<F.length;n++){
						if(K[n]==0.0){
							K[n]=1.0E-6;
						}
						if(K2[n]==0.0){
							K2[n]=1.0E-6;
						}
						ff=ff+(F[n]/K[n]);
						dff=dff+((F[n]/K[n])-(F[n]/K2[n]))/1.0E-6;
					}
					ff=1-ff;
					Pb=Pbant-(ff/dff);
					Log.d("asd", "Pb es " + Pb);
					Log.d("asd", "Pbant es " + Pbant);
					if(Math.abs(Pb-Pbant)<1.0E-6){
						standard(T,Pb);
					    frac=1.0;
					    for(int i=0;i<F.length;i++){
						 x[i]=0.0;
					    }
					break;
						}
				}				
			}
	return Pb;
	}
	
	/**
	 * Returns the temperature at pressure P where a liquid of composition F (x=F) satisfies
	 * sum(F*K)=1, with K=philiq/phigas from the EOS. The Tsatp guess sets single-component
	 * K=Psat/P and y=K*x. Up to 10 outer Newton passes each run up to 10 substitution passes on y,
	 * and a 1e-6 forward difference in temperature gives the slope. On convergence, frac is 0,
	 * standard(Tb,P) runs and y is cleared; the result also stays in the Tb field that Td1 shares.
	 */
	public double Tb(double P,double[]F){
		for(int i=0;i<F.length;i++){
			x[i]=F[i];
		}
		Tb=1;
		// With eos_type 3, the iteration runs as type 1 and switches back to 3 when the outer
		// Newton loop converges, just before standard(), or when all 10 outer passes end.
		if (eos_type==3){
			eos_type=1;
		
		for(int i=0;i<F.length;i++){
			if(F[i]>0){
				// Tb starts again from 1 on every call, so the guess is 1 plus the F*Tsatp terms.
				Tb=Tb+F[i]*Tsatp(i);
				lastTb=Tb;
			}
				// F[i]/F[i] is 1.0 for any nonzero F[i], giving a one-component feed for that
				// component's Psat. For F[i]==0 it is NaN, and K[i] is then set to 1 without
				// reading this EOS.
				double[] single={F[i]/F[i]};
				 eos=new EOS(single, Tcd, Pcd, wd, ca, cb, cc, cd,Tb,P,kij,eos_type,mr_type);
				if(F[i]==0){
				K[i]=1;
				}else{
				K[i]=eos.Psat()/P;
				}
						
				y[i]=K[i]*x[i];
			}
		// If no step moves Tb by less than 1e-6 within 10 outer passes, the last Newton estimate
		// is returned without calling standard.
		for(int k=0;k<10;k++){
			double[]y1=new double [F.length];
			double Tbant=Tb;
			for(int j=0;j<10;j++){
				double[]A=new double [F.length];
				for(int i=0;i<F.length;i++){
					y1[i]=y[i];
				}
				for(int i=0;i<F.length;i++){
				// The EOS is rebuilt for each i with the same arguments, so every component's
				// coefficients come from the same (Tb,P) state.
				eos = new EOS(F, Tcd, Pcd, wd, ca, cb, cc, cd, Tb, P,kij,eos_type,mr_type);
				if(y[i]==0){
				phigas[i]=1.0;
				}else{
				phigas[i]=eos.fhi(i,1);
				}
				
				if(F[i]==0){
				philiq[i]=0.0;
				}else{
				philiq[i]=eos.fhi(i,0);
				}
				
				if(F[i]==0){
				K[i]=1.0;
				}else{
				K[i]=philiq[i]/phigas[i];
				}

				y[i]=K[i]*F[i];
				A[i]=Math.abs((y[i]-y1[i]));
				}
				double dif=0;
				for(int n=0;n<F.length;n++){
					dif=dif+A[n];
				}
				if(dif<0.000001){
				    break;
				} 
				}
				double[] K2= new double [F.length];
				for(int i=0;i<F.length;i++){
					eos=new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb+1.0E-6,P,kij,eos_type,mr_type);
					if(y[i]==0){
					phigas[i]=1.0;
					}else{
					phigas[i]=eos.fhi(i,1);
					}
					
					if(F[i]==0){
					philiq[i]=0.0;
					}else{
					philiq[i]=eos.fhi(i,0);
					}
					
					if(F[i]==0){
					K2[i]=1.0;
					} else{
					K2[i]=philiq[i]/phigas[i];
					}	
			}	
				// ff is 1-sum(F*K) and dff the forward-difference slope of sum(F*K), so
				// Tbant+ff/dff is a Newton step. For example, a sum of 0.9 with a slope of 0.02
				// per kelvin moves Tb up by 5.
				double ff=0,dff=0;
				for(int n=0;n<F.length;n++){
				ff=ff+F[n]*K[n];
				dff=dff+F[n]*(K2[n]-K[n])/1.0E-6;
				}
				ff=1-ff;
				Tb=Tbant+(ff/dff);
			if(Math.abs(Tb-Tbant)<1.0E-6){
				eos_type=3;
				frac=0.0;
				standard(Tb,P);
				for(int i=0;i<F.length;i++){
				y[i]=0.0;
				}
			break;
				}
			}
			eos_type=3;
		} else {

			// Same procedure as the branch above, with eos_type left as given.
			for(int i=0;i<F.length;i++){
				if(F[i]>0){
					Tb=Tb+F[i]*Tsatp(i);
					lastTb=Tb;
				}
					double[] single={F[i]/F[i]};
					 eos=new EOS(single, Tcd, Pcd, wd, ca, cb, cc, cd,Tb,P,kij,eos_type,mr_type);
					if(F[i]==0.0){
					K[i]=1.0;
					}else{
					K[i]=eos.Psat()/P;
					}
					
					y[i]=K[i]*x[i];
				}
			for(int k=0;k<10;k++){
				double[]y1=new double [F.length];
				double Tbant=Tb;
				for(int j=0;j<10;j++){
					double[]A=new double [F.length];
					for(int i=0;i<F.length;i++){
						y1[i]=y[i];
					}
					for(int i=0;i<F.length;i++){
					eos = new EOS(F, Tcd, Pcd, wd, ca, cb, cc, cd, Tb, P,kij,eos_type,mr_type);
					if(y[i]==0.0){
					phigas[i]=1.0;
					}else{
					phigas[i]=eos.fhi(i,1);	
					}
					if(F[i]==0.0){
					philiq[i]=0.0;
					}else{
					philiq[i]=eos.fhi(i,0);
					}
					
					if(F[i]==0.0){
					K[i]=1.0;
					}else{
					K[i]=philiq[i]/phigas[i];
					}
					
					y[i]=K[i]*F[i];
					A[i]=Math.abs((y[i]-y1[i]));
					}
					double dif=0;
					for(int n=0;n<F.length;n++){
						dif=dif+A[n];
					}
					if(dif<0.000001){
					    break;
					}
					}
					double[] K2= new double [F.length];
					for(int i=0;i<F.length;i++){
						eos=new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb+1.0E-6,P,kij,eos_type,mr_type);
						if(y[i]==0.0){
						phigas[i]=1.0;
						}else{	
						phigas[i]=eos.fhi(i,1);
						}
						if(F[i]==0.0){
						philiq[i]=0.0;
						}else{
						philiq[i]=eos.fhi(i,0);
						}
						if(F[i]==0.0){
						K2[i]=1.0;
						}else{
						K2[i]=philiq[i]/phigas[i];
						}
					}
					double ff=0,dff=0;
					for(int n=0;n<F.length;n++){
					ff=ff+F[n]*K[n];
					dff=dff+F[n]*(K2[n]-K[n])/1.0E-6;
					}
					ff=1-ff;
					Tb=Tbant+(ff/dff);
				if(Math.abs(Tb-Tbant)<1.0E-6){
					frac=0.0;
					standard(Tb,P);
					for(int i=0;i<F.length;i++){
					y[i]=0.0;
					}
				break;
					}
				}
			}
		return Tb;
	}
	
	/**
	 * Returns the temperature at pressure P where a vapour of composition F (y=F) satisfies
	 * sum(F/K)=1, mirroring Tb with the roles of x and y swapped. Each nonzero component resets Tb
	 * to 1 before adding F[i]*Tsatp(i), so the guess comes from the last nonzero component alone.
	 * Each such component also advances saturationStep once. On convergence, standard(Tb,P) runs,
	 * frac is 1 and x is cleared.
	 */
	public double Td1(double P, double[]F){
		for(int i=0;i<F.length;i++){
			y[i]=F[i];
		}
		if (eos_type==3){
			eos_type=1;
		
		for(int i=0;i<F.length;i++){
			if(F[i]>0){
				Tb=1;
				Tb=Tb+F[i]*Tsatp(i);
				lastTb=Tb;
			}
				double[] single={F[i]/F[i]};
				 eos=new EOS(single, Tcd, Pcd, wd, ca, cb, cc, cd,Tb,P,kij,eos_type,mr_type);
				if(F[i]==0){
				K[i]=1;
				}else{
				K[i]=eos.Psat()/P;
				}
						
				x[i]=y[i]/K[i];
			}
		// Same 10-by-10 pass limits as Tb; the inner passes update x=F/K until the summed change
		// falls below 1e-6.
		for(int k=0;k<10;k++){
			double Tbant=Tb;
			for(int j=0;j<10;j++){
			double[]A=new double [F.length];
				for(int i=0;i<F.length;i++){
					x1[i]=x[i];
				}
				eos = new EOS(F, Tcd, Pcd, wd, ca, cb, cc, cd, Tb, P,kij,eos_type,mr_type);
				for(int i=0;i<F.length;i++){
				if(y[i]==0){
				phigas[i]=1.0;
				}else{
				phigas[i]=eos.fhi(i,1);
				}
				
				if(F[i]==0){
				philiq[i]=0.0;
				}else{
				philiq[i]=eos.fhi(i,0);
				}
				
				if(F[i]==0){
				K[i]=1.0;
				}else{
				K[i]=philiq[i]/phigas[i];
				}
				
				x[i]=F[i]/K[i];
				A[i]=Math.abs((x[i]-x1[i]));
				}
			double dif=0;
			for(int n=0;n<F.length;n++){
				dif=dif+A[n];
				}
			if(dif<0.000001){
			    break;
			    }
			}
			eos = new EOS(F, Tcd, Pcd, wd, ca, cb, cc, cd, Tb+1.0E-6, P,kij,eos_type,mr_type);
			double[] K2= new double [F.length];
			for(int i=0;i<F.length;i++){
				if(y[i]==0){
				phigas[i]=1.0;
				}else{
				phigas[i]=eos.fhi(i,1);
				}
				
				if(F[i]==0){
				philiq[i]=0.0;
				}else{
				philiq[i]=eos.fhi(i,0);
				}
				
				if(F[i]==0){
				K2[i]=1.0;
				}else{
				K2[i]=philiq[i]/phigas[i];
				}
			}
			// ff is 1-sum(F/K), and dff is the slope of sum(F/K) over 1e-6 in temperature. Because
			// dff subtracts F/K2 from F/K, Tbant-ff/dff is the Newton step here.
			double ff=0,dff=0;
			for(int n=0;n<F.length;n++){
				ff=ff+F[n]/K[n];
				dff=dff+((F[n]/K[n])-(F[n]/K2[n]))/1.0E-6;
			}
			Log.d("ass","phigas vale " + phigas[0]);
			Log.d("ass", "philiq vale " + philiq[0]);
			ff=1-ff;
			Tb=Tbant-(ff/dff);
			if(Math.abs(Tb-Tbant)<1.0E-6){	
				eos_type=3;
				standard(Tb,P);
				frac=1.0;
					for(int i=0;i<F.length;i++){
					x[i]=0.0;
					}
				break;
			}
			}
			eos_type=3;
		} else {

			// Same steps as the branch above, with eos_type left as given.
			for(int i=0;i<F.length;i++){
				if(F[i]>0){
					Tb=1;
					Tb=Tb+F[i]*Tsatp(i);
					lastTb=Tb;
				}
					double[] single={F[i]/F[i]};
					 eos=new EOS(single, Tcd, Pcd, wd, ca, cb, cc, cd,Tb,P,kij,eos_type,mr_type);
					if(F[i]==0){
					K[i]=1;
					}else{
					K[i]=eos.Psat()/P;
					}
							
					x[i]=y[i]/K[i];
				}
			for(int k=0;k<10;k++){
				double Tbant=Tb;
				for(int j=0;j<10;j++){
				double[]A=new double [F.length];
					for(int i=0;i<F.length;i++){
						x1[i]=x[i];
					}
					eos = new EOS(F, Tcd, Pcd, wd, ca, cb, cc, cd, Tb, P,kij,eos_type,mr_type);
					for(int i=0;i<F.length;i++){
					if(y[i]==0){
					phigas[i]=1.0;
					}else{
					phigas[i]=eos.fhi(i,1);
					}
					
					if(F[i]==0){
					philiq[i]=0.0;
					}else{
					philiq[i]=eos.fhi(i,0);
					}
					
					if(F[i]==0){
					K[i]=1.0;
					}else{
					K[i]=philiq[i]/phigas[i];
					}
					
					x[i]=F[i]/K[i];
					A[i]=Math.abs((x[i]-x1[i]));
					}
				double dif=0;
				for(int n=0;n<F.length;n++){
					dif=dif+A[n];
					}
				if(dif<0.000001){
				    break;
				    }
				}
				eos = new EOS(F, Tcd, Pcd, wd, ca, cb, cc, cd, Tb+1.0E-6, P,kij,eos_type,mr_type);
				double[] K2= new double [F.length];
				for(int i=0;i<F.length;i++){
					if(y[i]==0){
					phigas[i]=1.0;
					}else{
					phigas[i]=eos.fhi(i,1);
					}
					
					if(F[i]==0){
					philiq[i]=0.0;
					}else{
					philiq[i]=eos.fhi(i,0);
					}
					
					if(F[i]==0){
					K2[i]=1.0;
					}else{
					K2[i]=philiq[i]/phigas[i];
					}
				}
				double ff=0,dff=0;
				for(int n=0;n<F.length;n++){
					ff=ff+F[n]/K[n];
					dff=dff+((F[n]/K[n])-(F[n]/K2[n]))/1.0E-6;
				}
				Log.d("ass", "phigas vale " + phigas[0]);
				Log.d("ass", "philiq vale " + philiq[0]);
				ff=1-ff;
				Tb=Tbant-(ff/dff);
				if(Math.abs(Tb-Tbant)<1.0E-6){	
					standard(Tb,P);
					frac=1.0;
						for(int i=0;i<F.length;i++){
						x[i]=0.0;
						}
					break;
				}
				}
			}
		return Tb;
	}

	/**
	 * Estimates component i's vapour pressure at the activity temperature Te, converted from
	 * Celsius to kelvin, with a reduced-temperature correlation: fo and f1 are functions of
	 * T/Tcd[i], combined through wd[i]. At T equal to Tcd[i], both fo and f1 are within 1e-4 of
	 * zero, so the result is about Pcd[i]. Components with F[i]==0 return 0.
	 */
	public double Psatp(int i){
		double T= Te+273.15, fo, f1,res;
		fo=(5.92714-(6.09648/(T/Tcd[i]))-(1.28862*Math.log(T/Tcd[i]))+(0.169347*Math.pow(T/Tcd[i],6)));
		f1=(15.2518-(15.6875/(T/Tcd[i]))-(13.4720*Math.log(T/Tcd[i]))+(0.43577*Math.pow(T/Tcd[i],6)));
		  if( F[i]==0){
			  res= 0.0;
		  } else {
			  // Pcd[i] is already in atm, divided by 1.013 on load.
			  res=Pcd[i]*Math.exp((fo+wd[i]*f1));
		  }
		return res;
	}
	
	
	/**
	 * Inverts the correlation used by Psatp. For each component, Newton steps on the reduced
	 * temperature Tr solve ln(Pre/Pcd[i]) = fo(Tr)+wd[i]*f1(Tr), then Tr*Tcd[i] is stored (0 for
	 * absent components) and entry j is returned. All components are solved on every call even
	 * though only one is returned.
	 */
	public double Tsatp(int j){
		double[] TTb = new double [F.length];
		double Tr=100,T0,Tbant,fo,f1,res,dres,ob,Tbb,Pre;
		// saturationStep picks Pre: 0 and 1 are the range ends and 2 to 5 the interior fifths,
		// matching the call order in onCreate, while later calls use 10.0. Values are read
		// straight from the bundle, so the zero-to-1e-6 substitution in onCreate does not apply
		// here.
		if(saturationStep==0){
			Pre=bundle.getFloat("pinicial");
		} else if (saturationStep==1){
			Pre=bundle.getFloat("pfinal");
		} else if (saturationStep==2){
			Pre=bundle.getFloat("pinicial")+((bundle.getFloat("pfinal")-bundle.getFloat("pinicial"))/5);
		}else if (saturationStep==3){
			Pre=bundle.getFloat("pinicial")+(2*(bundle.getFloat("pfinal")-bundle.getFloat("pinicial"))/5);
		} else if (saturationStep==4){
			Pre=bundle.getFloat("pinicial")+(3*(bundle.getFloat("pfinal")-bundle.getFloat("pinicial"))/5);
		} else if (saturationStep==5){
			Pre=bundle.getFloat("pinicial")+(4*(bundle.getFloat("pfinal")-bundle.getFloat("pinicial"))/5);
		} else {
			Pre=10.0;
		}
			  for (int i=0; i < F.length; i++) {
				  // Tr starts at 100 only for the first component; later components start from the
				  // previous one's result. At most 100 steps run, ending when Tr moves by less
				  // than 1e-6.
				  for(int k=0;k<100;k++){
					Tbant=Tr;
					fo=(5.92714-(6.09648/(Tr))-(1.28862*Math.log(Tr))+(0.169347*Math.pow(Tr,6)));
					f1=(15.2518-(15.6875/(Tr))-(13.4720*Math.log(Tr))+(0.43577*Math.pow(Tr,6)));
					res= Math.log(Pre/Pcd[i])-fo-wd[i]*f1;
					// dres is d(fo+wd*f1)/dTr (for example 6*0.169347=1.016082 for the Tr^5 term)
					// and res the negated residual, so Tr+res/dres is the Newton update. With Pre
					// equal to Pcd[i], the root lies near Tr=1 and the result near Tcd[i].
					dres=(6.09648/Math.pow(Tr,2))-(1.28862/Tr)+(1.016082*Math.pow(Tr,5))+wd[i]*((15.6875/Math.pow(Tr,2))+(-13.472/Tr)+(2.61462*Math.pow(Tr,5)));
					Tr=Tr+res/dres;
					T0=Math.abs(Tr-Tbant);
				    if(T0<1.0E-6){
						break;
				    }
				}
			  if (F[i] == 0.0) {
				 ob = 0.0;
			  } else {
				  ob=1.0;
			  }
			  Tbb=Tr*Tcd[i];
			  TTb[i]=ob*Tbb;	  
			}
			// Advanced once per call, whatever j is, so the count of earlier calls fixes which
			// pressure the next call uses.
			saturationStep++;
	return TTb[j];
	}
}
