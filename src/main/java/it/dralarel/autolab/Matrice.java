/*
 * Holds a dense matrix of doubles in a row-major double[][] whose size is mirrored in rows and
 * cols, exposing 1-based indices to callers while storing 0-based. Constructors and
 * getInternalArrayCopy copy row by row, and removeRow and removeCol rebuild a smaller array, so
 * the counters must change together with the array. The determinant expands along the first row
 * through such reduced copies. riduciAGradini clears the first column, then recurses on the
 * submatrix and writes it back with replacePart. The static helpers build new result matrices and
 * leave their inputs unchanged.
 */
package it.dralarel.autolab;

class Matrice {

	private double[][] matrice;

	private int rows, cols;

	public Matrice() {
		rows = cols = 0;
		matrice = new double[rows][cols];
	}
	
	public Matrice(int rows, int cols) {
		this.rows = rows;
		this.cols = cols;
		matrice = new double[rows][cols];
	}

	/**
	 * The size comes from the first row, so init needs at least one row; each row is cloned, so
	 * later edits to init do not reach this matrix.
	 */
	public Matrice(double[][] init) {
		rows = init.length;
		cols = init[0].length;
		matrice = new double[rows][cols];

		for (int i = 0; i < init.length; i++)
			matrice[i] = init[i].clone();
	}

	public Matrice(Matrice init) {
		rows = init.getRows();
		cols = init.getCols();
		matrice = init.getInternalArrayCopy();
	}

	// Row and column indices are 1-based
	public double getElement(int row, int col) {
		return matrice[row - 1][col - 1];
	}

	public void setElement(int row, int col, double newvalue) {
		matrice[row - 1][col - 1] = newvalue;
	}

	public int getRows() {
		return rows;
	}

	public int getCols() {
		return cols;
	}

