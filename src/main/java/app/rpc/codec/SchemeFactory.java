package app.rpc.codec;

/**
 * Makes schemes.
 */
interface SchemeFactory {
	/**
	 * The structs shown call newScheme or newTupleScheme on their factories, not this method.
	 */
	Scheme getScheme();
}
