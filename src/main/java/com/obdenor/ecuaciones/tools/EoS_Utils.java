package com.obdenor.ecuaciones.tools;

public class EoS_Utils {
	
	public double[] normy(double[] F){
		/**Función que normaliza la F (Fracción molar)
		 * @param F fracción molar
		 * @return F fracción molar normalizada
		 */
		double sumy= 0;
		
		//******************************************************************************
		//'Normalizamos la F
		//******************************************************************************
		
		for(int i=0;i<=F.length-1;i++){
		    sumy+=F[i];
		}

		// The array is normalized in place and the same array returned; {2,6} becomes {0.25,0.75}.
		// A sum of 0 or less leaves it unchanged.
		if(sumy>0){
			for(int i=0;i<=F.length-1;i++){
				F[i]=F[i]/sumy;
			}
			return F;
		}
		else return F;
		
	}

}
