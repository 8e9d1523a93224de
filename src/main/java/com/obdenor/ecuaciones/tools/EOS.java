package com.obdenor.ecuaciones.tools;

/**
 * Evaluates cubic equations of state for a mixture at the fixed T and P set in the constructor.
 * eos_type selects 0 VdW, 1 PR, 2 SRK or 3 PRH. Only mr_type 0 gives nonzero mixture parameters;
 * any other value makes a(), b() and t() return 0.
 */
public class EOS {
    /*
     VARIABLES GLOBALES
     */
    private double R=8.314472;  //Constante universal de los gases en Pa·m3/mol·K
    private double Rg=0.082;    //Constante universal de los gases en L·atm/K·mol
	
    private double[] Tcd;       //Array de Temperaturas críticas
    private double[] Pcd;       //Array de Presiones críticas
    private double[] wd;        //Array de Acentricidad
    private double[] ca;        //Array de coeficiente a Cp
    private double[] cb;        //Array de coeficiente b Cp
    private double[] cc;        //Array de coeficiente c Cp
    private double[] cd;        //Array de coeficiente d Cp
    private double T=0;         //Temperatura de trabajo (K)
    private double P=0;         //Presión de trabajo (bar)
    private double F[];         //Array de fracciones
    private double kij[][];
    private int eos_type= -1;           //Tipo de ecuación de estado
    private int mr_type=-1;             //Tipo de regla de mezcla
	
    /**
     * The arrays are stored by reference, so later changes to the caller's arrays, or to the one
     * get_F returns, alter every result. Each per-component array needs at least F.length entries,
     * and kij must be at least F.length by F.length.
     */
    public EOS(double[] F, double[] Tcd,double[] Pcd,double[] wd,double[] ca, double[] cb,
    double[] cc, double[] cd, double T, double P, double[][] kij, int eos_type,int mr_type)
    {
        /**
         * Constructor clase EOS
         * @param F array fracción molar
         * @param Tcd array temperaturas críticas
         * @param Pcd array presiones críticas
         * @param wd array acentricidad
         * @param ca array coeficiente a de Cp
         * @param cb array coeficiente b de Cp
         * @param cc array coeficiente c de Cp
         * @param cd array coeficiente d de Cp
         * @param T Temperatura de trabajo (K)
         * @param P Presión de trabajo (bar)
         * @param kij matriz kij
         * @param eos_type tipo de ecuación de estado
         * @param mr_type tipo de regla de mezcla
         */
        this.F=F;
        this.Tcd = Tcd;
        this.Pcd = Pcd;
        this.ca=ca;
        this.cb=cb;
        this.cc=cc;
        this.cd=cd;
        this.wd = wd;
        this.T=T;
        this.P=P;
        this.kij=kij;
        this.eos_type = eos_type;
        this.mr_type=mr_type;
    }
    
    public double[] get_F()
    {
        // Returns the stored array itself, so writes to it change later results.
        return this.F;
    }
    
    /*
     FUNCIONES PARA CALCULAR a,b,m,Tr,Pr y alfa (en serie)
     */
    
    double aci(double Tc,double Pc)
    {
        /**
         * Función que calcula a (Pc_Tc)
         * @param Tc temperatura crítica (K)
         * @param Pc presión crítica (bar)
         * @return aci parámetro de mezcla
         */
        if(Pc==0) Pc=1e-6; //Esto es para que no me de un error al dividir Pc entre 0
        double res=0.0;
        // An eos_type outside 0..3 matches no case and leaves 0 here, as in every switch of this
        // class.
        switch (eos_type) {
            case 0: //VdW
                res=0.40299*Rg*Rg*Tc*Tc/Pc;
                break;
            case 1: //PR
                res=0.45724*Rg*Rg*Tc*Tc/Pc;
                break;
            case 2: //SRK
                res=0.42748*Rg*Rg*Tc*Tc/Pc;
                break;
            case 3: //PRH (SM)
                res=0.45724*Rg*Rg*Tc*Tc/Pc;
                break; 
        }
        return res;
    }
    
