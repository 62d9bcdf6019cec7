package it.dralarel.autolab;

/**
 * L'interfaccia DisplayDevice definisce i metodi che DEVONO essere implementati per ogni
 * classe derivata.
 *
 */
public interface DisplayDevice {

	// refresh della visualizzazione
	// (utile per elementi esterni alla console (menu, pulsanti, elementi grafici, ...)
	abstract void RefreshDisplay();
	
	// messaggio di benvenuto
	abstract void printWelcome();
	
	// mostra il messaggio specificato
	abstract void showMessage(String message);
	
	// mostra il messaggio specificato come errore
	abstract void showErrorMessage(String message);
	
	// mostra il messaggio specificato come help
	abstract void showHelpMessage(String message);
	
	/**
	 * Passing false leaves out the banner lines so consecutive entries can be joined.
	 */
	abstract void showHelpMessage(String message, boolean decoration);
	
	// stampa un messaggio senza andare a capo
	abstract void print(String message);
	
	// stampa un messaggio andando a capo dopo averlo visualizzato
	abstract void println(String message);
	
	// metodo per mostrare il prompt
	abstract void printPrompt();
}
