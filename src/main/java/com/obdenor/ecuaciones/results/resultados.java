/*
 * Shows equation-of-state results for a mixture of up to six components whose names, fractions and
 * conditions arrive as Intent extras. An AsyncTask drives the work. onPreExecute reads the extras,
 * rescales the feed, loads critical data and interaction parameters from SQLite and fills the
 * header views. doInBackground then runs a two-phase flash when T and P are both known, a
 * saturation pressure when P is negative, or a saturation temperature when Te is -2000, and
 * onPostExecute formats the outcome. The solvers share state through fields: they write x, y, K,
 * frac, Pb, Tb and the property fields filled by standard, and textx and texty read them
 * afterwards.
 */
package com.obdenor.ecuaciones.results;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdenor.ecuaciones.R;
import com.obdenor.ecuaciones.data.componentes;
import com.obdenor.ecuaciones.data.kij;
import com.obdenor.ecuaciones.sql.SQLite;
import com.obdenor.ecuaciones.tools.EOS;
import com.obdenor.ecuaciones.tools.EoS_Utils;

import java.io.IOException;
import java.text.DecimalFormat;

/**
 * All calculation state lives in instance fields, so each screen instance runs one calculation;
 * the per-component arrays stay null until onPreExecute allocates them.
 */
@SuppressLint("HandlerLeak")
public class resultados extends Activity{
	
	/**
	 * Model selector passed to EOS. It stays -1 until onPreExecute maps the EOFS extra: 0 gives 0,
	 * 2 gives 1, 3 gives 3 and any other value gives 2. Value 3 is switched to 1 while standard
	 * and the saturation solvers iterate.
	 */
	private int eos_type = -1;
	/**
	 * Second EOS selector; every branch in onPreExecute sets it to 0.
	 */
	private int mr_type = -1;
	/**
	 * off counts unselected slots after the last selected one, since a selected slot resets it, so
	 * it reaches 6 only when all six are unselected. pu counts all unselected slots, so 5 means a
	 * single component. t holds the EOFS extra. dd is 1 only when both P and Te were given.
	 */
	private int off,t,dd,pu;
	/**
	 * Number of selected components, printed at the head of the component list.
	 */
	private int n = 0;
	/**
	 * Te is the input temperature in ºC, with -2000 meaning unknown; T is Te in kelvin; a negative
	 * P means the pressure is unknown. frac is the vapor fraction (0 liquid, 1 vapor), Pb receives
	 * the saturation pressure, Z1 and Z0 are the vapor and liquid roots, and the l-suffixed
	 * properties belong to the liquid root.
	 */
	private double Te,T,P,pha,V,Vl,U,Ul,G,Gl,B,Bl,frac,Pb,Z0,Z1;
	/**
	 * Tb receives the saturation temperature; the solvers add their initial estimate onto it, so
	 * its start value becomes part of that estimate. sumF is the raw fraction total that decides
	 * rescaling and the no-data message.
	 */
	private double DPH,H,Hl,DPH2,S,Sl,DPS,DPS2,Tb=1.0,sumF=0.0;
	/**
	 * Pm is the feed's mean molar mass; Pmx and Pmy are the liquid and vapor molar masses, summed
	 * from 0 once, when the flash converges.
	 */
	private double Pm,Pmx,Pmy;
	double pp,ppp;
	/**
	 * scroll is what the touch listener returns, so true consumes touches and stops scrolling. ki
	 * chooses tabulated interaction parameters over zeros.
	 */
	private boolean scroll,ki;
	private TextView text01, text02, text03, text04, text05, text06;
	private Button bttonre01;
	private SQLite sqlite;
	private kij k;
	private String[] com_2;
	ScrollView resultados_2;
	private String component1,component2,component3,component4,component5,component6;
	private EoS_Utils utils;
	private tareaasinc tarea;
	/**
	 * Per-component arrays, all sized to F.length in onPreExecute: critical data, the ca to cd
	 * coefficients, K values, compositions x and y, previous-pass copies x1 and y1, and the change
	 * buffers A and B2.
	 */
	private double[] F,Tcd,Pcd,wd,ca,cb,cc,cd,Psat,K,y,x,x1,Mw,philiq,phigas,NC,zc,A,y1,B2;
	/**
	 * Binary interaction matrix indexed by slot, filled in onPreExecute and passed to every EOS.
	 */
	private double[][] kij;
	/**
	 * Touch-down coordinates, kept until the matching ACTION_UP so the swipe length can be
	 * measured.
	 */
	float downXValue, downYValue;
	private ProgressDialog dialog;
	boolean onKeyDown;
	/**
	 * Cleared when the user backs out, which stops onPostExecute from writing results.
	 */
	boolean on = true;
	DecimalFormat df1 = new DecimalFormat("#.#");
	final DecimalFormat df2 = new DecimalFormat("#.##");
	final DecimalFormat df4 = new DecimalFormat("#.####");
	/**
	 * sb collects the result text and sa the component list; neither is cleared during the
	 * screen's life.
	 */
	final StringBuffer sb = new StringBuffer();
	final StringBuffer sa = new StringBuffer(); 
	private Bundle bundle;
	private EOS eos;