    double bi(double Tc,double Pc)
    {
        /**
         * Función que calcula b (Pc_Tc)
         * @param Tc temperatura crítica (K)
         * @param Pc presión crítica (bar)
         * @return bi parámetro de mezcla
         */
        if(Pc==0) Pc=1e-6; //Esto es para que no me de un error al dividir Pc entre 0
        double res=0.0;
        switch (eos_type) {
            case 0: //VdW
                res=0.125*Rg*Tc/Pc;
                break;
            case 1: //PR
                res=0.0778*Rg*Tc/Pc;
                break;
            case 2: //SRK
                res=0.08664*Rg*Tc/Pc;
                break;
            case 3: //PRH
                res=0.0778*Rg*Tc/Pc;
                break;
        }
        return res;
    }
    
    double mi(double w)
    {
        /**
         * Función que calcula m (w)
         * @param w acentricidad
         * @return mi parámetro de la EoS
         */
        double res=0.0;
        switch (eos_type) {
            case 0: //VdW
                res=1.0;
                break;
            case 1: //PR
                res=0.37464+1.54226*w-0.26992*w*w;
                break;
            case 2: //SRK
                res=0.48508+1.55171*w-0.15613*w*w;
                break;
            case 3: //PRH (SM)
                res=0.37464+1.54226*w-0.26992*w*w;
                break;
        }
        return res;
    }
    
    double Tri(double Tc)
    {
        /**
         * Temperatura reducida
         * @param Tc temperatura crítica (K)
         * @return Tri temperatura reducida
         */
        if(Tc!=0)
            return T/Tc;
        else
            return 0.0;
    }
    
    double Pri(double Pc)
    {
        /**
         * Presión reducida
         * @param Pc presión crítica (bar)
         * @return Pri presión reducida
         */
        if(Pc!=0)
            return P/Pc;
        else
            return 0.0;
    }
    
    double alfai(double Tc,double Pc,double w)
    {
        /**
         * Función que calcula alfa (Tr,m,w); w
         * @param Tc temperatura crítica (K)
         * @param Pc presión crítica (bar)
         * @param w acentricidad
         * @return alfai parámetro transformación
         */
        double res=0.0;
        switch (eos_type) {
            case 0: //VdW
                res=1;
                break;
            case 1: //PR
                res=Math.pow(1+mi(w)*(1-Math.sqrt(Tri(Tc))),2);
                break;
            case 2: //SRK
                // Exact floating-point equality on all three inputs: only a component given with
                // exactly these values gets the exponential alpha, and any other rounding of them
                // falls through to the usual form.
                if(Tc==33.3 && Pc==12.97 && w==-0.215) //Caso especial con alfa exponencial
                    res=1.202*Math.exp(-0.30288*Tri(Tc));
                else
                    res=Math.pow(1+mi(w)*(1-Math.sqrt(Tri(Tc))),2);
                break;
            case 3: //PRH (SM)
                res=Math.pow(1+mi(w)*(1-Math.sqrt(Tri(Tc))),2);
                break;
        }
        return res;
    }
    
    double ai(double Tc,double Pc,double w)
    {
        /**
         * Función que calcula ai (Pc_Tc,Tr,m,w); w
         * @param Tc temperatura Crítica (K)
         * @param Pc presión crítica (bar)
         * @param w acentricidad
         * @return ai parámetro de mezcla
         */
        return alfai(Tc,Pc,w)*aci(Tc,Pc);
    }
    
    double Ai(double Tc,double Pc,double w)
    {
        /**
         * Función que calcula A (Pri_Tri,alfai); w
         * @param Tc temperatura crítica (K)
         * @param Pc presión crítica (bar)
         * @param w acentricidad
         * @return Ai parámetro de mezcla
         */
        double res=0.0;
        switch (eos_type) {
            case 0: //VdW
                // Dimensionless ai·P/(Rg·T)², written with reduced properties. A Tc of 0 makes Tri
                // 0 and divides by zero.
                res=0.40299*alfai(Tc,Pc,w)*Pri(Pc)/(Tri(Tc)*Tri(Tc));
                break;
            case 1: //PR
                res=0.45724*alfai(Tc,Pc,w)*Pri(Pc)/(Tri(Tc)*Tri(Tc));
                break;
            case 2: //SRK
                res=0.42748*alfai(Tc,Pc,w)*Pri(Pc)/(Tri(Tc)*Tri(Tc));
                break;
            case 3: //PRH (SM) 
                res=0.45724*alfai(Tc,Pc,w)*Pri(Pc)/(Tri(Tc)*Tri(Tc));
                break;
        }
        return res;
    }

