/*
 * Models an open network whose total external arrival rate lambda is the sum of the machines' own
 * arrival rates. Each recomputation solves the traffic equations for every machine's effective
 * arrival rate, then sets each visit count to that rate over lambda. Network-wide W and Wq weight
 * machine values by the same ratio, while N and L are plain sums. Refreshes are held off during
 * recomputation and issued once at the end. getP multiplies per-machine state probabilities in
 * product form.
 */
package it.dralarel.autolab;

public class ReteAperta extends Rete {

	protected double lambda;

	public ReteAperta(DisplayDevice displaydevice) {
		super(displaydevice);

		tiporete = TipoRete.Aperta;

		lambda = 0;
	}

	/**
	 * Adding each machine makes this network its system; the routing matrix is taken over
	 * afterwards, with its rows still shared with retebase because getPij copies only the outer
	 * array.
	 */
	public ReteAperta(Rete retebase) {
		this(retebase.getDisplayDevice());

		for (Macchina m : retebase.getMacchine()) {
			addMacchina(m);
		}

		this.setPij(retebase.getPij());

		aggiorna();
	}

	@Override
	public void aggiorna() {
		if (dontupdate)
			return;

		// The previous flag is restored rather than cleared, so a caller that already suppressed
		// refreshes, such as removeMacchina, still gets none.
		boolean olddontrefresh = dontrefresh;
		dontrefresh = true;

		lambda = 0;
		for (Macchina m : M)
			lambda += m.getLambda();
		calcolaLambdaEff();
		calcolaVisitCount();

		dontrefresh = olddontrefresh;
		super.forceRefreshDisplay();
	}

	@Override
	public String getInfo() {
		String info = "";
		info += "\nCaratteristiche del sistema:\n";
		info += "    - N. macchine: " + M.getCount() + "\n";
		info += "    - La rete " + (isStazionaria() ? "" : "NON ")
				+ "e' stazionaria." + "\n";
		info += "    - Parametro N: " + getN() + "\n";
		info += "    - Parametro L: " + getL() + "\n";
		info += "    - Parametro W: " + getW() + "\n";
		info += "    - Parametro Wq: " + getWq() + "\n";

		info += "\nLambda effettivi:\n";
		for (Macchina m : M)
			info += "    - L.eff. [" + m.getName() + "]: " + m.getLambdaEff()
					+ "\n";

		info += "\nThroughput:\n";
		info += "    - reale: " + getXr() + "\n";
		info += "    - teorico: " + getXt() + "\n";

		info += "\nCollegamenti:\n";
		for (int i = 0; i < Pij.length; i++) {
			for (int j = 0; j < Pij[i].length; j++) {
				if (Pij[i][j] > 0)
					info += "    " + M.get(i).getName() + " ---> "
							+ M.get(j).getName() + "\n";
			}
		}
		info += "\n\n";

		for (Macchina m : M)
			info += "----------\n" + "Informazioni sulla macchina ["
					+ m.getName() + "]:\n" + m.getInfo() + "----------\n\n";

		return info;
	}

	@Override
	public void addMacchina(Macchina m) {
		boolean olddontrefresh = dontrefresh;
		dontrefresh = true;

		super.addMacchina(m);
		// Here lambda is updated incrementally rather than summed again as in aggiorna.
		lambda += m.getLambda();
		calcolaLambdaEff();
		calcolaVisitCount();

		dontrefresh = olddontrefresh;
		forceRefreshDisplay();
	}

	/**
	 * Traffic equations lambdaEff_i = lambda_i + sum over j of lambdaEff_j * Pij[j][i], written as
	 * (I - P transposed) x = lambda and handed to SystemSolver. Example: lambda (1,0) with
	 * P[0][1]=1 and P[1][0]=0.5 gives x1 - 0.5 x2 = 1 and x2 = x1, so both rates are 2.
	 */
	protected void calcolaLambdaEff() {
		double[][] coeff = new double[M.getCount()][M.getCount()];

		double termnoti[] = new double[M.getCount()];
		for (int i = 0; i < coeff.length; i++) {
			termnoti[i] = M.get(i).getLambda();
			for (int j = 0; j < coeff[i].length; j++)
				if (i == j)
					coeff[i][j] = 1 - Pij[j][i];
				else
					coeff[i][j] = -Pij[j][i];
		}

		double[] le = SystemSolver.solve(coeff, termnoti);

		for (int i = 0; i < M.getCount(); i++)
			M.get(i).setLambdaEff(le[i]);
	}

	protected void calcolaVisitCount() {
		// With lambda 0, the double division gives infinity or NaN rather than an exception.
		for (Macchina m : M)
			m.setVisitCount(m.getLambdaEff() / lambda);
	}

	/**
	 * Stationary only when every machine has lambdaEff strictly below s times mu; a single
	 * violation makes the result false.
	 */
	public boolean isStazionaria() {
		boolean res = true;

		for (Macchina m : M) {
			if (m.getLambdaEff() >= (m.getS() * m.getMu())) {
				res = false;
			}
		}

		return res;
	}

	public double getL() {
		double L = 0;

		for (Macchina m : M)
			L += m.getL();

		return L;
	}

	public double getN() {
		double N = 0;

		for (Macchina m : M)
			N += m.getN();

		return N;
	}

	public double getW() {
		double w = 0;

		// The weight lambdaEff/lambda is the machine's visit ratio.
		for (Macchina m : M)
			w += (m.getW() * m.getLambdaEff() / lambda);

		return w;
	}

	public double getWq() {
		double wq = 0;

		for (Macchina m : M)
			wq += (m.getWq() * m.getLambdaEff() / lambda);

		return wq;
	}

	/**
	 * Throughput of an open network equals its total external arrival rate.
	 */
	@Override
	public double getXr() {
		return lambda;
	}

	@Override
	public double getP(int[] n) {

		// n must hold one count per machine, indexed in list order.
		double res = 1;
		for (int i = 0; i < M.getCount(); i++)
			res *= getPj(i, n[i]);

		return res;
	}

	/**
	 * Per-machine M/M/s term with a = lambdaEff/mu: P0 * a^nj / nj! up to s busy servers,
	 * otherwise P0 * a^nj / (s! * s^(nj-s)). For example, s=2 and nj=3 give P0 * a^3 / 4.
	 */
	private double getPj(int j, int nj) {
		double res = 0;

		Macchina m = M.get(j);

		if (nj <= m.getS())
			res = 1.0 / Utils.Fattoriale(nj);
		else
			res = 1.0 / (Utils.Fattoriale(m.getS())
					* Math.pow(m.getS(), (nj - m.getS())));

		res *= Math.pow(m.getLambdaEff() / m.getMu(), nj);
		res *= m.getP0();
		return res;
	}

}