	/**
	 * Runs the calculation off the UI thread. onPreExecute and onPostExecute run on the UI thread
	 * and do all view work; doInBackground only changes fields.
	 */
	private class tareaasinc extends AsyncTask<Void,Void,Boolean>{
		
		
		@Override
		protected Boolean doInBackground(Void... params) {
			// Stays -1 when no rule matches, for example with P negative and Te -2000; then no
			// branch runs and the task still reports success.
			int tipo_a_realizar=-1;
			// Uses the fractions already rescaled in onPreExecute.
			Pm = 0;
			for(int i=0;i<F.length;i++){
				Pm += F[i]*Mw[i];
			}
			T=Te+273.15;
			
			// A zero pressure was already replaced by 1e-6, so it counts as known and leads to the
			// flash.
			if(P>0&&Te>-2000){tipo_a_realizar=0;}
			else{
				if(P<0&&Te>-2000){tipo_a_realizar=1;}
				else{if (P>0&&Te==-2000){tipo_a_realizar=2;}}
			}
			
			switch (tipo_a_realizar){
			
			case 0:
			
			// Fills Z, H, S, U, G, B and V for both roots of the whole feed before any phase
			// split; the two-phase listing prints these values.
			standard(T,P);

			for(int i=0;i<F.length;i++){
				
				// Components above both their critical temperature and pressure keep their feed
				// fraction in NC.
				if (T>Tcd[i] && P>Pcd[i]){NC[i]=F[i];}

				if(isCancelled()){
					break;
				}
			}
			double sumNC = 0;
			
			for(int i=0;i<F.length;i++){
				
				sumNC+=NC[i];
				
				if(isCancelled()){
					break;
				}
			}
			// When those supercritical components make up the whole feed (sum exactly 1), the
			// mixture is reported as all vapor, with y equal to the feed.
			if (sumNC==1){
				
				for(int i=0;i<F.length;i++){y[i]=NC[i];
				
				
				if(isCancelled()){
					break;
				}}
				
				frac=1;
				
			}else{
			
			// Single component whose liquid and vapor roots agree within 1e-5. Z1 is compared with
			// each slot's zc, and slots with zc equal to 1 are skipped. Above zc the feed is all
			// vapor, otherwise all liquid.
			if (pu==5&&Math.abs(Z0-Z1)<1e-5){
				for(int i=0;i<F.length;i++){
					if(zc[i]!=1){
						if(Z1>zc[i]){
							frac=1;
							for(int j=0;j<F.length;j++){y[j]=F[j];}
						}else{
							frac=0;
							for(int j=0;j<F.length;j++){x[j]=F[j];}
						}
					}
					if(isCancelled()){
						break;
					}
				}
				
			}else{
				// General case: successive substitution starting from x = y = feed and frac = 0.5.
				double KL=0, KV=0;
				
				for(int i=0;i<F.length;i++){
					y[i]=F[i];
					x[i]=F[i];
					frac=0.5;
				}
			// At most 1000 passes. Each pass rebuilds fugacities, updates K, splits the feed, and
			// stops once the compositions settle.
			for(int j=0;j< 1000;j++){
				KL=0;
				KV=0;
				
				for(int i=0;i<F.length;i++){x1[i]=x[i];}
				for(int i=0;i<F.length;i++){y1[i]=y[i];}
				// Vapor coefficients come from an EOS built on y with root flag 1 and liquid ones
				// from an EOS built on x with flag 0. A zero fraction gets phigas 1 or philiq 0
				// instead of a call.
				eos = new EOS(y,Tcd,Pcd,wd,ca,cb,cc,cd,T,P,kij,eos_type,mr_type);
				for(int i=0;i<F.length;i++){if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i,1);}}
				eos=null;
				eos = new EOS(x,Tcd,Pcd,wd,ca,cb,cc,cd,T,P,kij,eos_type,mr_type);
				for(int i=0;i<F.length;i++){if(x[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}}
				for(int i=0;i<F.length;i++){
					
					// An absent component gets K = 1, so it counts toward neither KL nor KV.
					if(F[i]==0){K[i]=1;}else{
					K[i] = philiq[i]/phigas[i];}
					
					if(K[i]>1){KL+=1;}else if(K[i]<1){KV+=1;}
				}if(KL>=1){
					if(KV==0){frac=1;for(int i=0;i<F.length;i++){y[i]=F[i];}
					}else{
						double fracc;
						fracc = RF(K,F);
						if(fracc>1){
							frac=1;
							for(int i=0;i<F.length;i++){
								y[i]=F[i];
							}
						}else if(fracc<0){
							frac=0;
							for(int i=0;i<F.length;i++){
								x[i]=F[i];
							}
						}else{
						frac = fracc;
						for(int i=0;i<F.length;i++){
							// Example: F = 0.5, K = 2, frac = 0.5 gives x = 0.5/1.5 = 0.333 and y
							// = 0.667.
							x[i] = F[i]/(1+(K[i]-1)*frac);
							y[i] = K[i]*x[i];
						}}
					}
				}else if(KV>=KV){ frac=0;
					for(int i=0;i<F.length;i++){x[i]=F[i];}
				}else{
					double fracc;
					fracc = RF(K,F);
					if(fracc>1){
						frac=1;
						for(int i=0;i<F.length;i++){
							y[i]=F[i];
						}
					}else if(fracc<0){
						frac=0;
						for(int i=0;i<F.length;i++){
							x[i]=F[i];
						}
					}else{
					frac = fracc;
				for(int i=0;i<F.length;i++){
					x[i] = F[i]/(1+(K[i]-1)*frac);
					y[i] = K[i]*x[i];
				}}
				}
				// The summed absolute change in x and the one in y since the pass began must both
				// fall below 1e-6; only then are the phase molar masses computed.
				for(int i=0;i<F.length;i++){
					A[i]=Math.abs(x[i]-x1[i]);
					B2[i]=Math.abs(y[i]-y1[i]);
				}
				
				double dif = 0;
				double dif2 = 0;
				for (int n=0;n<F.length;n++){
					dif += A[n];
					dif2 += B2[n];
				}
				if(dif<1e-6&&dif2<1e-6){
					for(int i=0;i<F.length;i++){
						Pmy += y[i]*Mw[i];
						Pmx += x[i]*Mw[i];
					}
					break;
				}
				
				if(isCancelled()){
					break;
				}
				
			
			}}}
			
			break;
			
			// Reached when P was sent negative and Te is known. The solvers leave their result in
			// Pb, together with x, y, frac and the property fields.
			case 1:
								
			// pha 0 gives the bubble pressure, otherwise the dew pressure. For a single component,
			// y is then reset to the feed.
			if (pha==0){
				Pb=Pb(T,F);
			}else{if (pu==5){ Pb=Pd(T,F);
			for(int i=0;i<F.length;i++){y[i]=F[i];
			if(isCancelled()){
				break;
			}
				}}else{Pb=Pd(T,F);}}
			
			break;
			
			// Temperature unknown, pressure known. A single component runs the bubble-temperature
			// routine for either state, then copies the feed into y so the vapor listing shows it;
			// mixtures use Td when pha is non-zero.
			case 2:
				
			if (pha==0){
				Tb=Tb(P,F);
			}else{if (pu==5){Tb=Tb(P,F);
			for(int i=0;i<F.length;i++){y[i]=F[i];
			if(isCancelled()){
				break;
			}
				}}else{Tb=Td(P,F);}}
			
			break;
			
			}
			// Always true, so onPostExecute builds output whenever the task was not cancelled.
			return true;
			
		}
		