    double Bi(double Tc,double Pc)
    {
        /**
         * Función que calcula B (Pri_Tri)
         * @param Tc temperatura crítica (K)
         * @param Pc presión crítica (bar)
         * @return Bi parámetro de mezcla
         */
        double res=0.0;
        switch (eos_type) {
            case 0: //VdW
                res=0.125*Pri(Pc)/Tri(Tc);
                break;
            case 1: //PR
                res=0.0778*Pri(Pc)/Tri(Tc);
                break;
            case 2: //SRK
                res=0.08664*Pri(Pc)/Tri(Tc);
                break;
            case 3: //PRH (SM) 
                res=0.0778*Pri(Pc)/Tri(Tc);
                break;
        }
        return res;
    }

    double t0(double Tc,double Pc,double w)
    {
        /**
         * Función que calcula t0 (Pc_Tc); w
         * @param Tc temperatura crítica (K)
         * @param Pc presión crítica (bar)
         * @param w acentricidad
         * @return t0 parámetro de mezcla
         */
        double to;
        if(w!=0) to=Rg*Tc*(-0.014471+0.067498*w-0.084852*w*w+0.067298*w*w*w-0.017366*w*w*w*w)/Pc;
        else to=Rg*Tc*(-0.014471)/Pc;
        return to;
    }
    
    double zc(double w)
    {
        /**
         * Función que calcula zc (w)
         * @param w acentricidad
         * @return zc factor de compresibilidad crítico
         */
        double z=0.0;
        if(w!=0)
            z=0.289-0.0701*w-0.0207*w*w;
        else
            z=0.289;
        return z;
    }
    
    double tc(double Tc,double Pc,double w)
    {
        /**
         * Función que calcula tc (Pc_Tc,zc); w
         * @param Tc temperatura crítica (K)
         * @param Pc presión crítica (bar)
         * @param w acentricidad
         * @return tc parámetro de mezcla
         */
        return Rg*Tc*(0.3074-zc(w))/Pc;
    }
    
    double beta(double w)
    {
        /**
         * Función que calcula beta (w)
         * @param w acentricidad
         * @return b parámetro de mezcla
         */
        double b;
        if(w!=0) 
            b=-10.2427-28.6312*w;
        else b=-10.2427;
        
        return b;
    }
    
    double ti(double Tc,double Pc,double w)
    {
        /**Función que calcula ti (Pc_Tc); w
         * @param Tc temperatura Crítica (K)
         * @param Pc presión crítica (bar)
         * @param w acentricidad
         * @result ti parámetro de mezcla
         */
        if(Pc==0) Pc=1e-6; //Esto es para que no me de un error al dividir Pc entre 0
        // At Tr of 1 the exponential is 1 and ti equals tc whatever beta is.
        return t0(Tc,Pc,w)+(tc(Tc,Pc,w)-t0(Tc,Pc,w))*Math.exp(beta(w)*Math.abs(1-Tri(Tc)));
    }
    
    double t()
    {
        /**Función que calcula t para una mezcla
         * @return tm parámetro de mezcla
         */
        double tm=0.0;
        if(mr_type==0){ //Regla de mezcla clásica
            for(int i=0;i<=F.length-1;i++){
                tm=tm+F[i]*ti(Tcd[i],Pcd[i],wd[i]);
            }
            return tm;
        }
        else return tm;
    }
    
    double b()
    {
        /**Función que calcula b para una mezcla
         * @return bm parámetro de mezcla
         */
        double bm=0.0;
        if(mr_type==0){ //Regla de mezcla clásica
            for(int i=0;i<=F.length-1;i++){
                bm=bm+F[i]*bi(Tcd[i],Pcd[i]);
            }
            return bm;
        }
        else return bm;
    }
    
    double a()
    {
        /**Función que calcula a para una mezcla
         * @return am parámetro de mezcla
         */
        double am=0.0;
        if(mr_type==0){ //Regla de mezcla clásica
            for(int i=0;i<=F.length-1;i++){
                for(int j=0;j<=F.length-1;j++){
                    // Both (i,j) and (j,i) are summed, and the diagonal kij[i][i] is included. For
                    // two components with all kij 0, am equals (F[0]·√a0 + F[1]·√a1)².
                    am=am+F[i]*F[j]*(1-kij[i][j])*Math.sqrt(ai(Tcd[i],Pcd[i],wd[i])*ai(Tcd[j],Pcd[j],wd[j]));
                }
            }
            return am;
        }
        else return am;
    }
    
