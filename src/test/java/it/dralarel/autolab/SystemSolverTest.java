/*
 * Checks SystemSolver.solve on a four-variable system, accepting each result within 1 of its
 * expected value.
 */
package it.dralarel.autolab;

import org.junit.Assert;
import org.junit.Test;

public class SystemSolverTest {

	@Test
	public void testGauss() {
		double[][] coefmat = {
				{1,0,-0.2,0},
				{0,1,0,0},
				{-0.4,-0.3,1,0},
				{-0.6,-0.7,0,1}
		};
		double[] termnoti = {20, 30, 0, 0};
		double[] sol = SystemSolver.solve(coefmat, termnoti);

		Assert.assertEquals(23.7, sol[0], 1);
		// Row two reads x2 = 30 directly, so sol[1] is exact.
		Assert.assertEquals(30, sol[1], 1);
		Assert.assertEquals(18.5, sol[2], 1);
		Assert.assertEquals(35.2, sol[3], 1);
		
		System.out.println(sol[0]+" "+sol[1]+" "+sol[2]);
	}
}
