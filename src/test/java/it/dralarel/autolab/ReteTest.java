/*
 * Calls the network classes directly instead of through the console, building each case with
 * conMacchine and checking the results against hand-computed values within EPS. The cases cover
 * state probabilities, reordering machines, removing a machine, and converting between open and
 * closed networks.
 */
package it.dralarel.autolab;

import org.junit.Assert;
import org.junit.Test;

/**
 * Public calls on the networks, as other Java code makes them.
 */
public class ReteTest {

	private static final double EPS = 1e-12;

	/**
	 * Machines are added first, numbered from 1 in argument order, then each triple {i, j, tenths}
	 * becomes a link, so 5 means 0.5.
	 */
	private static <R extends Rete> R conMacchine(R rete, int[][] link, MMs... macchine) {
		for (MMs m : macchine)
			rete.addMacchina(m);
		for (int[] l : link)
			rete.addLink(l[0], l[1], l[2] / 10.0);
		return rete;
	}

	// job 13
	@Test
	public void testProbabilita() {
		ReteAperta ra = conMacchine(new ReteAperta((DisplayDevice) null), new int[0][], new MMs(1, 1, 2));
		// For λ=1, μ=1 on two servers, P0=1/(1+1+1)=1/3, and three jobs give (1/3)/(2·2)=1/12.
		Assert.assertEquals(1.0 / 3, ra.getMacchina(1).getP0(), EPS);
		Assert.assertEquals(1.0 / 12, ra.getP(new int[] { 3 }), EPS);
		Assert.assertEquals(1.0 / 12, ra.getMacchina(1).getFJackson(3), EPS);

		ReteChiusa rc = conMacchine(new ReteChiusa((DisplayDevice) null), new int[][] { { 1, 2, 10 }, { 2, 1, 10 } },
				new MMs(0, 1, 1), new MMs(0, 2, 2));
		rc.setN(3);
		double somma = 0;
		// Each k gives state (3−k, k), covering every placement of the three jobs; getPnm(k) must
		// match the state with k jobs at machine 2, and the probabilities must sum to 1.
		for (int k = 0; k <= 3; k++) {
			double p = rc.getP(new int[] { 3 - k, k });
			Assert.assertEquals(p, rc.getPnm(k), EPS);
			somma += p;
		}
		Assert.assertEquals(1, somma, EPS);
	}

	// job 14
	@Test
	public void testRiordina() {
		ReteChiusa rc = conMacchine(new ReteChiusa((DisplayDevice) null),
				new int[][] { { 1, 1, 5 }, { 1, 2, 5 }, { 2, 1, 10 } }, new MMs(0, 1, 1), new MMs(0, 2, 1));
		rc.reorderMacchine(new int[] { 2, 1 });
		Assert.assertEquals("2", rc.getMacchina(1).getName());
		Assert.assertEquals(2, rc.getRiferimento());
		// Rows and columns follow the new order: old row 2 {1,0} becomes {0,1}, and old row 1
		// {0.5,0.5} stays symmetric.
		Assert.assertArrayEquals(new double[] { 0, 1 }, rc.getPij()[0], EPS);
		Assert.assertArrayEquals(new double[] { 0.5, 0.5 }, rc.getPij()[1], EPS);
		Assert.assertEquals(0.5, rc.getMacchina(1).getVisitCount(), EPS);
		Assert.assertEquals(1, rc.getMacchina(2).getVisitCount(), EPS);
	}

	// job 15
	@Test
	public void testRimuoviMacchina() {
		ReteAperta ra = conMacchine(new ReteAperta((DisplayDevice) null), new int[][] { { 1, 2, 5 } },
				new MMs(1, 2, 1), new MMs(0.5, 1, 2));
		// Removal drops the 1→2 link and renumbers machine 2 as 1, leaving it only its external
		// 0.5.
		ra.removeMacchina(ra.getMacchina(1));
		Assert.assertEquals(1, ra.getNumeroMacchine());
		Assert.assertEquals("2", ra.getMacchina(1).getName());
		Assert.assertEquals(1, ra.getPij().length);
		Assert.assertEquals(0.5, ra.getMacchina(1).getLambdaEff(), EPS);
	}

	// job 16
	@Test
	public void testConverti() {
		ReteAperta ra = conMacchine(new ReteAperta((DisplayDevice) null), new int[][] { { 1, 2, 5 } },
				new MMs(1, 2, 1), new MMs(0.5, 1, 2));
		ReteChiusa rc = new ReteChiusa(ra);
		Assert.assertEquals(TipoRete.Chiusa, rc.getTipo());
		Assert.assertEquals(0, rc.getMacchina(1).getLambda(), EPS);
		Assert.assertEquals(0.5, rc.getMacchina(2).getVisitCount(), EPS);

		rc = conMacchine(new ReteChiusa((DisplayDevice) null), new int[][] { { 1, 2, 5 } },
				new MMs(1, 2, 1), new MMs(0.5, 1, 2));
		// The lambdas carry over, so machine 2 receives 0.5+0.5·1=1.0, and Xr is 1+0.5=1.5.
		ReteAperta aperta = new ReteAperta(rc);
		Assert.assertEquals(TipoRete.Aperta, aperta.getTipo());
		Assert.assertEquals(1.0, aperta.getMacchina(2).getLambdaEff(), EPS);
		Assert.assertEquals(1.5, aperta.getXr(), EPS);
	}
}
