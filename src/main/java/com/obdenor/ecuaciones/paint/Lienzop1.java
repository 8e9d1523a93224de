/*
 * Plots a pressure–temperature curve for the first chosen compound. onCreate reads the feed,
 * pressure, temperature range and equation-of-state choice from the launching intent and loads
 * critical constants from the SQLite database. It then runs Pd at six evenly spaced temperatures
 * and stores the results in P1..P6, which the inner view Lienzop2 draws as points joined by red
 * lines. Pd, Tb and Td share the working arrays y, x, K, phigas and philiq and the fields Pb, Tb,
 * P and eos_type. On convergence each calls standard, which fills the energy fields from an EOS
 * object. Psatp and Tsatp supply starting guesses and read Te and P from fields.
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

public class Lienzop1 extends Activity{
	Paint paint = new Paint();
	Paint write = new Paint();
	Paint write1 = new Paint();
	Paint puntos = new Paint();
	Paint unir = new Paint();
	private Lienzop2 but;
	private Bundle bundle;
	private SQLite sqlite;
	private Button atr;
	private kij kijData;
	private float data0;
	private float data1;
	private EoS_Utils utils;
	private EOS eos;
	
	/**
	 * Equation-of-state variant handed to every EOS built here; -1 until onCreate maps the EOFS
	 * extra onto it. Pd, Tb and Td switch a value of 3 to 1 while they iterate and put 3 back
	 * afterwards.
	 */
	private int eos_type = -1;
	/**
	 * Mixing-rule selector passed to EOS; every branch in onCreate sets it to 0.
	 */
	private int mr_type = -1;
	/**
	 * Set to 1 when compound[0] is the placeholder entry and to 0 otherwise.
	 */
	private int off;
	private int eosCode;
	private int extraSlots;
	private int emptyCount;
	private int compoundCount = 0;
	
    private double []Psat;
    private double []Tcd;
    private double []Pcd;
    private double []wd;
	private double []ca;
	private double []cb;
	private double []cc;
	private double []cd;
	private double []x1;
	private double[] F;
	private double[] y;
	private double[] x;
	private double[] K;
	private double[] philiq;
	private double[] phigas;
	private double[] NC;
	private double[] zc;
	private double[] Mw;
	private double [] [] kij;
	private double Te;
	private double t1;
	private double t2;
	private double P;
	private double pha;
	private double V;
	private double Vl;
	private double U;
	private double Ul;
	private double G;
	private double Gl;
	private double B;
	private double Bl;
	/**
	 * Set to 1 by a converged Pd or Td and to 0 by a converged Tb.
	 */
	private double frac;
	/**
	 * Working pressure of Pd, which also returns it; it is a field, so its value stays between
	 * calls.
	 */
	private double Pb;
	private double Z0;
	private double Z1;
	private double DPH;
	private double H;
	private double Hl;
	private double DPH2;
	private double S;
	private double Sl;
	private double DPS;
	private double DPS2;
	/**
	 * Working temperature shared by Tb and Td, which both reset it to 1 on entry and return it.
	 */
	private double Tb = 1;
	private double sumF = 0;
	private double Pm;
	private double Pmx;
	private double Pmy;
	private double ppp;
	private double pp;
	private String[] compound;
	private String selectedCompound;
	public Canvas canvas = null;
	private boolean useKij;
	private double [ ] A;
	private double [ ] y1;
    private double [ ] B2;
	

	    
        @Override
        public void onCreate(Bundle savedInstanceState) {
        	
	        
	        // The fullscreen flag is applied before setContentView so the layout is inflated
	        // without the status bar.
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
	        super.onCreate(savedInstanceState);
            
            
            setContentView(R.layout.graficapura1);
            
	        final RelativeLayout layout1 = (RelativeLayout) findViewById(R.id.layout1);
	
	        atr = (Button)findViewById(R.id.atrass);
	        
	        // The custom view is added now but draws later, in onDraw, which reads P1..P6 and the
	        // temperature range that this method fills further down.
	        but = new Lienzop2(this);
	        layout1.addView(but);
            sqlite  = new SQLite(this);
            // A failure to open the database is only printed; the queries below still run against
            // sqlite.
            try {
                sqlite.abrir();
            } catch (IOException e) {
                e.printStackTrace();
            }
            kijData  = new kij();
            utils = new EoS_Utils();
        	bundle = getIntent().getExtras();
        	// estado selects a branch below, presion becomes the field P, a enables tabulated kij
        	// values, tinicial and tfinal are the temperature range in ºC, comp holds names and fr
        	// holds feed fractions.
        	pha =bundle.getDouble("estado");
        	P =bundle.getDouble("presion");
            useKij = bundle.getBoolean("a");
        	data0 = bundle.getFloat("tinicial");
            data1 = bundle.getFloat("tfinal");
            // A zero pressure is replaced by 1e-6 so that ln(P/Pcd) in Tsatp stays finite.
            if(P==0)P=1e-6;
            compound = bundle.getStringArray("comp");
            F = bundle.getDoubleArray("fr");
            eosCode = bundle.getInt("EOFS");
            
            // EOFS 0 gives type 0, 2 gives 1, 3 gives 3, and any other code, 1 included, gives
            // type 2.
            if(eosCode==0){eos_type=0; mr_type=0;}
        	else if(eosCode==2){eos_type=1;mr_type=0;}
        	else if(eosCode==3){eos_type=3;mr_type=0;}
        	else {eos_type=2;mr_type=0;}
            
            
 
	           
	        // Only compound[0] is examined. The placeholder entry zeros its feed, sets off to 1
	        // and counts in emptyCount; a real name counts in compoundCount.
	        for (int i=0;i<compound.length;i++){
	    		
	    	if (i==0){
	    	selectedCompound=compound[i];
	    	    
	    	if(selectedCompound.equals("PLEASE SELECT...")){
	    	F[i]=0;
	    	off = 1;
	    		emptyCount+=1;
	    	}
	    	
	    	else{
	    		off=0;compoundCount+=1;
	    	
	    	}
	    	}}      
            
	    // Total of the feed fractions after the placeholder entry has been zeroed.
	    for(int i=0; i<F.length;i++){
	    	sumF+=F[i];
	        	
	        }
	        
	        
	    // Only compound[0] is looked up; its database id becomes the single entry of lc.
	    Cursor cursor1 = sqlite.getID(selectedCompound);
	    int id = sqlite.getFormatList3(cursor1);
	    int lc [] = new int [] {id} ;
	    
	    
	       
	        // Every per-component array is sized by the length of the feed vector F and not by the
	        // number of names.
	        Tcd  = new double [F.length];
	        Pcd  = new double [F.length];
	        wd   = new double [F.length];
	        ca   = new double [F.length];
	        cb   = new double [F.length];
	        cc   = new double [F.length];
	        cd   = new double [F.length];
	        kij  = new double [F.length][F.length];
	        K  = new double[F.length];
	        Psat  = new double[F.length];
	        y  = new double[F.length];
	        x = new double[F.length];
	        x1 = new double[F.length]; 
	        phigas= new double[F.length];
	        philiq = new double[F.length];
	        zc  = new double[F.length];
	        NC  = new double[F.length];
	        Mw  = new double[F.length];
	        A  =  new double[F.length];
	        y1 = new double [ F.length ];
	        
	        B2 = new double [ F.length ];
	        
	        
	        // obtenemos datos de la bbd para actualizar los vectores definidos arriba
	        for(int i=0; i<=F.length-1;i++){
	            
	            // Each property is read from the database row whose id is lc[i] and converted by
	            // getFormatList4.
	            zc[i]=sqlite.getFormatList4(sqlite.getZC(lc[i]));	            
	            Tcd[i]=sqlite.getFormatList4(sqlite.getTC(lc[i]));	            
	            // The stored critical pressure is divided by 1.013 before use, to atm.
	            Pcd[i]=(sqlite.getFormatList4(sqlite.getPC(lc[i])))/1.013;	            
	            wd[i]=sqlite.getFormatList4(sqlite.getw(lc[i]));	         
	            ca[i]=sqlite.getFormatList4(sqlite.getca(lc[i]));	            
	            cb[i]=sqlite.getFormatList4(sqlite.getcb(lc[i]));	            
	            cc[i]=sqlite.getFormatList4(sqlite.getcc(lc[i]));	            
	            cd[i]=sqlite.getFormatList4(sqlite.getcd(lc[i]));           
	            Mw[i]=sqlite.getFormatList4(sqlite.getMW(lc[i]));
                // These start values match the ones the solvers later give to components with zero
                // feed.
                phigas[i] = 1;
                philiq[i] = 0;
	        }

            // With useKij set, EOFS 1 takes kij from the srk table and EOFS 2 from the pr table,
            // both indexed by the ids of compound[i] and compound[j]. Every other case leaves the
            // matrix all zero.
            if (useKij){
                if(eosCode==1){
                for (int i=0;i<F.length;i++){
                    for (int j=0;j<F.length;j++){
                        kij[i][j] = kijData.srk(sqlite.getFormatList3(sqlite.getID(compound[i])), sqlite.getFormatList3(sqlite.getID(compound[j])));
                    }
                }}
                else if (eosCode==2){
                    for (int i=0;i<F.length;i++){
                      for (int j=0;j<F.length;j++){
                                kij[i][j] = kijData.pr(sqlite.getFormatList3(sqlite.getID(compound[i])), sqlite.getFormatList3(sqlite.getID(compound[j])));
                            }
                        }
                    }
                else{
                    for (int i=0;i<F.length;i++){
                        for (int j=0;j<F.length;j++){
                            kij[i][j] = 0;
                        }
                    }
                }
            }
            else{
                for (int i=0;i<F.length;i++){
                    for (int j=0;j<F.length;j++){
                        kij[i][j] = 0;
                    }
                }
        }
        // La base de datos ya no se usa en esta pantalla
        sqlite.cerrar();
        // Feed-weighted molar mass; for example, F = {1} and Mw = {18} give Pm = 18.
        Pm=0;
        
        for (int i=0;i<F.length;i++){
        Pm+=F[i]*Mw[i];
        }
        
		// The range arrives in ºC and is converted to kelvin for Pd.
		t1 = data0+273.15;
		t2 = data1+273.15;
        // Each branch fills P1..P6 the same way: P1 at t1, P2 at t2, and P3..P6 at 1/5 to 4/5 of
        // the span. For example, t1 = 293.15 and t2 = 373.15 put P3..P6 at 309.15, 325.15, 341.15
        // and 357.15 K.
        if(pha==0) {
           P1 = Pd(t1,F);
           P2 = Pd(t2,F);
           P3 = Pd(t1+(t2-t1)/5,F);
           P4 = Pd(t1+2*((t2-t1)/5),F);
           P5 = Pd(t1+3*((t2-t1)/5),F);
           P6 = Pd(t1+4*((t2-t1)/5),F);
        
        }else {
           if (emptyCount==5){
        	   P1 = Pd(t1,F);
               P2 = Pd(t2,F);
               P3 = Pd(t1+(t2-t1)/5,F);
               P4 = Pd(t1+2*((t2-t1)/5),F); 
               P5 = Pd(t1+3*((t2-t1)/5),F);
               P6 = Pd(t1+4*((t2-t1)/5),F);
        	   for(int i =0 ;i<F.length;i++){
        		   y[i]=F[i];
        	   }
           }else{
               P1 = Pd(t1,F);
               P2 = Pd(t2,F);
               P3 = Pd(t1+(t2-t1)/5,F);
               P4 = Pd(t1+2*((t2-t1)/5),F); 
               P5 = Pd(t1+3*((t2-t1)/5),F);
               P6 = Pd(t1+4*((t2-t1)/5),F);
           }
        }   
        	
            // Returns to drawpure with the received extras and EOFS put back. finish() keeps this
            // screen off the back stack, and the slide animation is set right after the switch.
            atr.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Lienzop1.this,drawpure.class);
                        bundle.putInt("EOFS", eosCode);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        Lienzop1.this.finish();
                        overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                    }});
            
        }
        
    	/**
    	 * Dew pressures, set in onCreate: P1 at the start temperature, P2 at the end temperature,
    	 * and P3..P6 at the interior points in rising order.
    	 */
    	private double P1;
    	private double P2;
    	private double P3;
    	private double P4;
    	private double P5;
    	private double P6;
    	
    	
    	
    	
    /**
     * Inner, non-static view, so onDraw reads data0, data1, P1..P6 and compound straight from the
     * enclosing Activity.
     */
    class Lienzop2 extends View
    {
        
        public Lienzop2(Context context){
         super(context);
        }
        
        public void onDraw(Canvas canvas){
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(4);
            // Entries 0..47 hold twelve segments as x0,y0,x1,y1 groups: the P axis, the T axis,
            // five P-axis ticks and five T-axis ticks.
            final float []lad=new float[50];
            
            final float []tt = new float[12];
            // dt is the temperature step in ºC between the six points; dp is a linear step from P1
            // to P2, used only for the tt labels.
            final float dt = (data1-data0)/5;
            final float dp  = (float)((P2-P1)/5);
            float P0 = (float)P1;
            float P01 = (float)P2;
            float P02 = (float)P3;
            float P03 = (float)P4;
            float P04 = (float)P5;
            float P05 = (float)P6;
            // The P axis runs from (150,190) down to the origin (150,810), and the T axis runs
            // from the origin right to (610,810).
            lad[0]=150;
            lad[1]=190;
            lad[2]=150; 
            lad[3]=810;
            lad[4]=150; 
            lad[5]=810;
            lad[6]=610; 
            lad[7]=810; 
            
            // marcas del eje P
            lad[8]=140;
            lad[9]=290;
            lad[10]=160;
            lad[11]=290;
            lad[12]=140;
            lad[13]=390;
            lad[14]=160;
            lad[15]=390;
            lad[16]=140;
            lad[17]=490;
            lad[18]=160;
            lad[19]=490;
            lad[20]=140;
            lad[21]=590;
            lad[22]=160;
            lad[23]=590;
            lad[24]=140;
            lad[25]=690;
            lad[26]=160;
            lad[27]=690;
            
            // marcas del eje T
            lad[28]=230;
            lad[29]=800;
            lad[30]=230;
            lad[31]=820;
            lad[32]=310;
            lad[33]=800;
            lad[34]=310;
            lad[35]=820;
            lad[36]=390;
            lad[37]=800;
            lad[38]=390;
            lad[39]=820;
            lad[40]=470;
            lad[41]=800;
            lad[42]=470;
            lad[43]=820;
            lad[44]=550;
            lad[45]=800;
            lad[46]=550;
            lad[47]=820;
            
            
            
            // Pairs of temperature and pressure labels; only the last pair, tt[10] and tt[11], is
            // drawn.
            tt[0]=data0;
            tt[1]=P0;
            tt[2]=data0+dt;
            tt[3]=P0+dp;
            tt[4]=data0+2*dt;
            tt[5]=P0+2*dp;
            tt[6]=data0+3*dt;
            tt[7]=P0+3*dp;
            tt[8]=data0+4*dt;
            tt[9]=P0+4*dp;
            tt[10]=data1;
            tt[11]=P01;

            
            canvas.drawLines(lad,paint);
            write.setColor(Color.BLACK);
            write.setTextSize(25);
            write1.setTextSize(60);
            write1.setStrokeWidth(5);
            
            canvas.drawText("T", 600, 860, write);
            canvas.drawText("P", 110, 220, write);
            
            // Both axes are scaled from zero, so the origin is labelled 0 and the largest values
            // are printed at x = 525 and y = 300.
            canvas.drawText("0", 110, 860, write);
            canvas.drawText(String.format("%.1f",tt[10]), 525, 860, write);
            canvas.drawText(String.format("%.1f",tt[11]), 90, 300, write);
            
            
            canvas.drawText(compound[0],30,70,write1);
            puntos.setStrokeWidth(4);
            
            // coordenadas ejes
            
            float posx1 = 150+400*data0/data1;
            float posx2 = 150+400*(data0+dt)/data1;
            float posx3 = 150+400*(data0+2*dt)/data1;
            float posx4 = 150+400*(data0+3*dt)/data1;
            float posx5 = 150+400*(data0+4*dt)/data1;
            float posx6 = 150+400*data1/data1;
            
            // The y position is 810 − 510·P/P2, so P2 lands at y = 300 and half of P2 at 555. The
            // x positions pair with P3..P6 in the order those pressures were computed.
            float posy1 = 810-510*P0/P01;
            float posy2 = 810-510*P02/P01;
            float posy3 = 810-510*P03/P01;
            float posy4 = 810-510*P04/P01;
            float posy5 = 810-510*P05/P01;
            float posy6 = 810-510*P01/P01;
            
            canvas.drawPoint(posx1, posy1, puntos);
            canvas.drawPoint(posx2, posy2, puntos);
            canvas.drawPoint(posx3, posy3, puntos);
            canvas.drawPoint(posx4, posy4, puntos);
            canvas.drawPoint(posx5, posy5, puntos);
            canvas.drawPoint(posx6, posy6, puntos);
            
            unir.setStrokeWidth(1);
            unir.setColor(Color.RED);
            // Consecutive points are joined in temperature order with a thin red line.
            canvas.drawLine(posx1, posy1, posx2, posy2, unir);
            canvas.drawLine(posx2, posy2, posx3, posy3, unir);
            canvas.drawLine(posx3, posy3, posx4, posy4, unir);
            canvas.drawLine(posx4, posy4, posx5, posy5, unir);
            canvas.drawLine(posx5, posy5, posx6, posy6, unir);
        }
    	}
    	

	/**
	 * Takes Z(1) for the plain-named properties and Z(0) for those ending in l. H and S are
	 * ideal-gas values minus the EOS departures. U is H − P·V, G is H − T·S, and B is U − T·S.
	 * Results are left in fields.
	 */
	public void standard(double  T,  double  P){
		// For type 3, the energy properties come from a type-1 EOS. eos_type is then set back to 3
		// and only Z and V are recomputed, so the volumes and the eos field reflect type 3.
		if(eos_type==3){
			eos_type = 1;
			eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,P,kij,eos_type, mr_type);
			Z1 = eos.Z(1);
			Z0 = eos.Z(0);
	        DPH = eos.DH(Z1);
	        DPH2 = eos.DH(Z0);
	        H = eos.hid()-DPH;
	        Hl = eos.hid()-DPH2;
	        DPS = eos.DS(Z1);
	        DPS2 = eos.DS(Z0);
	        S = eos.sid()-DPS;
	        Sl = eos.sid()-DPS2;
	        V = eos.V(Z1);
	        Vl = eos.V(Z0);
	        U = H-P*V;
	        Ul = Hl-P*Vl;
	        G = H-T*S;
	        Gl = Hl-T*Sl;
	        B = H-V*P-T*S;
	        Bl = Hl-Vl*P-T*Sl;
	        eos_type = 3;
	        eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,P,kij,eos_type, mr_type);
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
        H = eos.hid()-DPH;
        Hl = eos.hid()-DPH2;
        DPS = eos.DS(Z1);
        DPS2 = eos.DS(Z0);
        S = eos.sid()-DPS;
        Sl = eos.sid()-DPS2;
        V = eos.V(Z1);
        Vl = eos.V(Z0);
        U = H-P*V;
        Ul = Hl-P*Vl;
        G = H-T*S;
        Gl = Hl-T*Sl;
        B = H-V*P-T*S;
        Bl = Hl-Vl*P-T*Sl;
		}
	}

    
