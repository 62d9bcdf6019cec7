package it.dralarel.autolab;

/**
 * Closed queueing network: a fixed population of nchiusa parts circulates, so throughput comes
 * from the Gordon (normalisation) table instead of arrival rates.
 */
public class ReteChiusa extends Rete {
	
	
	/**
	 * Inizializza l'oggetto
	 */
	public ReteChiusa(DisplayDevice displaydevice) {
		super(displaydevice);
		tiporete = TipoRete.Chiusa;
		
	}
	
	/**
	 * Inizializza l'oggetto copiando le macchine dalla rete fornita e impostando la matrice di instradamento con quella della rete fornita.
	 * @param retebase La rete dalla quale copiare le macchine e i collegamenti.
	 */
	public ReteChiusa(Rete retebase) {
		this(retebase.getDisplayDevice());
		for(Macchina m: retebase.getMacchine())
		{
			// Arrival rates are zeroed because a closed network has no external arrivals; this
			// modifies the machines of the source network too.
			m.setLambda(0);
			this.addMacchina(m);
		}
		// Routing is set after all machines are added so Pij matches the final machine count.
		setPij(retebase.getPij());
		aggiorna();
	}	
	
	protected int nchiusa = 0; // parametro N della rete chiusa
	protected int vcref = 0; // macchina con visit count settato
	protected double[][] tabellaGordon;
	
	public void addMacchina(Macchina m)
	{
		boolean olddontrefresh = dontrefresh;
		// Display refresh is suspended during recomputation and the previous flag restored, so a
		// single refresh happens at the end.
		dontrefresh = true;
		super.addMacchina(m);
		calcolaVisitCount();
		calcolaTabellaGordon();
		dontrefresh = olddontrefresh;
		this.forceRefreshDisplay();
	}
	
	public void addLink(int i, int j, double pij)
	{
		super.addLink(i, j, pij);
		aggiorna();
	}
	
	public void aggiorna()
	{
		if(dontupdate) 
			return;
		boolean olddontrefresh = dontrefresh;
		dontrefresh = true;
		this.calcolaVisitCount();
		this.calcolaTabellaGordon();
		dontrefresh = olddontrefresh;
		super.forceRefreshDisplay();
	}
	

	public String getInfo()
	{
		String info = "";
		
		info += "Caratteristiche del sistema:\n";
		info += "    - N. macchine: "+M.getCount()+"\n";
		info += "    - Parametro N: "+this.nchiusa+"\n";
		info += "    - Parametro L: "+this.getL()+"\n";
		info += "    - Parametro W: "+this.getW()+"\n";
		info += "    - Parametro Wq: "+this.getWq()+"\n";
		
		info += "\n";
		
		info += "Visit count:\n";
		for(Macchina m: M)
		{
			info += "    - Vis.count ["+m.getName()+"]: "+m.getVisitCount()+"\n";
		}
		
		info += "\n";
		
		info += "Throughput:\n";
		info += "    - reale: "+this.getXr()+"\n";
		info += "    - teorico: "+this.getXt()+"\n";
				
		info += "\n";
		
		
		info += "Ordine delle macchine:\n";
		for(Macchina m: M)
			info += m.getName()+", ";
		
		
		info += "\nCollegamenti:\n";

		for (int i=0; i<Pij.length; i++)
			for (int j=0; j<Pij[i].length; j++)
				if (Pij[i][j] > 0)
		 			info += "    "+M.get(i).getName()+" ---> "+M.get(j).getName()+"\n";
		
		info += "\n\n";
		
		
		for(Macchina m: M)
		{
			info += "----------\nInformazioni sulla macchina ["+m.getName()+"]:\n"+m.getInfo()+"----------\n\n";
		}
		
		return info;
	}
	
	
	/**
	 * Calcola i visit count di tutte le macchine, fissando a 1 quello della macchina di riferimento.
	 */
	protected void calcolaVisitCount()
	{
		// Builds the traffic equations v_i = sum_j v_j*Pij[j][i], replacing the reference
		// machine's row with v_ref = 1 because the homogeneous system is singular.
		double[][] coeff = new double[M.getCount()][M.getCount()];
		double[] termnoti = new double[M.getCount()];
		
		for (int i=0; i<coeff.length; i++) // riga
			if (i == vcref)
			{
				termnoti[i] = 1;
				for (int j=0; j<coeff[i].length; j++) // colonna
					if (j == vcref)
						coeff[i][j] = 1;
					else
						coeff[i][j] = 0;
			}
			else
			{
				termnoti[i] = 0;
				for (int j=0; j<coeff[i].length; j++) // colonna
					if (i==j)
						coeff[i][j] = 1 - Pij[j][i];
					else
						coeff[i][j] = -Pij[j][i];
			}
		double[] vc = SystemSolver.solve(coeff, termnoti);
		// This resets dontrefresh to false rather than restoring it; callers restore their own
		// saved value afterwards.
		dontrefresh = true;
		for (int i=0; i<M.getCount(); i++)
			M.get(i).setVisitCount(vc[i]);
		dontrefresh = false;
	}
	
