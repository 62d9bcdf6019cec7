/*
 * Abstract base for a queueing network: machines live in a MacchineList, and a square routing
 * matrix Pij holds in Pij[i][j] the probability of going from machine i+1 to machine j+1. Public
 * methods take 1-based indices. Adding a machine grows Pij by one zero row and column, and
 * removing one drops them, normally keeping its side equal to the machine count. Subclasses supply
 * aggiorna to recompute derived values. dontupdate skips that work and dontrefresh stops display
 * refreshes, so batched changes recompute and redraw once.
 */
package it.dralarel.autolab;

public abstract class Rete {
	protected TipoRete tiporete;
	protected MacchineList M;
	protected double[][] Pij;
	/**
	 * dontrefresh gates forceRefreshDisplay; dontupdate is read by aggiorna in ReteAperta.
	 */
	protected boolean dontrefresh = false, dontupdate = false;
	protected DisplayDevice display;

	public DisplayDevice getDisplayDevice() {
		return display;
	}

	public void setDisplayDevice(DisplayDevice value) {
		display = value;
	}

	public abstract void aggiorna();

	public void forceRefreshDisplay() {
		if (!dontrefresh && display != null)
			display.RefreshDisplay();
	}

	public void enableRefreshDisplay(boolean enable) {
		dontrefresh = !enable;
	}

	public void disableUpdate(boolean disable) {
		dontupdate = disable;
	}

	private void showErrorMessage(String message) {
		if (display != null)
			display.showErrorMessage(message);
	}

	public Rete(DisplayDevice displaydevice) {
		M = new MacchineList();
		Pij = new double[0][0];
		tiporete = TipoRete.Generica;
		display = displaydevice;
	}

	public TipoRete getTipo() {
		return tiporete;
	}

	public void setTipo(TipoRete newtipo) {
		tiporete = newtipo;
	}

	public String getInfo() {
		String info = "";
		info += "\nCaratteristiche del sistema:\n";
		info += "    - N. macchine: " + M.getCount() + "\n";
		info += "\n";
		return info;
	}

	/**
	 * Pij is grown before the machine joins, so the new row and column start at zero. When the
	 * name check matches, the machine is named after the new count, so the third machine added
	 * becomes "3".
	 */
	public void addMacchina(Macchina m) {
		m.setSystem(this);

		enlargePij();

		M.Add(m);

		if (m.getName() == "")
			m.setName(String.valueOf(M.getCount()));
	}

	/**
	 * IndexOf is 0-based while the int overload passes its index to the 1-based removePij, hence
	 * the +1; an unknown machine is ignored.
	 */
	public void removeMacchina(Macchina m) {
		int mindex = M.IndexOf(m);
		if (mindex < 0)
			return;
		removeMacchina(mindex + 1);
	}

	public void removeMacchina(int mindex) {
		if (M.Remove(mindex)) {
			removePij(mindex);

			// With the flag set, a refresh through forceRefreshDisplay inside aggiorna is skipped,
			// so removal recomputes without redrawing.
			dontrefresh = true;
			aggiorna();
			dontrefresh = false;
		}
	}

