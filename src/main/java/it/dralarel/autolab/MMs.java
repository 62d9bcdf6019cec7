package it.dralarel.autolab;

/**
 *
 * Classe rappresentante una macchina M/M/1 o M/M/s
 */
public class MMs implements Macchina
{
    /**
     * Set by setSystem; until then, getN, getW, getInfo and every setter throw
     * NullPointerException.
     */
    protected Rete system = null;
    protected TipoMacchina tipo;
    protected String name = "";

    protected double lambda;
    protected double mu;
    protected double lambdaeff;
    protected double viscount;
    protected int s = 0;

    public MMs(double lambda, double mu, int s)
    {
        this.lambda = lambda;
        // The effective rate starts equal to lambda until the network overwrites it.
        this.lambdaeff = lambda;
        this.mu = mu;
        this.s = s;
        // Any server count other than 1, including 0, is labelled MMs.
        tipo = s == 1 ? TipoMacchina.MM1 : TipoMacchina.MMs;
    }

    @Override
    public void setSystem(Rete system)
    {
        this.system = system;
    }

	@Override
	public double getP0()
	{
		// Erlang-C normalisation: the sum of (λ/μ)^n/n! for n < s, plus the tail term scaled by
		// sμ/(sμ−λ). For s=1, λ=1, μ=2: den = 1 + 0.5·2 = 2, so P0 = 0.5. The value is meaningful
		// only when λeff < sμ.
		double den = 0;
		for (int n = 0; n < s; n++)
			den += 1.0 / Utils.Fattoriale(n) * Math.pow(lambdaeff / mu, n);
		den += 1.0 / Utils.Fattoriale(s) * Math.pow(lambdaeff / mu, s) * (s * mu / (s * mu - lambdaeff));
		return 1.0 / den;
	}
	
    public double getP(int n)
    {
        double res;
        // Below s servers the rate divisor is n!μ^n; from s upward it is s!μ^s(sμ)^(n−s).
        if (n < s)
            res =  1.0 / (Utils.Fattoriale(n) * Math.pow(mu, n));
        else
            res =  1.0 / (Utils.Fattoriale(s) * Math.pow(mu, s) * Math.pow(s * mu, n - s));
        return res * Math.pow(lambdaeff, n) * getP0();
    }
    
    public double getFJackson(int n)
    {
    	return getP(n);
    }
    
    /**
     * Restituisce la probabilità, in un sistema di code chiuso, che siano presenti n clienti nella macchina i
     */
    public double getFGordon(int n)
    {
    	// Gordon-Newell factor with xj = visit count/μ: xj^n/n! for n ≤ s, else xj^n/(s!·s^(n−s)).
    	final double xj = this.viscount / this.mu;
        double r = Math.pow(xj, n);
        if (n <= s)
        	r /= Utils.Fattoriale(n);
        else
        	r /= Utils.Fattoriale(s) * Math.pow(s, (n - s));
        return r;
    }

    /**
     * Restituisce il numero medio di clienti all'interno di questa macchina.
     */
    public double getN()
    {
    	// Open M/M/1 uses λ/(μ−λ). M/M/s uses Little's law through getW, which here avoids calling
    	// getN, so there is no loop.
    	if (system.getTipo() == TipoRete.Aperta) // caso in cui la rete è aperta
    		return s == 1 ? (lambdaeff / (mu - lambdaeff)) : (getW() * lambdaeff);
    	else // caso in cui la rete è chiusa (formula valida solo per i sistemi di coda chiusi)
    	{
    		double somma = 0;
    		// The closed case sums i·P(i) using the network's marginal probabilities for 1..N.
    		for (int i = 1; i <= ((ReteChiusa)system).getN(); i++)
    			somma += i * ((ReteChiusa)system).getPnm(i);
    		return somma;
    	}
    }
    