	public int getRiferimento()
	{
		// Machine numbering is 1-based externally, 0-based internally.
		return vcref+1;
	}
	
	public void setRiferimento(int value)
	{
		vcref = value - 1;
		aggiorna();
	}
	
	public double[][] getTabellaGordon()
	{
		return tabellaGordon;
	}

	public void calcolaTabellaGordon()
	{
		// Row n, column m holds G for the first m+1 machines with n parts; rows run 0..nchiusa.
		double[][] g = new double[nchiusa+1][M.getCount()];
		for (int m=0; m<M.getCount(); m++)
			for (int n=0; n<=nchiusa; n++)
				g[n][m] = gordon(m+1, n);
		tabellaGordon = g;
	}
		
	/**
	 * Calcolo della funzione di Gordon
	 * @param m numero di macchine del sistema
	 * @param n numero di pezzi nel sistema
	 * @return valore della funzione di Gordon
	 */
	
	protected double gordon(int m, int n) {
		double g = 0;
		// caso base: nessun pezzo, quindi nessuna macchina occupata
		if (n==0) return 1;
		// caso particolare: pezzi da distribuire ma nessuna macchina
		if (m <= 0) return 0;
		// ricorsione sui pezzi assegnati all'ultima macchina
		for (int k=0; k<=n; k++)
			g += M.get(m-1).getFGordon(k)*gordon(m-1, n-k);
		return g;
	}
		
	/**
	 * Calcolo delle probabilità che in <code>M<sub>i</sub></code> ci siano <code>k</code> pezzi.
	 * Equivale a calcolare la riga <code>k</code>-esima della tabella di output del tester di Gordon.
	 * @param k il numero di pezzi presenti nella <code>i</code>-esima macchina
	 * @return la probabilità di trovare <code>k</code> pezzi in <code>M<sub>i</sub></code>
	 */
	
	public double getPnm(int k){
		// Needs 0 <= k <= nchiusa; G of the other machines comes from gordon, which also covers a single machine.
		return M.get(getNumeroMacchine() - 1).getFGordon(k) * gordon(getNumeroMacchine() - 1, nchiusa - k) / tabellaGordon[nchiusa][getNumeroMacchine()-1];	
	}
	
	public double getL()
	{
		return getWq()*getXr();
	}

	public void setN(int value)
	{
		nchiusa=value;
		aggiorna();
	}
	
	public int getN()
	{
		return nchiusa;
	}
	
	public double getW()
	{
		// Little's law over the whole network: W = N / X.
		return nchiusa / getXr();
	}
	
	public double getWq()
	{
		double wq = 0.0;
		// Subtracts each machine's expected service demand v/mu from W, leaving the queueing time.
		for(Macchina m: M)
			wq -= m.getVisitCount() / m.getMu();
		return getW() + wq;
	}

	@Override
	public double getXr() {	
		try {
			// X = G(N-1)/G(N); with nchiusa 0 the index is -1 and the catch returns 1.
			return tabellaGordon[nchiusa-1][M.getCount()-1]/tabellaGordon[nchiusa][M.getCount()-1];
		} catch (Exception e) {
			return 1;
		}
	}
	
	public double getP(int[] n)
	{
		double res = 1.0;
		for (int i=0; i<M.getCount(); i++)
			res *= getPj(i, n[i]);
		// Product form: product of per-station terms divided by the normalisation constant G(N).
		return res / tabellaGordon[nchiusa][M.getCount()-1];
	}
	
	/**
	 * Dato l'indice j della stazione e nj il numero di pezzi presenti in tale stazione Pj(NJ)
	 * @param j
	 * @param nj
	 * @return Probabilità Pj(nj)
	 */
	private double getPj(int j, int nj)
	{
		Macchina m = M.get(j);
		double res;
		// Up to s busy servers the term is 1/nj!, beyond that 1/(s!·s^(nj-s)); e.g. s=2, nj=4
		// gives 1/(2·4)=1/8.
		if (nj <= m.getS())
			res = 1.0 / Utils.Fattoriale(nj);
		else
			res = 1.0 / (Utils.Fattoriale(m.getS()) * Math.pow(m.getS(), nj-m.getS()));
		res *= Math.pow(m.getVisitCount() / m.getMu(), nj);
		return res;
	}
	
	
}