	/**
	 * NewOrder[z] is the new 1-based position of the machine now at index z, and newindexes[i]
	 * records which old index lands at position i+1. Example: {2,3,1} gives newindexes {2,0,1}.
	 * Pij is permuted on rows then columns so that newpij[a][b] =
	 * Pij[newindexes[a]][newindexes[b]], and in a closed network the reference machine is
	 * renumbered. Updates stay off until the end, then aggiorna runs once.
	 */
	public void reorderMacchine(int[] NewOrder) {
		disableUpdate(true);

		int[] newindexes = new int[NewOrder.length];
		int i;

		MacchineList ml = new MacchineList();
		double[][] newpij = new double[M.getCount()][M.getCount()];

		boolean refupdated = false;

		for (i = 0; i < NewOrder.length; i++) {

			int z;
			for (z = 0; z < NewOrder.length; z++)
				if (NewOrder[z] == i + 1)
					break;

			ml.Add(M.get(z));
			newindexes[i] = z;

			if (!refupdated && tiporete == TipoRete.Chiusa
					&& z == ((ReteChiusa) this).getRiferimento() - 1) {
				((ReteChiusa) this).setRiferimento(i + 1);
				refupdated = true;
			}
		}

		double[][] temp = new double[M.getCount()][M.getCount()];
		for (i = 0; i < newpij.length; i++)
			for (int j = 0; j < newpij[i].length; j++)
				temp[i][j] = Pij[newindexes[i]][j];
		
		for (i = 0; i < newpij.length; i++)
			for (int j = 0; j < newpij[i].length; j++)
				newpij[j][i] = temp[j][newindexes[i]];

		M = ml;
		Pij = newpij;

		disableUpdate(false);
		aggiorna();
	}

	public int getNumeroMacchine() {
		return M.getCount();
	}

	public MacchineList getMacchine() {
		return M;
	}

	public Macchina getMacchina(int mindex) {
		return M.get(mindex - 1);
	}

	public String[] getOrdineMacchine() {
		String[] o = new String[M.getCount()];

		for (int i = 0; i < M.getCount(); i++)
			o[i] = M.get(i).getName();

		return o;
	}

	/**
	 * The new probability plus the other entries of row i must not exceed 1. For example, a row
	 * holding 0.3 and 0.5 elsewhere rejects 0.3 (sum 1.1) with an error and no change. At least
	 * one machine must exist, since the loop reads Pij[0].
	 */
	public void addLink(int i, int j, double pij) {
		double somma = pij;
		for (int jj = 0; jj < Pij[0].length; jj++)
			if (jj != j - 1)
				somma += Pij[i - 1][jj];

		if (somma > 1) {
			showErrorMessage("La somma delle probabilita' deve essere <= 1.");
			return;
		}

		Pij[i - 1][j - 1] = pij;
		aggiorna();
	}

	public void removeLink(int i, int j) {
		Pij[i - 1][j - 1] = 0;
	}

	public double[][] getPij() {
		// clone copies only the outer array, so the rows stay shared with this network.
		return Pij.clone();
	}

	public void setPij(double[][] newPij) {
		Pij = newPij;
	}

	/**
	 * Row mindex: the probabilities of leaving machine mindex toward each machine.
	 */
	public double[] getPijArchiUscenti(int mindex) {
		double[] res = new double[Pij.length];

		for (int i = 0; i < Pij.length; i++) {
			res[i] = Pij[mindex - 1][i];
		}

		return res;
	}

	/**
	 * Column mindex: the probabilities of arriving at machine mindex from each machine.
	 */
	public double[] getPijArchiEntranti(int mindex) {
		double[] res = new double[Pij.length];

		for (int i = 0; i < Pij.length; i++) {
			res[i] = Pij[i][mindex - 1];
		}

		return res;
	}

	protected void enlargePij() {
		double[][] newPij = new double[Pij.length + 1][Pij.length + 1];

		for (int i = 0; i < Pij.length; i++)
			for (int j = 0; j < Pij.length; j++)
				newPij[i][j] = Pij[i][j];

		Pij = newPij;
	}

	/**
	 * Drops column then row mindex (1-based) through Matrice and stores a fresh copy.
	 */
	protected void removePij(int mindex) {
		Matrice x = new Matrice(Pij);
		x.removeCol(mindex);
		x.removeRow(mindex);
		Pij = x.getInternalArrayCopy();
	}

	public abstract double getP(int[] n);

	public abstract double getXr();

	/**
	 * Theoretical throughput is the smallest machine throughput, or 0 with no machines.
	 */
	public double getXt() {
		if (M.getCount() == 0)
			return 0;

		double min = M.get(0).getXt();
		for (Macchina m : M) {
			double curr = m.getXt();
			if (curr < min)
				min = curr;
		}
		return min;
	}

}
