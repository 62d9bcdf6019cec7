/*
 * Turns one line of Italian command text into a call on the CommandManager and reports which
 * command ran. ParseAndExecute lowercases the whitespace-separated tokens and picks a branch from
 * the first word and its synonyms. It then reads the second word and the numeric arguments by
 * position. Any exception is caught and shown as one generic error through the DisplayDevice,
 * whether it comes from a missing token, a number that fails to parse, or the manager itself.
 */
package it.dralarel.autolab;

import java.util.ArrayList;
import java.util.Scanner;

public class Parser {

	protected CommandManager cmdman;
	protected DisplayDevice display;

	public Parser(CommandManager commandManager, DisplayDevice display) {
		this.cmdman = commandManager;
		this.display = display;
	}

	/**
	 * Returns NONE for a blank line, an unknown first word, or a recognised verb with an unknown
	 * second word. Returns INVALID only for an unknown network type. Each branch assigns result
	 * only after its manager call returns, so any failure also returns NONE.
	 */
	public Commands ParseAndExecute(String command) {
		Commands result = Commands.NONE;

		boolean error = false;
		ArrayList<String> c = new ArrayList<>();

		Scanner words = new Scanner(command);
		if (!words.hasNext()) {
			return Commands.NONE;
		}

		while (words.hasNext()) {
			c.add(words.next().toLowerCase());
		}

		try {
			if (c.get(0).equals("esci") || c.get(0).equals("chiudi")) {
				result = Commands.exit;
			} else if (c.get(0).equals("aggiungi") || c.get(0).equals("nuova")
					|| c.get(0).equals("nuovo") || c.get(0).equals("crea")) {
				if (c.get(1).equals("rete")) {
					if (c.get(2).equals("aperta")) {
						cmdman.newRete(TipoRete.Aperta);
						result = Commands.newRete;
					} else if (c.get(2).equals("chiusa")) {
						cmdman.newRete(TipoRete.Chiusa);
						result = Commands.newRete;
					} else {
						error = true;
						result = Commands.INVALID;
					}
				}
				// Three forms are accepted. "mm1 lambda mu" fixes one server, "mms lambda mu s"
				// reads the server count, and a bare "lambda mu s" does the same without the tag.
				// For example, "crea stazione 2 3 1" calls addMacchina(2.0, 3.0, 1).
				if (c.get(1).equals("macchina") || c.get(1).equals("stazione")) {
					double l, m;
					int s;

					if (c.get(2).equals("mm1") || c.get(2).equals("m/m/1")
							|| c.get(2).equals("m\\m\\1")
							|| c.get(2).equals("m m 1")) {
						l = Double.parseDouble(c.get(3));
						m = Double.parseDouble(c.get(4));
						s = 1;
					} else if (c.get(2).equals("mms")
							|| c.get(2).equals("m/m/s")
							|| c.get(2).equals("m\\m\\s")
							|| c.get(2).equals("m m s")) {
						l = Double.parseDouble(c.get(3));
						m = Double.parseDouble(c.get(4));
						s = Integer.parseInt(c.get(5));
					} else {
						l = Double.parseDouble(c.get(2));
						m = Double.parseDouble(c.get(3));
						s = Integer.parseInt(c.get(4));
					}

					cmdman.addMacchina(l, m, s);
					result = Commands.addMacchina;
				}

				if (c.get(1).equals("link") || c.get(1).equals("collegamento")
						|| c.get(1).equals("freccia")) {
					// The arguments are the source machine, the target machine, then the routing
					// probability.
					int i = Integer.parseInt(c.get(2));
					int j = Integer.parseInt(c.get(3));
					double pij = Double.parseDouble(c.get(4));

					cmdman.addLink(i, j, pij);
					result = Commands.addLink;
				}
			} else if (c.get(0).equals("imposta") || c.get(0).equals("set")
					|| c.get(0).equals("setta")) {
				if (c.get(1).equals("riferimento")
						|| c.get(1).equals("stazione")) {
					cmdman.setRiferimento(Integer.parseInt(c.get(2)));
					result = Commands.setRef;
				} else if (c.get(1).equals("n") || c.get(1).equals("clienti")) {
					cmdman.setNChiusa(Integer.parseInt(c.get(2)));
					result = Commands.setNChiusa;
				}
			} else if (c.get(0).equals("rimuovi") || c.get(0).equals("elimina")
					|| c.get(0).equals("cancella")) {
				if (c.get(1).equals("link") || c.get(1).equals("collegamento")
						|| c.get(1).equals("freccia")) {
					int i = Integer.parseInt(c.get(2));
					int j = Integer.parseInt(c.get(3));

					cmdman.removeLink(i, j);
					result = Commands.removeLink;
				}

			} else if (c.get(0).equals("mostra") || c.get(0).equals("stampa")
					|| c.get(0).equals("visualizza")) {
				if (c.get(1).equals("informazioni") || c.get(1).equals("stato")) {
					cmdman.showInfo();
					result = Commands.showInfo;
				} else if (c.get(1).equals("help") || c.get(1).equals("aiuto")
						|| c.get(1).equals("comandi")) {
					cmdman.showHelp(Commands.ALL);
					result = Commands.help;
				}
			} else if (c.get(0).equals("help") || c.get(0).equals("aiuto")
					|| c.get(0).equals("comandi")) {
				// Only a bare help word prints the help; extra words still return help but print
				// nothing here.
				if (c.size() == 1)
					cmdman.showHelp(Commands.ALL);
				result = Commands.help;
			} else {
				display.showErrorMessage("Comando non riconosciuto.");
			}

		} catch (Exception e) {
			// Every exception ends here, including IndexOutOfBoundsException from a missing token
			// and NumberFormatException from a bad number.
			error = true;
		}

		if (error)
			display.showErrorMessage("Errore nel formato o durante l'esecuzione del comando.");

		return result;
	}

}