    double A()
    {
        /**Función que calcula A para una mezcla
         * @return Am parámetro de mezcla adimensional
         */
        return a()*P/(Rg*T*(Rg*T));
    }
    
    double B()
    {
        /**Función que calcula B para una mezcla
         * @return Bm parámetro de mezcla adimensional
         */
        return b()*P/(Rg*T);
    }
        
    double C()
    {
        /**Función que calcula C para una mezcla
         * @return Cm parámetro de mezcla adimensional
         */
        return t()*P/(Rg*T);
    }
    
    /*****************************************************************************************************
     * Z(por fase) V(por fase) fhi(por fase)
     *****************************************************************************************************
     */
    /*
     FUNCIONES PARA CALCULAR FACTOR Z, FUGACIDAD Y FHI (en serie)
     */
    
    public double Z(int phase)
    {
        /**Función que calcula factor Z en función de la fase en la que estés trabajando
         * mediante Newton-Raphson, acotando Z entre 0 y 1.
         * @param phase int 0 líquido, 1 vapor
         * @return Zr
         */
        double Zr_ant,f,f1,df;
        double Zr=0;	
        // Liquid starts at the small end and vapour at the large end, so Newton reaches the root
        // for that phase; any other phase value is treated as vapour.
        switch (phase) { //Los valores iniciales no pueden ser extremos de 0 y 1
            case 0: Zr=0.0001;break;
            case 1: Zr=0.9999;break;
            default: Zr=0.9999;break;
        }
        double h=1e-10;
        double prec=1e-07;
        int count=10000;
        
        for(int i=1;i<=count;i++){
            Zr_ant=Zr;
            f=fZ(Zr);   //Función valor actual
            
            // Types 0 to 2 use a forward-difference derivative with step h. PRH uses the analytic
            // dfZ.
            if(this.eos_type!=3)
            {
                // The Newton update below starts from Zr+h rather than Zr; the 1e-10 offset is far
                // below prec.
                Zr=Zr+h; //Zr_actual+h=>deriv=f(Zr_actual+h)-f(Zr_actual)/h
                f1=fZ(Zr);  //Función incrementada
                df=(f1-f)/h; //Derivada
            }
            else{
                df=dfZ(Zr);
            }

            Zr=Zr-f/df; //Ecuación de Newton-Raphson

            // These clamps keep Z inside the bracket: apart from NaN, the returned value always
            // lies between 1e-7 and 0.9999999, so a root above 1 is never reported.
            if(Zr<0) Zr=1.0e-7;
            if(Zr>1) Zr=0.9999999;
            
            // If this never holds within count iterations, the last iterate is returned with no
            // signal.
            if(Math.abs(Zr-Zr_ant)<prec) break;
        }
        return Zr;
    }
    
    private double fZ(double Zr)
    {
        /**Función f(Z) dependiendo del tipo de ecuación de estado
         * @param Zr
         * @return res resultado de la función
         */
        double res=0.0;
        // A(), B() and C() are recomputed on every call, and A() alone costs 2·n² ai evaluations,
        // so Z repeats the mixture sums twice per iteration.
        double Ar=A();
        double Br=B();
        double Cr=C();
        
        switch (this.eos_type) {
            // A3 equals A() and A4 equals −A()·B(), written out from a() and b().
            case 0: //VdW
                double A1=1;
                double A2=-(b()*P/(Rg*T)+1);
                double A3=a()*P/(Rg*Rg*T*T);
                double A4=-a()*b()*P*P/(Rg*Rg*Rg*T*T*T);
                res=A1*Zr*Zr*Zr+A2*Zr*Zr+A3*Zr+A4;
                break;
            case 1: //PR
                res=Zr*Zr*Zr-(1-Br)*Zr*Zr+(Ar-3*Br*Br-2*Br)*Zr-(Ar*Br-Br*Br-Br*Br*Br);
                break;
            case 2: //SRK
                res=Zr*Zr*Zr-Zr*Zr+(Ar-Br-Br*Br)*Zr-Ar*Br;
                break;
            case 3: //PRH (SM)
                // PRH is a cubic in the shifted variable Z+C. dfZ holds its expanded derivative,
                // so the two must change together.
                res=(Zr+Cr)*(Zr+Cr)*(Zr+Cr)-(1+Br)*(Zr+Cr)*(Zr+Cr)+Ar*(Zr+Cr-Br);
                break;
        }
        return res;
    }
    
