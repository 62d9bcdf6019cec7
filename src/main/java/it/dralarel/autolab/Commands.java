package it.dralarel.autolab;

/**
 * Contiene le liste dei comandi disponibili nel programma
 *
 */
public enum Commands {
	/**
	 * ALL, NONE and INVALID are not user commands: ALL requests every help entry, the other two
	 * mark input that is empty or unrecognised.
	 */
	ALL,
	NONE,
	INVALID,
	newRete,
	addMacchina,
	addLink,
	removeLink,
	setRef,
	setNChiusa,
	showInfo,
	help,
	exit
}
