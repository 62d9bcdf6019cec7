package it.dralarel.autolab;

import java.io.InputStream;
import java.util.Scanner;

/**
 * La classe InputDevice si occupa di fornire l'input al programma (di default è lo standard input)
 */
public class InputDevice {
	
	protected Scanner scanner;

	public InputDevice(InputStream in)
	{
		// The Scanner is never closed, so the wrapped stream stays open.
		scanner = new Scanner(in);
	}
	
	public String getInputLine(){
		// Reads one whole line; NoSuchElementException is thrown once input is exhausted.
		return scanner.nextLine();
	}
}
