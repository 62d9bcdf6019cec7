/*
 * Static math and string helpers; both joiners put the separator only between elements, so {1,2,3}
 * with "," gives "1,2,3".
 */
package it.dralarel.autolab;

import java.util.Collection;

public class Utils {

	/**
	 * Calcola il fattoriale di n
	 */
	public static long Fattoriale(long n)
	{
		// Recursion ends only at zero, so n must be non-negative.
		if (n==0)
			return 1;
		else 
			return n * Fattoriale(n -1);
	}
	
	public static double Pow(double m, int exp)
	{
		return Math.pow(m, exp);
	}
	
	public static String joinArray(int[] Stato, String Separator)
	{
		String res="";
		for (int i=0; i<Stato.length; i++)
		{
			res += Stato[i] + (i<Stato.length-1 ? Separator : "");
		}
		return res;
	}
	
	public static <T> String joinArray(Collection<T> u, String Separator)
	{
		String res="";
		int i = 0;
		for(T elem : u)
		{
			res += elem.toString() + (i<u.size()-1 ? Separator : "");
			i++;
		}
		return res;
	}
	
}