// AHORA VAMOS A OBTENER LOS VALORES DE X 
    
    
    public double RF(double []K, double []z){
        // Newton solve for a in Σ(K−1)z/((K−1)a+1) = 0, starting at 0.5. Arrays K and z must hold
        // at least F.length entries, since the loop runs over F.
        double a= 0.5, fo, df1,aaa=0.5;
        for(int i = 0; i<1000;i++){fo = df1 =0;
        for(int j = 0; j<F.length;j++){
            fo  += ((K[j]-1)*z[j])/((K[j]-1)*a+1);
            df1 += (Math.pow(K[j]-1, 2)*z[j])/(Math.pow(((K[j]-1)*a+1), 2));
        }
        // The derivative of that sum is −df1, so adding fo/df1 is a Newton step. The loop stops
        // when a moves less than 1e-7 or after 1000 passes.
        a     += fo/df1;
        if(Math.abs(a-aaa)<.0000001) break;
                aaa = a;
        }
        return a;
    }
    
    //1.1) CALCULO DE LA PRESION DE ROCIO.
    
    public double Pd(double   T,  double []F){
    // Dew pressure at temperature T (K). The feed is treated as the vapour (y = F), and x ends up
    // as the liquid estimate.
    double Pbant=0;
    double ff=0,dff; 
        
    for (int i=0;i<F.length;i++){
    y[i] = F[i];
    }
    // Psatp takes its temperature from Te, in ºC
    Te = T-273.15;
    
    if (eos_type == 3){ //INICIALIZACIÓN CON AYUDA DE LA PSAT DE LOS COMPUESTOS PUROS
    // eos_type stays at 1 for the whole solve and goes back to 3 in the converged branch below,
    // just before standard runs, or when the passes run out.
    eos_type =1;
    	// Compounds with zero feed add nothing to the start value, since Psatp would give them 0
    	// anyway.
    	for(int i=0;i<F.length;i++){
    	if(F[i]>0){
    	Pb+=F[i]*Psatp(i);
    	}
    	}
    	
    	// Ideal stage with K = Psat/Pb: ff = 1 − Σ F·Pb/Psat, whose derivative in Pb is −dff. For
    	// a single component with F = 1 and Psat = 2, starting from Pb = 1 gives ff = 0.5, dff =
    	// 0.5 and Pb = 2, where ff becomes 0.
    	for(int j=0;j<1000;j++){ // 1000 ITERACIONES CON UNA PRECISION DE 10^-6
            
                Pbant = Pb;
                for (int i=0;i<F.length;i++){
    	            if(F[i]>0){
                    Psat[i] = Psatp(i);
                    }else
                    {Psat[i]=1;}
                    // Zero-feed components get K = 1 and Psat = 1, so they add nothing to ff or
                    // dff.
                    if (F[i]==0){K[i]=1;}else{K[i] = Psat[i]/Pb;}
                    x[i] = y[i]/K[i];
                }
                ff = 0; dff=0;
                for (int n=0;n<F.length;n++){
                    ff+=F[n]/K[n]; // f(p)
                    dff+=F[n]/Psat[n]; //df(p)d(p)
                }
                ff=1-ff;
                Pb+=ff/dff;
                pp = Pb;
                if(Math.abs(Pb-Pbant)<.000001) break;
            }
        
        
        // Outer Newton loop on Pb using EOS K-values, at most 1000 passes.
        for(int k=0;k<1000;k++){
        
                Pbant = Pb;
            
            
            
                // Successive substitution at fixed Pb: K = philiq/phigas and x = F/K, repeated
                // until x changes by less than 1e-6 in total, or after 1000 passes.
                for(int j=0;j<1000;j++){
                    double []A = new double[F.length];
                for(int i=0;i<F.length;i++){
                    x1[i] = x[i];
                }
                    // The EOS is built from the feed composition F at the current Pb.
                    eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb,kij,eos_type,mr_type);
                for (int i=0;i<F.length;i++){
                    if(y[i]==0){
                phigas[i] = 1;}else{
                   
                    phigas[i] = eos.fhi(i,1);
                               }
                    if(F[i]==0){philiq[i] = 0;}else{
                        philiq[i] = eos.fhi(i,0);}
                   
                    if(F[i]==0){K[i]=1;}else{K[i] = philiq[i]/phigas[i];}
                                x[i] = (F[i])/K[i]; //fraccion molar.
                                A[i] = Math.abs(x[i]-x1[i]);
                            }
                            double dif = 0;
                            for(int n=0;n<F.length;n++){dif+=A[n];}
                            if(dif<0.000001){break;}
            }
                // 10e-7 equals 1e-6, the same step as the divisor below, so dff is a forward
                // difference of Σ F/K in pressure.
                eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb+10e-7,kij,eos_type,mr_type);
                double[]K2=new double[F.length];
                for (int i=0;i<F.length;i++){
                    
                    if(y[i]==0){
                        phigas[i] = 1;
                    }else{
                        phigas[i] = eos.fhi(i,1);
                    }
                    if(F[i]==0){
                        philiq[i] = 0;
                    }else{
                        philiq[i] = eos.fhi(i,0);
                    }
                    if(F[i]==0){
                        K2[i]=1;
                    }else{
                        K2[i] = philiq[i]/phigas[i];
                    }
                }
                
        ff = 0;
                dff=0;
        
                for (int n=0;n<F.length;n++){
                // Zero K-values are raised to 1e-6 before dividing, so ff and dff stay finite.
                if(K[n]==0)K[n]=0.000001;
                if(K2[n]==0)K2[n]=0.000001;
                    ff+=F[n]/K[n]; // f(p)
                    dff+=((F[n]/K[n])-(F[n]/K2[n]))/0.000001; 
                }

        // dff equals the derivative of ff, so subtracting ff/dff is a Newton step; a change under
        // 1e-6 counts as converged.
        ff=1-ff;
                Pb-=ff/dff;
                // eos_type is set to 3 before standard so standard takes its type-3 path. frac = 1
                // and x is zeroed to mark the dew point.
                if(Math.abs(Pb-Pbant)<.000001){
                    eos_type = 3;
                    standard(T,Pb);
                    frac = 1; 
                    for(int i=0;i<F.length;i++){
                    	x[i] = 0;
                    }
                    break;
                }
                
        }
        // Restores type 3 whether or not the outer loop converged.
        eos_type = 3;
    
    }else{
    
      
      // The same two stages run with eos_type as given, and standard later uses that same type.
      for(int i=0;i<F.length;i++){
    	  if(F[i]>0){
          Pb+=F[i]*Psatp(i);
    	  }
      }
      
            
       for(int j=0;j<1000;j++){ 
            
                Pbant = Pb;
                for (int i=0;i<F.length;i++){
        	        if(F[i]>0){
                    Psat[i] = Psatp(i);} else
                    {Psat[i]=1;}
                    if (F[i]==0){K[i]=1;}else{K[i] = Psat[i]/Pb;}
                    x[i] = y[i]/K[i];
                }
                ff = 0; dff=0;
                for (int n=0;n<F.length;n++){
                    ff+=F[n]/K[n]; 
                    dff+=F[n]/Psat[n]; 
                }
                ff=1-ff;
                Pb+=ff/dff;
                pp = Pb;
                if(Math.abs(Pb-Pbant)<.000001) break;
            }
        
        
        
            for(int k=0;k<1000;k++){
        
                Pbant = Pb;
                
                
                for(int j=0;j<1000;j++){
                	double []A = new double[F.length];
                	for(int i=0;i<F.length;i++){
                	x1[i] = x[i];
                	}
                	eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb,kij,eos_type,mr_type);
                for (int i=0;i<F.length;i++){
                    if(y[i]==0){
                phigas[i] = 1;}else{
                   
                    phigas[i] = eos.fhi(i,1);
                    }
                    if(F[i]==0){philiq[i] = 0;}else{
                        philiq[i] = eos.fhi(i,0);}
                   
                    if(F[i]==0){K[i]=1;}else{K[i] = philiq[i]/phigas[i];}
                                x[i] = (F[i])/K[i];
                                A[i] = Math.abs(x[i]-x1[i]);
                            }
                            double dif = 0;
                            for(int n=0;n<F.length;n++){dif+=A[n];}
                            if(dif<0.000001){break;}
            }
                eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,T,Pb+10e-7,kij,eos_type,mr_type);
                double[]K2=new double[F.length];
                for (int i=0;i<F.length;i++){
                    
                    if(y[i]==0){
                        phigas[i] = 1;
                    }else{
                        phigas[i] = eos.fhi(i,1);
                    }
                    if(F[i]==0){
                        philiq[i] = 0;
                    }else{
                        philiq[i] = eos.fhi(i,0);
                    }
                    if(F[i]==0){
                        K2[i]=1;
                    }else{
                        K2[i] = philiq[i]/phigas[i];
                    }
                }
                
        ff = 0;
                dff=0;
            
                for (int n=0;n<F.length;n++){
                if(K[n]==0)K[n]=0.000001;
                if(K2[n]==0)K2[n]=0.000001;
                    ff+=F[n]/K[n]; 
                    dff+=((F[n]/K[n])-(F[n]/K2[n]))/0.000001; 
                }
        
                ff=1-ff;
                Pb-=ff/dff;
                if(Math.abs(Pb-Pbant)<.000001){
                    
                    standard(T,Pb);
                    frac = 1; 
                    for(int i=0;i<F.length;i++){
                    	x[i] = 0;
                    }
                    break;
                }
                
        }
    
    }
        
    
        
        // If the outer loop runs out of passes, the last iterate is returned without calling
        // standard.
        return Pb;
    }

    //2.1) TEMPERATURA DE BURBUJA 
    
    public double Tb(double   P,  double []F){
     	
     	
            // Bubble temperature at pressure P. The feed is the liquid (x = F), and y ends up as
            // the vapour estimate.
            for(int i=0;i<F.length;i++){
            x[i] = F[i];
            }
            // Tsatp reads the field P; the guess starts again from 1 on every call
            this.P = P;
            Tb = 1;
        
			// As in Pd, type 3 runs the whole solve as type 1 and is restored afterwards.
			if (eos_type == 3){
		     eos_type =1;
             
              // Initial K-values come from EOS.Psat at the starting Tb divided by P, and y = K·x.
              for(int i=0;i<F.length;i++){
              	if(F[i]>0){
              	// The guess is 1 plus the feed-weighted sum of pure saturation temperatures.
              	Tb+=F[i]*Tsatp(i);
              	ppp = Tb;
              	}
              	// A composition vector with 1 in its first slot whenever F[i] is nonzero.
              	double[]a = new double[] {F[i]/F[i],0,0,0,0,0};
              	eos = new EOS(a,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
              	if(F[i]==0){K[i]=1;}else{K[i]=eos.Psat()/P;}
              	y[i] = K[i]*x[i];
              }
      
              // Outer Newton loop on Tb, at most 1000 passes; Tbant holds the value from the
              // previous pass.
              for(int k=0;k<1000;k++){
              
            	  double[] y1 = new double[F.length];
            	  	double Tbant = Tb;
                for(int j=0;j<1000;j++){
                double []A = new double[F.length];
                for(int i=0;i<F.length;i++){
                y1[i] = y[i];
                }
                
                                for(int i=0;i<F.length;i++){
                                  // The EOS is rebuilt for every component with the same
                                  // arguments, so each i reads its own fugacity coefficients at
                                  // the current Tb.
                                  eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
                                    if(y[i]==0){phigas[i] = 1;}else{
                                        phigas[i] = eos.fhi(i,1);}
                                    if(F[i]==0){philiq[i] = 0;}else{
                                        philiq[i] = eos.fhi(i,0);}
                                    if(F[i]==0){K[i]=1;}else{K[i] = philiq[i]/phigas[i];}
                                    // y = K·F is compared with the previous pass; a total change
                                    // under 1e-6 ends the inner loop.
                                    y[i] = K[i]*F[i];
                                    
                                    A[i] = Math.abs(y[i]-y1[i]);
                                }
                            double dif = 0;
                            for(int n=0;n<F.length;n++){dif+=A[n];}
                            if(dif<0.000001){break;}
                }
                double[]K2=new double[F.length];
                        for (int i=0;i<F.length;i++){
                            // K-values at Tb + 1e-6 for a forward difference in temperature.
                            eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb+10e-7,P,kij,eos_type,mr_type);
                            if(y[i]==0){phigas[i] = 1;}else{
                                phigas[i] = eos.fhi(i,1);}
                            if(F[i]==0){philiq[i] = 0;}else{
                                philiq[i] = eos.fhi(i,0);}
                            if(F[i]==0){K2[i]=1;}else{K2[i] = philiq[i]/phigas[i];}
                        }
                    double ff = 0;
            		double dff=0;
                        for (int n=0;n<F.length;n++){
                            // ff = 1 − Σ F·K and dff = d(Σ F·K)/dT, so Tb += ff/dff is a Newton
                            // step. For example, Σ F·K = 1.1 with slope 0.02 per K moves Tb down
                            // by 5 K.
                            ff+=F[n]*K[n];
                            dff+=F[n]*(K2[n]-K[n])/0.000001;
                        }
                        ff=1-ff;
                        Tb+=ff/dff;
                        // On convergence, the type is reset before standard, frac = 0 marks a
                        // bubble point, and y is zeroed.
                        if(Math.abs(Tb-Tbant)<.000001){eos_type=3; frac=0; standard(Tb,P);
                        for(int i=0;i<F.length;i++){
	                    	y[i] = 0;
	                    }
                        break;
                        	}
                
                    }
			
                    // Restores type 3 even when the outer loop runs out of passes.
                    eos_type = 3;
			
		}else{
             
            
                // The same solve runs with eos_type left as given.
                for(int i=0;i<F.length;i++){
            	if(F[i]>0){
                Tb+=F[i]*Tsatp(i);
            	ppp = Tb;
            	}
            	double[]a = new double[] {F[i]/F[i],0,0,0,0,0};
            	eos = new EOS(a,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
            	if(F[i]==0){K[i]=1;}else{K[i]=eos.Psat()/P;}
            	y[i] = K[i]*x[i];
            	}
        
                for(int k=0;k<1000;k++){
                
            	  double[] y1 = new double[F.length];
              	  	double Tbant = Tb;
                  for(int j=0;j<1000;j++){
                  double []A = new double[F.length];
                  for(int i=0;i<F.length;i++){
                  y1[i] = y[i];
                  }
                  
                                  for(int i=0;i<F.length;i++){
                                    eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
                                      if(y[i]==0){phigas[i] = 1;}else{
                                          phigas[i] = eos.fhi(i,1);}
                                      if(F[i]==0){philiq[i] = 0;}else{
                                          philiq[i] = eos.fhi(i,0);}
                                      if(F[i]==0){K[i]=1;}else{K[i] = philiq[i]/phigas[i];}
                                      y[i] = K[i]*F[i];
                                      
                                      A[i] = Math.abs(y[i]-y1[i]);
                                  }
                              double dif = 0;
                              for(int n=0;n<F.length;n++){dif+=A[n];}
                              if(dif<0.000001){break;}
                  }
                  double[]K2=new double[F.length];
                          for (int i=0;i<F.length;i++){
                              eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb+10e-7,P,kij,eos_type,mr_type);
                              if(y[i]==0){phigas[i] = 1;}else{
                                  phigas[i] = eos.fhi(i,1);}
                              if(F[i]==0){philiq[i] = 0;}else{
                                  philiq[i] = eos.fhi(i,0);}
                              if(F[i]==0){K2[i]=1;}else{K2[i] = philiq[i]/phigas[i];}
                          }
                      double ff = 0;
              		double dff=0;
                          for (int n=0;n<F.length;n++){
                              ff+=F[n]*K[n];
                              dff+=F[n]*(K2[n]-K[n])/0.000001;
                          }
                          ff=1-ff;
                          Tb+=ff/dff;
                          if(Math.abs(Tb-Tbant)<.000001){frac=0; standard(Tb,P);
                          for(int i=0;i<F.length;i++){
  	                    	y[i] = 0;
  	                    }
                          break;
                          	}
                  
                      }
        }
        // Returns the last iterate whether or not it converged.
        return Tb;
    }
    
    //3.1) TEMPERATURA DE ROCIO.
    
    public double Td(double   P,  double []F){
        
         // Dew temperature at pressure P. The feed is the vapour (y = F), and x is solved as the
         // liquid.
         for(int i=0;i<F.length;i++){
            y[i] = F[i];
        }
         this.P = P;
         Tb = 1;
		if (eos_type == 3){
		eos_type =1;
        
        // Initial liquid estimate x = y/K, with K = Psat/P from a single-component EOS at the
        // starting Tb.
        for(int i=0;i<F.length;i++){
        	if(F[i]>0){
        	Tb+=F[i]*Tsatp(i);
        	ppp = Tb;
        	}
        	double[]a = new double[] {F[i]/F[i],0,0,0,0,0};
        	eos = new EOS(a,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
        	if(F[i]==0){K[i]=1;}else{K[i]=eos.Psat()/P;}
        	x[i] = y[i]/K[i];
        }
        
  		// Outer Newton loop on Tb, at most 1000 passes.
  		for(int k=0;k<1000;k++){
        
               double Tbant = Tb;
            
            	
                // Successive substitution on x at fixed Tb until the total change drops below
                // 1e-6.
                for(int j=0;j<1000;j++){
                    double []A = new double[F.length];
                for(int i=0;i<F.length;i++){
                    x1[i] = x[i];
                }
                    eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
                for (int i=0;i<F.length;i++){
                    if(y[i]==0){
                phigas[i] = 1;}else{
                    
                    phigas[i] = eos.fhi(i,1);
                               }
                    if(F[i]==0){philiq[i] = 0;}else{
                        philiq[i] = eos.fhi(i,0);}
                    
                    if(F[i]==0){K[i]=1;}else{K[i] = philiq[i]/phigas[i];}
                                x[i] = (F[i])/K[i];
                                A[i] = Math.abs(x[i]-x1[i]);
                            }
                            double dif = 0;
                            for(int n=0;n<F.length;n++){dif+=A[n];}
                            if(dif<0.000001){break;}
                            
                
            }
                // K-values at Tb + 1e-6; 10e-7 matches the 0.000001 divisor below.
                eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb+10e-7,P,kij,eos_type,mr_type);
                double[]K2=new double[F.length];
                for(int i=0;i<F.length;i++){
                
                    if(y[i]==0){
                        phigas[i] = 1;
                    }else{
                        phigas[i] = eos.fhi(i,1);
                    }
                    if(F[i]==0){
                        philiq[i] = 0;
                    }else{
                        philiq[i] = eos.fhi(i,0);
                    }
                    if(F[i]==0){
                        K2[i]=1;
                    }else{
                        K2[i] = philiq[i]/phigas[i];
                    }
                }
                
        double ff = 0;
                double dff=0;
        
                // dff = (Σ F/K(T) − Σ F/K(T+h))/h is the derivative of ff, so Tb −= ff/dff is
                // Newton. For example, Σ F/K = 0.9 with dff = 0.05 lowers Tb by 2 K.
                for (int n=0;n<F.length;n++){
                    ff+=F[n]/K[n]; // f(p)
                    dff+=((F[n]/K[n])-(F[n]/K2[n]))/0.000001; // df(p)
                }
        		ff=1-ff;
                Tb-=ff/dff;
               // On convergence, standard runs on the type-3 path, frac = 1 marks a dew point, and
               // x is zeroed.
               if(Math.abs(Tb-Tbant)<.000001){eos_type=3; standard(Tb,P);
               frac=1;
               for(int i=0;i<F.length;i++){
               	x[i] = 0;
                }
               break;} //Tb indica la temperatura del sistema en su ultima iteracion. 
                
        }
        // Restores type 3 after the loop in every case.
        eos_type = 3;
		}else{
        
        	// Same solve with eos_type as given, so standard uses that type.
        	for(int i=0;i<F.length;i++){
            	if(F[i]>0){
            	Tb+=F[i]*Tsatp(i);
            	ppp = Tb;
            	}
            	double[]a = new double[] {F[i]/F[i],0,0,0,0,0};
            	eos = new EOS(a,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
            	if(F[i]==0){K[i]=1;}else{K[i]=eos.Psat()/P;}
            	x[i] = y[i]/K[i];
            }
            
      		for(int k=0;k<1000;k++){
            
                   double Tbant = Tb;
                
                	
                    for(int j=0;j<1000;j++){
                        double []A = new double[F.length];
                    for(int i=0;i<F.length;i++){
                        x1[i] = x[i];
                    }
                        eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb,P,kij,eos_type,mr_type);
                    for (int i=0;i<F.length;i++){
                        if(y[i]==0){
                    phigas[i] = 1;}else{
                        
                        phigas[i] = eos.fhi(i,1);
                                   }
                        if(F[i]==0){philiq[i] = 0;}else{
                            philiq[i] = eos.fhi(i,0);}
                        
                        if(F[i]==0){K[i]=1;}else{K[i] = philiq[i]/phigas[i];}
                                    x[i] = (F[i])/K[i];
                                    A[i] = Math.abs(x[i]-x1[i]);
                                }
                                double dif = 0;
                                for(int n=0;n<F.length;n++){dif+=A[n];}
                                if(dif<0.000001){break;}
                                
                    
                }
                    eos = new EOS(F,Tcd,Pcd,wd,ca,cb,cc,cd,Tb+10e-7,P,kij,eos_type,mr_type);
                    double[]K2=new double[F.length];
                    for(int i=0;i<F.length;i++){
                    
                        if(y[i]==0){
                            phigas[i] = 1;
                        }else{
                            phigas[i] = eos.fhi(i,1);
                        }
                        if(F[i]==0){
                            philiq[i] = 0;
                        }else{
                            philiq[i] = eos.fhi(i,0);
                        }
                        if(F[i]==0){
                            K2[i]=1;
                        }else{
                            K2[i] = philiq[i]/phigas[i];
                        }
                    }
                    
            double ff = 0;
                    double dff=0;
            
                    for (int n=0;n<F.length;n++){
                        ff+=F[n]/K[n]; // f(p)
                        dff+=((F[n]/K[n])-(F[n]/K2[n]))/0.000001; // df(p)
                    }
            		ff=1-ff;
                    Tb-=ff/dff;

                   if(Math.abs(Tb-Tbant)<.000001){frac=1; standard(Tb,P);
                   for(int i=0;i<F.length;i++){
                   	x[i] = 0;
                    }
                   break;} //Tb indica la temperatura del sistema en su ultima iteracion. 
                    
        }
		}
            // Returns the last iterate of the shared field Tb.
            return Tb;
    
}
       
    
    //4.1) PRESION DE SATURACIÓN DE LOS COMPUESTOS PUROS.	
    
    public double Psatp(int i){
    double Pfin;
    // Te is in ºC, so the kelvin value is rebuilt here and divided by Tcd[i] to get the reduced
    // temperature.
    double T = Te + 273.15;
    // ln(Psat/Pc) = fo + w·f1 in the reduced temperature. At T = Tcd[i], fo ≈ 0.000007 and f1 ≈
    // 0.00007, so Psat comes out very close to Pcd[i].
    double fo = 5.92714-(6.09648/(T/Tcd[i]))-1.28862*Math.log(T/Tcd[i])+0.169347*Math.pow((T/Tcd[i]),6);
    double f1 = 15.2518-(15.6875/(T/Tcd[i]))-13.472*Math.log(T/Tcd[i])+0.43577*Math.pow((T/Tcd[i]),6);
        // Components with zero feed return 0, and the result has the same units as Pcd.
        if (F[i]==0){Pfin = 0;}else{Pfin = Pcd[i]*Math.exp(fo+wd[i]*f1);}
        return Pfin;
    
    }
    
    
    //5.1) TEMPERATURA DE SATURACIÓN DE LOS COMPUESTOS PUROS.
    
    public double Tsatp(int j){
    	// Holds one saturation temperature per component, but only entry j is returned.
    	double []TTb = new double[F.length];
        double ob;
        // The reduced-temperature guess starts at 100 and is not reset between components, so each
        // later compound starts from the previous converged Tr.
        double Tr = 100;
        double Tbant;
        double Tbb;
        double fo;
        double f1;
        double res;
        double dres;
    
        // All components are solved on every call, whatever j is.
        for(int i=0;i<F.length;i++){
        
            for(int k=0;k<1000;k++){
            
                Tbant = Tr;
            
                    fo = 5.92714-(6.09648/Tr)-1.28862*Math.log(Tr)+0.169347*Math.pow(Tr,6);
                    f1 = 15.2518-(15.6875/Tr)-13.472*Math.log(Tr)+0.43577*Math.pow(Tr,6);
                    // P here is the field, which Tb and Td set to the pressure they solve at.
                    res = Math.log(P/Pcd[i])-fo-wd[i]*f1;
                    // dres is the derivative of fo + w·f1 in Tr; 1.016082 and 2.61462 are 6 ×
                    // 0.169347 and 6 × 0.43577.
                    dres = 6.09648/Math.pow(Tr,2)-1.28862/Tr+1.016082*Math.pow(Tr,5)+
                            wd[i]*(15.6875/Math.pow(Tr,2)-13.472/Tr+2.61462*Math.pow(Tr,5));
                    // res has derivative −dres, so adding res/dres is a Newton step; it stops at a
                    // change under 1e-6 or after 1000 passes.
                    Tr+= res/dres;
                    if(Math.abs(Tr-Tbant)<0.000001) break;
            
            }
            // The result is multiplied by 0 when the feed is zero, so absent compounds return 0.
            if(F[i]==0){ob = 0;}else{ob = 1;}
            // The reduced temperature times the critical temperature gives kelvin.
            Tbb = Tr*Tcd[i];
            TTb[i] = ob*Tbb;
        
        }
        
        double Tbbb = TTb[j];
        return Tbbb;	
    }
}
