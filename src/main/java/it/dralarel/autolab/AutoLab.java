package it.dralarel.autolab;

/**
 * Classe principale del programma (libreria)
 *
 */

public class AutoLab {

	/**
	 * Punto d'entrata del programma
	 */
	public static void main(String[] args) {
		// The controller builds the console input, display, parser and command manager; start()
		// returns only when the exit command is parsed.
		Controller c = new Controller();
		c.start();
	}
}