    private double dfZ(double Zr)
    {
        /**Función calcular la derivada de f(Z) dependiendo del tipo de ecuación de estado
         * @param Zr
         * @return res resultado de la función
         */
        double res=0.0;
        double Ar=A();
        double Br=B();
        double Cr=C();
        
        switch (this.eos_type) {
            case 0: //VdW
                double A1=1;
                double A2=-(b()*P/(Rg*T)+1);
                double A3=a()*P/(Rg*Rg*T*T);
                res=3*A1*Zr*Zr+2*A2*Zr+A3;
                break;
            case 1: //PR
                res=3*Zr*Zr-2*(1-Br)*Zr+(Ar-3*Br*Br-2*Br);
                break;
            case 2: //SRK
                res=3*Zr*Zr-2*Zr+(Ar-Br-Br*Br);
                break;
            case 3: //PRH (SM)
                res=3*Zr*Zr+Zr*(6*Cr-2*Br-2)+3*Cr*Cr+Ar-2*Cr-2*Br*Cr;
                break;
        }
        return res;
    }
    
    public double V(double Z)
    {
        /**Volumen molar
        * @param Z factor compresibilidad
        * @return volumen molar
        */
        return Z*Rg*T/P;
    }
    
    public double fhi(int i,int phase)
    {
        /**
         * Función que calcula el coeficiente de fugacidad del componente i en la mezcla
         * @param i componente (fluido) que se desea calcular
         * @param phase está en fase líquida o vapor (0:liquid, 1:vapor)
         * @return fhi_i coeficiente de fugacidad del componente i
         */
        double fhi_i=0.0;
        double ari;    
        double bri;
        double br;
        double ar;
        double Zr;
        double Vr;
        // With eos_type outside 0..3 no case runs, and the method returns e, not 1.
        double lnfhi=1.0;
        double Ar,Br;
        double Bir;
        double summ=0.0;
        
        switch (eos_type) {
            case 0: //VdW
                Zr=Z(phase);
                Vr=V(Zr);

                bri=bi(Tcd[i],Pcd[i]);
                br=b();        
                // VdW alfa is always 1, so aci here equals ai.
                ari=aci(Tcd[i],Pcd[i]);
                ar=a();
                
                lnfhi=bri/(Vr-br)-Math.log(Zr*(1-br/Vr))-2*Math.sqrt(ar*ari)/(Rg*T*Vr);
                break;
                
            case 1: //PR
                Ar=A();
                ar=a();
                Br=B();
                Bir=Bi(Tcd[i],Pcd[i]);
                Zr=Z(phase);
                for(int j=0;j<=F.length-1;j++){
                    // summ is the i-th row of the double sum in a(): summing F[i]·summ over i
                    // gives a(). For a pure component, 2·summ/ar is exactly 2.
                    summ+=F[j]*(1-kij[i][j])*Math.sqrt(ai(Tcd[i],Pcd[i],wd[i])*ai(Tcd[j],Pcd[j],wd[j]));
                }
                
                // Both logarithms need Zr greater than Br, otherwise the result is NaN. 2.828,
                // 2.414 and 0.414 are rounded forms of 2·√2, 1+√2 and √2−1; Psat uses the exact
                // Math.sqrt(2).
                lnfhi=Bir*(Zr-1)/Br-Math.log(Zr-Br)+Ar/(2.828*Br)*(Bir/Br-2*summ/ar)*Math.log((Zr+2.414*Br)/(Zr-0.414*Br));

                break;
                
            case 2: //SRK
                Ar=A();
                ar=a();
                Br=B();
                Bir=Bi(Tcd[i],Pcd[i]);
                Zr=Z(phase);
                for(int j=0;j<=F.length-1;j++){
                    summ+=F[j]*(1-kij[i][j])*Math.sqrt(ai(Tcd[i],Pcd[i],wd[i])*ai(Tcd[j],Pcd[j],wd[j]));
                }
                
                // Math.log(Zr-Br) needs Zr greater than Br, otherwise the result is NaN.
                lnfhi=Bir*(Zr-1)/Br-Math.log(Zr-Br)+Ar/Br*(Bir/Br-2*summ/ar)*Math.log(1+Br/Zr);
                break;

            case 3: //PRH (SM)
                Ar=A();
                ar=a();
                Br=B();
                Bir=Bi(Tcd[i],Pcd[i]);
                Zr=Z(phase);
                for(int j=0;j<=F.length-1;j++){
                    summ+=F[j]*(1-kij[i][j])*Math.sqrt(ai(Tcd[i],Pcd[i],wd[i])*ai(Tcd[j],Pcd[j],wd[j]));
                }
                
                lnfhi=Bir*(Zr-1)/Br-Math.log(Zr-Br)+Ar/(2.828*Br)*(Bir/Br-2*summ/ar)*Math.log((Zr+2.414*Br)/(Zr-0.414*Br));
                break;
        }

        fhi_i=Math.exp(lnfhi);
        
        return fhi_i;
    }
    
