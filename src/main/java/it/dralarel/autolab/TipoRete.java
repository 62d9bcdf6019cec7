package it.dralarel.autolab;

/**
 * Elenco dei tipi di reti di code.
 * <ul>
 * <li><code>Generica</code> permette una topologia arbitraria, con o senza feedback; la <code>ReteAperta</code> è un caso particolare della rete genericha.</li>
 * <li><code>Aperta</code> tipizza una rete di code aperta</li>
 * <li><code>Chiusa</code> tipizza una rete di code chiusa.</li>
 * </ul>
 *
 */
public enum TipoRete {
	/**
	 * The order of these constants sets their ordinal values, so inserting one in the middle
	 * shifts the ordinal of those after it.
	 */
	Generica,
	Aperta,
	Chiusa
}
