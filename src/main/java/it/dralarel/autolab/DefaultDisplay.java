package it.dralarel.autolab;

import java.io.PrintStream;

/**
 * Classe DisplayDevice default: utilizza la console (System.out)
 *
 */
public class DefaultDisplay implements DisplayDevice
{
	PrintStream stream;
	
	/**
	 * Inizializza la classe con lo stream specificato
	 */
	public DefaultDisplay(PrintStream out)
	{
		// All output goes to this stream; nothing here flushes it, so print() relies on the stream
		// to show the prompt.
		stream = out;
	}
	
	/**
	 * Metodo il cui utilizzo dipende dalla classe implementata: utilizzato in interfacce grafiche per aggiornare
	 * la visualizzazione dei dati
	 */
	public void RefreshDisplay()
	{
		
	}

	/**
	 * Messaggio di benvenuto all'avvio del programma
	 */
	public void printWelcome()
	{
		stream.println("AUTOLAB 2009 - Reti di code per l'Automazione Industriale\n" + 
						"(Luca BIANCHI)\n");
	}
	
	/**
	 * Prompt dei comandi
	 */
	public void printPrompt()
	{
		stream.print("> ");
	}
	
	/**
	 * Mostra un errore
	 */
	public void showErrorMessage(String message)
	{
		stream.println(message);
	}
	
	/**
	 * Mostra un messaggio di help
	 */
	public void showHelpMessage(String message)
	{
		showHelpMessage(message, true);
	}
	
	/**
	 * Mostra un messaggio di help. Sopprimendo l'inserimento del titolo è possibile collegare la chiamata
	 * a più metodi consecutivamente.
	 */
	public void showHelpMessage(String message, boolean decorate)
	{
		// The newline is always added, so even undecorated help begins with a blank line.
		String msg = "";
		if (decorate)
			msg += "*** HELP ***";
		msg += "\n";
		msg += message;
		msg += "\n";
		if (decorate)
			msg += "************";
		stream.println(msg);
	}
	
	/**
	 * Mostra il messaggio specificato
	 */
	public void showMessage(String message)
	{
		stream.println(message);
	}
	
	/**
	 * Stampa il messaggio specificato sulla stessa riga
	 */
	public void print(String message){
		stream.print(message);
	}
	
	/**
	 * Stampa il messaggio specificato e torna a capo
	 */
	public void println(String message)
	{
		stream.println(message);
	}
	
}
