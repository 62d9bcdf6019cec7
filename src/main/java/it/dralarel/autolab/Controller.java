package it.dralarel.autolab;

/**
 * La classe Controller si occupa di permettere l'interazione con l'utente.
 * Internamente crea le classi InputDevice (per l'input), DisplayDevice (per l'output), Parser
 * (per il riconoscimento dei comandi) e CommandManager (per l'esecuzione dei comandi).
 *
 */
public class Controller {

	protected InputDevice input;
	protected Parser parser;
	/**
	 * The display is created before the constructor body runs, so it is ready when the command
	 * manager and parser receive it.
	 */
	protected DisplayDevice display = new DefaultDisplay(System.out);
	protected CommandManager cmdman;
	
	public Controller()
	{
		input = new InputDevice(System.in);
		cmdman = new CommandManager(display);
		parser = new Parser(cmdman, display);
	}
	
	/**
	 * Avvia e controlla i cicli di esecuzione
	 *
	 */
	public void start()
	{
		display.printWelcome(); // stampo il messaggio di benvenuto
		
		// ciclo principale
		while (prompt());
	}
	
	/**
	 * Visualizza il prompt e riceve/elabora l'input
	 */
	public boolean prompt(){
		display.printPrompt();
		// The loop continues for every result except exit, invalid commands included. nextLine
		// throws when input ends, which ends the program.
		if (parser.ParseAndExecute(input.getInputLine()) == Commands.exit)
			return false;
		return true;
	}
}
