/*
 * Supplies a new RecordTupleScheme on every getScheme call through newTupleScheme.
 */
package app.rpc.codec;

class RecordTupleSchemeFactory implements SchemeFactory {
      public RecordTupleScheme newTupleScheme() { 
    	  return new RecordTupleScheme();
      }
      @Override
      public Scheme getScheme() {
    	  return newTupleScheme();
      }
    }
