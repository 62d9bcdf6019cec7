package it.dralarel.autolab;

public class SystemSolver {

	/**
	 * Returns the solution to a linear square system of equations, using Cramer's rule.
	 * [!] E.g.
	 * [1 0 -0.2 0][x1]				 [20]
	 * [0 1 0 0][x2][ = ]			[ 30]
	 * [-0.4 -0.3 1 0][x3][ = ] [  0]
	 * [-0.6 -0.7 0 1][x4][ = ]	[  0]
	 * - Must have a matrix of [x*x] coefficient, with x rows
	 * - Row and column length of the coefficient matrix must be equals
	 * - The systems terms vector length must match the number of rows
	 * @param coeff a two dimentional array of the coefficients
	 * @param termnoti the array of the systems' terms
	 * @return the array containing the variables of the equation. Equals to the terms number
	 */
	
	public static double[] solve(double[][] coeff, double[] termnoti)
	{
		Matrice m = new Matrice(coeff);
		double[][] tn = new double[termnoti.length][1]; // array bidimensionale dei termini noti
		// Cramer's rule: each unknown is det(coeff with column i replaced by the terms) /
		// det(coeff); a singular matrix gives division by zero.
		double det = m.CalcolaDeterminante();
		double[] res = new double[coeff.length];
		int R = m.getRows();

		for (int j=0; j<termnoti.length; j++)
			tn[j][0] = termnoti[j];
		
		for (int i=0; i<coeff.length; i++)
		{
			// A fresh copy is made each time so earlier column replacements do not accumulate.
			Matrice m1 = new Matrice(m);
			m1.replacePart(1, R, i+1, i+1, tn);
			res[i] = m1.CalcolaDeterminante() / det;
		}
		return res;
	}
	
}
