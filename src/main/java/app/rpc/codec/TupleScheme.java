package app.rpc.codec;

/**
 * A compact scheme for a TupleProtocol.
 */
abstract class TupleScheme implements Scheme {
}