    double Di(int i)
    {
        /**Función que calcula Di para calcular Dh
         * @param i fluido
         * @return Di parámetro
         */
        return mi(wd[i])*a()*Math.sqrt(Tri(Tcd[i])/alfai(Tcd[i],Pcd[i],wd[i]));
    }
    
    double D()
    {
        /**Función que calcula D para calcular Dh
         * @return D parámetro
         */
        double Dm=0.0;
        for(int i=0;i<=F.length-1;i++){
            for(int j=0;j<=F.length-1;j++){
                Dm=Dm+F[i]*F[j]*mi(wd[j])*(1-kij[i][j])*Math.sqrt(ai(Tcd[i],Pcd[i],wd[i])/alfai(Tcd[j],Pcd[j],wd[j]))*Math.sqrt(ai(Tcd[j],Pcd[j],wd[j])*Tri(Tcd[j]));
            }
        }
        return Dm;
    }
    
    public double DH(double Z)
    {
        /**
         * Función que calcula dh en la fase líquida y vapor dependiendo de z
         * @param Z
         * @return DH=R*T*(1-Zr+Ar/(2.828*Br)*(1+D/a)*Math.log((Zr+2.414*Br)/(Zr-0.414*Br)) si PR o PRH
         * @return DH=R*T*(1-Zr+Ar/Br*(1+D/a)*Math.log(1+Br/Zr)) si SRK
         */
        double res=0.0;
        
        switch (eos_type) {
            case 0: //VdW
                double a=a();
                double b=b();
                double V=V(Z);
                res=R*T*(2*a/(Rg*T*V)-b/(V(Z)-b));
                break;
            case 1: //PR         
                // This uses R, not Rg, as the outer factor, so the result carries the units of R.
                // Z comes from the caller, normally Z(phase).
                res=R*T*(1-Z+A()/(2.828*B())*(1+D()/a())*Math.log((Z+2.414*B())/(Z-0.414*B())));
                break;
            case 2: //SRK
                res=R*T*(1-Z+A()/B()*(1+D()/a())*Math.log(1+B()/Z));
                break;
            case 3: //PRH (SM) 
                res=R*T*(1-Z+A()/(2.828*B())*(1+D()/a())*Math.log((Z+2.414*B())/(Z-0.414*B())));
                break;
        }
        return res;
    }
    
    public double DS(double Z)
    {
        /**
         * Función que calcula ds en la fase líquida y vapor dependiendo de z
         * @param Z
         * @return DS=R*(-Math.log(Zr-Br)+Ar*D/(2.828*Br*a)*Math.log((Zr+2.414*Br)/(Zr-0.414*Br)) si PR o PRH
         * @return DS=R*(-Math.log(Zr-Br)+Ar*D/(Br*a)*Math.log(1+Br/Zr)) si SRK
         */
        double res=0.0;
        
        switch (eos_type) {
            case 0: //VdW
                res=R*-Math.log(Z*(1-b()/V(Z)));
                break;
            case 1: //PR
                res=R*(-Math.log(Z-B())+A()*D()/(2.828*B()*a())*Math.log((Z+2.414*B())/(Z-0.414*B())));
                break;
            case 2: //SRK
                res=R*(-Math.log(Z-B())+A()*D()/(B()*a())*Math.log(1+B()/Z));
                break;
            case 3: //PRH (SM)
                res=R*(-Math.log(Z-B())+A()*D()/(2.828*B()*a())*Math.log((Z+2.414*B())/(Z-0.414*B())));
                break;
        }
        return res;
    }

