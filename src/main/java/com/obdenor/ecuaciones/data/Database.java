/*
 * Holds a fixed table of pure-component constants for 78 compounds plus a placeholder row 0, and
 * hands them out by numeric ID. The constructor builds a numeric table and a parallel name array
 * whose positions line up, so row i of both describes the same compound and column 0 of each row
 * repeats i. Callers first turn a displayed name into an ID with getId, then pass that ID to the
 * per-property getters, which each read one column. Nothing here changes the arrays after the
 * constructor has filled them.
 */
package com.obdenor.ecuaciones.data;

/**
 * Clase base de datos (Array con datos de 78 componentes).
 */

public class Database {

	/**
	 * Rows are indexed by ID from 0 to 78 and hold ten columns; column 0 repeats the row's own ID,
	 * which is what getId returns.
	 */
	double[][] data;
	double[][] dataii;
	double[][] dataiii;
	/**
	 * Names in the same order as the rows of data, so compd[i] names row i; entry 0 is the
	 * selection prompt that pairs with the placeholder row.
	 */
	String[] compd;
	/**
	 * Highest valid ID, which is also the number of real compounds, because row 0 is not counted.
	 */
	int total;

	/**
	 * Fills the fields from local literals; no arguments are needed because every instance carries
	 * the same table.
	 */
	public Database() {

		// These locals shadow the fields of the same name until they are copied at the end of the
		// constructor. Each row's position must equal its first value, since the getters index by
		// position while getId returns the stored value.
		double[][] data = { // Array de 79 (Tc,Pc,w,Zc,MW,A,B,C,D)
				{ 0, 1, 1, 1, 1, 0, 0, 0, 0, 0 }, // Dummy
				{ 1, 190.600, 46.040, 0.011, 0.288, 16.0, 19.25, 0.05, 1.2E-5,
						-1.13E-8 }, // Methane --
				{ 2, 305.400, 48.800, 0.099, 0.284, 30.0, 5.4, 0.178, -6.937E-5,
						8.71E-9 }, // Ethane ++
				{ 3, 369.800, 42.490, 0.152, 0.281, 44.0, -4.224, 0.30620,
						-1.5860E-4, 3.21E-08 }, // Propane ++
				{ 4, 425.200, 37.970, 0.193, 0.274, 58.0, 9.487, 0.33100,
						-1.1000E-4, -2.82E-09 }, // n-Butane
				{ 5, 408.100, 36.480, 0.177, 0.282, 58.0, -1.390, 0.38470,
						-1.8400E-4, 2.89E-08 }, // iso-Butane
				{ 6, 469.700, 33.690, 0.249, 0.269, 72.0, -3.623, 0.48730,
						-2.5800E-4, 5.30E-08 }, // n-Pentane
				{ 7, 460.400, 33.810, 0.228, 0.270, 72.0, -9.525, 0.50660,
						-2.7300E-4, 5.72E-08 }, // iso-Pentane
				{ 8, 433.800, 31.990, 0.196, 0.269, 72.0, -16.592, 0.55500,
						-3.3000E-4, 7.63E-08 }, // neo-Pentane
				{ 9, 507.400, 30.120, 0.305, 0.264, 86.0, -4.410, 0.58200,
						-3.1100E-4, 6.49E-08 }, // n-Hexane
				{ 10, 540.300, 27.360, 0.349, 0.263, 100.0, -5.146, 0.67600,
						-3.6500E-4, 7.66E-08 }, // n-Heptane
				{ 11, 568.800, 24.860, 0.396, 0.259, 114.0, -6.096, 0.77100,
						-4.2000E-4, 8.85E-08 }, // n-Octane
				{ 12, 595.700, 23.060, 0.437, 0.255, 128.0, 3.144, 0.67700,
						-1.9300E-4, -2.98E-08 }, // n-Nonane
				{ 13, 618.500, 21.230, 0.484, 0.249, 142.0, -7.913, 0.96100,
						-5.2900E-4, 1.30E-07 }, // n-Decane
				{ 14, 658.200, 18.240, 0.575, 0.238, 170.0, -58.979,
						1.005000, -6.5940E-4, 1.60E-07 }, // n-Dodecane
				{ 15, 696.900, 14.380, 0.570, 0.203, 198.0, -10.980, 1.337000,
						-7.4200E-4, 1.60E-07 }, // n-Tetradecane
				{ 16, 720.600, 14.190, 0.747, 0.220, 226.0, -13.017,
						1.530000, -8.5400E-4, 1.85E-07 }, // n-Hexadecane
				{ 17, 511.800, 45.020, 0.194, 0.273, 70.0, -53.630, 0.543,
						-3.0300E-4, 6.48E-08 }, // Cyclopentane
				{ 18, 532.800, 37.850, 0.230, 0.272, 84.0, -50.108, 0.638,
						-3.6400E-4, 8.013E-08 }, // Methylcyclopentane
				{ 19, 553.500, 40.750, 0.215, 0.273, 84.0, -54.541, 0.611,
						-2.5200E-4, 1.32E-08 }, // Cyclohexane
				{ 20, 572.200, 34.710, 0.235, 0.269, 98.0, -61.920, 0.784,
						-4.4400E-4, 9.36E-08 }, // Methylcyclohexane
				{ 21, 282.400, 50.320, 0.085, 0.277, 28.0, 3.806, 0.156,
						-8.3400E-5, 1.75E-08 }, // Ethylene
				{ 22, 364.800, 46.130, 0.142, 0.275, 42.0, 3.710, 0.234,
						-1.1600E-4, 2.200E-08 }, // Propylene
				{ 23, 419.600, 40.200, 0.187, 0.276, 56.0, -2.994, 0.353,
						-1.9800E-4, 4.46E-08 }, // 1-Butene
				{ 24, 417.900, 39.990, 0.189, 0.275, 56.0, 16.052, 0.2800,
						-1.100E-4, 9.10E-09 }, // Isobutene
				{ 25, 464.800, 35.290, 0.233, 0.270, 70.0, -0.134, 0.433,
						-2.3100E-4, 4.68E-08 }, // 1-Pentene
				{ 26, 308.300, 61.390, 0.187, 0.271, 26.0, 26.821, 0.0758,
						-0.00005, 1.410E-08 }, // Acetylene
				{ 27, 425.400, 43.300, 0.193, 0.270, 54.0, -1.687, 0.341,
						-2.3400E-4, 6.33E-08 }, // 1,3-Butadiene
				{ 28, 484.000, 38.500, 0.158, 0.264, 68.0, -34.122, 0.458,
						-3.3400E-4, 1.00E-07 }, // Isoprene
				{ 29, 562.200, 48.980, 0.211, 0.271, 78.0, -33.910, 0.474,
						-3.0170E-4, 7.130E-08 }, // Benzene
				{ 30, 591.800, 41.090, 0.264, 0.264, 92.0, -24.355, 0.512,
						-2.7600E-4, 4.911E-08 }, // Toluene
				{ 31, 617.200, 36.090, 0.304, 0.263, 106.0, -43.100, 0.710,
						-4.8100E-4, 1.30E-07 }, // Ethylbenzene
				{ 32, 630.400, 37.340, 0.313, 0.263, 106.0, -15.851, 0.596,
						-3.4400E-4, 7.53E-08 }, // o-Xylene
				{ 33, 617.100, 35.410, 0.326, 0.259, 106.0, -29.165, 0.629,
						-3.7400E-4, 8.50E-08 }, // m-Xylene
				{ 34, 616.300, 35.110, 0.326, 0.260, 106.0, -25.100, 0.604,
						-3.4000E-4, 6.82E-08 }, // p-Xylene
				{ 35, 631.200, 32.090, 0.338, 0.262, 120.0, -39.364, 0.784,
						-5.1000E-4, 1.30E-07 }, // Cumene
				{ 36, 789.300, 38.470, 0.366, 0.294, 154.0, -97.100, 1.100,
						-0.0008850, 2.79E-07 }, // Biphenyl
				{ 37, 748.400, 40.510, 0.302, 0.269, 128.0, -68.802, 0.850,
						-6.500E-4, 1.980E-07 }, // Naphthalene
				{ 38, 772.000, 36.500, 0.292, 0.297, 142.0, -64.938, 0.938,
						-6.9400E-4, 2.000E-07 }, // 1-Methylnaphthalene
				{ 39, 512.600, 80.960, 0.566, 0.224, 32.0, 21.152, 0.0709,
						0.000026, -2.850E-08 }, // Methanol
				{ 40, 516.400, 63.840, 0.637, 0.248, 46.0, 9.014, 0.214,
						-8.3900E-5, 1.370E-09 }, // Ethanol
				{ 41, 536.700, 51.700, 0.628, 0.253, 60.0, 2.470, 0.332,
						-1.8500E-4, 4.30E-08 }, // 1-Propanol
				{ 42, 508.300, 47.640, 0.669, 0.248, 60.0, 32.427, 0.188,
						6.406E-5, -9.260E-08 }, // Isopropanol
				{ 43, 562.900, 44.120, 0.594, 0.259, 74.0, 3.266, 0.420,
						-2.2400E-4, 4.70E-08 }, // 1-Butanol
				{ 44, 547.700, 42.950, 0.589, 0.257, 74.0, -7.710, 0.470,
						-2.8800E-4, 7.23E-08 }, // Isobutanol
				{ 45, 501.100, 51.900, 0.217, 0.259, 72.0, -19.104, 0.516,
						-4.1300E-4, 1.450E-07 }, // THF
				{ 46, 466.700, 35.900, 0.281, 0.262, 74.0, 21.424, 0.336,
						-1.03500E-4, -9.360E-09 }, // Diethyl ether
				{ 47, 469.000, 71.000, 0.200, 0.258, 44.0, -7.520, 0.222,
						-1.270E-4, 2.600E-08 }, // Ethylene oxide
				{ 48, 535.600, 41.000, 0.329, 0.249, 72.0, 10.940, 0.360,
						-1.90000E-4, 3.920E-08 }, // MEK
				{ 49, 385.000, 40.700, 0.176, 0.280, 120.0, 31.600, 0.178,
						-1.51000E-4, 4.34E-08 }, // Freon-12
				{ 50, 369.800, 49.700, 0.221, 0.268, 86.0, 17.300, 0.162,
						-1.17000E-4, 3.060E-08 }, // Freon-22
				{ 51, 471.200, 43.500, 0.188, 0.279, 136.0, 40.980, 0.163,
						-1.41000E-4, 4.14E-08 }, // Freon-11
				{ 52, 487.200, 33.700, 0.252, 0.256, 186.0, 61.140, 0.287,
						-2.42000E-4, 6.90E-08 }, // Freon-113
				{ 53, 416.300, 65.900, 0.156, 0.268, 50.0, 13.875, 0.1014,
						-3.89E-5, 2.57E-09 }, // Methyl chloride
				{ 54, 536.400, 54.000, 0.216, 0.293, 118.0, 24.000, 0.189,
						-1.84000E-4, 6.66E-08 }, // Chloroform
				{ 55, 556.400, 45.000, 0.194, 0.272, 152.0, 40.717, 0.205,
						-2.27000E-4, 8.84E-08 }, // Carbon tetrachloride
				{ 56, 632.400, 44.600, 0.249, 0.265, 112.0, -33.890, 0.563,
						-4.52000E-4, 1.430E-07 }, // Chlorobenzene
				{ 57, 150.900, 48.980, -0.004, 0.291, 40.0, 20.804, -3.210E-5,
						5.17E-08, 0.000000000 }, // Argon
				{ 58, 584.200, 103.350, 0.119, 0.287, 79.0, 33.860, 0.0112,
						-1.2E-5, 4.530E-09 }, // Bromine
				{ 59, 417.200, 77.110, 0.069, 0.275, 70.0, 27.000, 0.0338,
						-3.8700E-5, 1.55E-08 }, // Chlorine
				{ 60, 180.200, 64.850, 0.585, 0.250, 30.0, 29.343, -0.00093700,
						9.75000E-6, -4.200E-09 }, // Nitric
													// Oxide
				{ 61, 309.600, 72.450, 0.142, 0.274, 44.0, 21.621, 0.0730,
						-5.7700E-5, 1.830E-08 }, // Nitrous Oxide
				{ 62, 430.800, 78.840, 0.245, 0.269, 64.0, 23.852, 0.0670,
						-4.96000E-5, 1.330E-08 }, // Sulfur Dioxide
				{ 63, 490.900, 82.070, 0.422, 0.256, 80.0, 16.370, 0.146,
						-0.000112, 3.240E-08 }, // Sulfur Trioxide
				{ 64, 154.600, 50.430, 0.022, 0.288, 32.0, 28.106,
						-3.68000E-6, 1.740E-05, -1.06000E-8 }, // Oxygen
				{ 65, 33.300, 12.970, -0.215, 0.300, 2.0, 27.140, 0.00927,
						-1.38000E-05, 7.6400E-9 }, // Hydrogen
				{ 66, 126.100, 33.940, 0.040, 0.292, 28.0, 31.150, -0.01350,
						2.70E-5, -1.160E-08 }, // Nitrogen
				{ 67, 132.900, 34.990, 0.066, 0.295, 28.0, 30.870, -0.012800,
						2.8000E-5, -1.270E-08 }, // Carbon Monoxide
				{ 68, 304.200, 73.820, 0.228, 0.274, 44.0, 19.790, 0.0734,
						-5.60000E-5, 1.710E-08 }, // Carbon Dioxide
				{ 69, 373.500, 89.370, 0.081, 0.283, 34.0, 31.940, 0.00144,
						2.43000E-5, -1.176E-08 }, // Hydrogen Sulfide
				{ 70, 552.000, 78.000, 0.115, 0.293, 76.0, 27.444, 0.08126,
						-7.6660E-5, 2.670E-08 }, // Carbon Disulfide
				{ 71, 653.000, 145.000, 0.328, 0.260, 32.0, 9.770, 0.1890,
						-1.660E-4, 6.024E-08 }, // Hydrazine
				{ 72, 324.600, 82.000, 0.120, 0.249, 36.0, 30.290, -0.00720,
						1.240E-5, -3.900E-09 }, // Hydrogen Chloride
				{ 73, 456.800, 53.2000, 0.407, 0.197, 27.0, 21.863, 0.06062,
						-4.96E-5, 1.810E-8 }, // Hydrogen Cyanide
				{ 74, 508.200, 47.0100, 0.306, 0.233, 58.0, 6.301, 0.260,
						-0.000125, 2.037E-08 }, // Acetone
				{ 75, 545.500, 48.3300, 0.353, 0.184, 41.0, 20.482, 0.108,
						-4.49E-05, 3.200E-09 }, // Acetonitrile
				{ 76, 592.700, 57.8600, 0.462, 0.200, 60.0, 4.840, 0.254,
						-0.00017500, 4.98E-08 }, // Acetic Acid
				{ 77, 406.600, 112.700, 0.252, 0.242, 17.0, 28.730, 0.0179,
						2.39000E-05, 1.4200E-08 }, // Ammonia
				{ 78, 647.300, 221.200, 0.344, 0.233, 18.0, 32.243, 0.00192,
						1.055000E-05, -3.5900E-09 } }; // Water ++
		// Cp0=A+BT+CT^2+DT^3
		String[] compd = { "PLEASE SELECT...", "METHANE", "ETHANE", "PROPANE",
				"n-BUTANE", "ISOBUTANE", "n-PENTANE", "ISOPENTANE",
				"NEOPENTANE", "n-HEXANE", "n-HEPTANE", "n-OCTANE", "n-NONANE",
				"n-DECANE", "n-DODECANE", "n-TETRADECANE", "n-HEXADECANE",
				"CYCLOPENTANE", "METHYLCYCLOPENTANE", "CYCLOHEXANE",
				"METHYLCYCLOHEXANE", "ETHYLENE", "PROPYLENE", "1-BUTENE",
				"ISOBUTENE", "1-PENTENE", "ACETYLENE", "1,3-BUTADIENE",
				"ISOPRENE", "BENZENE", "TOLUENE", "ETHYLBENZENE", "o-XYLENE",
				"m-XYLENE", "p-XYLENE", "CUMENE", "BIPHENYL", "NAPHTHALENE",
				"1-METHYLNAPHTHALENE", "METHANOL", "ETHANOL", "PROPANOL",
				"ISOPROPANOL", "1-BUTANOL", "ISOBUTANOL", "THF", "DIETHYL ETHER",
				"ETHYLENE OXIDE", "METHYL ETHYL KETONE", "FREON-12(CCl2F2)",
				"FREON-22(CHClF2)", "FREON-11(CCl3F)", "FREON-113(C2Cl3F3)",
				"METHYL CHLORIDE", "CHLOROFORM(CHCl3)", "CARBON TETRACHLORIDE",
				"CHLOROBENZENE", "ARGON", "BROMINE", "CHLORINE", "NITRIC OXIDE",
				"NITROUS OXIDE", "SULFUR DIOXIDE", "SULFUR TRIOXIDE", "OXYGEN",
				"HYDROGEN", "NITROGEN", "CARBON MONOXIDE", "CARBON DIOXIDE",
				"HYDROGEN SULFIDE", "CARBON DISULFIDE", "HYDRAZINE(N2H4)",
				"HYDROGEN CHLORIDE", "HYDROGEN CYANIDE", "ACETONE",
				"ACETONITRILE", "ACETIC ACID", "AMMONIA", "WATER" };

		// Without these assignments the fields stay null, and every getter and getId would throw
		// NullPointerException.
		this.data = data;
		this.compd = compd;
		// Hard-coded to the last row index: getId scans only up to this value, so a row appended
		// without raising it cannot be found by name.
		this.total = 78;

	}

