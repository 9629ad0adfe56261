package app.rpc.codec;

/**
 * A field-tagged scheme.
 */
abstract class StandardScheme implements Scheme {
}
