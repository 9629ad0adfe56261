/*
 * Factory whose getScheme returns a fresh BatchStandardScheme on every call.
 */
package app.rpc.codec;

class BatchSchemeFactory implements SchemeFactory {
      public BatchStandardScheme newScheme() { return new BatchStandardScheme(); }
      @Override
      public Scheme getScheme() { return newScheme(); }
    }