		@Override
		protected void onPreExecute() {
			
			// Runs on the UI thread inside execute(), so every field set here is ready before
			// doInBackground starts. The extras read are estado, presion, a, temperatura, comp, fr
			// and EOFS.
			bundle = getIntent().getExtras();
			pha = bundle.getDouble("estado");
			P = bundle.getDouble("presion");
			ki = bundle.getBoolean("a");			
			if (P==0){P=1e-6;}
			Te = bundle.getDouble("temperatura");
			com_2 = bundle.getStringArray("comp");
			F = bundle.getDoubleArray("fr");
			t = bundle.getInt("EOFS");
			
			if(t==0){
				text03.setText("Using VdW equation");
				eos_type=0;
				mr_type=0;
			}else if(t==2){
				text03.setText("Using PR equation");
				eos_type=1;
				mr_type=0;
			}else if(t==3){
				text03.setText("Using t-PR equation");
				eos_type=3;
				mr_type=0;
			}else{
				text03.setText("Using SRK equation");
				eos_type=2;
				mr_type=0;
			}
			
			// Counts slots and zeroes the fraction of each slot still showing the placeholder.
			// Example: A, placeholder, placeholder, B, placeholder, placeholder gives n = 2, pu =
			// 4 and off = 2. Later code reads all six names and F[0] to F[5], so both arrays are
			// expected to hold six entries.
			for (int i=0; i<com_2.length;i++){
				if (i==0){
					component1 = com_2[i];
					if (component1.equals("PLEASE SELECT...")==true){
						F[i]=0;
						off=1;
						pu+=1;
					}else{
						off=0;
						n+=1;
					}
				}else if (i==1){
					component2 = com_2[i];
					if (component2.equals("PLEASE SELECT...")==true){
						F[i]=0;
						off+=1;
						pu+=1;
					}else{
						off=0;
						n+=1;
					}
				}else if (i==2){
					component3 = com_2[i];
					if (component3.equals("PLEASE SELECT...")==true){
						F[i]=0;
						off+=1;
						pu+=1;
					}else{
						off=0;
						n+=1;
					}
				}else if (i==3){
					component4 = com_2[i];
					if (component4.equals("PLEASE SELECT...")==true){
						F[i]=0;
						off+=1;
						pu+=1;
					}else{
						off=0;
						n+=1;
					}
				}else if (i==4){
					component5 = com_2[i];
					if (component5.equals("PLEASE SELECT...")==true){
						F[i]=0;
						off+=1;
						pu+=1;
					}else{
						off=0;
						n+=1;
					}
				}else if (i==5){
					component6 = com_2[i];
					if (component6.equals("PLEASE SELECT...")==true){
						F[i]=0;
						off+=1;
						pu+=1;
					}else{
						off=0;
						n+=1;
					}
				}
			}
			
			// Fractions are rescaled by utils.normy, with a toast, when their total is above 0 but
			// not exactly 1. A total of 0 is left alone and later reported as no data.
			for (int i=0;i<F.length;i++){sumF+=F[i];}
			
			if (sumF<1){if(sumF>0){
				F = utils.normy(F);
				toast();}
			}else{
				if(sumF>1){
					F = utils.normy(F);
				
				toast();
				
			}}

			// Every slot name, placeholder included, becomes a row id; lc keeps the ids in slot
			// order for the property lookups.
			Cursor cursor1 = sqlite.getID(component1);
			int fp1 = sqlite.getFormatList3(cursor1);
			Cursor cursor2 = sqlite.getID(component2);
			int fp2 = sqlite.getFormatList3(cursor2);
			Cursor cursor3 = sqlite.getID(component3);
			int fp3 = sqlite.getFormatList3(cursor3);
			Cursor cursor4 = sqlite.getID(component4);
			int fp4 = sqlite.getFormatList3(cursor4);
			Cursor cursor5 = sqlite.getID(component5);
			int fp5 = sqlite.getFormatList3(cursor5);
			Cursor cursor6 = sqlite.getID(component6);
			int fp6 = sqlite.getFormatList3(cursor6);
			
			int[] lc = new int[]{fp1,fp2,fp3,fp4,fp5,fp6};
			
			// Allocated fresh on each run; the solvers index these arrays by slot, so they must
			// match F.length.
			Tcd = new double[F.length];
			Pcd = new double[F.length];
			wd = new double[F.length];
			ca = new double[F.length];
			cb = new double[F.length];
			cc = new double[F.length];
			cd = new double[F.length];
			kij = new double[F.length][F.length];
			K = new double[F.length];
			Psat = new double[F.length];
			y = new double[F.length];
			x = new double[F.length];
			x1 = new double[F.length];
			phigas = new double[F.length];
			philiq = new double[F.length];
			zc = new double[F.length];
			NC = new double[F.length];
			Mw = new double[F.length];
			A = new double[F.length];
			y1 = new double[F.length];
			B2 = new double[F.length];
			
			for(int i=0; i<=F.length-1; i++){	
				zc[i] = sqlite.getFormatList4(sqlite.getZC(lc[i]));
				Tcd[i] = sqlite.getFormatList4(sqlite.getTC(lc[i]));
				Pcd[i] = sqlite.getFormatList4(sqlite.getPC(lc[i])) / 1.013;
				wd[i] = sqlite.getFormatList4(sqlite.getw(lc[i]));
				ca[i] = sqlite.getFormatList4(sqlite.getca(lc[i]));
				cb[i] = sqlite.getFormatList4(sqlite.getcb(lc[i]));
				cc[i] = sqlite.getFormatList4(sqlite.getcc(lc[i]));
				cd[i] = sqlite.getFormatList4(sqlite.getcd(lc[i]));
				Mw[i] = sqlite.getFormatList4(sqlite.getMW(lc[i]));
				// Start values equal to the defaults the solvers use for a zero fraction.
				phigas[i]=1;
				philiq[i]=0;
				}
			
			
			// Tabulated parameters are used only when the a extra is true: EOFS 1 reads the SRK
			// table, EOFS 2 the PR table, and any other value gets zeros. Each pair is looked up
			// again by name, so the diagonal also comes from the table.
			if(ki==true){
			
				if(t==1){
				
					for(int i=0;i<F.length;i++){
					
						for(int j=0;j<F.length;j++){
							
							int i1 = sqlite.getFormatList3(sqlite.getID(com_2[i]));
							
							int i2 = sqlite.getFormatList3(sqlite.getID(com_2[j]));
							
							kij[i][j] = k.srk(i1, i2);
						}
					}
					
				}else if(t==2){
				
					for(int i=0;i<F.length;i++){
					
						for(int j=0;j<F.length;j++){
							
							int i1 = sqlite.getFormatList3(sqlite.getID(com_2[i]));
							
							int i2 = sqlite.getFormatList3(sqlite.getID(com_2[j]));
							
							kij[i][j] = k.pr(i1, i2);
						}
					}
					
				}else{
				
					for(int i=0;i<F.length;i++){
					
						for(int j=0;j<F.length;j++){
							
							kij[i][j] = 0;
						}
					}
				}
			}else{
				
				for(int i=0;i<F.length;i++){
				
					for(int j=0;j<F.length;j++){
						
						kij[i][j] = 0;
					}
				}
			}	
			
			String Pre = df2.format(P);
			String Tem = df2.format(Te);
			String s, s2, s3, s4, s5, s6;
			s = df2.format(F[0]);
			s2 = df2.format(F[1]);
			s3 = df2.format(F[2]);
			s4 = df2.format(F[3]);
			s5 = df2.format(F[4]);
			s6 = df2.format(F[5]);
			
			// A non-negative pressure is printed. A negative one shows the state string chosen by
			// pha (0 or 1), or a fallback message. The temperature line follows the same rule,
			// using the -2000 sentinel.
			if(P>=0){
				text01.setText("Pressure (atm)= " + Pre);
			}else{if(pha==0){
			text01.setText(R.string.estado2);
			}else if(pha==1){text01.setText(R.string.estado);}else{
				text01.setText("There is no pressure or state date");
			}}
			if(Te>-2000){
				text02.setText("Temperature (ºC)= " + Tem);
			}else{if(pha==0){
				text02.setText(R.string.estado2);
			}else if(pha==1){text02.setText(R.string.estado);}else{
				text02.setText("There is no temperature or state date");
			}}
			
			
			// Lists each selected component with its rescaled fraction, skipping placeholder
			// slots.
			sa.append("Components: "+df1.format(n)+"\n");
			
			if(component1.equals("PLEASE SELECT...")==false){sa.append("\t"+component1+"("+s+")"+'.'+"\n");
			}if(component2.equals("PLEASE SELECT...")==false){sa.append("\t"+component2+"("+s2+")"+'.'+"\n");
			}if(component3.equals("PLEASE SELECT...")==false){sa.append("\t"+component3+"("+s3+")"+'.'+"\n");
			}if(component4.equals("PLEASE SELECT...")==false){sa.append("\t"+component4+"("+s4+")"+'.'+"\n");
			}if(component5.equals("PLEASE SELECT...")==false){sa.append("\t"+component5+"("+s5+")"+'.'+"\n");
			}if(component6.equals("PLEASE SELECT...")==false){sa.append("\t"+component6+"("+s6+")"+'.'+"\n");
			}
			
			
			String data = sa.toString();
			text04.setText(data);
			
			bttonre01.setOnClickListener(new View.OnClickListener() {
										

				@Override
				public void onClick(View v) {
					Intent gob = new Intent(resultados.this, componentes.class);
					finish();
					System.exit(0);
					startActivity(gob);
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
		
			// A swipe needs horizontal travel over 20% of the screen width with vertical drift
			// under 2.5% of its height, both measured in dp. Example: on a screen 360 dp wide the
			// finger must move more than 72 dp. Right-to-left shakes the view through end();
			// left-to-right closes the screen.
			resultados_2.setOnTouchListener(new View.OnTouchListener() {

				@SuppressWarnings("deprecation")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					Display display = getWindowManager().getDefaultDisplay();
		    	    DisplayMetrics outMetrics = new DisplayMetrics();
		    	    display.getMetrics(outMetrics);
		    	    
		    	    float density  = getResources().getDisplayMetrics().density;
		    	    float dpHeight = outMetrics.heightPixels / density;
		    	    float dpWidth  = outMetrics.widthPixels / density;
	    	    
		    	    
				switch (event.getAction())
				{

				case MotionEvent.ACTION_DOWN:
				{
				downXValue = event.getX();
				downYValue = event.getY();
				break;
				}
			
				case MotionEvent.ACTION_UP:
				{
				float currentX = event.getX();
				float currentY = event.getY();

					
				if ((downXValue - currentX)/density > 0.2*dpWidth && Math.abs(downYValue-currentY)/density < 0.025*dpHeight) 
				{
				end();

				}else if((currentX - downXValue)/density > 0.2*dpWidth && Math.abs(downYValue-currentY)/density < 0.025*dpHeight){
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);}
				}
				break;
				}
					// Returning true consumes the event, which blocks scrolling when there is no
					// data.
					return scroll;
				}
			});

			// The dialog was created and shown in onCreate; this resets its progress and shows it
			// while the task runs.
			dialog.setProgress(0);
			dialog.show();
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			
			if(result){
				// dd becomes 1 only when both inputs are known. It is 0 when P > 0 and Te is
				// -2000, and keeps its default 0 when P is negative.
				dialog.dismiss();
				
				if(P>0){if(Te>-2000){dd=1;}else{dd=0;}}
				
				// A frac of exactly 1 or 0 prints a single-phase listing. Anything else prints
				// both compositions with the properties from standard, and the densities use the
				// phase molar masses Pmy and Pmx.
				if(dd==1){
					if(frac==1){
						texty();
						sb.append("	Vapor fraction= "+df4.format(frac)+"\n");
					}else if(frac==0){
						textx();
						sb.append("	Vapor fraction= "+df4.format(frac)+"\n");
					}else{
					if(P>0&&Te>-2000){
					
						if(component1.equals("PLEASE SELECT...")==false){
							sb.append("	"+component1+", x= "+df2.format(x[0])+", y= "+df2.format(y[0])+"\n");
						}if(component2.equals("PLEASE SELECT...")==false){
							sb.append("	"+component2+", x= "+df2.format(x[1])+", y= "+df2.format(y[1])+"\n");
						}if(component3.equals("PLEASE SELECT...")==false){
							sb.append("	"+component3+", x= "+df2.format(x[2])+", y= "+df2.format(y[2])+"\n");
						}if(component4.equals("PLEASE SELECT...")==false){
							sb.append("	"+component4+", x= "+df2.format(x[3])+", y= "+df2.format(y[3])+"\n");
						}if(component5.equals("PLEASE SELECT...")==false){
							sb.append("	"+component5+", x= "+df2.format(x[4])+", y= "+df2.format(y[4])+"\n");
						}if(component6.equals("PLEASE SELECT...")==false){
							sb.append("	"+component6+", x= "+df2.format(x[5])+", y= "+df2.format(y[5])+"\n");
						}
						
						sb.append("	Z gas = "+df4.format(Z1)+"\n");
						sb.append("	Z liquid = "+df4.format(Z0)+"\n");
						sb.append("	VAPORIZATION HEAT (J/mol)= "+df2.format(H-Hl)+"\n");
						sb.append("	H (J/mol)= "+df2.format(H)+"\n");
						sb.append("	h (J/mol)= "+df2.format(Hl)+"\n");
						sb.append("	S gas (J/molK)= "+df2.format(S)+"\n");
						sb.append("	S liquid (J/molK)= "+df2.format(Sl)+"\n");
						sb.append("	U gas (J/mol)= "+df2.format(U)+"\n");
						sb.append("	U liquid (J/mol)= "+df2.format(Ul)+"\n");
						sb.append("	G gas (J/mol)= "+df2.format(G)+"\n");
						sb.append("	G liquid (J/mol)= "+df2.format(Gl)+"\n");
						sb.append("	B gas (J/mol)= "+df2.format(B)+"\n");
						sb.append("	B liquid (J/mol)= "+df2.format(Bl)+"\n");
						sb.append("	Density gas (g/l)= "+df2.format((1/V)*Pmy)+"\n");
						sb.append("	Density liquid (g/l)= "+df2.format((1/Vl)*Pmx)+"\n");
						sb.append("	Molecular Weigth liquid(g/mol)= "+df2.format(Pmx)+"\n");
						sb.append("	Molecular Weigth gas(g/mol)= "+df2.format(Pmy)+"\n");
						sb.append("	Vapor fraction= "+df2.format(frac)+"\n");
					
					}
					}
				}else{if(Te==-2000){
					
					// The saturation temperature is kept in kelvin and printed in ºC. pha 0 pairs
					// it with the liquid listing and any other value with the vapor listing.
					if(pha==0){
					
						textx();
						sb.append("	T(ºC) sat= " + df2.format(Tb-273.15) + "\n");
					}else{
					texty();
					sb.append("	T(ºC) sat= " + df2.format(Tb-273.15) + "\n");}	
				}else{
					
					// Saturation pressure: pha 0 uses the liquid listing and 1 the vapor listing;
					// other values add nothing here.
					if(pha==0){
					textx();
					sb.append("	P(atm) sat= " + df2.format(Pb) + "\n");
					}else if(pha==1){
					texty();
					sb.append("	P(atm) sat= " + df2.format(Pb) + "\n");}
		
				}}
				
				String results = sb.toString();
				
				// on is false once the user backed out, so cancelled results are not shown.
				if(on){text05.setText(results);}
					
				// When all six slots are unselected their fractions were zeroed, so sumF is 0 too,
				// and the second check below keeps scroll true.
				if (off == 6){
					
					text06.setText("No enough data");
					text05.setText("");
					
					scroll = true;
				}else{
					
					scroll = false;}
				
				if(sumF==0){
					
					text06.setText("No enough data");
					text05.setText("");
					
					scroll = true;
					
				}else{if(off!=6){if(on){text06.setText("Reference point : P=1atm, T=0ºC, H=S=0 as ideal gas.");}}
					
				scroll = false;}
				
				// After completion, the back key on the dialog appends a cancellation note, shows
				// it in text06, and ends both the activity and the process.
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			        @Override
			        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			             if (keyCode == KeyEvent.KEYCODE_BACK) {
			            	 sb.append("	Cancelled by the user. \n");
			            	 sb.append("	Check you critical state or miscible problems.\n");
			            	 final String results = sb.toString();
			                 dialog.cancel();                
			                 on = false;
			            	 text06.setText(results);
			            	
			                   finish();
			                   System.exit(0);
			                   return true;
			             }else {
			                return false;
			             }
			          
			        }
			    });
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onCancelled() {
			// On cancellation, the back key adds the same note to text06 but leaves the activity
			// open.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
		        @Override
		        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		             if (keyCode == KeyEvent.KEYCODE_BACK) {
		            	 sb.append("	Cancelled by the user. \n");
			             sb.append("	Check you critical state or miscible problems.\n");
			             final String results = sb.toString();
		                 dialog.cancel();                
		                 on = false;
		            	 text06.setText(results);
		            	 return true;
		             }else {
		                return false;
		             }
		          
		        }
		    });
			super.onCancelled();
		}
		
	}

	/**
	 * Short notice shown after the feed fractions were rescaled.
	 */
	public void toast(){
		CharSequence text = getResources().getString(R.string.texto19);
		int duration = Toast.LENGTH_SHORT;
		Context context = getApplicationContext();
		Toast toast = Toast.makeText(context, text, duration);
		toast.show();}
		
	/**
	 * Properties of both roots for the field F at T and P. H and S are the ideal-gas values minus
	 * the departures at each Z; then U = H - PV, G = H - TS and B = H - PV - TS. With eos_type 3,
	 * the energy terms come from type 1, and only Z and V are recomputed after type 3 is restored.
	 * The eos field is replaced.
	 */
	public void standard(double T, double P){
		if (eos_type==3){
			eos_type=1;
			eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,P,kij,eos_type,mr_type);
			Z1 = eos.Z(1);
			Z0 = eos.Z(0);
			DPH = eos.DH(Z1);
			DPH2 = eos.DH(Z0);
			H = eos.hid() - DPH;
			Hl = eos.hid() - DPH2;
			DPS = eos.DS(Z1);
			DPS2 = eos.DS(Z0);
			S = eos.sid() - DPS;
			Sl = eos.sid() - DPS2;
			V = eos.V(Z1);
			Vl = eos.V(Z0);
			U = H - P*V;
			Ul = Hl - P*Vl;
			G = H-T*S;
			Gl = Hl-T*Sl;
			B = H-V*P-T*S;
			Bl = Hl-Vl*P-T*Sl;
			eos_type=3;
			eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,P,kij,eos_type,mr_type);
			Z1 = eos.Z(1);
			Z0 = eos.Z(0);
			V = eos.V(Z1);
			Vl = eos.V(Z0);
		}else{
		eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,P,kij,eos_type,mr_type);
		Z1 = eos.Z(1);
		Z0 = eos.Z(0);
		DPH = eos.DH(Z1);
		DPH2 = eos.DH(Z0);
		H = eos.hid() - DPH;
		Hl = eos.hid() - DPH2;
		DPS = eos.DS(Z1);
		DPS2 = eos.DS(Z0);
		S = eos.sid() - DPS;
		Sl = eos.sid() - DPS2;
		V = eos.V(Z1);
		Vl = eos.V(Z0);	
		U = H - P*V;
		Ul = Hl - P*Vl;
		G = H-T*S;
		Gl = Hl-T*Sl;
		B = H-V*P-T*S;
		Bl = Hl-Vl*P-T*Sl;
	}}



	/**
	 * Fullscreen flags are set before the content view. The database, kij tables and EoS_Utils
	 * exist before execute() because onPreExecute runs inside it and uses them. An IOException
	 * while opening is only printed. The cancelable dialog lets the back key dismiss it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resultados);	
		
		this.text01= (TextView)findViewById(R.id.textre02);
		this.text02= (TextView)findViewById(R.id.textre03);
		this.text03= (TextView)findViewById(R.id.textre2);
		this.text04= (TextView)findViewById(R.id.textre04);
		this.text05= (TextView)findViewById(R.id.textre05);
		this.text06= (TextView)findViewById(R.id.text002);
		this.bttonre01 = (Button)findViewById(R.id.bttonre01);
		resultados_2 = (ScrollView)findViewById(R.id.resultados);
		
		sqlite = new SQLite(this);
		
		try {
			sqlite.abrir();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		k = new kij();
		utils = new EoS_Utils();
		
		dialog = ProgressDialog.show(this, "", "Calculating…", true);
		dialog.setCancelable(true);

		tarea = new tareaasinc();
		tarea.execute();
		
	}
	
	/**
	 * Saturation pressure of slot i from an empirical fit in reduced temperature: ln(Psat/Pc) =
	 * f0(Tr) + ω·f1(Tr), with Tr = T/Tc and T taken from the Te field. Absent components return 0.
	 * At Tr = 1, f0 = 0.000007 and f1 = 0.00007, so Psat ≈ Pc.
	 */
	public double Psatp(int i){
		double T = Te+273.15;
		double fo = 5.92714 - 6.09648/(T/Tcd[i]) - 1.28862*Math.log(T/Tcd[i]) + 0.169347*Math.pow((T/Tcd[i]), 6);
		double f1 = 15.2518 - 15.6875/(T/Tcd[i]) - 13.4720*Math.log(T/Tcd[i]) + 0.43577 * Math.pow((T/Tcd[i]), 6);
		double res;
		if (F[i]==0){res=0;}else{res = Pcd[i]*Math.exp(fo + wd[i]*f1);}
	return res;}
	
	/**
	 * Saturation temperature in kelvin of slot j at the field pressure P. Newton's method on the
	 * reduced temperature solves ln(P/Pc) = f0(Tr) + ω·f1(Tr), with dres as the slope of the right
	 * side, and stops after 1000 steps or when a step is below 1e-6. Each call solves every slot
	 * and returns only slot j; absent slots give 0.
	 */
	public double Tsatp(int j){
		
		double[] TTb = new double[F.length];
		// Tr is not reset between slots, so each slot starts from the previous slot's answer.
		double Tr = 100;
		
		for(int i=0;i<F.length;i++){	
			
			for(int k=0;k<1000;k++){
			double Tbant = Tr;
			double fo = 5.92714 - 6.09648/Tr - 1.28862*Math.log(Tr) + 0.169347*Math.pow((Tr),6);
			double f1 = 15.2518 - 15.6875/Tr - 13.4720*Math.log(Tr) + 0.43577 * Math.pow(Tr,6);
			double res = Math.log(P/Pcd[i]) - fo - wd[i]*f1;
			double dres = 6.09648/Math.pow(Tr, 2) - 1.28862/Tr + 1.016082 * Math.pow(Tr, 5) + wd[i] * (15.6875/Math.pow(Tr, 2) - 13.4720/Tr +  2.61462 * Math.pow(Tr, 5));
			Tr += res/dres;
			if (Math.abs(Tr - Tbant) < 1e-6){break;}}

		double ob;

		if (F[i]==0){ob=0;}else{ob=1;}

		double Tbb = Tr*Tcd[i];
		TTb[i] = ob*Tbb;}

		return TTb[j];}


	/**
	 * Vapor fraction by Newton's method on Σ(K-1)z/((K-1)α+1) = 0, starting at 0.5. dfuncion is
	 * the magnitude of the slope, so adding funcion/dfuncion is the Newton step. Stops when a step
	 * is under 1e-7 or after 1000 passes, and does not clamp. Example: z = 0.5, 0.5 with K = 2,
	 * 0.5 gives 0.333 - 0.333 = 0, so it returns 0.5 at once.
	 */
	public double RF(double[] K,double[] z){

		double alpha=0.5;
		double previous = 0.5;
		double funcion,dfuncion;

		for(int i=0;i<1000;i++){

			funcion=0; dfuncion=0;

			for(int j=0;j<F.length;j++){

				funcion +=   ((K[j] - 1)*z[j])/((K[j] - 1)*alpha + 1);
				dfuncion += ( Math.pow((K[j] - 1), 2)*z[j] )/Math.pow((alpha * (K[j] - 1) + 1), 2);
			}

			alpha += funcion/dfuncion;

			if (Math.abs(alpha - previous) < 1e-7){break;}
			previous = alpha;
		}
	return alpha;
	}
	
	/**
	 * Bubble pressure at T for liquid x = F. A Raoult-law Newton stage comes first. Then EOS
	 * stages converge y by substitution at fixed pressure and take a Newton step in pressure, with
	 * the slope from a 1e-6 pressure difference. On convergence: frac = 0, standard at that
	 * pressure, and y zeroed. The eos_type 3 branch iterates with type 1 and restores 3 before
	 * standard.
	 */
	public double Pb(double T,double F[]){

		for(int i=0;i<F.length;i++){x[i]=F[i];}

		if (eos_type==3){
			eos_type=1;
			// Pb starts at 0, so this sets the guess to the weighted vapor pressures. With z =
			// 0.5, 0.5 and Psat = 2, 1 the guess is 1.5, which already gives ΣzK = 1, so the next
			// loop stops on its first pass.
			for(int i=0;i<F.length;i++){if (F[i]>0){Pb+=F[i]*Psatp(i);ppp=Pb;}}
			for(int j=0;j<1000;j++){
				double Pbant = Pb;
				for(int i=0; i<F.length;i++){
					Psat[i] = Psatp(i);
					if (F[i]==0){K[i]=1;}else{K[i]=Psat[i]/Pb;}
					y[i] = K[i]*x[i];
				}
				double ff=0.0;
				double dff=0.0;
				for(int n=0;n<F.length;n++){
					ff += F[n]*K[n];
					// The slope of 1 - ΣzPsat/P with respect to P is ΣzK/P, so subtracting ff/dff
					// is a Newton step.
					dff += (F[n]*K[n])/Pb;
				}
				ff=1-ff;
				Pb = Pbant - ff/dff;
				pp=Pb;
				if (Math.abs(Pb - Pbant)<1e-6){break;}
			}

			for(int k=0;k<1000;k++){
				double[] A;
				double[] y1 = new double[F.length];
				double Pbant = Pb;
			
				
				for(int j=0;j<1000;j++){
					A = new double[F.length];
					for(int i=0;i<F.length;i++){y1[i]=y[i];}
					for(int i=0;i<F.length;i++){
						// The EOS is built on the feed composition for both phases at the trial
						// pressure; y follows as K·F.
						eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb,kij,eos_type,mr_type);
						if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
						if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
						if (F[i]==0){K[i]=1;}else{K[i]=(philiq[i])/(phigas[i]);}
						y[i] = K[i]*F[i];
						A[i]=Math.abs(y[i]-y1[i]);
					}
					double dif = 0;
					for (int n=0;n<F.length;n++){dif+=A[n];}
					if(dif<1e-6){break;}
				}

				double[] K2 = new double[F.length];
				for(int i=0;i<F.length;i++){
					// K values at pressure + 1e-6 give the finite-difference slope of ΣFK.
					eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb+1e-6,kij,eos_type,mr_type);
					if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
					if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
					if (F[i]==0){K2[i]=1;}else{K2[i]=(philiq[i])/(phigas[i]);}
				}
				double ff=0.0;
				double dff=0.0;
				for(int n=0;n<F.length;n++){
					ff += F[n]*K[n];
					dff += (F[n]*(K2[n] - K[n]))/1e-6;
				}
				ff=1-ff;
				// dff is the slope of ΣFK, the negative of ff's slope, so the Newton step adds.
				Pb = Pbant + ff/dff;

				if (Math.abs(Pb - Pbant)<1e-6){
					eos_type=3;
					frac=0;
					standard(T, Pb);
					for(int i=0;i<F.length;i++){y[i]=0;}
					break;
				}
			}	
		}else{
			// Same procedure as the type-3 branch, without switching the model.
			for(int i=0;i<F.length;i++){if (F[i]>0){Pb+=F[i]*Psatp(i);ppp=Pb;}}
			for(int j=0;j<1000;j++){
				double Pbant = Pb;
				for(int i=0; i<F.length;i++){
					Psat[i] = Psatp(i);
					if (F[i]==0){K[i]=1;}else{K[i]=Psat[i]/Pb;}
					y[i] = K[i]*x[i];
				}
				double ff=0.0;
				double dff=0.0;
				for(int n=0;n<F.length;n++){
					ff += F[n]*K[n];
					dff += (F[n]*K[n])/Pb;
				}
				ff=1-ff;
				Pb = Pbant - ff/dff;
				pp=Pb;
				if (Math.abs(Pb - Pbant)<1e-6){break;}
			}
			for(int k=0;k<1000;k++){
				double[] A;
				double[] y1 = new double[F.length];
				double Pbant = Pb;
			
				
				for(int j=0;j<1000;j++){
					A = new double[F.length];
					for(int i=0;i<F.length;i++){y1[i]=y[i];}
					for(int i=0;i<F.length;i++){
						eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb,kij,eos_type,mr_type);
						if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
						if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
						if (F[i]==0){K[i]=1;}else{K[i]=(philiq[i])/(phigas[i]);}
						y[i] = K[i]*F[i];
						A[i]=Math.abs(y[i]-y1[i]);
					}
					double dif = 0;
					for (int n=0;n<F.length;n++){dif+=A[n];}
					if(dif<1e-6){break;}
				}

				double[] K2 = new double[F.length];
				for(int i=0;i<F.length;i++){
					eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb+1e-6,kij,eos_type,mr_type);
					if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
					if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
					if (F[i]==0){K2[i]=1;}else{K2[i]=(philiq[i])/(phigas[i]);}
				}
				double ff=0.0;
				double dff=0.0;
				for(int n=0;n<F.length;n++){
					ff += F[n]*K[n];
					dff += (F[n]*(K2[n] - K[n]))/1e-6;
				}
				ff=1-ff;
				Pb = Pbant + ff/dff;

				if (Math.abs(Pb - Pbant)<1e-6){
					frac=0;
					standard(T, Pb);
					for(int i=0;i<F.length;i++){y[i]=0;}
					break;
				}
			}	
		}
		
	return Pb;}
	
	/**
	 * Dew pressure at T for vapor y = F, mirroring Pb with the test 1 - ΣF/K. A Raoult-law stage
	 * comes first. Then EOS stages converge x = F/K by substitution and take a finite-difference
	 * Newton step in pressure. On convergence: standard at that pressure, frac = 1, and x zeroed.
	 */
	public double Pd(double T,double F[]){
		
		for(int i=0;i<F.length;i++){y[i]=F[i];}
		
		if (eos_type==3){
			eos_type = 1;
			for(int i=0;i<F.length;i++){if(F[i]>0){Pb+=F[i]*Psatp(i);}}
			for(int j=0;j<1000;j++){
				double Pbant=Pb;
				for(int i=0; i<F.length;i++){
					// Absent components get Psat 1 instead of Psatp's 0, so their F/Psat term in
					// dff is 0 rather than 0/0.
					if(F[i]>0){
						Psat[i] = Psatp(i);
					}else{Psat[i]=1;}
					
					if(F[i]==0){K[i]=1;}else{
					K[i]=Psat[i]/Pb;}
					x[i] = y[i]/K[i];
							
				}
				double ff=0.0;
				double dff=0.0;
				for(int n=0;n<F.length;n++){
					ff += F[n]/K[n];
					dff += F[n]/Psat[n];
				}
				ff=1-ff;
				// 1 - ΣF·P/Psat is linear in P, so one step lands on the Raoult dew pressure.
				// Example: z = 0.5, 0.5, Psat = 2, 1, start 1.5: ΣF/K = 1.125 and dff = 0.75,
				// giving 1.5 - 0.125/0.75 = 1.333; the next pass stops.
				Pb = Pbant + ff/dff;
				pp=Pb;
				if (Math.abs(Pb-Pbant)<1e-6){break;}
			}
						
			for(int k=0;k<1000;k++){
				double[] A;
				double Pbant=Pb;
			
				for(int j=0; j<1000;j++){
					A = new double[F.length];
					for(int i=0;i<F.length;i++){x1[i]=x[i];}
					eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb,kij,eos_type,mr_type);
					for(int i=0;i<F.length;i++){
						if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
						if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
						if (F[i]==0){K[i]=1;}else{K[i]=(philiq[i])/(phigas[i]);}
						x[i] = F[i]/K[i];
						A[i]=Math.abs(x[i]-x1[i]);
					}
					double dif = 0;
					for (int n=0;n<F.length;n++){dif+=A[n];}
					if (dif<1e-6){break;}
				}

				eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb+1e-6,kij,eos_type,mr_type);

				double[] K2 = new double[F.length];
				for(int i=0;i<F.length;i++){
					if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
					if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
					if (F[i]==0){K2[i]=1;}else{K2[i]=(philiq[i])/(phigas[i]);}
				}
				double ff=0.0;
				double dff=0.0;
				for(int n=0;n<F.length;n++){
					// Zero K values are raised to 1e-6 so F/K stays finite.
					if (K[n]==0){K[n]=1e-6;}
					if (K2[n]==0){K2[n]=1e-6;}
					ff += F[n]/K[n];
					dff += (F[n]/K[n] - F[n]/K2[n])/1e-6;
				}
				ff=1-ff;
				// dff equals the slope of ff itself, so the Newton step subtracts.
				Pb = Pbant - ff/dff;
				if (Math.abs(Pb-Pbant)<1e-6){
					eos_type=3;
					standard(T, Pb);
					frac=1;
					for(int i=0;i<F.length;i++){x[i]=0;}
					break;
				}
			}
		}else{
			// Same procedure as the type-3 branch, without switching the model.
			for(int i=0;i<F.length;i++){if(F[i]>0){Pb+=F[i]*Psatp(i);}}
			for(int j=0;j<1000;j++){
				double Pbant=Pb;
				for(int i=0; i<F.length;i++){
					if(F[i]>0){
						Psat[i] = Psatp(i);
					}else{Psat[i]=1;}
					
					if(F[i]==0){K[i]=1;}else{
					K[i]=Psat[i]/Pb;}
					x[i] = y[i]/K[i];
							
				}
				double ff=0.0;
				double dff=0.0;
				for(int n=0;n<F.length;n++){
					ff += F[n]/K[n];
					dff += F[n]/Psat[n];
				}
				ff=1-ff;
				Pb = Pbant + ff/dff;
				pp=Pb;
				if (Math.abs(Pb-Pbant)<1e-6){break;}
			}
			
			for(int k=0;k<1000;k++){
				double[] A;
				double Pbant=Pb;
			
				for(int j=0; j<1000;j++){
					A = new double[F.length];
					for(int i=0;i<F.length;i++){x1[i]=x[i];}
					eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb,kij,eos_type,mr_type);
					for(int i=0;i<F.length;i++){
						if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
						if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
						if (F[i]==0){K[i]=1;}else{K[i]=(philiq[i])/(phigas[i]);}
						x[i] = F[i]/K[i];
						A[i]=Math.abs(x[i]-x1[i]);
					}
					double dif = 0;
					for (int n=0;n<F.length;n++){dif+=A[n];}
					if (dif<1e-6){break;}
				}

				eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb+1e-6,kij,eos_type,mr_type);

				double[] K2 = new double[F.length];
				for(int i=0;i<F.length;i++){
					if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
					if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
					if (F[i]==0){K2[i]=1;}else{K2[i]=(philiq[i])/(phigas[i]);}
				}
				double ff=0.0;
				double dff=0.0;
				for(int n=0;n<F.length;n++){
					if (K[n]==0){K[n]=1e-6;}
					if (K2[n]==0){K2[n]=1e-6;}
					ff += F[n]/K[n];
					dff += (F[n]/K[n] - F[n]/K2[n])/1e-6;
				}
				ff=1-ff;
				Pb = Pbant - ff/dff;
				if (Math.abs(Pb-Pbant)<1e-6){
					standard(T, Pb);
					frac=1;
					for(int i=0;i<F.length;i++){x[i]=0;}
					break;
				}
			}
		}
		
		return Pb;}
		
	/**
	 * Bubble temperature at P for liquid x = F. The start adds the weighted pure-component
	 * saturation temperatures onto Tb and takes the initial K from the EOS saturation pressure
	 * over P. Outer passes then converge y by substitution and take a Newton step in temperature
	 * from a 1e-6 difference of ΣFK. On convergence: frac = 0, standard at that temperature, and y
	 * zeroed.
	 */
	public double Tb(double P,double[] F){
		for(int i=0;i<F.length;i++){x[i]=F[i];}
		
		if (eos_type==3){
			eos_type = 1;
			for(int i=0;i<F.length;i++){
				if(F[i]>0){Tb+=F[i]*Tsatp(i);ppp=Tb;}
				double[] FF = {F[i]/F[i],0,0,0,0,0};
				eos = new EOS(FF,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
				if (F[i]==0){K[i]=1;}else{K[i] = eos.Psat()/P;}
				y[i] = K[i]*x[i];
			}

			// The outer loop is capped at 50 passes; if it runs out, Tb keeps its last value and
			// standard is not called.
			for(int k=0;k<50;k++){
				double[] y1; 
				double[] A;
				double Tbant = Tb;
		
				for(int j=0;j<1000;j++){
					y1 = new double[F.length];
					A = new double[F.length];
					for(int i=0;i<F.length;i++){y1[i]=y[i];}
					for(int i=0;i<F.length;i++){
						eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
						if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
						if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
						if (F[i]==0){K[i]=1;}else{K[i]=(philiq[i])/(phigas[i]);}
						y[i] = K[i]*F[i];
						A[i]=Math.abs(y[i]-y1[i]);
					}
					double dif = 0;
					for (int n=0;n<F.length;n++){dif+=A[n];}
					if(dif<1e-6){break;}
				}
		
				double[] K2 = new double[F.length];
				for(int i=0;i<F.length;i++){
					eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb+1e-6,P,kij,eos_type,mr_type);
					if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
					if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
					if (F[i]==0){K2[i]=1;}else{K2[i]=(philiq[i])/(phigas[i]);}
				}
				double ff=0.0;
				double dff=0.0;
				for(int n=0;n<F.length;n++){
					ff += F[n]*K[n];
					dff += (F[n]*(K2[n] - K[n]))/1e-6;
				}
				ff=1-ff;
				Tb = Tbant + ff/dff;

				if (Math.abs(Tb - Tbant)<1e-6){
					eos_type=3;
					frac=0;
					standard(Tb, P);
					for(int i=0;i<F.length;i++){y[i]=0;}
					break;
				}
			}
		}else{
			// Same procedure as the type-3 branch, without switching the model.
			for(int i=0;i<F.length;i++){
				if(F[i]>0){Tb+=F[i]*Tsatp(i);ppp=Tb;}
				double[] FF = {F[i]/F[i],0,0,0,0,0};
				eos = new EOS(FF,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
				if (F[i]==0){K[i]=1;}else{K[i] = eos.Psat()/P;}
				y[i] = K[i]*x[i];
			}
		
			for(int k=0;k<50;k++){
				double[] y1; 
				double[] A;
				double Tbant = Tb;
		
				for(int j=0;j<1000;j++){
					y1 = new double[F.length];
					A = new double[F.length];
					for(int i=0;i<F.length;i++){y1[i]=y[i];}
					for(int i=0;i<F.length;i++){
						eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
						if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
						if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
						if (F[i]==0){K[i]=1;}else{K[i]=(philiq[i])/(phigas[i]);}
						y[i] = K[i]*F[i];
						A[i]=Math.abs(y[i]-y1[i]);
					}
					double dif = 0;
					for (int n=0;n<F.length;n++){dif+=A[n];}
					if(dif<1e-6){break;}
				}
		
				double[] K2 = new double[F.length];
				for(int i=0;i<F.length;i++){
					eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb+1e-6,P,kij,eos_type,mr_type);
					if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
					if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
					if (F[i]==0){K2[i]=1;}else{K2[i]=(philiq[i])/(phigas[i]);}
				}
				double ff=0.0;
				double dff=0.0;
				for(int n=0;n<F.length;n++){
					ff += F[n]*K[n];
					dff += (F[n]*(K2[n] - K[n]))/1e-6;
				}
				ff=1-ff;
				Tb = Tbant + ff/dff;

				if (Math.abs(Tb - Tbant)<1e-6){
					frac=0;
					standard(Tb, P);
					for(int i=0;i<F.length;i++){y[i]=0;}
					break;
				}
			}
		}
		
		return Tb;}
		
	/**
	 * Dew temperature at P for vapor y = F, the temperature counterpart of Pd. It converges x =
	 * F/K by substitution and applies Newton on 1 - ΣF/K with a 1e-6 temperature difference. On
	 * convergence: standard at that temperature, frac = 1, and x zeroed.
	 */
	public double Td(double P,double[] F){
		
		for(int i=0;i<F.length;i++){y[i]=F[i];}
		
		if (eos_type==3){eos_type=1;
			for(int i=0;i<F.length;i++){
				if(F[i]>0){Tb+=F[i]*Tsatp(i);ppp=Tb;}
				double[] FF = {F[i]/F[i],0,0,0,0,0};
		
				eos = new EOS(FF,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
				if (F[i]==0){K[i]=1;}else{K[i] = eos.Psat()/P;}
				x[i] = y[i]/K[i];}
		
			for(int k=0;k<1000;k++){
				double[] A;
				double Tbant=Tb;
			
				for(int j=0; j<1000;j++){
					A = new double[F.length];
					for(int i=0;i<F.length;i++){x1[i]=x[i];}
					eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
					for(int i=0;i<F.length;i++){
						if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
						if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
						if (F[i]==0){K[i]=1;}else{K[i]=(philiq[i])/(phigas[i]);}
						x[i] = F[i]/K[i];
						A[i]=Math.abs(x[i]-x1[i]);
					}
					double dif = 0;
					for (int n=0;n<F.length;n++){dif+=A[n];}
					if (dif<1e-6){break;}
				}

				eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb+1e-6,P,kij,eos_type,mr_type);

				double[] K2 = new double[F.length];
				for(int i=0;i<F.length;i++){
					if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
					if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
					if (F[i]==0){K2[i]=1;}else{K2[i]=(philiq[i])/(phigas[i]);}
				}
				double ff=0.0;
				double dff=0.0;
				for(int n=0;n<F.length;n++){
					ff += F[n]/K[n];
					dff += (F[n]/K[n] - F[n]/K2[n])/1e-6;
				}
				ff=1-ff;
				// dff equals the slope of ff, so the Newton step subtracts.
				Tb = Tbant - ff/dff;

				if (Math.abs(Tb-Tbant)<1e-6){
					eos_type=3;
					standard(Tb, P);
					frac=1;
					for(int i=0;i<F.length;i++){x[i]=0;}
					break;
				}

			}
		}else{
			// Same procedure as the type-3 branch, without switching the model.
			for(int i=0;i<F.length;i++){
				if(F[i]>0){Tb+=F[i]*Tsatp(i);ppp=Tb;}
				double[] FF = {F[i]/F[i],0,0,0,0,0};
		
				eos = new EOS(FF,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
				if (F[i]==0){K[i]=1;}else{K[i] = eos.Psat()/P;}
				x[i] = y[i]/K[i];}
		
			for(int k=0;k<1000;k++){
				double[] A;
				double Tbant=Tb;
			
				for(int j=0; j<1000;j++){
					A = new double[F.length];
					for(int i=0;i<F.length;i++){x1[i]=x[i];}
					eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
					for(int i=0;i<F.length;i++){
						if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
						if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
						if (F[i]==0){K[i]=1;}else{K[i]=(philiq[i])/(phigas[i]);}
						x[i] = F[i]/K[i];
						A[i]=Math.abs(x[i]-x1[i]);
					}
					double dif = 0;
					for (int n=0;n<F.length;n++){dif+=A[n];}
					if (dif<1e-6){break;}
				}

				eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb+1e-6,P,kij,eos_type,mr_type);

				double[] K2 = new double[F.length];
				for(int i=0;i<F.length;i++){
					if(y[i]==0){phigas[i]=1;}else{phigas[i]=eos.fhi(i, 1);}
					if(F[i]==0){philiq[i]=0;}else{philiq[i]=eos.fhi(i, 0);}
					if (F[i]==0){K2[i]=1;}else{K2[i]=(philiq[i])/(phigas[i]);}
				}
				double ff=0.0;
				double dff=0.0;
				for(int n=0;n<F.length;n++){
					ff += F[n]/K[n];
					dff += (F[n]/K[n] - F[n]/K2[n])/1e-6;
				}
				ff=1-ff;
				Tb = Tbant - ff/dff;
				
				if (Math.abs(Tb-Tbant)<1e-6){
					standard(Tb, P);
					frac=1;
					for(int i=0;i<F.length;i++){x[i]=0;}
					break;
				}
			}
		}
		
		return Tb;}
		
	/**
	 * Liquid listing: x for each selected slot, then the liquid-root properties; density and molar
	 * mass use the feed's Pm.
	 */
	public void textx(){
		if(component1.equals("PLEASE SELECT...")==false){sb.append("	"+component1+", x= "+df2.format(x[0])+"\n");
		}if(component2.equals("PLEASE SELECT...")==false){sb.append("	"+component2+", x= "+df2.format(x[1])+"\n");
		}if(component3.equals("PLEASE SELECT...")==false){sb.append("	"+component3+", x= "+df2.format(x[2])+"\n");
		}if(component4.equals("PLEASE SELECT...")==false){sb.append("	"+component4+", x= "+df2.format(x[3])+"\n");
		}if(component5.equals("PLEASE SELECT...")==false){sb.append("	"+component5+", x= "+df2.format(x[4])+"\n");
		}if(component6.equals("PLEASE SELECT...")==false){sb.append("	"+component6+", x= "+df2.format(x[5])+"\n");
		}
		
		sb.append("	Z liquid = "+df2.format(Z0)+"\n");
		sb.append("	h (J/mol)= "+df2.format(Hl)+"\n");
		sb.append("	S liquid (J/molK)= "+df2.format(Sl)+"\n");
		sb.append("	U liquid (J/mol)= "+df2.format(Ul)+"\n");
		sb.append("	G liquid (J/mol)= "+df2.format(Gl)+"\n");
		sb.append("	B liquid (J/mol)= "+df2.format(Bl)+"\n");
		sb.append("	Density liquid (g/l)= "+df2.format((1/Vl)*Pm)+"\n");
		sb.append("	Molecular Weigth (g/mol)= "+df2.format(Pm)+"\n");
	}
	
	/**
	 * Vapor listing, the counterpart of textx, using y and the vapor root.
	 */
	public void texty(){
		if(component1.equals("PLEASE SELECT...")==false){sb.append("	"+component1+", y= "+df2.format(y[0])+"\n");
		}if(component2.equals("PLEASE SELECT...")==false){sb.append("	"+component2+", y= "+df2.format(y[1])+"\n");
		}if(component3.equals("PLEASE SELECT...")==false){sb.append("	"+component3+", y= "+df2.format(y[2])+"\n");
		}if(component4.equals("PLEASE SELECT...")==false){sb.append("	"+component4+", y= "+df2.format(y[3])+"\n");
		}if(component5.equals("PLEASE SELECT...")==false){sb.append("	"+component5+", y= "+df2.format(y[4])+"\n");
		}if(component6.equals("PLEASE SELECT...")==false){sb.append("	"+component6+", y= "+df2.format(y[5])+"\n");
		}
		
		sb.append("	Z gas = "+df4.format(Z1)+"\n");
		sb.append("	H (J/mol)= "+df4.format(H)+"\n");
		sb.append("	S gas (J/molK)= "+df2.format(S)+"\n");
		sb.append("	U gas (J/mol)= "+df2.format(U)+"\n");
		sb.append("	G gas (J/mol)= "+df2.format(G)+"\n");
		sb.append("	B gas (J/mol)= "+df2.format(B)+"\n");
		sb.append("	Density gas (g/l)= "+df2.format((1/V)*Pm)+"\n");
		sb.append("	Molecular Weigth (g/mol)= "+df2.format(Pm)+"\n");
	}
		
	/**
	 * Feedback for a right-to-left swipe: plays the shake animation on the results scroll view.
	 */
	public void end(){
	Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
	findViewById(R.id.resultados).startAnimation(shake);
	}
}