	/**
	 * Returns the highest ID, not the row count of 79, so a loop over real compounds runs from 1
	 * to this value inclusive.
	 */
	public int getTotalRows() { // Para recorrer la base utilizando "ID"
		return total;
	}

	/**
	 * Scans IDs 1 to 78 with an exact, case-sensitive match and returns column 0 of the matching
	 * row; with duplicate names the last match wins. Any name not found, including null and the
	 * prompt at index 0, leaves the result at 0, the placeholder ID. Example: getId("ETHANE")
	 * matches at i = 2 and returns data[2][0] = 2.
	 */
	public int getId(String name) {
		int result = 0;

		for (int i = 1; i <= getTotalRows(); i++) {
			if (compd[i].equals(name)) {
				result = (int) data[i][0];
			}
		}
		return result;
	}

	/**
	 * Index 0 yields the prompt text; an index below 0 or above 78 throws
	 * ArrayIndexOutOfBoundsException, as do all the getters below.
	 */
	public String getName(int i) {

		return compd[i];
	}

	/**
	 * Column 1 of row i, with no bounds check. Example: get_Tc(1) returns 190.6 for methane. For
	 * ID 0 this and the next three getters return 1, while the molecular weight and the four
	 * coefficients return 0.
	 */
	public double get_Tc(int i) {
		return data[i][1];
	}