    /**
     * Restituisce il numero medio di clienti che attendono di essere processati da questa macchina.
     */
    public double getL()
    {
    	// M/M/1 via Little's law; the open-network getWq path then goes through getW and getN.
    	if (system.getTipo() == TipoRete.Chiusa) // caso in cui la rete è chiusa
    		return getWq() * system.getXr();
    	else if (s == 1)
    		return lambdaeff * getWq();
    	else
    	{
    		double res = 1.0;
    		res *= 1.0 / Utils.Fattoriale(s);
    		res *= Math.pow(lambdaeff / mu, s);
    		res *= getP0();
    		// Multiplies by ρ/(1−ρ)² with ρ = λ/(sμ), the Erlang-C queue length.
    		res *= (lambdaeff / (s * mu)) / Math.pow(1 - (lambdaeff / (s * mu)), 2);
    		return res;
    	}
    }

    /**
     * Restituisce il tempo medio speso da un cliente all'interno di questa macchina
     * (in attesa e in servizio).
     */
    public double getW()
    {
    	if (system.getTipo() == TipoRete.Aperta) // caso in cui la rete è aperta
    		return s == 1 ? (getN() / lambdaeff) : (getWq() + 1 / mu);
    	else // caso in cui la rete è chiusa
    		return getN() / system.getXr();
    }
    
    /**
     * Restituisce il tempo medio speso da un cliente all'interno di questa macchina
     * in attesa di essere processato.
     */
    public double getWq()
    {
    	if (system.getTipo() == TipoRete.Aperta) // caso in cui la rete è aperta
    		return s == 1 ? (getW() - 1.0 / mu) : (getL() / lambdaeff);
    	else
    		return (getN() / system.getXr()) - (viscount / mu);
    }

    /**
     * Restituisce il throughput reale di questa macchina
     */
    public double getXr()
    {
    	if (system.getTipo() == TipoRete.Aperta)
    		return lambdaeff;
    	else
    		return system.getXr() * viscount;
    }
    
    @Override
    public double getXt()
    {
        // Divides by the visit count, so it is infinite while viscount is still 0.
        return s * mu / viscount;
    }
    
	@Override
	public String getInfo() {
		String info = "";
		info += "Nome macchina: " + name + "\n";
		info += "Tipo macchina: " + tipo.toString() + "\n";
		info += "N. serventi: " + s + "\n";
		if (system.getTipo() == TipoRete.Aperta)
			info += "Frequenza di arrivo: " + lambda + "\n";
		else
			info += "Xi: " + (viscount / mu) + "\n";
		info += "Velocita' di servizio: " + mu + "\n";
		if (system.getTipo() == TipoRete.Aperta)
			info += "(Lambda effettivo: " + lambdaeff + ")" + "\n";
		info += "(Visit count: " + viscount + ")" + "\n";
		info += "\n";
		// In a closed network N, L, W and Wq are printed only for the last machine in the list.
		if (system.getTipo() == TipoRete.Chiusa && this != system.getMacchina(system.getNumeroMacchine())) {
			info += "[Parametri N, L, W, Wq calcolabili solo per l'ultima macchina.\nRiordinare le macchine per ottenere queste informazioni per " + name + "]\n";
		} else {
			info += "Parametro N: " + getN() + "\n";
			info += "Parametro L: " + getL() + "\n";
			info += "Parametro W: " + getW() + "\n";
			info += "Parametro Wq: " + getWq() + "\n";
		}
		info += "\n";
		info += "Throughput reale: " + getXr() + "\n";
		info += "Throughput teorico: " + getXt() + "\n";
		info += "\n";
		return info;
	}
	
	public String getName() {return name;}
	/**
	 * Name, effective rate and visit count only refresh the display; lambda, mu and s trigger a
	 * full network recalculation.
	 */
	public void setName(String value) { name = value; system.forceRefreshDisplay();}
    public double getLambda() { return lambda;}
    public void setLambda(double value) { lambda = value; system.aggiorna();}
    public double getMu() { return mu;}
    public void setMu(double value) { mu = value; system.aggiorna();}
    public int getS() { return s;}
    /**
     * Keeps the type label consistent with the new server count.
     */
    public void setS(int value) { s = value; tipo = s == 1 ? TipoMacchina.MM1 : TipoMacchina.MMs; system.aggiorna();}
    public double getLambdaEff() { return lambdaeff;}
    public void setLambdaEff(double value) { lambdaeff = value; system.forceRefreshDisplay();}
    public double getVisitCount() { return viscount;}
    public void setVisitCount(double value) { viscount = value; system.forceRefreshDisplay();}
}
