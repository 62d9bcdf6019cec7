package it.dralarel.autolab;

/**
 * La classe CommandManager si occupa di eseguire i vari comandi elaborati da Parser, ma non
 * di elaborare o verificare la correttezza e/o l'applicabilità di un comando
 *
 */
public class CommandManager {
	
	/**
	 * Stays null until newRete is called; every command method checks it first and only prints an
	 * error instead of throwing.
	 */
	protected Rete rete = null;
	protected DisplayDevice display;
	
	public CommandManager(DisplayDevice display){
		this.display = display;
	}
	
	/**
	 * Crea una nuova rete sostituendo quella esistente (dalla quale devono essere eliminate tutte le referenze
	 * perché venga effettivamente eliminata)
	 */
	public void newRete(TipoRete tiporete){
		// Any value other than Chiusa, including null, creates an open network.
		if (tiporete == TipoRete.Chiusa)
			rete = new ReteChiusa(display);
		else
			rete = new ReteAperta(display);
	}
	
	private void showReteNonCreata(){
		display.showErrorMessage("E' necessario innanzitutto creare una rete!");
	}
	
	/**
	 * Aggiunge una macchina di tipo M/M/1 o M/M/s in base al numero di serventi (1 = M/M/1)
	 */
	public void addMacchina(double lambda, double mu, int s){
		if (rete == null)
		{
			showReteNonCreata();
			return;
		}
		rete.addMacchina(new MMs(lambda, mu, s));
	}
	
	public void addLink(int i, int j, double pij){
		if (rete == null)
		{
			showReteNonCreata();
			return;
		}
		rete.addLink(i, j, pij);
	}
	
	/**
	 * The cast assumes a closed network; on an open one it throws ClassCastException, which is not
	 * caught here.
	 */
	public void setRiferimento(int ref){
		if (rete == null)
		{
			showReteNonCreata();
			return;
		}
		((ReteChiusa)rete).setRiferimento(ref);
	}
	
	/**
	 * Same cast as setRiferimento: it is valid only after newRete with TipoRete.Chiusa.
	 */
	public void setNChiusa(int n){
		if (rete == null)
		{
			showReteNonCreata();
			return;
		}
		((ReteChiusa)rete).setN(n);
	}
	
	public void removeLink(int i, int j){
		if (rete == null)
		{
			showReteNonCreata();
			return;
		}
		// Removal is done by setting the routing probability to 0, so the link still goes through
		// addLink.
		rete.addLink(i, j, 0);
	}
	
	public void showInfo(){
		if (rete == null)
		{
			showReteNonCreata();
			return;
		}
        display.println(rete.getInfo());
	}
	
	public void showHelp(Commands command)
	{
		showHelp(command, true);
	}
	
	/**
	 * With decorate false the HELP banner lines are left out, so several entries can be printed
	 * back to back as one block.
	 */
	public void showHelp(Commands command, boolean decorate)
	{
		// modulo non troppo elegante che, con un unico metodo, mostra l'help di tutti
		// i comandi disponibili.
		
		// dichiaro le variabili che conterranno le descrizioni
		String nome = "";
		String formato = "";
		String descr = "";
		String params = "";
		
		// eseguo la stessa procedura di ricercare il comando per ogni comando
		
		if (command == Commands.ALL) // se comando = ALL, mostro un help a parte...
		{
			showHelp(Commands.newRete, false);
			showHelp(Commands.addMacchina, false);
			showHelp(Commands.addLink, false);
			showHelp(Commands.removeLink, false);
			showHelp(Commands.setRef, false);
			showHelp(Commands.setNChiusa, false);
			showHelp(Commands.showInfo, false);
			showHelp(Commands.help, false);
			showHelp(Commands.exit, false);
		}
		else
		{
			// Commands with no branch here (NONE, INVALID) print a header with empty name, format
			// and description.
			if (command == Commands.newRete)
			{
				nome = "CREARE UNA NUOVA RETE";
				formato = "nuova rete [ aperta | chiusa ]";
				descr = "Crea una nuova rete aperta o chiusa. E' la prima operazione da eseguire quando si avvia il programma.";
			}
			else if (command == Commands.addMacchina)
			{
				nome = "AGGIUNGERE UNA MACCHINA";
				formato = "aggiungi macchina [ mms | mm1 ] (lambda) (mu) (serventi)";
				descr = "Aggiunge una nuova macchina M/M/1 o M/M/s.";
				params = "lambda: frequenza di arrivo della nuova stazione\n" +
						 "mu: velocita' di servizio della nuova stazione\n" +
						 "serventi: numero di serventi della nuova stazione";
			}
			else if (command == Commands.addLink)
			{
				nome = "AGGIUNGERE UN COLLEGAMENTO";
				formato = "aggiungi link (i) (j) (pij)";
				descr = "Crea (o modifica) un collegamento fra la macchina i e la macchina j con probabilita' d'instradamento pij.";
				params = "i: indice della stazione di partenza\n" +
						 "j: indice della stazione di arrivo\n" +
						 "pij: probabilita' d'instradamento";
			}
			else if (command == Commands.removeLink)
			{
				nome = "RIMUOVERE UN COLLEGAMENTO";
				formato = "rimuovi link (i) (j)";
				descr = "Rimuove il collegamento fra la macchina i e la macchina j.";
				params = "i: indice della stazione di partenza\n" +
						 "j: indice della stazione di arrivo";
			}
			else if (command == Commands.setRef)
			{
				nome = "IMPOSTARE LA STAZIONE DI RIFERIMENTO";
				formato = "imposta riferimento (ref)";
				descr = "Imposta la stazione di riferimento per una rete di code chiusa. Di default è la prima stazione.";
				params = "ref: indice della stazione da usare come riferimento";
			}
			else if (command == Commands.setNChiusa)
			{
				nome = "IMPOSTARE IL NUMERO DI CLIENTI";
				formato = "imposta n (numclienti)";
				descr = "Imposta il numero di clienti di una rete di code chiusa. Di default vale 0.";
				params = "numclienti: numero di clienti nella rete";
			}
			else if (command == Commands.showInfo)
			{
				nome = "VISUALIZZARE LE INFORMAZIONI";
				formato = "mostra informazioni";
				descr = "Mostra le informazioni su tutta la rete";
			}
			else if (command == Commands.help)
			{
				nome = "OTTENERE AIUTO";
				formato = "help";
				descr = "Mostra la descrizione di tutti i comandi disponibili.";
			}
			else if (command == Commands.exit)
			{
				nome = "USCIRE";
				formato = "esci";
				descr = "Esce dal programma.";
			}

			String msg = nome.toUpperCase() + "\n";
			msg += "  Formato: " + formato + "\n";
			msg += "  " + descr;
			// This compares references, not content: it works because params still holds the same
			// empty literal when no branch assigned it.
			if (params != "")
				msg += "\n  Parametri:\n      " + params.replace("\n", "\n      ");
			display.showHelpMessage(msg, decorate);
			
		}
	}
}
