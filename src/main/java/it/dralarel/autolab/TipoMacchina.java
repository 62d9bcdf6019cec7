package it.dralarel.autolab;

/**
 * Kinds of station model, distinguished by number of servers and buffer capacity.
 */
public enum TipoMacchina{
	MMs, // Multiserver
	MM1, // Single server
	MM1k // Single server a buffer finito
}
