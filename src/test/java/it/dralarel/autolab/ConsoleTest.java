/*
 * Drives the console Controller end to end: each test feeds a script of commands through a
 * replaced System.in and asserts on fragments or counts of what it printed to a captured
 * System.out. The scripts create an open or closed network, add machines and links, set parameters
 * and then ask for "mostra informazioni", so the asserted figures are the queueing results for
 * that network. The esegui helper owns the stream swap and always restores the original streams,
 * and conta turns the output into counts of prompts and messages.
 */
package it.dralarel.autolab;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Assert;
import org.junit.Test;

/**
 * Console jobs, typed at the prompt of the Controller as AutoLab.main starts it.
 */
public class ConsoleTest {

	/**
	 * Error texts are compared by how often they appear, so they must match the printed wording
	 * exactly.
	 */
	private static final String ERRORE = "Errore nel formato o durante l'esecuzione del comando.";
	private static final String NO_RETE = "E' necessario innanzitutto creare una rete!";

	/**
	 * Types the given lines, then "esci", and returns what the program printed.
	 */
	private static String esegui(String... righe) {
		// The original streams are kept so the finally block can put them back even if start
		// throws.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			// Appending "esci" ends the session after the scripted lines; with no lines, join
			// gives "" and an empty line precedes it.
			System.setIn(new ByteArrayInputStream((String.join("\n", righe) + "\nesci\n").getBytes(StandardCharsets.UTF_8)));
			// Autoflush and UTF-8 match the decoding below, so every printed line is in the buffer
			// when it is read.
			System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
			new Controller().start();
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	private static int conta(String testo, String parte) {
		// The -1 limit keeps trailing empty pieces, so an occurrence at the very end still counts:
		// "a> b> " splits into ["a","b",""], giving 2; quote makes the text literal.
		return testo.split(java.util.regex.Pattern.quote(parte), -1).length - 1;
	}

	// lines typed one after the other, as esegui joins them
	private static final String RETE_APERTA = "nuova rete aperta\naggiungi macchina mm1 1 2\n"
			+ "aggiungi macchina mms 0.5 1 2\naggiungi link 1 2 0.5";

	// job 1
	@Test
	public void testAvvioEUscita() {
		String out = esegui();
		Assert.assertTrue(out.startsWith("AUTOLAB 2009 - Reti di code per l'Automazione Industriale"));
		Assert.assertTrue(out.endsWith("> "));
		// Only one prompt is expected, so nothing typed after "chiudi" is read.
		Assert.assertEquals(1, conta(esegui("chiudi", "help"), "> "));
	}

	// job 2
	@Test
	public void testHelp() {
		String out = esegui("help");
		// The help text lists nine command formats, and "mostra help" must print exactly the same
		// output.
		Assert.assertEquals(9, conta(out, "  Formato: "));
		Assert.assertTrue(out.contains("AGGIUNGERE UN COLLEGAMENTO"));
		Assert.assertTrue(out.contains("RIMUOVERE UN COLLEGAMENTO\n  Formato: rimuovi link (i) (j)"));
		Assert.assertEquals(out, esegui("mostra help"));
	}

	// job 3
	@Test
	public void testNuovaRete() {
		Assert.assertTrue(esegui("nuova rete chiusa", "mostra informazioni").contains("Visit count:"));
		Assert.assertTrue(esegui("nuova rete aperta", "mostra informazioni").contains("La rete e' stazionaria."));
		// "mista" is not a network type, so creation fails and the next command still finds no
		// network.
		String out = esegui("nuova rete mista", "mostra informazioni");
		Assert.assertTrue(out.contains(ERRORE));
		Assert.assertTrue(out.contains(NO_RETE));
	}

	// job 4
	@Test
	public void testAggiungiMacchina() {
		// The third machine omits its type yet is listed as MMs with three servers; names follow
		// insertion order.
		String out = esegui("nuova rete aperta", "aggiungi macchina mm1 1 2", "aggiungi macchina mms 0.5 1 2",
				"aggiungi macchina 0.2 1 3", "mostra informazioni");
		Assert.assertTrue(out.contains("[1]:\nNome macchina: 1\nTipo macchina: MM1\nN. serventi: 1\nFrequenza di arrivo: 1.0"));
		Assert.assertTrue(out.contains("[2]:\nNome macchina: 2\nTipo macchina: MMs\nN. serventi: 2\nFrequenza di arrivo: 0.5"));
		Assert.assertTrue(out.contains("[3]:\nNome macchina: 3\nTipo macchina: MMs\nN. serventi: 3\nFrequenza di arrivo: 0.2"));
	}

	// jobs 5 and 9
	@Test
	public void testReteAperta() {
		String out = esegui(RETE_APERTA, "mostra informazioni");
		// Station 1 (λ=1, μ=2) has N=1; station 2 receives 0.5+0.5·1=1 on two servers with μ=1, so
		// P0=1/3, Lq=1/3 and N=4/3; the total is 7/3, and W=(7/3)/1.5=14/9.
		Assert.assertTrue(out.contains("La rete e' stazionaria.\n    - Parametro N: 2.333333333333333\n"));
		Assert.assertTrue(out.contains("Parametro W: 1.5555555555555554\n"));
		Assert.assertTrue(out.contains("L.eff. [2]: 1.0\n"));
		Assert.assertTrue(out.contains("reale: 1.5\n    - teorico: 3.0\n"));
		Assert.assertTrue(out.contains("Collegamenti:\n    1 ---> 2\n"));
		// Visit count 0.666… is 1/1.5, and L=ρ²/(1−ρ)=0.25/0.5=0.5 for station 1.
		Assert.assertTrue(out.contains("Velocita' di servizio: 2.0\n(Lambda effettivo: 1.0)\n(Visit count: 0.6666666666666666)\n\nParametro N: 1.0\nParametro L: 0.5\n"));

		// the row of station 1 would add up to 1.1: refused, links unchanged
		out = esegui(RETE_APERTA, "aggiungi link 1 1 0.6", "aggiungi link 1 2 0.8", "mostra informazioni");
		Assert.assertTrue(out.contains("La somma delle probabilita' deve essere <= 1."));
		Assert.assertFalse(out.contains("1 ---> 1"));
		// The later 0.8 link replaces 0.5, so station 2 receives 0.5+0.8=1.3.
		Assert.assertTrue(out.contains("L.eff. [2]: 1.3"));
	}

	// job 6
	@Test
	public void testRimuoviLink() {
		String out = esegui(RETE_APERTA, "rimuovi link 1 2", "mostra informazioni");
		Assert.assertTrue(out.contains("Collegamenti:\n\n"));
		// With the link gone, station 2 keeps only its own 0.5 arrivals.
		Assert.assertTrue(out.contains("L.eff. [2]: 0.5\n"));
	}

	// job 7
	@Test
	public void testRiferimento() {
		String out = esegui("nuova rete chiusa", "aggiungi macchina mm1 0 1", "aggiungi macchina mm1 0 1",
				"aggiungi link 1 1 0.5", "aggiungi link 1 2 0.5", "aggiungi link 2 1 1", "imposta riferimento 2",
				"mostra informazioni");
		// With reference 2, v1=0.5·v1+v2 gives v1=2 when v2=1.
		Assert.assertTrue(out.contains("Vis.count [1]: 2.0\n    - Vis.count [2]: 1.0\n"));
	}

	// jobs 8 and 10
	@Test
	public void testReteChiusa() {
		String out = esegui("nuova rete chiusa", "aggiungi macchina mm1 0 1", "aggiungi macchina mms 0 2 2",
				"aggiungi link 1 2 1", "aggiungi link 2 1 1", "imposta n 3", "mostra informazioni");
		Assert.assertTrue(out.contains("Parametro N: 3\n"));
		Assert.assertTrue(out.contains("reale: 0.9811320754716981\n"));
		Assert.assertTrue(out.contains("[1]:\nNome macchina: 1\n"));
		Assert.assertTrue(out.contains("[Parametri N, L, W, Wq calcolabili solo per l'ultima macchina.\nRiordinare le macchine per ottenere queste informazioni per 1]"));
		// The note appears once, for machine 1 only, because just the last machine gets N, L, W
		// and Wq.
		Assert.assertEquals(1, conta(out, "[Parametri N, L, W, Wq"));
		Assert.assertTrue(out.contains("Parametro N: 0.5094339622641509\nParametro L: 0.018867924528301928\n"
				+ "Parametro W: 0.5192307692307693\nParametro Wq: 0.019230769230769273\n"));
		out = esegui("nuova rete chiusa", "aggiungi macchina mm1 0 1", "aggiungi link 1 1 1", "imposta n 2", "mostra informazioni");
		// One station looping on itself with two jobs keeps both there: one in service, one
		// waiting, and throughput 1 gives W=2 and Wq=1.
		Assert.assertTrue(out.contains("Parametro N: 2.0\nParametro L: 1.0\nParametro W: 2.0\nParametro Wq: 1.0\n"));
	}

	// job 11
	@Test
	public void testErrori() {
		String out = esegui("mostra informazioni", "aggiungi macchina mm1 1 2", "nuova rete aperta", "sposta rete",
				"aggiungi macchina mm1 1", "aggiungi macchina mm1 uno 2", "imposta riferimento 1");
		// Seven typed lines plus "esci" each get a prompt; the two commands issued before any
		// network exists are refused, and the three malformed ones that follow fail.
		Assert.assertEquals(2, conta(out, NO_RETE));
		Assert.assertEquals(1, conta(out, "Comando non riconosciuto."));
		Assert.assertEquals(3, conta(out, ERRORE));
		Assert.assertEquals(8, conta(out, "> "));
	}
}
