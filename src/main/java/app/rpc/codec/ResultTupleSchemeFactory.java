/*
 * Returns a new ResultTupleScheme from each getScheme call via newTupleScheme.
 */
package app.rpc.codec;

class ResultTupleSchemeFactory implements SchemeFactory {
      public ResultTupleScheme newTupleScheme() { return new ResultTupleScheme(); }
      @Override
      public Scheme getScheme() { return newTupleScheme(); }
    }