	/**
	 * Column 2 of row i. Example: get_Pc(78) returns 221.2 for water.
	 */
	public double get_Pc(int i) {
		return data[i][2];
	}

	/**
	 * Column 3 of row i; this value can be negative, for example -0.215 for hydrogen at ID 65.
	 */
	public double get_w(int i) {
		return data[i][3];
	}

	/**
	 * Column 4 of row i. Example: get_Zc(29) returns 0.271 for benzene.
	 */
	public double get_Zc(int i) {
		return data[i][4];
	}

	/**
	 * Column 5 of row i. Example: get_MW(78) returns 18.0 for water.
	 */
	public double get_MW(int i) {
		return data[i][5];
	}
	
	/**
	 * Column 6, the constant term A of the heat capacity polynomial. Worked example for methane,
	 * ID 1, at T = 300: 19.25 + 0.05*300 + 1.2E-5*300^2 - 1.13E-8*300^3 = 19.25 + 15 + 1.08 -
	 * 0.3051 = 35.0249.
	 */
	public double get_Ca(int i) {
		return data[i][6];
	}

	/**
	 * Column 7, the coefficient B that multiplies T; for argon it is -3.21E-5, so the linear term
	 * can lower the result.
	 */
	public double get_Cb(int i) {
		return data[i][7];
	}
	
	/**
	 * Column 8, the coefficient C that multiplies T squared.
	 */
	public double get_Cc(int i) {
		return data[i][8];
	}
	
	/**
	 * Column 9, the last column, holding the coefficient D that multiplies T cubed; for argon it
	 * is zero, so the polynomial drops to three terms.
	 */
	public double get_Cd(int i) {
		return data[i][9];
	}
	
}
// Fin (Database)