    public double hid()
    {
        /**Función que calcula las entalpías individuales de los gases ideales (a 273,15 K) y luego hace la suma para el total
        * @return res entalpía total de gases ideales
        */
        double res=0.0;
        double[] rest=new double[F.length];
        for(int i=0;i<F.length;i++)
        {
            double abs=273.15;
            // Integral of Cp from 273.15 K to T, weighted by F. With ca[i] 1, the other
            // coefficients 0 and T 373.15, the term is 100·F[i]. A T below 273.15 gives a negative
            // value.
            rest[i]=F[i]*((T-abs)*ca[i]+(T*T-abs*abs)*cb[i]/2.0+(T*T*T-abs*abs*abs)*cc[i]/3+(T*T*T*T-abs*abs*abs*abs)/4*cd[i]);
            res+=rest[i];
        }
        return res;
    }
    
    public double sid()
    {
        /**Función que calcula las entropías individuales de los gases ideales (a 273,15 K) y luego hace la suma para el total
        * @return res entropía total de gases ideales
        */
        double res=0.0;
        double[] rest=new double[F.length];
        for(int i=0;i<F.length;i++)
        {
            double abs=273.15;
            // Integral of Cp/T from 273.15 K to T, minus R·ln P. The pressure term vanishes at P
            // of 1, and a P of 0 or less gives a non-finite result.
            rest[i]=F[i]*(ca[i]*Math.log(T/abs)+cb[i]*(T-abs)+cc[i]*(T*T-abs*abs)/2.0+cd[i]*(T*T*T-abs*abs*abs)/3-R*Math.log(P));
            res+=rest[i];
        }
        return res;
    }
    
    public double Psat()
    {
        
        /**Función que calcula la presión de saturación
         * @return Psat
         */
        double res=0.0;
        
         switch (eos_type) {
            case 0: //VdW
                // Every V(Z(1)) and V(Z(0)) reruns the Newton solve. If both phases converge to
                // the same Z, the leading denominator is zero and the result is infinite or NaN.
                // V(Z(0)) must also exceed b() for the logarithm.
                res=1/(V(Z(1))-V(Z(0)))*(Rg*T*Math.log((V(Z(1))-b())/(V(Z(0))-b()))+a()/V(Z(1))-a()/V(Z(0)));
                break;
            case 1: //PR
                res=1/(V(Z(1))-V(Z(0)))*(Rg*T*Math.log((V(Z(1))-b())/(V(Z(0))-b()))
                -a()/(2*b()*Math.sqrt(2))*Math.log((V(Z(1))+b()*(1-Math.sqrt(2)))*(V(Z(0))+b()*(1+Math.sqrt(2)))/((V(Z(0))+b()*(1-Math.sqrt(2)))*(V(Z(1))+b()*(1+Math.sqrt(2))))));
                break;
            case 2: //SRK
                res=1/(V(Z(1))-V(Z(0)))*(Rg*T*Math.log((V(Z(1))-b())/(V(Z(0))-b()))
                +a()*Math.log((V(Z(1))+b())/(V(Z(0))+b()))/b()-a()*Math.log((V(Z(1))/V(Z(0))))/b());
                break;
            case 3: //PRH (SM) 
                res=1/(V(Z(1))-V(Z(0)))*(Rg*T*Math.log((V(Z(1))-b())/(V(Z(0))-b()))
                -a()/(2*b()*Math.sqrt(2))*Math.log((V(Z(1))+b()*(1-Math.sqrt(2)))*(V(Z(0))+b()*(1+Math.sqrt(2)))/((V(Z(0))+b()*(1-Math.sqrt(2)))*(V(Z(1))+b()*(1+Math.sqrt(2))))));
                break;
        }
        return res;
    }
}
