/*
 * Factory that returns a fresh ResultStandardScheme for each getScheme call.
 */
package app.rpc.codec;

class ResultSchemeFactory implements SchemeFactory {
      public ResultStandardScheme newScheme() { return new ResultStandardScheme(); }
      @Override
      public Scheme getScheme() { return newScheme(); }
    }