	@Override
	public String toString() {
		String res = "";

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++)
				res += "\t" + String.format("%.5f", matrice[i][j]);
			res += "\n";
		}

		return res;
	}

	/**
	 * Unlike toString(), values use three decimals and are followed, not preceded, by the given
	 * separator; String.format uses the default locale for the decimal mark.
	 */
	public String toString(String space) {
		String res = "";

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++)
				res += String.format("%.3f", matrice[i][j]) + space;
			res += "\n";
		}

		return res;
	}

	public double[][] getInternalArrayCopy() {
		double[][] res = new double[rows][cols];

		for (int i = 0; i < rows; i++)
			res[i] = matrice[i].clone();

		return res;
	}

	/**
	 * The index is 1-based, and rows from that index on shift up by one. Example: removing row 2
	 * of a 3-row matrix keeps row 1 and moves row 3 into slot 2.
	 */
	public void removeRow(int index) {

		double[][] tmpM = new double[rows - 1][cols];
		index--;
		for (int r = 0; r < rows - 1; r++) {
			for (int c = 0; c < cols; c++) {
				if (r >= index)
					tmpM[r][c] = matrice[r + 1][c];
				else
					tmpM[r][c] = matrice[r][c];
			}
		}

		rows--;

		matrice = tmpM;
	}

	public void removeCol(int index) {

		double[][] tmpM = new double[rows][cols - 1];
		index--;
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols - 1; c++) {
				if (c >= index)
					tmpM[r][c] = matrice[r][c + 1];
				else
					tmpM[r][c] = matrice[r][c];
			}
		}

		cols--;

		matrice = tmpM;
	}

	/**
	 * Indices are 1-based, and any out-of-range index makes the call a no-op.
	 */
	public void swapRows(int r1, int r2) {
		r1--;
		r2--;

		if (r1 < 0 || r1 >= rows || r2 < 0 || r2 >= rows)
			return;

		for (int c = 0; c < cols; c++) {
			double tmp = matrice[r1][c];
			matrice[r1][c] = matrice[r2][c];
			matrice[r2][c] = tmp;
		}
	}

	public void replacePart(int fromRow, int toRow, int fromCol, int toCol,
			double[][] newPart) {
		replacePart(fromRow, toRow, fromCol, toCol, new Matrice(newPart));
	}

	/**
	 * Copies newPart, read from its (1,1), into the inclusive 1-based block fromRow..toRow by
	 * fromCol..toCol; a range below 1 or reversed leaves the matrix untouched. Example:
	 * replacePart(2,3,2,3,sub) writes sub(1,1) to (2,2) and sub(2,2) to (3,3).
	 */
	public void replacePart(int fromRow, int toRow, int fromCol, int toCol,
			Matrice newPart) {
		fromRow--;
		toRow--;
		fromCol--;
		toCol--;

		if (fromRow < 0 || fromRow > rows || toRow < 0 || toRow > rows
				|| fromCol < 0 || fromCol > cols || toCol < 0 || toCol > cols
				|| fromRow > toRow || fromCol > toCol)
			return;

		for (int r = fromRow; r <= toRow; r++) {
			for (int c = fromCol; c <= toCol; c++) {
				matrice[r][c] = newPart.getElement(r - fromRow + 1, c
						- fromCol + 1);
			}
		}
	}

	public void MultiplyBy(double factor) {
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++)
				matrice[r][c] *= factor;
		}
	}

	public double CalcolaDeterminante() {
		return calcoladeterminante(this);
	}

	/**
	 * Laplace expansion along row 1: each term multiplies element (1, i+1) by the sign (-1)^(i+2)
	 * and by the determinant of a copy without row 1 and column i+1, recursing until a 2x2 or 1x1
	 * base case. A 3x3 evaluates three 2x2 minors, and the cost grows factorially with size.
	 */
	private double calcoladeterminante(Matrice m) {

		if (m.getRows() == 1)
			return m.getElement(1, 1);

		if (m.getRows() == 2)
			return m.getElement(1, 1) * m.getElement(2, 2) - m.getElement(1, 2)
					* m.getElement(2, 1);

		double det = 0;
		for (int i = 0; i < m.getCols(); i++) {
			Matrice tmpM = new Matrice(m);
			tmpM.removeRow(1);
			tmpM.removeCol(i + 1);

			det += m.getElement(1, i + 1) * Math.pow(-1, i + 2)
					* tmpM.CalcolaDeterminante();
		}

		return det;
	}

	/**
	 * Forward elimination: if the top-left entry is zero, the first lower row with a nonzero first
	 * entry is swapped up. Each lower row then gets -(row[0]/pivot) times row 1 added, so
	 * [2,4],[1,3] becomes [2,4],[0,1]. The lower-right submatrix is then reduced recursively and
	 * written back over rows and columns 2 to the end.
	 */
	public void riduciAGradini() {
		if (matrice[0][0] == 0) {
			for (int r = 1; r < rows; r++) {
				if (matrice[r][0] != 0) {
					swapRows(1, r + 1);
					break;
				}
			}
		}

		if (matrice[0][0] != 0) {

			for (int r = 1; r < rows; r++) {

				double factor = -(matrice[r][0] / matrice[0][0]);

				for (int c = 0; c < cols; c++)
					matrice[r][c] += factor * matrice[0][c];
			}
		}

		if (rows == 2)
			return;

		Matrice tmpM = new Matrice(matrice);
		tmpM.removeRow(1);
		tmpM.removeCol(1);

		tmpM.riduciAGradini();

		replacePart(2, rows, 2, cols, tmpM);
	}

	/**
	 * The result size comes from m1, so m2 must be at least as large.
	 */
	public static Matrice Somma(Matrice m1, Matrice m2) {
		Matrice res = new Matrice(m1.getRows(), m1.getCols());

		for (int r = 1; r <= m1.getRows(); r++) {
			for (int c = 1; c <= m1.getCols(); c++)
				res.setElement(r, c, m1.getElement(r, c) + m2.getElement(r, c));
		}

		return res;
	}

	/**
	 * The result size comes from m1, so m2 must be at least as large.
	 */
	public static Matrice Sottrai(Matrice m1, Matrice m2) {
		Matrice res = new Matrice(m1.getRows(), m1.getCols());

		for (int r = 1; r <= m1.getRows(); r++) {
			for (int c = 1; c <= m1.getCols(); c++)
				res.setElement(r, c, m1.getElement(r, c) - m2.getElement(r, c));
		}

		return res;
	}

	/**
	 * Dot product of row `row` of m1 with column `col` of m2 (both 1-based), stopping at whichever
	 * ends first, m1's columns or m2's rows.
	 */
	public static double RigaPerColonna(Matrice m1, Matrice m2, int row, int col) {
		double res = 0;

		for (int c = 1, r = 1; c <= m1.getCols() && r <= m2.getRows(); c++, r++) {
			res += m1.getElement(row, c) * m2.getElement(r, col);
		}
		return res;
	}

	/**
	 * The result is m1 rows by m2 columns, and each entry comes from RigaPerColonna.
	 */
	public static Matrice Moltiplica(Matrice m1, Matrice m2) {
		Matrice res = new Matrice(m1.getRows(), m2.getCols());

		for (int r = 1; r <= m1.getRows(); r++) {
			for (int c = 1; c <= m2.getCols(); c++)
				res.setElement(r, c, Matrice.RigaPerColonna(m1, m2, r, c));
		}

		return res;
	}

	public static Matrice Trasposta(Matrice m) {
		Matrice res = new Matrice(m.getCols(), m.getRows());
		for (int r = 1; r <= m.getRows(); r++) {
			for (int c = 1; c <= m.getCols(); c++)
				res.setElement(c, r, m.getElement(r, c));
		}
		return res;
	}

}
