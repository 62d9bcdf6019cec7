package it.dralarel.autolab;

/**
 * L'interfaccia Macchina definisce i metodi che DEVONO essere implementati da
 * ogni classe rappresentante una macchina
 *
 */
public interface Macchina {
    
	// Passa il riferimento della rete in cui è la macchina
    abstract void setSystem(Rete system);

    // Recupera il lambda della macchina
    abstract double getLambda();
    /**
     * Setters that change the model parameters are expected to make the owning network recompute.
     */
    abstract void setLambda(double value); 
    
    // Recupera il mi della macchina
    abstract double getMu();
    abstract void setMu(double value); 

    // Recupera il numero di serventi (1 per m/m/1)
    abstract int getS();
    abstract void setS(int value);
    
    // Recupera il lambda effettivo (casi reti aperte)
    abstract double getLambdaEff();
    /**
     * The effective rate is written by the network, not by the user.
     */
    abstract void setLambdaEff(double value); 

    // Recupera il visit count (casi reti chiuse)
    abstract double getVisitCount();
    /**
     * The visit count is used by the closed-network formulas and by the theoretical throughput.
     */
    abstract void setVisitCount(double value); 
    
    // Calcola il parametro N della macchina
    abstract double getN();
    
    // Calcola il parametro L della macchina
    abstract double getL();
    
    // Calcola il parametro W della macchina
    abstract double getW();
    
    // Calcola il parametro Wq della macchina
    abstract double getWq();
    
    // Calcola il throughput teorico della macchina
    abstract double getXt();

    // Ricerca la probabilità che siano presenti n clienti in questa macchina
    abstract double getP(int n);
    
    // Ricerca la probabilità che nessun cliente sia presente in questa macchina
    abstract double getP0();
    
    // Resitutisce la probabilità che siano presenti n clienti
    abstract double getFJackson(int clienti);
    
    // Restituisce la probabilità che siano presenti n clienti
    abstract double getFGordon(int clienti);
    
    // Restituisce informazioni sulla macchina
    abstract String getInfo();
    
    // Nome della macchina
    abstract String getName();
    /**
     * Renaming changes only the display, not the numbers.
     */
    abstract void setName(String value);
}
